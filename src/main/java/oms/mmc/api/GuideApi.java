/*
 * Posts an app key and a fixed platform type to the configured guide endpoint and turns the text
 * reply into a BaseData for a ResultCallback. init must run before any request, because
 * getGuideImage reaches the HTTP client through the singleton. The response handler stores a
 * result in onSuccess or onFailure and hands it to the callback in onFinished. parseResponse maps
 * empty, well-formed and malformed replies to BaseData.
 */
package oms.mmc.api;

import android.content.Context;

import oms.mmc.guide.config.ApiConfig;
import oms.mmc.http.HttpParams;
import oms.mmc.http.HttpRequestClient;
import oms.mmc.http.HttpResponseHandler;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideApi {

	public static final String URL_GUIDE_API = ApiConfig.getUrlApi();
	public static final String PARAMS_KEY_APP_KEY = "appkey";
	public static final String PARAMS_KEY_TYPE = "apptype";
	public static final String PARAMS_KEY_ANNDROID = "0";
	public static final String ERROR_MESSAGE_EMPTY = "Empty Error";
	static GuideApi instance;
	private Context context;

	private GuideApi(Context context) {
		this.context = context;
	}

	private static HttpRequestClient getHttpClient() {
		synchronized (GuideApi.class) {
			// Throws NullPointerException if init has not set the instance yet.
			return getInstance().createHttpClient();
		}
	}

	protected HttpRequestClient createHttpClient() {
		return new HttpRequestClient();
	}

	public static void getGuideImage(String appkey, ResultCallback<BaseData> callback) {
		String url = URL_GUIDE_API;
		HttpRequestClient client = getHttpClient();
		GuideResponseHandler bcb = new GuideResponseHandler(callback);
		HttpParams params = getGuideParams(appkey);
		client.post(url + "", params, bcb);

	}

	public static HttpParams getGuideParams(String appkey) {
		HttpParams params = new HttpParams();
		params.put(PARAMS_KEY_APP_KEY, appkey);
		params.put(PARAMS_KEY_TYPE, PARAMS_KEY_ANNDROID);
		return params;
	}

	/**
	 * Holds the per-request result between the outcome callbacks and onFinished; if neither
	 * outcome ran, the callback receives null.
	 */
	private static class GuideResponseHandler extends HttpResponseHandler<String> {
		BaseData result = null;
		ResultCallback<BaseData> callback;

		GuideResponseHandler(ResultCallback<BaseData> callback) {
			this.callback = callback;
		}

		@Override
		public void onFailure(Throwable error, int statusCode, String content) {
			result = new BaseData();
			result.setStatus(BaseData.STATUS_ERROR);
			result.setContent(content);
		}

		@Override
		public void onSuccess(String content) {
			result = parseResponse(content);
		}

		@Override
		public void onFinished() {
			if (callback != null) {
				callback.onCallBack(result);
			}
		}
	}

	/**
	 * Example: {"status":1,"content":"ok"} gives a success with content ok; text that is not JSON,
	 * or that lacks either key, lands in the catch and becomes an error whose content is the raw
	 * reply.
	 */
	private static BaseData parseResponse(String param) {
		// An empty reply becomes an error carrying ERROR_MESSAGE_EMPTY.
		if (DeviceUtil.isEmpty(param)) {
			BaseData bd = new BaseData();
			bd.setStatus(BaseData.STATUS_ERROR);
			bd.setContent(ERROR_MESSAGE_EMPTY);
			return bd;
		}

		try {
			JSONObject json = new JSONObject(param);
			BaseData status = new BaseData();
			status.setStatus(json.getInt(BaseData.STATUS));
			status.setContent(json.getString(BaseData.CONTENT));
			return status;
		} catch (JSONException e) {
			LogUtil.w(e.getMessage(), e);
			BaseData bd = new BaseData();
			bd.setStatus(BaseData.STATUS_ERROR);
			bd.setContent(param);
			return bd;
		}
	}

	/**
	 * [功能描述]:单例
	 * 
	 * @return
	 */
	public static GuideApi getInstance() {
		synchronized (GuideApi.class) {
			return instance;
		}
	}

	/**
	 * [功能描述]: 必须首先调用的初始化方法
	 * 
	 * @param context
	 */
	public static void init(Context context) {
		synchronized (GuideApi.class) {
			instance = new GuideApi(context);
		}
	}

}
