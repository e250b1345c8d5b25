/*
 * Checks the my-coupons fragment inside BaseDisPlayActivity, opened the way the drawer opens it,
 * with the fragment class and title as extras. Sign-in state is shared through LoginManager. Each
 * test sets it explicitly, and tearDown signs out so the next test starts signed out. Signed out,
 * the page shows the sign-in prompt and sends no coupon request. Signed in, it lists the pay
 * server's coupons as strings.
 */
package com.velviria.fengshui.pass.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.lib_base.ui.BaseDisPlayActivity;
import com.velviria.fengshui.R;
import com.velviria.talvavan.login.core.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCouponsFragmentTest {
    private LocalServer server;

    @After
    public void tearDown() {
        // Signing out here resets the shared sign-in state; the server is stopped only if the test
        // created one.
        LoginManager.getMsgHandler().logout(RuntimeEnvironment.getApplication());
        if (server != null) {
            server.stop();
        }
    }

    /** The page as the drawer's 我的优惠券 opens it: in the display screen that hosts the app's fragments. */
    private View show() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseDisPlayActivity.class)
                .putExtra(BaseDisPlayActivity.EXTRA_FRAGMENT_CLASS, MyCouponsFragment.class)
                .putExtra(BaseDisPlayActivity.EXTRA_ACT_TITLE, "我的优惠券");
        BaseDisPlayActivity activity = Robolectric.buildActivity(BaseDisPlayActivity.class, intent).setup().get();
        // A host still running shows it accepted the fragment class and title extras.
        assertFalse(activity.isFinishing());
        return activity.getWindow().getDecorView();
    }

    @Test
    public void signedOutAsksToSignInAndAsksTheServerNothing() throws Exception {
        server = new LocalServer();
        LoginManager.getMsgHandler().logout(RuntimeEnvironment.getApplication());
        View root = show();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fslp_my_coupon_login),
                ((TextView) root.findViewById(R.id.my_coupon_empty)).getText().toString());
        // No recorded request path may contain "/coupons", which shows that signing out stops the
        // page from asking the server.
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("/coupons")));
    }

    @Test
    public void signedInListsTheUnusedCouponsOfThePayServer() throws Exception {
        // One coupon whose save of 10.0 is expected in the row as a 10.0 deduction.
        server = new LocalServer().answer("/pay/v3/coupons",
                "[{\"id\":\"7\",\"name\":\"风水抵扣券\",\"type\":\"cash\",\"save\":10.0,\"max_save\":10.0,\"expired_at\":\"2030-01-31\"}]");
        // Signing in before show means the page sees a signed-in user when it is created.
        LoginManager.getMsgHandler().login(RuntimeEnvironment.getApplication());
        View root = show();
        final ListView list = root.findViewById(R.id.my_coupon_list);
        LocalServer.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are plain strings, so each row is checked for its name, deduction
        // and expiry text.
        String row = (String) list.getAdapter().getItem(0);
        assertTrue(row, row.contains("风水抵扣券") && row.contains("减10.0元") && row.contains("2030-01-31"));
        assertEquals(View.GONE, root.findViewById(R.id.my_coupon_empty).getVisibility());
    }
}
