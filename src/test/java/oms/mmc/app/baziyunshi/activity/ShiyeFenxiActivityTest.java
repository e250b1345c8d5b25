/*
 * Checks the career reading's gate and content. The lock shows before payment. After the
 * career_analysis order and the pay callback, the content layout shows its fixed phrases. It also
 * shows the three zodiac animals of the birth year's sanhe group, listed from the year's own
 * animal.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.app.baziyunshi.R;

@RunWith(RobolectricTestRunner.class)
public class ShiyeFenxiActivityTest {

    @Test
    public void aPaidCareerReadingShowsItsTextsAndTheYearsSanheZodiacs() {
        BaziPersons.addPerson();
        ShiyeFenxiActivity activity = Robolectric.buildActivity(ShiyeFenxiActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fufei_layout).getVisibility());

        BaziPersons.saveOrder(activity, "career_analysis");
        // The order is written before onSuccess, so the screen can find it for this person when it
        // refreshes.
        activity.onSuccess("career_analysis");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_content_layout).getVisibility());
        String texts = BaziPersons.texts(activity);
        assertTrue(texts, texts.contains("事业成就多来自"));
        assertTrue(texts, texts.contains("向") && texts.contains("事业运属于"));
        // born in 1988, a dragon year: the 三合 group 申子辰 starting from the dragon
        assertEquals("龙", ((TextView) activity.findViewById(R.id.sanhe_1_textView_shiye_fenxi)).getText().toString());
        // The other two members of the group follow in the screen's order.
        assertEquals("猴", ((TextView) activity.findViewById(R.id.sanhe_2_textView_shiye_fenxi)).getText().toString());
        assertEquals("鼠", ((TextView) activity.findViewById(R.id.sanhe_3_textView_shiye_fenxi)).getText().toString());
    }
}
