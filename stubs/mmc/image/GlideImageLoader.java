/* Stand-in for the maker's image SDK class mmc.image.GlideImageLoader: loads images from URLs into
 * views or bitmaps with Glide (placeholder and error image, rounded corners, circle crop). Web
 * images follow the "fengshui.server" setting of the OkGo stand-in. */
package mmc.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.OkGo;

public class GlideImageLoader {

    /** Web images go to the server that "fengshui.server" names, as every request of the app does. */
    private static Object source(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        try {
            return OkGo.targetUrl(url).toString();
        } catch (IllegalArgumentException e) {
            return url;
        }
    }

    private static boolean gone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private static RequestOptions withPlaceholder(int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }

    public void loadUrlImage(Activity activity, String url, ImageView imageView, int placeholder) {
        if (gone(activity) || imageView == null) {
            return;
        }
        Glide.with(activity).load(source(url)).apply(withPlaceholder(placeholder)).into(imageView);
    }

    public void loadUrlImageToCorner(Activity activity, String url, ImageView imageView, int cornerDp, int placeholder) {
        if (gone(activity) || imageView == null) {
            return;
        }
        int radius = Math.max(1, (int) (cornerDp * activity.getResources().getDisplayMetrics().density));
        Glide.with(activity).load(source(url))
                .apply(withPlaceholder(placeholder).transform(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    public void loadUrlImageToRound(Activity activity, String url, ImageView imageView, int placeholder) {
        if (gone(activity) || imageView == null) {
            return;
        }
        Glide.with(activity).load(source(url)).apply(withPlaceholder(placeholder).transform(new CircleCrop())).into(imageView);
    }

    public void loadImageToBitmap(Activity activity, String url, final ImageLoadCallback callback) {
        if (gone(activity)) {
            return;
        }
        RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap().load(source(url));
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
