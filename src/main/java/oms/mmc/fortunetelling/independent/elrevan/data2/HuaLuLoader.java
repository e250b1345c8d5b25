/*
 * Returns the itemIndex-th "item" text under the first "gong" of the first "xingdi" element whose
 * id attribute equals the given string. The method gives null when no id matches, when the index
 * is out of range, or when reading or parsing fails. A null id also gives null: the
 * NullPointerException from id.equals is caught. The stream is closed in finally.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

public class HuaLuLoader extends ElrevanDataSource {

    public HuaLuLoader(Context context) {
        super(context);
    }

    public String getHuaLuData(int itemIndex, String id) {
        String huaLuDec = null;
        InputStream is = null;

        try {
            is = getInputStream(4);
            Document dom = getDocument(is);
            Element docEle = dom.getDocumentElement();
            NodeList nl = docEle.getElementsByTagName("xingdi");
            for (int i = 0; i < nl.getLength(); ++i) {
                Element docEleTmp = (Element) nl.item(i);
                String tempID = docEleTmp.getAttribute("id");
                if (id.equals(tempID)) {
                    Element gongjuEle = (Element) docEleTmp.getElementsByTagName("gong").item(0);
                    // itemIndex is zero-based. Past the last item, item() returns null and the
                    // caught exception leaves huaLuDec null.
                    huaLuDec = gongjuEle.getElementsByTagName("item").item(itemIndex).getFirstChild().getNodeValue();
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
        return huaLuDec;
    }
}
