/* Stand-in for the Qiyu customer-service SDK interface com.qiyukf.unicorn.api.ImageLoaderListener. */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable cause);
}
