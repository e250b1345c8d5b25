/*
 * Groups fortune entries from data resource 14 into ten lists, chosen by each entry's index
 * attribute. The entries are xingdi elements whose id equals the main-star id built from
 * zwMingGong, filtered by their type attribute against isFolk. Scanning stops at the first
 * non-matching element after an entry has been kept, so one star's entries must sit together in
 * the document. The array is returned even after an error, holding whatever was added.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oms.mmc.util.LogUtil;

/**
 * 运程
 *
 */
public class YunChengDataReader extends ElrevanDataSource {

    public YunChengDataReader(Context ctx) {
        super(ctx);
    }

    /**
     * A generic array cannot be created directly, so the raw List[10] below needs this unchecked
     * suppression.
     */
    @SuppressWarnings({"unchecked"})
    public List<YunChengLoader.YunChengItem>[] getYunChengData(boolean isFolk, Integer... zwMingGong) {
        // There are ten buckets, so index attributes must be 0 to 9. Any other value throws when
        // adding, which ends the scan but keeps the earlier entries.
        List<YunChengLoader.YunChengItem>[] shownLists = new List[10];

        for (int i = 0; i < shownLists.length; i++) {
            shownLists[i] = new ArrayList<YunChengLoader.YunChengItem>();
        }

        String pos = getMainStarIDString(zwMingGong);

        InputStream inputStream = null;
        try {
            inputStream = getInputStream(14);

            Document doc = getDocument(inputStream);
            NodeList xingdis = doc.getDocumentElement().getElementsByTagName("xingdi");

            String miaoZhuType;
            boolean hasFound = false;
            for (int i = 0; i < xingdis.getLength(); ++i) {
                // Extract a xing from the xml file.
                Element xingdi = (Element) xingdis.item(i);
                String id = xingdi.getAttribute("id");
                // hasFound only turns true once an entry is kept, so non-matching elements before
                // the star's first kept entry do not stop the loop.
                if (!pos.equals(id)) {
                    // 该星的数据已读完
                    if (hasFound) break;
                } else {
                    miaoZhuType = xingdi.getAttribute("type");
                    // Worked cases: with isFolk true, the ternary's second branch needs type "0".
                    // With isFolk false, it keeps type "1" and, through the first branch, type
                    // "-1". A missing type reads as "" and is never kept.
                    if (("-1").equals(miaoZhuType) ? !isFolk : ((!isFolk || ("0").equals(miaoZhuType)) && (isFolk || ("1").equals(miaoZhuType)))) {
                        hasFound = true;
                        YunChengLoader.YunChengItem item = new YunChengLoader.YunChengItem();
                        item.id = id;
                        item.title = xingdi.getAttribute("name");
                        // A missing or non-numeric index throws here and ends the scan.
                        item.index = Integer.parseInt(xingdi.getAttribute("index"));

                        NodeList children = xingdi.getChildNodes();

                        for (int j = 0; j < children.getLength(); j++) {
                            Node node = children.item(j);
                            if (node.getNodeType() == Element.ELEMENT_NODE) {
                                Element item2 = (Element) node;
                                String subItemName = item2.getNodeName();
                                // Unlike the other readers, this null check lets an empty child
                                // element leave its field null instead of throwing.
                                Node childNode = item2.getFirstChild();
                                String subItemContentVal = childNode != null ? childNode.getNodeValue() : null;
                                if (subItemContentVal != null)
                                    subItemContentVal = subItemContentVal.trim();

                                // A title child element overrides the name attribute copied into
                                // title above.
                                if ("title".equals(subItemName)) {
                                    item.title = subItemContentVal;
                                } else if ("title1".equals(subItemName)) {
                                    item.title1 = subItemContentVal;
                                } else if ("title2".equals(subItemName)) {
                                    item.title2 = subItemContentVal;
                                } else if ("content".equals(subItemName)) {
                                    item.content = subItemContentVal;
                                } else if ("huajienan".equals(subItemName)) {
                                    item.marketMale = subItemContentVal;
                                } else if ("huajienu".equals(subItemName)) {
                                    item.marketFemale = subItemContentVal;
                                } else if ("huajiefu".equals(subItemName)) {
                                    item.fuZhou = subItemContentVal;
                                }
                            }
                        }
                        // Within each bucket, entries keep their document order.
                        shownLists[item.index].add(item);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only logged, so the caller still receives all ten lists, never
            // null, possibly partly filled.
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
        return shownLists;
    }
}
