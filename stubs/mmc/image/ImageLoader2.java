/* Stand-in for the maker's image SDK class mmc.image.ImageLoader2: the app-wide image loader; it
 * hands each call to the loader the application installs (a GlideImageLoader by default). */
package mmc.image;

import android.app.Activity;
import android.widget.ImageView;

public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    private GlideImageLoader imageLoader = new GlideImageLoader();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void setmImageLoader(GlideImageLoader loader) {
        if (loader != null) {
            imageLoader = loader;
        }
    }

    public void loadUrlImage(Activity activity, String url, ImageView imageView, int placeholder) {
        imageLoader.loadUrlImage(activity, url, imageView, placeholder);
    }

    public void loadUrlImageToCorner(Activity activity, String url, ImageView imageView, int placeholder) {
        imageLoader.loadUrlImageToCorner(activity, url, imageView, 6, placeholder);
    }

    public void loadUrlImageToRound(Activity activity, String url, ImageView imageView, int placeholder) {
        imageLoader.loadUrlImageToRound(activity, url, imageView, placeholder);
    }

    public void loadImageToBitmap(Activity activity, String url, ImageLoadCallback callback) {
        imageLoader.loadImageToBitmap(activity, url, callback);
    }
}
