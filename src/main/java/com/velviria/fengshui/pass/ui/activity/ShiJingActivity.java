/*
 * Shows a full-screen camera preview with a compass overlay and, as the device turns, works out
 * which of eight directions it faces relative to a house orientation fixed at launch. onCreate
 * reads the launch extras, builds the room grid, loads asset data and then asks for the camera.
 * After that, onSensorChange drives onDegreeChanged, which updates the direction texts and images;
 * in scene mode 5 it also fetches detail data through two requests that fill the tag row and the
 * room grid. The fields lastYiyi, detailLoading and lastDegree carry state from one sensor
 * callback to the next, so a repeated result does not start new requests. Pay state is read into
 * the pay button and the grid on create, and again whenever the sync-order broadcast arrives.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.core.CommonData.BaZhai;
import com.velviria.fengshui.lib_base.core.CommonData.FangWei;
import com.velviria.fengshui.lib_base.core.DataCallback;
import com.velviria.fengshui.lib_base.core.ShiJingTags;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.FslpApplication;
import com.velviria.fengshui.pass.adapter.JiajvBazhaiAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.lingji.config.LingjiConfig;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.bean.BaZaiAdBean;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.module.bean.JiajvBean;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.ui.dialog.ShiJingGuideDialog;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.utils.OrientationUtils;
import com.velviria.fengshui.pass.view.FullCameraView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.assets.AssetLoader;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.permissionshelper.PermissionsListener;
import oms.mmc.utils.ViewUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 实景风水
 */
public class ShiJingActivity extends AbsOrientationActivity implements View.OnClickListener, JiajvBazhaiAdapter.ClickCallback {

    /**
     * Eight images indexed by the house-relative position (fangWei value minus one) when the
     * scene's next tag is 5; each entry is also a key of bazhaiDescMap, so the two must stay in
     * step.
     */
    private final static int[] noneImageIds = new int[]{
            R.drawable.fslp_img_shengqi_none,
            R.drawable.fslp_img_tianyi_none,
            R.drawable.fslp_img_yannian_none,
            R.drawable.fslp_img_fuwei_none,
            R.drawable.fslp_img_jueming_none,
            R.drawable.fslp_img_wugui_none,
            R.drawable.fslp_img_liusha_none,
            R.drawable.fslp_img_huohai_none,
    };

    /**
     * Eight images for year 2017, indexed in updateDirectionUi by compass direction (getFangXiang
     * value minus one).
     */
    private final static int[] firstImageIds = new int[]{
            R.drawable.fslp_img_shengzhi,
            R.drawable.fslp_img_wenchang,
            R.drawable.fslp_img_caiwei,
            R.drawable.fslp_img_xiqing,
            R.drawable.fslp_img_dabing,
            R.drawable.fslp_img_pohao,
            R.drawable.fslp_img_pocai,
            R.drawable.fslp_img_xiaobing
    };

