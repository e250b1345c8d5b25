/*
 * Loads the compass-face list from a local server into the choose page and clicks two faces to see
 * which click picks a face. A locked face leaves the page open. The free face stores its picture
 * as the default compass, sets result code 10091 and finishes the page.
 */
package oms.mmc.fslp.compass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.pass.PassPreferences;

import oms.mmc.fslp.compass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Choosing a compass face (each shown with its name): a locked face stays, the free one becomes the compass and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCompassActivityTest {

    @Test
    public void theFreeFaceIsChosenAndALockedOneIsNot() throws Exception {
        LocalServer server = new LocalServer().answer("/luopan/pic", CompassFaces.LIST);
        try {
            ChooseCompassActivity activity = Robolectric.buildActivity(ChooseCompassActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.vLuoPanRv);
            // The test waits for both counts, the items in the adapter and the child views laid
            // out, so every position used below has a view holder.
            LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
            TextView firstName = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_text);
            assertEquals("综合指南针", firstName.getText().toString());

            // Position 3 holds a locked face; the looper is idled so that any work posted by the
            // click has run before the check.
            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(activity.isFinishing());

            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertTrue(activity.isFinishing());
            assertEquals(10091, shadowOf(activity).getResultCode());
            assertEquals("http://127.0.0.1:9/img/zonghe.png", PassPreferences.getInstance().getDefaultCompassPicture());
        } finally {
            server.stop();
        }
    }
}
