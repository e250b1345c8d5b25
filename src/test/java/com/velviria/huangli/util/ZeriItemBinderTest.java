/*
 * Inflates one result row and binds a day that lies two days after today through ZeriItemBinder.
 * It then checks that the row shows the "2天后" label. The day is taken from the real clock, so the
 * item is built relative to today rather than a fixed date.
 */
package com.velviria.huangli.util;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.huangli.R;
import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.bean.ZeriType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZeriItemBinderTest {

    /**
     * Collects the text of every TextView in the tree, depth first. This lets the test find the
     * label without naming the view that holds it.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aDayTwoDaysAheadIsLabelledTwoDaysOn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // Hour and minute are zeroed, so the stamp sits early in the target day. The expected
        // label follows the calendar day, not 48 elapsed hours.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        ResultData.Item item = new ResultData.Item();
        item.timeStamp = day.getTimeInMillis();
        item.day = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        View row = LayoutInflater.from(activity).inflate(R.layout.almanac_zeri_result_item, null);
        new ZeriItemBinder(activity, new ZeriType("结婚", 1, true, true)).updateItemView(row, 0, item, null, true);
        List<String> shown = new ArrayList<>();
        texts(row, shown);
        // The collected list doubles as the failure message, so a miss shows every text the row
        // actually rendered.
        assertTrue(shown.toString(), shown.contains("2天后"));
    }
}
