/* Stand-in for the maker's sign-in SDK class com.velviria.talvavan.login.core.LoginManager: a plain, local
 * sign-in. It starts signed out. login(context) (what the default LoginMsgClick's goLogin calls) signs in
 * the one local account whose fields come from the settings file talvavan-account.json on the class path
 * (stubs/com/velviria/talvavan/login/), saves it with a fresh token in SharedPreferences, and sends the
 * login broadcast ("mmc.talvavan.login.action", talvavan_login_pkg, talvavan_login_type 1) globally and
 * through LocalBroadcastManager; logout(context) signs out and sends type 2; saveUserInFo sends nothing. */
package com.velviria.talvavan.login.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velviria.talvavan.login.http.TalvavanUserInFo;
import com.velviria.talvavan.login.http.UserInfoParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LoginManager {
    public static final String ACTION_LOGIN = "mmc.talvavan.login.action";
    public static final String EXTRA_PKG = "talvavan_login_pkg";
    public static final String EXTRA_TYPE = "talvavan_login_type";
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_LOGOUT = 2;
    /** The settings file that holds the local account's fields (those of TalvavanUserInFo), as JSON. */
    public static final String ACCOUNT_FILE = "/com/velviria/talvavan/login/talvavan-account.json";

    private static final LoginManager INSTANCE = new LoginManager();
    private static Context appContext;
    private static LoginMsgClick msgClick;
    private static TalvavanUserInFo userInFo;

    protected LoginManager() {
    }

    public static LoginManager getMsgHandler() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        String data = prefs().getString("data", null);
        userInFo = data == null ? null : UserInfoParser.convertToTalvavanUser(data);
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("talvavan_login", Context.MODE_PRIVATE);
    }

    public void setMsgClick(LoginMsgClick click) {
        msgClick = click;
    }

    public LoginMsgClick getMsgClick() {
        return msgClick;
    }

    public boolean isLogin() {
        return userInFo != null && getToken() != null;
    }

    public TalvavanUserInFo getUserInFo() {
        return isLogin() ? userInFo : null;
    }

    public String getUserId() {
        return isLogin() ? userInFo.getUserId() : null;
    }

    public String getToken() {
        return appContext == null ? null : prefs().getString("token", null);
    }

    public TokenModel getTokenModel() {
        return appContext == null ? new TokenModel(null, null)
                : new TokenModel(getToken(), prefs().getString("refresh_token", null));
    }

    /** The account's raw JSON as the sign-in server would give it (null when signed out). */
    public String getUserData() {
        return isLogin() ? prefs().getString("data", null) : null;
    }

    /** Keeps new account data for the signed-in session (the token stays). */
    public void saveUserInFo(Context context, String data, TalvavanUserInFo info) {
        if (appContext == null) init(context);
        prefs().edit().putString("data", data).apply();
        userInFo = info;
    }

    /** Signs in the local account of the settings file. */
    public void login(Context context) {
        if (appContext == null) init(context);
        String data = readAccountFile();
        prefs().edit().putString("data", data)
                .putString("token", UUID.randomUUID().toString())
                .putString("refresh_token", UUID.randomUUID().toString())
                .apply();
        userInFo = UserInfoParser.convertToTalvavanUser(data);
        sendBroadcast(context, TYPE_LOGIN);
    }

    public void logout(Context context) {
        if (appContext == null) init(context);
        prefs().edit().clear().apply();
        userInFo = null;
        sendBroadcast(context, TYPE_LOGOUT);
    }

    /** A local session needs no refresh: a signed-in user hears true; with no session there is nothing to refresh. */
    public void handleRefreshToken(Context context, RefreshTokenCallback callback) {
        if (isLogin() && callback != null) callback.onRefresh(true);
    }

    private static void sendBroadcast(Context context, int type) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_PKG, context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(intent));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static String readAccountFile() {
        try (InputStream in = LoginManager.class.getResourceAsStream(ACCOUNT_FILE)) {
            if (in == null) throw new IllegalStateException("missing sign-in settings file " + ACCOUNT_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + ACCOUNT_FILE, e);
        }
    }
}
