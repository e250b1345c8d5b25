/*
 * Opens the pay result page for a goods with service id 30. It checks the validity tip built from
 * that id, the recommendations fetched from the ad goods endpoint, and that the look button closes
 * the page. Each test runs its own local server for that endpoint and stops it in finally, so a
 * failed assertion does not leave the server running. The second case answers with no
 * recommend_goods and expects the list to be hidden.
 */
package com.velviria.cangbaoge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.testing.LocalServer;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.testing.ShopFixtures;
import com.velviria.cangbaoge.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CbgPayResultActivityTest {

    @Test
    public void payResultShowsTheDaysBoughtAndTheServersRecommendations() throws Exception {
        LocalServer server = new LocalServer().answer("/treasure/ad/goods",
                "{\"status\":1,\"content\":{\"recommend_goods\":[{\"goods_id\":2,\"goods_name\":\"金蟾\",\"goods_thump_pic\":\"\"}]}}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CbgPayResultActivity.class)
                    .putExtra("shengpinbaseinfo", ShopFixtures.pixiu()).putExtra("serviceid", "30");
            CbgPayResultActivity activity = Robolectric.buildActivity(CbgPayResultActivity.class, intent).setup().get();
            RecyclerView recommended = activity.findViewById(R.id.cbg_tuijian_shengpin_rv);
            // Recommendations arrive asynchronously. The test waits until the adapter holds an
            // item, then lays the list out at 720×400 so its rows exist for Views.texts.
            LocalServer.waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0);
            recommended.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            recommended.layout(0, 0, 720, 400);

            assertEquals("圣品有效期30天", Views.texts(activity.findViewById(R.id.cbg_result_tip_tv)).get(0));
            assertTrue(Views.texts(recommended).contains("金蟾"));
            activity.findViewById(R.id.cbg_result_lookat_btn).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPayResultWithoutRecommendationsHidesTheirList() throws Exception {
        // The content object has no recommend_goods key at all.
        LocalServer server = new LocalServer().answer("/treasure/ad/goods", "{\"status\":1,\"content\":{}}");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CbgPayResultActivity.class)
                    .putExtra("shengpinbaseinfo", ShopFixtures.pixiu()).putExtra("serviceid", "30");
            CbgPayResultActivity activity = Robolectric.buildActivity(CbgPayResultActivity.class, intent).setup().get();
            // There are no items to wait for, so the test waits for the server's answers to be
            // handled before checking visibility.
            LocalServer.waitForAnswers();

            assertEquals(View.GONE, activity.findViewById(R.id.cbg_tuijian_shengpin_rv).getVisibility());
        } finally {
            server.stop();
        }
    }
}
