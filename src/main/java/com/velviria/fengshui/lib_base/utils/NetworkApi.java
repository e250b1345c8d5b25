/*
 * Builds and sends HTTP requests with OkGo and passes the results to the caller's callbacks. Two
 * calls go to a bazi algorithm service, sending signed headers from PayApi.genDefaultHeads and
 * turning an int gender into "male" or "female". One call fetches a master list, two read and
 * claim coupons using the logged-in user's token from LoginManager, and one fetches the lamp list
 * through LampApi. Requests run asynchronously, so each method returns before its callback fires.
 */
package com.velviria.fengshui.lib_base.utils;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvavan.mingdeng.http.LampApi;
import com.talvavan.pay.http.PayApi;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.c.e_2;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.fengshui.lib_base.bean.CouponListResponse;
import com.velviria.fengshui.lib_base.bean.CouponResponse;
import com.velviria.fengshui.lib_base.bean.MasterListBean;
import com.velviria.fengshui.lib_base.core.ApiHost;
import com.velviria.fengshui.lib_base.core.CouponCallback;
import com.velviria.talvavan.login.core.LoginManager;

import oms.mmc.util.LogUtil;

import org.json.JSONObject;

public class NetworkApi extends ApiHost {

    /**
     * Gender 1 maps to "male"; 0 and every other value stay "female". The birthday sent is the
     * date without its last two characters, so a 10-character date string keeps its first 8.
     */
    public static void getDayYunshi(String name, String date, int gender, com.lzy.okgo.c.f_2 callback) {
        String sex = "female";
        switch (gender) {
            case 1:
                sex = "male";
                break;
            case 0:
                sex = "female";

                break;
        }
        // A date shorter than two characters throws StringIndexOutOfBoundsException here, before
        // any request is built.
        String newDate = date.substring(0, date.length() - 2);

        // The header helper receives the same host, method and path as the URL, so a changed
        // endpoint must be changed in both places.
        GetRequest getRequest = OkGo.get("https://api.bazi-algorithm.example/algorithm/v1/bazi/yunshi")
                .headers(PayApi.genDefaultHeads("api.bazi-algorithm.example", HttpMethod.GET.toString(), "/algorithm/v1/bazi/yunshi"));
        getRequest.params("name", name);
        getRequest.params("birthday", newDate);
        getRequest.params("gender", sex);
        getRequest.params("mmc_lang", "zh_cn");
        // REQUEST_FAILED_READ_CACHE asks the network first and uses a cached response only when
        // the request fails.
        getRequest.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        getRequest.execute(callback);
    }

    /**
     * Asks for 3 entries and delivers the result to the callback typed as MasterListBean.
     */
    public static void getMasterList(e_2<MasterListBean> callback) {
        GetRequest<MasterListBean> request = OkGo.<MasterListBean>get("https://api.master-consult.example/high_service/teacher")
                .params("size", 3)
                .cacheMode(CacheMode.VALID_FOR_TODAY)
                .cacheTime(1L);
        request.execute(callback);
    }

    /**
     * 获取我的灯火列表
     */
    public static void getMyLampList() {
        // Uses the application-wide context from FslpBaseApplication rather than an Activity.
        LampApi.getMyLampList(FslpBaseApplication.baseApplication, new StringCallback() {
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    public static void getYqwCouPonList(e_2<CouponListResponse> callback) {
        // The token comes from the current login session. Both coupon calls send it as uc_token,
        // together with platform 3 and channel fslp_copy.
        String uc_token = LoginManager.getMsgHandler().getToken();
        GetRequest<CouponListResponse> getRequest = OkGo.get(getBaseUrl() + "/coupon/app/user_coupons");
        getRequest.params("platform", 3);
        getRequest.params("channel", "fslp_copy");
        getRequest.params("uc_token", uc_token);
        getRequest.execute(callback);
    }

    /**
     * Claims a coupon of the given type. Every outcome reaches callback, when it is non-null, with
     * that same type argument.
     */
    public static void getYqwCoupon(int type, Activity activity, CouponCallback callback) {
        String uc_token = LoginManager.getMsgHandler().getToken();
        PostRequest<String> postRequest = OkGo.<String>post(getBaseUrl() + "/coupon/app/recevice_coupons");
        postRequest.params("uc_token", uc_token);
        postRequest.params("platform", 3);
        postRequest.params("type", type);
        postRequest.params("channel", "fslp_copy");
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed twice: JSONObject reads the code field and Gson reads the
                // full CouponResponse. A missing or non-int code, or malformed JSON, throws into
                // the catch and becomes onError. Only code 1 reaches onSuccess.
                String resultJson = response.body();
                String logText = "优惠券response为：" + resultJson;
                try {
                    if (resultJson != null) {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        int code = jsonObject.getInt("code");
                        Gson gson = new Gson();
                        CouponResponse couponResponse = gson.fromJson(resultJson, CouponResponse.class);
                        if (code == 1) {// 1 请求成功
                            if (callback != null) {
                                callback.onSuccess(type, couponResponse);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(type);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(type);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("日志", "解析失败：" + e.getLocalizedMessage());
                    if (callback != null) {
                        callback.onError(type);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(activity, "领券失败", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onError(type);
                }
            }
        });
    }

    /**
     * Uses the same gender mapping as getDayYunshi, but sends the date unchanged and passes year
     * and type through as given.
     */
    public static void getYunChenREquest(String name, String date, int gender, String type1, String type2, StringCallback callback) {
        String sex = "female";
        switch (gender) {
            case 1:
                sex = "male";
                break;
            case 0:
                sex = "female";

                break;
        }

        GetRequest getRequest = OkGo.get("https://api.bazi-algorithm.example/algorithm/v1/bazi/paipan")
                .headers(PayApi.genDefaultHeads("api.bazi-algorithm.example", HttpMethod.GET.toString(), "/algorithm/v1/bazi/paipan"));
        getRequest.params("name", name);
        getRequest.params("birthday", date);
        getRequest.params("gender", sex);
        getRequest.params("year", type1);
        getRequest.params("type", type2);
        getRequest.params("mmc_lang", "zh_cn");
        getRequest.cacheMode(CacheMode.VALID_FOR_TODAY);
        getRequest.cacheTime(2);
        getRequest.execute(callback);
    }

    /**
     * Base host shared by both coupon endpoints.
     */
    private static String getBaseUrl() {
        return "https://api.master-consult.example";
    }

}
