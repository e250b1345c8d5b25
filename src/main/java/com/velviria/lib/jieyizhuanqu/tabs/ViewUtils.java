package com.velviria.lib.jieyizhuanqu.tabs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;

import com.velviria.lib.jieyizhuanqu.bean.JieYiWebIntentParams;
import com.velviria.lib.jieyizhuanqu.bridge.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;

public class ViewUtils {

    /**
     * find view by id
     *
     * @param activity the activity
     * @param id       the view id
     * @param <T>      the view's sub class
     */
    public static <T extends View> T findView(Activity activity, @IdRes int id) {
        try {
            return (T) activity.findViewById(id);
        } catch (ClassCastException ex) {
            throw new ClassCastException(ex.getMessage());
        }
    }

    /**
     * find view by id & set click listener
     *
     * @param activity the activity
     * @param id       the view id
     * @param listener the click listener
     * @param <T>      the view's sub class
     */
    public static <T extends View> T findView(Activity activity, @IdRes int id, View.OnClickListener listener) {
        try {
            View view = activity.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
            return (T) view;
        } catch (ClassCastException ex) {
            throw new ClassCastException();
        }
    }

    /**
     * find view by id
     *
     * @param view the view
     * @param id   the view id
     * @param <T>  the view's sub class
     */
    public static <T extends View> T findView(View view, @IdRes int id) {
        try {
            return (T) view.findViewById(id);
        } catch (ClassCastException ex) {
            throw new ClassCastException(ex.getMessage());
        }
    }

    /**
     * find view  by id & set listener
     *
     * @param view     the fathers view who has this view
     * @param id       the view id
     * @param listener the click listener
     * @param <T>      the view's sub class
     */
    public static <T extends View> T findView(View view, @IdRes int id, View.OnClickListener listener) {
        try {
            View childView = view.findViewById(id);
            if (childView != null) {
                childView.setOnClickListener(listener);
            }
            return (T) childView;
        } catch (ClassCastException ex) {
            throw new ClassCastException();
        }
    }


    public static JieYiWebIntentParams getWebParams(String inputUrl) {
        return getWebParams(inputUrl, false);
    }

    /**
     * 根据渠道配置生成网页参数
     *
     * @param inputUrl 为空时不设置url
     */
    public static JieYiWebIntentParams getWebParams(String inputUrl, boolean isNeedHead) {
        // Builds payment and page parameters from the channel configuration held by JieYiManager.
        JieYiWebIntentParams webParams = new JieYiWebIntentParams();
        JieYiConfig callModel = JieYiManager.getInstant().getCallModel();
        // getChannel() must not be null, because String.concat throws NullPointerException on a
        // null argument.
        webParams.setAppSpell("jyzq_".concat(callModel.getChannel()));
        webParams.setChannel(callModel.getChannel());
        webParams.setEnabWxPay(callModel.getEnabWxPay());
        webParams.setWxV3(callModel.getIsWxV3());
        webParams.setEnableAliPay(callModel.getEnableAliPay());
        webParams.setNeedHead(isNeedHead);
        if (callModel.getEnabUnionPay()) {
            webParams.setEnabUnionPay(true);
            int aInt = Build.VERSION.SDK_INT;
            // Only on API level 24 and above; level 23 and below keep the default.
            if (aInt > 23) {
                webParams.setUseAndroidM(true);
            }

        } else {
            webParams.setEnabUnionPay(false);
        }

        // The product id and the pay version "200" are set only for non-GM configs. GM configs
        // keep the defaults of JieYiWebIntentParams.
        if (!callModel.getIsGm()) {
            webParams.setIsgm(callModel.getIsGm());
            webParams.setProductId(JieYiManager.getInstant().getCallModel().getProductId());
            webParams.setOnlinePayVersion("200");
        }

        // A null or empty url leaves the params' url unset rather than set to "".
        if (!TextUtils.isEmpty(inputUrl)) {
            webParams.setUrl(inputUrl);
        }
        return webParams;
    }

    /**
     * 显示Toast
     *
     * @param text_id  String ID
     * @param duration toast 显示时间
     */
    public static void jieYiToast(Context context, int text_id, int duration) {
        Toast.makeText(context, text_id, duration).show();
    }

    /**
     * 显示Toast
     *
     * @param text     string文字
     * @param duration toast 显示时间
     */
    public static void jieYiToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Registration failures are only logged. The action string must match the one used by the
     * sender of the user-change broadcast.
     */
    public static void registerUserChangeCast(Context mContext, BroadcastReceiver reloadReceiver) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.velviria.jieyizhuanqu.action.userchange");
            mContext.registerReceiver(reloadReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException. It is
     * swallowed here, so repeated calls are harmless.
     */
    public static void unRegisterUserChangeCast(Context mContext, BroadcastReceiver reloadReceiver) {
        try {
            mContext.unregisterReceiver(reloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
