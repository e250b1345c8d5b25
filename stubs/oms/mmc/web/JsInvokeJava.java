/* Stand-in for the maker's SDK interface oms.mmc.web.JsInvokeJava: the calls a web page makes into
 * the app through the "lingjiWebApp" bridge (each with an optional JavaScript callback id). */
package oms.mmc.web;

public interface JsInvokeJava {

    void MMCLogout();
    void MMCCloseWindow();
    void MMCCloseWindow(String callBackId);
    void MMCOpenWindow(String params);
    void MMCOpenWindow(String params, String callBackId);
    void MMCGoto(String params);
    void MMCGoto(String params, String callBackId);
    void MMCComment();
    void MMCComment(String callBackId);
    void MMCShare(String params);
    void MMCShare(String params, String callBackId);
    void MMCLogin();
    void MMCLogin(String callBackId);
    void MMCRegist();
    void MMCRegist(String callBackId);
    void MMCDownLoadApp(String callBackId);
    void MMCDailySign(String params);
    void MMCDailySign(String params, String callBackId);
    String MMCGetCommonParams();
    String MMCGetCommonParams(String callBackId);
    void MMCLocalNotification(String params);
    void MMCLocalNotification(String params, String callBackId);
    void QimingShowPaidTipsDialog(String params);
    void QimingShowPaidTipsDialog(String params, String callBackId);
    void showAd();
    String MMCOnlineGetUserInfo(String clientId);
    String MMCOnlineGetUserInfo(String clientId, String callBackId);
    void MMCOnlinePay(String orderInfo);
    void MMCOnlinePay(String orderInfo, String callBackId);
    void QimingDashiMsg(String userInfo);
    void QimingDashiMsg(String userInfo, String callBackId);
    void QimingAskForWechat(String userInfo);
    void QimingAskForWechat(String userInfo, String callBackId);
    void MMCOnlineUserInfo(String userInfo);
    void MMCOnlineUserInfo(String userInfo, String callBackId);
    String getDeviceInfo();
    String getDeviceInfo(String callBackId);
    String getAppInfo();
    String getAppInfo(String functionName);
    String getUserInfo();
    String getUserInfo(String functionName);
    String getLastUserInfoFromApp();
    String getLastUserInfoFromApp(String functionName);
}
