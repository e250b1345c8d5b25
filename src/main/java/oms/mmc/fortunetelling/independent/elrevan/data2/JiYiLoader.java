/*
 * Reads the same numbered resource as JiXiongZhiShuLoader and LuckyLoader, but from its "jiyi"
 * section. Each "gongwei" descendant becomes a three-field ElrevanStarRecord of its id, name and
 * character attributes. An absent attribute gives an empty string, per DOM getAttribute, rather
 * than a failure. A missing "jiyi" element or a parse error makes the method return null instead
 * of a list.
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

public class JiYiLoader extends AbstractElrevanDataSource {

    public JiYiLoader(Context context) {
        super(context);
    }

    public List<ElrevanStarRecord> getJiYiDataInfo() {
        List<ElrevanStarRecord> list = new ArrayList<ElrevanStarRecord>();
        InputStream is = null;
        try {
            is = getInputStream(20);

            Document dom = getDocument(is);
            Element docEle = dom.getDocumentElement();
            NodeList gongjiqiNl = ((Element) docEle.getElementsByTagName("jiyi").item(0)).getElementsByTagName("gongwei");
            for (int i = 0; i < gongjiqiNl.getLength(); ++i) {
                Element gongjiqiEle = (Element) gongjiqiNl.item(i);
                String id = gongjiqiEle.getAttribute("id");
                String name = gongjiqiEle.getAttribute("name");
                // Only attributes are read here; no child text is used.
                String character = gongjiqiEle.getAttribute("character");
                ElrevanStarRecord rec = new ElrevanStarRecord(id, name, character);
                list.add(rec);
            }
        } catch (Exception e) {
            LogUtil.w(e.getMessage(), e);
            // Returns null rather than the partially filled list; the stream is still closed in
            // finally.
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

}
