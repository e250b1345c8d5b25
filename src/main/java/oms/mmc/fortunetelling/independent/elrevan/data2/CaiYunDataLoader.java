/*
 * Looks up one text passage for a star combination in the WORK_BOOK_CAIYUN entry. getCaiYunData
 * builds the sorted '#'-joined id through getMainStarIDString, finds the xingdi elements whose id
 * equals it, and picks the child node at position tag minus one through getValue. It returns a
 * CaiYunData whose fields stay null when nothing matches or an I/O or parse error is caught.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import oms.mmc.util.LogUtil;

public class CaiYunDataLoader extends ElrevanDataSource {

    public static final int NODE_CAIBO = 1;
    public static final int NODE_TIANZAI = 2;
    public static final int NODE_MINGONG = 3;

    public CaiYunDataLoader(Context context) {
        super(context);
    }

    /**
     * Needs at least one id: with none, idString is null and the equals call below throws
     * NullPointerException, which none of these catch clauses handle; other runtime errors
     * likewise reach the caller.
     */
    public CaiYunData getCaiYunData(int tag, Integer... ids) {
        CaiYunData data = new CaiYunData();

        String idString = getMainStarIDString(ids);
        String alias = "ids:" + idString;
        InputStream in = null;
        try {
            in = getInputStream(WORK_BOOK_CAIYUN);
            Document document = getDocument(in);
            Element root = document.getDocumentElement();
            NodeList xingdiList = root.getElementsByTagName("xingdi");// 获取所有的xingdi
            for (int i = 0, size = xingdiList.getLength(); i < size; i++) {
                Element xingdi = (Element) xingdiList.item(i);
                String id = xingdi.getAttribute("id");
                // Every match overwrites title and content, so the last matching element wins. A
                // tag other than the three NODE_ constants leaves content null.
                if (idString.equals(id)) {
                    data.title = xingdi.getAttribute("name");
                    NodeList nodes = xingdi.getChildNodes();
                    if (tag == NODE_CAIBO) {
                        data.content = getValue(nodes.item(0));
                    } else if (tag == NODE_TIANZAI) {
                        data.content = getValue(nodes.item(1));
                    } else if (tag == NODE_MINGONG) {
                        data.content = getValue(nodes.item(2));
                    }
                }
            }
            return data;
        } catch (IOException e) {
            LogUtil.w(e.getMessage());
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return data;
    }

    /**
     * Returns the trimmed text of an element's first child, and an empty string for any
     * non-element node, such as whitespace text between tags.
     */
    public String getValue(Node mate) {
        if (mate.getNodeType() == Node.ELEMENT_NODE) {
            Element e = (Element) mate;
            String v = e.getFirstChild().getNodeValue();
            if (v != null) {
                v = v.trim();
            }
            return v;
        }
        return "";
    }

    public static class CaiYunData {
        String title;
        String content;

        public String getContent() {
            return content;
        }


        public String getTitie() {
            return title;
        }
    }

}
