/*
 * Shows single lamps in rows of three and lamp packs in rows of two, in one layout, each loaded
 * through LampApi. Both callbacks forward a cached response to onSuccess, so a list can be
 * rendered twice: once from cache and once from the network. The id passed to getInstance can name
 * a target to open on arrival. A plain id is matched against lamp ids and opens
 * LampDetailActivity. An id containing ### is matched, by its part after the marker, against pack
 * ids and opens GroupLampDetailActivity. The shared jumped flag lets only the first match start an
 * activity.
 */
package com.talvavan.mingdeng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.talvavan.mingdeng.activity.GroupLampDetailActivity;
import com.talvavan.mingdeng.activity.LampDetailActivity;
import com.talvavan.mingdeng.adapter.GroupLampAdapter;
import com.talvavan.mingdeng.adapter.LampGridAdapter;
import com.talvavan.mingdeng.http.LampApi;
import com.talvavan.mingdeng.model.GroupLampList;
import com.talvavan.mingdeng.model.GroupLampModel;
import com.talvavan.mingdeng.model.LampModel;
import com.lzy.okgo.c.e_2;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oms.mmc.util.ActivityUtil;

import org.json.JSONObject;

public class LampListFragment extends Fragment {
    /**
     * Inflated in onCreateView before initView runs, so the lookups in initView always find this
     * set.
     */
    private View rootView;
    /**
     * Taken from the "data" argument. It stays null when no arguments were set, and then no detail
     * screen is opened.
     */
    private String targetId;
    /**
     * Set on the first successful match. Because each list may be delivered twice, from cache and
     * from the network, this stops a second detail screen opening for the same target.
     */
    private boolean jumped = false;

    /**
     * Pads the list to a multiple of three and cuts it into rows of three. The padding is appended
     * to the caller's own list, so the caller's later loop also walks these placeholder entries.
     * An empty list gains no padding and yields no rows.
     */
    private List<List<LampModel>> splitIntoRows(List<LampModel> wishItemList){
        // Worked example: with 7 items, 7 % 3 == 1, so the same placeholder instance is added
        // twice, making 9 items. With 5 items, 5 % 3 == 2, so one placeholder is added, making 6.
        if (wishItemList.size() % 3 == 1) {
            LampModel lampModel = new LampModel();
            wishItemList.add(lampModel);
            wishItemList.add(lampModel);
        } else if (wishItemList.size() % 3 == 2) {
            LampModel lampModel = new LampModel();
            wishItemList.add(lampModel);
        }

        List<List<LampModel>> itemRowList = new ArrayList<>();
        List<LampModel> rowList = new ArrayList<>();

        for (int i = 0; i < wishItemList.size(); i++) {
            rowList.add(wishItemList.get(i));
            // A row is closed after indices 2, 5, 8 and so on. The padding above guarantees that
            // the last row is full and none is left in rowList.
            if (i % 3 == 2) {
                itemRowList.add(rowList);
                rowList = new ArrayList<>();
            }
        }

        return itemRowList;
    }

    /**
     * The id goes under the "data" key that initView reads back. Pass "prefix###packId" to target
     * a pack; any other non-empty text targets a lamp with that id.
     */
    public static LampListFragment getInstance(String id) {
        LampListFragment wishMyListFragment = new LampListFragment();
        Bundle args = new Bundle();
        args.putString("data", id );
        wishMyListFragment.setArguments(args);
        return wishMyListFragment;
    }

