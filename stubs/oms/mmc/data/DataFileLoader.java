/* Stand-in for the maker's SDK class oms.mmc.data.DataFileLoader: opens fileName inside the data package dataName (a zip in the app's assets) or, when that is absent, assets/dataName/fileName or assets/fileName. */
package oms.mmc.data;

import android.content.Context;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DataFileLoader {

    public static InputStream getInputStream(Context context, String dataName, String fileName) throws IOException {
        InputStream in;
        try {
            in = context.getAssets().open(dataName);
        } catch (IOException e) {
            // no package of that name: a folder of that name, else the file itself
            try {
                return context.getAssets().open(dataName + "/" + fileName);
            } catch (IOException notInFolder) {
                return context.getAssets().open(fileName);
            }
        }
        ZipInputStream zip = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            if (entry.getName().equals(fileName)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                zip.close();
                return new ByteArrayInputStream(out.toByteArray());
            }
        }
        zip.close();
        throw new FileNotFoundException(dataName + "/" + fileName);
    }
}
