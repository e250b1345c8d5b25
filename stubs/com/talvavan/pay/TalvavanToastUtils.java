/* Stand-in for the pay library's toast helper com.talvavan.pay.TalvavanToastUtils: a short Android toast. */
package com.talvavan.pay;

import android.content.Context;
import android.widget.Toast;

public class TalvavanToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
