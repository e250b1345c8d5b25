/* Stand-in for OkGo's com.lzy.okgo.request.base.Request: one request's settings, sent by OkHttp 3 on
 * OkHttp's own threads; the callback hears of it on the main thread, in OkGo's order: onStart, then
 * onCacheSuccess / onSuccess / onError, then onFinish. A cancelled call (OkGo.cancelTag) reports nothing.
 * The cache modes are described in cache/CacheMode.java; bodies are kept by db.CacheManager under the
 * cache key (by default the URL with its parameters). */
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.c.c_2;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> implements Serializable {
    protected String url;
    protected String baseUrl;
    protected transient Object tag;
    protected int retryCount;
    protected CacheMode cacheMode;
    protected String cacheKey;
    protected long cacheTime;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    protected transient Converter<T> converter;

    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        OkGo okGo = OkGo.getInstance();
        headers.put(okGo.getCommonHeaders());
        params.put(okGo.getCommonParams());
        retryCount = okGo.getRetryCount();
        cacheMode = okGo.getCacheMode();
        cacheTime = okGo.getCacheTime();
    }

    public abstract HttpMethod getMethod();

    /** The OkHttp request for this one's method, URL and the parameters it carries. */
    protected abstract okhttp3.Request generateRequest(HttpUrl url, okhttp3.Request.Builder builder);

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime < -1 ? -1 : cacheTime;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public String getCacheKey() {
        if (cacheKey != null) return cacheKey;
        HttpUrl parsed = HttpUrl.parse(baseUrl);
        return parsed == null ? baseUrl : withQuery(parsed).toString();
    }

    /** The URL with the text parameters appended to its query. */
    protected HttpUrl withQuery(HttpUrl base) {
        HttpUrl.Builder builder = base.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) builder.addQueryParameter(entry.getKey(), value);
        }
        return builder.build();
    }

    /** The OkHttp request: the URL (moved to the fengshui.server host when that property is set), headers, tag. */
    public okhttp3.Request buildOkHttpRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) builder.header(entry.getKey(), entry.getValue());
        if (tag != null) builder.tag(tag);
        return generateRequest(OkGo.targetUrl(url), builder);
    }

    public okhttp3.Call getRawCall() {
        OkHttpClient http = OkGo.getInstance().getOkHttpClient();
        return http.newCall(buildOkHttpRequest());
    }

    /** Runs the call on this thread, trying again after an I/O failure up to the retry count. */
    public okhttp3.Response executeRaw(okhttp3.Call[] holder) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            okhttp3.Call call = getRawCall();
            holder[0] = call;
            try {
                return call.execute();
            } catch (IOException e) {
                failure = e;
                if (call.isCanceled()) break;
            }
        }
        throw failure;
    }

    /** The synchronous form: the call runs on this thread and its converter (see converter()) makes the body. */
    public Call<T> adapt() {
        return new Call<>(this);
    }

    public void execute(final c_2<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        main.post(() -> callback.onStart(this));
        OkHttpClient http = OkGo.getInstance().getOkHttpClient();
        http.dispatcher().executorService().execute(() -> run(callback, main));
    }

    private void run(final c_2<T> callback, Handler main) {
        CacheMode mode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        // DEFAULT counts as no cache here. In OkGo, DEFAULT follows the HTTP cache rules, such as
        // a 304 answer.
        boolean usesCache = mode != CacheMode.DEFAULT && mode != CacheMode.NO_CACHE;
        String key = usesCache ? getCacheKey() : null;
        JSONObject cached = usesCache ? CacheManager.getInstance().get(key) : null;
        boolean answered = false;
        if (cached != null) {
            boolean fresh = mode == CacheMode.VALID_FOR_TODAY ? storedToday(cached.optLong("time"))
                    : cacheTime == -1 || System.currentTimeMillis() - cached.optLong("time") <= cacheTime;
            if (fresh && mode != CacheMode.REQUEST_FAILED_READ_CACHE) {
                answered = deliverCache(callback, main, cached);
                if (answered && mode != CacheMode.FIRST_CACHE_THEN_REQUEST) {
                    main.post(callback::onFinish);
                    return;
                }
            }
        }
        okhttp3.Call[] holder = new okhttp3.Call[1];
        okhttp3.Response raw = null;
        try {
            raw = executeRaw(holder);
            // Any status outside 200 to 299 becomes onError here. OkGo fails only on 404 or on 500
            // and above, and passes other codes to the converter.
            if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + raw.request().url());
            // The body text is stored here and converted again on each cache read. OkGo stores the
            // converted object together with the response headers.
            if (usesCache) raw = storeBody(raw, key);
            final Response<T> response = Response.success(false, callback.convertResponse(raw), holder[0], raw);
            if (holder[0].isCanceled()) return;
            main.post(() -> callback.onSuccess(response));
        } catch (Throwable e) {
            if (holder[0] != null && holder[0].isCanceled()) return;
            if (mode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null && deliverCache(callback, main, cached)) {
                main.post(callback::onFinish);
                return;
            }
            final Response<T> response = Response.error(false, holder[0], raw, e);
            main.post(() -> callback.onError(response));
        }
        main.post(callback::onFinish);
    }

    private static boolean storedToday(long time) {
        Calendar stored = Calendar.getInstance();
        stored.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return stored.get(Calendar.YEAR) == now.get(Calendar.YEAR) && stored.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** Reads the body once, stores it under the key, and gives back a response whose body can be read again. */
    private static okhttp3.Response storeBody(okhttp3.Response raw, String key) throws IOException {
        ResponseBody body = raw.body();
        if (body == null) return raw;
        MediaType type = body.contentType();
        String text = body.string();
        CacheManager.getInstance().replace(key, type == null ? null : type.toString(), text);
        return raw.newBuilder().body(ResponseBody.create(type, text)).build();
    }

    /** Converts the stored body and hands it to onCacheSuccess; false when it cannot be converted. */
    private boolean deliverCache(final c_2<T> callback, Handler main, JSONObject cached) {
        try {
            String type = cached.optString("type", null);
            okhttp3.Request request = new okhttp3.Request.Builder().url(OkGo.targetUrl(url)).build();
            okhttp3.Response raw = new okhttp3.Response.Builder().request(request).protocol(okhttp3.Protocol.HTTP_1_1)
                    .code(200).message("OK (cache)")
                    .body(ResponseBody.create(type == null ? null : MediaType.parse(type), cached.optString("body")))
                    .build();
            final Response<T> response = Response.success(true, callback.convertResponse(raw), null, raw);
            main.post(() -> callback.onCacheSuccess(response));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Form body of the text parameters, or a multipart body when files are among them. */
    protected RequestBody generateRequestBody() {
        if (params.fileParamsMap.isEmpty()) {
            okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) form.add(entry.getKey(), value);
            }
            return form.build();
        }
        okhttp3.MultipartBody.Builder multipart = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) multipart.addFormDataPart(entry.getKey(), value);
        }
        for (Map.Entry<String, List<java.io.File>> entry : params.fileParamsMap.entrySet()) {
            for (java.io.File file : entry.getValue()) {
                // Every file part is sent as application/octet-stream here. OkGo takes each file's
                // type from its name.
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return multipart.build();
    }
}