    /**
     * Same role as firstImageIds, picked when year is 2018.
     */
    private final static int[] secondImageIds = new int[]{
            R.drawable.fslp_img_dabing,
            R.drawable.fslp_img_pohao,
            R.drawable.fslp_img_pocai,
            R.drawable.fslp_img_caiwei,
            R.drawable.fslp_img_wenchang,
            R.drawable.fslp_img_shengzhi,
            R.drawable.fslp_img_xiaobing,
            R.drawable.fslp_img_taohua
    };
    /**
     * Picked for every year other than 2017 and 2018, including the 2019 default that onCreate
     * uses when the extra is missing.
     */
    private final static int[] thirdImageIds = new int[]{
            R.drawable.fslp_img_wenchang,
            R.drawable.fslp_img_xiaobing,
            R.drawable.fslp_img_shengzhi,
            R.drawable.fslp_img_pocai,
            R.drawable.fslp_img_pohao,
            R.drawable.fslp_img_dabing,
            R.drawable.fslp_img_taohua,
            R.drawable.fslp_img_xiqing
    };
    /**
     * Twenty-four icons indexed in updateGuaxiangImage by getGeomancyIdByOrientation minus one, so
     * that id has to fall between 1 and 24.
     */
    private static int[] shijingIcons = new int[]{R.drawable.fslp_shijing_s0, R.drawable.fslp_shijing_s1, R.drawable.fslp_shijing_s2,
            R.drawable.fslp_shijing_s3, R.drawable.fslp_shijing_s4,
            R.drawable.fslp_shijing_s5, R.drawable.fslp_shijing_s6, R.drawable.fslp_shijing_s7,
            R.drawable.fslp_shijing_s8, R.drawable.fslp_shijing_s9, R.drawable.fslp_shijing_s10, R.drawable.fslp_shijing_s11,
            R.drawable.fslp_shijing_s12, R.drawable.fslp_shijing_s13, R.drawable.fslp_shijing_s14, R.drawable.fslp_shijing_s15,
            R.drawable.fslp_shijing_s16, R.drawable.fslp_shijing_s17, R.drawable.fslp_shijing_s18, R.drawable.fslp_shijing_s19,
            R.drawable.fslp_shijing_s20, R.drawable.fslp_shijing_s21, R.drawable.fslp_shijing_s22, R.drawable.fslp_shijing_s23};
    /**
     * Keys are the noneImageIds drawables; each value holds three comma-separated fields, of which
     * typeText shows field 1 while lastYiyi stores the whole string.
     */
    private static HashMap<Integer, String> bazhaiDescMap = new HashMap<>();
    /**
     * Maps localized direction names to the English keys that loadBazhaiDetail sends; it is static
     * but refilled from resources in each onCreate, where the same keys simply overwrite.
     */
    private static HashMap<String, String> directionNameMap = new HashMap<>();
    /**
     * Maps the third field of a bazhaiDescMap value back to its first field, e.g. "财位" to "伏位".
     */
    private static HashMap<String, String> reverseDirectionMap = new HashMap<>();
    private volatile List<BaZaiAdBean.DataBean> adList = new ArrayList<>();
    /**
     * Filled by loadBazhaiDetail with each returned direction name mapped to its pay service; a
     * repeated name keeps the last value.
     */
    private HashMap<String, String> fangWeiServices = new HashMap<>();
    /**
     * Set right after updateDirectionUi calls getYiJi and cleared by that request's callbacks;
     * getYiJi returns early while it is set, so a call made before the reply is skipped.
     */
    private volatile boolean detailLoading = false;
    /**
     * fangWeiNames1 is indexed by compass direction; fangWeiNames2 is indexed by the same geomancy
     * id minus one that picks from shijingIcons.
     */
    private String[] fangWeiNames1 = null;
    private String[] fangWeiNames2 = null;
    private ImageView guaxiangImage = null;
    /**
     * Launch tag from "extra_tag"; ShiJingTags derives the scr tag and the next tag from it, and a
     * value of 0 makes onCreate finish at once.
     */
    private int sceneTag = 0;
    /**
     * From the "is2005" extra with 2019 as default; selects which image set updateDirectionUi
     * uses.
     */
    private int year;
    /**
     * True when the scr tag is 1; the target fangWei is then read from the intent, and the shijing
     * image starts hidden on resume.
     */
    private boolean hasScreenTag = false;
    /**
     * Launch degree, used only to fix baZhai and directionStr for the house; live sensor degrees
     * go through onDegreeChanged instead.
     */
    private float degree = 0;
    /**
     * Overwritten in onCreate from the launch degree and sent as the house direction in both
     * detail requests, lowercased only in getYiJi.
     */
    private String directionStr = "nonth";
    /**
     * Derived once from the launch degree; onDegreeChanged combines it with each live direction to
     * get the current fangWei.
     */
    private BaZhai baZhai = null;
    /**
     * Target position from "extra_data_1", read only when hasScreenTag is true; onDegreeChanged
     * has a local of the same name, so it refers to this one as this.fangWei.
     */
    private FangWei fangWei = null;
    private String comeFrom = null;
    /**
     * While true, the back, help, enter and save clicks do nothing, and a back press records an
     * extra event.
     */
    private boolean guideShown = false;
    /**
     * Last bazhaiDescMap value shown in mode 5; it is empty until the first result and is used to
     * tell whether the facing position changed.
     */
    private String lastYiyi = "";
    /**
     * Degree of the last sensor update (the launch degree before any update), passed to the jiajv
     * module in clickCallback.
     */
    private float lastDegree = -1;
    private RecyclerView changjingRecycler;
    private TextView titleText;
    private TextView typeText;
    private LinearLayout detailLayout;
    private FullCameraView cameraView;
    private LinearLayout guideCheckboxLayout;
    private PermissionsHelper permissionsHelper;
    private JiajvBazhaiAdapter jiajvAdapter;
    private TextView payButton;
    private PayPermissions payHelper;
    private SyncOrderReceiver syncReceiver;
    /**
     * Room grid rows as "label,key,status,icon" strings; getYiJi rebuilds the status field from
     * server data, and the list order fixes the index passed to clickCallback.
     */
    private List<String> circleItems = new ArrayList<>();


