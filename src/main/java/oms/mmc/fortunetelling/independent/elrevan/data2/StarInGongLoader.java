/*
 * Opens data stream 2 and parses it once in the constructor, keeping the DOM document so repeated
 * getStarInGongData lookups share one parse. The stream stays open until close() is called; a
 * failed open or parse is only logged, which leaves doc null.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

/**
 * 按星曜id读取 xingdi 节点中 gong 下的条目
 */
public class StarInGongLoader extends ElrevanDataSource {

    InputStream is = null;
    Document doc = null;

    public StarInGongLoader(Context context) {
        super(context);
        try {
            is = this.getInputStream(2);
            doc = this.getDocument(is);
        } catch (Exception e) {
            LogUtil.w(e.getMessage(), e);
        }
    }

    public void close() {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                LogUtil.w(e.getMessage(), e);
            }
        }
    }

    /**
     * Selects the xingdi element at position id, then an item under its first gong. The item
     * position comes from index: index 0 with gongIdx 0 reads item 1, 11 reads 10, and 1 to 3
     * shift up by one, so index 2 reads item 3. Other values are used as they are. Any failure, a
     * null doc included, returns null.
     */
    public String getStarInGongData(int index, int gongIdx, String id) {
        String resultMsg = null;
        try {
            NodeList nl = doc.getDocumentElement().getElementsByTagName("xingdi");
            int starId = Integer.parseInt(id);
            int miaoWangLi;
            if (index == 0 && gongIdx == 0) {
                miaoWangLi = 1;
            } else if (index == 11) {
                miaoWangLi = index - 1;
            } else if (index == 3 || index == 1 || index == 2) {
                miaoWangLi = index + 1;
            } else {
                miaoWangLi = index;
            }
            Element el = (Element) nl.item(starId);
            resultMsg = ((Element) el.getElementsByTagName("gong").item(0)).getElementsByTagName("item").item(miaoWangLi).getFirstChild().getNodeValue();
        } catch (Exception e) {
            LogUtil.w(e.getMessage(), e);
        }
        return resultMsg;
    }
}
