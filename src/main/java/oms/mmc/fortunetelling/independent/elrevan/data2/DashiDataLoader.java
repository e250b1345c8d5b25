/*
 * Reads the dashi texts from three kinds of entries of the encrypted package, each opened with
 * getInputStream and parsed with getDocument from the base class. One method finds a single
 * supplementary text by the sorted '#'-joined id, one collects content elements for a list of ids
 * and a dizhi value, and one selects the entry by an offset from 30 and collects content for each
 * star id and fuLunIds. Exceptions during reading are caught and printed, and the method returns
 * what it had built so far.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 命宫数据加载类
 */
public class DashiDataLoader extends ElrevanDataSource {

    public DashiDataLoader(Context context) {
        super(context);
    }

    /**
     * 获取命宫补充描述
     */
    public String[] getDashiMingGongBuChong(List<String> dashiMinggongbu) {
        // Slot 0 receives the name attribute and slot 1 the untrimmed first-child text; both stay
        // null when nothing matches.
        String[] data = new String[2];

        int size = dashiMinggongbu.size();
        Integer[] ids = new Integer[size];
        for (int i = 0; i < size; i++) {
            // Parsing runs outside the try, so a non-numeric string throws NumberFormatException
            // to the caller. An empty list gives a null id string below, which equals never
            // matches.
            ids[i] = Integer.parseInt(dashiMinggongbu.get(i));
        }
        // For example, ["14", "3"] becomes "3#14", since getMainStarIDString sorts before joining.
        String idstring = getMainStarIDString(ids);

        try {
            InputStream in = getInputStream(WORK_BOOK_DASHI_MINGGONG_BU);
            Document document = getDocument(in);
            Element root = document.getDocumentElement();

            NodeList xingdiList = root.getElementsByTagName("dashijianyi");// 获取所有的dashijianyi

            int xingdiSize = xingdiList.getLength();

            for (int i = 0; i < xingdiSize; i++) {
                Element e = (Element) xingdiList.item(i);

                String id = e.getAttribute("id");

                // Later matches overwrite earlier ones, so the last matching element decides the
                // result.
                if (id.equals(idstring)) {
                    data[0] = e.getAttribute("name");
                    Node node = e.getFirstChild();
                    String v = node.getNodeValue();
                    data[1] = v;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Output order follows dashiMinggong first and then document order; an id listed twice adds
     * its entries twice. Each entry is {name, value} from a content element whose id equals dizhi,
     * with value the element's full untrimmed text.
     */
    public List<String[]> getDashiMingGongData(List<String> dashiMinggong, int dizhi) {
        List<String[]> names = new ArrayList<>();
        try {
            InputStream in = getInputStream(WORK_BOOK_DASHI_MINGGONG);

            Document document = getDocument(in);
            Element root = document.getDocumentElement();

            NodeList xingdiList = root.getElementsByTagName("dashizhenyan");// 获取所有的dashizhenyan

            int xingdiSize = xingdiList.getLength();

            for (int i = 0; i < dashiMinggong.size(); i++) {
                String id = dashiMinggong.get(i);
                for (int j = 0; j < xingdiSize; j++) {
                    Element xingdi = (Element) xingdiList.item(j);
                    if (xingdi.getAttribute("id").equals(id)) {
                        // getElementsByTagName searches all descendants, not only direct children.
                        // A content id that is not a number throws, ending the scan with the
                        // entries already added.
                        NodeList li_dizhi = xingdi.getElementsByTagName("content");
                        int zhiSize = li_dizhi.getLength();
                        for (int k = 0; k < zhiSize; k++) {
                            Element e = (Element) li_dizhi.item(k);

                            int did = Integer.parseInt(e.getAttribute("id"));

                            if (did == dizhi) {
                                String value = e.getTextContent();
                                String name = e.getAttribute("name");
                                String[] data = new String[]{name, value};

                                names.add(data);
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return names;
    }

    /**
     * @param fuLunIds  地支ID
     * @param elrevanKey  内容ID
     * @param sort      数据文件索引相对30的偏移
     * @param minggongs 星的ID
     */
    public List<String[]> getOtherMingGongData(int fuLunIds, int elrevanKey, int sort, Integer... minggongs) {
        // The entry index is sort + 30; for example, sort 2 gives 32, WORK_BOOK_DASHI_FUQI. Each
        // dizhi matching fuLunIds adds {xingdi name, content text}. data[1] stays null when no
        // content id equals elrevanKey, and the last matching content wins.
        List<String[]> list = new ArrayList<>();
        try {
            int index = sort + 30;

            String t = "数据文件索引：" + index;

            InputStream in = getInputStream(index);

            Document document = getDocument(in);
            Element root = document.getDocumentElement();

            NodeList xingdiList = root.getElementsByTagName("dashizhenyan");// 获取所有的dashizhenyan

            int xingdiSize = xingdiList.getLength();

            for (int i = 0; i < minggongs.length; i++) {
                Integer id = minggongs[i];

                for (int j = 0; j < xingdiSize; j++) {
                    Element xingdi = (Element) xingdiList.item(j);
                    // Unboxes id; a null element in minggongs throws here and ends the scan, as
                    // does a non-numeric id attribute.
                    if (Integer.parseInt(xingdi.getAttribute("id")) == id) {
                        NodeList li_dizhi = xingdi.getElementsByTagName("dizhi");
                        int zhiSize = li_dizhi.getLength();

                        for (int k = 0; k < zhiSize; k++) {
                            Element e = (Element) li_dizhi.item(k);

                            int did = Integer.parseInt(e.getAttribute("id"));

                            if (did == fuLunIds) {
                                String name = xingdi.getAttribute("name");
                                String[] data = new String[2];
                                data[0] = name;

                                // Searches below this dizhi only, so content elements of other
                                // dizhi are never read for this entry.
                                NodeList nodes = e.getElementsByTagName("content");
                                for (int l = 0; l < nodes.getLength(); l++) {
                                    Element content = (Element) nodes.item(l);
                                    int cid = Integer.parseInt(content.getAttribute("id"));
                                    if (cid == elrevanKey) {
                                        String value = content.getTextContent();
                                        data[1] = value;
                                    }
                                }

                                list.add(data);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
