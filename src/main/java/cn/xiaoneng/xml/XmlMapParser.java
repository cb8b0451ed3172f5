/*
 * Flattens an XML document into one string map: each attribute of each element is stored under its
 * attribute name, and each non-blank text under the name of the last start tag read, so a repeated
 * key keeps its last value. Input comes from xmlContent when it has non-whitespace characters,
 * otherwise from inputStream. The stream is closed after parsing, and a parse error is printed and
 * yields the map filled so far.
 */
package cn.xiaoneng.xml;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Xml对象转Map对象
 */
public class XmlMapParser {

	/**
	 * xml转成Map
	 * 
	 * @param xmlContent xml文本，为空或只含空白时使用inputStream
	 * @param inputStream 输入流
	 * @return Map对象
	 */
	public static Map<String, String> parseXmlToMap(String xmlContent,
			InputStream inputStream) {
		XmlPullParser parser = null;
		Map<String, String> eventMap = null;
		String pKey = null;
		String ptext = null;
		InputStream in = null;
		
		if (xmlContent != null) {
			if (xmlContent.trim().length() == 0) {
				in = inputStream;
			} else {
				// Every "&" is escaped only when the text holds no "&amp;" yet; the TEXT case turns
				// "&amp;" back into "&" in the text values.
				if (!xmlContent.contains("&amp;")){
					xmlContent = xmlContent.replace("&", "&amp;");
				}
				in = new ByteArrayInputStream(xmlContent.getBytes());
			}
		} else {
			in = inputStream;
		}

		if (in == null) {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Returns null when neither argument supplies input.
			return eventMap;
		}

		try {
			parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The map exists only from START_DOCUMENT on, so a failure before that event
					// returns null.
					eventMap = new HashMap<String, String>();
					break;
				case XmlPullParser.START_TAG:
					// pKey is not cleared at end tags; for <a x="1"><b>hi</b></a> the result is
					// {x=1, b=hi}.
					pKey = parser.getName();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						eventMap.put(parser.getAttributeName(i),
								parser.getAttributeValue(i));
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					ptext = parser.getText();
					if (null != ptext ){
						// Whitespace between tags is skipped so it does not overwrite a value
						// already stored under the same tag name.
						if(ptext.trim().length() == 0){
							break;
						}else{
							eventMap.put(pKey, ptext.replace("&amp;", "&"));
						}
					}
					ptext = null;
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return eventMap;
	}
}
