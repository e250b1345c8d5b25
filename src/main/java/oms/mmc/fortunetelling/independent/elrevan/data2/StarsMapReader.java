/*
 * Loads data resource 1 and maps each xingdi id attribute to a Star. The Star is built from the
 * element's numeric id and its name, level and character attributes, with null for the last two
 * constructor arguments. The map is null if opening or parsing the resource fails.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import oms.mmc.fortunetelling.independent.elrevan.chart.Star;

public class StarsMapReader extends ElrevanDataSource {
    public StarsMapReader(Context c) {
        super(c);
    }

    /*
     * 获得星地数据
     */
    public Map<String, Star> getStarsMap() {
        Map<String, Star> map=new HashMap<String, Star>();
        InputStream inputStream = null;
        try {
            inputStream = getInputStream(1);
            Document doc = getDocument(inputStream);
            Element root = doc.getDocumentElement();
            NodeList xingdis = root.getElementsByTagName("xingdi");
            for (int i = 0; i < xingdis.getLength(); ++i) {
                // Extract a xing from the xml file.
                Element xingdi = (Element) xingdis.item(i);
                String name = xingdi.getAttribute("name");
                String level = xingdi.getAttribute("level");
                String id = xingdi.getAttribute("id");
                String openXing = xingdi.getAttribute("character");

                // The id is parsed as an int, so a blank or non-numeric id throws
                // NumberFormatException. That exception is not caught here and reaches the caller,
                // after the finally block closes the stream. A later duplicate id replaces the
                // earlier entry.
                map.put(id, new Star(Integer.parseInt(id), name, level, openXing,null,null));
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            // A failure yields null rather than a partial map, so callers must check for null.
            map = null;
        } catch (IOException e) {
            e.printStackTrace();
            map = null;
        } catch (SAXException e) {
            e.printStackTrace();
            map = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
