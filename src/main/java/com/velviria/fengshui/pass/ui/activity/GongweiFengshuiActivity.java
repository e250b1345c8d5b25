/*
 * Shows a nine-cell desk feng shui chart and its explanations for one of five topics, with all but
 * the promotion topic locked until a purchase is recorded. onCreate binds the views and lists,
 * then calls getLocalData, which reads JSON assets, builds the nine grid words and result beans
 * for the chosen topic, and pushes them into three RecyclerView adapters. Topic buttons, both in
 * the page and in a floating copy shown while scrolling, go through updateData, which opens the
 * pay dialog for locked topics. A broadcast after an order sync reloads the promotion topic so the
 * unlocked state is picked up.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calravio.talvavan.com.lib.weight.GridDividerDecoration;

import com.google.gson.Gson;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.adapter.ContentAdapter;
import com.velviria.fengshui.pass.adapter.TuijianAdapter;
import com.velviria.fengshui.pass.module.bean.GongweiBean;
import com.velviria.fengshui.pass.module.bean.GongweiResultBean;
import com.velviria.fengshui.pass.module.bean.GuideBean;
import com.velviria.fengshui.pass.module.bean.TuijianBean;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.ui.dialog.GongweiPayDialog;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.BarUtils;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.view.GuideView;

import oms.mmc.util.AssetLoader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 九宫位办公桌风水 -- 界面
 */

public class GongweiFengshuiActivity extends FslpBasePayableActivity implements View.OnClickListener, GongweiPayDialog.PayListener {


    /**
     * Created once in initView and reused; it is shown from the unlock button and from updateData
     * whenever a locked topic is requested.
     */
    private GongweiPayDialog mPayDialog;

    private Button mStartPay;

    private GongweiBean mGongweiBean;
    private TuijianBean mTuijianBean;
    private List<String> mContentWords;
    private List<GongweiResultBean> mGongweiResultBeans;
    private ConstraintLayout mLockContent;
    private RecyclerView mGongweiList;
    private RecyclerView mTuijianList;
    private RecyclerView mContentList;
    private TextView mGongweiTitle;
    private TextView mContentTitle;
    private LinearLayout zuoziLayout;
    private LinearLayout mShenzhiLayout;
    private LinearLayout mFacaiLayout;
    private LinearLayout mTaohuaLayout;
    private LinearLayout mGuirenLayout;
    private LinearLayout mJiankangLayout;
    private LinearLayout btnGroup;
    private NestedScrollView scrollView;
    private GuideView guideView;
    private Rect scrollRect;
    private PayPermissions mPayHelper;
    /**
     * Icons inside the floating button bar; stays null until that bar is first inflated, which is
     * why changeImg checks it before each use.
     */
    private List<ImageView> mDialogImageViews;
    private List<ImageView> mInitImageViews;
    /**
     * Default icon for each of the five topic slots, in the same order as mInitImageViews:
     * promotion, wealth, romance, helpers, health.
     */
    private List<Integer> imgIds;
    /**
     * Index of the last highlighted topic, reapplied to the floating bar when it is inflated so
     * both bars match.
     */
    private int select;
    private SyncOrderReceiver mSyncOrderReceiver;

