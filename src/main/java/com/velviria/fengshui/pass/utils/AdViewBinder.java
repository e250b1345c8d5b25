/*
 * Binds remotely configured promotions to views. Each public method reads one JSON string from
 * ConfigManager by key, parses it, sets visibility, loads an image or text, and installs a click
 * handler. The date window in isAdActive gates the marquee and both house-analysis ads, while the
 * mine-page entry uses an "isOpen" flag instead. Clicks go through openAdTarget, which sends web
 * links to the in-app browser and everything else to MessageActionHandler.openMoudle as a module
 * name. Each method wraps its work in a catch, so a malformed config string is logged rather than
 * thrown to the caller.
 */
package com.velviria.fengshui.pass.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import calravio.talvavan.com.lib.weight.CanDragLayout;
import com.velviria.fengshui.pass.view.MarQueeView;
import com.velviria.fengshui.pass.view.MineItemView;
import com.velviria.huangli.util.TongjiUtils;

import mmc.image.ImageLoader2;

import oms.mmc.config.ConfigManager;
import oms.mmc.util.LogUtil;

import org.json.JSONObject;

public class AdViewBinder {

    /**
     * Both bounds are inclusive, so the result is true only when start <= now <= end, with each
     * bound converted to epoch milliseconds by DateUtils.getDate. For example, a "now" exactly
     * equal to endTime still counts as active.
     */
    private static boolean isWithinDateRange(String startTimeString, String endTimeString) {
        long currentTime = System.currentTimeMillis();
        long startTime = DateUtils.getDate(startTimeString);
        long endTime = DateUtils.getDate(endTimeString);
        return startTime <= currentTime && currentTime <= endTime;
    }

    /**
     * Missing "startTime" or "endTime" fields come back from optString as empty strings and are
     * still passed on to the date parser.
     */
    private static boolean isAdActive(JSONObject o) {
        return isWithinDateRange(o.optString("startTime"), o.optString("endTime"));
    }

    private static void openAdTarget(Activity activity, JSONObject adObject) {
        String url = adObject.optString("url");
        String data = adObject.optString("data");
        // This is a substring test, so any url containing "http" anywhere opens in the web
        // browser. A value like "open_bazi" is instead treated as a module name and, together with
        // "data", goes to openMoudle, which calls IntentLauncher.launchBazipaipan for that name.
        if (url.contains("http")) {
            IntentLauncher.launchWebBrowActivity(activity, url);
        } else {
            MessageActionHandler.openMoudle(activity, url, data);
        }
    }

