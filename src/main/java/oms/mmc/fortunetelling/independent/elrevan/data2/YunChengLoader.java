/*
 * Scans data stream 13 for xingdi elements whose id matches the main-star id built from the given
 * stars, and keeps those whose type suits the requested sex. Each kept element becomes a
 * YunChengItem filled from its attributes and child elements, and items are sorted into ten lists
 * by their index attribute. The stream is opened and closed within each call, so no state is
 * shared between calls.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

/**
 * 按主星id获取 xingdi 节点中的运程项
 */
public class YunChengLoader extends ElrevanDataSource {

    public YunChengLoader(Context context) {
        super(context);
    }

    /**
     * Returns an array of ten lists, never null. On any parse or lookup failure the exception is
     * logged, and the lists hold whatever was added before it.
     */
    public List<YunChengItem>[] getYunChengData(boolean isBoy, Integer... xings) {
        List<YunChengItem>[] items = new List[10];
        for (int i=0; i < items.length; i++) {
            items[i] = new ArrayList<>();
        }
        String id = getMainStarIDString(xings);
        InputStream is = null;
        try {
            is = this.getInputStream(13);
            Document doc = this.getDocument(is);
            NodeList nl = doc.getDocumentElement().getElementsByTagName("xingdi");
            boolean hasValue = false;
            for (int i = 0; i < nl.getLength(); i++) {
                Element el = (Element) nl.item(i);
                String startId = el.getAttribute("id");
                // Mismatches before the first match are skipped. Once hasValue is set, a mismatch
                // ends the scan, so a second block with the same id further down is never read.
                if (!id.equals(startId)) {
                    // 同一主星的条目连续排列，匹配结束后即可停止
                    if (hasValue) {
                        break;
                    }
                    continue;
                }

                String type = el.getAttribute("type");
                // Entries with type "0" are kept only when isBoy is true, "1" only when it is
                // false, and "-1" in both cases. Any other type is skipped.
                boolean femaleAccess = isBoy && "0".equals(type);
                boolean maleAccess = !isBoy && "1".equals(type);
                boolean allAccess = "-1".equals(type);
                if (allAccess || femaleAccess || maleAccess) {

                } else {
                    continue;
                }

                // The name attribute seeds title. A title child element, when present, overwrites
                // it, even with null when that element has no text.
                YunChengItem item = new YunChengItem();
                item.id = startId;
                item.title = el.getAttribute("name");
                item.index = Integer.parseInt(el.getAttribute("index"));
                NodeList childNodes = el.getChildNodes();
                // Only element children are read, so text and whitespace nodes between them are
                // passed over. Each value is trimmed, and unrecognised element names are ignored.
                for (int j = 0; j < childNodes.getLength(); j++) {
                    Node child = childNodes.item(j);
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        Element e = (Element) child;
                        String nodeName = e.getNodeName();
                        String nodeValue;
                        Node first = e.getFirstChild();
                        if (first != null) {
                            nodeValue = first.getNodeValue();
                        } else {
                            nodeValue = null;
                        }
                        if (nodeValue != null) {
                            nodeValue = nodeValue.trim();
                        }
                        if ("title".equals(nodeName)) {
                            item.title = nodeValue;
                        } else if ("title1".equals(nodeName)) {
                            item.title1 = nodeValue;
                        } else if ("title2".equals(nodeName)) {
                            item.title2 = nodeValue;
                        } else if ("content".equals(nodeName)) {
                            item.content = nodeValue;
                        } else if ("huajienan".equals(nodeName)) {
                            item.marketMale = nodeValue;
                        } else if ("huajienu".equals(nodeName)) {
                            item.marketFemale = nodeValue;
                        } else if ("huajiefu".equals(nodeName)) {
                            item.fuZhou = nodeValue;
                        }
                    }
                }

                // index must be 0 to 9 to fit the ten lists. A larger or negative value throws and
                // ends the scan through the catch below, and a non-numeric index attribute already
                // fails at parseInt.
                items[item.index].add(item);
                hasValue = true;
            }
        } catch (Exception e) {
            LogUtil.w(e.getMessage(), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return items;
    }

    /**
     * Holder for one entry, filled field by field by getYunChengData; callers outside the package
     * read it through the getters.
     */
    public static class YunChengItem {
        int index;
        String id;
        String name;
        String title;
        String title1;
        String title2;
        String content;
        String marketMale;
        String marketFemale;
        String fuZhou;          // 符咒

        public String getContent() {
            return content;
        }

        public String getFuZhou() {
            return fuZhou;
        }

        public String getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }

        public String getMarketFemale() {
            return marketFemale;
        }

        public String getMarketMale() {
            return marketMale;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle1() {
            return title1;
        }

        public String getTitle2() {
            return title2;
        }
    }
}
