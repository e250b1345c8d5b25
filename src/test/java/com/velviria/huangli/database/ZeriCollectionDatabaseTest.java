/*
 * Exercises the store that holds collected picked days. Rows are inserted per day and matter,
 * looked up through a day item, and deleted for one matter only. The day helper builds items at a
 * fixed hour, so two items for the same day number carry identical timestamps. The test wipes the
 * collect table first because the singleton store outlives a single test.
 */
package com.velviria.huangli.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velviria.huangli.bean.ResultData;
import com.velviria.huangli.bean.ZeriType;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZeriCollectionDatabaseTest {

    private static ResultData.Item day(int dayOfMonth, ZeriType type) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops every field of the current time, so only the fields set next decide the
        // stamp. Two calls with the same day number therefore give the same timeStamp.
        calendar.clear();
        calendar.set(2024, Calendar.FEBRUARY, dayOfMonth, 9, 0);
        ResultData.Item item = new ResultData.Item();
        item.timeStamp = calendar.getTimeInMillis();
        item.day = String.valueOf(dayOfMonth);
        // the collect table's columns are NOT NULL, and a picked day fills them all
        item.jia_zi = item.week = item.lunar = item.solar = item.xing_chen = item.jian_chu = item.xing_xiu = "-";
        item.zeriType = type;
        return item;
    }

    @Test
    public void aCollectedDayIsFoundOnlyAsTheSameYiOrJiAndDeletedOnlyForItsMatter() {
        Context context = RuntimeEnvironment.getApplication();
        ZeriCollectionDatabase db = ZeriCollectionDatabase.getInstance(context);
        // the store is opened once per process, so rows of other tests may be there
        CollectHelper.getHelper(context).deleteAll();
        ZeriType marry = new ZeriType("结婚", -1, true, true);
        ZeriType move = new ZeriType("搬家", -1, true, false);
        db.insert(day(4, marry), marry);
        db.insert(day(4, move), move);

        // Both matters were collected on day 4, so both rows come back. The marry item's own
        // matter does not narrow the lookup; only the day and the yi or ji side do.
        assertEquals(2, db.select(day(4, marry)).size());
        // the same day as a day to avoid, or another day, is not collected
        assertEquals(0, db.select(day(4, new ZeriType("结婚", -1, false, true))).size());
        assertEquals(0, db.select(day(5, marry)).size());

        // Deleting through the marry item removes only the marry row. The move row is the single
        // survivor, as the next two checks show.
        db.delete(day(4, marry));
        assertEquals(1, db.selectAll().size());
        assertEquals("搬家", db.selectAll().get(0).zeriType.name);
    }
}
