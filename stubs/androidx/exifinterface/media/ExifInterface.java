/* Stand-in for androidx.exifinterface's ExifInterface (served only by Google's repository): Glide reads an image's
 * orientation through it; this hands on to the platform's android.media.ExifInterface. */
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {

    private final android.media.ExifInterface platform;

    public ExifInterface(InputStream inputStream) throws IOException {
        platform = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return platform.getAttributeInt(tag, defaultValue);
    }
}
