/*
 * Looks up a "xingdi" element by its id attribute, like the other text loaders, but also filters
 * it by a tiangan rule. It then returns the itemIndex-th "item" text under that element's first
 * "gong". The first element in document order that passes both tests wins. Every failure is logged
 * and gives null, and the stream is closed in finally.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

public class HuaKeLoader extends ElrevanDataSource {

    public HuaKeLoader(Context context) {
        super(context);
    }

    public String getHuaKeData(int itemIndex, String id, int tianGan) {
        String kecondiction = null;
        InputStream is = null;

        try {
            is = getInputStream(6);
            Document dom = getDocument(is);
            Element docEle = dom.getDocumentElement();
            NodeList nl = docEle.getElementsByTagName("xingdi");
            for (int i = 0; i < nl.getLength(); ++i) {
                Element docEleTmp = (Element) nl.item(i);
                String tmpsz = docEleTmp.getAttribute("id");
                if (id.equals(tmpsz)) {
                    // The tiangan attribute must be an integer. If it is missing or not numeric,
                    // parseInt throws and the method returns null.
                    int tittian = Integer.parseInt(docEleTmp.getAttribute("tiangan"));
                    // An entry with a specific tiangan accepts a caller value of 2 without
                    // comparing the two. Example: entry 5 with caller 2 matches here; entry 5 with
                    // caller 3 falls through to the else branch.
                    if (tittian != -1 && tianGan == 2) {
                        Element gongjuEle = (Element) docEleTmp.getElementsByTagName("gong").item(0);
                        kecondiction = gongjuEle.getElementsByTagName("item").item(itemIndex).getFirstChild().getNodeValue();
                        break;

                    } else {
                        // An entry marked -1 accepts any caller value. Otherwise the values must
                        // be equal. Example: entry -1 with caller 2 skips the first branch,
                        // because tittian is -1, and matches here.
                        if (tittian == -1 || tianGan == tittian) {
                            Element gongjuEle = (Element) docEleTmp.getElementsByTagName("gong").item(0);
                            kecondiction = gongjuEle.getElementsByTagName("item").item(itemIndex).getFirstChild().getNodeValue();
                            break;
                        }
                    }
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
        return kecondiction;
    }
}
