/*
 * Checks the coupon fragment against a LocalServer answering the user-coupon path with a fixed
 * JSON body. show starts that server, hosts the fragment in a plain FragmentActivity, and waits
 * until the request has been seen and the fragment has settled. The two tests differ only in the
 * body: two coupons fill the list, and none shows the empty tip. The server is kept in a field so
 * stopServer can shut it down after each test.
 */
package com.velviria.fengshui.pass.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private View show(String answer) throws Exception {
        server = new LocalServer().answer("/coupon/app/user_coupons", answer);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponFragment fragment = new CouponFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View root = fragment.getView();
        final RecyclerView list = root.findViewById(R.id.couponListRv);
        // The wait accepts either outcome, rows in the list or a visible empty tip, so one helper
        // serves both the filled and the empty case.
        LocalServer.waitFor(() -> server.requests.contains("GET /coupon/app/user_coupons")
                && (list.getAdapter().getItemCount() > 0 || root.findViewById(R.id.couponEnptyTip).getVisibility() == View.VISIBLE));
        return root;
    }

    @Test
    public void listsTheUsersCouponsFromTheServer() throws Exception {
        // A code of 1 with a list of two entries; the first has a value of 10 and a minimum of 50.
        View root = show("{\"code\":1,\"data\":{\"total\":2,\"list\":["
                + "{\"id\":1,\"name\":\"问答抵扣券\",\"value\":\"10\",\"mininum\":\"50\",\"begin_time\":1700000000,\"end_time\":1800000000},"
                + "{\"id\":2,\"name\":\"新人券\",\"value\":\"5\",\"mininum\":\"20\",\"begin_time\":1700000000,\"end_time\":1800000000}]}}");
        RecyclerView list = root.findViewById(R.id.couponListRv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.couponEnptyTip).getVisibility());
        // A RecyclerView binds no child views until it is measured and laid out, so getChildAt(0)
        // would be null without this.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals("问答抵扣券", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_item_name)).getText().toString());
        // The minimum of 50 in the entry's "mininum" field is shown as this limit text.
        assertEquals("满50元可用", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_item_limit)).getText().toString());
    }

    @Test
    public void noCouponShowsTheEmptyTip() throws Exception {
        // A code of 1 with an empty list must leave the empty tip visible.
        View root = show("{\"code\":1,\"data\":{\"total\":0,\"list\":[]}}");
        assertEquals(View.VISIBLE, root.findViewById(R.id.couponEnptyTip).getVisibility());
    }
}
