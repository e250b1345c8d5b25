/* Stand-in for the maker's image SDK interface mmc.image.ImageLoadCallback: the result of loading
 * an image into a bitmap. */
package mmc.image;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    void onSuccess(Bitmap bitmap);

    void onFail();
}
