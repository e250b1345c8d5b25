/* Stand-in for the maker's SDK class oms.mmc.web.JsCallJavaHandler: the default app side of the web
 * bridge. It closes, opens and redirects pages, answers the device, app and common-parameter
 * queries from this device, and dispatches V2 JSON messages to the same methods. Sign-in, share,
 * pay and ad calls are plain stand-ins: the user stays signed out, a share or pay reports cancel
 * (status 0) to the page's callback, no ad is shown. */
package oms.mmc.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

import oms.mmc.app.WebBrowserActivity;

public class JsCallJavaHandler implements JsInvokeJava, JsMessageReceiver {

    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:MMCWKEventWeb.callJsFunc('%s', '%s');";

    protected Activity activity;
    protected Context context;
    protected Class<?> payActClass;
    protected WebView webView;
    protected WebIntentParams intentParams;

    public JsCallJavaHandler(Activity activity, Class<?> payActClass, WebView webView, WebIntentParams intentParams) {
        setData(activity, payActClass, webView, intentParams);
    }

    public void setData(Activity activity, Class<?> payActClass, WebView webView, WebIntentParams intentParams) {
        this.activity = activity;
        this.context = activity;
        this.payActClass = payActClass;
        this.webView = webView;
        this.intentParams = intentParams;
    }

