/*
 * Static bitmap and file helpers plus setup for a floating entry icon. getBitmap and getScreenShot
 * capture views into bitmaps, the former optionally painting a scaled background, column by column
 * with a tiled pattern, beneath the view's own drawing. bitmapToFile and the two
 * loadBitmapFromFile overloads write and read images, the loaders choosing a sample size from the
 * source's byte size. initActivityImage and yqwEntryControl read JSON from stored or online
 * configuration to set an entry view's visibility, icon and click target.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import calravio.talvavan.com.lib.weight.CanDragLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import mmc.image.ImageLoader2;

import oms.mmc.config.ConfigManager;
import oms.mmc.util.DataStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片工具
 */
public class ImageUtils extends CommonUtils {

    public static final String EXT_URI = "ext_uri";

    /**
     * Enables and builds the view's drawing cache and returns that cache bitmap, which stays owned
     * by the view.
     */
    static public Bitmap getBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 根据给定的控件 和背景id，返回合适的 bitmap
     */
    static public Bitmap getBitmap(View v, int bgResId) {
        // Passes no pattern and needScale true, so the background is scaled to the view's width
        // and repeated alone down each column.
        return getBitmap(v, bgResId, 0, true);
    }

    /**
     * 根据给定的控件 和背景id，返回合适的 bitmap
     *
     * @param v             传入的控件
     * @param bgResId       背景图片
     * @param patternResId  模式图片，可以平铺的
     * @param needScale     背景是否需要根据控件大小进行缩放
     */
    static public Bitmap getBitmap(View v, int bgResId, int patternResId, boolean needScale) {
        // The view must already have a non-zero size, since Bitmap.createBitmap rejects a zero
        // width or height with IllegalArgumentException.
        int vw = v.getWidth();
        int vh = v.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(vw, vh, Bitmap.Config.RGB_565);

        // 获得背景图
        Bitmap bgBitmap = bgResId == 0 ? null : BitmapFactory.decodeResource(v.getResources(), bgResId);
        Bitmap patternBitmap = patternResId == 0 ? null : BitmapFactory.decodeResource(v.getResources(), patternResId);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);
        // Without a background no tiling happens at all, so a pattern on its own is never drawn.
        if (bgBitmap != null) {
            if (needScale) {
                // Uniform scale to the view's width: a 540 px wide background on a 1080 px view
                // gets 2.0, so 540x300 becomes 1080x600. The pattern is scaled to the same width
                // independently.
                float scale = vw / (float) bgBitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, bgBitmap.getWidth(), bgBitmap.getHeight(), matrix, true);

                if (patternBitmap != null) {
                    scale = vw / (float) patternBitmap.getWidth();
                    matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    patternBitmap = Bitmap.createBitmap(patternBitmap, 0, 0, patternBitmap.getWidth(), patternBitmap.getHeight(), matrix, true);
                }
            }

