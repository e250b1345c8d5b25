/*
 * Shows a house's eight compass sectors plus the centre as a nine-cell grid, and below it eight
 * rooms with a rating for whichever sector is selected. onCreate finds the views and calls
 * setupRecyclers, which creates both adapters and circleItems. It then calls initData and
 * loadCircleData, which both depend on those objects, so that order must stay. initData reads the
 * door direction from the "dress" extra and fills the grid, reordered around that direction.
 * Tapping a cell (clickOther) reloads the room ratings for that sector and records its
 * offsetDegree. Tapping a room (clickCallback) either starts a payment or opens the "jiajv" module
 * with that offset and the room index.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calravio.talvavan.com.lib.weight.GridDividerDecoration;

import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.core.DataCallback;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.adapter.FeiXingAdapter;
import com.velviria.fengshui.pass.adapter.JiajvBazhaiAdapter;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.module.bean.FeiXingBean;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.ui.dialog.JiajvWanliuDialog;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.FengShuiUtils;

import java.util.ArrayList;
import java.util.List;

public class JiajvbazhaiActivity extends FslpBasePayableActivity implements View.OnClickListener, FeiXingAdapter.FeiXingAdapterListener, JiajvBazhaiAdapter.ClickCallback {

    /**
     * Nine-cell sector grid, laid out three columns wide by setupRecyclers.
     */
    private RecyclerView gongweiRecycler;
    /**
     * Room grid, laid out four columns wide, filled from circleItems.
     */
    private RecyclerView chanjingRecycler;
    private FeiXingAdapter gongweiAdapter;
    private TextView xianTextView, zuoTextView;
    /**
     * Value of the "dress" extra; only the text before the first ":" is used, as the door
     * direction label.
     */
    private String dressInfo;
    /**
     * The nine grid cells, cleared and rebuilt on each initData call.
     */
    private List<FeiXingBean> bazhaiList = new ArrayList<>();
    /**
     * Cell index of the door, 0 to 8, from getFangweiInt; it uses the same cell order as
     * clickOther.
     */
    private int doorPosition;
    /**
     * Nine sector labels after reordering for the door direction; null until initData runs.
     */
    private String[] fangweiArray;
    private JiajvBazhaiAdapter chanjingAdapter;
    /**
     * One comma-separated string per room: display name, English key, rating, drawable name. It is
     * created in setupRecyclers.
     */
    private List<String> circleItems;
    /**
     * Angle of the sector last tapped in clickOther, or -1 for the centre; it stays 0 until a cell
     * is tapped and is sent on in clickCallback.
     */
    private float offsetDegree;


    private JiajvWanliuDialog dialog;

    private PayPermissions payManager2;

    /**
     * Direction name set by getFangweiArray in mixed case such as "southWest"; initData lowercases
     * it for FengShuiUtils.getZuoXiang.
     */
    private String fangweiName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiajvbazhai);
        gongweiRecycler = findViewById(R.id.bazhaiGongwei);
        chanjingRecycler = findViewById(R.id.bazhaiChanjing);
        xianTextView = findViewById(R.id.jiajvBazhaiXian);
        zuoTextView = findViewById(R.id.jiajvBazhaiZuo);
        dialog = new JiajvWanliuDialog();
        payManager2 = new PayPermissions(this);
        setupRecyclers();
        initData();
        // The first room list uses the house direction both as the sector queried and as the house
        // direction, both derived from the "dressValue" degree, which defaults to 0.
        loadCircleData(FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)), FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)));

    }

    /**
     * key is the sector to rate and direction is the house direction; both are lowercased for the
     * request. The "center" key never hits the network and shows every room rated "吉利".
     */
    private void loadCircleData(String key, String direction) {
        if (key.equals("center")) {
            if (null != circleItems) {
                circleItems.clear();
            }
            circleItems.add("大门,gate,吉利,jiajv_circle_door");
            circleItems.add("阳台,balcony,吉利,jiajv_circle_balcony");
            circleItems.add("厕所,washroom,吉利,jiajv_circle_washroom");
            circleItems.add("卧室,bedroom,吉利,jiajv_circle_bedroom");
            circleItems.add("餐厅,restaurant,吉利,jiajv_circle_restaurant");
            circleItems.add("书房,study,吉利,jiajv_circle_studty");
            circleItems.add("厨房,kitchen,吉利,jiajv_circle_kitchen");
            circleItems.add("大厅,saloon,吉利,jiajv_circle_sala");
            chanjingAdapter.setContent(circleItems);
            return;
        }
        // Cached and network responses both go through onSuccess, so each one rebuilds the list
        // from scratch.
        FengShuiRequests.requestBaZhaiDetail(direction.toLowerCase(), key.toLowerCase(), new DataCallback<BaZhaiDetailData>() {

            @Override
            public void onCacheSuccess(Response<BaZhaiDetailData> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaZhaiDetailData> response) {
                // On error circleItems is left alone, so the rooms of the previous sector stay on
                // screen.
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<BaZhaiDetailData> response) {
                // Clearing first keeps a sector switch from appending to the old eight entries.
                circleItems.clear();
                BaZhaiDetailData detailData = response.body();
                // The rating is the text after the full-width colon "：" in the first description
                // line of the first analysis entry. For "X：Y" that is "Y". A line without that
                // colon makes index [1] throw, and the list is then left empty.
                try {
                // Entries go in a fixed order: gate, balcony, washroom, bedroom, restaurant,
                // study, kitchen, saloon; the adapter receives them in that order.
                circleItems.add("大门,gate," + detailData.getChangJingBean().getGatebean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_door");
                circleItems.add("阳台,balcony," + detailData.getChangJingBean().getBalconybean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_balcony");
                circleItems.add("厕所,washroom," + detailData.getChangJingBean().getWashroombean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_washroom");
                circleItems.add("卧室,bedroom," + detailData.getChangJingBean().getBedroombean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_bedroom");
                circleItems.add("餐厅,restaurant," + detailData.getChangJingBean().getRestaurantbean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_restaurant");
                circleItems.add("书房,study," + detailData.getChangJingBean().getStudybean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_studty");
                circleItems.add("厨房,kitchen," + detailData.getChangJingBean().getKitchenbean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_kitchen");
                circleItems.add("大厅,saloon," + detailData.getChangJingBean().getSaloonbean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_sala");
                } catch (RuntimeException e) {
                    circleItems.clear();
                }
                // The adapter is updated even when the parse failed, so the room grid is then
                // shown empty rather than stale.
                chanjingAdapter.setContent(circleItems);
            }
        });
    }

    /**
     * Wires this activity as click listener for both adapters: cells report through clickOther and
     * rooms through clickCallback.
     */
    private void setupRecyclers() {
        gongweiAdapter = new FeiXingAdapter();
        gongweiAdapter.setClickHouseMaster(this);
        gongweiAdapter.setChooseType(1);
        GridLayoutManager recyclerLayoutManager = new GridLayoutManager(this, 3);
        recyclerLayoutManager.setSmoothScrollbarEnabled(false);
        gongweiRecycler.setLayoutManager(recyclerLayoutManager);
        // Draws 1dp divider lines between the sector cells in the fslp_recycler_line colour.
        gongweiRecycler.addItemDecoration(new GridDividerDecoration(this, AppUtils.dip2px(getApplicationContext(), 1), R.color.fslp_recycler_line));
        gongweiRecycler.setAdapter(gongweiAdapter);
        // Created here, before any loadCircleData call adds to it.
        circleItems = new ArrayList<>();
        chanjingAdapter = new JiajvBazhaiAdapter(this);
        chanjingAdapter.setClickListen(this);
        GridLayoutManager recyclerLayoutManager2 = new GridLayoutManager(this, 4);
        recyclerLayoutManager.setSmoothScrollbarEnabled(false);
        chanjingRecycler.setLayoutManager(recyclerLayoutManager2);
        chanjingRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each room item gets 15dp on both sides, so neighbouring items sit 30dp apart.
                outRect.left = DensityUtils.dip2px(JiajvbazhaiActivity.this, 15);
                outRect.right = DensityUtils.dip2px(JiajvbazhaiActivity.this, 15);
            }
        });
        chanjingRecycler.setAdapter(chanjingAdapter);
    }

    /**
     * The direction label from "dress" drives both the grid contents and the sit/facing texts.
     * getFangweiArray must run before getZuoXiang, because it sets fangweiName.
     */
    private void initData() {
        dressInfo = getIntent().getStringExtra("dress");
        fangweiArray = null;
        String tempFang = dressInfo.split(":")[0];
        fangweiArray = getFangweiArray(tempFang);
        String zuoXiang = FengShuiUtils.getZuoXiang(fangweiName.toLowerCase());
        // The string from getZuoXiang must contain "向"; zuo is the text before it and xian runs
        // from "向" to the end. For "A向B", zuo is "A" and xian is "向B".
        String xian = zuoXiang.substring(zuoXiang.indexOf("向"));
        String zuo = zuoXiang.substring(0, zuoXiang.indexOf("向"));
        xianTextView.setText(xian);
        zuoTextView.setText(zuo);
        // The grid is only filled when a sector array was found for the label.
        if (null == fangweiArray) {
            return;
        }
        doorPosition = getFangweiInt(tempFang);
        bazhaiList.clear();
        // Cells follow the reordered array, so fangweiArray needs at least nine entries; only the
        // middle field of each BaZhai is filled.
        bazhaiList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangweiArray[0], ""), null));
        bazhaiList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangweiArray[1], ""), null));
        bazhaiList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangweiArray[2], ""), null));
        bazhaiList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangweiArray[3], ""), null));
        bazhaiList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangweiArray[4], ""), null));
        bazhaiList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangweiArray[5], ""), null));
        bazhaiList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangweiArray[6], ""), null));
        bazhaiList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangweiArray[7], ""), null));
        bazhaiList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangweiArray[8], ""), null));
        gongweiAdapter.setList(bazhaiList);
        gongweiAdapter.setDoorPosition(doorPosition);
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * The product is the fixed "家居风水" item; both degree fields are -1 instead of a compass
     * reading.
     */
    @Override
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        params.shopName = OrderMapUtils.getShopName(getActivity(), "家居风水");
        params.degree = -1;
        params.preciseDegrees = -1;
        params.fangwei = "家居风水";
        params.shopContent = "家居风水";
        return params;
    }

    /**
     * isBuy starts purchase item 1. Otherwise it opens "jiajv" with "offset,room,true,direction".
     * For example, after tapping the south cell (170) then room 3, the text begins
     * "170.0,3,true,", because the float prints with ".0".
     */
    @Override
    public void clickCallback(String content, String position, int chanjingPosition, boolean isBuy) {
        if (isBuy) {
            payForItem(1);
        } else {
            ActionRouter.getInstance().openModule(this, "jiajv", offsetDegree + "," + chanjingPosition + "," + "true" + "," + FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)).toLowerCase());
        }
    }


    @Override
    protected void styleTitleText(TextView titleTextView) {
        super.styleTitleText(titleTextView);
        titleTextView.setText(getResources().getString(R.string.jiajv_goodbad));
    }

    @Override
    public void clickHouseMaster() {

    }

    /**
     * Cells are ordered row by row from the top left: southeast, south, southwest / east, center,
     * west / northeast, north, northwest. Each branch reloads the rooms for that sector and stores
     * its angle; a pos outside 0 to 8 changes nothing.
     */
    @Override
    public void clickOther(int pos, String docType, FeiXingBean bean) {
        CommonUtils.addTongji(this, "jianfangyijijiugongge");

        switch (pos) {
            case 0:
                loadCircleData("southeast", FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)));
                offsetDegree = 130;
                break;
            case 1:
                loadCircleData("south", FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)));
                offsetDegree = 170;
                break;
            case 2:
                loadCircleData("southwest", FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)));
                offsetDegree = 220;
                break;
            case 3:
                loadCircleData("east", FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)));
                offsetDegree = 80;
                break;
            case 4:
                loadCircleData("center", FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)));
                // The centre has no angle, so -1 is what clickCallback passes on for it.
                offsetDegree = -1;
                break;
            case 5:
                loadCircleData("west", FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)));
                offsetDegree = 260;
                break;
            case 6:
                loadCircleData("northeast", FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)));
                offsetDegree = 40;
                break;
            case 7:
                loadCircleData("north", FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)));
                offsetDegree = 350;
                break;
            case 8:
                loadCircleData("northwest", FengShuiUtils.getDirection(getIntent().getFloatExtra("dressValue", 0)));
                offsetDegree = 310;
                break;


        }
    }

    /**
     * Compares the label with the eight direction string resources and takes the matching string
     * array and direction name. It stores the name in fangweiName, then reorders the entries
     * through FengShuiUtils.reSortDrestion.
     */
    public String[] getFangweiArray(String fangwei) {
        String[] mfangweiArray = null;
        // an unmatched direction leaves the previous name in place
        String destion = fangweiName;
        if (fangwei.equals(getResources().getString(R.string.west))) {
            mfangweiArray = getResources().getStringArray(R.array.fangwei_west);
            destion = "west";
        } else if (fangwei.equals(getResources().getString(R.string.south))) {
            mfangweiArray = getResources().getStringArray(R.array.fangwei_south);
            destion = "south";
        } else if (fangwei.equals(getResources().getString(R.string.east))) {
            mfangweiArray = getResources().getStringArray(R.array.fangwei_east);
            destion = "east";
        } else if (fangwei.equals(getResources().getString(R.string.north))) {
            mfangweiArray = getResources().getStringArray(R.array.fangwei_north);
            destion = "north";
        } else if (fangwei.equals(getResources().getString(R.string.southwest))) {
            mfangweiArray = getResources().getStringArray(R.array.fangwei_west_south);
            destion = "southWest";
        } else if (fangwei.equals(getResources().getString(R.string.northwest))) {
            mfangweiArray = getResources().getStringArray(R.array.fangwei_west_north);
            destion = "northWest";
        } else if (fangwei.equals(getResources().getString(R.string.southeast))) {
            mfangweiArray = getResources().getStringArray(R.array.fangwei_east_south);
            destion = "southEast";
        } else if (fangwei.equals(getResources().getString(R.string.northeast))) {
            mfangweiArray = getResources().getStringArray(R.array.fangwei_east_north);
            destion = "northEast";
        }
        fangweiName = destion;
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < mfangweiArray.length; i++) {
            strings.add(mfangweiArray[i]);
        }
        // The reordered entries are written back over the resource array, so the result must be no
        // longer than that array.
        List<String> arrayResult = FengShuiUtils.reSortDrestion(strings, destion);
        for (int i = 0; i < arrayResult.size(); i++) {
            mfangweiArray[i] = arrayResult.get(i);
        }
        return mfangweiArray;
    }

    /**
     * Gives the grid cell of the door direction, using the same layout as clickOther: southeast 0,
     * south 1, southwest 2, east 3, west 5, northeast 6, north 7, northwest 8. Cell 4, the centre,
     * is never returned. An unmatched label gives 1, the same as south.
     */
    public int getFangweiInt(String fangwei) {
        int value = 1;
        if (fangwei.equals(getResources().getString(R.string.west))) {
            value = 5;
        } else if (fangwei.equals(getResources().getString(R.string.south))) {
            value = 1;
        } else if (fangwei.equals(getResources().getString(R.string.east))) {
            value = 3;
        } else if (fangwei.equals(getResources().getString(R.string.north))) {
            value = 7;
        } else if (fangwei.equals(getResources().getString(R.string.southwest))) {
            value = 2;
        } else if (fangwei.equals(getResources().getString(R.string.northwest))) {
            value = 8;
        } else if (fangwei.equals(getResources().getString(R.string.southeast))) {
            value = 0;
        } else if (fangwei.equals(getResources().getString(R.string.northeast))) {
            value = 6;
        }
        return value;
    }
}
