/*
 * Reads <data> elements from an XML stream with a pull parser and turns each into an XmlResult.
 * Each result holds the element's id and name attributes plus a map from every nested <item>'s
 * name attribute to its value attribute. All public parserXml overloads funnel into the String-id
 * version, which can restrict output to one id. One parser factory, built in the static block, is
 * shared by every call. Parse and read errors are logged and end the walk, and the results
 * gathered so far are returned.
 */
package com.velviria.fengshui.pass.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import oms.mmc.util.LogUtil;

/**
 * Xml数据分析器
 */
public class XmlDataParser {

    /**
     * Built once when the class loads and shared by all parse calls; each call asks it for a fresh
     * parser.
     */
    private static XmlPullParserFactory factory;

    // xml解析时要关注的 tag
    private static final String ITEM_TAG = "item";

    private static final String VALUE_TAG = "value";

    private static final String ID_TAG = "id";

    private static final String NAME_TAG = "name";

    private static final String DATA_TAG = "data";


    // 静态块 构造xml解析工厂
    static {
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
        } catch (XmlPullParserException e) {
        }
    }

    /**
     * 获取 id
     */
    private static String readId(XmlPullParser parser) {
        // Attribute lookups return null when the attribute is absent; parserXml treats a missing
        // id as matching any filter.
        return parser.getAttributeValue(null, ID_TAG);
    }

    /**
     * 获取名称
     */
    private static String readName(XmlPullParser parser) {
        return parser.getAttributeValue(null, NAME_TAG);
    }

    /**
     * 获取值
     */
    private static String readValue(XmlPullParser parser) {
        return parser.getAttributeValue(null, VALUE_TAG);
    }

    /**
     * 解析Xml
     */
    public static List<XmlResult> parserXml(InputStream inputStream) {
        // A null filter makes every <data> element part of the result.
        return parserXml(inputStream, null);
    }

    /**
     * 根据id解析xml
     */
    public static List<XmlResult> parserXml(InputStream inputStream, int id) {
        // The int becomes its decimal string, so 7 matches an id of "7" but not "07".
        return parserXml(inputStream, String.valueOf(id));
    }

    /**
     * 根据id解析xml
     */
    public static List<XmlResult> parserXml(InputStream inputStream, String id) {
        // Never returns null; after an error it holds only the elements completed before it.
        List<XmlResult> result = new ArrayList<XmlResult>();
        try {
            XmlPullParser pullParser = factory.newPullParser();
            // A null encoding lets the parser detect it from the stream; the stream is not closed
            // here.
            pullParser.setInput(inputStream, null);
            // 查询第一个event事件
            int eventType = pullParser.getEventType();
            XmlResult xmlResult = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Short-circuit evaluation calls getName only on START_TAG events, where it has a
                // value.
                if (eventType == XmlPullParser.START_TAG && pullParser.getName().equals(DATA_TAG)) {// 如果是数据
                    String tmpId = readId(pullParser);
                    String tmpName = readName(pullParser);
                    // An element is kept when no filter is given, when it has no id, or when the
                    // ids are equal as strings.
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(tmpId) || tmpId.equals(id)) { // 如果id为空或者相等才需要添加
                        xmlResult = new XmlResult();
                        xmlResult.setName(tmpName);
                        xmlResult.setId(tmpId);
                        // 第二次解析是否到了item
                        int secEventType = pullParser.next();

                        // Stops at the first </data> end tag; the outer next() then resumes after
                        // it.
                        while (!(secEventType == XmlPullParser.END_TAG && pullParser.getName().equals(DATA_TAG))) {
                            String name = pullParser.getName();
                            // Duplicate item names overwrite earlier ones because keys go into a
                            // HashMap; a missing name or value attribute is stored as a null key
                            // or value.
                            if (secEventType == XmlPullParser.START_TAG && name.equals(ITEM_TAG)) {// 添加键值
                                xmlResult.put(readName(pullParser), readValue(pullParser));
                            }
                            secEventType = pullParser.next();
                        }
                        // 添加到解析结果
                        result.add(xmlResult);
                    }
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            // An error ends the walk, and a <data> element being filled at that moment is dropped,
            // since it is added only after its end tag.
            LogUtil.w(e.getMessage(), e);
        } catch (IOException e) {
            LogUtil.w(e.getMessage(), e);
        }
        return result;
    }


    /**
     * xml解析结果类。
     */
    public static class XmlResult {
        /**
         * 每个数据的唯一标识
         */
        private String id = null;

        /**
         * 数据的名字
         */
        private String name = null;

        /**
         * 解析的结果
         */
        private Map<String, String> keyMap = null;

        /**
         * 构造函数
         */
        public XmlResult() {
            keyMap = new HashMap<>();
        }

        /**
         * 构造函数
         */
        public XmlResult(Map<String, String> map) {
            // Keeps the given map itself, so later put or clear calls also act on the caller's
            // map.
            this.keyMap = map;
        }

        /**
         * 清除数据
         */
        public void clear() {
            // Empties only the map; id and name keep their values.
            keyMap.clear();
        }

        /**
         * 获取数据
         */
        public String get(String key) {
            return keyMap.get(key);
        }

        /**
         * 获取id
         */
        public String getId() {
            return id;
        }

        /**
         * 获取名字
         */
        public String getName() {
            return name;
        }

        /**
         * 添加具体映射数据
         */
        public XmlResult put(String key, String value) {
            keyMap.put(key, value);
            // Returning this lets put calls be chained, as with setName; setId returns nothing.
            return this;
        }

        /**
         * 设置id
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 设置名字
         */
        public XmlResult setName(String name) {
            this.name = name;
            return this;
        }


        @Override
        public String toString() {
            return "XmlResult [id=" + id + ", name=" + name + ", mKeyMap="
                    + keyMap.toString() + "]";
        }
    }


}
