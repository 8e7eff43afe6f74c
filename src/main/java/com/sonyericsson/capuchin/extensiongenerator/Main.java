package com.sonyericsson.capuchin.extensiongenerator;

import com.sonyericsson.jflash.log.Logger;
import com.sonyericsson.jflash.xml.parser.XMLParser;

import java.io.File;
import java.net.MalformedURLException;

/**
 * Used as wrapper of extension-generator for java-console environment.
 * 
 */
public final class Main {
	private Main() {
	}

	/**
	 * These are the only accepted argument prefixes; any other argument makes validation fail and
	 * prints the usage text.
	 */
	private enum PARAMETERS_PREFIXES {
		JXML_FILE("-file:"),

		OUTPUT_DIR("-outputDir:"),
		
		ZIP_FILE("-zipFile:"),
		
		TOOL_VERSION("-version:");
		
		private String param_prefix;

		PARAMETERS_PREFIXES(String aParamPrefix) {
			this.param_prefix = aParamPrefix;
		}
	}
	
	/**
	 * Main method, uses XML file with extension descriptor 
	 * to generate the extension files.
	 * @param passedArgs for main-application cmd lines args.
	 */
	public static void main(String[] passedArgs) {

		// Usage is printed and the process exits when an argument is unknown or "-file:" is
		// absent.
		if (!parametersValidation(passedArgs) || !isParamSet(passedArgs, PARAMETERS_PREFIXES.JXML_FILE.param_prefix)) {
			printUsageAndExit();
		} else {
			FileOperations fileOps = new FileOperations();
			TransformingOperations transformingOps = new TransformingOperations();
			XMLParser xmlParser = new XMLParser();
			ExtensionGenerator eg = new ExtensionGenerator(fileOps, transformingOps, xmlParser);
			// This listener discards every callback, so problems reported through notifyException
			// produce no console output here.
			eg.addProgressListener(new IProgressListener(){

				public void completed() {
					// do nothing, not used for Main app
				}

				public void notifyException(Exception ex) {
				}

				public void progressChanged(ProgressEvent event) {
				}});
			try {
				File file = new File(getParamValue(passedArgs, PARAMETERS_PREFIXES.JXML_FILE.param_prefix));
				// The descriptor key holds a URL string, not a path; Main turns "-file:ext.xml"
				// into a "file:" URL resolved against the working directory.
				eg.setParameter(IExtensionGenerator.PAR_DESCRIPTOR_FILE_NAME, file.toURI().toURL().toString());
				if (isParamSet(passedArgs, PARAMETERS_PREFIXES.TOOL_VERSION.param_prefix)) {
					String ver = getParamValue(passedArgs, PARAMETERS_PREFIXES.TOOL_VERSION.param_prefix);
					// The split is at the first dot: "-version:2.10" sets major "2" and minor
					// "10". Without a dot, "-version:2" sets major "2" and minor "0".
					int dot = ver.indexOf('.');
					eg.setParameter(IExtensionGenerator.PAR_TOOL_MAJOR_VERSION, dot < 0 ? ver : ver.substring(0, dot)); 
					eg.setParameter(IExtensionGenerator.PAR_TOOL_MINOR_VERSION, dot < 0 ? "0" : ver.substring(dot + 1, ver.length()));
				}
				if (isParamSet(passedArgs, PARAMETERS_PREFIXES.OUTPUT_DIR.param_prefix)) {
					eg.setParameter(IExtensionGenerator.PAR_OUTPUT_DIR,
						getParamValue(passedArgs, PARAMETERS_PREFIXES.OUTPUT_DIR.param_prefix));
				}
				// With "-zipFile:", the ZIP variant also generates the files. Otherwise only the
				// files are written.
				if (isParamSet(passedArgs, PARAMETERS_PREFIXES.ZIP_FILE.param_prefix)) {
					eg.generateExtensionFilesWithZip(getParamValue(passedArgs, PARAMETERS_PREFIXES.ZIP_FILE.param_prefix));						
				} else {
					eg.generateExtensionFiles();
				}
			} catch (ExtensionGeneratorException ex) {
				Logger.getLogger().error(ex);
			} catch (MalformedURLException ex) {
				Logger.getLogger().error(ex);
			}
		}
	}

	/**
	 * Displays how the extension-generation can be used from cmd and exits
	 * the main-tool
	 */
	private static void printUsageAndExit() {
		System.err.println("Usage: " + ExtensionGenerator.class.getName() 
				+ " -file:[description file] <-outputDir:[output directory]>"
				+ " <-zipFile:[ZIP file path]>"
				+ " <-version:[MAJOR.MINOR]>"
				+ "\nParameters in <> are not required." 
				+ "\nNote! If parameter isn't one word expression enclose it in quotation marks, i.e. -file:\"file name\".");
		System.exit(1);
	}

	/**
	 * Gets the paramValue passed by user for main-usage(cmd-line)
	 * @param args The parameters to parse.
	 * @param paramPrefix prefix of a specific parameter searched for in the program parameter set
	 * @return Returns the value of the parameter, or null if it has not been found
	 */
	private static String getParamValue(String[] args, String paramPrefix) {
		String result = null;
		
		// The first matching argument wins, and later duplicates are ignored. "-file:" with
		// nothing after it yields an empty string, not null.
		for (String elem: args) {
			if (elem.startsWith(paramPrefix)) {
				result = elem.substring(paramPrefix.length());
				break;
			}
		}
		
		return result;
	}

	/**
	 * Check if the parameter {@code paramPrefix} is set in the passed arguments
	 * @param args The parameters to parse.
	 * @param paramPrefix prefix of a specific parameter searched for in the program parameter set
	 * @return Returns true if the paramPrefix param has been found
	 * @see #main(String[]) 
	 */
	private static boolean isParamSet(String[] args, String paramPrefix) {
		boolean result = false;

		for (String elem: args) {
			if (elem.startsWith(paramPrefix)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * i counts the prefixes tried, so the flag is cleared only when the last prefix also fails to
	 * match. One stray argument makes the whole result false.
	 */
	private static boolean parametersValidation(String[] args) {
		boolean result = true;
		for (String argument: args) {
			int i = 0;
			for (PARAMETERS_PREFIXES param_prefixes: PARAMETERS_PREFIXES.values()) {
					i++;
					if (argument.startsWith(param_prefixes.param_prefix)) {
						break;
					}
					if (i == PARAMETERS_PREFIXES.values().length) {
						result = false;
					}
			}
		}
		return result;
	}

}
