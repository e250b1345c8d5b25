/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.http.UserInfoConverter: account JSON to TalvavanUserInFo (Gson). */
package com.velviria.talvavan.login.http;

import com.google.gson.Gson;

public class UserInfoConverter {
    public static TalvavanUserInFo convertToTalvavanUser(String data) {
        return data == null ? null : new Gson().fromJson(data, TalvavanUserInFo.class);
    }
}
