/*
 * Robolectric checks of the marriage-advice screen and its branch and stem pair predicates. Each
 * screen test first stores a person through BaziPersons, then builds HunLianJianYiActivity, idles
 * the main looper and reads back every text on screen. The paid part is unlocked by saving an
 * order and then calling onSuccess with the same product name, in that order.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.fortune.BaziMarriageUtil;

@RunWith(RobolectricTestRunner.class)
public class HunLianJianYiActivityTest {

    @Test
    public void aGuiDayWithATigerYearHasTheBathPeachBlossom() {
        // 1998-05-16: 戊寅年 丁巳月 癸亥日; 癸's bath (沐浴) branch is 寅
        BaziPersons.addPerson(1998, 4, 16);
        ActivityController<HunLianJianYiActivity> controller = Robolectric.buildActivity(HunLianJianYiActivity.class).setup();
        // Idling runs the work the activity posted during setup, so the reading text is on screen
        // before it is collected.
        ShadowLooper.idleMainLooper();
        String texts = BaziPersons.texts(controller.get());
        // The activity is destroyed before the assertion, so teardown happens whether or not the
        // assertion then fails.
        controller.destroy();
        assertTrue(texts, texts.contains("沐浴桃花"));
    }

    /**
     * In every pair the first argument is the year index and the second the day index, and the
     * year index is always the larger one (1 against 0, 7 against 3, 5 against 0), which is the
     * ordering this test covers.
     */
    @Test
    public void aYearBranchAfterTheDayBranchStillFormsItsPair() {
        // 丑 year against a 子 day (liuhe), 午 against 子 (liuchong), 未 against 卯 (sanhe), 未 against 子 (harm),
        // 己 year stem against 甲 (wuhe)
        assertTrue(BaziMarriageUtil.isDizhiLiuhe(1, 0) && BaziMarriageUtil.isDizhiLiuchong(6, 0)
                && BaziMarriageUtil.isDizhiSanHe(7, 3) && BaziMarriageUtil.isDizhiXianghai(7, 0)
                && BaziMarriageUtil.isTianganWuhe(5, 0));
    }

    @Test
    public void showsTheLoveOverviewAndAfterPaymentTheLoveYears() {
        // With no arguments a default person is stored, and it must be stored before the activity
        // is built.
        BaziPersons.addPerson();
        HunLianJianYiActivity activity = Robolectric.buildActivity(HunLianJianYiActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String texts = BaziPersons.texts(activity);
        assertTrue(texts, texts.contains("命带桃花") && texts.contains("适合生肖") && texts.contains("与属"));

        ViewPager pager = activity.findViewById(R.id.detail_ui_pager);
        // Page 2 is the paid page, and before any purchase it shows fufei_layout.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, pager.findViewById(R.id.fufei_layout).getVisibility());

        // The order is saved first, so the purchase record for "love_opportunity" already exists
        // when the success callback for that product runs.
        BaziPersons.saveOrder(activity, "love_opportunity");
        activity.onSuccess("love_opportunity");
        ShadowLooper.idleMainLooper();
        TextView years = pager.findViewById(R.id.lianaishiji_jiaohao);
        // The text must be one or more four-digit years joined by "年、" and ending in "年…", for
        // example "2021年、2024年…".
        assertTrue(years.getText().toString(), years.getText().toString().matches("(\\d{4}年、)*\\d{4}年…"));
    }
}