    /** Sends {status, data} to the page's callback function, if the page named one. */
    protected void callJs(String callBackId, int status, JSONObject data) {
        if (TextUtils.isEmpty(callBackId) || webView == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        final String json = result.toString().replace("\\", "\\\\").replace("'", "\\'");
        final String script = intentParams != null && !TextUtils.isEmpty(intentParams.getNwVersion())
                ? String.format(JS_HANDLE_MESSAGE_FROM_JAVA, callBackId, json)
                : "javascript:" + callBackId + "('" + json + "')";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    /** A page passes either a bare URL or a JSON object with a "url" field. */
    private static String urlOf(String params) {
        if (params == null) {
            return null;
        }
        String trimmed = params.trim();
        if (trimmed.startsWith("{")) {
            try {
                return new JSONObject(trimmed).optString("url", null);
            } catch (JSONException e) {
                return null;
            }
        }
        return trimmed;
    }

    @Override
    public void MMCLogout() {
        MMCLogin(null);
    }

    @Override
    public void MMCCloseWindow() {
        MMCCloseWindow(null);
    }

    @Override
    public void MMCCloseWindow(String callBackId) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void MMCOpenWindow(String params) {
        MMCOpenWindow(params, null);
    }

    @Override
    public void MMCOpenWindow(String params, String callBackId) {
        String url = urlOf(params);
        if (activity != null && !TextUtils.isEmpty(url)) {
            WebBrowserActivity.goBrowser(activity, url, intentParams == null ? "" : intentParams.getAppSpell(), null);
            callJs(callBackId, 1, null);
        }
    }

    @Override
    public void MMCGoto(String params) {
        MMCGoto(params, null);
    }

    @Override
    public void MMCGoto(String params, String callBackId) {
        final String url = urlOf(params);
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
            callJs(callBackId, 1, null);
        }
    }

    @Override
    public void MMCComment() {
        MMCComment(null);
    }

    @Override
    public void MMCComment(String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public void MMCShare(String params) {
        MMCShare(params, null);
    }

    @Override
    public void MMCShare(String params, String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public void MMCLogin() {
        MMCLogin(null);
    }

    @Override
    public void MMCLogin(String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public void MMCRegist() {
        MMCRegist(null);
    }

    @Override
    public void MMCRegist(String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public void MMCDownLoadApp(String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public void MMCDailySign(String params) {
        MMCDailySign(params, null);
    }

    @Override
    public void MMCDailySign(String params, String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public String MMCGetCommonParams() {
        return MMCGetCommonParams(null);
    }

    @Override
    public String MMCGetCommonParams(String callBackId) {
        JSONObject json = new JSONObject();
        try {
            if (intentParams != null) {
                json.put("channel", intentParams.getChannel());
                json.put("appSpell", intentParams.getAppSpell());
                json.put("productId", intentParams.getProductId());
                json.put("isgm", intentParams.isgm());
            }
            json.put("version", versionName(activity));
        } catch (JSONException ignored) {
        }
        callJs(callBackId, 1, json);
        return json.toString();
    }

    @Override
    public void MMCLocalNotification(String params) {
        MMCLocalNotification(params, null);
    }

    @Override
    public void MMCLocalNotification(String params, String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public void QimingShowPaidTipsDialog(String params) {
        QimingShowPaidTipsDialog(params, null);
    }

    @Override
    public void QimingShowPaidTipsDialog(String params, String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public void showAd() {
    }

    @Override
    public String MMCOnlineGetUserInfo(String clientId) {
        return MMCOnlineGetUserInfo(clientId, null);
    }

    @Override
    public String MMCOnlineGetUserInfo(String clientId, String callBackId) {
        return getUserInfo(callBackId);
    }

    @Override
    public void MMCOnlinePay(String orderInfo) {
        MMCOnlinePay(orderInfo, null);
    }

    @Override
    public void MMCOnlinePay(String orderInfo, String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public void QimingDashiMsg(String userInfo) {
        QimingDashiMsg(userInfo, null);
    }

    @Override
    public void QimingDashiMsg(String userInfo, String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public void QimingAskForWechat(String userInfo) {
        QimingAskForWechat(userInfo, null);
    }

    @Override
    public void QimingAskForWechat(String userInfo, String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public void MMCOnlineUserInfo(String userInfo) {
        MMCOnlineUserInfo(userInfo, null);
    }

    @Override
    public void MMCOnlineUserInfo(String userInfo, String callBackId) {
        callJs(callBackId, 0, null);
    }

    @Override
    public String getDeviceInfo() {
        return getDeviceInfo(null);
    }

    @Override
    public String getDeviceInfo(String callBackId) {
        JSONObject json = new JSONObject();
        try {
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("system", "android");
            json.put("systemVersion", Build.VERSION.RELEASE);
        } catch (JSONException ignored) {
        }
        callJs(callBackId, 1, json);
        return json.toString();
    }

    @Override
    public String getAppInfo() {
        return getAppInfo(null);
    }

    @Override
    public String getAppInfo(String functionName) {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", activity == null ? "" : activity.getPackageName());
            json.put("version", versionName(activity));
        } catch (JSONException ignored) {
        }
        callJs(functionName, 1, json);
        return json.toString();
    }

    /** Signed out: the user info is empty. */
    @Override
    public String getUserInfo() {
        return getUserInfo(null);
    }

    @Override
    public String getUserInfo(String functionName) {
        JSONObject json = new JSONObject();
        callJs(functionName, 0, json);
        return json.toString();
    }

    @Override
    public String getLastUserInfoFromApp() {
        return getLastUserInfoFromApp(null);
    }

    @Override
    public String getLastUserInfoFromApp(String functionName) {
        return getUserInfo(functionName);
    }

    private static String versionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** V2 message: {"methodName", "params", "callBackID"} calls the method of that name. */
    @Override
    public void postMessage(String message) {
        try {
            JSONObject object = new JSONObject(message);
            String methodName = object.getString("methodName");
            String params = object.optString("params");
            String callBackId = object.optString("callBackID");
            boolean haveParams = !TextUtils.isEmpty(params) && !"{}".equals(params);
            boolean haveCallBack = !TextUtils.isEmpty(callBackId);
            Method method;
            if (haveParams && haveCallBack) {
                method = getClass().getMethod(methodName, String.class, String.class);
                method.invoke(this, params, callBackId);
            } else if (haveParams || haveCallBack) {
                method = getClass().getMethod(methodName, String.class);
                method.invoke(this, haveParams ? params : callBackId);
            } else {
                method = getClass().getMethod(methodName);
                method.invoke(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
