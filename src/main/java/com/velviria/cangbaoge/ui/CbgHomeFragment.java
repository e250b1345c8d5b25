/*
 * A home screen fragment that shows a three-column grid of goods categories above a list of goods
 * rows for the selected category, plus a coupon banner and a membership promotion bar. In onCreate
 * it becomes the listener of the shared data loader, asks it for categories and base goods, and
 * registers a change receiver. When the loader reports completion it requests storage permissions;
 * once they are granted it builds the categories from the local database and loads the first one.
 * Switching categories plays a slide-out animation whose end callback pads, regroups and shows the
 * goods before sliding them back in. After the view exists it asks the server whether user data
 * should sync. Coupon state lives in static fields shared by every instance.
 */
package com.velviria.cangbaoge.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.talvavan.pay.PayManager;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.http.ResponseCallback;
import com.talvavan.pay.model.CouponModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.adapter.GoodsListAdapter;
import com.velviria.cangbaoge.adapter.GoodsTypeAdapter;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.helper.AppPrefs;
import com.velviria.cangbaoge.helper.ActivityNavigator;
import com.velviria.cangbaoge.helper.BroadcastUtils;
import com.velviria.cangbaoge.helper.CangBaoGeUtils;
import com.velviria.cangbaoge.helper.EventLogger;
import com.velviria.cangbaoge.helper.EventTracker;
import com.velviria.cangbaoge.helper.GoodsApiClient;
import com.velviria.cangbaoge.helper.ShengPinDataLoader;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinType;
import com.velviria.cangbaoge.response.ApiResponse;
import com.velviria.cangbaoge.response.ResponseParser;
import com.velviria.cangbaoge.view.CouponItemView;
import com.velviria.cangbaoge.view.SpaceItemDecoration;
import com.velviria.cangbaoge.view.anim.AnimationListenerAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.fragment.BaseMMCFragment;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.permissionshelper.PermissionsListener;
import oms.mmc.statistics.StatisticsHelper;
import oms.mmc.util.AppPropertyUtils;
import oms.mmc.util.ViewFinder;
import oms.mmc.widget.BaseDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the back and top-right views, and the loader callback whose
 * onDataLoadFinish starts the permission request.
 */
public class CbgHomeFragment extends BaseMMCFragment implements View.OnClickListener, ShengPinDataLoader.OnDataLoadFinishListener {
    private View rootView;
    protected Activity activity;
    protected Context mContext;
    protected TextView topRightView;
    protected TextView titleView;
    protected RecyclerView goodsTypeRv;
    protected GoodsTypeAdapter goodsTypeAdapter;
    /**
     * Permission results reach this helper only through onRequestPermissionsResult, which forwards
     * them to dealResult.
     */
    protected PermissionsHelper permissionHelper = new PermissionsHelper();
    protected LoginBroadCast loginReceiver;
    protected RecyclerView goodsBaseRv;
    protected GoodsListAdapter goodsAdapter;
    protected LinearLayoutManager linearLayoutManager;
    protected GuideDialog firstInstallDialog;
    /**
     * Both animations are loaded in initView, and loadGoodsByType starts them, so goods can only
     * be loaded after initView has run.
     */
    protected AnimationSet bottomOutAnimation = null;
    protected AnimationSet bottomInAnimation = null;

