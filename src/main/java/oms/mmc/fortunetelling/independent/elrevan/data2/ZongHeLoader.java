/*
 * Opens data stream 20 on each call and turns each xingyao element's attributes and item texts
 * into an ElrevanStarRecord. The stream is closed before returning.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

/**
 * Reads every xingyao under the first zonghe element into ElrevanStarRecord objects, in document
 * order.
 */
public class ZongHeLoader extends AbstractElrevanDataSource {

    public ZongHeLoader(Context context) {
        super(context);
    }

    /**
     * Returns null, not an empty list, when anything fails: a missing zonghe element, an item
     * without text, or an unreadable stream. Callers have to check for null.
     */
    public List<ElrevanStarRecord> getZongHeDataInfo() {
        List<ElrevanStarRecord> datas = new ArrayList<>();
        InputStream is = null;
        try {
            is = this.getInputStream(20);
            Document doc = this.getDocument(is);
            NodeList zongheNodes = doc.getDocumentElement().getElementsByTagName("zonghe");
            Element zongheNode = (Element) zongheNodes.item(0);
            NodeList xingyaoNodeList = zongheNode.getElementsByTagName("xingyao");
            for (int i=0; i<xingyaoNodeList.getLength(); i++) {
                Element xingyaoNode = (Element) xingyaoNodeList.item(i);
                String xid = xingyaoNode.getAttribute("id");
                String xname = xingyaoNode.getAttribute("name");

                // 前10个星曜带有两个 item 条目，其余只有一个
                if (i < 10) {
                    NodeList subNodeList = xingyaoNode.getElementsByTagName("item");
                    String text = subNodeList.item(0).getFirstChild().getNodeValue();
                    String healthText = subNodeList.item(1).getFirstChild().getNodeValue();
                    ElrevanStarRecord r = new ElrevanStarRecord(xid, xname, text, healthText);
                    datas.add(r);
                } else {
                    NodeList subNodeList = xingyaoNode.getElementsByTagName("item");
                    String text = subNodeList.item(0).getFirstChild().getNodeValue();
                    ElrevanStarRecord r = new ElrevanStarRecord(xid, xname, text);
                    datas.add(r);
                }
            }

        } catch (Exception e) {
            LogUtil.w(e.getMessage(), e);
            return null;
        } finally {
            // The finally block runs even after the catch has already chosen to return null.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return datas;
    }
}
