/* Stand-in for the maker's image SDK class mmc.image.ImageLoadHelper: the same loading calls as
 * ImageLoader2, through its installed loader. */
package mmc.image;

import android.app.Activity;
import android.widget.ImageView;

public class ImageLoadHelper {

    private static final ImageLoadHelper INSTANCE = new ImageLoadHelper();

    public static ImageLoadHelper getInstance() {
        return INSTANCE;
    }

    public void loadUrlImageToRound(Activity activity, String url, ImageView imageView, int placeholder) {
        ImageLoader2.getInstance().loadUrlImageToRound(activity, url, imageView, placeholder);
    }
}
