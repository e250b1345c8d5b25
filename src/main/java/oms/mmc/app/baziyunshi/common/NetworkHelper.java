/*
 * Sends a blocking form POST through the shared OkGo OkHttp client and returns the response body
 * as text, mapping every failure to null.
 */
package oms.mmc.app.baziyunshi.common;

import com.lzy.okgo.OkGo;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the bazi module, on the app's OkHttp client; call them off the main thread.
 */
public class NetworkHelper {

	/**
	 * Posts the parameters as a form and returns the answer's body, or null when the address is empty or
	 * the request fails.
	 */
	public static String sendPostResquest(String url, Map<String, String> params, String encoding) {
		if (url == null || url.isEmpty()) {
			return null;
		}
		// Form fields are encoded in the charset named by the caller.
		FormBody.Builder form = new FormBody.Builder(java.nio.charset.Charset.forName(encoding));
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				form.add(entry.getKey(), entry.getValue());
			}
		}
		Request request = new Request.Builder().url(url).post(form.build()).build();
		// try-with-resources closes the response on every path, which releases its connection.
		try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
			// A non-2xx status gives null just as a thrown error does, so callers cannot tell the
			// two apart.
			return response.isSuccessful() && response.body() != null ? response.body().string() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
