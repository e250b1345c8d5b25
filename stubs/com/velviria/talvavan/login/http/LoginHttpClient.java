/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.http.LoginHttpClient: the sign-in server is not rebuilt;
 * the local sign-in (core.LoginManager) answers. The signed-in account's JSON comes back as
 * {"data": "<account JSON>"} when the token is the session's, an error otherwise; on the main thread. */
package com.velviria.talvavan.login.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.c.c_2;
import com.lzy.okgo.model.Response;
import com.velviria.talvavan.login.core.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHttpClient {
    public static void reqUserInFo(Context context, String token, c_2<String> callback) {
        LoginManager login = LoginManager.getMsgHandler();
        Response<String> response;
        if (login.isLogin() && token != null && token.equals(login.getToken())) {
            try {
                response = Response.success(false, new JSONObject().put("data", login.getUserData()).toString(), null, null);
            } catch (JSONException e) {
                response = Response.error(false, null, null, e);
            }
        } else {
            response = Response.error(false, null, null, new IllegalStateException("no signed-in session for this token"));
        }
        final Response<String> answer = response;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer.isSuccessful()) callback.onSuccess(answer);
            else callback.onError(answer);
            callback.onFinish();
        });
    }
}
