/*
 * Reads one numbered XML resource through the base class and parses it to a DOM. It returns the
 * "minggonggeju" elements whose id attribute matches any of the requested ids. A match compares
 * the decimal text of each requested integer with the attribute text, so an attribute written "07"
 * would not match 7. Results follow the order of selectedId, and an id listed twice adds its
 * entries twice.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GeJuLoader extends ElrevanDataSource {

    public GeJuLoader(Context context) {
        super(context);
    }

    /**
     * One matched entry: gejuType comes from the gejuJixiong attribute and gejuConten from the
     * element's first child text.
     */
    public static class GeJuInfo {
        public int id;
        public String gejuType;
        public String gejuName;
        public String gejuConten;
    }

    /**
     * The outer loop runs over the ids and the inner loop over every element, so each id is
     * compared against all elements. A null list throws NullPointerException out of the method,
     * because only the three checked exceptions below are caught.
     */
    public List<GeJuInfo> getAllGeju(List<Integer> selectedId) {
        List<GeJuInfo> gejuList = new ArrayList<GeJuInfo>();

        try {
            InputStream is = getInputStream(26);

            Document dom = getDocument(is);
            Element docEle = dom.getDocumentElement();
            NodeList nl = docEle.getElementsByTagName("minggonggeju");
            for (int i = 0; i < selectedId.size(); ++i) {
                String tmpid = String.valueOf(selectedId.get(i));
                for (int j = 0; j < nl.getLength(); j++) {

                    Element gejuEle = (Element) nl.item(j);
                    String str = gejuEle.getAttribute("id");
                    if (tmpid.equals(str)) {
                        String gejuType = gejuEle.getAttribute("gejuJixiong");
                        String gejuName = gejuEle.getAttribute("gejuname");
                        // Only the first child node's value is read. An element with no children
                        // makes getFirstChild() return null, and that NullPointerException is not
                        // caught here.
                        String gejuConten = gejuEle.getFirstChild().getNodeValue();
                        GeJuInfo geJu = new GeJuInfo();
                        geJu.gejuConten = gejuConten;
                        geJu.gejuType = gejuType;
                        geJu.gejuName = gejuName;
                        // str equals tmpid at this point, so parsing it gives back the requested
                        // integer.
                        geJu.id = Integer.parseInt(str);
                        gejuList.add(geJu);
                    }
                }
            }
            is.close();

        } catch (SAXException e) {
            // On a parse or read failure the stack trace is printed and the entries collected so
            // far are returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return gejuList;
    }
}
