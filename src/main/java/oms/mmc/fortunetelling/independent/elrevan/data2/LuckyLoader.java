/*
 * Turns each "gongzhi" under the first "lucky" element into an ElrevanStarRecord. The record holds
 * the id and name attributes plus one description built by joining seven "item" texts with '#'.
 * Any failure, including an element with fewer than seven items, discards the whole list and
 * returns null. The stream is closed in finally.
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

public class LuckyLoader extends AbstractElrevanDataSource {

    public LuckyLoader(Context context) {
        super(context);
    }

    public List<ElrevanStarRecord> getLuckyDataInfo() {

        List<ElrevanStarRecord> list = new ArrayList<ElrevanStarRecord>();
        InputStream is = null;
        try {
            is = getInputStream(20);

            Document dom = getDocument(is);
            Element docEle = dom.getDocumentElement();
            NodeList luckyNl = ((Element) docEle.getElementsByTagName("lucky").item(0)).getElementsByTagName("gongzhi");
            for (int i = 0; i < luckyNl.getLength(); ++i) {
                Element luckyEle = (Element) luckyNl.item(i);
                String id = luckyEle.getAttribute("id");
                String name = luckyEle.getAttribute("name");
                // Items 0 to 6 must all exist and have a child. If one is missing, item() returns
                // null and the exception ends the whole method with null, not just this entry.
                String detail1 = luckyEle.getElementsByTagName("item").item(0).getFirstChild().getNodeValue();
                String detail2 = luckyEle.getElementsByTagName("item").item(1).getFirstChild().getNodeValue();
                String detail3 = luckyEle.getElementsByTagName("item").item(2).getFirstChild().getNodeValue();
                String detail4 = luckyEle.getElementsByTagName("item").item(3).getFirstChild().getNodeValue();
                String detail5 = luckyEle.getElementsByTagName("item").item(4).getFirstChild().getNodeValue();
                String detail6 = luckyEle.getElementsByTagName("item").item(5).getFirstChild().getNodeValue();
                String detail7 = luckyEle.getElementsByTagName("item").item(6).getFirstChild().getNodeValue();
                // The left operand is already a String, so each '#' char is appended as a
                // character, not as its numeric code. Example: details a to g give
                // "a#b#c#d#e#f#g". Splitting on '#' gives back seven parts unless a detail itself
                // contains '#'.
                String desc = detail1 + "#" + detail2 + '#' + detail3 + '#' + detail4 + '#' + detail5 + '#' + detail6 + '#' + detail7;
                ElrevanStarRecord rec = new ElrevanStarRecord(id, name, desc);

                list.add(rec);
            }
        } catch (Exception e) {
            LogUtil.w(e.getMessage(), e);
            // Returns null rather than the records built so far.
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
