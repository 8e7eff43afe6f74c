/*
 * Defines the callback that sets XSLT parameters on a Transformer, together with the parameter
 * names and fixed name and value pairs the stylesheets read. TransformingOperations.transform sets
 * every PARAMETERS pair on the transformer first, then calls setXsltParameter if a callback is
 * given, then runs the transformation.
 */
package com.sonyericsson.capuchin.extensiongenerator;

import javax.xml.transform.Transformer;

/**
 * Interface provides setXsltParameter function used during XSLT transformation. 
 * 
 */
public interface ITransformer {

	/**
	 * Tries to set parameters for XSLT transformation.
	 * @param aTransformer the instance of javax.xml.transform.Transformer.
	 * @return If job is a success, returns true. 
	 */
	boolean setXsltParameter(Transformer aTransformer);
	
	/**
	 * These names are implicitly public static final and are meant for callbacks to pass to
	 * Transformer.setParameter.
	 */
	static final String PARAM_DATATYPECLASSNAME = "DataTypeClassName";
	static final String PARAM_TOOL_VERSION = "ToolVersion";
	static final String PARAM_TOOL_MAJOR_VERSION = "ToolMajorVersion";
	static final String PARAM_TOOL_MINOR_VERSION = "ToolMinorVersion";
	static final String PARAM_ATTRNAME = "AttributeName";
	static final String PARAM_METHODNAME = "MethodName";
	static final String PARAM_FLA_MD5 = "ServiceFlaMD5";
	static final String PARAM_ANT_EXT_FILE = "AntExtJar";
	static final String PARAM_JAVA_SRC_DIR = "JavaSrcDir";
	static final String PARAM_JAVA_CLASSES_DIR = "JavaClassesDir";
	static final String PARAM_PACKAGE_PREFIX = "package_prefix";
	static final String PARAM_PACKAGE_PREFIX_FOLDER = "package_folder";
	static final String PARAM_VARIANT = "APIVariant";
	static final String PARAM_SET_PACKAGER_MODE = "ChangePackagerMode";
	static final String PARAM_FLASH_PATH = "FlashPath";
	static final String PARAM_EXTENSION_MANAGER_PATH = "ExtensionManagerPath";
	static final String PARAM_WTK_PATH = "WTKPath";
	
	/**
	 * Because the callback runs after these pairs are set, a callback that sets "ServiceName"
	 * replaces the default "PlatformService".
	 */
	public enum PARAMETERS {
		SERVICE_NAME("ServiceName", "PlatformService"),

		SERVICES_NAME("ServicesName", "PlatformServices"),

		COMPONENT_NAME("ComponentName", "CapuchinKit"),// now it's hard-coded

		TECHNOLOGY_NAME("TechnologyName", "Capuchin");// now it's hard-coded

		private String paramName;

		private String value;

		/**
		 * Both fields are set only here and have no setters, so each pair stays fixed.
		 */
		PARAMETERS(String param, String value) {
			this.paramName = param;
			this.value = value;
		}

		public String getParamName() {
			return this.paramName;
		}

		public String getValue() {
			return this.value;
		}
	}

}
