/*
 * SAX handler that turns XML into bean lists by reflection. Each data element starts a fresh
 * instance of the bean class. Each child tag named after a declared field passes its value
 * attribute as a String to the matching setter. The closing data tag appends the bean to results.
 * The two static entry points differ only in where the XML comes from: a plain asset, or an entry
 * in the encrypted archive from AssetDataLoader.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

@SuppressWarnings("unchecked")
public class XmlBeanParser extends DefaultHandler {

    /**
     * Created in startDocument, so a handler must be built with the bean-class constructor; with
     * the no-argument one, beanClass is null when the fields are listed.
     */
    private ArrayList<Object> results = null;
    /**
     * Holds the bean being filled between a data start tag and its end tag.
     */
    private Object current;
    private Class<?> beanClass = null;
    private List<String> fieldNames;

    public XmlBeanParser() {
    }

    public XmlBeanParser(Class<?> t) {
        beanClass = t;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);

    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        if (qName.equals("data")) {
            // The bean is appended even if newInstance failed, in which case null goes into the
            // list.
            results.add(current);
            current = null;
        }
    }

    public List<String> getDeclaredFields(Class<?> cl) {
        // Only fields declared on the class itself are listed, so tags named after inherited
        // fields are ignored.
        Field[] fields = cl.getDeclaredFields();
        List<String> fieldList = new ArrayList<String>();
        for (Field field : fields) {
            fieldList.add(field.getName());
        }
        return fieldList;
    }

    // 通过反射调用 bean 对应字段的 setter
    private void invokeSetter(String name, Object value, Class<?> clazz) {
        // Field "title" maps to "setTitle". getMethod needs a public method whose parameter type
        // matches exactly. Reflection errors are printed so one missing setter does not stop the
        // parse.
        String methodName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);

        try {
            beanClass.getMethod(methodName, clazz).invoke(current, value);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        results = new ArrayList<Object>();
        fieldNames = getDeclaredFields(beanClass);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if (qName.equals("data")) {
            try {
                current = beanClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            invokeSetter("", Integer.valueOf(attributes.getValue("")), int.class);
        } else if (fieldNames.contains(qName)) {
            // If the tag has no value attribute, SAX returns null and null is passed to the
            // setter.
            invokeSetter(qName, attributes.getValue("value"), String.class);
        }

    }

    public static <T> ArrayList<T> getPubLic(Context context, String fileName, Class<T> t) throws Exception {
        // A new parser and handler are made on every call, so results never carry over between
        // files.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser;
        parser = factory.newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        InputSource inputSource = AssetDataLoader.getAssetsInputStream(context, fileName);
        XmlBeanParser handler = new XmlBeanParser(t);
        xmlReader.setContentHandler(handler);
        xmlReader.parse(inputSource);
        return (ArrayList<T>) handler.results;
    }

    public static <T> ArrayList<T> getBenDiTiXing(Context context, String fileName, Class<T> t) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser;
        parser = factory.newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        // fileName here names the entry inside the locale-chosen archive, not an asset path.
        InputSource inputSource = new InputSource(AssetDataLoader.getInputStream(context, fileName));
        XmlBeanParser handler = new XmlBeanParser(t);
        xmlReader.setContentHandler(handler);
        xmlReader.parse(inputSource);
        return (ArrayList<T>) handler.results;
    }

}