    /**
     * Defaults to 0 and is replaced by the "ext_data_8" argument; it is passed to the loader both
     * at start and when a login broadcast arrives.
     */
    protected int baseGoodsTypeId = 0;
    /**
     * prizeTitle and couponModel are cleared together by setHide, by onActivityResult and by
     * loadCoupon when no coupon matches; index is set to 0, 1 or 2 only for the three exact module
     * codes and otherwise keeps its old value.
     */
    public static String prizeTitle;
    public static CouponModel couponModel;
    public static int index;

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cbg_fragment_home, container, false);
    }

    /**
     * Runs from onCreate, relying on activity and mContext already set in onAttach.
     */
    protected void initData() {
        ShengPinDataLoader dataLoader = ShengPinDataLoader.getInstance();
        // The listener is set before either request so that a finish callback reaches this
        // fragment.
        dataLoader.setOnDataLoadFinshListener(this);
        dataLoader.requestGoodsType(activity);


        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the id at 0.
            baseGoodsTypeId = bundle.getInt("ext_data_8", 0);
        }

        dataLoader.requestBaseGoodsByType(activity, baseGoodsTypeId);
        loginReceiver = new LoginBroadCast();
        // The receiver is kept in a field so that onDestroy can unregister it with the same
        // context.
        BroadcastUtils.registCangBaoGeChange(mContext, loginReceiver);

    }

    protected void initView(View view) {
        goodsTypeRv = (RecyclerView) ViewFinder.findView(view, R.id.cbg_goods_type_rv);
        goodsBaseRv = (RecyclerView) ViewFinder.findView(view, R.id.cbg_goods_base_rv);
        goodsAdapter = new GoodsListAdapter(activity);
        goodsBaseRv.setItemAnimator(new DefaultItemAnimator());
        // Vertical list; each adapter item is one row built from a group of goods in
        // loadGoodsByType.
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        goodsBaseRv.setLayoutManager(linearLayoutManager);
        ViewFinder.findView(view, R.id.cbg_back_btn).setOnClickListener(this);

        topRightView = (TextView) ViewFinder.findView(view, R.id.cbg_top_right);
        titleView = (TextView) ViewFinder.findView(view, R.id.cbg_top_title);
        titleView.setText(R.string.cbg_main_top_title_new);
        topRightView.setOnClickListener(this);
        topRightView.setText(R.string.cbg_main_my_treasure);
        // Categories are shown three per row, with spacing taken from the item-space dimension.
        GridLayoutManager typeLayout = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
        goodsTypeRv.setLayoutManager(typeLayout);
        int margin = getResources().getDimensionPixelSize(R.dimen.cbg_main_rv_itemspace);
        goodsTypeRv.addItemDecoration(new SpaceItemDecoration(margin));
        goodsTypeRv.setItemAnimator(new DefaultItemAnimator());

        bottomInAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.cbg_bottom_in);
        bottomOutAnimation = (AnimationSet) AnimationUtils.loadAnimation(mContext, R.anim.cbg_bottom_out);

        // Stored before loadCoupon because the coupon callback and setHide look up views through
        // rootView.
        rootView = view;
        loadCoupon();

        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.vip_ad);
        // The bar shows only when the user is not a member and the member entry is not hidden; in
        // every other case it is set to GONE.
        if (!AppConfig.getInstance(getActivity()).isVip()) {
            //非会员显示底部入口
            if (!AppConfig.getInstance(getActivity()).isHideVip()) {
                StatisticsHelper.onEvent(getActivity(), "V10.0.0_vip_bottom", "显示：祈福开运全场7折");
                relativeLayout.setVisibility(View.VISIBLE);
                view.findViewById(R.id.iv_ask).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsHelper.onEvent(getActivity(), "V10.0.0_vip_bottom", "点击问号：祈福开运全场7折");
                        // The question icon passes "" to gotoVip and the join button passes "1",
                        // so the target can tell the two entry points apart.
                        AppConfig.getInstance(getActivity()).getCangBaoGeClick().gotoVip(getActivity(), "");
                    }
                });
                view.findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventLogger.onEvent(getContext(), "藏宝阁_底部VIP：v1024_cbg_vip");
                        StatisticsHelper.onEvent(getActivity(), "V10.0.0_vip_bottom", "点击加入会员：祈福开运全场7折");
                        AppConfig.getInstance(getActivity()).getCangBaoGeClick().gotoVip(getActivity(), "1");
                    }
                });
                // When isGm is true, setHide hides the coupon view and this bar right after it was
                // made visible.
                if (AppConfig.getInstance(getActivity().getApplicationContext()).isGm()) {
                    setHide();
                }
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        } else {
            //会员隐藏底部广告栏
            relativeLayout.setVisibility(View.GONE);
        }
    }

    // 首次安装时调用
    protected void showFirstInstallDialog(final Activity activity, int protectIndex) {
        if (firstInstallDialog == null) {
            firstInstallDialog = new GuideDialog(activity, protectIndex, true);
            Display dis = activity.getWindowManager().getDefaultDisplay();
            Window window = firstInstallDialog.getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = dis.getWidth();
            firstInstallDialog.getWindow().setAttributes(wl);
            firstInstallDialog.setCancelable(false);
            firstInstallDialog.setCanceledOnTouchOutside(false);
        }
        // Skips show() while the dialog is already on screen, so repeated calls never stack it.
        if (firstInstallDialog != null && !firstInstallDialog.isShowing()) {
            firstInstallDialog.show();
        }
    }


    /**
     * Uses request code 100. Only onGranted acts; on denial nothing runs, so the categories are
     * not built.
     */
    protected void requestPermissions() {
        permissionHelper.setPermissionsListener(new PermissionsListener() {
            @Override
            public void onGranted() {
                initGoodsTypes();
            }

            @Override
            public void onDenied(String[] permissions) {

            }
        })
                .withActivity(activity)
                .getPermissions(this, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Copies each database row into a new ShengPinType whose id equals its index, with only index
     * 0 selected. The click handler compares id with the adapter position, which works because id
     * = i.
     */
    protected void initGoodsTypes() {
        List<ShengPinType> list = CangBaoGeDbManager.getInstance(mContext).findAllGoodTypenfo();
        List<ShengPinType> typeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ShengPinType shengPinType = new ShengPinType();
            shengPinType.setGoodsType(list.get(i).getGoodsType());
            shengPinType.setGoodsTypeName(list.get(i).getGoodsTypeName());
            shengPinType.setId(i);
            if (i == 0) {
                shengPinType.setSelected(true);
            } else {
                shengPinType.setSelected(false);
            }
            typeList.add(shengPinType);

        }

        goodsTypeAdapter = new GoodsTypeAdapter(getActivity(), typeList);
        goodsTypeRv.setAdapter(goodsTypeAdapter);
        goodsTypeAdapter.setOnItemClickListener(new GoodsTypeAdapter.GoodsTypeClickListener<ShengPinType>() {

            @Override
            public void onItemClick(View view, int position, ShengPinType shengPinType) {
                EventLogger.onEvent(getContext(), "藏宝阁分类选择：v1024_cbg_tab", shengPinType.getGoodsTypeName());
                for (ShengPinType zoomInfo : typeList) {
                    // For example, clicking position 2 marks only the type with id 2 as selected
                    // and clears every other one.
                    zoomInfo.isSelected = zoomInfo.id == position;
                }

                loadGoodsByType(shengPinType.getGoodsType());
                EventTracker.onClickTopType(mContext, shengPinType.getGoodsTypeName());
            }

        });

        // With an empty database no goods load is started.
        if (typeList.size() > 0) {
            loadGoodsByType(typeList.get(0).getGoodsType());
        }

        // Set on every call, so each rebuild replaces the previous card listener.
        goodsAdapter.setItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ShengPinBaseInfo shengPinBaseInfo) {
                EventLogger.onEvent(getContext(), "藏宝阁_卡_点击：v1024_cbg_card_click", shengPinBaseInfo.getGoods_name());
                ActivityNavigator.goToShengPinDetail(activity, shengPinBaseInfo);
            }
        });

    }

    /**
     * Reads the goods for the type first, then starts the slide-out; the list is only shown inside
     * the slide-out end callback.
     */
    protected void loadGoodsByType(String goodsType) {
        List<ShengPinBaseInfo> goodsList = CangBaoGeDbManager.getInstance(mContext).findShengPinByType(goodsType);

        // The slide-in listener adds nothing beyond the base adapter.
        bottomInAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
            }
        });
        bottomOutAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                //加载数据
                if (goodsList != null && goodsList.size() != 0) {
                    // Pads the list to a multiple of three with blank entries: 7 items (7 % 3 ==
                    // 1) get two blanks, giving 9; 8 items get one blank, giving 9. When two are
                    // added, the same blank instance is added twice.
                    if (goodsList.size() % 3 == 1) {
                        ShengPinBaseInfo bean = new ShengPinBaseInfo();
                        goodsList.add(bean);
                        goodsList.add(bean);
                    } else if (goodsList.size() % 3 == 2) {
                        ShengPinBaseInfo bean = new ShengPinBaseInfo();
                        goodsList.add(bean);
                    }

                    if (!goodsList.isEmpty()) {
                        // The padded list, whose length is now a multiple of three, is turned into
                        // a list of lists that becomes the adapter data.
                        List<List<ShengPinBaseInfo>> gList = CangBaoGeUtils.changeListThreeItemPerItemList(goodsList);
                        goodsAdapter.setShengPinListData(gList);
                        goodsBaseRv.setAdapter(goodsAdapter);
                    }
                    // Slide-in plays only when the list had items; for a null or empty list the
                    // view stays in its slid-out state.
                    goodsBaseRv.startAnimation(bottomInAnimation);
                }

            }
        });
        goodsBaseRv.startAnimation(bottomOutAnimation);

    }


    /**
     * Refreshing goes back through the permission request, which rebuilds the categories and
     * reloads the first one.
     */
    protected void refreshData() {
        requestPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying ext_flag = true clears the shared coupon state, hides the banner and
        // rebuilds the lists.
        if (data != null && data.getBooleanExtra("ext_flag", false)) {
            couponModel = null;
            prizeTitle = "";
            rootView.findViewById(R.id.couponView).setVisibility(View.GONE);
            refreshData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // activity is set only when the context is an Activity; onViewCreated falls back to
        // getActivity() otherwise.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Not a framework override; when the first-install flag is set, it shows the guide dialog with
     * protect index 0.
     */
    public void onAttachedToWindow() {
        //是否首次启动
        if (AppPrefs.isFirstInstall(mContext)) {
            showFirstInstallDialog(activity, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cbg_back_btn) {
            activity.onBackPressed();
        } else if (id == R.id.cbg_top_right) {
            EventLogger.onEvent(getContext(), "藏宝阁_我的：v1024_cbg_my");

            ActivityNavigator.goToMyGoods(mContext);
            EventTracker.onMyGoodsEvent(mContext);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTopView(false);
        // mContext is already set here because onAttach runs before onCreate.
        EventTracker.onMainActivtyEvent(mContext);
        initData();

    }


    @Override
    public void onDataLoadFinish() {
        requestPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);

        if (loginReceiver != null) {
            // Unregisters with the same mContext that was used to register in initData.
            mContext.unregisterReceiver(loginReceiver);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets the helper call onGranted or onDenied.
        permissionHelper.dealResult(requestCode, permissions, grantResults);
    }

    /**
     * Public hook that rebuilds categories and goods through the permission path.
     */
    public void onShengPinDataChanged() {
        refreshData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers the case where onAttach received a non-Activity context.
        if (activity == null) {
            activity = getActivity();
        }

        if (mContext == null) {
            mContext = getContext();
        }
        initView(view);

        // Runs after initView because a successful response may show a dialog on this screen.
        checkSyncData();
    }


    /**
     * Asks the server whether sync is needed. With result "yes" and no stored token it shows a
     * login prompt; with "yes" and a token it syncs at once; otherwise it does nothing. A JSON
     * failure is only printed.
     */
    private void checkSyncData() {

        GoodsApiClient.getInstance(getMMCApplication()).checkDataIsAsync(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Drops the response if the activity is finishing, so no dialog is shown on a
                // dying screen.
                if (AppPropertyUtils.isFinishing(activity)) {
                    return;
                }

                ApiResponse responseBean = ResponseParser.convert(response.body());
                if (responseBean.isSuccess()) {
                    String token = AppPrefs.getAccessToken(mContext);
                    try {
                        JSONObject dataJson = new JSONObject(responseBean.getContent());
                        String result = dataJson.optString("result");
                        // An empty token leads to the login prompt; a non-empty one leads to a
                        // direct sync.
                        if (token.equals("")) {
                            if (result.equals("yes")) {
                                final BaseDialog dialog = new BaseDialog(activity);
                                dialog.setContentView(R.layout.cbg_syncs_userdata_dialog);
                                dialog.setCanceledOnTouchOutside(false);
                                Button button = (Button) dialog.findViewById(R.id.cbg_login_ok);
                                Button cacel = (Button) dialog.findViewById(R.id.cbg_login_cancel);

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Dismisses before opening login so that the dialog does
                                        // not stay over the login screen.
                                        AppConfig.getInstance(mContext).getCangBaoGeClick().gotoLogin(activity);
                                    }
                                });

                                cacel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        } else {
                            if (result.equals("yes")) {
                                syncUserData();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Does nothing without a token. The toast shows only when sync_items_num is above 0; a missing
     * key gives optInt's 0, so no toast appears.
     */
    protected void syncUserData() {
        String token = AppPrefs.getAccessToken(mContext);
        if (!TextUtils.isEmpty(token)) {
            GoodsApiClient.getInstance(mContext).asyncData(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (AppPropertyUtils.isFinishing(activity)) {
                        return;
                    }
                    ApiResponse responseBean = ResponseParser.convert(response.body());
                    if (responseBean.isSuccess()) {
                        try {
                            JSONObject dataJson = new JSONObject(responseBean.getContent());
                            int count = dataJson.optInt("sync_items_num");
                            if (count > 0) {
                                // Uses the application context, so the toast does not depend on
                                // this fragment's activity.
                                Toast.makeText(getMMCApplication(), R.string.cbg_asyc_success, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * Returns at once when there is no user id. Otherwise it requests coupons, and the TypeToken
     * lets the callback decode a List of CouponModel.
     */
    private void loadCoupon() {
        String userId = AppConfig.getInstance(getActivity()).getLingjiUserId();
        if (TextUtils.isEmpty(userId)) return;
        //获取券
        final Type type = new TypeToken<List<CouponModel>>() {
        }.getType();
        PayApi.getCouponReq(getActivity(), "", userId, "4", "", "", "").execute(new ResponseCallback<List<CouponModel>>(type) {
            @Override
            public void onSuccess(Response<List<CouponModel>> response) {

                if (PayManager.isFinishing(getActivity())) return;

                CouponItemView couponItemView = (CouponItemView) rootView.findViewById(R.id.couponView);
                // An empty list clears the shared coupon state and hides the banner.
                if (response.body().size() == 0) {
                    couponModel = null;
                    prizeTitle = "";
                    couponItemView.setVisibility(View.GONE);
                }
                // Takes the first coupon whose first module code contains "0714", shows it and
                // breaks out of the loop. Each non-matching entry, or one that throws because it
                // has no scope, clears and hides the banner before the loop goes on. For example,
                // [code "0100", code "0714002"] clears on the first entry, then shows the second
                // with index 1.
                for (int i = 0; i < response.body().size(); i++) {
                    try {
                        if (response.body().get(i).getModuleScopes().get(0).getModuleCode().contains("0714")) {
                            couponModel = response.body().get(i);
                            couponItemView.setVisibility(View.VISIBLE);
                            couponItemView.setData(getActivity(), response.body().get(i), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicking the banner asks the loader for base goods of type
                                    // 23.
                                    int cbgIndex = 23;
                                    ShengPinDataLoader.getInstance().requestBaseGoodsByType(activity, cbgIndex);
                                    StatisticsHelper.onEvent(getActivity(), "V999_kaiyungedingbu_click", "V999_开运阁外部顶部优惠券_点击");
                                }
                            });
                            if (response.body().get(i).getModuleScopes().get(0).getModuleCode().equals("0714001")) {
                                index = 0;
                            } else if (response.body().get(i).getModuleScopes().get(0).getModuleCode().equals("0714002")) {
                                index = 1;
                            } else if (response.body().get(i).getModuleScopes().get(0).getModuleCode().equals("0714003")) {
                                index = 2;
                            }
                            // Uses the name alone when the after-price is empty; otherwise it
                            // appends the price, so name "X" with price "9.9" gives "X，券后9.9元".
                            prizeTitle = TextUtils.isEmpty(response.body().get(i).getExtend().getAfterPrice()) ? response.body().get(i).getName() : response.body().get(i).getName() + "，券后" + response.body().get(i).getExtend().getAfterPrice() + "元";
                            break;
                        }
                        couponModel = null;
                        prizeTitle = "";
                        couponItemView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        couponModel = null;
                        prizeTitle = "";
                        couponItemView.setVisibility(View.GONE);
                    }
                }
            }

            // Errors are ignored, so the banner keeps whatever visibility it already had.
            @Override
            public void onError(Response<List<CouponModel>> response) {
            }

        });

    }

    /**
     * Clears the shared coupon state and hides both the coupon view and the member bar; it needs
     * rootView, so it can only be called after initView.
     */
    public void setHide() {
        couponModel = null;
        prizeTitle = "";
        rootView.findViewById(R.id.couponView).setVisibility(View.GONE);
        rootView.findViewById(R.id.vip_ad).setVisibility(View.GONE);
    }


    /**
     * Registered in initData. On each broadcast it reloads the user's purchased goods for
     * baseGoodsTypeId with false, logs the login and runs syncUserData.
     */
    public class LoginBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShengPinDataLoader dataLoader = ShengPinDataLoader.getInstance();

            dataLoader.getUserHasBuyGoods(activity, baseGoodsTypeId, false);
            EventTracker.onLoginEvent(mContext, "登录成功");
            syncUserData();
        }
    }

    /**
     * Finishes the host activity on any broadcast it receives.
     */
    public class TurnToQiFuTaiBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }
    }

}
