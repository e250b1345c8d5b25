/*
 * Opens data packed in the app's assets. Encrypted archives are decrypted with a key cached from
 * KeyUtil, read as a zip stream and positioned at a named entry. Plain assets are wrapped as a SAX
 * InputSource. XmlBeanParser reads through both paths.
 */
package oms.mmc.fortunetelling.independent.ziwei.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oms.mmc.crypto.DecryptInputStream;
import oms.mmc.crypto.KeyUtil;
import oms.mmc.util.LogUtil;

import org.xml.sax.InputSource;

public class AssetDataLoader {

    /**
     * Filled on first successful load; if KeyUtil throws, it stays null and the next call tries
     * again.
     */
    static byte[] keyData;

    // 打开加密的资源包并定位到指定条目，找不到时返回 null
    private static InputStream openZipEntry(Context context, String nameZip, String fileName) throws IOException {
    	
    	// The returned stream is the ZipInputStream itself, positioned at the matching entry, so
    	// the caller reads only that entry's bytes and must close it. No match or any error gives
    	// null.
    	InputStream sr = null;
        AssetManager assetManager = context.getAssets();
        ZipInputStream zi = null;
        try {
            sr = assetManager.open(fileName);
            DecryptInputStream zip = new DecryptInputStream(getKeyData(context), sr);
            zi = new ZipInputStream(zip);
            ZipEntry e = null;
            while ((e = zi.getNextEntry()) != null) {
                if (nameZip.equals(e.getName())) {
                    return zi;
                }
            }
        } catch (IOException e) {
        	LogUtil.e(e.getMessage(), e);
        } catch (Exception e) {
        	LogUtil.e(e.getMessage(), e);
        }
        return null;
    }

    public static InputStream getInputStream(Context context, String name) throws IOException {
            // name is the entry inside the archive, not an asset path; the archive path is chosen
            // from the current locale's country.
            String fileName = "";
            Locale locale = context.getResources().getConfiguration().locale;
            if (locale.getCountry().equals("")) {
                fileName = "data/datac.dat";
            } else {
                fileName = "data/datat.dat";
            }
            return openZipEntry(context, name, fileName);
    }

    public static InputSource getAssetsInputStream(Context context, String name) throws IOException {
        // Reads the asset as is, with no decryption; the caller owns the stream inside the
        // returned source.
        Resources resources = context.getResources();
        AssetManager am = resources.getAssets();
        InputStream is = am.open(name);
        return new InputSource(is);
    }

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
}
