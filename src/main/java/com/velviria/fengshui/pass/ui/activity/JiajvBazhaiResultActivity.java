/*
 * Shows the eight-mansion layout for one pair of house directions: a headline block for the gate
 * and a four-column grid of eight rooms. The direction pair comes from the launching intent and is
 * sent to FengShuiRequests. A cached or live result fills the texts, the thumbnail and the grid
 * rows. Tapping a grid cell opens JiajvResultActivity at that cell's position with the intent's
 * "dressValue" degree. onSuccess writes to items and adapter, which only initList creates.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.core.DataCallback;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.adapter.JiajvBazhaiAdapter;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.utils.ViewBinder;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;

/**
 * 家居风水 八宅分布
 */
public class JiajvBazhaiResultActivity extends FslpBaseTitleActivity implements View.OnClickListener, JiajvBazhaiAdapter.ClickCallback {
    /**
     * None of these view fields is assigned with findViewById here, so they must be filled by the
     * ViewBinder call in onCreate before anything uses them.
     */
    private RecyclerView recyclerView;
    private JiajvBazhaiAdapter adapter;
    /**
     * Each entry has the form "label,key,text", built in onSuccess and handed to the adapter as a
     * whole.
     */
    private List<String> items;
    private TextView directionText, meaningText, luckText, detailText;
    private ImageView thumbImage;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jiajv_bazhai_result);

        // Binds the annotated views and click targets to this activity, and must come before
        // loadDetail and initList touch them.
        ViewBinder.getInstance().bindView(this, this, this);

        loadDetail();

        initList();
    }

    /**
     * Reads both direction extras and lowercases them; a missing extra makes toLowerCase throw.
     * The door direction is passed first to the request.
     */
    private void loadDetail() {
        String currengPositon = getIntent().getStringExtra("currentPosition");
        final String door = getIntent().getStringExtra("doorPosition");
        String fangwei = currengPositon.toLowerCase() + "," + door.toLowerCase();
        FengShuiRequests.requestBaZhaiDetail(door.toLowerCase(), currengPositon.toLowerCase(), new DataCallback<BaZhaiDetailData>() {
            @Override
            public void onCacheSuccess(Response<BaZhaiDetailData> response) {
                // Cached data goes through the same onSuccess path, so the page can fill before
                // the network answer arrives.
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaZhaiDetailData> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<BaZhaiDetailData> response) {
                // Clearing first keeps a cached result followed by a live one from doubling the
                // grid to sixteen rows.
                items.clear();
                BaZhaiDetailData baZhaiDetailData = response.body();
                meaningText.setText(baZhaiDetailData.getChangJingBean().getGatebean().getGongWeiFenXiBean().getYiyi());
                luckText.setText(baZhaiDetailData.getChangJingBean().getGatebean().getGongWeiFenXiBean().getJixiong());
                directionText.setText(baZhaiDetailData.getChangJingBean().getGatebean().getGongWeiFenXiBean().getFangxiang());
                // The detail text is the first description of the third gate scene entry, so the
                // list needs at least three entries.
                detailText.setText(baZhaiDetailData.getChangJingBean().getGatebean().getChangJingFenXiBeanList().get(2).getDecList().get(0));
                ImageLoader2.getInstance().loadUrlImage(JiajvBazhaiResultActivity.this, baZhaiDetailData.getChangJingBean().getGatebean().getGongWeiFenXiBean().getThumburl(), thumbImage, R.drawable.fslp_loadimage_error);
                // Each row keeps the text after the full-width colon of the room's first
                // description. For example, "标题：内容" gives "大门,gate,内容". A description with no "："
                // makes index 1 throw.
                items.add("大门,gate," + baZhaiDetailData.getChangJingBean().getGatebean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1]);
                items.add("阳台,balcony," + baZhaiDetailData.getChangJingBean().getBalconybean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1]);
                items.add("厕所,washroom," + baZhaiDetailData.getChangJingBean().getWashroombean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1]);
                items.add("卧室,bedroom," + baZhaiDetailData.getChangJingBean().getBedroombean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1]);
                items.add("餐厅,restaurant," + baZhaiDetailData.getChangJingBean().getRestaurantbean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1]);
                items.add("书房,study," + baZhaiDetailData.getChangJingBean().getStudybean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1]);
                items.add("厨房,kitchen," + baZhaiDetailData.getChangJingBean().getKitchenbean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1]);
                items.add("大厅,saloon," + baZhaiDetailData.getChangJingBean().getSaloonbean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1]);
                // The eight rows always arrive in the fixed order gate, balcony, washroom,
                // bedroom, restaurant, study, kitchen, saloon.
                adapter.setContent(items);
            }

        });
    }


    @Override
    protected void styleTitleText(TextView textView) {
        super.styleTitleText(textView);
        textView.setText("八宅分布");
    }

    private void initList() {
        items = new ArrayList<>();
        adapter = new JiajvBazhaiAdapter(this);
        adapter.setClickListen(this);
        // Four columns put the eight rooms in two rows of four, and each cell gets 15dp on both
        // sides.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtils.dip2px(JiajvBazhaiResultActivity.this, 15);
                outRect.right = DensityUtils.dip2px(JiajvBazhaiResultActivity.this, 15);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void clickCallback(String roomn, String type, int position, boolean yes) {
        Intent intent = new Intent(this, JiajvResultActivity.class);
        intent.putExtra("dress", getIntent().getFloatExtra("dressValue", 0));
        intent.putExtra("pageIndex", position);
        startActivity(intent);
    }

}
