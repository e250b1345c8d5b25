/*
 * Opens the furniture result screen with a heading in degrees under the extra dress, backed by
 * StandInServer for the whole class. One test waits for the gate line and the price, then lays out
 * the room list and checks the kitchen's note. The other jumps the pager to the bedroom page and
 * checks that, unpaid, the page shows a cover and a locked entry in place of the score.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.R;
import com.velviria.fengshui.run.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The furniture result of the compass heading (the compass tab's 分析), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JiajvResultActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start("stand-in-server-jiajv.log");
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void theGateOfASouthFacingHouseIsReadWithItsPrice() throws Exception {
        // the house sits north (坎): its south is the 延年 position
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiajvResultActivity.class).putExtra("dress", 180f);
        JiajvResultActivity activity = Robolectric.buildActivity(JiajvResultActivity.class, intent).setup().get();
        TextView position = activity.findViewById(R.id.jiajvFanweiTitle);
        // The title only gains its dash once the gate position has arrived, so the dash marks the
        // reading as loaded.
        LocalServer.waitFor(() -> position.getText().toString().contains("-"));
        assertEquals("大门方位：南-延年", position.getText().toString());
        // The price line is read without a wait of its own, so it must be set by the time the
        // position title is.
        assertEquals("原价：¥64元，限时特价：¥39", ((TextView) activity.findViewById(R.id.jiajvDisCount)).getText().toString());
        // the room list gives each room its own note
        RecyclerView rooms = activity.findViewById(R.id.jiajvChangjin);
        LocalServer.waitFor(() -> rooms.getAdapter().getItemCount() > 0);
        // An exact height of 4000 pixels lets the RecyclerView bind many rows in one pass, so the
        // kitchen row exists without scrolling.
        rooms.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 720, 4000);
        ArrayList<View> kitchens = new ArrayList<>();
        rooms.findViewsWithText(kitchens, "厨房", View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches substrings, so any view mentioning 厨房 is found. Only
        // room-name views are kept, and each note is looked up under the same parent as its name.
        kitchens.removeIf(view -> view.getId() != R.id.jiajvText);
        assertEquals("厨房宜设在凶位压制凶气",
                ((TextView) ((View) kitchens.get(0).getParent()).findViewById(R.id.jiajvDesc)).getText().toString());
    }

    @Test
    public void anUnpaidBedroomCoversItsReadingAndOffersItsLockedEntries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiajvResultActivity.class).putExtra("dress", 180f);
        JiajvResultActivity activity = Robolectric.buildActivity(JiajvResultActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.jiajvContent)).setCurrentItem(4, false);
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        View bedroom = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // Pages are matched on their type argument value badroom. If no page matches, bedroom
            // stays null.
            if (page.getArguments() != null && "badroom".equals(page.getArguments().getString("type"))) bedroom = page.getView();
        }
        assertFalse(bedroom.findViewById(R.id.jiajvPinfen).isShown());
        TextView cover = bedroom.findViewById(R.id.jiajvHeadDesc);
        assertTrue(cover.isShown());
        assertEquals("卧室风水", cover.getText().toString());
        View luckEntry = bedroom.findViewById(R.id.jiajvHeadLock);
        // isShown alone passes for a zero-sized view, so the height check confirms the locked
        // entry was laid out with room.
        assertTrue(luckEntry.isShown() && luckEntry.getHeight() > 0);
        assertEquals("卧室吉凶", ((TextView) bedroom.findViewById(R.id.jiajvHeadLockTitle)).getText().toString());
    }
}