    static {
        // Each value lists the name, 吉 or 凶, then a category; reverseDirectionMap below maps the
        // category back to the name.
        bazhaiDescMap.put(R.drawable.fslp_img_fuwei_none, "伏位,吉,财位");
        bazhaiDescMap.put(R.drawable.fslp_img_shengqi_none, "生气,吉,文昌");
        bazhaiDescMap.put(R.drawable.fslp_img_jueming_none, "绝命,凶,破财");
        bazhaiDescMap.put(R.drawable.fslp_img_tianyi_none, "天医,吉,健康");
        bazhaiDescMap.put(R.drawable.fslp_img_yannian_none, "延年,吉,桃花");
        bazhaiDescMap.put(R.drawable.fslp_img_huohai_none, "祸害,凶,祸害");
        bazhaiDescMap.put(R.drawable.fslp_img_wugui_none, "五鬼,凶,小人");
        bazhaiDescMap.put(R.drawable.fslp_img_liusha_none, "六煞,凶,婚变");
        reverseDirectionMap.put("财位", "伏位");
        reverseDirectionMap.put("文昌", "生气");
        reverseDirectionMap.put("破财", "绝命");
        reverseDirectionMap.put("健康", "天医");
        reverseDirectionMap.put("桃花", "延年");
        reverseDirectionMap.put("祸害", "祸害");
        reverseDirectionMap.put("小人", "五鬼");
        reverseDirectionMap.put("婚变", "六煞");
    }

    /**
     * Returns null whatever params are given.
     */
    @Override
    protected ShareTask.ShareParams createShareParams(ShareTask.ShareParams params) {
        return null;
    }

    /**
     * 根据支付状态刷新界面
     */
    private void updatePayStatus() {
        // A fresh PayPermissions is built on each call; the button is hidden once jiajv or
        // any-direction access is paid, or the user is VIP.
        payHelper = new PayPermissions(this);
        payButton.setVisibility((payHelper.getPayJiajv() || payHelper.getPayAnyDirection() || FslpUtils.isVip()) ? View.GONE : View.VISIBLE);
        // Null on the first call from onCreate, since initChangjingList creates the adapter
        // afterwards.
        if (null != this.jiajvAdapter) {
            this.jiajvAdapter.checkPayStatus(this);
        }
    }

