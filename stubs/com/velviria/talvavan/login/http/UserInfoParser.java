/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.http.UserInfoParser: account JSON to TalvavanUserInFo (Gson). */
package com.velviria.talvavan.login.http;

import com.google.gson.Gson;

public class UserInfoParser {
    public static TalvavanUserInFo convertToTalvavanUser(String data) {
        return data == null ? null : new Gson().fromJson(data, TalvavanUserInFo.class);
    }
}
