/*
 * Runs the compass detail screen as a RecyclerView with three delegates: the compass a subclass
 * supplies (view type 0), the room detail (type 1) and the bottom room list (type 2).
 * requestDetail loads the scene data into fangWeiList and changJingBean, and applyDetailData then
 * sets up the starting room. Compass and room-list callbacks go through showRoom, which picks a
 * room bean and an unlock flag and hands them to getAdList; getAdList filters ads by room title
 * and refreshes the right list item. payStates holds the unlock state and is reloaded whenever the
 * order-sync broadcast registered in onCreate arrives. onCreate must have created loadingDialog
 * and adList, and prepare must have built the adapters, before any data callback runs.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.core.DataCallback;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.lib_base.utils.DensityUtils;
import com.velviria.fengshui.pass.adapter.BaZhaiAdapter;
import com.velviria.fengshui.pass.adapter.BaZhaiBottomAdapter;
import com.velviria.fengshui.pass.adapter.BaseLuopanAdapter;
import com.velviria.fengshui.pass.adapter.DelegatingAdapter;
import com.velviria.fengshui.pass.adapter2.DelegateList;
import com.velviria.fengshui.pass.listener.TypeCallback;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.bean.BaZaiAdBean;
import com.velviria.fengshui.pass.module.bean.BaZhaiDetailData;
import com.velviria.fengshui.pass.order.LoadStateView;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.ui.dialog.BazhaiGuideDialog;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.ui.dialog.RecordSaveDialog;
import com.velviria.fengshui.pass.utils.AdViewBinder;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.SpUtils;
import calravio.talvavan.com.lib.weight.CanDragLayout;
import com.velviria.talvavan.login.core.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import oms.mmc.util.LogUtil;
import oms.mmc.util.ViewFinder;

/**
 * 风水罗盘 通用 Activity
 */
