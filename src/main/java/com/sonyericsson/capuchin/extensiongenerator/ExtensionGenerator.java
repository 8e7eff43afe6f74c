package com.sonyericsson.capuchin.extensiongenerator;

import com.sonyericsson.jflash.log.Logger;
import com.sonyericsson.jflash.xml.parser.XMLParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.transform.Transformer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Generates the extension files from a descriptor file through XSLT stylesheets: the Java
 * interface of the extension, a class for each data type and an Ant build file.
 */
public class ExtensionGenerator implements IExtensionGenerator {
	private static final String JAVA_SRC_DIR = "src";
	private static final String JAVA_CLASSES_DIR = "classes";
	private static final String ANT_BUILD_FILE = "build.xml";

	private final FileOperations fileOps;
	private final TransformingOperations transformingOps;
	private final XMLParser xmlParser;
	private final Map<String, String> parameters = new HashMap<String, String>();
	private final List<IProgressListener> listeners = new CopyOnWriteArrayList<IProgressListener>();
	private boolean merge;
	private boolean update;
	private volatile boolean stopped;
	private volatile Thread generatingThread;
	private String antBuildFilePath;

	/**
	 * Initializes a generator working through the given objects.
	 * @param aFileOps file and folder operations.
	 * @param aTransformingOps the XSLT transformation writing each file.
	 * @param aXmlParser the parser reading the descriptor and the history file.
	 */
	public ExtensionGenerator(FileOperations aFileOps, TransformingOperations aTransformingOps, XMLParser aXmlParser) {
		this.fileOps = aFileOps;
		this.transformingOps = aTransformingOps;
		this.xmlParser = aXmlParser;
	}

	public void setParameter(String aParameter, String aValue) {
		parameters.put(aParameter, aValue);
	}

	public void unsetParameter(String aParameter) {
		parameters.remove(aParameter);
	}

	public void generateExtensionFiles() {
		try {
			generate(null);
		} catch (ExtensionGeneratorException ex) {
			// already logged and handed to the listeners
		}
	}

	public void generateExtensionFilesWithZip(String aOutputZipFile) throws ExtensionGeneratorException {
		generate(aOutputZipFile);
	}

	public void addProgressListener(IProgressListener listener) {
		listeners.add(listener);
	}

	public void removeProgressListener(IProgressListener listener) {
		listeners.remove(listener);
	}

	public boolean createTemplatesPackage(String relativePathToJavaJetTemplateFile) {
		try {
			File dir = new File(fileOps.createDirectory(getOutputDir(readHistory())),
					JAVA_SRC_DIR + File.separator + relativePathToJavaJetTemplateFile);
			fileOps.createDirectories(dir.getPath());
			if (!dir.isDirectory()) {
				throw new IOException("Cannot create package folder " + dir);
			}
			return true;
		} catch (Exception ex) {
			report(ex);
			return false;
		}
	}

	public String getAntBuildFilePath() {
		return antBuildFilePath;
	}

	public void stopGenerating(boolean force) {
		stopped = true;
		Thread thread = generatingThread;
		if (force && thread != null) {
			thread.interrupt();
		}
	}

