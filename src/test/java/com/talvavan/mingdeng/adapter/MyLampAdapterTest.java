/*
 * Lays out MyLampAdapter's rows for three owned lamps that end at different times and reads each
 * row's status text and light. The rows get their lamp name by matching lamp_id against a catalog
 * of LampModel entries. Clicking the add-days action on an expired row must open
 * LampDetailActivity with both the owned lamp and its catalog lamp.
 */
package com.talvavan.mingdeng.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.activity.LampDetailActivity;
import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.mingdeng.model.MyLampModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLampAdapterTest {
    /**
     * One day in seconds, since end_time is in Unix seconds.
     */
    private static final long DAY = 24 * 3600;

    /**
     * Builds an owned lamp whose end_time is secondsLeft seconds from now; negative values give a
     * lamp already expired.
     */
    private static MyLampModel lamp(long secondsLeft) {
        long end = System.currentTimeMillis() / 1000 + secondsLeft;
        return new Gson().fromJson("{\"lamp_id\":\"1\",\"list_id\":\"9\",\"wish_bless\":\"张三\",\"end_time\":\"" + end + "\"}", MyLampModel.class);
    }

    @Test
    public void daysLeftDecideBetweenLitSoonExpiringAndExpired() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<LampModel> catalog = List.of(new Gson().fromJson("{\"lamp_id\":\"1\",\"name\":\"财运灯\"}", LampModel.class));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Each offset adds or subtracts 60 seconds so the day count stays whole while the test
        // runs: 30 × DAY + 60 shows 30 days left, 3 × DAY + 60 shows 3 days, and −2 × DAY − 60 is
        // expired.
        list.setAdapter(new MyLampAdapter(activity, List.of(lamp(30 * DAY + 60), lamp(3 * DAY + 60), lamp(-2 * DAY - 60)), catalog));
        activity.setContentView(list);
        // An exact 20000-pixel height lays out all three rows at once, so getChildAt(0..2) return
        // the three lamps in order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        String[] status = new String[3];
        int[] light = new int[3];
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            status[i] = ((TextView) row.findViewById(R.id.qfmdMyLampItemLampStatus)).getText().toString();
            light[i] = row.findViewById(R.id.qfmdMyLampFrontLight).getVisibility();
        }
        assertEquals("财运灯", ((TextView) list.getChildAt(0).findViewById(R.id.qfmdMyLampItemLampName)).getText().toString());
        assertEquals("还剩30天", status[0]);
        assertEquals("即将过期，剩3天", status[1]);
        assertEquals("已过期", status[2]);
        assertEquals(View.VISIBLE, light[1]);
        assertEquals(View.GONE, light[2]);

        // The third row is the expired lamp; its add-days action is a renewal.
        list.getChildAt(2).findViewById(R.id.qfmdMyLampItemAddLampDay).performClick();
        Intent renew = shadowOf(activity).getNextStartedActivity();
        assertEquals(LampDetailActivity.class.getName(), renew.getComponent().getClassName());
        assertEquals("9", ((MyLampModel) renew.getSerializableExtra("myLamp")).getList_id());
        assertEquals("财运灯", ((LampModel) renew.getSerializableExtra("lamp")).getName());
    }
}
