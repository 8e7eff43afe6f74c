package com.sonyericsson.capuchin.extensiongenerator;

/**
 * Interface providing methods to generate extension files from a descriptor file.
 * <br>To generate an extension:
 * <ol>
 * <li>Create a generator object
 * <li>Set required parameters (i.e. the path of a descriptor XML file
 * and the output directory) and optional ones using the setParameter method
 * <li>Call one of the generateExtensionFiles methods
 * </ol>
 */

public interface IExtensionGenerator {	
	/**
	 * Method to set parameters. If a parameter is already set, its new value will overwrite
	 * the old one. 
	 * @param aParameter parameter to be set.
	 * @param aValue parameter's value to be set.
	 */
	void setParameter(String aParameter, String aValue);
	
	/**
	 * Unset existing parameter.
	 * @param aParameter parameter to be unset.
	 */
	void unsetParameter(String aParameter);
	
	/**
	 * Generate extension files.
	 * The output directory is taken from the output directory parameter.
	 */
	void generateExtensionFiles();
	
	/**
	 * Generate extension files and a ZIP file.
	 * The output directory is taken from the output directory parameter.
	 * 
	 * @param aOutputZipFile the location and name of the generated ZIP file.
	 * @throws ExtensionGeneratorException An exception has been raised during extension creation.
	 */
	void generateExtensionFilesWithZip(String aOutputZipFile) throws ExtensionGeneratorException;
	
	/**
	 * Method to add Listener to this generator
	 * @param listener object that implements IProgressListener interface.
	 */
	void addProgressListener(IProgressListener listener);
	
	/**
	 * Method to remove already added listener to this generator
	 * @param listener object that implements IProgressListener interface.
	 */
	void removeProgressListener(IProgressListener listener);
		
	/**
	 * Creates a templates package according to the given path.
	 * @param relativePathToJavaJetTemplateFile package localization relative to the source directory.
	 * @return True - if the package has been successfully created.
	 */
	boolean createTemplatesPackage(String relativePathToJavaJetTemplateFile);
	
	/**
	 * Returns path of the Ant build file.
	 * @return ANT build file path.
	 */
	String getAntBuildFilePath();
	
	/**
	 * Stop generating task.
	 * @param force attempt to interrupt the thread performing the generate task.
	 */
	void stopGenerating(boolean force);

	/**
	 * Sets the merge mode of the generator.
	 * @param overwriteExcluded merge mode flag.
	 */
	void setMerge(boolean overwriteExcluded);
	
	/**
	 * Sets the update mode of the generator.
	 * @param update update mode flag.
	 */
	void setUpdate(boolean update);
	
	/**
	 * Encapsulates constants for parameters used in the extension generator.
	 */
	public static final String PAR_DESCRIPTOR_FILE_NAME = "descriptorFileName";
	/**
	 * Keys for setParameter. Main sets this one only when "-outputDir:" is given.
	 */
	public static final String PAR_OUTPUT_DIR = "outputDir";
	public static final String PAR_ROOT_DIR = "projectDir";
	/**
	 * Main fills the major and minor keys from the text before and after the first dot of
	 * "-version:", so "2.10" gives "2" and "10".
	 */
	public static final String PAR_TOOL_MAJOR_VERSION = "toolMajorVersion";
	public static final String PAR_TOOL_MINOR_VERSION = "toolMinorVersion";
	public static final String PAR_EXTENSION_PATH = "extensionPath";
	public static final String PAR_FLASH_PATH = "flashPath";
	public static final String PAR_WTK_PATH = "wtkPath";
	public static final String PAR_SWC_COMPILATION_MODE = "swcCompilationMode";
	public static final String PAR_LINKED_PROJECT_NAME = "linkedProjectName";
	public static final String PAR_GENERATED_FOLDER_NAME = "generatedFolderName";
}