    private TuijianAdapter mGongweiAdapter;
    private ContentAdapter mContentAdapter;
    private TuijianAdapter mTuijianAdapter;
    /**
     * Holds at most one view, the floating button bar, which is inflated once and then only shown
     * or hidden.
     */
    private List<View> mInflatedViews;
    private List<GuideBean> guideBeans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before the icon lists read their children, and the
        // adapters from initList must exist before getLocalData fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gongwei_detail);
        initView();
        initInitImgview();
        RegisterReceiver();
        initList();
        try {
            // The promotion topic is never gated, so the first screen always loads content;
            // exceptions from asset reading or reflection are swallowed here and leave the lists
            // empty.
            getLocalData("shengzhi");
        } catch (Exception e) {
            if (e.getLocalizedMessage() != null) {
                String msg = "reason:" + e.getLocalizedMessage();
            }
        }
        // Runs after the first load, so the grid click and scroll listeners attach to already
        // populated adapters.
        initAdapter();
    }

    private void initList() {
        mContentAdapter = new ContentAdapter(null);
        mContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContentList.setAdapter(mContentAdapter);
        // Nested scrolling is off so the outer NestedScrollView moves the whole page instead of
        // this list scrolling on its own.
        mContentList.setNestedScrollingEnabled(false);
        mGongweiAdapter = new TuijianAdapter(1);
        // Three columns give a 3×3 grid for the nine positions built by setGongweiFengshui, with a
        // 1dp divider between cells.
        mGongweiList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mGongweiList.addItemDecoration(new GridDividerDecoration(getActivity(), AppUtils.dip2px(getActivity(), 1), R.color.fslp_recycler_line));
        mGongweiList.setAdapter(mGongweiAdapter);
        mTuijianAdapter = new TuijianAdapter(0);
        mTuijianList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mTuijianList.setAdapter(mTuijianAdapter);
    }

    private void initAdapter() {
        mGongweiAdapter.setFwClickListen(new TuijianAdapter.FwClickListener() {
            @Override
            public void fwClickListener(String position) {
                // Empty grid cells carry an empty string, so tapping one does nothing.
                if (position.isEmpty()) {
                    return;
                }
                addTongji("banggongzhuo_jiugongge");
                // Adds up the heights of content rows above the first row whose gongType matches
                // the tapped cell. Example: match at row 2 with rows 0 and 1 laid out at 300px and
                // 400px gives 700px. With no match, every row's height is added.
                int scrolly = 0;
                for (int i = 0; i < mContentAdapter.getGongweiResultBeans().size(); i++) {
                    if (mContentAdapter.getGongweiResultBeans().get(i).getGongType().equals(position)) {
                        break;
                    }
                    scrolly = scrolly + mContentList.getChildAt(i).getHeight();
                }
                // Any target other than the first row gets an extra 55dp, then the total is offset
                // by the same 375dp used as the start scroll in getLocalData.
                if (!mContentAdapter.getGongweiResultBeans().get(0).getGongType().equals(position)) {
                    scrolly = scrolly + DensityUtils.dip2px(GongweiFengshuiActivity.this, 55);
                }
                scrollView.scrollTo(0, DensityUtils.dip2px(GongweiFengshuiActivity.this, 375) + scrolly);
            }
        });
        mInflatedViews = new ArrayList<>();
        // Compares the scroll offset with scrollRect, filled in onWindowFocusChanged, to pin a
        // copy of the topic buttons under the title once the real group has scrolled past.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // First pass beyond the bottom edge inflates the floating bar, wires its five
                // buttons to onClick, collects their icons and copies the current highlight.
                if (scrollY >= scrollRect.bottom && mInflatedViews.size() == 0) {
                    View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_bangonshi_btn_gruop, null);
                    LinearLayout shenzhi = inflate.findViewById(R.id.shenzhi);
                    LinearLayout facai = inflate.findViewById(R.id.facai);
                    LinearLayout taohua = inflate.findViewById(R.id.taohua);
                    LinearLayout guiren = inflate.findViewById(R.id.guiren);
                    LinearLayout jiankang = inflate.findViewById(R.id.jiankang);
                    shenzhi.setOnClickListener(GongweiFengshuiActivity.this);
                    facai.setOnClickListener(GongweiFengshuiActivity.this);
                    taohua.setOnClickListener(GongweiFengshuiActivity.this);
                    guiren.setOnClickListener(GongweiFengshuiActivity.this);
                    jiankang.setOnClickListener(GongweiFengshuiActivity.this);
                    mDialogImageViews = new ArrayList<>();
                    mDialogImageViews.add((ImageView) shenzhi.getChildAt(0));
                    mDialogImageViews.add((ImageView) facai.getChildAt(0));
                    mDialogImageViews.add((ImageView) taohua.getChildAt(0));
                    mDialogImageViews.add((ImageView) guiren.getChildAt(0));
                    mDialogImageViews.add((ImageView) jiankang.getChildAt(0));
                    changeImg(select);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    // The 48dp top margin matches the 48dp subtracted from scrollRect in
                    // onWindowFocusChanged, so the bar appears just below that offset.
                    params.setMargins(0, DensityUtils.dip2px(GongweiFengshuiActivity.this, 48), 0, 0);
                    inflate.setLayoutParams(params);
                    inflate.setBackgroundColor(Color.WHITE);
                    mInflatedViews.add(inflate);
                    addContentView(inflate, params);
                } else if (scrollY <= scrollRect.bottom) {
                    if (mInflatedViews.size() == 0) {
                        return;
                    }
                    View view = mInflatedViews.get(0);
                    view.setVisibility(View.GONE);
                } else if (scrollY >= scrollRect.top && mInflatedViews.size() != 0) {
                    View view = mInflatedViews.get(0);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void RegisterReceiver() {
        mSyncOrderReceiver = new SyncOrderReceiver();
        IntentFilter syncFilter = new IntentFilter();
        syncFilter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        // Not exported, so only broadcasts from this app's own package reach the receiver; it is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mSyncOrderReceiver, syncFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void initView() {
        mPayDialog = new GongweiPayDialog();
        mPayDialog.setPayListener(this);
        mStartPay = findViewById(R.id.startPay);
        mLockContent = findViewById(R.id.lockContent);
        mGongweiList = findViewById(R.id.gongwei);
        mTuijianList = findViewById(R.id.tuijian);
        mContentList = findViewById(R.id.contentList);
        mGongweiTitle = findViewById(R.id.gongweiTu);
        mContentTitle = findViewById(R.id.contentTitle);
        mShenzhiLayout = findViewById(R.id.shenzhi);
        mShenzhiLayout.setOnClickListener(this);
        mFacaiLayout = findViewById(R.id.facai);
        mFacaiLayout.setOnClickListener(this);
        mTaohuaLayout = findViewById(R.id.taohua);
        mTaohuaLayout.setOnClickListener(this);
        mGuirenLayout = findViewById(R.id.guiren);
        mGuirenLayout.setOnClickListener(this);
        mJiankangLayout = findViewById(R.id.jiankang);
        mJiankangLayout.setOnClickListener(this);
        zuoziLayout = findViewById(R.id.zuozi);
        btnGroup = findViewById(R.id.btnGroup);
        scrollView = findViewById(R.id.scrollView);
        guideView = findViewById(R.id.guideView);
        mStartPay.setOnClickListener(this);
    }

    @Override
    protected PaymentParams buildPaymentParams(PaymentParams data) {
        // Every order from this screen uses the same fixed shop name and content, and −1 for both
        // degree fields, whatever topic is open.
        data.shopName = OrderMapUtils.getShopName(getActivity(), "工位风水");
        data.degree = -1;
        data.preciseDegrees = -1;
        data.fangwei = "工位风水";
        data.shopContent = "工位风水";
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The catch absorbs the IllegalArgumentException thrown when the receiver is not
            // registered.
            unregisterReceiver(mSyncOrderReceiver);
        } catch (Exception e) {
            String msg = "reason:" + e.getLocalizedMessage();
        }
    }

    /**
     * After an order sync it stores the inherited orderId, then reloads the promotion topic;
     * getLocalData builds a fresh PayPermissions, so a completed purchase hides the unlock button.
     */
    private class SyncOrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRecordSaved(orderId);
            updateData("shengzhi");
        }
    }

    /**
     * Each topic layout's first child must be an ImageView, or the cast fails; list order has to
     * match imgIds and the index used by changeImg.
     */
    private void initInitImgview() {
        mInitImageViews = new ArrayList<>();
        mInitImageViews.add((ImageView) mShenzhiLayout.getChildAt(0));
        mInitImageViews.add((ImageView) mFacaiLayout.getChildAt(0));
        mInitImageViews.add((ImageView) mTaohuaLayout.getChildAt(0));
        mInitImageViews.add((ImageView) mGuirenLayout.getChildAt(0));
        mInitImageViews.add((ImageView) mJiankangLayout.getChildAt(0));
        imgIds = new ArrayList<>();
        imgIds.add(R.drawable.gongwei_shengzhi);
        imgIds.add(R.drawable.gongwei_facai_se);
        imgIds.add(R.drawable.gongwei_taohua_se);
        imgIds.add(R.drawable.gongwei_guiren_se);
        imgIds.add(R.drawable.gongwei_jiankang_se);
    }

    /**
     * Does nothing until the topic purchase is recorded, so select is not updated either. Each
     * slot is reset to its imgIds image, then the chosen slot gets its alternate image. Example:
     * index 2 resets slots 0, 1, 3 and 4 and sets slot 2 to gongwei_taohua. An index outside 0–4
     * leaves every slot at its default.
     */
    public void changeImg(int index) {
        if (!mPayHelper.getPayGongwei()) {
            return;
        }
        select = index;
        for (int i = 0; i < imgIds.size(); i++) {
            if (mDialogImageViews != null) {
                mDialogImageViews.get(i).setImageResource(imgIds.get(i));
            }
            mInitImageViews.get(i).setImageResource(imgIds.get(i));
        }
        switch (index) {
            case 0:
                if (mDialogImageViews != null) {
                    mDialogImageViews.get(0).setImageResource(R.drawable.gongwei_shengzhi_se);
                }
                mInitImageViews.get(0).setImageResource(R.drawable.gongwei_shengzhi_se);
                break;
            case 1:
                if (mDialogImageViews != null) {
                    mDialogImageViews.get(1).setImageResource(R.drawable.gongwei_facai);
                }
                mInitImageViews.get(1).setImageResource(R.drawable.gongwei_facai);
                break;
            case 2:
                if (mDialogImageViews != null) {
                    mDialogImageViews.get(2).setImageResource(R.drawable.gongwei_taohua);
                }
                mInitImageViews.get(2).setImageResource(R.drawable.gongwei_taohua);
                break;
            case 3:
                if (mDialogImageViews != null) {
                    mDialogImageViews.get(3).setImageResource(R.drawable.gongwei_guiren);
                }
                mInitImageViews.get(3).setImageResource(R.drawable.gongwei_guiren);
                break;
            case 4:
                if (mDialogImageViews != null) {
                    mDialogImageViews.get(4).setImageResource(R.drawable.gongwei_jiankang);
                }
                mInitImageViews.get(4).setImageResource(R.drawable.gongwei_jiankang);
                break;
        }
    }

    /**
     * Converts the topic's JSON items into GongweiResultBean by copying same-named fields through
     * reflection, including each nested goods entry. Any missing field, or a null value, throws
     * and aborts the whole conversion. mGongweiResultBeans is replaced only after every item
     * succeeds.
     */
    public <T> void getGongweiResultBeans(List<T> data) throws Exception {
        List<GongweiResultBean> results = new ArrayList<>();
        for (T obj : data) {
            GongweiResultBean resultBean = new GongweiResultBean();
            // 反射类 GongweiResultBean
            setBean(obj, resultBean, "title");
            setBean(obj, resultBean, "titleContent");
            setBean(obj, resultBean, "subContent");
            setBean(obj, resultBean, "subTitle");
            setBean(obj, resultBean, "ji");
            setBean(obj, resultBean, "yi");
            setBean(obj, resultBean, "jixiong");
            setBean(obj, resultBean, "gongType");
            setBean(obj, resultBean, "fangwei");
            setBean(obj, resultBean, "position");
            // 补充reflect
            Field field = obj.getClass().getDeclaredField("goods");
            field.setAccessible(true);
            // A null goods list makes the loop below throw a NullPointerException, which
            // propagates like the other reflection failures.
            List<?> goods = (List<?>) field.get(obj);
            List<GongweiResultBean.GoodsBean> goodsBeans = new ArrayList<>();
            for (Object good : goods) {
                GongweiResultBean.GoodsBean resultBean1 = new GongweiResultBean.GoodsBean(null, null, null, null);
                setBean(good, resultBean1, "imgurl");
                setBean(good, resultBean1, "title");
                setBean(good, resultBean1, "subTitle");
                setBean(good, resultBean1, "actionUrl");
                goodsBeans.add(resultBean1);
            }
            resultBean.setGoods(goodsBeans);
            results.add(resultBean);
        }
        mGongweiResultBeans = results;
    }

    /**
     * Decides between the lock screen and the content, then loads assets and fills all three
     * adapters for the given topic. For a locked topic it only toggles visibility and returns
     * without touching the data. The wuxing value comes from the intent extra "drestion" and is
     * passed to reSortDrestion.
     */
    public void getLocalData(String drestion) throws Exception {
        // Rebuilt on every load, so the paid state is read again each time, which changeImg also
        // depends on.
        mPayHelper = new PayPermissions(GongweiFengshuiActivity.this);
        String wuxing = getIntent().getStringExtra("drestion");
        if (!drestion.equals("shengzhi") && !mPayHelper.getPayGongwei()) {
            mLockContent.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            // Promotion is visible unpaid, with the unlock-all button offered; the paid check
            // below then hides that button when the purchase exists.
            if (drestion.equals("shengzhi")) {//升职缴费
                mLockContent.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                mStartPay.setVisibility(View.VISIBLE);
                mStartPay.setText("一键解锁办公桌风水所有内容");
            }
            if (mPayHelper.getPayGongwei()) {
                mStartPay.setVisibility(View.GONE);
                mLockContent.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
            scrollView.scrollTo(0, DensityUtils.dip2px(GongweiFengshuiActivity.this, 375));
            Gson gson = new Gson();
            InputStream is;
            // Chooses between the two language variants of the same asset.
            if (AppUtils.getSystemPreferredLanguage()) {
                is = AssetLoader.getInputStream(getActivity(), "gongwei/gongweiCn.json");
                mGongweiBean = gson.fromJson(new InputStreamReader(is), GongweiBean.class);
            } else {
                is = AssetLoader.getInputStream(getActivity(), "gongwei/gongweiHK.json");
                mGongweiBean = gson.fromJson(new InputStreamReader(is), GongweiBean.class);
            }
            // Reset before loading; if the topic string matches no branch, the result list stays
            // empty while mContentWords keeps its previous value.
            mGongweiResultBeans = new ArrayList<>();
            is = getActivity().getAssets().open("gongwei/tuijian.json");
            mTuijianBean = gson.fromJson(new InputStreamReader(is), TuijianBean.class);
            // 键为九宫格位置，值为 "图片资源id,名称"
            if (drestion.equals("shengzhi")) {
                mContentWords = new ArrayList<>();
                HashMap<Integer, String> hashMap = new HashMap<>();
                hashMap.put(4, R.drawable.bangongshi_shiye + ",shiye");
                hashMap.put(1, R.drawable.bangongshi_jiaxin + ",jiaxin");
                hashMap.put(2, R.drawable.bangongshi_guiren + ",guiren");
                // setGongweiFengshui expands the sparse map into nine slots, then reSortDrestion
                // reorders them using wuxing before the grid adapter receives them.
                mContentWords = setGongweiFengshui(hashMap);
                List<String> li = FengShuiUtils.reSortDrestion(mContentWords, wuxing);
                mContentWords = li;
                getGongweiResultBeans(mGongweiBean.getData().getShengzhi());
                mGongweiTitle.setText("◎  九月宫位升职图  ◎");
                mContentTitle.setText(getResources().getString(R.string.bangongshi_shengzhi_enter) + getResources().getString(R.string.bangongshi_sub_title));
            } else if (drestion.equals("facai")) {
                mContentWords = new ArrayList<>();
                HashMap<Integer, String> hashMap = new HashMap<>();
                hashMap.put(6, R.drawable.bangongshi_pocai + ",loucai");
                hashMap.put(1, R.drawable.bangongshi_zhengcai + ",zhengcai");
                hashMap.put(5, R.drawable.bangongshi_hencai + ",hengcai");
                mContentWords = setGongweiFengshui(hashMap);
                List<String> li = FengShuiUtils.reSortDrestion(mContentWords, wuxing);
                mContentWords = li;
                getGongweiResultBeans(mGongweiBean.getData().getFacai());
                mGongweiTitle.setText("◎  九月宫位发财图  ◎");
                mContentTitle.setText(getResources().getString(R.string.bangongshi_facai_enter) + getResources().getString(R.string.bangongshi_sub_title));
            } else if (drestion.equals("taohua")) {
                mContentWords = new ArrayList<>();
                HashMap<Integer, String> hashMap = new HashMap<>();
                hashMap.put(7, R.drawable.bangongshi_wentaohua + ",wentaohua");
                hashMap.put(2, R.drawable.bangongshi_cuitaohua + ",cuitaohua");
                mContentWords = setGongweiFengshui(hashMap);
                List<String> li = FengShuiUtils.reSortDrestion(mContentWords, wuxing);
                mContentWords = li;
                getGongweiResultBeans(mGongweiBean.getData().getTaohua());
                mGongweiTitle.setText("◎  九月宫位桃花图  ◎");
                mContentTitle.setText(getResources().getString(R.string.bangongshi_taohua_enter) + getResources().getString(R.string.bangongshi_sub_title));
            } else if (drestion.equals("guiren")) {
                mContentWords = new ArrayList<>();
                HashMap<Integer, String> hashMap = new HashMap<>();
                hashMap.put(0, R.drawable.bangongshi_huaxiaoren + ",huaxiaoren");
                hashMap.put(2, R.drawable.bangongshi_cuituiren + ",cuiguiren");
                mContentWords = setGongweiFengshui(hashMap);
                List<String> li = FengShuiUtils.reSortDrestion(mContentWords, wuxing);
                mContentWords = li;
                getGongweiResultBeans(mGongweiBean.getData().getGuiren());
                mGongweiTitle.setText("◎  九月宫位贵人图  ◎");
                mContentTitle.setText(getResources().getString(R.string.bangongshi_guiren_enter) + getResources().getString(R.string.bangongshi_sub_title));
            } else if (drestion.equals("jiankang")) {
                mContentWords = new ArrayList<>();
                HashMap<Integer, String> hashMap = new HashMap<>();
                hashMap.put(3, R.drawable.bangongshi_huoxing + ",huoxing");
                hashMap.put(8, R.drawable.bangongshi_zaixing + ",zaixing");
                mContentWords = setGongweiFengshui(hashMap);
                List<String> li = FengShuiUtils.reSortDrestion(mContentWords, wuxing);
                mContentWords = li;
                getGongweiResultBeans(mGongweiBean.getData().getJiankang());
                mGongweiTitle.setText("◎  九月宫位健康图  ◎");
                mContentTitle.setText(getResources().getString(R.string.bangongshi_jiankang_enter) + getResources().getString(R.string.bangongshi_sub_title));
            }
            // These run only when no exception occurred above; a failure leaves the adapters
            // showing their previous data.
            mGongweiAdapter.setContentWord(mContentWords);
            mContentAdapter.setGongweiResultBeans(mGongweiResultBeans);
            mTuijianAdapter.setTuijianBeans(mTuijianBean);
        }
    }

    @Override
    public void startPay() {
        // Called by GongweiPayDialog when the user confirms, starting the purchase flow in the
        // base class.
        payForItem(21);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartPay) {
            // Not cancelable, so the dialog can only be left through its own controls.
            mPayDialog.setCancelable(false);
            mPayDialog.show(getSupportFragmentManager(), getClass().getName());
            addTongji("banggongzhuo_jiesuo");
        } else if (v.getId() == R.id.facai) {
            // updateData runs first and may just open the pay dialog; changeImg then highlights
            // only when the purchase exists, so an unpaid tap changes no icon.
            updateData("facai");
            changeImg(1);
            addTongji("banggongzhuo_btn", "发财");
        } else if (v.getId() == R.id.taohua) {
            updateData("taohua");
            changeImg(2);
            addTongji("banggongzhuo_btn", "桃花");
        } else if (v.getId() == R.id.guiren) {
            updateData("guiren");
            changeImg(3);
            addTongji("banggongzhuo_btn", "贵人");
        } else if (v.getId() == R.id.jiankang) {
            updateData("jiankang");
            changeImg(4);
            addTongji("banggongzhuo_btn", "健康");
        } else if (v.getId() == R.id.shenzhi) {
            updateData("shengzhi");
            changeImg(0);
            addTongji("banggongzhuo_btn", "升职");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // guideBeans stays non-null after the first run, so the guide is shown at most once per
        // instance; the preference flag is saved before it is shown, so it also appears only once
        // per install.
        if (guideBeans == null) {
            SharedPreferences sp = getSharedPreferences("Config", MODE_PRIVATE);
            if (!sp.getBoolean("hadShowBangongshiGuide", false)) {
                guideBeans = new ArrayList<>();
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("hadShowBangongshiGuide", true);
                editor.apply();
                guideBeans = new ArrayList<>();
                guideBeans.add(new GuideBean(R.drawable.bangongshi_guide, this, zuoziLayout, null,
                        DensityUtils.dip2px(this, 48)));
                guideBeans.add(new GuideBean(R.drawable.bangongshi_guide, this, mFacaiLayout, null,
                        DensityUtils.dip2px(this, 48)));
                guideView.setGuideBeans(guideBeans);
                guideView.showGuide();
            }
        }
        // Computed once, on the first focus change, when btnGroup has been laid out and has a real
        // on-screen position.
        if (scrollRect != null) return;
        scrollRect = new Rect();
        btnGroup.getGlobalVisibleRect(scrollRect);
        // Moves both edges up by 48dp and the status bar height, giving thresholds that the scroll
        // listener compares directly with scrollY.
        scrollRect.top = scrollRect.top - DensityUtils.dip2px(this, 48) - BarUtils.getStatusBarHeight(this);
        scrollRect.bottom = scrollRect.bottom - DensityUtils.dip2px(this, 48) - BarUtils.getStatusBarHeight(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Copies the field named vairName from obj into resultBean as its toString() value.
     * getDeclaredField ignores inherited fields, so both classes must declare the field
     * themselves, and the target field must accept a String.
     */
    public <T> void setBean(T obj, Object resultBean, String vairName) throws Exception {
        Field field = obj.getClass().getDeclaredField(vairName);
        field.setAccessible(true);
        Field field2 = resultBean.getClass().getDeclaredField(vairName);
        field2.setAccessible(true);
        field2.set(resultBean, field.get(obj).toString());
    }

    /**
     * Builds a fixed nine-slot list indexed 0–8, using an empty string where the map has no entry;
     * keys outside that range are ignored. Example: keys 4, 1 and 2 give slots 1, 2 and 4 filled
     * and six empty ones.
     */
    public List<String> setGongweiFengshui(HashMap<Integer, String> wordContent) {
        List<String> position = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            position.add(wordContent.get(i) != null ? wordContent.get(i) : "");
        }
        return position;
    }

    public void updateData(String gongwei) {
        try {
            PayPermissions payPermissions = new PayPermissions(getActivity());
            // Same gate as getLocalData, but a locked topic opens the pay dialog instead of
            // showing the lock screen; errors from loading are swallowed.
            if (!gongwei.equals("shengzhi") && !payPermissions.getPayGongwei()) {
                mPayDialog.setCancelable(false);
                mPayDialog.show(getSupportFragmentManager(), getClass().getName());
                return;
            }
            getLocalData(gongwei);
        } catch (Exception e) {
            if (e.getLocalizedMessage() != null) {
                String msg = "reason:" + e.getLocalizedMessage();
            }
        }
    }

    @Override
    protected void styleTitleText(TextView titleText) {
        super.styleTitleText(titleText);
        // Set after the base styling so this fixed title replaces any text set there.
        titleText.setText("办公桌风水"); // 设置标题
    }

}
