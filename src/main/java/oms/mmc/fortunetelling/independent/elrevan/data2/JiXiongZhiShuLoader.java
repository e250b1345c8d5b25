/*
 * Turns each "xingyao" under the first "jixiongzhishu" element into an ElrevanStarRecord. Item 0
 * always becomes the value, and one or two further items become descriptions, depending on
 * position. Unlike the lookup loaders, a failure anywhere discards the whole list and returns
 * null, so callers must handle null. The stream is closed in finally.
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

public class JiXiongZhiShuLoader extends AbstractElrevanDataSource {

    public JiXiongZhiShuLoader(Context context) {
        super(context);
    }

    public List<ElrevanStarRecord> getJiXiongZhiShuDataInfo() {
        List<ElrevanStarRecord> list = new ArrayList<ElrevanStarRecord>();
        InputStream is = null;
        try {
            is = getInputStream(20);

            Document dom = getDocument(is);
            Element docEle = dom.getDocumentElement();
            // If there is no "jixiongzhishu" element, item(0) returns null and the call on it
            // throws, which yields null. getElementsByTagName matches every descendant, so nested
            // "xingyao" elements would be included too.
            NodeList jixiongzhishuNl = ((Element) docEle.getElementsByTagName("jixiongzhishu").item(0)).getElementsByTagName("xingyao");
            for (int i = 0; i < jixiongzhishuNl.getLength(); ++i) {
                Element jixiongzhishuEle = (Element) jixiongzhishuNl.item(i);
                String id = jixiongzhishuEle.getAttribute("id");
                String name = jixiongzhishuEle.getAttribute("name");
                String value = jixiongzhishuEle.getElementsByTagName("item").item(0).getFirstChild().getNodeValue();
                // the first 17 entries carry two descriptions, the rest only one
                if (i <= 16) {
                    String desc1 = jixiongzhishuEle.getElementsByTagName("item").item(1).getFirstChild().getNodeValue();
                    String desc2 = jixiongzhishuEle.getElementsByTagName("item").item(2).getFirstChild().getNodeValue();
                    ElrevanStarRecord rec = new ElrevanStarRecord(id, name, value, desc1, desc2);
                    list.add(rec);
                } else {
                    String desc1 = jixiongzhishuEle.getElementsByTagName("item").item(1).getFirstChild().getNodeValue();
                    ElrevanStarRecord rec = new ElrevanStarRecord(id, name, value, desc1);
                    list.add(rec);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e.getMessage(), e);
            // Returns null rather than a partial list; finally still closes the stream.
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
