/*
 * Serves JavaScript calls from a WebView page: postMessage reads a JSON message and reflectively
 * invokes the named public method, choosing the overload by whether params and a callback id are
 * present. Query methods build a small JSON object, send it back through callJs when a callback id
 * is given, and also return it as a string. MMCOnlineUserInfo stores the page's user JSON in
 * userInfoJson, which getTextPeople later reads, and passes couple data to the host's click
 * listener. MMCOnlinePay turns an order id into pay parameters and starts payment.
 */
package com.velviria.lib.jieyizhuanqu.bridge.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.talvavan.pay.model.PayParams;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.bean.JieYiWebIntentParams;
import com.velviria.lib.jieyizhuanqu.model.JieYiConstants;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;
import com.velviria.lib.jieyizhuanqu.net.OrderFacade;
import com.velviria.lib.jieyizhuanqu.tabs.BirthDateUtils;

import java.lang.reflect.Method;

import oms.mmc.util.AppInfo;
import oms.mmc.util.DeviceUtil;
import oms.mmc.util.LogUtil;
import oms.mmc.web.JsInvokeJava;
import oms.mmc.web.JsMessageReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JieYiJsBridge implements JsMessageReceiver, JsInvokeJava {

	/**
	 * Raw user JSON last sent by the page through MMCOnlineUserInfo, kept even when it fails to
	 * parse; null until then, which makes getTextPeople return an empty array.
	 */
	private String userInfoJson;
	/**
	 * Callback format used when the page reports an nw version: the first %s is the callback id
	 * and the second the escaped JSON result, both inside single quotes.
	 */
	public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:MMCWKEventWeb.callJsFunc('%s', '%s');";
	protected Activity activity;
	protected Class<?> targetClass;
	protected WebView webView;
	/**
	 * Supplies getNwVersion, which picks the callback format in every callJs call, and
	 * getProductId for payments.
	 */
	protected JieYiWebIntentParams intentParams;

	public JieYiJsBridge(Activity activity, Class<?> targetActivityClass, WebView webView, JieYiWebIntentParams intentParams) {
        this.activity = activity;
		this.targetClass = targetActivityClass;
		this.webView = webView;
		this.intentParams = intentParams;
	}

	/**
	 * Wraps data as {"status":status,"data":data} and runs it in the page; with an empty function
	 * name nothing runs, so the overloads that pass a null callback id only return their result.
	 */
	public static void callJs(WebView webView, String functionName, int status, JSONObject data, String version) {
		JSONObject returnJson = new JSONObject();
		try {
			returnJson.put("status", status);
			returnJson.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(functionName)) {
			// 转义反斜杠和单引号，避免数据破坏 JS 字符串字面量
			String json = returnJson.toString().replace("\\", "\\\\").replace("'", "\\'");
			// For example, callback cb1 with a version gives
			// javascript:MMCWKEventWeb.callJsFunc('cb1', '{...}'); without a version it gives
			// javascript:cb1('{...}').
			if (!TextUtils.isEmpty(version)) {
				webView.loadUrl(String.format(JS_HANDLE_MESSAGE_FROM_JAVA, functionName, json));
			} else {
				webView.loadUrl("javascript:" + functionName + "('" + json + "')");
			}
		}
	}


	@Override
	public void MMCLogout() {
		throw new NullPointerException();
	}

	@Override
	public void MMCCloseWindow() {
		MMCCloseWindow(null);
	}

	@Override
	public void MMCCloseWindow(String callBackId) {

	}

	@Override
	public void MMCOpenWindow(String params) {
		MMCOpenWindow(params, null);
	}

	@Override
	public void MMCOpenWindow(String params, String callBackId) {

	}


	@Override
	public void MMCGoto(String params) {
		MMCGoto(params, null);
	}

	@Override
	public void MMCGoto(String params, final String callBackId) {

	}

	@Override
	public void MMCComment() {
		MMCComment(null);
	}

	@Override
	public void MMCComment(String callBackId) {

	}

	@Override
	public void MMCShare(String params) {
		MMCShare(params, null);
	}

	@Override
	public void MMCShare(String params, String callBackId) {

	}


	@Override
	public void MMCLogin() {
		MMCLogin(null);
	}

	@Override
	public void MMCLogin(String callBackId) {

	}

	@Override
	public void MMCRegist() {
		MMCRegist(null);
	}

	@Override
	public void MMCRegist(String callBackId) {

	}

	@Override
	public void MMCDownLoadApp(String callBackId) {
		throw new NullPointerException();
	}

	@Override
	public void MMCDailySign(String params) {
		MMCDailySign(params, null);
	}

	@Override
	public void MMCDailySign(String params, String callBackId) {

	}

	@Override
	public String MMCGetCommonParams() {
		return MMCGetCommonParams(null);
	}

	@Override
	public String MMCGetCommonParams(String callBackId) {
		JSONObject commonJson = getCommonJson();
		// Status is always 1 here; the same JSON goes to the callback and is returned to a
		// synchronous JavaScript caller.
		callJs(webView, callBackId, 1, commonJson, intentParams.getNwVersion());
		return commonJson.toString();
	}

	@Override
	public void MMCLocalNotification(String params) {
		MMCLocalNotification(params, null);
	}

	@Override
	public void MMCLocalNotification(String params, String callBackId) {

	}

	@Override
	public void QimingShowPaidTipsDialog(String params) {
		throw new NullPointerException();
	}

	@Override
	public void QimingShowPaidTipsDialog(String params, String callBackId) {
		throw new NullPointerException();
	}

	@Override
	public void showAd() {
		throw new NullPointerException();
	}


	@Override
	public String MMCOnlineGetUserInfo(String clientId) {
		return MMCOnlineGetUserInfo(clientId, null);
	}

	@Override
	public String MMCOnlineGetUserInfo(String clientId, String callBackId) {
		return new JSONObject().toString();
	}

	/**
	 * 支付入参为 json 格式
	 *
	 * @param orderInfo ：  order_id:订单号
	 */
	@Override
	public void MMCOnlinePay(String orderInfo) {
		MMCOnlinePay(orderInfo, null);
	}

	@Override
	public void MMCOnlinePay(String orderInfo, String callBackId) {
		// Only when LogUtil.Debug is set, the raw order JSON is passed to the log helper and shown
		// in a toast.
		if (LogUtil.Debug) {
			JieYiConstants.getJieYiLogTag(orderInfo);
			Toast.makeText(activity, "请求支付数据：" + orderInfo, Toast.LENGTH_SHORT).show();
		}
		try {
			JSONObject json = new JSONObject(orderInfo);

			// getString throws when order_id is missing, which lands in the catch below, so no
			// payment starts.
			String orderId = json.getString("order_id");

			// The product id comes from the page's intent parameters, not from the order JSON.
			PayParams params = PayParams.genPayParams(intentParams.getProductId(), orderId);

			String userId = JieYiManager.getInstant().getCallModel().getUseId() ;
			// The user id is attached only when the host reports a non-empty one.
			if(!TextUtils.isEmpty(userId)){
				params.setUserId(userId);
			}

			PayParams.startPay(activity,params);

			// Requested after startPay returns, with the same order id.
			OrderFacade.getInstant().requestCreateOrder(orderId);

		} catch (Exception e) {
			// Any parse or payment setup failure is only printed, plus a toast under
			// LogUtil.Debug; the page gets no callback.
			e.printStackTrace();
			if (LogUtil.Debug) {
				Toast.makeText(activity, "请传递带有order_id和pay_point的正确的Json", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void QimingDashiMsg(String userInfo) {
		throw new NullPointerException();
	}

	@Override
	public void QimingDashiMsg(String userInfo, String callBackId) {
		throw new NullPointerException();
	}

	@Override
	public void QimingAskForWechat(String userInfo) {
		throw new NullPointerException();
	}

	@Override
	public void QimingAskForWechat(String userInfo, String callBackId) {
		throw new NullPointerException();
	}

	@Override
	public void MMCOnlineUserInfo(String userInfo) {
		MMCOnlineUserInfo(userInfo, null);
	}

	@Override
	public void MMCOnlineUserInfo(String userInfo, String callBackId) {
		// Stored before parsing, so getTextPeople sees the raw string even when the parsing below
		// fails.
		userInfoJson = userInfo;
		JieYiConstants.getJieYiLogTag("js:下发用户信息：  " + userInfo);
		if (!TextUtils.isEmpty(userInfoJson)) {
			try {
				JSONObject json = new JSONObject(userInfoJson);
				String userType = json.optString("userType");
				// Only userType "1", a couple, reaches the host; other types are just stored.
				// optInt gives 0 for a missing hour flag.
				if ("1".equals(userType)) {
					String maleName = json.optString("maleName");
					int maleIshour = json.optInt("maleIsUnHour");
					String maleBirth = json.optString("maleBirthday");

					String femaleName = json.optString("femaleName");
					int femaleIshour = json.optInt("femaleIsUnHour");
					String femaleBirth = json.optString("femaleBirthday");


					// Male is built with gender 1 and female with gender 0, matching
					// getTextPeople; birthdays go through getWebSwitchBirth and hour flags through
					// getKownHour before saveTwoClient receives both.
					JieYiClientData maleData =
							new JieYiClientData(maleName,1,BirthDateUtils.getWebSwitchBirth(maleBirth), JieYiConstants.WebIsNoHour.getKownHour(maleIshour),false);
					JieYiClientData femaleData =
							new JieYiClientData(femaleName,0,BirthDateUtils.getWebSwitchBirth(femaleBirth), JieYiConstants.WebIsNoHour.getKownHour(femaleIshour),false);
					JieYiManager.getInstant().getClickListener().saveTwoClient(maleData,femaleData);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * out app获取设备信息
	 */
	@Override
	public String getDeviceInfo() {
		return getDeviceInfo(null);
	}

	@Override
	public String getDeviceInfo(String callBackId) {
		// Same pattern as getAppInfo and getUserInfo: build the JSON, post it to the callback if
		// one was given, then return it.
		JSONObject deviceJson = getDeviceJson();
		callJs(webView, callBackId, 1, deviceJson, intentParams.getNwVersion());
		return deviceJson.toString();
	}

	/**
	 * out app获取程序信息
	 */
	@Override
	public String getAppInfo() {
		return getAppInfo(null);
	}

	@Override
	public String getAppInfo(final String functionName) {
		JSONObject appJson = getAppJson();
		callJs(webView, functionName, 1, appJson, intentParams.getNwVersion());
		return appJson.toString();
	}

	// 获取用户信息
	@Override
	public String getUserInfo() {
		return getUserInfo(null);
	}

	@Override
	public String getLastUserInfoFromApp(String functionName) {
		JSONObject userJson = getUserJson();
		callJs(webView, functionName, 1, userJson, intentParams.getNwVersion());
		return userJson.toString();
	}

	@Override
	public String getLastUserInfoFromApp() {
		return getLastUserInfoFromApp(null);
	}

	/**
	 * 获取通用的参数
	 */
	public JSONObject getCommonJson() {
		JSONObject commonJson = new JSONObject();

		try {
			String versionName = AppInfo.getVersionName(this.activity);
			commonJson.put("appversion",versionName);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return commonJson;
	}

	public JSONObject getAppJson() {
		JSONObject appJson = new JSONObject();
		try {
			String versionName = AppInfo.getVersionName(this.activity);
			appJson.put("appversion", versionName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return appJson;
	}

	/**
	 * Turns the stored page user JSON into the people array: one entry for userType "0", two for
	 * "1", none for any other type or when nothing was stored. Malformed JSON throws to the
	 * caller.
	 */
	public JSONArray getTextPeople() throws Exception {
		JSONArray text_peoples = new JSONArray();
		if (TextUtils.isEmpty(userInfoJson)) {
			return text_peoples;
		}

		JSONObject json = new JSONObject(userInfoJson);
		String userType = json.optString("userType");

		// For type "0" the gender string is copied as sent; in the couple branch genders are fixed
		// at 1 and 0.
		boolean boy = "0".equals(userType);

		if (boy) {
			String name = json.optString("name");
			String isUnHour = json.optString("isUnHour");
			String birthday = json.optString("birthday");
			String gender = json.optString("gender");

			JSONObject person1 = new JSONObject();
			person1.put("name", name);
			person1.put("gender", gender);
			person1.put("birthday", birthday);
			// isUnHour "1" gives has_hour "0"; any other value, including a missing key, gives
			// "1". is_lunar and is_single are always 0.
			person1.put("has_hour", "1".equals(isUnHour) ? "0" : "1");
			person1.put("is_lunar", 0);
			person1.put("is_single", 0);
			text_peoples.put(person1);

		} else if ("1".equals(userType)) {
			String maleName = json.optString("maleName");
			String maleIshour = json.optString("maleIsUnHour");
			String maleBirth = json.optString("maleBirthday");

			String femaleName = json.optString("femaleName");
			String femaleIshour = json.optString("femaleIsUnHour");
			String femaleBirth = json.optString("femaleBirthday");

			JSONObject person1 = new JSONObject();
			JSONObject person2 = new JSONObject();

			person1.put("name", maleName);
			person1.put("gender", 1);
			person1.put("birthday", maleBirth);
			person1.put("has_hour", "1".equals(maleIshour) ? "0" : "1");
			person1.put("is_lunar", 0);
			person1.put("is_single", 0);


			person2.put("name", femaleName);
			person2.put("gender", 0);
			person2.put("birthday", femaleBirth);
			person2.put("has_hour", "1".equals(femaleIshour) ? "0" : "1");
			person2.put("is_lunar", 0);
			person2.put("is_single", 0);

			text_peoples.put(person1);
			text_peoples.put(person2);
		}
		return text_peoples;
	}


	@Override
	public String getUserInfo(String functionName) {
		JSONObject userJson = getUserJson();
		callJs(webView, functionName, 1, userJson, intentParams.getNwVersion());
		return userJson.toString();
	}

	/**
	 * Builds the user JSON from the host's client info, not from the page's userInfoJson; an empty
	 * name becomes an empty string, and the result is logged before returning.
	 */
	public JSONObject getUserJson() {
		JieYiClientData clientData = JieYiManager.getInstant().getCallModel().getClientInfo();
		JSONObject userJson = new JSONObject();
		try {
			userJson.put("name", TextUtils.isEmpty(clientData.getName()) ? "" : clientData.getName());
			// Birthday and hour flag are converted to the page's formats by getWebBirthFormat and
			// setNoHour.
			userJson.put("birthday", BirthDateUtils.getWebBirthFormat(clientData.getBirthday()));
			userJson.put("sex", clientData.getGender());
			userJson.put("isUnHour", JieYiConstants.WebIsNoHour.setNoHour(clientData.getIsExactHour()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JieYiConstants.getJieYiLogTag("js:拿本地用户信息：  " + userJson.toString());
		return userJson;
	}


	public JSONObject getDeviceJson() {
		JSONObject deviceJson = new JSONObject();
		try {
			deviceJson.put("udid", DeviceUtil.getUUID(activity));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceJson;

	}


    /**
     * Expects {"methodName":..., "params":..., "callBackID":...}. Example:
     * {"methodName":"getAppInfo","callBackID":"cb1"} has no params, so getAppInfo(String) is
     * looked up and called with "cb1", which posts the app version to cb1.
     */
    @Override
	public void postMessage(String message) {	// Js 调 Java
		try {
			JSONObject object = new JSONObject(message);
			String methodName = object.getString("methodName");
			String params = object.optString("params");
			String callbackID = object.optString("callBackID");

			// An empty params string and the literal "{}" both count as no params.
			boolean haveParams = !TextUtils.isEmpty(params) && !"{}".equals(params);
			boolean haveCallBack = !TextUtils.isEmpty(callbackID);

			Method method = null;
			if (haveParams) {
				if (haveCallBack) {
					// getMethod finds public methods only, including those of a subclass, and
					// throws NoSuchMethodException, caught below, when no overload matches.
					method = getClass().getMethod(methodName, String.class, String.class);
				} else {
					method = getClass().getMethod(methodName, String.class);
				}
			} else {
				if (haveCallBack) {
					// With only a callback id, the one-String overload is chosen and the id
					// becomes its argument, so for getAppInfo(String) the id arrives as the
					// function name.
					method = getClass().getMethod(methodName, String.class);
				} else {
					method = getClass().getMethod(methodName);
				}
			}

			if (method == null) {
				return;
			}
			method.setAccessible(true);

			if (haveParams) {
				if (haveCallBack) {
					method.invoke(this, params, callbackID);
				} else {
					method.invoke(this, params);
				}
			} else {
				if (haveCallBack) {
					method.invoke(this, callbackID);
				} else {
					method.invoke(this);
				}
			}
		} catch (Exception e) {
			// Lookup failures, bad JSON and exceptions thrown inside the invoked method, which
			// arrive wrapped in InvocationTargetException, are all only printed.
			e.printStackTrace();
		}
	}

}
