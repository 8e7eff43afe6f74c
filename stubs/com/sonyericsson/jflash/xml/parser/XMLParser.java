/*
 * Stand-in for the maker's XML parser, which cannot be had here: it hands the work to the JDK's
 * own DOM parser.
 */
package com.sonyericsson.jflash.xml.parser;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads XML files into DOM documents.
 */
public class XMLParser {
	/**
	 * Reads an XML file.
	 * @param aFile the file to read.
	 * @return the document.
	 * @throws ParserConfigurationException no parser could be created.
	 * @throws SAXException the file is not well-formed XML.
	 * @throws IOException the file cannot be read.
	 */
	public Document parse(File aFile) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// DefaultHandler throws on fatal errors without printing them, so only the caller reports.
		builder.setErrorHandler(new DefaultHandler());
		return builder.parse(aFile);
	}
}
