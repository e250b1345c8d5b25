/*
 * Reads per-star yearly texts from data resource 47, which is parsed as an XML DOM by the
 * inherited getInputStream and getDocument. Each call reopens and parses that resource. It selects
 * every liunianData element whose id attribute equals the requested id. Inside those, it collects
 * the starData entries whose id equals the single main-star id string built from the palace values
 * by getMainStarIDString.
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

public class LiuNianDataReader extends ElrevanDataSource {

    /**
     * Plain holder that getYunChengData fills one setter at a time. Any attribute missing from the
     * XML arrives here as an empty string.
     */
    public static class LiuNianStarItem {
        private String id;
        private String title;
        private String starName;
        private String text;

        public String getId() {
            return id;
        }

        public String getStarName() {
            return starName;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public LiuNianDataReader(Context context) {
        super(context);
    }

    /**
     * id is compared as its decimal string, so 3 matches "3" but not "03". The returned list is
     * never null: it is empty when nothing matches, and partial if an exception stops the scan.
     */
    public List<LiuNianStarItem> getYunChengData(int id, Integer... zwMinGong) {
        List<LiuNianStarItem> list = new ArrayList<LiuNianStarItem>();
        // ids only ever holds one entry, so the j loop below runs once. Every starData with that
        // id becomes its own item, duplicates included.
        List<String> ids = new ArrayList<String>();
        String star_id = getMainStarIDString(zwMinGong);
        ids.add(star_id);

        InputStream inputStream = null;
        try {
            inputStream = getInputStream(47);

            Document doc = getDocument(inputStream);
            NodeList liunianData = doc.getDocumentElement().getElementsByTagName("liunianData");
            for (int i = 0; i < liunianData.getLength(); ++i) {
                Element item = (Element) liunianData.item(i);
                String strID = item.getAttribute("id");

                // The loop continues after a match, so several liunianData blocks with the same id
                // all contribute, in document order.
                if(strID.equals(String.valueOf(id))){
                    NodeList starDatas = item.getElementsByTagName("starData");

                    for (int j = 0; j < ids.size(); j++) {
                        for (int k = 0; k < starDatas.getLength(); k++) {
                            Element starItem = (Element) starDatas.item(k);
                            String strID2 = starItem.getAttribute("id");
                            if(strID2.equals(ids.get(j))){
                                LiuNianStarItem item2 = new LiuNianStarItem();
                                item2.setId(strID2);
                                item2.setStarName(starItem.getAttribute("name"));
                                item2.setTitle(starItem.getAttribute("title"));
                                // getTextContent joins the text of all descendants and is not
                                // trimmed.
                                item2.setText(starItem.getTextContent());
                                list.add(item2);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse failure, is only logged, and the items gathered so
            // far are returned.
            LogUtil.w(e.getMessage(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }
}
