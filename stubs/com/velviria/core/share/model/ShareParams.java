/* Stand-in for the share SDK class com.velviria.core.share.model.ShareParams: what to share; the
 * image comes from imagePath, else a capture of view, else bitmap, else imageResID. */
package com.velviria.core.share.model;

import android.graphics.Bitmap;
import android.view.View;

public class ShareParams {
    public String title;
    public String content;
    public String siteUrl;
    public String imageUrl;
    public String imagePath;
    public View view;
    public Bitmap bitmap;
    public int imageResID;
}