    /**
     * Both requests are started at once and finish in any order. Each one checks the target format
     * itself, so only the matching list tries to navigate.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before either request is started, so both callbacks see the same target.
            targetId = bundle.getString("data");
        }
        RecyclerView recycleView = rootView.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerView groupRv = rootView.findViewById(R.id.groupRv);
        groupRv.setLayoutManager(new LinearLayoutManager(getActivity()));


        //获取明灯列表
        LampApi.getLampList(new StringCallback() {
            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Cached data goes through the same rendering path as network data, which is why
                // the adapter is rebuilt and the jump guard is needed.
                onSuccess(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Skipped when ActivityUtil.isFinishing reports the host activity, so no adapter
                // is set and no activity is started.
                if(ActivityUtil.isFinishing(getActivity())){
                    return;
                }

                List<LampModel> wishItemList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String content = jsonObject.getString("content");
                    Gson gson = new Gson();
                    // The server body is a JSON object whose "content" field is a JSON string that
                    // holds the lamp array. It is parsed in two steps for that reason.
                    wishItemList = gson.fromJson(content, new TypeToken<List<LampModel>>() {
                    }.getType());
                    //倒序
                    Collections.reverse(wishItemList);

                    //切割数据，3个一排
                    List<List<LampModel>> itemsRowList = splitIntoRows(wishItemList);

                    // A new adapter is created on every delivery, so a later network response
                    // replaces the rows built from cache.
                    LampGridAdapter wishMyListAdapter = new LampGridAdapter(getActivity(), itemsRowList);
                    recycleView.setAdapter(wishMyListAdapter);
                    // Targets containing ### are left to the pack callback, and an
                    // already-consumed target is skipped.
                    if (!TextUtils.isEmpty(targetId) && (!jumped) && !targetId.contains("###")) {
                        for (int i = 0; i < wishItemList.size(); i++) {
                            if (!TextUtils.isEmpty(wishItemList.get(i).getLamp_id()) && wishItemList.get(i).getLamp_id().equals(targetId)) {
                                // The list was reversed before this search, so if ids repeat, the
                                // match is the last one in server order.
                                jumped = true;
                                Intent intent = new Intent(getActivity(), LampDetailActivity.class);
                                intent.putExtra("lamp", wishItemList.get(i));
                                startActivity(intent);
                                break;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //获取组合明灯列表
        LampApi.getGroupLampList(new e_2<List<GroupLampModel>>() {
            @Override
            public void onCacheSuccess(Response<List<GroupLampModel>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onSuccess(Response<List<GroupLampModel>> response) {
                if(ActivityUtil.isFinishing(getActivity())){
                    return;
                }

                try {
                    List<GroupLampModel> muhuList = response.body();
                    if (muhuList != null && muhuList.size() > 0) {
                        // Pads an odd count so every pair is complete. For example, 5 packs become
                        // 6, giving pairs (0,1), (2,3) and (4,5). The empty padding model is also
                        // part of the list searched below.
                        if(muhuList.size() % 2 == 1){
                            muhuList.add(new GroupLampModel());
                        }

                        List<GroupLampList> muhuList2 = new ArrayList<>();
                        // There is one GroupLampList per row, holding two consecutive packs.
                        for(int i = 0; i < muhuList.size() / 2; i++){
                            GroupLampList groupLampList = new GroupLampList();
                            groupLampList.setGroupLamp1(muhuList.get(2 * i));
                            groupLampList.setGroupLamp2(muhuList.get(2 * i + 1));
                            muhuList2.add(groupLampList);
                        }

                        GroupLampAdapter muhuListAdapter = new GroupLampAdapter(getActivity(), muhuList2);
                        groupRv.setAdapter(muhuListAdapter);

                        // For example, "abc###p7" splits into ["abc", "p7"], so "p7" is compared
                        // with each pack_id. A failure inside this block is swallowed by the empty
                        // catch.
                        if (!TextUtils.isEmpty(targetId) && (!jumped) && targetId.contains("###")) {
                            String packId = targetId.split("###")[1];
                            for (int i = 0; i < muhuList.size(); i++) {
                                if (!TextUtils.isEmpty(muhuList.get(i).getPack_id()) && muhuList.get(i).getPack_id().equals(packId)) {
                                    jumped = true;
                                    Intent intent = new Intent(getActivity(), GroupLampDetailActivity.class);
                                    intent.putExtra("lamp", muhuList.get(i));
                                    startActivity(intent);
                                    break;
                                }
                            }
                        }

                    }

                } catch (Exception e) {

                }

            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before initView, because initView looks up both RecyclerViews
        // through it.
        rootView = inflater.inflate(R.layout.md_buy_fragment,container,false);
        initView();
        return rootView;
    }

}
