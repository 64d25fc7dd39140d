/*
 * Turns an XML string into a DOM Document with a default DocumentBuilderFactory, then reads
 * element text by tag name; parse is static, while getValue needs an instance.
 */
package com.pelnora.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads a server reply as a DOM document and gives the text of its elements.
 */
public class XmlParser
{
	public static Document parse ( String xml ) throws Exception
	{
		return DocumentBuilderFactory.newInstance ( ).newDocumentBuilder ( ).parse ( new InputSource ( new StringReader ( xml ) ) );
	}

	// Text of the first element named tag under parent, "" when there is none
	public String getValue ( Element parent, String tag )
	{
		NodeList nodes = parent.getElementsByTagName ( tag );
		// getElementsByTagName searches every descendant, so a nested match also counts; with
		// several matches only the first in document order is read.
		return nodes.getLength ( ) == 0 ? "" : nodes.item ( 0 ).getTextContent ( );
	}
}
