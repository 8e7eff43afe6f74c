package com.sonyericsson.capuchin.extensiongenerator;

import com.sonyericsson.jflash.log.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Provides functionality to transform XML content to other
 * formats using XSLT.
 */
public class TransformingOperations {
	/**
	 * Executes an XSLT transformation and writes the result to a file.
	 * @param xmlFileName source XML file                        
	 * @param xslResourceName resource path of the XSL stylesheet                           
	 * @param outDir - target location
	 * @param outputFileName output file name
	 * @param setParamCallback callback setting additional transformation parameters, may be null
	 * @throws TransformerException
	 * @throws IOException
	 * @throws ExtensionGeneratorException
	 */
	public void transform(String xmlFileName, String xslResourceName, String outDir, 
			String outputFileName, ITransformer setParamCallback) throws TransformerException, IOException, ExtensionGeneratorException {
		FileOutputStream outFileStream = null;
		InputStream xslStream = null;
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			// The stylesheet is loaded as a classpath resource relative to Main's package, not
			// from the file system.
			xslStream = Main.class.getResourceAsStream(xslResourceName);
			StreamSource xslFileStreamSource = new StreamSource(xslStream);
			Transformer transformer = tFactory.newTransformer(xslFileStreamSource);
			// The fixed parameters go first so that the callback below can override any of them by
			// name.
			for (ITransformer.PARAMETERS param : ITransformer.PARAMETERS.values()) {
				transformer.setParameter(param.getParamName(), param.getValue());
			}

			if  (null != setParamCallback) {
				setParamCallback.setXsltParameter(transformer);
			}

			// The directory and name are joined as plain text, so outDir must end with a
			// separator; "out" + "a.xml" gives "outa.xml".
			outFileStream = new FileOutputStream(outDir + outputFileName);
			transformer.transform(new StreamSource(xmlFileName), new StreamResult(outFileStream));
		} catch (TransformerFactoryConfigurationError err) {
			String msg = "TransformerConfigurationError occured. TransformerFactory could not be instantiated.";
			Logger.getLogger().error(msg, err);
			throw new ExtensionGeneratorException(msg, err);
		} catch (Exception err) {
			// The cause's message is preferred because it usually names the underlying parse or
			// I/O problem. Every failure inside the try is rethrown as
			// ExtensionGeneratorException.
			Throwable source = err.getCause() != null ? err.getCause() : err;
			String msg = source.getMessage();
			Logger.getLogger().error(msg, err);
			throw new ExtensionGeneratorException(msg, err);
		} finally {
			if (xslStream != null) {
				xslStream.close();
			}
			if (outFileStream != null) {
				// An IOException from close can still escape here, and it replaces any exception
				// already being thrown.
				outFileStream.close();
			}
		}
	}
}
