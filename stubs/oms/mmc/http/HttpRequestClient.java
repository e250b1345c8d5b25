/* Stand-in for the maker's SDK class oms.mmc.http.HttpRequestClient: form POSTs through OkHttp (the client
 * OkGo holds, so the "fengshui.server" system property points these at this machine too, see OkGo). */
package oms.mmc.http;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestClient {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void post(String url, HttpParams params, HttpResponseHandler<String> handler) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) form.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(OkGo.targetUrl(url)).post(form.build()).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    handler.onFailure(e, 0, null);
                    handler.onFinished();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                final String content = body;
                final int code = response.code();
                main.post(() -> {
                    if (code >= 200 && code < 300) handler.onSuccess(content);
                    else handler.onFailure(new IOException("HTTP " + code), code, content);
                    handler.onFinished();
                });
            }
        });
    }
}
