/* Stand-in for the maker's HTTP library class com.velviria.base.http.HttpRequestManager: runs
 * HttpRequests with OkHttp on a background thread (GET with query parameters, POST as a form), with
 * the request's timeout and retries, and delivers the body to the listener on the main thread as
 * its type argument asks (String, JSONObject, or a Gson-read class). When the system property
 * "fengshui.server" is set (for example http://127.0.0.1:8080), every request goes to that server
 * instead of the host in its URL, as with the OkGo stand-in, so no run calls an outside host. */
package com.velviria.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.velviria.base.http.error.HttpError;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequestManager {

    private static HttpRequestManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Call> calls = new ArrayList<>();

    private interface BodyReader {
        Object read(String body) throws Exception;
    }

    public static synchronized HttpRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    /** Delivers the body as the listener's type argument: JSONObject, or else the String. */
    public void request(HttpRequest request, final HttpListener listener) {
        request(request, listener, null);
    }

    /** The tag lets cancelRequest(tag) cancel the request. */
    public void request(HttpRequest request, final HttpListener listener, Object tag) {
        final boolean json = deliveredType(listener) == JSONObject.class;
        enqueue(request, tag, listener, new BodyReader() {
            @Override
            public Object read(String body) throws Exception {
                return json ? new JSONObject(body) : body;
            }
        });
    }

    public <T> void gsonRequest(final Gson gson, final Class<T> type, HttpRequest request, GsonRequestCallback<T> callback, Object tag) {
        enqueue(request, tag, callback, new BodyReader() {
            @Override
            public Object read(String body) {
                return gson.fromJson(body, type);
            }
        });
    }

    /** Saves the body into the file and delivers its path. */
    public void download(HttpRequest request, final File file, HttpListener<String> listener) {
        enqueue(request, null, listener, null, file);
    }

    public void cancelRequest(Object tag) {
        synchronized (calls) {
            for (Call call : new ArrayList<>(calls)) {
                Object callTag = call.request().tag();
                if (tag != null && tag.equals(callTag)) {
                    call.cancel();
                    calls.remove(call);
                }
            }
        }
    }

    private static Type deliveredType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType && ((ParameterizedType) superType).getRawType() == HttpCallback.class) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type face : c.getGenericInterfaces()) {
                if (face instanceof ParameterizedType) {
                    Type raw = ((ParameterizedType) face).getRawType();
                    if (raw == HttpListener.class || raw == GsonRequestCallback.class) {
                        return ((ParameterizedType) face).getActualTypeArguments()[0];
                    }
                }
            }
        }
        return String.class;
    }

    /** The URL a request really goes to: the same "fengshui.server" setting as the OkGo stand-in. */
    static String redirect(String url) {
        return OkGo.targetUrl(url).toString();
    }

    private Request buildRequest(HttpRequest request, Object tag) {
        String url = redirect(request.getUrl());
        Request.Builder builder = new Request.Builder().tag(tag);
        if (request.getMethod() == HttpRequest.METHOD_GET) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builder.url(url).post(form.build());
        }
        return builder.build();
    }

    private void enqueue(HttpRequest request, Object tag, HttpListener listener, BodyReader reader) {
        enqueue(request, tag, listener, reader, null);
    }

    private void enqueue(final HttpRequest request, final Object tag, final HttpListener listener, final BodyReader reader, final File target) {
        final Request okRequest;
        try {
            okRequest = buildRequest(request, tag);
        } catch (IllegalArgumentException e) {
            deliver(listener, null, null, new HttpError(0, "bad url: " + request.getUrl(), e));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(request, okRequest, listener, reader, target);
            }
        }, "velviria-http").start();
    }

    private void execute(HttpRequest request, Request okRequest, HttpListener listener, BodyReader reader, File target) {
        long timeout = request.getTimeoutMs();
        HttpError error = null;
        for (int attempt = 0; attempt <= request.getMaxRetries(); attempt++) {
            OkHttpClient timed = client.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
            Call call = timed.newCall(okRequest);
            synchronized (calls) {
                calls.add(call);
            }
            long start = System.currentTimeMillis();
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                HttpResponse httpResponse;
                Object result;
                if (target != null && body != null && response.isSuccessful()) {
                    save(body.byteStream(), target);
                    httpResponse = new HttpResponse(response.code(), target.getPath(), System.currentTimeMillis() - start);
                    result = target.getPath();
                } else {
                    String text = body == null ? "" : body.string();
                    httpResponse = new HttpResponse(response.code(), text, System.currentTimeMillis() - start);
                    if (!response.isSuccessful()) {
                        deliver(listener, httpResponse, null, new HttpError(response.code(), "HTTP " + response.code(), null));
                        return;
                    }
                    result = reader.read(text);
                }
                deliver(listener, httpResponse, result, null);
                return;
            } catch (IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                error = new HttpError(0, e.getMessage(), e);
            } catch (Exception e) {
                deliver(listener, null, null, new HttpError(0, "unreadable body: " + e.getMessage(), e));
                return;
            } finally {
                synchronized (calls) {
                    calls.remove(call);
                }
            }
            timeout = (long) (timeout * (1 + request.getBackoffMultiplier()));
        }
        deliver(listener, null, null, error);
    }

    private static void save(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(final HttpListener listener, final HttpResponse response, final Object result, final HttpError error) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    listener.onResponse(response);
                }
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(result);
                }
                listener.onFinish();
            }
        });
    }
}
