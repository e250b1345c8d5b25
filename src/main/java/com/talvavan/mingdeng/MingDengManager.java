/*
 * Process-wide singleton that carries the host app's configuration into the lamp module. It holds
 * app and pay identifiers, the user's data and feature flags. It also holds the MdClickHandler
 * through which the module hands navigation, VIP, offering and payment actions back to the host.
 * Screens read it through getInstance, and goToMingDeng opens MDMainActivity.
 */
package com.talvavan.mingdeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.mingdeng.model.UserData;
import com.talvavan.mingdeng.http.LampApi;
import com.talvavan.pay.model.PayParams;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class MingDengManager {

    private static MingDengManager instance = null;

    private MdClickHandler mdClickHandler;

    public MdClickHandler getMdClickHandler() {
        return mdClickHandler;
    }

    public void setMdClickHandler(MdClickHandler mdClickHandler) {
        this.mdClickHandler = mdClickHandler;
    }

    private String appid;
    private String appidV3;
    private String payid;
    /**
     * Default true; MDMainActivity also requires the remote isShow flag before showing the online
     * lamp action.
     */
    private boolean showOnlineLamp = true;
    /**
     * Starts as an empty UserData, so readers such as GongYiWishActivity get an object without a
     * null check unless setUserData is given null.
     */
    private UserData userData = new UserData();
    private boolean showQiFuTai = false;

    private boolean openVipFunc = true;

    /**
     * Chainable like the other set methods that return this, so the host can configure several
     * flags in one expression.
     */
    public MingDengManager setOpenVipFunc(boolean openVipFunc) {
        this.openVipFunc = openVipFunc;
        return this;
    }

    public boolean isOpenVipFunc() {
        return openVipFunc;
    }

    private MingDengManager() {

    }

    /**
     * Creates the instance lazily; synchronized so concurrent first calls cannot build two.
     * setInstance bypasses this and can replace or clear it.
     */
    public static synchronized MingDengManager getInstance() {
        if (instance == null) {
            instance = new MingDengManager();
        }
        return instance;
    }

    public static void setInstance(MingDengManager instance) {
        MingDengManager.instance = instance;
    }


    public void goToMingDeng(Context context,String data){
        Intent intent = new Intent(context, MDMainActivity.class);
        // Needed when the caller passes a non-Activity context, from which Android only starts
        // activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read by MDMainActivity as its "data" extra and passed on to the lamp list fragment.
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppidV3() {
        return appidV3;
    }

    public void setAppidV3(String appidV3) {
        this.appidV3 = appidV3;
    }


    public UserData getUserData() {
        return userData;
    }

    public MingDengManager setUserData(UserData userData) {
        this.userData = userData;
        return this;
    }

    public boolean isShowOnlineLamp() {
        return showOnlineLamp;
    }

    public MingDengManager setShowOnlineLamp(boolean showOnlineLamp) {
        this.showOnlineLamp = showOnlineLamp;
        return this;
    }

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public boolean isShowQiFuTai() {
        return showQiFuTai;
    }

    public MingDengManager setShowQiFuTai(boolean showQiFuTai) {
        this.showQiFuTai = showQiFuTai;
        return this;
    }

    /**
     * Callbacks supplied by the host app, which the module calls to open a URL, go to VIP, make an
     * offering for a lamp or start a payment.
     */
    public interface MdClickHandler{

        void openUrl(Context context, String url);

        void goToVip(Context context, String url);

        void clickGongFeng(Context activity, LampModel model);

        void pay(Activity activity, PayParams data);
    }

    /**
     * Sends an order sync request; the success callback is empty and no failure handling is
     * attached, so the result leaves no trace here.
     */
    public void syncOrder(Context context){
           LampApi.syncOrder(context, new StringCallback(){
               @Override
               public void onSuccess(Response<String> response) {
               }
           });
    }
}
