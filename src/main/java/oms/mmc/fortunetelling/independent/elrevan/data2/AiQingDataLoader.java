/*
 * Loads one record per requested star id from the WORK_BOOK_AIQING entry of the encrypted data
 * package. getAiQingDatas opens the entry through the inherited getInputStream, parses it with
 * getDocument, and copies the trimmed text of the recognised child elements of each matching
 * xingdi element into an AiQingData. Results come back in document order, and any failure is
 * logged and yields whatever was collected before it.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.LogUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AiQingDataLoader extends ElrevanDataSource {

    public AiQingDataLoader(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    public synchronized List<AiQingData> getAiQingDatas(List<String> stars) {
        List<AiQingData> list = new ArrayList<AiQingData>();

        InputStream in = null;
        try {
            in = getInputStream(WORK_BOOK_AIQING);
            Document document = getDocument(in);
            Element root = document.getDocumentElement();
            NodeList xingdiList = root.getElementsByTagName("xingdi");// 获取所有的xingdi
            for (int i = 0, size = xingdiList.getLength(); i < size; i++) {
                Element xingdi = (Element) xingdiList.item(i);
                String id = xingdi.getAttribute("id");
                // Membership test only: the output follows xingdi order in the file, not the order
                // of stars, and a star listed twice still yields one record per matching element.
                if (stars.contains(id)) {
                    AiQingData data = new AiQingData();
                    data.starId = id;
                    data.title = xingdi.getAttribute("name");
                    NodeList childList = xingdi.getChildNodes();// 获取各子节点的值
                    for (int j = 0, length = childList.getLength(); j < length; j++) {
                        Node localNode = childList.item(j);
                        if (localNode.getNodeType() == Node.ELEMENT_NODE) {
                            Element e = (Element) localNode;
                            String key = e.getNodeName();
                            // Reads only the first child node; an element with no child throws
                            // here, which ends the whole scan and returns the records added so
                            // far.
                            String v = e.getFirstChild().getNodeValue();
                            if (v != null) {
                                v = v.trim();
                            }
                            // Child names outside these five are ignored, and the shihe element
                            // fills duiXiang.
                            if ("aiqingguan".equals(key)) {
                                data.aiQingGuan = v;
                            } else if ("jianyi".equals(key)) {
                                data.jianYi = v;
                            } else if ("shihe".equals(key)) {
                                data.duiXiang = v;
                            } else if ("miaowang".equals(key)) {
                                data.miaoWang = v;
                            } else if ("ruoxian".equals(key)) {
                                data.ruoXian = v;
                            }
                        }
                    }
                    list.add(data);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e.getMessage(), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.w(e.getMessage(), e);
                }
            }
        }
        return list;
    }


    /**
     * Holds the fields of one xingdi entry; the loader uses the package-private constructor and
     * then fills the fields directly.
     */
    public static class AiQingData {
        AiQingData() {
        }

        public AiQingData(String id, String title, String aiQingGuan, String jianyi, String duixiang, String miaowang, String ruoxian) {
            this.starId = id;
            this.title = title;
            this.aiQingGuan = aiQingGuan;
            this.jianYi = jianyi;
            this.duiXiang = duixiang;
            this.miaoWang = miaowang;
            this.ruoXian = ruoxian;
        }

        String starId;
        String title;
        String aiQingGuan;
        String jianYi;
        String duiXiang;
        String miaoWang;
        String ruoXian;


        public String getAiQingGuan() {
            return aiQingGuan;
        }

        public String getDuiXiang() {
            return duiXiang;
        }

        public String getJianYi() {
            return jianYi;
        }

        public String getMiaoWang() {
            return miaoWang;
        }

        public String getRuoXian() {
            return ruoXian;
        }

        public String getStarId() {
            return starId;
        }

        public String getTitle() {
            return title;
        }
    }
}
