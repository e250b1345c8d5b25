/* Stand-in for the pay library's pay screen com.talvavan.pay.PayActivity (billing). Nothing can be paid here:
 * it answers at once that the user left without paying (pay_status 4). */
package com.talvavan.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(PayManager.PAY_STATUS, PayManager.STATUS_CANCEL));
        finish();
    }
}
