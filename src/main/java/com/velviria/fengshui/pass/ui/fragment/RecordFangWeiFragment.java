/*
 * Fills a plain list view with one text line per saved direction record. The list is created with
 * an empty adapter in onCreateView, and onViewCreated requests the records, then rebuilds the
 * adapter on success or clears it on an empty result.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.fengshui.pass.order.request.DataCallback;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * The direction tab of the saved records: each bought direction with its compass note, facing and degree.
 */
public class RecordFangWeiFragment extends Fragment {

    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        // Each string becomes one android simple_list_item_1 row.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FengShuiRequests.requestGetRecord(requireContext(), new DataCallback<List<FengShuiRecordModel>>() {
            @Override
            public void onSuccess(List<FengShuiRecordModel> data) {
                // Keeps the callback from touching a missing adapter; when one is present, the
                // rows are rebuilt from the full result.
                if (adapter == null) {
                    return;
                }
                adapter.clear();
                for (FengShuiRecordModel record : data) {
                    FengShuiRecordModel.ExtendInfoModel info = record.getExtendInfo();
                    // A record without extend info shows only its note; with it, note "Study",
                    // facing "N" and degree 15 give "Study  N 15°".
                    String direction = info == null ? "" : info.getFw() + " " + info.getDeg() + "°";
                    adapter.add(record.getNote() + "  " + direction);
                }
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onEmpty() {
                // An empty result clears rows from an earlier load.
                if (adapter != null) {
                    adapter.clear();
                }
            }
        });
    }
}