    public static void setMarQueeViewAd(final Activity activity, final MarQueeView marQueeView) {
        try {
            // The empty-string default passed here, or an empty stored value, hides the marquee.
            final String notiAd = ConfigManager.getInstance().getKey(activity, "open_noti_ad", "");
            if (TextUtils.isEmpty(notiAd)) {
                marQueeView.setVisibility(View.GONE);
            } else {
                final JSONObject adObject = new JSONObject(notiAd);
                final String title = adObject.optString("title");

                // The marquee is shown only when the date window is open and a title exists;
                // otherwise it stays hidden.
                if (isAdActive(adObject) && !TextUtils.isEmpty(title)) {
                    marQueeView.setVisibility(View.VISIBLE);
                    marQueeView.setText(title);
                    // The listener is attached to the inner mMarQueeHsv view, not to the
                    // MarQueeView itself.
                    marQueeView.mMarQueeHsv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAdTarget(activity, adObject);
                        }
                    });
                } else {
                    marQueeView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception, including a JSONException from bad config, hides the marquee. The two
            // house-analysis ads below instead leave visibility unchanged on failure.
            e.printStackTrace();
            marQueeView.setVisibility(View.GONE);
        }
    }

    public static void setBaZhaiBottomAd(final Activity activity, final ImageView imgV) {
        try {
            final String baZhaiAd = ConfigManager.getInstance().getKey(activity, "open_bazhai_bottom_ad", "");
            // With no config, the image's current visibility is left as it was.
            if (!TextUtils.isEmpty(baZhaiAd)) {
                final JSONObject adObject = new JSONObject(baZhaiAd);

                // An expired or not-yet-started ad hides the image and returns before any image
                // load or listener setup.
                if (!isAdActive(adObject)) {
                    imgV.setVisibility(View.GONE);
                    return;
                }

                imgV.setVisibility(View.VISIBLE);

                String imgUrl = adObject.optString("img");
                ImageLoader2.getInstance().loadUrlImage(activity, imgUrl, imgV, 0);
                imgV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAdTarget(activity, adObject);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as setBaZhaiBottomAd but uses key "open_bazhai_ad". It toggles the
     * container's visibility while the image loads into the child imgV, and clicks arrive through
     * CanDragLayout's OnDragLayoutClickListener rather than a View click listener.
     */
    public static void setBaZhaiDetailAd(final Activity activity, final CanDragLayout dragLayout,
                                         final ImageView imgV) {
        try {
            final String bazhaiAd = ConfigManager.getInstance().getKey(activity, "open_bazhai_ad", "");
            if (!TextUtils.isEmpty(bazhaiAd)) {
                final JSONObject adObject = new JSONObject(bazhaiAd);


                if (!isAdActive(adObject)) {
                    dragLayout.setVisibility(View.GONE);
                    return;
                }

                dragLayout.setVisibility(View.VISIBLE);

                String imgUrl = adObject.optString("img");
                ImageLoader2.getInstance().loadUrlImage(activity, imgUrl, imgV, 0);
                dragLayout.setOnDragLayoutClickListener(new CanDragLayout.OnDragLayoutClickListener() {
                    @Override
                    public void onClick() {
                        openAdTarget(activity, adObject);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLookWx(final Activity activity, final MineItemView mineItemView) {
        try {
            final String mineWxAd = ConfigManager.getInstance().getKey(activity, "open_mine_wx", "");
            if (!TextUtils.isEmpty(mineWxAd)) {
                JSONObject adObject = new JSONObject(mineWxAd);

                String isOpen = adObject.optString("isOpen");
                // "isOpen" must equal "yes" exactly, and no date window applies. Any other value,
                // including a missing field, hides the item.
                if (!"yes".equals(isOpen)) {
                    mineItemView.setVisibility(View.GONE);
                    return;
                }

                mineItemView.setVisibility(View.VISIBLE);

                String img = adObject.optString("img");
                String title = adObject.optString("title");
                String content = adObject.optString("content");
                String url = adObject.optString("url");

                ImageLoader2.getInstance().loadUrlImage(activity, img, mineItemView.getIconIv(), 0);
                mineItemView.getTitleTv().setText(title);
                mineItemView.getContentTv().setText(content);
                // The url always opens in the web browser here, without the "http" check that
                // openAdTarget performs.
                mineItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentLauncher.launchWebBrowActivity(activity, url);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the home entry image under key "fslp_home_qfmd". With no config, a click sends
     * {"modulename":"none_qfmd"} to openInnerMoudleAd, which parses it and calls openMoudle,
     * reaching MingDengManager.goToMingDeng with empty data.
     */
    public static void setHomeCbg(final Activity activity, final ImageView imgV) {
        final MessageActionHandler handler = new MessageActionHandler();

        try {
            String key = ConfigManager.getInstance().getKey(activity, "fslp_home_qfmd", "");
            View.OnClickListener listener = null;

            if (TextUtils.isEmpty(key)) {
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TongjiUtils.addTongji(activity, "V381_xuyuandeng_diandeng");
                        LogUtil.e("统计", "许愿灯入口");
                        handler.openInnerMoudleAd(activity, "{\"modulename\":\"none_qfmd\"}");
                    }
                };
            } else {
                JSONObject adObject = new JSONObject(key);
                final String isOpen = adObject.optString("isOpen");
                final String img = adObject.optString("imgUrl");
                final String action = adObject.optString("action");
                final String content = adObject.optString("content");

                // "0" hides the image, but the method keeps going, so the image may still be
                // loaded and a listener still set.
                if ("0".equals(isOpen)) {
                    imgV.setVisibility(View.GONE);
                }
                // The image is replaced only when "imgUrl" is non-empty, with
                // R.drawable.fslp_luopan_qfmd_ic passed as the fallback drawable.
                if (!TextUtils.isEmpty(img)) {
                    ImageLoader2.getInstance().loadUrlImage(activity, img, imgV, R.drawable.fslp_luopan_qfmd_ic);
                }

                // Without an action the method returns before setOnClickListener, leaving whatever
                // click listener the view already had.
                if (TextUtils.isEmpty(action)) {
                    return;
                }

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Action "102" treats content as a URL for the in-app browser. Action
                        // "110" treats content as module JSON such as
                        // {"modulename":"...","data":"..."}. Any other code shows a toast.
                        if ("102".equals(action)) {
                            handler.openInnerUrl(activity, content);
                        } else if ("110".equals(action)) {
                            handler.openInnerMoudleAd(activity, content);
                        } else {
                            CommonUtils.toast(activity.getBaseContext(), "暂无此功能，敬请期待！");
                        }
                    }
                };
            }
            imgV.setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the default MingDeng entry listener is installed, so the image
            // stays clickable.
            imgV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.openInnerMoudleAd(activity, "{\"modulename\":\"none_qfmd\"}");
                }
            });
        }
    }


}
