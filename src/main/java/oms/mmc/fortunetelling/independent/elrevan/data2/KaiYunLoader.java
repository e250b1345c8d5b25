/*
 * Scans every "kaiyun" element and copies the name, title and full text of the one whose numeric
 * id equals starId into a new KaiYunInfo. The loop does not break, so if several elements share an
 * id, the last one's values are what remain. When nothing matches or an error occurs, the caller
 * still gets a fresh KaiYunInfo with no fields set by this method.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.InputStream;

import oms.mmc.ziwei.model.KaiYunInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class KaiYunLoader extends ElrevanDataSource {

    public KaiYunLoader(Context context) {
        super(context);
    }


    public KaiYunInfo getKaiYunInfo(int starId) {
        KaiYunInfo info = new KaiYunInfo();
        NodeList nl;
        int len;
        String id;
        Element ele;
        try {
            InputStream is =getInputStream(42);
            Document dom =getDocument(is);
            Element docEle = dom.getDocumentElement();
            nl = docEle.getElementsByTagName("kaiyun");
            len = nl.getLength();
            for (int i = 0; i < len; ++i) {
                ele = (Element) nl.item(i);
                id = ele.getAttribute("id");
                String log = "id:"+id +" starId: "+starId;
                // A non-numeric id throws NumberFormatException, which ends the whole scan in the
                // catch below. Matches found earlier are kept; later elements are not checked.
                if (Integer.parseInt(id) == starId) {
                    String name = ele.getAttribute("name");
                    String title = ele.getAttribute("title");
                    // getTextContent joins the text of all descendants, unlike the other loaders,
                    // which read only the first child node.
                    String content = ele.getTextContent();
                    info.setTitle(title);
                    info.setContent(content);
                    info.setName(name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }


}
