/*
 * Parses an XML stream of data elements, each holding item children with name and value
 * attributes, into XmlResult records. One namespace-aware pull-parser factory is built once and
 * shared by every call. Each overload funnels into the String-id version, which walks the events,
 * opens a record at each accepted data tag, fills it from items until that tag closes, and returns
 * records in document order.
 */
package oms.mmc.app.baziyunshi.common;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.util.LogUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {
	private static XmlPullParserFactory factory;
	static {
		try {
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
		} catch (XmlPullParserException exp) {
		}
	}

	private static String readId(XmlPullParser parser) {
		// A null namespace is passed, so only unprefixed attributes are matched.
		return parser.getAttributeValue(null, "id");
	}

	private static String readName(XmlPullParser parser) {
		return parser.getAttributeValue(null, "name");
	}

	private static String readValue(XmlPullParser parser) {
		return parser.getAttributeValue(null, "value");
	}
	
	/**
	 * 解析全部数据
	 */
	public static List<XmlResult> parserXml(InputStream in) {
		// A null id turns the filter off, so every data element is kept.
		return parserXml(in, null);
	}
	
	/**
	 * 解析指定数据
	 */
	public static List<XmlResult> parserXml(InputStream in, int id) {
		return parserXml(in, String.valueOf(id));
	}

	/**
	 * 解析指定数据
	 */
	public static List<XmlResult> parserXml(InputStream in, String id) {
		List<XmlResult> list = new ArrayList<XmlResult>();
		try {
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(in, "UTF-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equals("data")) {
						String n = readName(parser);
						String tempId = readId(parser);
						// Kept when no id was requested, the ids match, or the element has no id:
						// asking for "3" keeps id="3" and id-less elements but drops id="4".
						if (TextUtils.isEmpty(id) || id.equals(tempId) || TextUtils.isEmpty(tempId)) {
							XmlResult xmlResult = new XmlResult();
							xmlResult.setId(tempId);
							xmlResult.setName(n);	
							
							// Consumes events through the closing data tag, so the outer loop
							// resumes after the record; a repeated item name overwrites the
							// earlier value.
							while (true) {
								eventType = parser.next();
								if (eventType == XmlPullParser.END_TAG && parser.getName().equals("data")) {
									list.add(xmlResult);
									break;
								}
								String iName = parser.getName();
								if (eventType == XmlPullParser.START_TAG && iName.equals("item")) {
									xmlResult.put(readName(parser), readValue(parser));
								}
							}
						}					
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			LogUtil.w(e.getMessage(), e);
		} catch (IOException e1) {
			LogUtil.w(e1.getMessage(), e1);
		}
		return list;
	}


	/**
	 * 一个 data 节点的解析结果
	 */
	public static class XmlResult {
		private String name = null;
		private String id = null;
		private Map<String, String> keyMap = null;

		public XmlResult() {
			keyMap = new HashMap<String, String>();
		}

		/**
		 * Keeps the given map itself, so put and clear act on the caller's map.
		 */
		public XmlResult(Map<String, String> keyMap) {
			this.keyMap = keyMap;
		}

		public XmlResult put(String key, String value) {
			keyMap.put(key, value);
			return this;
		}

		public String get(String key) {
			return keyMap.get(key);
		}

		public String getName() {
			return name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void clear() {
			keyMap.clear();
		}

		public String getId() {
			return id;
		}

		public XmlResult setName(String name) {
			this.name = name;
			return this;
		}

		@Override
		public String toString() {
			return "XmlResult [name=" + name + ", id=" + id + ", mKeyMap=" + keyMap.toString() + "]";
		}
	}
}