	public void setMerge(boolean overwriteExcluded) {
		this.merge = overwriteExcluded;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	/**
	 * Generates the files, writes the history file and, when a ZIP file is given, zips the output
	 * directory. A failure is logged, handed to the listeners and thrown; the listeners are told
	 * of the completion either way.
	 */
	private void generate(String aOutputZipFile) throws ExtensionGeneratorException {
		stopped = false;
		generatingThread = Thread.currentThread();
		try {
			String descriptor = parameters.get(PAR_DESCRIPTOR_FILE_NAME);
			Element extension = readXml(fileOps.createFile(descriptor));
			Element history = readHistory();
			File outputDir = fileOps.createDirectory(getOutputDir(history));
			if (!merge) {
				fileOps.checkDirectory(outputDir);
			}
			String packagePrefix = extension.getAttribute("package");
			String packageFolder = packagePrefix.replace('.', '/');
			File srcDir = new File(outputDir, JAVA_SRC_DIR + "/" + packageFolder);
			fileOps.createDirectories(srcDir.getPath());

			Map<String, String> xsltParams = new HashMap<String, String>();
			String major = parameters.get(PAR_TOOL_MAJOR_VERSION);
			String minor = parameters.get(PAR_TOOL_MINOR_VERSION);
			putParameter(xsltParams, ITransformer.PARAM_TOOL_MAJOR_VERSION, major);
			putParameter(xsltParams, ITransformer.PARAM_TOOL_MINOR_VERSION, minor);
			if (major != null && minor != null) {
				xsltParams.put(ITransformer.PARAM_TOOL_VERSION, major + "." + minor);
			}
			xsltParams.put(ITransformer.PARAM_PACKAGE_PREFIX, packagePrefix);
			xsltParams.put(ITransformer.PARAM_PACKAGE_PREFIX_FOLDER, packageFolder);
			xsltParams.put(ITransformer.PARAM_JAVA_SRC_DIR, JAVA_SRC_DIR);
			xsltParams.put(ITransformer.PARAM_JAVA_CLASSES_DIR, JAVA_CLASSES_DIR);
			putParameter(xsltParams, ITransformer.PARAM_FLASH_PATH, parameters.get(PAR_FLASH_PATH));
			putParameter(xsltParams, ITransformer.PARAM_EXTENSION_MANAGER_PATH, parameters.get(PAR_EXTENSION_PATH));
			putParameter(xsltParams, ITransformer.PARAM_SET_PACKAGER_MODE, parameters.get(PAR_SWC_COMPILATION_MODE));
			putParameter(xsltParams, ITransformer.PARAM_WTK_PATH, parameters.get(PAR_WTK_PATH));

			NodeList dataTypes = extension.getElementsByTagName("datatype");
			int total = dataTypes.getLength() + 2;
			writeFile(descriptor, total, 0, "Java.xsl", srcDir, extension.getAttribute("name") + ".java", xsltParams);
			for (int i = 0; i < dataTypes.getLength(); i++) {
				String dataType = ((Element) dataTypes.item(i)).getAttribute("name");
				Map<String, String> dataTypeParams = new HashMap<String, String>(xsltParams);
				dataTypeParams.put(ITransformer.PARAM_DATATYPECLASSNAME, dataType);
				writeFile(descriptor, total, i + 1, "Java.xsl", srcDir, dataType + ".java", dataTypeParams);
			}
			writeFile(descriptor, total, total - 1, "AntBuild.xsl", outputDir, ANT_BUILD_FILE, xsltParams);
			antBuildFilePath = new File(outputDir, ANT_BUILD_FILE).getPath();

			String projectDir = parameters.get(PAR_ROOT_DIR);
			if (projectDir != null) {
				String linkedProject = getValue(PAR_LINKED_PROJECT_NAME, history, IHistory.ATTR_LINKED_PROJECT);
				Map<String, String> historyParams = new HashMap<String, String>();
				historyParams.put(IHistory.ATTR_GENERATED_FOLDER_PATH, outputDir.getAbsolutePath());
				historyParams.put(IHistory.ATTR_LINKED_PROJECT, linkedProject == null ? "" : linkedProject);
				transform(descriptor, "History.xsl", fileOps.createDirectory(projectDir), IHistory.HISTORY_FILE, historyParams);
			}
			if (aOutputZipFile != null) {
				checkStopped();
				zip(outputDir, new File(aOutputZipFile));
			}
		} catch (Exception ex) {
			throw report(ex);
		} finally {
			generatingThread = null;
			for (IProgressListener listener : listeners) {
				listener.completed();
			}
		}
	}

	/**
	 * Tells the listeners which file comes next and writes it, unless the generation was stopped
	 * or, in merge mode, the file already exists.
	 */
	private void writeFile(String aDescriptor, int aTotal, int aDone, String aXsl, File aDir, String aFileName,
			Map<String, String> aXsltParams) throws Exception {
		checkStopped();
		File file = new File(aDir, aFileName);
		for (IProgressListener listener : listeners) {
			listener.progressChanged(new ProgressEvent(aTotal, aDone, "Generating " + file.getPath()));
		}
		if (!merge || !file.exists()) {
			transform(aDescriptor, aXsl, aDir, aFileName, aXsltParams);
		}
	}

	/**
	 * Runs a stylesheet on the descriptor with the given stylesheet parameters.
	 */
	private void transform(String aDescriptor, String aXsl, File aDir, String aFileName,
			final Map<String, String> aXsltParams) throws Exception {
		transformingOps.transform(aDescriptor, aXsl, aDir.getPath() + File.separator, aFileName, new ITransformer() {
			public boolean setXsltParameter(Transformer aTransformer) {
				for (Map.Entry<String, String> param : aXsltParams.entrySet()) {
					aTransformer.setParameter(param.getKey(), param.getValue());
				}
				return true;
			}
		});
	}

	private void checkStopped() throws InterruptedException {
		if (stopped) {
			throw new InterruptedException("Extension generation stopped.");
		}
	}

	/**
	 * Writes every file under aDir into the ZIP file, named relative to aDir.
	 */
	private void zip(File aDir, File aZipFile) throws Exception {
		fileOps.createDirectories(aZipFile.getAbsoluteFile().getParent());
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(aZipFile));
		try {
			zipDirectory(zip, aDir, "");
		} finally {
			zip.close();
		}
	}

