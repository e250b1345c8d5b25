/* Stand-in for the pay SDK screen oms.mmc.pay.prize.MMCPrizeActivity: the list of the user's
 * coupons from the pay server. That server is not reachable, so the list is empty and the screen
 * returns no coupon. */
package oms.mmc.pay.prize;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MMCPrizeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无可用优惠券");
        setContentView(empty);
    }
}
