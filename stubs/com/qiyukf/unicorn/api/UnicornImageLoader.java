/* Stand-in for the Qiyu customer-service SDK interface com.qiyukf.unicorn.api.UnicornImageLoader: the app's image
   loader handed to Unicorn.init. */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
