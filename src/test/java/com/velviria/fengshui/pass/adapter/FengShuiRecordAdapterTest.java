/*
 * A Robolectric test that FengShuiRecordAdapter reports an appended page as an inserted range of
 * rows. page(n) builds n records with ids 1 to n by parsing JSON through Gson. The observer logs
 * the insert and change notices the adapter sends when addList runs.
 */
package com.velviria.fengshui.pass.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velviria.fengshui.pass.module.bean.FengShuiRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FengShuiRecordAdapterTest {

    private static List<FengShuiRecord.Record> page(int size) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < size; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"house_name\":\"House\",\"degrees\":90}");
        }
        // The string is parsed as {"data":[...]} into FengShuiRecord, so the list returned is the
        // one getData() gives.
        return new Gson().fromJson("{\"data\":[" + rows + "]}", FengShuiRecord.class).getData();
    }

    @Test
    public void aFurtherPageOfRecordsIsAnnouncedAsRowsInsertedBeforeTheFooter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FengShuiRecordAdapter adapter = new FengShuiRecordAdapter(activity, page(10), null);
        List<String> notices = new ArrayList<>();
        // Only insert and change notices are logged; any other notification leaves no entry.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notices.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notices.add("changed " + positionStart + "+" + itemCount);
            }
        });

        adapter.addList(page(3));
        // Ten existing rows plus three new ones give "inserted 10+3": the new rows start at
        // position 10, and no change notice is sent.
        assertEquals("[inserted 10+3]", notices.toString());
        // The 10 + 3 records plus one further item, the footer named in the test, give 14.
        assertEquals(14, adapter.getItemCount());
    }
}
