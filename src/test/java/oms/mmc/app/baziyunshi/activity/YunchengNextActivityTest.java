/*
 * Robolectric checks of the yearly-fortune screen. One test asserts a single branch-break pair.
 * The other builds YunchengNextActivity for a stored person and expects two pages, the first
 * titled "2020运程" and locked. It then saves a "bazi_year" order for 2020 under that person's
 * contact id and calls onSuccess, after which the year's list must show its rating header and five
 * readings.
 */
package oms.mmc.app.baziyunshi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.ServiceModel;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.fortune.BaziMarriageUtil;
import oms.mmc.app.baziyunshi.purchase.PayHelper;

@RunWith(RobolectricTestRunner.class)
public class YunchengNextActivityTest {

    @Test
    public void aXuDayBreaksWithAWeiYearNotWithAWuYear() {
        // With branch index 10 as the day, 7 must count as a break and 6 must not.
        assertTrue(BaziMarriageUtil.isDizhiXiangpo(10, 7) && !BaziMarriageUtil.isDizhiXiangpo(10, 6));
    }

    @Test
    public void aBoughtYearShowsItsFiveReadingsUnderItsRating() {
        // The person must be stored before the activity is built, because the screen is computed
        // for that person.
        BaziPersons.addPerson();
        YunchengNextActivity activity = Robolectric.buildActivity(YunchengNextActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.detail_ui_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2020运程", pager.getAdapter().getPageTitle(0).toString());
        // The paid layout shows on the first page until a purchase is recorded.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.fufei_layout).getVisibility());

        // the order a purchase of the year 2020 saves
        ServiceModel service = new ServiceModel();
        // The service name matches the product passed to onSuccess below, and its "year" parameter
        // of 2020 is what ties the order to the page titled "2020运程".
        service.setName("bazi_year");
        JsonObject params = new JsonObject();
        params.addProperty("year", 2020);
        service.setParams(params);
        PayHelper.saveOrder(activity, Collections.singletonList(service), "order-2020",
                PayHelper.getPerson(activity, false).getContact().getContactId());
        activity.onSuccess("bazi_year");
        // Idling lets the content rebuilt after onSuccess reach the views before they are read.
        ShadowLooper.idleMainLooper();

        ListView list = pager.findViewById(R.id.lv_fragment_content_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        String texts = BaziPersons.texts(activity);
        // (?s) lets the dots cross the newlines between the collected texts, so the rating line
        // can sit anywhere in them.
        assertTrue(texts, texts.matches("(?s).*这一年的综合评价：(大吉|小吉|平|稍弱|宜守).*"));
        assertTrue(texts, texts.contains("整体运势") && texts.contains("年命星为"));
        // the rating header, then overall, love, career, wealth and health
        assertEquals(6, list.getAdapter().getCount());
    }
}
