/*
 * Shows a live compass dial whose rotation and direction labels follow sensor callbacks from the
 * base class, and sends taps to analysis screens and other modules. onActivityCreated runs the
 * setup in order: it reads the arguments, loads the label arrays, binds the views, creates a wake
 * lock, requests the compass list, shows an optional banner and registers broadcast receivers.
 * unloadLuoPan chooses the dial image and whether the change-compass button appears, based on VIP
 * or purchase state. It runs after the compass list arrives, on every resume, after activity
 * results and when order or purchase broadcasts arrive. onRequestPayParams passes the latest
 * heading and fangwei into payment requests.
 */
package com.velviria.fengshui.pass.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.constants.AppConstants;
import com.velviria.fengshui.lib_base.core.CommonData;
import com.velviria.fengshui.lib_base.router.RouterHelper;
import com.velviria.fengshui.pass.FslpApplication;
import com.velviria.fengshui.pass.PassPreferences;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.lingji.route.ActionRouter;
import com.velviria.fengshui.pass.module.bean.BannerBean;
import com.velviria.fengshui.pass.module.bean.CompassBean;
import com.velviria.fengshui.pass.module.order.OrderMapUtils;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.fengshui.pass.order.request.DataCallback;
import com.velviria.fengshui.pass.ui.activity.JiaJvFengshuiActivity;
import com.velviria.fengshui.pass.ui.activity.JiajvResultActivity;
import com.velviria.fengshui.pass.ui.activity.MainActivity;
import com.velviria.fengshui.pass.ui.viewmodel.CompassHelper;
import com.velviria.fengshui.pass.utils.DateUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.utils.OrientationUtils;
import com.velviria.fengshui.pass.view.CompassView;
import com.velviria.fengshui.pass.view.ResizableImageView;
import com.velviria.talvavan.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fast.base.resources.ResourcesKt;
import oms.mmc.config.ConfigManager;

/**
 * 拿方位
 */
public class TakeFangweiFragment extends AbsOrientationPositionFragment implements View.OnClickListener {

    /**
     * Holds direction labels indexed by a FangXiang value minus one. mFangwei2Array holds labels
     * indexed by a geomancy id minus one. initArray must fill both before the first sensor update
     * reaches updateFangwei.
     */
    private String[] mFangwei1Array = null;
    private String[] mFangwei2Array = null;
    private TextView fangXiang;
    private TextView fangWei;
    private CompassView luopan;
    /**
     * Created in onActivityCreated only when a PowerManager is available. It is acquired in
     * onResume and released in onPause, so the screen stays dimmed-on only while the fragment is
     * in the foreground.
     */
    private android.os.PowerManager.WakeLock mWakeLock = null;
    private ImageView lockBt;
    private ConstraintLayout heightCompass;
    private LinearLayout wealthCompass;
    private LinearLayout fortune2020;
    private LinearLayout scenery;
    private TextView moreTools;
    private TextView scaleBigger;
    /**
     * The last fangwei label from updateFangwei. It stays null until a reading maps to a nonzero
     * geomancy id, and it is reused by onRequestPayParams for the payment shop name.
     */
    private String mCurrentFw = null;
    /**
     * The raw sensor heading, updated only while lock is true. It is passed on to the analysis
     * screens and the shijing module.
     */
    private float mCurrentDegree = 0;
    /**
     * Read from the host intent extra "extra_data_8", defaulting to false. It selects which
     * analysis path the enter button takes.
     */
    private boolean zhaizhu = false;
    private Button fenxi;
    private Intent intent;
    /**
     * When true, onSensorChange moves the dial and the labels. When false, both stay frozen at the
     * last reading. Tapping lockBt toggles it.
     */
    private Boolean lock = true;
    private AsyncOrderReceiver aysnOrderReceiver;
    private Handler handler;
    /**
     * Set true by BuyHightCompassReceiver and cleared after the compass-related activity results
     * in onActivityResult.
     */
    private boolean isNotifyRefresh;
    private LocalBroadcastManager localBroadcastManager;
    private BuyHightCompassReceiver buyHightCompassBro;
    private LinearLayout fslp_guide_tips_checkbox;
    private PayPermissions baZhaiNewOrderHelper;
    private boolean isUnlockLuopan = false;
    /**
     * Written to the "Professionalcompass" preferences under "luopanType" every time the fragment
     * pauses.
     */
    private int typeIndex = 0;
    private ConstraintLayout homeAdBox;
    private ImageView homeAdClose;
    private ResizableImageView adImg;
    private int mCurDegree;

