/*
 * Sends the collection app's HTTP requests through OkGo, all through one lazily created singleton.
 * Each method builds its URL from the host chosen by AppConfig.Debug, attaches headers from
 * buildHeaders, which carry device and app details plus a signed Authorization made from the
 * method, date and path, and passes the response to the caller's StringCallback. Settings read in
 * the constructor are fixed at first use, but the access token is read from AppPrefs on every
 * request. getDaxianList is the only call that skips the signed headers.
 */
package com.velviria.cangbaoge.helper;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PatchRequest;
import com.lzy.okgo.request.PostRequest;
import com.velviria.cangbaoge.net.BaseApiClient;
import com.velviria.talvavan.login.core.LoginManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import oms.mmc.util.DeviceUtil;

public class GoodsApiClient extends BaseApiClient {
    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile GoodsApiClient instance;
    /**
     * Evaluated once when the class loads, so it keeps whichever host AppConfig.Debug selected at
     * that moment.
     */
    public static String DA_XIAN_LIST = AppConfig.Debug ? "http://sandbox-pray.example/api/v4/treasure/god" : "https://pray.example/api/v4/treasure/god";
    private Context context;
    private String channel;
    public String HTTP_TAG = "HTTP_TAG";
    private String appId;
    private String language;
    private String packageName;
    private String deviceSn;
    private final String appVersionName;
    private final String appPackage;
    private String accessToken;

    /**
     * Channel, app id, device id and version are copied once here, so later changes to AppConfig
     * are not seen by this instance.
     */
    private GoodsApiClient(Context context) {
        this.context = context;
        channel = AppConfig.getInstance(context).getChannel();
        appId = AppConfig.getInstance(context).getAppId();
        language = context.getResources().getConfiguration().locale.getLanguage();
        packageName = context.getPackageName();
        deviceSn = DeviceUtil.getUUID(context);
        appVersionName = com.lzy.okgo.g.f_2.getAppVersionName(context);
        appPackage = context.getApplicationContext().getPackageName();
        accessToken = AppPrefs.getAccessToken(context);
    }

