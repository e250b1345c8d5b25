/*
 * Robolectric tests of the date-choice screens under the zh-rCN locale. They cover picking a
 * matter, collecting and deleting a good day, opening a day's detail, recreating the main screen,
 * and lifting a tab's rows to the top. ZeriPurchase.paidDateChoice() supplies the main screen in
 * its paid state, and findText locates a matter by its exact label. Lists are measured with
 * unspecified specs and laid out 100000 px tall, so their rows get created.
 */
package com.velviria.huangli.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.testing.LocalServer;
import com.velviria.huangli.R;
import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.bean.ZeriType;
import com.velviria.huangli.database.CollectHelper;
import com.velviria.huangli.fragment.ZeriDateFragment;
import com.velviria.huangli.fragment.ZeriMainFragment;
import com.velviria.huangli.util.ZeriItemBinder;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ZeRiMainActivityTest {

    /**
     * Depth-first search for the first TextView whose whole text equals the given string; returns
     * null if none does.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMatterOpensItsGoodDaysWhichCanBeCollectedAndRemoved() {
        // the store is opened once per process, so rows of other tests may be there
        CollectHelper.getHelper(RuntimeEnvironment.getApplication()).deleteAll();
        ZeRiMainActivity main = ZeriPurchase.paidDateChoice();
        // The started intent must carry the 结婚 ZeriType under "ext_data", with isYi, isDouble and
        // isZeri all set.
        findText(main.getWindow().getDecorView(), "结婚").performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ZeriType type = (ZeriType) started.getSerializableExtra("ext_data");
        assertEquals("结婚", type.name);
        assertTrue(type.isYi && type.isDouble && type.isZeri);

        ZeriDateActivity dates = Robolectric.buildActivity(ZeriDateActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = dates.findViewById(R.id.alc_zeri_date_list);
        // measure(0, 0) passes UNSPECIFIED specs. The very tall layout then makes the list create
        // rows for its items.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        assertTrue(list.getAdapter().getItemCount() > 0);
        View row = list.getChildAt(0);
        Button collect = row.findViewById(R.id.almanac_zeri_item_commit);
        // Collects the first row. Idling lets the save finish before the collection screen reads
        // it.
        collect.performClick();
        ShadowLooper.idleMainLooper();

        ZeriCollectActivity collection = Robolectric.buildActivity(ZeriCollectActivity.class).setup().get();
        RecyclerView saved = collection.findViewById(R.id.alc_zeri_collect_list);
        saved.measure(0, 0);
        saved.layout(0, 0, 1080, 100000);
        // Exactly one saved item depends on the deleteAll at the start, because the store persists
        // across tests.
        assertEquals(1, saved.getAdapter().getItemCount());
        // Selecting the delete menu item must switch the rows to delete mode. They are laid out
        // again so that the row's button shows 删除.
        collection.onOptionsItemSelected(new RoboMenuItem(R.id.alc_menu_zeri_collect_del));
        saved.measure(0, 0);
        saved.layout(0, 0, 1080, 100000);
        Button delete = saved.getChildAt(0).findViewById(R.id.almanac_zeri_item_commit);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // The saved list must be empty straight after the delete click.
        assertEquals(0, saved.getAdapter().getItemCount());
    }

    @Test
    public void aChosenDayOpensItsDetailWithThatDaysAlmanac() {
        ZeRiMainActivity main = ZeriPurchase.paidDateChoice();
        findText(main.getWindow().getDecorView(), "结婚").performClick();
        Intent chosen = shadowOf(main).getNextStartedActivity();
        ZeriType type = (ZeriType) chosen.getSerializableExtra("ext_data");
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so the range starts at midnight of the day set next rather
        // than at the current time of day.
        calendar.clear();
        calendar.set(2024, Calendar.FEBRUARY, 1);
        // The range is five days long: 5 * 24 * 3600 * 1000 = 432,000,000 ms, computed in long
        // because of 1000L. The first day pickDays returns is the one used.
        ResultData.Item item = ZeriDateFragment.pickDays(RuntimeEnvironment.getApplication(), type,
                calendar.getTimeInMillis(), calendar.getTimeInMillis() + 5 * 24 * 3600 * 1000L).get(0);
        ZeriDateActivity dates = Robolectric.buildActivity(ZeriDateActivity.class, chosen).setup().get();
        View row = LayoutInflater.from(dates).inflate(R.layout.almanac_zeri_result_item, null);
        // The row is bound by hand to the picked item, so clicking it starts the detail screen for
        // that day without depending on list layout.
        new ZeriItemBinder(dates, type).updateItemView(row, 0, item, null, true);
        row.performClick();
        Intent started = shadowOf(dates).getNextStartedActivity();
        assertEquals(ZeriDetailActivity.class.getName(), started.getComponent().getClassName());

        ZeriDetailActivity detail = Robolectric.buildActivity(ZeriDetailActivity.class, started).setup().get();
        // The detail screen must show this 宜 text and 诉讼 as the 忌 text for the picked day.
        assertEquals("嫁娶 开市 入学 出行 移徙 立券",
                ((TextView) detail.findViewById(R.id.alc_zeri_detail_yi)).getText().toString());
        assertEquals("诉讼", ((TextView) detail.findViewById(R.id.alc_zeri_detail_ji)).getText().toString());
    }

    @Test
    public void aTurnedPhoneStillShowsOnePage() {
        ActivityController<ZeRiMainActivity> controller = Robolectric.buildActivity(ZeRiMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZeRiMainActivity.class)).setup();
        // recreate() rebuilds the activity as a configuration change would. Only ZeriMainFragments
        // that are not hidden are counted, and exactly one must remain.
        controller.recreate();
        int shown = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ZeriMainFragment && !fragment.isHidden()) shown++;
        }
        assertEquals(1, shown);
    }

    @Test
    @Config(qualifiers = "h150dp") // a short window (split screen): row 3 lies over two list heights below
    public void aTabWhoseRowsLieFarBelowLiftsThemToTheTop() throws Exception {
        // The all.json path answers with a list holding one empty object.
        LocalServer server = new LocalServer().answer("/choice/all.json", "{\"status\":1,\"list\":[{}]}");
        try {
            ZeRiActivity activity = Robolectric.buildActivity(ZeRiActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.almanac_zeri_main_recycler);
            LocalServer.waitFor(() -> list.getChildCount() > 0);
            activity.onTabClick(2); // 生活: row 3, 出行
            // Idles up to three seconds of looper time so the scroll started by the tab click can
            // finish.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
            // Row 3 must become the first visible row with its top at 0, so it is aligned to the
            // top of the list rather than merely scrolled into view.
            assertEquals(3, rows.findFirstVisibleItemPosition());
            assertEquals(0, list.getChildAt(0).getTop());
        } finally {
            // Stopped in finally so the server does not outlive a failing test.
            server.stop();
        }
    }
}
