/*
 * Uses the same id-keyed lookup as HuaLuLoader but reads a different numbered resource. It returns
 * the itemIndex-th "item" text under the first "gong" of the first "xingdi" whose id attribute
 * equals the given id. A missing id, an index out of range, a null id or a parse failure all end
 * in null, because every exception is logged and swallowed. The stream is closed in finally.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

public class HuaQuanLoader extends ElrevanDataSource {
    public HuaQuanLoader(Context context) {
        super(context);
    }

    public String getHuaQuanData(int itemIndex, String id) {
        String huaquanDesc = null;
        InputStream is = null;

        try {
            is = getInputStream(5);
            Document dom = getDocument(is);
            Element docEle = dom.getDocumentElement();
            NodeList nl = docEle.getElementsByTagName("xingdi");
            for (int i = 0; i < nl.getLength(); ++i) {
                Element docEleTmp = (Element) nl.item(i);
                String tempID = docEleTmp.getAttribute("id");
                if (id.equals(tempID)) {
                    Element gongjuEle = (Element) docEleTmp.getElementsByTagName("gong").item(0);
                    // The zero-based itemIndex must be below the number of items in that "gong",
                    // or the result is null.
                    huaquanDesc = gongjuEle.getElementsByTagName("item").item(itemIndex).getFirstChild().getNodeValue();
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
        return huaquanDesc;
    }
}
