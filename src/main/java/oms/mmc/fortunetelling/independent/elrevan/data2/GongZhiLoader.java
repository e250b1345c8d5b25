/*
 * Finds the first "xingdi" element whose dizhi attribute equals the given number, then returns the
 * text of the itemIndex-th "item" under that element's first "gong" descendant. It returns null
 * when nothing matches or when any step throws, since every exception is logged and swallowed. The
 * stream is closed in finally either way.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

public class GongZhiLoader extends ElrevanDataSource {

    public GongZhiLoader(Context context) {
        super(context);
    }

    public String getGongZhiData(int itemIndex, int dizhi) {
        String gongzhiDesc = null;
        InputStream is = null;
        try {
            String dizhiStr = String.valueOf(dizhi);
            is = getInputStream(11);
            Document dom = getDocument(is);
            Element docEle = dom.getDocumentElement();
            NodeList nl = docEle.getElementsByTagName("xingdi");
            for (int i = 0; i < nl.getLength(); ++i) {
                Element docEleTmp = (Element) nl.item(i);
                String tmpsz = docEleTmp.getAttribute("dizhi");
                if (dizhiStr.equals(tmpsz)) {
                    Element gongjuEle = (Element) docEleTmp.getElementsByTagName("gong").item(0);
                    // itemIndex is zero-based. An index past the last item makes item() return
                    // null, and the NullPointerException that follows is caught below, so the
                    // result is null.
                    gongzhiDesc = gongjuEle.getElementsByTagName("item").item(itemIndex).getFirstChild().getNodeValue();
                    // Only the first element with this dizhi is used, in document order.
                    break;
                }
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
        return gongzhiDesc;
    }
}
