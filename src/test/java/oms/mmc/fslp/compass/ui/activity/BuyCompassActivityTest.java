/*
 * Starts the purchase page against a local server that answers the compass-face list and two pay
 * points, waits for the prices to appear, then clicks a pay option. The server is stopped in
 * finally so that a failed assert does not leave it running.
 */
package oms.mmc.fslp.compass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.run.LaunchApp;

import oms.mmc.fslp.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The compass purchase page: the prices of its two pay points; paying goes to the pay channels and, unpaid, leaves the page open. */
@RunWith(RobolectricTestRunner.class)
public class BuyCompassActivityTest {

    @Test
    public void purchasePageShowsThePricesOfItsPayPoints() throws Exception {
        LocalServer server = new LocalServer().answer("/luopan/pic", CompassFaces.LIST)
                .answer("/pay/v3/points/100760042", "{\"id\":\"100760042\",\"amount\":18.8}")
                .answer("/pay/v3/points/100760043", "{\"id\":\"100760043\",\"amount\":58.0}");
        try {
            LaunchApp.startProviders(RuntimeEnvironment.getApplication());
            BuyCompassActivity activity = Robolectric.buildActivity(BuyCompassActivity.class).setup().get();
            TextView permanent = activity.findViewById(R.id.vPermanent_Price_Tv);
            // Prices arrive asynchronously, so the permanent price is polled until it has text.
            LocalServer.waitFor(() -> permanent.getText().length() > 0);

            // Point 100760043 answered 58.0 and backs the permanent price, while 100760042
            // answered 18.8 and backs the subscription price; each amount is shown after ¥ as
            // printed.
            assertEquals("¥58.0", permanent.getText().toString());
            assertEquals("¥18.8", ((TextView) activity.findViewById(R.id.vSubscribe_Price_Tv)).getText().toString());
            assertEquals("永久", ((TextView) activity.findViewById(R.id.vPermanent_Tip_Tv)).getText().toString());

            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            activity.findViewById(R.id.vBuyCompassTypeAlipay).performClick();
            // Clicking a pay option makes the page ask the server for its pay channels; no payment
            // completes, so the page stays open.
            LocalServer.waitFor(() -> server.requests.contains("GET /pay/v3/channels"));
            assertTrue(server.requests.contains("GET /pay/v3/channels"));
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }
}