    /**
     * Fills the order with fixed 家居风水 values, and sets both degree fields to -1.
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
     * Only the heading is used; absDirection and offset are ignored.
     */
    @Override
    protected void onSensorChange(float direction, float absDirection, float offset) {
        onDegreeChanged(direction);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting the window feature has to come before setContentView, so the no-title and
        // fullscreen flags go first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Filled before any sensor callback, so that loadBazhaiDetail can map direction names.
        initDirectionMap();
        // Registered before the sceneTag check, so even an activity that finishes at once has a
        // receiver for onDestroy to unregister.
        registerSyncReceiver();
        requestTopView(false);
        requestAds(false);
        setContentView(R.layout.activity_shijing);
        ViewUtils.findViewAndClick(this, R.id.fslp_shijing_back_image, this);
        ViewUtils.findViewAndClick(this, R.id.fslp_shijing_bt_help, this);
        ViewUtils.findViewAndClick(this, R.id.fslp_shijing_image_ll, this);
        ViewUtils.findViewAndClick(this, R.id.fslp_shijing_save_bt, this);
        ViewUtils.findViewAndClick(this, R.id.fslp_shijing_enter, this);
        payButton = findViewById(R.id.statrPay);
        payButton.setOnClickListener(this);
        // Needs payButton from the line above; it runs before the grid adapter exists.
        updatePayStatus();
        guaxiangImage = (ImageView) ViewUtils.findView(this, R.id.fslp_shijing_image_guaixiang);
        titleText = findViewById(R.id.fslp_shijing_image_text);
        typeText = findViewById(R.id.fslp_shijing_image_type);
        guideCheckboxLayout = getActivity().findViewById(R.id.fslp_guide_tips_checkbox);
        guideCheckboxLayout.setOnClickListener(this);
        fangWeiNames1 = getResources().getStringArray(R.array.fslp_shijing_fangwei_1);
        fangWeiNames2 = getResources().getStringArray(R.array.fslp_shijing_fangwei_2);
        detailLayout = findViewById(R.id.fslp_shijing_typedetail);
        cameraView = findViewById(R.id.shijingCamera);
        changjingRecycler = findViewById(R.id.bazhaiChanjing);
        initChangjingList();
        Intent intent = getIntent();
        sceneTag = intent.getIntExtra("extra_tag", 0);
        comeFrom = intent.getStringExtra("extra_come_from");
        // A missing or zero tag closes the screen; cameraView is already bound by then, so
        // onDestroy can still release it.
        if (sceneTag == 0) {
            finish();
            return;
        }
        degree = intent.getFloatExtra("extra_data", 0);
        // The launch degree fixes the house's baZhai, and every later direction is read against
        // it.
        baZhai = DirectionUtils.getBaZhai(degree);
        directionStr = DirectionUtils.getFangXiangStr(degree);
        lastDegree = degree;
        // The 2019 default takes thirdImageIds.
        year = intent.getIntExtra("is2005", 2019);
        hasScreenTag = ShiJingTags.getShiJingScrTag(sceneTag) == 1;
        if (hasScreenTag) {
            fangWei = (FangWei) intent.getSerializableExtra("extra_data_1");
        }
        showGuide(false);
        // The title and type labels are only filled in mode 5, so they are hidden otherwise.
        if (ShiJingTags.getShiJingNextTag(sceneTag) != 5) {
            titleText.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);
        }
        try {
            // Parsed once into the static LingjiConfig.jiajvBean and reused by later instances; on
            // an IOException the bean stays null and the screen carries on.
            if (LingjiConfig.jiajvBean == null) {
                InputStream inputStream = AssetLoader.getInputStream(getActivity(), "jiajv/jiajv.json");
                Gson gson = new Gson();
                LingjiConfig.jiajvBean = gson.fromJson(new InputStreamReader(inputStream), JiajvBean.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
            String content = "错误日志：" + e.getLocalizedMessage();
        }
        // Camera setup comes last, after all views and state exist.
        requestCameraPermission();
    }

    /**
     * 向用户请求相机权限
     */
    private void requestCameraPermission() {
        // Both a grant and a denial restart the camera view; results reach this helper through
        // onRequestPermissionsResult.
        permissionsHelper = new PermissionsHelper();
        permissionsHelper.setPermissionsListener(new PermissionsListener() {

            @Override
            public void onGranted() {
                cameraView.restartCamera();
            }

            @Override
            public void onDenied(String[] permission) {
                cameraView.restartCamera();
            }
        }).withActivity(this).getPermissions(this, 0x64, Manifest.permission.CAMERA);
    }

    /**
     * loadBazhaiDetail strips "向" from a name before looking it up here, so a name not listed
     * gives null.
     */
    private void initDirectionMap() {
        directionNameMap.put(getResources().getString(R.string.fslp_shijing_east), "east");
        directionNameMap.put(getResources().getString(R.string.fslp_shijing_southeast), "southeast");
        directionNameMap.put(getResources().getString(R.string.fslp_shijing_south), "south");
        directionNameMap.put(getResources().getString(R.string.fslp_shijing_southwest), "southwest");
        directionNameMap.put(getResources().getString(R.string.fslp_shijing_west), "west");
        directionNameMap.put(getResources().getString(R.string.fslp_shijing_northwest), "northwest");
        directionNameMap.put(getResources().getString(R.string.fslp_shijing_northeast), "northeast");
        directionNameMap.put(getResources().getString(R.string.fslp_shijing_north), "north");
    }

    private void loadBazhaiDetail(String direcetion0, String direction) {
        // Cleared before the request, so an error or an empty reply leaves the tag row empty.
        detailLayout.removeAllViews();
        FengShuiRequests.requestBaZhaiDetail(direcetion0, directionNameMap.get(direction.replace("向", "")), new DataCallback<BaZhaiDetailData>() {
            @Override
            public void onSuccess(Response<BaZhaiDetailData> response) {
                if (response.body() == null) {
                    return;
                }
                // Any exception in this chain is swallowed, keeping whatever fangWeiServices
                // entries were added before it.
                try {
                    BaZhaiDetailData bazhai = response.body();
                    if (null != bazhai && null != bazhai.getChangJingBean() && null != bazhai.getFangWei()) {
                        // Tags come from the balcony's yiyi text split at "、"; "a、b：c" gives "a"
                        // and "b：c", which showYiyiTags then shows as "a" and "c".
                        String[] yiyi = bazhai.getChangJingBean().getBalconybean().getGongWeiFenXiBean().getYiyi().split("、");
                        showYiyiTags(yiyi);

                        for (int i = 0; i < bazhai.getFangWei().size(); i++) {
                            fangWeiServices.put(bazhai.getFangWei().get(i).getFangWei(), bazhai.getFangWei().get(i).getPayservice());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCacheSuccess(Response<BaZhaiDetailData> response) {
                // Cached data is handled exactly like a network reply.
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaZhaiDetailData> response) {
                super.onError(response);
                // Only a toast; the tag row stays cleared.
                CommonUtils.toast(getApplicationContext(), R.string.fslp_direction_failure);
            }
        });
    }

    private void showGuide(boolean force) {
        View guideTips = ViewUtils.findView(this, R.id.fslp_guide);
        SharedPreferences mSettings = getSharedPreferences("Config", MODE_PRIVATE);
        // With force true the dialog always opens; otherwise the "openShiJingGuide" preference
        // (default true) decides. When it is false, the inline guide view is hidden instead, and
        // the view is left as it is whenever the dialog opens.
        if (force) {
            new ShiJingGuideDialog().show(getSupportFragmentManager(), getClass().getName());
        } else {
            boolean isOpenGuide = mSettings.getBoolean("openShiJingGuide", true);
            if (isOpenGuide) {
                new ShiJingGuideDialog().show(getSupportFragmentManager(), getClass().getName());
            } else {
                guideTips.setVisibility(View.GONE);
            }
        }
    }

    private void initChangjingList() {
        // Every room starts as 吉利 so the grid has content before getYiJi replaces it; the fourth
        // field names the drawable.
        circleItems.add("大门,gate,吉利,jiajv_circle_door");
        circleItems.add("阳台,balcony,吉利,jiajv_circle_balcony");
        circleItems.add("厕所,washroom,吉利,jiajv_circle_washroom");
        circleItems.add("卧室,bedroom,吉利,jiajv_circle_bedroom");
        circleItems.add("餐厅,restaurant,吉利,jiajv_circle_restaurant");
        circleItems.add("书房,study,吉利,jiajv_circle_studty");
        circleItems.add("厨房,kitchen,吉利,jiajv_circle_kitchen");
        circleItems.add("大厅,saloon,吉利,jiajv_circle_sala");
        jiajvAdapter = new JiajvBazhaiAdapter(this);
        jiajvAdapter.setClickListen(this);
        // Four columns put the eight rooms in two rows, each item padded 15dp on both sides.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        changjingRecycler.setLayoutManager(layoutManager);
        changjingRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtils.dip2px(ShiJingActivity.this, 15);
                outRect.right = DensityUtils.dip2px(ShiJingActivity.this, 15);
            }
        });
        changjingRecycler.setAdapter(jiajvAdapter);
        jiajvAdapter.setContent(circleItems);
    }


    /**
     * 广播接收器
     */
    private void registerSyncReceiver() {
        // Only the sync-order action is received; onDestroy unregisters it.
        syncReceiver = new SyncOrderReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        getActivity().registerReceiver(syncReceiver, filter);
    }

    private void setGuaxiangVisible(boolean visibility) {
        ImageView shijingImage = (ImageView) ViewUtils.findView(this, R.id.fslp_shijing_image);
        // True makes the shijing image INVISIBLE and false makes it VISIBLE.
        shijingImage.setVisibility(visibility ? View.INVISIBLE : View.VISIBLE);
    }

    private void showYiyiTags(String[] yiyi) {
        detailLayout.removeAllViews();
        for (int i = 0; i < yiyi.length; i++) {
            // Each entry loses everything up to and including its first full-width "：", so "a：b"
            // becomes "b"; entries without one stay whole.
            if (yiyi[i].contains("：")) {
                yiyi[i] = yiyi[i].substring(yiyi[i].indexOf("：") + 1);
            }
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.shijing_type_detail_bg);
            textView.setText(yiyi[i]);
            textView.setTextSize(13);
            textView.setTextColor(Color.WHITE);
            // Width and height are overwritten below to 60dp by 22dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMarginEnd(DensityUtils.dip2px(this, 6));
            layoutParams.height = DensityUtils.dip2px(this, 22);
            layoutParams.width = DensityUtils.dip2px(this, 60);
            textView.setLayoutParams(layoutParams);
            detailLayout.addView(textView);
        }
    }

    private void recordEvent(String event) {
        // Events are sent only when the caller passed "extra_come_from"; the event id is that
        // value followed by "实景分析".
        if (comeFrom != null) {
            MobclickAgent.onEvent(this, comeFrom + "实景分析", event);
        }
    }

    private void updateDirectionUi(float direction, FangWei fangWei) {
        TextView directionView = (TextView) ViewUtils.findView(this, R.id.fslp_shijing_text_fangxiang1);
        TextView directionNumberView = (TextView) ViewUtils.findView(this, R.id.fslp_shijing_text_fangxiang2);
        ImageView guaxiang = (ImageView) ViewUtils.findView(this, R.id.fslp_shijing_image);
        // A one-based value becomes a zero-based index: a getFangXiang value of 3 gives
        // netPosition 2, which picks fangWeiNames1[2] and, outside mode 5, imageIds[2].
        int netPosition = DirectionUtils.getFangXiang(direction).getValue() - 1;
        int baseUp = 0;
        // The house-relative fangWei; only mode 5 uses it to pick the image.
        int position = fangWei.getValue() - 1;
        directionView.setText(fangWeiNames1[netPosition] + "：" + (int) direction);
        directionNumberView.setText(fangWeiNames2[OrientationUtils.getGeomancyIdByOrientation(direction) - 1]);
        int pointTag = ShiJingTags.getShiJingNextTag(sceneTag);
        boolean resultTag = pointTag == 5;
        int[] imageIds;
        // year picks the image set, then mode 5 replaces it with noneImageIds whatever the year.
        if (year == 2017) {
            imageIds = firstImageIds;
        } else if (year == 2018) {
            imageIds = secondImageIds;
        } else {
            imageIds = thirdImageIds;
        }
        if (resultTag) {
            imageIds = noneImageIds;
        }
        baseUp = resultTag ? position : netPosition;
        guaxiang.setImageResource(imageIds[baseUp]);
        if (resultTag) {
            // Uses lastYiyi as it stood before this call's update below, which is an empty string
            // on the first call.
            titleText.setText(lastYiyi.split(",")[0]);
            typeText.setText(bazhaiDescMap.get(imageIds[baseUp]).split(",")[1]);
            // A result different from the stored one reloads the tags and stores the new value;
            // the same result returns at once, skipping getYiJi; the first result (lastYiyi empty)
            // loads and stores. Example: facing 伏位 then 生气 gives two loads, while staying on 伏位
            // gives one.
            if (!lastYiyi.equals("") && !lastYiyi.equals(bazhaiDescMap.get(imageIds[baseUp]))) {
                lastYiyi = bazhaiDescMap.get(imageIds[baseUp]);
                loadBazhaiDetail(directionStr, fangWeiNames1[netPosition]);
            } else {
                if (!lastYiyi.equals("")) {
                    return;
                }
                loadBazhaiDetail(directionStr, fangWeiNames1[netPosition]);
                lastYiyi = bazhaiDescMap.get(imageIds[baseUp]);
            }
            // Reached only for a new or first result; detailLoading is set after the call, and
            // getYiJi's own check blocks repeats until its callback clears the flag.
            getYiJi(direction);
            detailLoading = true;
        }
    }

    private void onDegreeChanged(float degree) {
        // Pairs the launch baZhai with the live direction to get the current position.
        FangWei fangWei = DirectionUtils.getFangWei(baZhai, DirectionUtils.getFangXiang(degree));
        updateDirectionUi(degree, fangWei);
        updateGuaxiangImage(degree);
        // Only scr mode 1 compares with the launch target: the image shows when the current
        // fangWei is the target (setGuaxiangVisible(false)) and is hidden otherwise.
        switch (ShiJingTags.getShiJingScrTag(sceneTag)) {
            case 1:
                if (this.fangWei != null) {
                    setGuaxiangVisible(this.fangWei != fangWei);
                }
                break;
        }
        // Stored last, so clickCallback opens the module with the newest heading.
        lastDegree = degree;
    }


    private void updateGuaxiangImage(float offsetDegree) {
        // The geomancy id has to lie in 1..24 to index shijingIcons.
        int resId = OrientationUtils.getGeomancyIdByOrientation(offsetDegree) - 1;
        guaxiangImage.setImageResource(shijingIcons[resId]);
    }

    @Override
    public void onBackPressed() {
        // With the guide up both events are sent, "引导返回" first.
        if (guideShown) {
            recordEvent("引导返回");
        }
        recordEvent("返回");
        super.onBackPressed();
    }

    private void handleNextTag() {
        int pointTag = ShiJingTags.getShiJingNextTag(sceneTag);
        // Tag 5 keeps this screen; tag 6 opens the liunian analysis from the compass manager's
        // last degree and year; any other tag closes the screen.
        switch (pointTag) {
            case 5:
                break;
            case 6:
                IntentLauncher.launchFenxiLiunian(DirectionUtils.getFangXiang(compassSensorManager.getMLastDegree()), year);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every button except pay is ignored while guideShown is true.
        if (v.getId() == R.id.fslp_shijing_back_image) {
            if (guideShown) {
                return;
            }
            finish();
        } else if (v.getId() == R.id.fslp_shijing_bt_help) {
            if (guideShown) {
                return;
            }
            recordEvent("教程");
            CommonUtils.addTongji(this, "V381_shiji_jiaochengxuanfu");
            showGuide(true);
        } else if (v.getId() == R.id.fslp_shijing_image_ll || v.getId() == R.id.fslp_shijing_enter) {
            if (guideShown) {
                return;
            } else if (v.getId() == R.id.fslp_shijing_image_ll) {
                MobclickAgent.onEvent(this, "renwu_shijingfengshui");
            }
            // Both the image area and the enter button come here; only the image area sends the
            // renwu event.
            handleNextTag();
            CommonUtils.addTongji(this, "V381_shiji_dianjitouxiang");
        } else if (v.getId() == R.id.fslp_shijing_save_bt) {
            if (guideShown) {
                return;
            }
            // Save only records the event.
            recordEvent("保存");

        } else if (v == payButton) {
            // Starts payment with item 1, the same call clickCallback makes for unpaid rooms.
            payForItem(1);
            addTongji("shijingfengshui_jiesuo");
        }
        // A separate if, so the checkbox is tested even after one of the branches above ran.
        if (v.getId() == R.id.fslp_guide_tips_checkbox) {
            FslpApplication application = (FslpApplication) getActivity().getApplication();
            application.getSettingPreferences();
        }
    }

    @Override
    protected void onPause() {
        //隐藏挂象
        setGuaxiangVisible(true);
        // onPause hides the image; onResume shows it again unless hasScreenTag is true.
        super.onPause();
    }

    /**
     * 获取 居家风水布局信息
     */
    public void getYiJi(float degree) {
        // Returns while a previous request is still pending.
        if (detailLoading) {
            return;
        }
        // Sends the house direction lowercased plus the current facing direction string.
        FengShuiRequests.requestBaZhaiDetail(directionStr.toLowerCase(), DirectionUtils.getFangXiangStr(degree),
                new DataCallback<BaZhaiDetailData>() {
                    @Override
                    public void onCacheSuccess(Response<BaZhaiDetailData> response) {
                        super.onCacheSuccess(response);
                        // onSuccess has already cleared detailLoading, so the line after it
                        // changes nothing.
                        onSuccess(response);
                        detailLoading = false;
                    }

                    @Override
                    public void onSuccess(Response<BaZhaiDetailData> response) {
                        // Clearing the flag first means a null body or a parse failure still lets
                        // the next result fetch again.
                        detailLoading = false;
                        // Cleared before parsing, so a null body returns with the list empty and
                        // the adapter is not told.
                        circleItems.clear();
                        BaZhaiDetailData bazhaiBean = response.body();
                        if (bazhaiBean == null) {
                            return;
                        }
                        // Each entry keeps the text after the first "：" of the first description
                        // line, so "x：吉" gives "吉". An empty list, a missing colon or a null bean
                        // throws here, and the list is then left empty. The order must stay gate
                        // to saloon to match index 0..7 in clickCallback.
                        try {
                        circleItems.add("大门,gate," + bazhaiBean.getChangJingBean().getGatebean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_door");
                        circleItems.add("阳台,balcony," + bazhaiBean.getChangJingBean().getBalconybean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_balcony");
                        circleItems.add("厕所,washroom," + bazhaiBean.getChangJingBean().getWashroombean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_washroom");
                        circleItems.add("卧室,bedroom," + bazhaiBean.getChangJingBean().getBedroombean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_bedroom");
                        circleItems.add("餐厅,restaurant," + bazhaiBean.getChangJingBean().getRestaurantbean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_restaurant");
                        circleItems.add("书房,study," + bazhaiBean.getChangJingBean().getStudybean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_studty");
                        circleItems.add("厨房,kitchen," + bazhaiBean.getChangJingBean().getKitchenbean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_kitchen");
                        circleItems.add("大厅,saloon," + bazhaiBean.getChangJingBean().getSaloonbean().getChangJingFenXiBeanList().get(0).getDecList().get(0).split("：")[1] + ",jiajv_circle_sala");
                        } catch (RuntimeException e) {
                            circleItems.clear();
                        }
                        // Hands the rebuilt list, empty when parsing failed, to the grid.
                        jiajvAdapter.setContent(circleItems);
                    }

                    @Override
                    public void onError(Response<BaZhaiDetailData> response) {
                        super.onError(response);
                        // Only the flag is reset; the room list keeps its last content.
                        detailLoading = false;
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden when hasScreenTag is true, shown otherwise; in mode 1 onDegreeChanged then
        // decides.
        setGuaxiangVisible(hasScreenTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera view and the sync-order receiver registered in onCreate.
        cameraView.onDestroy();
        if (null != syncReceiver) {
            unregisterReceiver(syncReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the helper created in requestCameraPermission.
        permissionsHelper.dealResult(requestCode, permissions, grantResults);
    }

    /**
     * 居家风水单项点击
     * 0：大门， 1：阳台，2：厕所，3:卧室，4：餐厅，5：书房，6：厨房，7：大厅
     *
     * @param index 8个项目角标；
     */
    @Override
    public void clickCallback(String url, String direction, int index, boolean isPay) {
        if (isPay) {
            payForItem(1);
        } else {
            // Sends the module one comma-joined string of lastDegree, index, true, the room
            // direction and directionStr; e.g. lastDegree 90.0 and index 3 give
            // "90.0,3,true,<direction>,<directionStr>".
            ActionRouter.getInstance().openModule(this, "jiajv", lastDegree + "," + index + "," + true + "," + direction + "," + directionStr);
        }
        // Counted for both the pay and the open path.
        addTongji("shijingfengshui_changjing");
    }

    /**
     * Any broadcast with the sync-order action refreshes the pay button and the grid's pay status.
     */
    private class SyncOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePayStatus();
        }
    }
}
