/*
 * Lists the user's paid lamps. It first fetches the full lamp catalogue, then passes that
 * catalogue into the paid-lamp request so that MyLampAdapter receives both lists together. The
 * steps are chained: initView parses the catalogue, then calls loadMyLamps, which shows a
 * LoadingDialog, fetches the user's lamps, and either shows the empty label or fills the
 * RecyclerView with the newest lamps first.
 */
package com.talvavan.mingdeng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.adapter.MyLampAdapter;
import com.talvavan.mingdeng.http.LampApi;
import com.talvavan.mingdeng.model.LampModel;
import com.talvavan.mingdeng.model.MyLampModel;
import com.talvavan.mingdeng.view.LoadingDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.util.ActivityUtil;

import org.json.JSONObject;

/**
 * 用于显示我的明灯界面
 * 逻辑是先拿到所有灯的列表，和接口返回的我的明灯列表之日对关联，
 */
public class MyLampFragment extends Fragment {
    /**
     * Inflated before initView is called, and read again inside the asynchronous callbacks to find
     * the empty label and the list.
     */
    private View rootView;

    /**
     * Receives the parsed catalogue and holds it only to hand it to MyLampAdapter. Each call opens
     * its own dialog and sends its own request.
     */
    private void loadMyLamps(List<LampModel> content) {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        LampApi.getMyLampList(getActivity(), new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                if(ActivityUtil.isFinishing(getActivity())){
                    return;
                }
                // Closed before parsing begins, so a parse failure caught below still leaves the
                // dialog closed.
                loadingDialog.dismiss();
                List<MyLampModel> data = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String myLampList = jsonObject.getString("content");
                    Gson gson = new Gson();

                    // "content" holds the paid-lamp array as a JSON string inside the outer JSON
                    // object, the same layout used for the catalogue.
                    data = gson.fromJson(myLampList, new TypeToken<List<MyLampModel>>() {
                    }.getType());

                    // An empty array shows the tv_empty label and sets no adapter. Otherwise the
                    // label is hidden, covering a switch from an earlier empty result.
                    if (data.size() == 0) {
                        rootView.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(R.id.tv_empty).setVisibility(View.GONE);
                        Collections.reverse(data); //设置显示顺序，最新在前面
                        // The adapter receives the user's entries together with the whole
                        // catalogue, so each row can be paired with its catalogue lamp.
                        MyLampAdapter myLampAdapter = new MyLampAdapter(getActivity(), data, content);
                        RecyclerView recycleView = rootView.findViewById(R.id.recycleView);
                        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recycleView.setAdapter(myLampAdapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * The catalogue has to be loaded first, because loadMyLamps needs it.
     */
    public void initView() {
        //读取数据
        LampApi.getLampList(new StringCallback() {
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // A cached catalogue is handled like a fresh one. When both arrive, loadMyLamps
                // runs twice, with two dialogs and two paid-lamp requests.
                onSuccess(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                if(ActivityUtil.isFinishing(getActivity())){
                    return;
                }

                List<LampModel> data = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String content = jsonObject.getString("content");

                    Gson gson = new Gson();
                    data = gson.fromJson(content, new TypeToken<List<LampModel>>() {
                    }.getType());
                    // Called only when the catalogue parses. If the catalogue fails, the paid list
                    // is never requested and no dialog is shown.
                    loadMyLamps(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.md_my_fragment,container,false);
        initView();
        return rootView;
    }


}
