/* Stand-in for the OkGo fork's entry class com.lzy.okgo.OkGo: hands requests to OkHttp 3.
 * The system property "fengshui.server" (e.g. http://127.0.0.1:8080), when set, sends every request
 * to that scheme, host and port instead of the ones the code names; unset, requests go where the code says. */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.HeadRequest;
import com.lzy.okgo.request.OptionsRequest;
import com.lzy.okgo.request.PatchRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.lzy.okgo.request.TraceRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    /** Name of the system property that points every request at a server on this machine. */
    public static final String SERVER_PROPERTY = "fengshui.server";

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient;
    private HttpParams commonParams = new HttpParams();
    private HttpHeaders commonHeaders = new HttpHeaders();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount = 3;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        // Null until init is called; OkGo's own getContext throws here instead, asking for init to
        // be called first.
        return context;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public OkGo setCacheTime(long time) {
        cacheTime = time < -1 ? -1 : time;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public OkGo setRetryCount(int count) {
        // A negative count becomes 0 here, where OkGo's setRetryCount throws
        // IllegalArgumentException.
        retryCount = Math.max(0, count);
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** The fork's own call: every request carries the app's channel and app id. */
    public OkGo addMMCCommonParams(String channel, String appId) {
        commonParams.put("channel", channel);
        commonParams.put("appid", appId);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public void cancelTag(Object tag) {
        cancelTag(okHttpClient, tag);
    }

    public static void cancelTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** The URL a request really goes to: the one given, or its path on the server that fengshui.server names. */
    public static HttpUrl targetUrl(String url) {
        HttpUrl given = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) return given;
        HttpUrl local = HttpUrl.get(server.trim());
        return given.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> HeadRequest<T> head(String url) {
        return new HeadRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    public static <T> OptionsRequest<T> options(String url) {
        return new OptionsRequest<>(url);
    }

    public static <T> PatchRequest<T> patch(String url) {
        return new PatchRequest<>(url);
    }

    public static <T> TraceRequest<T> trace(String url) {
        return new TraceRequest<>(url);
    }
}