    /**
     * Taken from the "isHome" argument, and true when there are no arguments or the key is absent.
     */
    private boolean isHomeTab = true;

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned detached and the fragment
        // framework adds it to the container.
        return inflater.inflate(R.layout.activity_takefangwei, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isHomeTab = bundle.getBoolean("isHome", true);
        }
        // The views must be bound before initData and initBanner run, because their callbacks
        // touch luopan, mChangeCompassView, adImg and homeAdBox.
        initArray();
        initViewAndListener();

        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            // SCREEN_DIM_WAKE_LOCK keeps the screen on but dimmed while the compass is in use. The
            // tag only labels the lock.
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "LuoPan:TakeFangweiActivity");
        }
        // The compass list arrives through a callback that then applies the unlock state.
        initData();
        initBanner();
        registerBro();
        registerLogin();
    }

    /**
     * Empty until CompassHelper delivers the list. While it is empty, unloadLuoPan returns at
     * once, so an early onResume call does nothing.
     */
    private List<CompassBean> mList = new ArrayList<>();

    private void initArray() {
        mFangwei1Array = getResources().getStringArray(R.array.fslp_shijing_fangwei_1);
        mFangwei2Array = getResources().getStringArray(R.array.fslp_shijing_fangwei_2);
    }

    private void initBanner() {
        try {
            // The remote "banner" config holds JSON for BannerBean. An empty value means no
            // banner, and homeAdBox keeps its layout visibility.
            String configKey = ConfigManager.getInstance().getKey("banner", "");
            if (configKey.isEmpty()) {
                return;
            }
            BannerBean bannerBean = new Gson().fromJson(configKey, BannerBean.class);
            if (bannerBean != null && bannerBean.getHomeBanner() != null) {
                // Each diskCacheStrategy call replaces the one before it, so RESOURCE is the
                // setting that takes effect. The placeholder and error drawables are the same
                // image.
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.fslp_loadimage_error)
                        .error(R.drawable.fslp_loadimage_error)
                        .fitCenter()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
                Glide.with(getContext()).load(bannerBean.getHomeBanner().getImgUrl()).apply(options).into(adImg);
                // A Handler is created only when there is a banner to reveal.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        homeAdBox.setVisibility(View.VISIBLE);
                        ObjectAnimator animator = ObjectAnimator
                                .ofFloat(homeAdBox, "alpha", 0, 1);
                        animator.setDuration(1000);
                        animator.start();
                    }
                }, bannerBean.getHomeBanner().getTime() * 1000);
                FslpUtils.getInstance().setBannerInfo(adImg, bannerBean.getHomeBanner().getCensus(), bannerBean.getHomeBanner().getActionUrl(),
                        bannerBean.getHomeBanner().getData(), getContext());
            }
        } catch (Exception e) {
            String exception = "reason:" + e.getLocalizedMessage();

        }
    }

    private AppCompatButton mChangeCompassView;//换罗盘

    private void initData() {
        // Both filter strings are empty. The callback replaces mList with the delivered list and
        // then reapplies the unlock state, so the dial cannot show a paid image before the list
        // exists.
        CompassHelper.getInstance().getCompassList("", "", new kotlin.jvm.functions.Function1<List<CompassBean>, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(List<CompassBean> compassList) {
                mList = compassList;
                unloadLuoPan();
                return null;
            }
        });
    }

    private void initViewAndListener() {
        FrameLayout compassRootLayout = findViewById(R.id.vCompassRootLayout);
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                //首页罗盘底部间距多预留 50dp
                LinearLayout.LayoutParams compassRootParams = (LinearLayout.LayoutParams) compassRootLayout.getLayoutParams();
                compassRootParams.bottomMargin = ResourcesKt.getDp(50);
                compassRootLayout.setLayoutParams(compassRootParams);
            }
        }
        fangXiang = (TextView) findViewById(R.id.fangXiang);
        fangWei = (TextView) findViewById(R.id.fangWei);
        luopan = (CompassView) findViewById(R.id.luopan);
        //不能放大
        luopan.setCanScale(false);
        lockBt = (ImageView) findViewById(R.id.lockBt);
        heightCompass = (ConstraintLayout) findViewById(R.id.heightCompass);
        wealthCompass = (LinearLayout) findViewById(R.id.wealthCompass);
        fortune2020 = (LinearLayout) findViewById(R.id.fortune2020);
        scenery = (LinearLayout) findViewById(R.id.scenery);
        moreTools = (TextView) findViewById(R.id.moreTools);
        fslp_guide_tips_checkbox = (LinearLayout) findViewById(R.id.fslp_guide_tips_checkbox);
        fenxi = (Button) findViewById(R.id.fslp_compass_btn_enter);
        mChangeCompassView = (AppCompatButton) findViewById(R.id.vChangeCompassView);//切换罗盘
        mChangeCompassView.setOnClickListener(this);
        scaleBigger = (TextView) findViewById(R.id.scaleBigger);
        homeAdBox = findViewById(R.id.homeAdBox);
        homeAdClose = findViewById(R.id.homeAdClose);
        adImg = findViewById(R.id.adImg);

        fangXiang.setOnClickListener(this);
        fangWei.setOnClickListener(this);
        luopan.setOnClickListener(this);
        lockBt.setOnClickListener(this);
        fenxi.setOnClickListener(this);
        heightCompass.setOnClickListener(this);
        wealthCompass.setOnClickListener(this);
        fortune2020.setOnClickListener(this);
        scenery.setOnClickListener(this);
        moreTools.setOnClickListener(this);
        scaleBigger.setOnClickListener(this);
        homeAdClose.setOnClickListener(this);

        // The host activity's intent is kept so the analysis path can read the owner's name, birth
        // time and type extras later.
        intent = getActivity().getIntent();
        zhaizhu = intent.getBooleanExtra("extra_data_8", false);
        luopan.setCanScale(false);
    }

    private void registerBro() {
        // The sync action is registered twice. It arrives either as a global broadcast through the
        // activity or as a local one through LocalBroadcastManager, and both receivers lead to
        // unloadLuoPan. The local receiver also reacts to the buy-high action. onDestroy
        // unregisters both.
        aysnOrderReceiver = new AsyncOrderReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        getActivity().registerReceiver(aysnOrderReceiver, filter);

        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        buyHightCompassBro = new BuyHightCompassReceiver();
        IntentFilter buyHightCompassBro_filter = new IntentFilter();
        buyHightCompassBro_filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        buyHightCompassBro_filter.addAction("com.fslp.compass.buyhight");
        localBroadcastManager.registerReceiver(buyHightCompassBro, buyHightCompassBro_filter);
    }

    private BroadcastReceiver mLoginReceiver;

    private void registerLogin() {
        // Registered on the application context for the login and sync actions. It acts only when
        // the "talvavan_login_pkg" extra equals this app's package name. Any exception inside is
        // caught, and the receiver then returns without effect.
        mLoginReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                try {
                    if (context == null || context.getPackageName() == null) {
                        return;
                    }
                    String pkg = intent.getStringExtra("talvavan_login_pkg");
                    // A missing or foreign package extra stops processing, and this applies to
                    // sync broadcasts too.
                    if (TextUtils.isEmpty(pkg) || !pkg.equals(context.getPackageName())) {
                        return;
                    }
                    int loginType = intent.getIntExtra("talvavan_login_type", 0);
                    LoginManager.getMsgHandler();
                    initArray();
                    // Login types 1 and 3 fetch the order records and store them. A null list, an
                    // empty result or a failure leaves the stored records unchanged.
                    if (loginType == 1 || loginType == 3) {
                        FengShuiOrderHelper.updateRecordDatabase(getContext(), new DataCallback<List<FengShuiRecordModel>>() {
                            @Override
                            public void onSuccess(List<FengShuiRecordModel> paramObj) {
                                if (paramObj == null) {
                                    return;
                                }
                                FengShuiOrderHelper.updateRecordDatabase(getContext(), paramObj);
                            }

                            @Override
                            public void onEmpty() {

                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    } else {
                        // Any other login type clears the unlock flag and shows the base dial
                        // image.
                        isUnlockLuopan = false;
                        luopan.setImageResourse(R.drawable.fslp_high_luopan_zero);
                    }
                    String action = intent.getAction();
                    // A login broadcast stops here. Only the sync action goes on to refresh the
                    // records and the dial.
                    if (!action.equals("com.velviria.fengshui.pass.receiver.syncorder")) {
                        return;
                    }
                    FengShuiOrderHelper.updateRecordDatabase(getContext());
                    unloadLuoPan();
                } catch (Exception e) {
                    String reason = "reason";
                    if (e.getLocalizedMessage() != null) {
                        reason = e.getLocalizedMessage();
                    }
                }
            }

        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        filter.addAction("mmc.talvavan.login.action");
        // The receiver is registered on the application, so onDestroy unregisters it from the same
        // object.
        getMMCApplication().registerReceiver(mLoginReceiver, filter);
    }

    @Override

    public void onClick(View v) {
        if (v.getId() == R.id.fslp_compass_btn_enter) {
            // Devices without the needed sensor get no navigation from the enter button.
            if (!compassSensorManager.checkIsSupportSensor()) {
                return;
            }
            if (zhaizhu) {
                if (intent == null) {
                    return;
                }
                String fangXiangStr = DirectionUtils.getFangXiangStr(mCurrentDegree);
                String name = intent.getStringExtra("extra_data");
                // The birth date is built from extras 1 to 4, each defaulting to 0 when missing.
                // The direction string comes from the frozen or live mCurrentDegree.
                String birthday = DateUtils.getDateString(
                        intent.getIntExtra("extra_data_1", 0),
                        intent.getIntExtra("extra_data_2", 0),
                        intent.getIntExtra("extra_data_3", 0),
                        intent.getIntExtra("extra_data_4", 0), 0);
                int type = intent.getIntExtra("extra_data_5", 0);
                IntentLauncher.launchZhaiZhuFenXi(getActivity(), name, type, birthday, fangXiangStr);
            } else {
                addTongji("shouyedingxiang");
                // This local variable shadows the intent field, so the stored host intent is not
                // replaced.
                Intent intent;
                // The online flag "openJiajvList" chooses the list screen. Otherwise the result
                // screen opens at page 0. Both receive the raw heading as the float extra "dress"
                // and use SINGLE_TOP.
                if (FslpUtils.getOnliceConfig("openJiajvList")) {
                    intent = new Intent(getActivity(), JiaJvFengshuiActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("dress", mCurrentDegree);
                } else {
                    intent = new Intent(getActivity(), JiajvResultActivity.class);
                    intent.putExtra("dress", mCurrentDegree);
                    intent.putExtra("pageIndex", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(intent);
            }
        } else if (v == fslp_guide_tips_checkbox) {
            FslpApplication app = (FslpApplication) getActivity().getApplication();
            SharedPreferences settingPrefs = app.getSettingPreferences();
        } else if (v == heightCompass) {
            // Each module is opened by its ActionRouter key, and then a statistics event is
            // recorded.
            ActionRouter.getInstance().openModule(getActivity(), "heightCompass", "");
            addTongji("gaojiluopan");
        } else if (v == wealthCompass) {
            String degree = "";
            ActionRouter.getInstance().openModule(getActivity(), "caiweiluopan", degree);
            addTongji("caiweiluopan");
        } else if (v == fortune2020) {
            String degree = "";
            ActionRouter.getInstance().openModule(getActivity(), AppConstants.ACTION_ZIWEIDOUSHU, degree);
            addTongji("2020yunshi");
        } else if (v == scenery) {
            // The shijing module gets the current heading as a string. scaleBigger opens
            // heightCompass with the parameter "1".
            ActionRouter.getInstance().openModule(getActivity(), "shijing", String.valueOf(mCurrentDegree));
            addTongji("shijingfengshui");
        } else if (v == moreTools) {
            ActionRouter.getInstance().openModule(getActivity(), "moreTools", "");
            addTongji("gengduogongju");
        } else if (v == scaleBigger) {
            ActionRouter.getInstance().openModule(getActivity(), "heightCompass", "1");
            addTongji("fangdaluopan");
        } else if (v == lockBt) {
            lock = !lock;
            // The icon reflects the new state: the lock drawable while updates flow, the unlock
            // drawable while the dial is frozen.
            lockBt.setImageResource(lock ? R.drawable.fslp_lock_btn : R.drawable.fslp_unlock_btn);
        } else if (v == homeAdClose) {
            homeAdBox.setVisibility(View.GONE);
        } else if (v == luopan) {
            //点击罗盘统计
            addTongji("dianjiluopan");
        } else if (v == mChangeCompassView) {
            // Request code 10090 pairs with result code 10091 in onActivityResult.
            RouterHelper.navigation(getActivity(), "/compass/my_compasses", 10090, new Bundle());
        }
    }

    @Override
    public PaymentParams onRequestPayParams(PaymentParams params, int miId) {
        // preciseDegrees is the heading rounded down, so 123.7 becomes 123. fangwei and shopName
        // come from the last label, which is null before any valid reading.
        params.degree = mCurDegree;
        params.preciseDegrees = (int) Math.floor(mCurrentDegree);
        params.fangwei = mCurrentFw;
        params.shopName = OrderMapUtils.getShopName(getActivity(), mCurrentFw);
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches reapply the unlock state. Only the 1001/1001 pair and the 10090/10091 pair
        // also clear isNotifyRefresh.
        if ((requestCode == 1001 && resultCode == 1001) || (requestCode == 10090 && resultCode == 10091)) {
            unloadLuoPan();
            isNotifyRefresh = false;
        } else {
            unloadLuoPan();
        }
    }

    @Override
    protected void onSensorChange(float directionVal, float pad, float rol) {
        // While unlocked, this branch is skipped, so heading, dial and labels all keep their last
        // values.
        if (lock) {
            mCurrentDegree = directionVal;
            // The position is computed from the pitch and roll values. When it is null, the dial
            // is not moved, but the labels are still updated.
            double[] pos = compassSensorManager.caculatePos(pad, rol);
            if (pos != null) {
                updateCompass(directionVal, pos);
            }
            updateFangwei(directionVal);
        }
    }

    private void updateCompass(float dir, double[] pos) {
        luopan.update(dir, pos);
    }

    private void updateFangwei(float direct) {
        String direction = "";
        // An INVALID FangXiang leaves the direction text unchanged. Otherwise a value of 3, for
        // example, selects mFangwei1Array[2], which is joined to the heading formatted to two
        // places.
        CommonData.FangXiang fx = DirectionUtils.getFangXiang(direct);
        int fangxiang = fx.getValue();
        if (fangxiang != CommonData.FangXiang.INVALID.getValue()) {
            float directValue = FslpUtils.formatNum(direct, 2, false);
            fangXiang.setText(mFangwei1Array[fangxiang - 1] + ":" + directValue);
        }
        int geomancy = OrientationUtils.getGeomancyIdByOrientation(direct);//该方位相当于的罗盘方位
        // A geomancy id of 0 leaves mCurrentFw and fangWei with their previous values. An id of n
        // selects mFangwei2Array[n-1], stores it and shows it after changeFangWei.
        if (geomancy != 0) {
            direction = mFangwei2Array[geomancy - 1];
            mCurrentFw = direction;
            fangWei.setText(FengShuiOrderHelper.changeFangWei(direction));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Exceptions from unregistering are caught, so luopan.destory still runs.
        try {
            localBroadcastManager.unregisterReceiver(buyHightCompassBro);
            if (mLoginReceiver != null) {
                getMMCApplication().unregisterReceiver(mLoginReceiver);
            }
            getActivity().unregisterReceiver(aysnOrderReceiver);
        } catch (Exception e) {

        }
        luopan.destory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This release pairs with the acquire in onResume, so the lock is held only between resume
        // and pause.
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        // The selected compass type is saved each time the fragment pauses.
        SharedPreferences settings = getActivity().getSharedPreferences("Professionalcompass", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("luopanType", typeIndex);
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-acquired on every resume, matching the release in onPause.
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
        // Purchase or VIP state may have changed while the fragment was away, so the dial image is
        // reapplied.
        unloadLuoPan();
    }

    @Override
    protected void setupTopLeftBottom(Button mLeftBtn) {
        super.setupTopLeftBottom(mLeftBtn);
        // The menu button is set up only when the host is MainActivity, and that check also covers
        // the cast inside the click handler.
        if (getActivity() instanceof MainActivity) {
            mLeftBtn.setBackgroundResource(R.drawable.fslp_rukou_slidmenu_login);
            mLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).openLeftMenu();
                        addTongji("gerenzhongxin");
                    }
                }
            });
        }
    }

    @Override
    protected void setupTopRightBottom(Button mRightBtn) {
        super.setupTopRightBottom(mRightBtn);

        // The right button is always visible and opens the help route.
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(getResources().getString(R.string.fslp_help_1));
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterHelper.navigation("/compass/help");
            }
        });
        mRightBtn.setTextColor(getResources().getColor(R.color.fslp_btn_color));
    }

    @Override
    protected void setupTopTitle(TextView mTopTitle) {
        super.setupTopTitle(mTopTitle);
        // The title is fixed to the fengshui string whatever the host is.
        mTopTitle.setText(R.string.fslp_title_fengshui);
    }

    /**
     * 解锁高级罗盘
     */
    public void unloadLuoPan() {
        // No-op until the compass list has loaded.
        if (mList.size() == 0) {
            return;
        }
        baZhaiNewOrderHelper = new PayPermissions(getActivity().getApplicationContext());
        // VIP status unlocks the dial without any purchase. Otherwise the stored purchase flag
        // from PayPermissions decides.
        if (FslpUtils.isVip()) {
            isUnlockLuopan = true;
        } else {
            isUnlockLuopan = baZhaiNewOrderHelper.getPayHightLuoPan();
        }
        // This stays true unless a saved compass picture is loaded. In that case the default-image
        // step at the end is skipped.
        boolean isVip = true;
        if (isUnlockLuopan) {
            int compassIndex = PassPreferences.getInstance().getUnlockBeforeSelectCompassIndex();
            String compassPicture = PassPreferences.getInstance().getDefaultCompassPicture();
            // The saved index is reset to 0 when index + 4 reaches the list size. With 6 entries,
            // index 2 becomes 0 and index 1 is kept.
            if ((compassIndex >= mList.size()) || (compassIndex + 4 >= mList.size())) {
                compassIndex = 0;
            }
            if (!TextUtils.isEmpty(compassPicture)) {
                final int finalWhichCompass = compassIndex;
                // The picture loads asynchronously. The callback passes the fallback resource and
                // a flag that is true only for index 0.
                CompassHelper.getNetWorkBitmap(getActivity(), compassPicture, new kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit>() {
                    @Override
                    public kotlin.Unit invoke(Bitmap bitmap) {
                        luopan.setImageResource(bitmap, R.drawable.fslp_high_luopan_zero, finalWhichCompass == 0);
                        return null;
                    }
                });
                isVip = false;
            }
            // The change-compass button is shown only to unlocked users.
            mChangeCompassView.setVisibility(View.VISIBLE);
        } else {
            mChangeCompassView.setVisibility(View.GONE);
        }
        if (isVip) {
            // Users who are not unlocked, and unlocked users without a saved picture, get the base
            // dial with no bitmap.
            luopan.setImageResource(null, R.drawable.fslp_high_luopan_zero, true);
        }
    }

    private class AsyncOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A global sync broadcast reapplies the unlock state.
            unloadLuoPan();
        }
    }

    private class BuyHightCompassReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // unloadLuoPan recomputes isUnlockLuopan from VIP and purchase state once the list is
            // loaded. Before that it returns early, and the flag set here stays true.
            isNotifyRefresh = true;
            baZhaiNewOrderHelper = new PayPermissions(getActivity());
            isUnlockLuopan = true;
            unloadLuoPan();
        }
    }

}
