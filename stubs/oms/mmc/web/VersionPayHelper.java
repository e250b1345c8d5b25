/* Stand-in for the maker's pay helper oms.mmc.web.VersionPayHelper, a billing stand-in: it starts no
 * payment and reports none as paid; a pay result that comes back is passed on as cancelled or failed. */
package oms.mmc.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import oms.mmc.version.PayVersionListener;

public class VersionPayHelper {

    public static final int REQUEST_CODE_PAY = 0x5202;

    private PayVersionListener listener;

    public void onCreate(Bundle savedInstanceState) {
    }

    public void setVersionPayListener(PayVersionListener listener) {
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PAY || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPayCancel();
        } else {
            listener.onPayFailture();
        }
    }
}
