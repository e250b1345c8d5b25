/* Stand-in for the sign-in SDK's com.velviria.talvavan.login.http.LoginHttpUploader: uploads the device's sign-in facts to
 * the sign-in server, which is not rebuilt; the local sign-in keeps nothing of them, so nothing is sent. */
package com.velviria.talvavan.login.http;

import android.app.Activity;

public class LoginHttpUploader {
    public static void uploadInfo(Activity activity) {
    }
}
