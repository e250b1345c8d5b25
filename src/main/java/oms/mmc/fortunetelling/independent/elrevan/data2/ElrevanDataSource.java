/*
 * Gives the loaders shared access to the encrypted data package: getInputStream picks a package by
 * the locale's country, decrypts it with the cached key from getKeyData, and walks the zip entries
 * to the requested one, and getDocument turns that stream into a DOM tree. getMainStarIDString
 * builds the sorted '#'-joined keys the loaders compare with id attributes. Loaders pass the
 * stream from getInputStream to getDocument and meet a missing entry as a null stream and then a
 * null document.
 */
package oms.mmc.fortunetelling.independent.elrevan.data2;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oms.mmc.crypto.DecryptInputStream;
import oms.mmc.crypto.KeyUtil;
import oms.mmc.util.LogUtil;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Base for the loaders. Each WORK_BOOK_* value n selects the entry "elrevan_data_s<n>.xml" inside
 * the encrypted asset package.
 */
public abstract class ElrevanDataSource {

    public static final int WORK_BOOK_STAR_MESSAGE = 1;    // 主星基本信息
    public static final int WORK_BOOK_MAIN_STAR_GONGDATA = 2;


    public static final int WORK_BOOK_SHENGGONG_GONGDATA = 3;

    public static final int WORK_BOOK_HUALU = 4;
    public static final int WORK_BOOK_HUAQUAN = 5;
    public static final int WORK_BOOK_HUAKE = 6;
    public static final int WORK_BOOK_HUAJI = 7;

    public static final int WORK_BOOK_AIQING = 8;
    public static final int WORK_BOOK_SHIYE = 9;
    public static final int WORK_BOOK_XINGGE = 10;
    public static final int WORK_BOOK_GONGWEI_GONGZHI = 11;
    public static final int WORK_BOOK_FUDE = 12;
    public static final int WORK_BOOK_YUNCHENG = 13;
    public static final int WORK_BOOK_YUNCHENG_2014 = 14;
    public static final int WORK_BOOK_CAIYUN = 15;

    public static final int WORK_BOOK_DASHI_MINGGONG = 24;
    public static final int WORK_BOOK_DASHI_MINGGONG_BU = 25;
    public static final int WORK_BOOK_GEJU_DATA = 26; // 格局
    public static final int WORK_BOOK_DASHI_XIONGDI = 31;
    public static final int WORK_BOOK_DASHI_FUQI = 32;
    public static final int WORK_BOOK_DASHI_ZINV = 33;
    public static final int WORK_BOOK_DASHI_CAIBO = 34;
    public static final int WORK_BOOK_DASHI_JIANKANG = 35;
    public static final int WORK_BOOK_DASHI_QIANYI = 36;
    public static final int WORK_BOOK_DASHI_JIAOYOU = 37;
    public static final int WORK_BOOK_DASHI_SHIYUE = 38;
    public static final int WORK_BOOK_DASHI_TIANZAI = 39;
    public static final int WORK_BOOK_DASHI_FUDE = 40;
    public static final int WORK_BOOK_DASHI_FUMV = 41;

    public static final int WORK_BOOK_DASHI_KAIYUN = 42;
    public static final int WORK_BOOK_2015LIUNIAN = 43; //2015流年运程


    public static final int WORK_BOOK_2016LIUNIAN = 47; //2016流年运程


    /**
     * Used for resources and assets; every getInputStream call reads the current locale from it.
     */
    Context context;

    public ElrevanDataSource(Context context) {
        this.context = context;
    }

    /**
     * Shared by all instances; once a key is loaded it is reused, and a failed load leaves it null
     * so the next call tries again.
     */
    static byte[] keyData;

    public static byte[] getKeyData(Context context) {
        if (keyData != null) {
            return keyData;
        }
        try {
            keyData = KeyUtil.getRawKey(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyData;
    }

    /**
     * Sorts the caller's array in place, then joins with '#'; for example, {14, 3, 7} gives
     * "3#7#14". A null or empty array gives null.
     */
    public static String getMainStarIDString(Integer... stars) {
        if (stars == null || stars.length <= 0) return null;

        Arrays.sort(stars);
        String idString = "";
        for (int i = 0; i < stars.length; i++) {
            // The empty-string test only separates the first element from the rest.
            if (!"".equals(idString)) {
                idString = idString + '#' + stars[i];
            } else {
                idString = idString + stars[i];
            }
        }

        return idString;
    }

    public Document getDocument(InputStream in) throws SAXException, IOException, ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        // A null stream, as getInputStream returns for a missing entry, yields a null document
        // rather than an exception.
        if (in == null) return null;
        return builder.parse(in);
    }

    public InputStream getInputStream(int index) throws IOException {
        // Country CN, in any case, selects elrevan/datas.dat; every other country uses
        // elrevan/datat.dat.
        String postfix = "t";
        Locale locale = context.getResources().getConfiguration().locale;
        // Holds the country code, not the language; a locale such as zh with no country falls to
        // the t package.
        String language = locale.getCountry();
        if (language.equalsIgnoreCase("CN")) {
            postfix = "s";
        }
        AssetManager assetManager = context.getAssets();
        InputStream in;
        try {
            // For example, index 8 gives "elrevan_data_s8.xml".
            String date = String.format("elrevan_data_s%d.xml", index);
            in = assetManager.open(String.format("elrevan/data%s.dat", postfix));
            // 解密数据包，并在其中查找对应的xml条目
            in = new DecryptInputStream(getKeyData(context), in);
            // Reading the returned stream yields only the bytes of the matched entry, since
            // getNextEntry leaves the zip stream positioned there; closing it closes the
            // decrypting stream as well.
            ZipInputStream zin = new ZipInputStream(in);
            ZipEntry zipEntry = null;
            while ((zipEntry = zin.getNextEntry()) != null) {
                if (date.equals(zipEntry.getName())) {
                    return zin;
                }

            }
        } catch (IOException e) {
            LogUtil.e(e.getMessage(), e);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        // Reached when no entry name matches or any exception was logged above.
        return null;
    }
}