    public static GoodsApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (GoodsApiClient.class) {
                if (instance == null) {
                    instance = new GoodsApiClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * The Date header and the Authorization signature use the same dateGMTString, so the signed
     * time matches the time that is sent.
     */
    private HttpHeaders buildHeaders(String hostWithOutHttp, String method, String requestUri) {
        HttpHeaders headers = new HttpHeaders();
        headers.put("mmc-appid", appId);
        headers.put("mmc-platform", "Android");
        headers.put("mmc-channel", channel);
        // The country code, not the language, decides the value: "CN" gives "zh_cn", while "US" is
        // sent as "US" unchanged.
        headers.put("mmc-lang", "CN".equals(Locale.getDefault().getCountry()) ? "zh_cn" : Locale.getDefault().getCountry());
        headers.put("mmc-devicesn", deviceSn);
        headers.put("mmc-code-tag", appVersionName);
        headers.put("mmc-operate-tag", appVersionName);
        headers.put("mmc-package", appPackage);

        headers.put("Host", hostWithOutHttp);
        String dateGMTString = HttpUtils.getDateGMTString();
        headers.put("Date", dateGMTString);

        String authHeaderStr = HttpUtils.getAuthHeaderStr(context, method, dateGMTString, requestUri);
        headers.put("Authorization", authHeaderStr);

        // Read fresh from AppPrefs on each call, so a token saved through AppConfig.setAccessToken
        // takes effect on the next request.
        headers.put("access-token", AppPrefs.getAccessToken(context));

        return headers;
    }

    /**
     * 同步用户物品数据
     */
    public void asyncData(com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/user/goods/sync";
        // This PatchRequest is never sent; it is built only so its method name can be passed to
        // the signature. The GET and POST methods below do the same.
        PatchRequest patch = OkGo.patch(url);

        // Tagging every request with the singleton lets OkGo cancel all of them at once by that
        // tag.
        OkGo.<String>patch(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), patch.getMethod().toString(), "/treasure/user/goods/sync"))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callback);
    }

    /**
     * 查询未同步的用户物品数据
     */
    public void checkDataIsAsync(com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/user/goods/unsync";
        GetRequest getRequest = OkGo.get(url);

        OkGo.<String>get(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), getRequest.getMethod().toString(), "/treasure/user/goods/unsync"))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callback);
    }

    /**
     * IF_NONE_CACHE_REQUEST with a two-hour cache time returns a stored response while it is fresh
     * and goes to the network otherwise. The fixed cacheKey is not built from data_version, so
     * calls with different dataVersion values share one cached entry until it expires.
     */
    public void getBaseGoods(String goodsId, String versionTag, int dataVersion, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/virtual/goods";
        GetRequest getRequest = OkGo.get(url);
        OkGo.<String>get(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), getRequest.getMethod().toString(), "/treasure/virtual/goods"))
                .params("data_version", dataVersion)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheKey(url + "v3")
                .cacheTime(TimeUnit.HOURS.toMillis(2))
                .execute(callback);
    }

    /**
     * DEFAULT cache mode makes OkGo follow the HTTP cache headers of the response instead of a
     * fixed lifetime.
     */
    public void getGoodGongQingNumber(String mGoodsId, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/virtual/goods/numbers";
        GetRequest getRequest = OkGo.get(url);
        OkGo.<String>get(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), getRequest.getMethod().toString(), "/treasure/virtual/goods/numbers"))
                .params("goods_id", mGoodsId)
                .cacheMode(CacheMode.DEFAULT)
                .execute(callback);
    }

    public void getGoodShengPinShiWuPrice(int mGoodsId, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/shop/info";
        GetRequest getRequest = OkGo.get(url);
        OkGo.<String>get(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), getRequest.getMethod().toString(), "/treasure/shop/info"))
                .params("shop_goods_id", mGoodsId)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(TimeUnit.HOURS.toMillis(2))
                .execute(callback);
    }

    /**
     * 请求种类列表
     */
    public void getGoodsType(String goodsStatus, int dataVersion, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/virtual/goods/types";
        GetRequest getRequest = OkGo.get(url);
        OkGo.<String>get(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), getRequest.getMethod().toString(), "/treasure/virtual/goods/types"))
                .params("goods_status", goodsStatus)
                .params("data_version", dataVersion)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(TimeUnit.HOURS.toMillis(2))
                .execute(callback);
    }

    /**
     * A POST whose body fields come entirely from the caller's params; the response is never
     * cached.
     */
    public void getShangChengShiWuUrl(HttpParams params, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/shop/order";
        PostRequest postRequest = OkGo.post(url);
        OkGo.<String>post(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), postRequest.getMethod().toString(), "/treasure/shop/order"))
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callback);
    }

    public void getTuiJianShengPin(String belong, int excludeGoodsId, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/ad/goods";
        GetRequest getRequest = OkGo.get(url);
        OkGo.<String>get(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), getRequest.getMethod().toString(), "/treasure/ad/goods"))
                .params("belong", belong)
                .params("exclude_goods_id", excludeGoodsId)
                .cacheMode(CacheMode.DEFAULT)
                .execute(callback);
    }

    /**
     * Sends the passed token under "access_token", while buildHeaders has already put the stored
     * one under "access-token", so the request carries both.
     */
    public void getUserGongQingStatus(String accessToken, String orderId, String userGoodsId, int goodsId, long validTime, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/order/v3/user/goods";
        PostRequest post = OkGo.post(url);
        OkGo.<String>post(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), post.getMethod().toString(), "/treasure/order/v3/user/goods"))
                .headers("access_token", accessToken)
                .params("order_id", orderId)
                .params("user_goods_id", userGoodsId)
                .params("goods_id", goodsId)
                .params("valid_time", validTime)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callback);
    }


    /**
     * Set after buildHeaders under the same "access-token" key, so the caller's token is the one
     * applied last.
     */
    public void getUserGoods(String accessToken, int goodsId, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/user/goods";
        PostRequest post = OkGo.post(url);
        OkGo.<String>post(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), post.getMethod().toString(), "/treasure/user/goods"))
                .headers("access-token", accessToken)
                .params("goods_id", goodsId)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callback);
    }

    public void getUserGoodsWish(String accessToken, String mUserGoodsStatus, int page, int pagesize, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/user/goods/wish";
        GetRequest getRequest = OkGo.get(url);
        OkGo.<String>get(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), getRequest.getMethod().toString(), "/treasure/user/goods/wish"))
                .headers("access-token", accessToken)
                .params("user_goods_status", mUserGoodsStatus)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callback);
    }

    /**
     * Sets "access-token" again from AppPrefs after buildHeaders did the same, so the value does
     * not change.
     */
    public void updateUserWish(HttpParams httpParams, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/user/goods/wish";
        PatchRequest patch = OkGo.patch(url);
        OkGo.<String>patch(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), patch.getMethod().toString(), "/treasure/user/goods/wish"))
                .headers("access-token", AppPrefs.getAccessToken(context))
                .params(httpParams)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callback);
    }

    /**
     * Posts without an extra token header, relying on the "access-token" that buildHeaders reads
     * from AppPrefs.
     */
    public void writeInWish(HttpParams params, com.lzy.okgo.callback.StringCallback callback) {
        String url = getHost(AppConfig.Debug) + "/treasure/user/goods/wish";
        PostRequest postRequest = OkGo.post(url);
        OkGo.<String>post(url)
                .tag(this)
                .headers(buildHeaders(getHostWithOutHttp(), postRequest.getMethod().toString(), "/treasure/user/goods/wish"))
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callback);

    }

    /**
     * 获取大仙列表
     */
    public static void getDaxianList(com.lzy.okgo.callback.StringCallback callback) {
        // A static call that skips buildHeaders, so the request carries no signature or app
        // headers; the user id comes from LoginManager at call time.
        OkGo.<String>get(DA_XIAN_LIST)
                .params("type", "treasure")
                .params("user_id", LoginManager.getMsgHandler().getUserInFo().getUserId())
                .execute(callback);
    }

}
