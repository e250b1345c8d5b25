/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.util.UserInfoChecker: whether an account still
 * lacks the profile fields a reading needs (a nickname and a birthday). */
package com.velviria.talvavan.login.util;

import android.text.TextUtils;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

public class UserInfoChecker {
    public static boolean needComplete(TalvavanUserInFo info) {
        return info == null || TextUtils.isEmpty(info.getNickName()) || info.getBirthday() <= 0;
    }
}