@SuppressWarnings("unchecked")
public abstract class FslpBaseDetailActivity extends FslpBasePayableActivity
    implements View.OnClickListener, BaZhaiBottomAdapter.RoomListener {

    /**
     * Maps the room keys used by the compass callbacks to the Chinese titles that getAdList looks
     * for in ad titles; a key that is not listed gives null from get.
     */
    private static final HashMap<String, String> ROOM_NAMES = new HashMap<>();
    public static int UM_TYPE;
    public static final String SP_GUIDE_HOUSETYPE = "spGuideHouseType";
    public static final String SP_GUIDE_JIANZHU = "spGuideJianZhu";
    static {
        ROOM_NAMES.put("gate", "大门");
        ROOM_NAMES.put("balcony", "阳台");
        ROOM_NAMES.put("study", "书房");
        ROOM_NAMES.put("bedroom", "卧室");
        ROOM_NAMES.put("restaurant", "餐厅");
        ROOM_NAMES.put("kitchen", "厨房");
        ROOM_NAMES.put("saloon", "客厅");
        ROOM_NAMES.put("washroom", "洗手间");
    }

    /**
     * Made visible only in requestDetail, and only when the response carries both scene and
     * direction data.
     */
    protected FrameLayout showContainer;
    /**
     * 罗盘适配器
     */
    protected BaseLuopanAdapter detailDelegate;
    protected DelegatingAdapter adapter;
    protected Dialog guideDialog = null;
    protected RecyclerView recyclerView;
    protected LoadStateView loadStateView;
    /**
     * 当前查看方位索引
     */
    protected int fangWeiIndex;
    /**
     * 所有方位解锁状态
     */
    protected boolean[] payStates;
    /**
     * Overwritten by requestDetail; loadBaZhaiDetail sends it with its own detail id.
     */
    protected String direction = "north";
    protected BaZhaiAdapter baZhaiDelegate;
    protected List<BaZhaiDetailData.FangWeiBean> fangWeiList;
    protected BaZhaiDetailData.ChangJingBean changJingBean;
    protected TextView unlockAllButton;
    /**
     * 支付按钮
     */
    protected Button payButton;
    protected LoadingDialog loadingDialog;
    /**
     * 是否已支付
     */
    protected boolean isPaid;
    /**
     * 当前支付的位置
     */
    private String curPayService;
    /**
     * 广告列表
     */
    private List<BaZaiAdBean.DataBean> adList;
    /**
     * 是否已加载缓存数据
     */
    private boolean dataLoaded = false;
    /**
     * Cleared by BottomAdScrollListener when it hides the bottom ad; once false, that listener no
     * longer rebinds the ad.
     */
    boolean adVisible = true;
    /**
     * Fetched once, when the activity is constructed; showRoom reads it to check for a VIP user.
     */
    LoginManager userHandler = LoginManager.getMsgHandler();

    /**
     * Fetches the ad list, keeps the ads whose title contains the room title (a null roomName
     * counts as 大门), then picks one of three branches by its arguments. loadBaZhaiDetail calls
     * with names but no bean, showRoom calls with a bean, and requestDetail calls with all nulls.
     * A room load therefore takes two passes: the first resolves the bean through showRoom, and
     * showRoom then calls back here with that bean.
     */
    public void getAdList(String payService, String roomName, BaZhaiDetailData.ChangJingBean.SameRoomBean sameRoomBeans, boolean paybites ) {
        String roomTitle = roomName == null ? "大门" : ROOM_NAMES.get(roomName);
        FengShuiRequests.requestShiJingProduct(getApplicationContext(),"/v2/admin/location", new StringCallback(){
            @Override
            public void onCacheSuccess(Response<String> response) {
                // A cached body goes through the same filtering and branching as a network body.
                onSuccess(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response == null || response.body() == null) {
                    Toast.makeText(FslpBaseDetailActivity.this, getString(R.string.load_data_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                BaZaiAdBean bean = new Gson().fromJson(response.body(), BaZaiAdBean.class);
                // Cleared before refilling so ads from a previously shown room do not pile up;
                // adList is created in onCreate, so it must exist before this runs.
                adList.clear();
                for (int i = 0; i < bean.getData().size(); i++) {
                    if (bean.getData().get(i).getTitle().contains(roomTitle)) {
                        adList.add(bean.getData().get(i));
                    }
                }


                // First pass from loadBaZhaiDetail: showRoom resolves the room bean and issues the
                // second request, and the filtered ads are given to the room detail delegate.
                if (payService != null && roomName != null && sameRoomBeans == null) {
                    showRoom(payService, roomName);
                    detailDelegate.setCurItemStatus();
                    baZhaiDelegate.setAdData(adList);
                } else if(sameRoomBeans != null) {
                    baZhaiDelegate.setBaZhaiData(sameRoomBeans,paybites);
                    adapter.notifyItemChanged(1);
                }else{
                    //获取广告位信息
                    baZhaiDelegate.setAdData(adList);
                    // Reached from requestDetail with all nulls, so the whole list is refreshed.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Without ads the room is still shown: a bean that is already known is applied
                // directly, and otherwise showRoom resolves one and comes back through getAdList.
                if(sameRoomBeans != null) {
                    baZhaiDelegate.setBaZhaiData(sameRoomBeans,paybites);
                    adapter.notifyItemChanged(1);
                }else{
                    showRoom(payService, roomName);
                    detailDelegate.setCurItemStatus();
                }
            }
        });
    }

    private BaZhaiBottomAdapter positionDelegate;
    private SyncOrderReceiver syncReceiver;

    /**
     * Reloads the full detail for detailId under the current direction and then opens roomName
     * through getAdList. The loading dialog appears only while no cached data has been delivered.
     */
    protected void loadBaZhaiDetail(final String payService, final String roomName, String detailId) {
        if (!dataLoaded) {
            loadingDialog.show();
        }
        // 设备默认语言（当前未使用）
        Locale locale;
        // From API 24 the configuration holds a LocaleList, whose first entry is the primary
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }

        FengShuiRequests.requestBaZhaiDetail(direction, detailId, new DataCallback<BaZhaiDetailData>() {
            @Override
            public void onCacheSuccess(Response<BaZhaiDetailData> response) {
                // onSuccess resets dataLoaded to false, so setting it to true after that call
                // leaves it true after a cache delivery, and the next load skips the loading
                // dialog.
                super.onCacheSuccess(response);
                onSuccess(response);
                dataLoaded = true;
            }

            @Override
            public void onError(Response<BaZhaiDetailData> response) {
                super.onError(response);
                CommonUtils.toast(getApplicationContext(), R.string.fslp_direction_failure);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Response<BaZhaiDetailData> response) {
                BaZhaiDetailData data = response.body();
                // An incomplete response keeps the previous fangWeiList and changJingBean, and
                // getAdList still runs with them.
                if (data != null && data.getChangJingBean() != null && data.getFangWei() != null) {
                    fangWeiList = data.getFangWei();
                    changJingBean = data.getChangJingBean();
                }
                getAdList(payService, roomName, null, false);

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // A network success resets the flag, so the next load shows the dialog again
                // unless a cache delivery sets it first.
                dataLoaded = false;
            }
        });
    }

    /**
     * 点击罗盘、房间 展示数据
     */
    protected void showRoom(String payService, String roomName) {
        // Sets the unlock flag: true for a VIP user; otherwise the payStates entry for payService,
        // with gate, washroom and balcony always unlocked. The room name then picks the bean that
        // is passed to getAdList.
        if (payService == null || roomName == null) {
            Toast.makeText(this, "获取数据异常，可尝试重新进入该界面进行解决", Toast.LENGTH_LONG).show();
            return;
        }
        boolean isPay;
        LoginManager loginManager = userHandler;
        if(loginManager != null && loginManager.getUserInFo() != null && userHandler.getUserInFo().isVip()){
            isPay = true;
        }else {
            isPay = DirectionUtils.getItemPay(payStates, payService);
            if("gate".equals(roomName) || "washroom".equals(roomName) || "balcony".equals(roomName)){
                isPay = true;
            }
        }
        // Maps the room name to a bean: "kitchen" gives index 2 and getKitchenbean. "gate" and any
        // unlisted name keep -1 and fall to the gate bean in the default branch.
        int index = -1;
        switch (roomName) {
            case "restaurant":
                index = 0;
                break;
            case "saloon":
                index = 1;
                break;
            case "kitchen":
                index = 2;
                break;
            case "balcony":
                index = 3;
                break;
            case "bedroom":
                index = 4;
                break;
            case "study":
                index = 5;
                break;
            case "washroom":
                index = 6;
                break;
            default:
        }

        BaZhaiDetailData.ChangJingBean.SameRoomBean sameRoomBean = null;
        switch (index) {
            case 0:
                sameRoomBean = changJingBean.getRestaurantbean();
                break;
            case 1:
                sameRoomBean = changJingBean.getSaloonbean();
                break;
            case 2:
                sameRoomBean = changJingBean.getKitchenbean();
                break;
            case 3:
                sameRoomBean = changJingBean.getBalconybean();
                break;
            case 4:
                sameRoomBean = changJingBean.getBedroombean();
                break;
            case 5:
                sameRoomBean = changJingBean.getStudybean();
                break;
            case 6:
                sameRoomBean = changJingBean.getWashroombean();
                break;
            default:
                //大门及其他
                sameRoomBean = changJingBean.getGatebean();
        }
        // A null bean means no ad request and no detail update; only the unlock button below is
        // adjusted.
        if (sameRoomBean != null) {
            getAdList(payService, roomName, sameRoomBean,isPay);
        }

        // The unlock-all button follows the paid state of the whole pay service, not the
        // room-level flag above; VIP then hides it in every case.
        if (DirectionUtils.getItemPay(payStates, payService)) {
            unlockAllButton.setVisibility(View.GONE);
        } else {
            unlockAllButton.setVisibility(View.VISIBLE);
        }
        if(userHandler != null && userHandler.getUserInFo() != null && userHandler.getUserInFo().isVip()){
            unlockAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * 展示引导
     */
    protected void showOnceGuide(final String key) {
        // The flag is written only when the dialog is dismissed, so the guide appears again if it
        // never was; the local dialog is separate from the guideDialog field.
        if (SpUtils.getBoolean(getApplicationContext(), key)) {
            return;
        }

        Dialog guideDialog = new BazhaiGuideDialog(this);
        guideDialog.show();
        guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SpUtils.putBoolean(getApplicationContext(), key, true);
            }
        });
    }

    /**
     * 子类实现 创建 不同的罗盘
     */
    protected abstract BaseLuopanAdapter createDetailDelegate();

    @Override
    protected void styleRightButton(Button rightButton) {
        super.styleRightButton(rightButton);
        // payButton is null until this runs.
        payButton = rightButton;
    }

    protected void requestDetail(String direction) {
        this.direction = direction;
        // The direction is also sent as the detail id, so this loads the default detail of that
        // direction.
        FengShuiRequests.requestBaZhaiDetail(direction, direction, new DataCallback<BaZhaiDetailData>() {
            @Override
            public void onCacheSuccess(Response<BaZhaiDetailData> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
                dataLoaded = true;
            }

            @Override
            public void onError(Response<BaZhaiDetailData> response) {
                super.onError(response);
                loadStateView.setFail(FslpBaseDetailActivity.this);
                if (payButton != null) {
                    payButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Response<BaZhaiDetailData> response) {
                BaZhaiDetailData data = response.body();
                if (data != null && data.getChangJingBean() != null && data.getFangWei() != null) {
                    fangWeiList = data.getFangWei();
                    changJingBean = data.getChangJingBean();
                    applyDetailData();
                    loadStateView.setSuccess();
                    showContainer.setVisibility(View.VISIBLE);
                    // An unpaid state shows the pay button only when one was captured in
                    // styleRightButton.
                    if (isPaid) {
                        payButton.setVisibility(View.GONE);
                    } else if (payButton != null) {
                        payButton.setVisibility(View.VISIBLE);
                    }
                    // All-null arguments make getAdList only set the ads and refresh the whole
                    // list.
                    getAdList(null, null, null,false);
                } else {
                    loadStateView.setFail(FslpBaseDetailActivity.this);
                    if (payButton != null) {
                        payButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Creates the save-record dialog only once and does not show it; callers call show afterwards.
     */
    protected void showGuideDialog() {
        if (guideDialog == null) {
            guideDialog = new RecordSaveDialog(getActivity(), new RecordSaveDialog.SaveListener() {
                @Override
                public void onSave(String recordName) {
                    onGuideSaved(recordName);
                }

                @Override
                public void onCancel() {
                    if (guideDialog != null && guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    }
                    // Cancelling after a payment sets paySuccessFlags[0], which stops
                    // onBackPressed and the sync receiver from offering the dialog again.
                    if (paySuccessFlags[1]) {
                        paySuccessFlags[0] = true;
                    }
                }
            });
        }
    }

    /**
     * Empty here, so saving a record does nothing unless a subclass overrides this.
     */
    protected void onGuideSaved(String recordName) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set after the ad request but before the views are looked up.
        requestAds(false);
        setContentView(R.layout.activity_jianzhu);
        // Receives the order-sync broadcast that reloads unlock states after a payment; it is
        // unregistered in onDestroy.
        syncReceiver = new SyncOrderReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
        registerReceiver(syncReceiver, filter);
        loadingDialog = new LoadingDialog(this);
        // Must exist before any getAdList callback, because that callback clears and refills this
        // list.
        adList = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a receiver that was actually created is unregistered.
        if (syncReceiver != null) {
            unregisterReceiver(syncReceiver);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // After a payment (flag 1), the first back press opens the save-record guide and sets flag
        // 0, so a second back press leaves the screen.
        if (!paySuccessFlags[0] && paySuccessFlags[1] && !isPaid) {
            showGuideDialog();
            guideDialog.show();
            paySuccessFlags[0] = true;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds the unlock state after an order sync. It reloads payStates for the current
     * direction, updates the compass and room detail, refreshes items 0 and 1, reports the order
     * to onRecordSaved, and offers the guide while paySuccessFlags[0] is unset and isPaid is
     * false.
     */
    private class SyncOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PayPermissions permissions = new PayPermissions(getApplicationContext());
            payStates = permissions.getPays(DirectionUtils.getFangXiang(fangWeiIndex));
            // Paid state is judged by the pay service currently selected on the compass.
            boolean isPayed = DirectionUtils.getItemPay(payStates, detailDelegate.mCurPayService);
            if (isPayed) {
                unlockAllButton.setVisibility(View.GONE);
            }
            detailDelegate.setPayItems(payStates, true);
            baZhaiDelegate.setBaZhaiPay(isPayed);
            adapter.notifyItemChanged(0);
            adapter.notifyItemChanged(1);

            onRecordSaved(orderId);
            if (!paySuccessFlags[0] && !isPaid) {
                showGuideDialog();
                guideDialog.show();
            }
        }
    }

    /**
     * 初始化数据
     */
    protected void applyDetailData() {
        // Without extra_fangwei, the first direction entry whose gate is 1 becomes current and the
        // gate is shown; if none matches, mCurPayService keeps its earlier value. With the extra,
        // that service is used, fromShijing is marked, and the detail is reloaded using
        // extra_direction as the detail id.
        String payTag = getIntent().getStringExtra("extra_fangwei");
        if (payTag == null) {
            for (int i = 0; i < fangWeiList.size(); i++) {
                BaZhaiDetailData.FangWeiBean fangWeiBean = fangWeiList.get(i);
                if (fangWeiBean.getGate() == 1) {
                    detailDelegate.mCurPayService = fangWeiBean.getPayservice();
                    baZhaiDelegate.setBaZhaiData(changJingBean.getGatebean(), true);
                    detailDelegate.mCurRoomName = "gate";
                    break;
                }
            }
        } else {
            detailDelegate.mCurPayService = payTag;
            detailDelegate.fromShijing = true;
            baZhaiDelegate.setBaZhaiData(changJingBean.getGatebean(), true);
            detailDelegate.mCurRoomName = "gate";
            loadBaZhaiDetail(payTag, "gate", getIntent().getStringExtra("extra_direction"));
        }
        curPayService = detailDelegate.mCurPayService;
        if (DirectionUtils.getItemPay(payStates, curPayService)) {
            unlockAllButton.setVisibility(View.GONE);
        } else {
            unlockAllButton.setVisibility(View.VISIBLE);
        }
        // The VIP check here goes through FslpUtils, while showRoom asks LoginManager.
        if(FslpUtils.isVip()){
            unlockAllButton.setVisibility(View.GONE);
        }
        // Positions 0 and 1 are the compass and the room detail, matching the first two view types
        // in typeList.
        detailDelegate.setBaZhaiList(fangWeiList);
        detailDelegate.setPayItems(payStates);
        adapter.notifyItemChanged(0);
        adapter.notifyItemChanged(1);
    }

    @Override
    protected void prepare() {
        recyclerView = ViewFinder.findView(this, R.id.fslp_bazhai_rcv);
        unlockAllButton = findViewById(R.id.fslp_jiesuo_all_btn);
        if(FslpUtils.isVip()){
            unlockAllButton.setVisibility(View.GONE);
        }
        showContainer = findViewById(R.id.fslp_bazhai_show_ft);
        loadStateView = findViewById(R.id.fslp_state_lsv);
        unlockAllButton.setOnClickListener(this);
        // View types 0, 1 and 2 line up with the delegates in the order they are added: compass,
        // room detail, bottom room list.
        List typeList = new ArrayList();
        typeList.add(0);
        typeList.add(1);
        typeList.add(2);

        detailDelegate = createDetailDelegate();
        baZhaiDelegate = new BaZhaiAdapter(getActivity(), 1);
        baZhaiDelegate.setPayOnceListener(this);

        positionDelegate = new BaZhaiBottomAdapter(getActivity(), 2, this);
        DelegateList delegateList = new DelegateList();
        delegateList.addDelegate(detailDelegate);
        delegateList.addDelegate(baZhaiDelegate);
        delegateList.addDelegate(positionDelegate);

        adapter = new DelegatingAdapter(delegateList, typeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The compass reports three events: a plain type selection shows the room; a selection
        // with a detail id scrolls and reloads the full detail; an item click shows the room and
        // records a stats event.
        detailDelegate.setCallBack(new TypeCallback() {
            @Override
            public void onCallBackType(String roomType, String str) {

                LogUtil.e("日志", "type" + roomType);
                showRoom(roomType,str);
                positionDelegate.setPosition(str);
            }

            @Override
            public void onCallBackType(String roomType, String str, String detailId) {


                // Scrolls by 440dp minus the current estimated offset, so the list ends about
                // 440dp down. At density 2 that is 880px, and from an estimated offset of 300px it
                // scrolls by 580px.
                recyclerView.smoothScrollBy(0, DensityUtils.dip2px(getApplicationContext(), 440f) - getScollYDistance());
                loadBaZhaiDetail(roomType,str, detailId);
                positionDelegate.setPosition(str);
                String event = null;
                // Each known type records one stats event; for an unknown type the detail is still
                // reloaded, but nothing is recorded or logged.
                if(roomType.equals("pocai")){
                    event = "看风水破财位";
                    addTongji("V381kanfengshui_pocai");
                }else if (roomType.equals("huohai")) {
                    event = "看风水祸害位";
                    addTongji("V381kanfengshui_huohai");
                }else if (roomType.equals("wenchang")) {
                    addTongji("V381kanfengshui_wenchang");
                    event = "看风水文昌位";
                }else if (roomType.equals("taohua")) {
                    event = "看风水桃花位";
                    addTongji("V381kanfengshui_taohua");
                }else if (roomType.equals("hunbian")) {
                    addTongji("V381kanfengshui_hunbian");
                    event = "看风婚变花位";
                }else if (roomType.equals("xiaoren")) {
                    addTongji("V381kanfengshui_xiaoren");
                    event = "看风水小人位";
                }else if (roomType.equals("jiankang")) {
                    addTongji("V381kanfengshui_jiankang");
                    event = "看风水健康位";
                }else if (roomType.equals("caiwei")) {
                    addTongji("V381kanfengshui_caiwei");
                    event = "看风水财位位";
                }
                if(event == null){
                    return;
                }
                LogUtil.e("统计",event);
            }

            @Override
            public void onClickItem(String roomType, String str, String roomName) {

                String key = null;

                showRoom(roomType,str);
                positionDelegate.setPosition(str);
                LogUtil.e("日志", "item" + str+","+roomName);
                // Matched against the Chinese room titles; an unlisted title returns without a
                // stats event.
                if(roomName.equals("大门")){
                    key = "看风水大门";
                    addTongji("V381kanfengshui_dameng");
                }else if (roomName.equals("阳台")) {
                    addTongji("V381kanfengshui_yangtai");
                    key = "看风水阳台";
                }else if (roomName.equals("书房")) {
                    addTongji("V381kanfengshui_shufang");
                    key = "看风水书房";
                }else if (roomName.equals("卧室")) {
                    addTongji("V381kanfengshui_woshi");
                    key = "看风水卧室";
                }else if (roomName.equals("餐厅")) {
                    addTongji("V381kanfengshui_canting");
                    key = "看风水餐厅";
                }else if (roomName.equals("厨房")) {
                    addTongji("V381kanfengshui_chufang");
                    key = "看风水厨房";
                }else if (roomName.equals("客厅")) {
                    addTongji("V381kanfengshui_keting");
                    key = "看风水客厅";
                }else if (roomName.equals("洗手间")) {
                    addTongji("V381kanfengshui_xishoujian");
                    key = "看风水洗手间";
                }

                if(key == null){
                    return;
                }
                LogUtil.e("统计",key);
            }
        });
        // A paid state that is already known hides the pay button before any data arrives.
        if (isPaid) {
            payButton.setVisibility(View.GONE);
        }

        CanDragLayout canDragLayout = findViewById(R.id.dragLayout);
        ImageView adIv = findViewById(R.id.can_drag_content);
        ImageView bottomAdIv = findViewById(R.id.fslp_bazhai_bottom_ad);
        // The draggable floating ad is bound once here, while the bottom ad's visibility is left
        // to the scroll listener.
        AdViewBinder.setBaZhaiDetailAd(this,canDragLayout,adIv);
        recyclerView.addOnScrollListener(new BottomAdScrollListener(this,bottomAdIv));
    }

    /**
     * An inner class, because its constructor reads the activity's resources; subclasses outside
     * must build it through activity.super(). When the list comes to rest at its end, isShown goes
     * false and onShow fires. Upward scroll is then added up, and after more than half the screen
     * height onHide fires on the next scroll event. Example: 2000px screen, threshold 1000px.
     */
    public abstract class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

        private int halfScreenHeight;
        private int scrollOffset = 0;
        private int lastVisiblePosition;
        private boolean isShown = true;
        private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

        public abstract void onHide();
        public abstract void onShow();

        public ScrollVisibilityListener() {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            halfScreenHeight = displayMetrics.heightPixels / 2;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            // Holds the last adapter index: with 3 items it is 2, compared with the last visible
            // position saved in onScrolled.
            int totalItemCount = layoutManager.getItemCount() - 1;
            if (visibleItemCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= totalItemCount) {
                isShown = false;
                scrollOffset = 0;
                onShow();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The threshold is checked before this event's dy is added, so onHide fires one scroll
            // event after the threshold is crossed.
            if (scrollOffset < -halfScreenHeight && !isShown) {
                onHide();
                isShown = true;
                scrollOffset = 0;
            }

            // Only motion in the tracked direction counts: downward while isShown is true, upward
            // once the end was reached.
            if ((isShown && dy > 0) || (!isShown && dy < 0)) {
                scrollOffset += dy;
            }
            // The cast needs the LinearLayoutManager that prepare installs.
            lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
    }

    /**
     * Estimates the offset by assuming every item above the first visible one has its height, so a
     * laid-out first visible child is required. Example: position 2, height 500, top -120 gives
     * 1000 + 120 = 1120.
     */
    public int getScollYDistance() {
        // 估算纵向滚动距离
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        int itemHeight = firstVisibleChildView.getHeight();
        int position = (firstVisibleItemPosition) * itemHeight;

        int top = firstVisibleChildView.getTop();
        return position - top;
    }

    /**
     * Clicks on the unlock-all button are routed here and do nothing in this class.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Called from the bottom room list: shows that room under the current pay service, moves the
     * compass selection to match, and jumps the list to the room detail item.
     */
    @Override
    public void listen(String roomName, String roomTitle) {
        System.out.println("日志："+roomName+","+roomTitle+"=======后悔");
        showRoom(curPayService, roomName);
        detailDelegate.setPosition(roomName);
        recyclerView.scrollToPosition(1);
    }
}
