/* Stand-in for the pay library's toast helper com.talvavan.pay.ToastUtil: a short Android toast. */
package com.talvavan.pay;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
