/* Stand-in for the pay library's com.talvavan.pay.PayEventHandler: what the app does when the user asks for customer service. */
package com.talvavan.pay;

import android.app.Activity;

public interface PayEventHandler {
    void onHandleFeedBack(Activity activity);
}
