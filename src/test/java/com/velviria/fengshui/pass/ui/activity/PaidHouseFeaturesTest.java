/*
 * Robolectric tests of the office-desk, flying-star, desk and home feng shui pages while nothing
 * is paid. texts() joins every TextView under a view, and layOut() measures and lays out the
 * window at 720x1280. Checks on isShown(), heights or window positions depend on that layout pass
 * having run. One test adds a compass sensor before setup and sets a heading. The purchase gates
 * are judged by which activity is started or which views are shown.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.hardware.Sensor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.utils.CompassSensors;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The office-desk, flying-star and order pages, whose content is local, and the purchase gate in front of them. */
@RunWith(RobolectricTestRunner.class)
public class PaidHouseFeaturesTest {

    /**
     * Depth-first walk: a TextView adds its text plus a newline, and a ViewGroup adds its
     * children's texts in child order. Any other view adds nothing.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void flyingStarChartOpensOnPeriodEight() {
        Activity activity = Robolectric.buildActivity(WatchWaterWindActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Spinner period = activity.findViewById(R.id.fslp_choose_show_type);
        // After the main looper has run, the spinner's selected item must be the 2004-2023 八运
        // entry.
        assertEquals("2004-2023（八运）", period.getSelectedItem());
    }

    @Test
    public void flyingStarChartOfTheHeadingOpensWithItsFacing() {
        ActivityController<WatchWaterWindActivity> controller = Robolectric.buildActivity(WatchWaterWindActivity.class);
        // The sensor is added through controller.get() before setup(), so it already exists when
        // the activity is created.
        Sensor sensor = CompassSensors.add(controller.get());
        Activity activity = controller.setup().get();
        layOut(activity);
        assertTrue(texts(activity.getWindow().getDecorView()).contains("中宫"));
        // A heading of 180 degrees. The result screen must then read 向南 and 坐北.
        CompassSensors.heading(activity, sensor, 180);
        activity.findViewById(R.id.xuankong_qipan).performClick();
        // Builds the result screen from the intent the button click started, so it receives that
        // intent's extras.
        Activity chart = Robolectric.buildActivity(XuangKongResultActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        layOut(chart);
        String shown = texts(chart.getWindow().getDecorView());
        assertTrue(shown, shown.contains("中宫"));
        assertEquals("向南", ((TextView) chart.findViewById(R.id.south_zuoxiang)).getText().toString());
        assertEquals("坐北", ((TextView) chart.findViewById(R.id.north_zuoxiang)).getText().toString());
    }

    @Test
    public void officeDeskPageReadsTheDeskAssetIntoItsFirstAim() throws Exception {
        Activity activity = Robolectric.buildActivity(OfficeFengshuiActivity.class).setup().get();
        // unpaid, the page offers its unlocks; its preview shows the desk pages until 返回
        layOut(activity);
        assertTrue(activity.findViewById(R.id.gongweiUnlockWealth).isShown());
        assertFalse(activity.findViewById(R.id.gongweiPager).isShown());
        assertFalse(activity.findViewById(R.id.oms_mmc_top_right_btn).isShown());
        // The promotion click opens the preview. waitFor gets a 20 ms duration and a condition
        // that lays out the window again before each text check.
        activity.findViewById(R.id.gongweiPromotion).performClick();
        String month = "本月事业位落在";
        LocalServer.waitFor(Duration.ofMillis(20), () -> {
            layOut(activity);
            return texts(activity.getWindow().getDecorView()).contains(month);
        });
        assertTrue(texts(activity.getWindow().getDecorView()).contains(month));
        assertFalse(activity.findViewById(R.id.gongweiUnlockWealth).isShown());
        // After the top-right button, which is 返回 per the comment above, the pager must be hidden
        // again.
        activity.findViewById(R.id.oms_mmc_top_right_btn).performClick();
        assertFalse(activity.findViewById(R.id.gongweiPager).isShown());
    }

    @Test
    public void officeDeskUnpaidAimsShowTheirLocksInPlaceOfTheirReadings() throws Exception {
        OfficeFengshuiActivity activity = Robolectric.buildActivity(OfficeFengshuiActivity.class).setup().get();
        activity.findViewById(R.id.gongweiPromotion).performClick();
        // waitFor's boolean result is asserted here, so the test fails if the month text never
        // appears.
        assertTrue(LocalServer.waitFor(Duration.ofMillis(20), () -> {
            layOut(activity);
            return texts(activity.getWindow().getDecorView()).contains("本月事业位落在");
        }));
        ViewPager pager = activity.findViewById(R.id.gongweiPager);
        // 发财 reads three places, 桃花 two; both are locked while unpaid
        pager.setCurrentItem(1, false);
        layOut(activity);
        View wealth = deskPage(activity, "发财");
        assertFalse(wealth.findViewById(R.id.contentList).isShown());
        assertTrue(wealth.findViewById(R.id.gognweiLockThree).isShown());
        pager.setCurrentItem(2, false);
        layOut(activity);
        View peach = deskPage(activity, "桃花");
        assertTrue(peach.findViewById(R.id.gognweiLockTwo).isShown());
        assertFalse(peach.findViewById(R.id.gognweiLockThree).isShown());
    }

    private static View deskPage(OfficeFengshuiActivity activity, String aim) {
        // Searches the office fragment's child fragments for the first whose contentTitle starts
        // with the aim and returns that fragment's view. It throws AssertionError when none
        // matches, and it expects every child fragment to have a view containing contentTitle.
        for (Fragment page : activity.getOffice().getChildFragmentManager().getFragments()) {
            TextView title = page.getView().findViewById(R.id.contentTitle);
            if (title.getText().toString().startsWith(aim)) return page.getView();
        }
        throw new AssertionError("no page of " + aim);
    }

    @Test
    public void unpaidFlyingStarsOpenThePurchasePage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening module "xuankong" with an empty argument while unpaid must start
        // XuankongXinaoActivity.
        ActionRouter.getInstance().openModule(caller, "xuankong", "");
        assertEquals(XuankongXinaoActivity.class.getName(),
                shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deskPageShowsItsAimsAndAnUnpaidTabAsksForTheUnlock() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActionRouter.getInstance().openModule(caller, "gongwei", "东,坐西向东");
        // The desk screen is built from the intent that openModule started, so it gets that
        // intent's extras.
        GongweiFengshuiActivity desk = Robolectric.buildActivity(GongweiFengshuiActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        layOut(desk);
        String shown = texts(desk.getWindow().getDecorView());
        assertTrue(shown, shown.contains("事业位"));
        View wealthTab = desk.findViewById(R.id.facai);
        assertTrue(wealthTab.getHeight() > 0 && texts(wealthTab).contains("发财"));
        wealthTab.performClick();
        ShadowLooper.idleMainLooper();
        // The unpaid tab click must add a fragment tagged with GongweiFengshuiActivity's class
        // name.
        assertTrue(desk.getSupportFragmentManager().findFragmentByTag(GongweiFengshuiActivity.class.getName()) != null);
    }

    @Test
    public void unpaidHomeFengShuiListOffersTheMembershipUnlock() {
        Activity activity = Robolectric.buildActivity(JiaJvFengshuiActivity.class).setup().get();
        layOut(activity);
        View vipEntry = activity.findViewById(R.id.jiajvStartPayVip);
        assertTrue(vipEntry.isShown() && vipEntry.getHeight() > 0 && texts(vipEntry).contains("开通会员"));
        // getLocationInWindow fills x, then y. The button's bottom edge must lie within the 1280
        // px height that layOut uses.
        int[] onWindow = new int[2];
        activity.findViewById(R.id.jiajvStartPay).getLocationInWindow(onWindow);
        assertTrue(onWindow[1] + activity.findViewById(R.id.jiajvStartPay).getHeight() <= 1280);
        vipEntry.performClick();
        assertEquals(MemberIntroduceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedHomeFengShuiListNoLongerListensForOrderSyncs() {
        // Runs the full lifecycle through destroy before the registered receivers are checked.
        Robolectric.buildActivity(JiaJvFengshuiActivity.class).setup().pause().stop().destroy();
        // Every receiver still registered for the sync-order action is checked; none may be a
        // class nested in JiaJvFengshuiActivity. A top-level receiver's enclosing class is null,
        // so it passes.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.velviria.fengshui.pass.receiver.syncorder"))) {
            assertFalse(receiver.getClass().getEnclosingClass() == JiaJvFengshuiActivity.class);
        }
    }

    /** A layout pass over the whole window, which fills pagers and lists. */
    private static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
    }
}