            // Both columns and rows advance by the background's size, even where the pattern
            // differs in size.
            int dx = bgBitmap.getWidth();
            int dy = bgBitmap.getHeight();
            boolean patternz = false;
            int x = 0;
            int y = 0;
            int zx = 0;
            // 每列第一块画背景，其余画平铺图，列画完后右移一列
            while (true) {
                // Trace for vw 1080, vh 1920 and a 1080x600 background: column 0 draws the
                // background at y 0 and the pattern at 600, 1200, 1800 and 2400; x then moves to
                // 1080, one more background is drawn past the right edge, and the x >= vw test
                // ends the loop. A missing pattern is replaced by the background.
                Bitmap tmp = patternz && patternBitmap != null ? patternBitmap : bgBitmap;
                canvas.drawBitmap(tmp, x, y, paint);
                canvas.save();
                canvas.restore();
                if (x >= vw) {
                    break;
                }
                if (y < vh) {
                    patternz = true;
                    y += dy;
                    x = zx;
                    continue;
                }
                zx = x + dx;
                x = zx;
                patternz = false;
                y = 0;
            }
        }

        // The view is drawn last, over the painted background.
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 获得截屏bitmap
     */
    static public Bitmap getScreenShot(Activity activity) {
        // Captures the content view through its drawing cache and crops it to the display width.
        View dView = activity.findViewById(android.R.id.content);
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        Bitmap ret = null;

        Rect frame = new Rect();
        // frame is a new Rect, so top is 0 and the crop keeps the full height from row 0.
        int statusBarHeight = frame.top;

        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        if (bmp != null) {
            try {
                // Throws IllegalArgumentException, answered with null, when the display width
                // exceeds the cached bitmap's width.
                ret = Bitmap.createBitmap(bmp, 0, statusBarHeight, width,
                        bmp.getHeight() - statusBarHeight);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
            // The cache is released only after a successful crop; a null cache simply returns
            // null.
            dView.destroyDrawingCache();
        }
        return ret;
    }

    static public File bitmapToFile(Context context, Bitmap bitmap) {
        FileOutputStream fos = null;
        // Overwrites the file from CommonUtils.getPackageFile. PNG is lossless, so the quality
        // value 90 has no effect. The file is returned even when writing failed.
        File file = CommonUtils.getPackageFile(context);
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Decodes the content at uri as RGB_565 with a sample size chosen from its byte size,
     * returning null when opening or decoding throws. Example: a 3 MiB source gets scale 4 and
     * decodes at a quarter of its width and height; anything under 1 MiB decodes at full size.
     */
    public static Bitmap loadBitmapFromFile(Context ctx, Uri uri) {
        Bitmap bm = null;
        InputStream in = null;
        try {
            in = ctx.getContentResolver().openInputStream(uri);
            // The declared length of the content is used as the size; when it is unknown,
            // available() is used instead.
            long size = getContentLength(ctx, uri, in.available());
            int scale = 1;
            if (size >= 1024 * 1024) {
                if (size > 1024 * 1024 && size < 2 * 1024 * 1024) {
                    scale = 2;
                } else if (size > 2 * 1024 * 1024 && size < 4 * 1024 * 1024) {
                    scale = 4;
                } else if (size > 4 * 1024 * 1024 && size < 10 * 1024 * 1024) {
                    scale = 10;
                } else if (size > 10 * 1024 * 1024 && size < 50 * 1024 * 1024) {
                    scale = 50;
                } else if (size > 50 * 1024 * 1024 && size < 100 * 1024 * 1024) {
                    scale = 100;
                }
            }
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inPreferredConfig = Bitmap.Config.RGB_565; // 降低图片从ARGB888到RGB565
            ops.inJustDecodeBounds = false;
            if (scale <= 0) {
                ops.inSampleSize = 2;
            } else {
                ops.inSampleSize = scale;
            }
            bm = BitmapFactory.decodeStream(in, null, ops);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }

    /**
     * Reads the length the provider declares through a separate descriptor and closes it again; a
     * negative (unknown) length or any exception yields the fallback, which the caller takes from
     * available().
     */
    private static long getContentLength(Context ctx, Uri uri, long fallback) {
        try {
            AssetFileDescriptor afd = ctx.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (afd != null) {
                long length = afd.getLength();
                afd.close();
                if (length >= 0) {
                    return length;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallback;
    }

    /**
     * Uses the same size table as the Uri overload, keyed on File.length(); a missing file has
     * length 0, so it gets scale 1 and decodeFile returns null.
     */
    public static Bitmap loadBitmapFromFile(File bmpFile) {
        long size = bmpFile.length();
        int scale = 1;
        if (size < 1024 * 1024) { // 小于1M，不做缩放处理
            scale = 1;
        } else if (size > 1024 * 1024 && size < 2 * 1024 * 1024) {
            scale = 2;
        } else if (size > 2 * 1024 * 1024 && size < 4 * 1024 * 1024) {
            scale = 4;
        } else if (size > 4 * 1024 * 1024 && size < 10 * 1024 * 1024) {
            scale = 10;
        } else if (size > 10 * 1024 * 1024 && size < 50 * 1024 * 1024) {
            scale = 50;
        } else if (size > 50 * 1024 * 1024 && size < 100 * 1024 * 1024) {
            scale = 100;
        }
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inPreferredConfig = Bitmap.Config.RGB_565; // 降低图片从ARGB888到RGB565
        ops.inJustDecodeBounds = false;
        if (scale <= 0) {
            ops.inSampleSize = 2;
        } else {
            ops.inSampleSize = scale;
        }
        return BitmapFactory.decodeFile(bmpFile.getAbsolutePath(), ops);
    }

    /**
     * 初始化一起问的浮标
     */
    static public void initActivityImage(final Activity activity, CanDragLayout dragLayout, ImageView iv_yiqiwen) {
        // Reads the homeTabIcon online key, defaulting to empty, which hides the icon. The JSON
        // supplies imgUrl, actionUrl and data; the icon shows only when both imgUrl and actionUrl
        // are non-empty, and invalid JSON hides it too.
        String activitybutton = ConfigManager.getInstance().getKey(activity, "homeTabIcon", "");
        if (TextUtils.isEmpty(activitybutton)) {
            iv_yiqiwen.setVisibility(View.GONE);
            return;
        }

        try {
            JSONObject data = new JSONObject(activitybutton);
            String imgUrl = data.optString("imgUrl", "");//一起问icon
            String actionUrl = data.optString("actionUrl","");
            String activityData = data.optString(("data"),"");

            String content = imgUrl+","+actionUrl+","+activityData;

            if (!(imgUrl.isEmpty() || actionUrl.isEmpty())) {
                // The click is registered on the drag layout, not on the image view.
                dragLayout.setOnDragLayoutClickListener(
                        new CanDragLayout.OnDragLayoutClickListener() {
                            @Override
                            public void onClick() {
                                MobclickAgent.onEvent(activity, "xufu", "点击");

                                if (actionUrl.contains("https://")||actionUrl.contains("http://")){
                                    ActionRouter.getInstance().openUrl(activity, actionUrl);
                                }else{
                                    ActionRouter.getInstance().openModule(activity, actionUrl, activityData);
                                }
                            }
                        }
                );

                ImageLoader2.getInstance().loadUrlImage(activity, imgUrl, iv_yiqiwen, R.drawable.fslp_net_error);
                iv_yiqiwen.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(activity, "xufu", "展示");
            } else {
                iv_yiqiwen.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            iv_yiqiwen.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化一起问的浮标
     */
    static public void initActivityImage(final Activity activity, ImageView iv_yiqiwen) {
        // Reads the activitybutton entry; when it is empty, the view's visibility is left
        // untouched.
        String activitybutton = DataStore.getData(activity, "activitybutton");
        if (TextUtils.isEmpty(activitybutton)) {
            return;
        }

        try {
            JSONObject data = new JSONObject(activitybutton);
            boolean isopen = data.optBoolean("isopen", false);//是否开关
            if (isopen) {//开启
                // startTime and endTime are seconds compared with the current time in seconds,
                // both ends inclusive: start 100 and end 200 show the icon at now 200 but not at
                // 201. Outside the window with isopen set, visibility stays as it was.
                long start = data.optLong("startTime", 0);
                long end = data.optLong("endTime", 0);
                long now = System.currentTimeMillis()/1000;
                if (now >= start && now <= end) {//显示
                    String icon_url = data.optString("iconUrl");//一起问icon
                    final String url = data.optString("url");//跳转地址
                    iv_yiqiwen.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MobclickAgent.onEvent(activity, "xufu", "点击");
                                    // url is captured at setup, so a click opens the address read
                                    // then.
                                    IntentLauncher.launchWebBrowActivity(activity, url);
                                }
                            }
                    );

                    ImageLoader2.getInstance().loadUrlImage(activity, icon_url, iv_yiqiwen, R.drawable.fslp_net_error);
                    iv_yiqiwen.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(activity, "xufu", "展示");
                }
            } else {//关闭
                iv_yiqiwen.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            iv_yiqiwen.setVisibility(View.GONE);
        }
    }


    /**
     * 一起问的入口进行推送控制
     */
    static public void yqwEntryControl(Context context, View view) {
        // Shows the view when the stored fslp_yiqiwen JSON has isOpen true and hides it when that
        // is false, absent or unparsable; an empty entry leaves visibility unchanged.
        String content = DataStore.getData(context, "fslp_yiqiwen");
        String tag="DevLog";
        String log = tag+"   content:"+content;
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(content);
            boolean isOpen = object.optBoolean("isOpen", false);
            if (isOpen){
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            view.setVisibility(View.GONE);
        }
    }

}
