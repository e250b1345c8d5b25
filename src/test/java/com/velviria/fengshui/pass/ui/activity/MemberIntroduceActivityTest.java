/*
 * Walks the VIP purchase flow with a LocalServer that answers only the price request. The app's
 * providers and SDKs are started as they are after privacy consent, and the page must show the
 * server's price. A first buy tap asks for sign-in. After signing in through the dialog, a second
 * tap starts the pay activity with the VIP product. A cancel result from it must then leave the
 * user without VIP, send no buy request and keep the page open.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.talvavan.pay.PayActivity;
import com.talvavan.pay.PayManager;
import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.PassPreferences;
import com.velviria.fengshui.pass.init.SdkInitializer;
import com.velviria.talvavan.login.core.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The VIP page: its price from the server, sign-in before buying, and the VIP order that the billing stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MemberIntroduceActivityTest {

    @Test
    public void buyingVipAsksForSignInThenStartsTheUnpaidVipOrder() throws Exception {
        // Only this path is answered. price 68 is what the page must show, and cost 1288 is not
        // checked.
        LocalServer server = new LocalServer().answer("/vip/make/info", "{\"price\":68,\"cost\":1288}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            com.velviria.fengshui.run.LaunchApp.startProviders(app);
            // Consent is saved before afterAgreePrivacy so the initializer runs as it would after
            // the user agreed; the false flag is passed as it stands.
            PassPreferences.getInstance().saveIsAgreePrivacy(true);
            SdkInitializer.afterAgreePrivacy(app, false);
            MemberIntroduceActivity page = Robolectric.buildActivity(MemberIntroduceActivity.class).setup().get();
            TextView price = page.findViewById(R.id.tv_tehui);
            // Waits for the server price to reach the label. The exact text also includes the
            // currency sign and the per-year suffix.
            LocalServer.waitFor(() -> price.getText().toString().contains("68"));
            assertEquals("特惠价 ￥68/年", price.getText().toString());

            // The user is not signed in yet, so buying opens the login dialog instead of paying.
            page.findViewById(R.id.btn_buy).performClick();
            Dialog login = ShadowDialog.getLatestDialog();
            assertTrue(login.isShowing());
            login.findViewById(R.id.fslp_login_dialog_confirm).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(LoginManager.getMsgHandler().isLogin());
            while (shadowOf(page).getNextStartedActivity() != null) ;

            page.findViewById(R.id.btn_buy).performClick();
            ShadowLooper.idleMainLooper();
            Intent pay = shadowOf(page).getNextStartedActivity();
            assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
            com.talvavan.pay.model.PayParams params = (com.talvavan.pay.model.PayParams) pay.getSerializableExtra(com.talvavan.pay.model.PayParams.INTENT_KEY);
            // The product string is the assertion message, so a failure shows what was sent.
            assertTrue(params.getProductString(), params.getProductString().contains("100760038"));

            // the billing stand-in answers "left without paying": no VIP is bought
            shadowOf(page).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra(PayManager.PAY_STATUS, PayManager.STATUS_CANCEL));
            ShadowLooper.idleMainLooper();
            // requests holds what the server received. No buy call means the cancelled payment was
            // not treated as paid.
            assertFalse(server.requests.contains("POST /vip/make/buy"));
            assertFalse(LoginManager.getMsgHandler().getUserInFo().isVip());
            assertFalse(page.isFinishing());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
