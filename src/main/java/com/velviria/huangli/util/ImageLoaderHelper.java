/*
 * Wraps the Universal Image Loader singleton behind a lazily created holder singleton, so every
 * caller shares one configured loader. init builds the global configuration and must run before
 * any display or load call reaches the library. Each display and load overload first drops null or
 * empty URIs, then forwards to the matching ImageLoader method unchanged; one overload instead
 * wraps the view in an ImageViewAware.
 */
package com.velviria.huangli.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class ImageLoaderHelper {
    private ImageLoader imageLoader;

    private ImageLoaderHelper() {
        imageLoader = ImageLoader.getInstance();
    }

    public static ImageLoaderHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM's class
     * initialization creates the instance exactly once.
     */
    private static final class SingletonHolder {
        private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();
    }

    /**
     * Memory and disk caching become the default options for every request that passes no options
     * of its own.
     */
    public void init(Context context) {
        //使用DisplayImageOptions.Builder()创建DisplayImageOptions
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) //是否缓存都内存中
                .cacheOnDisk(true) //是否缓存到sd卡上
                .build();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Loader threads get a lower priority than normal threads: 5 - 2 = 3.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Only one decoded size of each image is kept in memory, instead of one per target size.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache files are named by the MD5 of the URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.defaultDisplayImageOptions(options);
        // The most recently queued tasks are processed first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    public void displayImage(String uri, ImageView imageView) {
        // An empty or null URI returns without touching the view or notifying any listener, so the
        // view keeps whatever it showed before.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        imageLoader.displayImage(uri, imageView);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Wrapping the view in ImageViewAware reaches the overload that takes both listeners; both
        // are passed as null.
        imageLoader.displayImage(uri, new ImageViewAware(imageView), options, null, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        imageLoader.displayImage(uri, imageView, options, listener, progressListener);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        imageLoader.displayImage(uri, imageView, options, listener);
    }

    public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        imageLoader.displayImage(uri, imageView, listener);
    }

    /**
     * loadImage fetches a bitmap for the listener without binding it to a view; after the
     * empty-URI guard the listener gets no callback at all.
     */
    public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        imageLoader.loadImage(uri, options, listener);
    }

    public void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        imageLoader.loadImage(uri, targetImageSize, options, listener);
    }

    public void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        imageLoader.loadImage(uri, targetImageSize, listener);
    }

    public void loadImage(String uri, ImageLoadingListener listener) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        imageLoader.loadImage(uri, listener);
    }

    /**
     * Returns the disk cache configured in init.
     */
    public DiskCache getDiskCache() {
        return imageLoader.getDiskCache();
    }
}