	private void zipDirectory(ZipOutputStream aZip, File aDir, String aPrefix) throws IOException {
		for (File file : aDir.listFiles()) {
			if (file.isDirectory()) {
				zipDirectory(aZip, file, aPrefix + file.getName() + "/");
			} else {
				aZip.putNextEntry(new ZipEntry(aPrefix + file.getName()));
				Files.copy(file.toPath(), aZip);
				aZip.closeEntry();
			}
		}
	}

	/**
	 * Reads the root element of an XML file.
	 */
	private Element readXml(File aFile) throws IOException {
		try {
			return xmlParser.parse(aFile).getDocumentElement();
		} catch (Exception ex) {
			throw new IOException("Cannot read " + aFile + ": " + ex.getMessage(), ex);
		}
	}

	/**
	 * Reads the history file of the project folder in update mode.
	 * @return the history element, or null when not in update mode or there is no history file.
	 */
	private Element readHistory() throws IOException {
		String projectDir = parameters.get(PAR_ROOT_DIR);
		File file = projectDir == null ? null : new File(projectDir, IHistory.HISTORY_FILE);
		return update && file != null && file.isFile() ? readXml(file) : null;
	}

	/**
	 * Gets a parameter, or the history attribute when the parameter is not set.
	 */
	private String getValue(String aParameter, Element aHistory, String aAttribute) {
		String value = parameters.get(aParameter);
		return value == null && aHistory != null ? aHistory.getAttribute(aAttribute) : value;
	}

	/**
	 * Gets the output directory: the generated folder under the output directory parameter, or
	 * the history's generated folder when that parameter is not set.
	 */
	private String getOutputDir(Element aHistory) {
		String outputDir = parameters.get(PAR_OUTPUT_DIR);
		String folder = parameters.get(PAR_GENERATED_FOLDER_NAME);
		if (outputDir != null && folder != null) {
			return new File(outputDir, folder).getPath();
		}
		return getValue(PAR_OUTPUT_DIR, aHistory, IHistory.ATTR_GENERATED_FOLDER_PATH);
	}

	private static void putParameter(Map<String, String> aXsltParams, String aName, String aValue) {
		if (aValue != null) {
			aXsltParams.put(aName, aValue);
		}
	}

	/**
	 * Logs a failure that is not logged yet and hands it to every listener.
	 * @return the failure as an <code>ExtensionGeneratorException</code>.
	 */
	private ExtensionGeneratorException report(Exception ex) {
		ExtensionGeneratorException failure;
		if (ex instanceof ExtensionGeneratorException) {
			// FileOperations and TransformingOperations log their own failures
			failure = (ExtensionGeneratorException) ex;
		} else {
			Logger.getLogger().error(ex);
			failure = new ExtensionGeneratorException(ex.getMessage(), ex);
		}
		for (IProgressListener listener : listeners) {
			listener.notifyException(failure);
		}
		return failure;
	}
}
