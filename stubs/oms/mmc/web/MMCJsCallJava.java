/* Stand-in for the maker's SDK class oms.mmc.web.MMCJsCallJava: the object added to a WebView as
 * "lingjiWebApp"; each page call is handed to the app's JsInvokeJava bridge. */
package oms.mmc.web;

import android.webkit.JavascriptInterface;

public class MMCJsCallJava {

    private final JsInvokeJava handler;

    public MMCJsCallJava(JsInvokeJava handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void MMCLogout() {
        handler.MMCLogout();
    }

    @JavascriptInterface
    public void MMCCloseWindow() {
        handler.MMCCloseWindow();
    }

    @JavascriptInterface
    public void MMCCloseWindow(String callBackId) {
        handler.MMCCloseWindow(callBackId);
    }

    @JavascriptInterface
    public void MMCOpenWindow(String params) {
        handler.MMCOpenWindow(params);
    }

    @JavascriptInterface
    public void MMCOpenWindow(String params, String callBackId) {
        handler.MMCOpenWindow(params, callBackId);
    }

    @JavascriptInterface
    public void MMCGoto(String params) {
        handler.MMCGoto(params);
    }

    @JavascriptInterface
    public void MMCGoto(String params, String callBackId) {
        handler.MMCGoto(params, callBackId);
    }

    @JavascriptInterface
    public void MMCComment() {
        handler.MMCComment();
    }

    @JavascriptInterface
    public void MMCComment(String callBackId) {
        handler.MMCComment(callBackId);
    }

    @JavascriptInterface
    public void MMCShare(String params) {
        handler.MMCShare(params);
    }

    @JavascriptInterface
    public void MMCShare(String params, String callBackId) {
        handler.MMCShare(params, callBackId);
    }

    @JavascriptInterface
    public void MMCLogin() {
        handler.MMCLogin();
    }

    @JavascriptInterface
    public void MMCLogin(String callBackId) {
        handler.MMCLogin(callBackId);
    }

    @JavascriptInterface
    public void MMCRegist() {
        handler.MMCRegist();
    }

    @JavascriptInterface
    public void MMCRegist(String callBackId) {
        handler.MMCRegist(callBackId);
    }

    @JavascriptInterface
    public void MMCDownLoadApp(String callBackId) {
        handler.MMCDownLoadApp(callBackId);
    }

    @JavascriptInterface
    public void MMCDailySign(String params) {
        handler.MMCDailySign(params);
    }

    @JavascriptInterface
    public void MMCDailySign(String params, String callBackId) {
        handler.MMCDailySign(params, callBackId);
    }

    @JavascriptInterface
    public String MMCGetCommonParams() {
        return handler.MMCGetCommonParams();
    }

    @JavascriptInterface
    public String MMCGetCommonParams(String callBackId) {
        return handler.MMCGetCommonParams(callBackId);
    }

    @JavascriptInterface
    public void MMCLocalNotification(String params) {
        handler.MMCLocalNotification(params);
    }

    @JavascriptInterface
    public void MMCLocalNotification(String params, String callBackId) {
        handler.MMCLocalNotification(params, callBackId);
    }

    @JavascriptInterface
    public void QimingShowPaidTipsDialog(String params) {
        handler.QimingShowPaidTipsDialog(params);
    }

    @JavascriptInterface
    public void QimingShowPaidTipsDialog(String params, String callBackId) {
        handler.QimingShowPaidTipsDialog(params, callBackId);
    }

    @JavascriptInterface
    public void showAd() {
        handler.showAd();
    }

    @JavascriptInterface
    public String MMCOnlineGetUserInfo(String clientId) {
        return handler.MMCOnlineGetUserInfo(clientId);
    }

    @JavascriptInterface
    public String MMCOnlineGetUserInfo(String clientId, String callBackId) {
        return handler.MMCOnlineGetUserInfo(clientId, callBackId);
    }

    @JavascriptInterface
    public void MMCOnlinePay(String orderInfo) {
        handler.MMCOnlinePay(orderInfo);
    }

    @JavascriptInterface
    public void MMCOnlinePay(String orderInfo, String callBackId) {
        handler.MMCOnlinePay(orderInfo, callBackId);
    }

    @JavascriptInterface
    public void QimingDashiMsg(String userInfo) {
        handler.QimingDashiMsg(userInfo);
    }

    @JavascriptInterface
    public void QimingDashiMsg(String userInfo, String callBackId) {
        handler.QimingDashiMsg(userInfo, callBackId);
    }

    @JavascriptInterface
    public void QimingAskForWechat(String userInfo) {
        handler.QimingAskForWechat(userInfo);
    }

    @JavascriptInterface
    public void QimingAskForWechat(String userInfo, String callBackId) {
        handler.QimingAskForWechat(userInfo, callBackId);
    }

    @JavascriptInterface
    public void MMCOnlineUserInfo(String userInfo) {
        handler.MMCOnlineUserInfo(userInfo);
    }

    @JavascriptInterface
    public void MMCOnlineUserInfo(String userInfo, String callBackId) {
        handler.MMCOnlineUserInfo(userInfo, callBackId);
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        return handler.getDeviceInfo();
    }

    @JavascriptInterface
    public String getDeviceInfo(String callBackId) {
        return handler.getDeviceInfo(callBackId);
    }

    @JavascriptInterface
    public String getAppInfo() {
        return handler.getAppInfo();
    }

    @JavascriptInterface
    public String getAppInfo(String functionName) {
        return handler.getAppInfo(functionName);
    }

    @JavascriptInterface
    public String getUserInfo() {
        return handler.getUserInfo();
    }

    @JavascriptInterface
    public String getUserInfo(String functionName) {
        return handler.getUserInfo(functionName);
    }

    @JavascriptInterface
    public String getLastUserInfoFromApp() {
        return handler.getLastUserInfoFromApp();
    }

    @JavascriptInterface
    public String getLastUserInfoFromApp(String functionName) {
        return handler.getLastUserInfoFromApp(functionName);
    }
}
