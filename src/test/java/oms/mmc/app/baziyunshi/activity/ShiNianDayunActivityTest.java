/*
 * Checks the ten-year luck screen for the added person. Before payment, the eighth period's
 * stem-branch label shows alongside the lock. After the ten_year_luck order and the pay callback,
 * the analysis list appears with a header and one item per period.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.app.baziyunshi.R;

@RunWith(RobolectricTestRunner.class)
public class ShiNianDayunActivityTest {

    @Test
    public void showsTheEightPeriodsAndAfterPaymentTheirAnalysis() {
        BaziPersons.addPerson();
        ShiNianDayunActivity activity = Robolectric.buildActivity(ShiNianDayunActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the periods' ganzhi and ages show before payment; the analysis list stays locked
        assertEquals(2, ((TextView) activity.findViewById(R.id.dayun_year_8_textView_dayun_liunian)).getText().length());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fufei_layout).getVisibility());

        BaziPersons.saveOrder(activity, "ten_year_luck");
        activity.onSuccess("ten_year_luck");

        ListView list = activity.findViewById(R.id.lv_fragment_content_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // the guide header, then one item per period
        assertEquals(9, list.getAdapter().getCount());
        // Index 2 is the second period because index 0 is the header, and its text carries the
        // period's heading and overall rating.
        String second = list.getAdapter().getItem(2).toString();
        assertTrue(second, second.contains("运（") && second.contains("综合评价："));
    }
}
