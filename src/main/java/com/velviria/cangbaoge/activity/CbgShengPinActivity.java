/*
 * Shows one goods item along with the copies of it that the user owns, and lets the user buy,
 * renew or send a copy home through popups. The item's base info comes from the launching intent,
 * and the owned copies come from CangBaoGeDbManager. A ShengPinLayout carousel draws both through
 * the inner adapter, which reads the shengPinInfo list again on every call. When a copy is
 * centred, onCentreChanged switches the bottom bar between a buy bar (index -1) and a bar for an
 * owned copy, and records expiredUserGoodsId. A purchase runs goToPay, then payForGoods; on a
 * reported success it runs onSuccess, requestGongQingStatus and updateUserData, which reloads the
 * database copy list and redraws the carousel.
 */
package com.velviria.cangbaoge.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvavan.pay.model.CouponModel;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.db.CangBaoGeDbManager;
import com.velviria.cangbaoge.helper.ActivityNavigator;
import com.velviria.cangbaoge.helper.AppConfig;
import com.velviria.cangbaoge.helper.AppPrefs;
import com.velviria.cangbaoge.helper.BroadcastUtils;
import com.velviria.cangbaoge.helper.EventLogger;
import com.velviria.cangbaoge.helper.EventTracker;
import com.velviria.cangbaoge.helper.GoodsApiClient;
import com.velviria.cangbaoge.helper.ScreenUtils2;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;
import com.velviria.cangbaoge.model.order.OrderPayCallback;
import com.velviria.cangbaoge.model.order.PayUtils;
import com.velviria.cangbaoge.response.ApiResponse;
import com.velviria.cangbaoge.response.ResponseParser;
import com.velviria.cangbaoge.ui.GongxiaoDialog;
import com.velviria.cangbaoge.ui.GuideDialog;
import com.velviria.cangbaoge.ui.ShengPinOrderDialog;
import com.velviria.cangbaoge.view.CouponVipHelper;
import com.velviria.cangbaoge.view.DotSprite;
import com.velviria.cangbaoge.view.ShapeFlowView;
import com.velviria.cangbaoge.view.ShengPinLayout;
import com.velviria.cangbaoge.view.ShengPinView;
import com.velviria.cangbaoge.view.Sprite;
import com.velviria.cangbaoge.view.VipDialog;
import com.velviria.cangbaoge.view.anim.AnimationEndListener;
import com.velviria.cangbaoge.view.highlight.HighLightPresenter;
import com.velviria.cangbaoge.view.highlight.HighLightShower;
import com.velviria.cangbaoge.widget.ShengPinTaocanPopWindow;
import com.velviria.cangbaoge.widget.UserWishPopWindow;
import com.velviria.talvavan.login.core.LoginManager;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import mmc.image.ImageLoader2;
import oms.mmc.statistics.StatisticsHelper;
import oms.mmc.util.ViewUtils;
import oms.mmc.lib_highlight.HighLightListener;
import oms.mmc.lib_highlight.HighLightView;
import oms.mmc.widget.FontTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbgShengPinActivity extends CbgBasePayableActivity implements ShengPinLayout.OnShengPinListener, View.OnClickListener, ShengPinTaocanPopWindow.OnGoToPayListener, ShengPinTaocanPopWindow.OnGoToShowShiWuDialogListener, HighLightShower, OrderPayCallback {

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired; its
     * onReceive has an empty body.
     */
    private LoginBroadCast loginBroadCast;
    /**
     * Action of the broadcast that onSuccess sends once a payment completes, so other screens can
     * react to the purchase.
     */
    public static final String PAY_SUCCESS_BROADCAST = "PAY_SUCCESS_BROADCAST";

    /**
     * Seconds in a day, used to turn seconds left into whole days; for example 200000 seconds left
     * gives 200000 / 86400 = 2 days after integer division.
     */
    private final long ONE_DAY_SECONDS = 86400L;

    private ShengPinLayout shengPinLayout;
    private ShengPinOrderDialog addressWindow;


    /**
     * Reloaded from the database in initView, refreshUserGoods and updateUserData; because the
     * adapter reads its list on each call, replacing it and then calling notifyDataChanged is
     * enough to redraw.
     */
    private ShengPinBaseInfo shengPinInfo;//本地保存的该商品的用户购买信息
    /**
     * Read from the "shengpin" extra; when it is still null after super.onCreate, initView is
     * skipped and none of the adapter-bound views are ever created.
     */
    private ShengPinBaseInfo baseInfo;//商品基本信息，传递过来的，不用重新请求


    /**
     * Set in goToPay before payment starts; requestGongQingStatus reads its expire_day later, so
     * it must be set before onSuccess runs.
     */
    private ShengPinPayPoint selectedPayPoint;

    /**
     * 购买之后的用户商品id
     */
    private int userGoodsId;

    /**
     * 恭请人数
     */
    private int personNumber;




    /**
     * Replaced by a new GuideDialog on every call of openIntroductionsDialog rather than reused.
     */
    private GuideDialog introductionDialog;

    /**
     * Area chosen on the picker screen (result code 2); it is kept here and pushed into
     * addressWindow when that dialog exists.
     */
    private int areaId;
    private String countryStr;
    private String provinceStr;
    private String cityStr;
    private String districtStr;

    private boolean needsInit = false;
    /**
     * Read from the "userShengpin" extra; the qifutai button is shown, and its click acts, only
     * when this is non-null.
     */
    private ShengPin userShengPin;//用户拥有的商品

    /**
     * Created on the main looper in onCreate; postOnUiHandler posts nothing before it exists.
     */
    private Handler mainHandler;

    /**
     * Built again on every avatar click in onUpdateView, each with the current copy's wish data.
     */
    private UserWishPopWindow wishWindow;

    private String userId;
    /**
     * Position last passed to the adapter's onUpdateView; onTouchShengPin, the top-label click and
     * updateUserData use it to pick the copy in shengPinInfo.
     */
    private int selectedIndex;

    /**
     * The paid-bar buttons are bound first in getHasPayBottomView and then bound again in
     * onCentreChanged from children 2, 3 and 4 of mHasPayStatusView.
     */
    private Button continueBuyButton;
    private ImageView backBtn;
    private TextView rightTopTv;
    private TextView leftGongqingDayTv;
    private TextView titleTv;
    private TextView gongqingNumberTv;
    private TextView hasGongqingDayTv;
    private Button gongqingDaojiaButton;
    private Button qifutaiButton;

    /**
     * Built once on the first effect tap and reused, so later taps show the same pictures.
     */
    private GongxiaoDialog goodsPopupDialog;


    /**
     * Tooltip over the send-home button; it is dismissed before a new one is built so that two of
     * them never stack.
     */
    private HighLightView highLightExplain;
    private HighLightView highLightBuyFamily;

    private Button statusImageBtn;
    /**
     * True while the buy-for-family tooltip is up; its dismiss listener clears it.
     */
    private boolean highLightBuyFamilyShowing = false;
    private boolean highLightExplainShowing = false;
    /**
     * Zero while the centred copy is not expired; a non-zero value makes goToPay renew this copy
     * instead of asking the server for a new user goods id.
     */
    private int expiredUserGoodsId = 0;
    /**
     * Created lazily on the first request and kept, so the pay-point list is built only once.
     */
    private ShengPinTaocanPopWindow payPointWindow;
    private boolean paySucceeded;
    /**
     * The chosen pay point's expire_day as text, passed to the pay-success screen in
     * onGaiZiScrollFinish.
     */
    private String expireDay;
    /**
     * Returned as the "ext_flag" extra with result code 50 when the activity finishes, so the
     * caller can tell whether anything was bought.
     */
    private boolean hasPaidFlag = false;
    /**
     * Stays -1 unless the screen was opened from the user's own list; the values 1, 0 and -2 make
     * the opening animation scroll to the copy with myUserGoodsId.
     */
    private int myActionCmd = -1;
    private int myUserGoodsId;

    /**
     * Dims the whole activity window while a popup is shown; DismissResetListener sets the alpha
     * back to 1.0, so every popup that dims must attach that listener.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        baseInfo = (ShengPinBaseInfo) intent.getSerializableExtra("shengpin");
        userShengPin = (ShengPin) intent.getSerializableExtra("userShengpin");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cbg_shengpin_detail_layout);
        // Main-looper handler used for delayed popups, so posted work always runs on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
        // Without base info no layout is built, so the buttons and text views that the adapter
        // binds all stay null.
        if (baseInfo == null) {
            needsInit = true;
        } else {
            initView();
        }
        Intent intent = getIntent();
        // Both extras default to 0 when they are missing, and an action command of 0 still takes
        // the scroll-to-copy path after the opening animation.
        boolean isComeFromMyMingPin = intent.getBooleanExtra("isComeFromMyDalroZa", false);
        if (isComeFromMyMingPin) {
            myActionCmd = getIntent().getIntExtra("myShengPinActionCmd", 0);
            myUserGoodsId = getIntent().getIntExtra("myUserGoodsId", 0);
        }


        // BroadcastUtils registers the receiver, and onDestroy removes it with unregisterReceiver.
        loginBroadCast = new LoginBroadCast();
        BroadcastUtils.registCangBaoGeChange(this, loginBroadCast);

        // getUserId returns an empty string rather than null when the user is logged out.
        if (TextUtils.isEmpty(userId)) {
            userId = getUserId(getActivity());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    private void initView() {
        // Loads the owned copies for this goods id; when the list is null, the people count is
        // fetched and its label is filled when the request finishes.
        shengPinInfo = CangBaoGeDbManager.getInstance(getActivity()).findShengPinByGoodsId(baseInfo.getGoods_id());
        List<ShengPin> list = shengPinInfo.getList();
        if (list == null) {
            getShenPinRequestPersonNumber();
        }
        // The carousel is added into the cbg_sp_operation frame and builds its child views from
        // the adapter.
        FrameLayout cbgOperation = ViewUtils.findView(this, R.id.cbg_sp_operation);
        initLayout(cbgOperation);
    }


    private String getUserId(Context context) {
        // Returns the stored id only when it is non-empty and the login flag is true; a stored id
        // with the login flag false still gives an empty string.
        String userId = AppPrefs.getLoginUserId(context);
        boolean isLoginStatus = AppPrefs.getIsLoginStatus(context, false);
        if (userId == null || userId.isEmpty() || !isLoginStatus) {
            userId = "";
        }
        return userId;
    }

    private void initLayout(FrameLayout cbgOperation) {
        // The adapter is set before init so that the layout can obtain the title, bottom and label
        // views from it; these calls assign the activity's button and text fields.
        shengPinLayout = new ShengPinLayout(this);
        ShengPinDetailAdapter adapter = new ShengPinDetailAdapter();
        shengPinLayout.setAdapter(adapter);
        cbgOperation.addView(shengPinLayout);
        shengPinLayout.init();
        shengPinLayout.setOnShengPinListener(this);
        // Starts with the buy bar, top label and paid bar all hidden; onCentreChanged later
        // reveals the one that fits the centred index.
        shengPinLayout.hideStatusView(true, true);
        shengPinLayout.hideToplabelView(true);
        shengPinLayout.hideHasPayStatusView(true);

        // gongqingNumberTv is assigned only in the adapter's getBottomView, so this check must run
        // after that view exists. The count is shown here for an empty list; a null list is
        // handled by the count request's onFinish, and personNumber may still be 0 at this point
        // because that request is asynchronous.
        if (shengPinInfo == null) {
            gongqingNumberTv.setVisibility(View.GONE);
        } else {
            List<ShengPin> list = shengPinInfo.getList();
            if (list != null) {
                if (list.size() <= 0) {
                    gongqingNumberTv.setVisibility(View.VISIBLE);
                    gongqingNumberTv.setText(String.format(getString(R.string.cbg_gongqing_number), String.valueOf(personNumber)));
                }
            }
        }
        // Tapping the effect edge logs two events and then opens the pictures popup.
        shengPinLayout.mGongXiaoEdge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.onEvent(getApplicationContext(), "\u85cf\u5b9d\u9601_\u5361_\u529f\u6548\uff1av1024_cbg_card_detail_gongxiao");
                EventTracker.GongXiaoClickEvent(getApplicationContext());
                showGoodsPopup();
            }
        });


        // Waits for the first layout so that getHeight returns a real size; the listener removes
        // itself at once, so the entry animation runs only once.
        shengPinLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                shengPinLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                float height = shengPinLayout.getHeight();
                // Slides the carousel up from its own height to 0 over 1000 ms; for a height of
                // 1600 px it starts at translationY 1600. When the slide ends, startFirstAnim runs
                // its own animation.
                ObjectAnimator height1 = ObjectAnimator.ofFloat(shengPinLayout, "translationY", height, 0, 0);
                height1.setDuration(1000);

                height1.addListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        super.onAnimationEnd(animation);
                        shengPinLayout.startFirstAnim(new AnimationEndListener() {
                            @Override
                            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                super.onAnimationEnd(animation);
                                // When opened from the user's own list, finds the index of the
                                // copy whose user goods id equals myUserGoodsId. An index above 0
                                // scrolls there, 0 calls onScrollToPositionFinish directly because
                                // no scroll is needed, and -1 does nothing.
                                if (myActionCmd == 1 || myActionCmd == 0 || myActionCmd == -2) {

                                    int myShengPinIndex = -1;
                                    if (shengPinInfo != null) {
                                        List<ShengPin> itemList = shengPinInfo.getList();
                                        int size = itemList.size();
                                        for (int i = 0; i < size; i++) {
                                            ShengPin shengPin = itemList.get(i);
                                            if (shengPin.getUser_goods_id() == myUserGoodsId) {
                                                myShengPinIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                    if (myShengPinIndex > 0) {
                                        shengPinLayout.scrollToPosition(myShengPinIndex);
                                    } else if (myShengPinIndex == 0) {
                                        onScrollToPositionFinish();
                                    }
                                } else {

                                    // In every other case the carousel scrolls to its end, but
                                    // only if the user owns at least one copy.
                                    if (shengPinInfo.getList() != null && shengPinInfo.getList().size() >= 1) {
                                        shengPinLayout.scrollToEnd();
                                    }
                                }
                            }
                        });
                    }
                });

                height1.start();
            }
        });
        // The effect text and its tag come from the passed-in base info, with no request.
        shengPinLayout.setShengPinTipText(baseInfo.getGoods_effect());
        shengPinLayout.setShengPinTypeText(baseInfo.getGoods_effect_tag());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 carries the area picked for the order dialog, if that dialog exists (a
        // recreated activity has none yet). Result code 121 reloads the user's goods.
        if (resultCode == 2) {
            areaId = data.getIntExtra("area", 0);

            countryStr = data.getStringExtra("country");
            provinceStr = data.getStringExtra("province");
            cityStr = data.getStringExtra("city");
            districtStr = data.getStringExtra("district");
            if (addressWindow != null) {
                addressWindow.setAreaId(areaId);
                addressWindow.setCountryStr(countryStr);
                addressWindow.setProvinceStr(provinceStr);
                addressWindow.setCityStr(cityStr);
                addressWindow.setDistrictStr(districtStr);
                addressWindow.setAreaResult();
            }
        } else if (resultCode == 121) {
            if (shengPinLayout != null) {
                refreshUserGoods();
            }
        }


        // Every result, including the area and reload results handled above, is also passed on to
        // the pay result handler; the Gm variant is used when the config reports Gm mode.
        AppConfig config = AppConfig.getInstance(getApplicationContext());
        if (config.isGm()) {
            PayUtils.handlePayResultForGm(requestCode, resultCode, data,this);
        } else {
            PayUtils.handlePayResult(requestCode, resultCode, data, this);
        }

    }

    /**
     * One-shot flag: only the first back press may show the VIP dialog, and later presses go
     * straight to the carousel handling.
     */
    private boolean showVipDialog = true;

    @Override
    public void onBackPressed() {
        // In Gm mode, or with VIP hidden, the dialog is skipped. The activity itself is never
        // finished here; finishing happens in onShengPinBack.
        AppConfig config = AppConfig.getInstance(getApplicationContext());
        if (config.isGm() || AppConfig.getInstance(getActivity()).isHideVip()) {
            if (shengPinLayout != null) {
                // A press closes an open preview first. While touch is disabled the press is
                // ignored. Otherwise the bars are hidden before the layout steps back.
                if (shengPinLayout.isPreing) {
                    shengPinLayout.closePreView();
                } else {
                    if (!shengPinLayout.isEnableTouch) {
                        return;
                    }
                    shengPinLayout.hideStatusView(true, true);
                    shengPinLayout.hideToplabelView(true);
                    shengPinLayout.hideHasPayStatusView(true);
                    shengPinLayout.back();
                }
            }
        } else {
            // When VipDialog.show returns true the flag is cleared and this press does nothing
            // more; when it returns false the same press goes on to the carousel handling below.
            if (showVipDialog && VipDialog.show(getActivity(), "\u4f1a\u5458\u5168\u573a\u5723\u54c17\u6298", "\u65fa\u8d22\u65fa\u59fb\u7f18\u5fc5\u5907", "", "")) {
                showVipDialog = false;
            } else {
                if (shengPinLayout != null) {
                    if (shengPinLayout.isPreing) {
                        shengPinLayout.closePreView();
                    } else {
                        if (!shengPinLayout.isEnableTouch) {
                            return;
                        }
                        shengPinLayout.hideStatusView(true, true);
                        shengPinLayout.hideToplabelView(true);
                        shengPinLayout.hideHasPayStatusView(true);
                        shengPinLayout.back();
                    }
                }
            }
        }

    }


    @Override
    public void onShengPinBack() {
        // Result code 50 carries hasPaidFlag, which is true after any successful payment on this
        // screen.
        Intent intent = new Intent();
        intent.putExtra("ext_flag", hasPaidFlag);
        setResult(50, intent);
        finish();
    }

    @Override
    public void onTouchShengPin() {
        // Opens the wallpaper screen for the copy at selectedIndex, so the copy list must be
        // non-empty and that index must be valid.
        if (baseInfo != null) {
            EventTracker.xiaotuClickEvent(getActivity());
            ActivityNavigator.goToShengPinWallper(getActivity(), baseInfo, shengPinInfo.getList().get(selectedIndex));
        }
    }

    @Override
    public void onScrollToEndFinish() {
        // Shows the buy-for-family tooltip over statusImageBtn while the preference allows it.
        // Only a tap on the guide clears the preference; dismissing by touch leaves it set, so the
        // tooltip appears again next time.
        boolean showHighLight = AppPrefs.isShowHighLight(this);
        if (!showHighLight) {
            return;
        }
        ViewGroup inflate = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.cbg_hight_item_layout, null);
        TextView tv = inflate.findViewById(R.id.cbg_highlight_title);
        tv.setText(R.string.cbg_buy_for_family);
        highLightBuyFamily = new HighLightView(getActivity())
                .setTargetView(statusImageBtn)
                .setCanTouchToDimiss(true)
                .setGuideView(inflate)
                .setLocationType(HighLightView.LOCATIONTYPE.TOP)
                .setMaskType(HighLightView.MASK_TYPE.ROUNDRECT)
                .setMaskAlpha(0)
                .setOffsetX(100);
        // A tap on the guide opens introduction type 4, closes the tooltip and turns the tooltip
        // off for good.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIntroductionsDialog(CbgShengPinActivity.this, 4);
                EventTracker.shuoMingClickEvent(getActivity(), baseInfo.getGoods_name());
                highLightBuyFamily.dismiss();
                AppPrefs.setShowHighLight(CbgShengPinActivity.this, false);
            }
        });
        highLightBuyFamily.setListener(new HighLightListener() {
            @Override
            public void onShow(HighLightView highlight) {

            }

            @Override
            public void onDismiss(HighLightView highlight) {
                highLightBuyFamilyShowing = false;
            }

        });
        highLightBuyFamilyShowing = true;
        // The presenter is given this activity as the HighLightShower, and show() at the end of
        // the class displays the tooltip.
        new HighLightPresenter(this).init(highLightBuyFamily);
    }

    @Override
    public void onScrollToPositionFinish() {
    }

    @Override
    public void onScrollOnePositionFinish() {
        // Second one-shot tooltip, over the send-home button. It is skipped while that button is
        // GONE, which onCentreChanged sets for expired copies, for a missing token or shop id, and
        // in Gm mode.
        boolean showHighLight1 = AppPrefs.isShowHighLight1(this);
        if (!showHighLight1) {
            return;
        }
        int visibility = gongqingDaojiaButton.getVisibility();
        if (visibility == View.GONE) {
            return;
        }

        // Any tooltip still up from an earlier scroll is dismissed first, so that the new one
        // replaces it instead of stacking.
        if (highLightExplainShowing) {
            if (highLightExplain != null) {
                highLightExplain.dismiss();
                highLightExplainShowing = false;
            }
        }

        ViewGroup inflate = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.cbg_hight_item_layout, null);
        TextView tv = inflate.findViewById(R.id.cbg_highlight_title);
        tv.setText(R.string.cbg_detail_gongqing_fubao);
        highLightExplain = new HighLightView(getActivity())
                .setTargetView(gongqingDaojiaButton)
                .setCanTouchToDimiss(true)
                .setGuideView(inflate)
                .setLocationType(HighLightView.LOCATIONTYPE.TOP)
                .setMaskType(HighLightView.MASK_TYPE.ROUNDRECT)
                .setMaskAlpha(0)
                .setOffsetX(120);
        // A tap on the guide opens introduction type 5 and turns this tooltip off in the
        // preferences.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIntroductionsDialog(CbgShengPinActivity.this, 5);
                EventTracker.shuoMingClickEvent(getActivity(), baseInfo.getGoods_name());
                highLightExplain.dismiss();
                highLightExplainShowing = false;
                AppPrefs.setShowHighLight1(CbgShengPinActivity.this, false);
            }
        });
        highLightExplain.setListener(new HighLightListener() {
            @Override
            public void onShow(HighLightView highlight) {

            }

            @Override
            public void onDismiss(HighLightView highlight) {
            }

        });
        new HighLightPresenter(this).init(highLightExplain);
        highLightExplainShowing = true;

    }

    @Override
    public void onRequestFullScreen(boolean fullScreen) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cbg_back_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.cbg_top_right) {
            EventLogger.onEvent(getApplicationContext(), "\u85cf\u5b9d\u9601_\u5361_\u8bf4\u660e\uff1av1024_cbg_card_detail_shuoming");
            EventTracker.shuoMingClickEvent(getActivity(), baseInfo.getGoods_name());
            openIntroductionsDialog(this, 0);
        } else if (v.getId() == R.id.cbg_sp_operation_item_bottom_status_image) {
            EventLogger.onEvent(getApplicationContext(), "\u85cf\u5b9d\u9601_\u5361_\u606d\u8bf7\uff1av1024_cbg_card_detail_gongqing1");
            showPayPointWindow();
        } else if (v.getId() == R.id.cbg_sp_operation_item_bottom_jixugoumai) {
            EventTracker.jixugongqingClickEvent(getActivity(), baseInfo.getGoods_name());
            showPayPointWindow();
        } else if (v.getId() == R.id.cbg_sp_operation_item_bottom_gongqindaojia) {
            EventTracker.gongqingDaojiaEvent(getActivity(), baseInfo.getGoods_name());
            showWishWindowDelayed();
        } else if (v.getId() == R.id.cbg_sp_item_top_text) {
            // The top label acts only when the layout allows events, and then opens the wish
            // screen for the copy at selectedIndex.
            boolean enableEvents = shengPinLayout.enableEvents();
            if (!enableEvents) {
                return;
            }
            ActivityNavigator.goToCbgWishActivity(this, this.shengPinInfo.getList().get(selectedIndex));
        } else if (v.getId() == R.id.cbg_sp_operation_item_gongfengto_qifutai_btn) {
            StatisticsHelper.onEvent(this, "V1014_cangbaoge_gongfeng_click");
            // The offering action needs both the owned copy from the intent and the base info;
            // without either, the click only logs.
            if (userShengPin != null && baseInfo != null) {
                AppConfig.getInstance(this).getCangBaoGeClick().gongFengQifutai(this, userShengPin, baseInfo);
            }
        }
    }



    public void getShenPinRequestPersonNumber() {
        // Fetches the number of people for this goods into personNumber. OkGo calls onFinish after
        // onSuccess or onError, so the label shows the new count, or 0 after an error. A failed
        // response or bad JSON leaves personNumber unchanged.
        if (baseInfo == null) {
            return;
        }
        GoodsApiClient.getInstance(this).getGoodGongQingNumber(String.valueOf(baseInfo.getGoods_id()), new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The label is filled here only when the copy list is null; the empty-list case is
                // handled in initLayout.
                if (shengPinInfo == null) {
                    gongqingNumberTv.setVisibility(View.GONE);
                } else {
                    List<ShengPin> list = shengPinInfo.getList();
                    if (list == null) {
                        gongqingNumberTv.setVisibility(View.VISIBLE);
                        gongqingNumberTv.setText(String.format(getString(R.string.cbg_gongqing_number), String.valueOf(personNumber)));
                    }
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                ApiResponse apiResponse = ResponseParser.convert(json);
                if (apiResponse.isSuccess()) {
                    String content = apiResponse.getContent();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        jsonObject.optString("goods_id");
                        int pleaseNum = jsonObject.optInt("please_num");
                        personNumber = pleaseNum;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                personNumber = 0;
            }
        });
    }

    @Override
    public void clickGuoQiTip() {

    }

    /**
     * Last non-negative centre index; getView updates the remaining-days label only for this
     * position.
     */
    private int centreIndex = -1;

    @Override
    public void onCentreChanged(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expiredUserGoodsId = 0;
                // Index -1 is the buy state. The wide 296 dp button reads as buy-again, with its
                // own background and colour, when the user already owns copies; otherwise it reads
                // as a first purchase.
                if (-1 == index) {
                    shengPinLayout.hideStatusView(false, true);
                    shengPinLayout.hideToplabelView(true);
                    shengPinLayout.hideHasPayStatusView(true);
                    Button child = (Button) shengPinLayout.mStatusView.getChildAt(1);
                    int dip2px = ScreenUtils2.dip2px(getActivity(), 296);
                    List<ShengPin> list = shengPinInfo != null ? shengPinInfo.getList() : null;
                    if (list != null && list.size() > 0) {
                        child.setText(R.string.cbg_gongqing_again);
                        child.setBackgroundResource(R.drawable.cbg_main_item_click_btn);
                        child.setWidth(dip2px);
                        Resources resources = getActivity().getResources();
                        child.setTextColor(resources.getColor(R.color.cbg_top_layout_title));
                    } else {
                        child.setText(R.string.cbg_taocan_buy_btn_title);
                        child.setBackgroundResource(R.drawable.cbg_sp_detail_gongqing_btn);
                        child.setWidth(dip2px);
                        Resources resources = getActivity().getResources();
                        child.setTextColor(resources.getColor(R.color.cbg_gongfeng_qifutai_title));
                    }


                } else {

                    // A copy is centred, so the top label and the paid bar are shown and the
                    // paid-bar buttons are rebound from their child positions.
                    shengPinLayout.hideStatusView(true, false);
                    shengPinLayout.hideToplabelView(false);
                    shengPinLayout.hideHasPayStatusView(false);

                    centreIndex = index;
                    gongqingDaojiaButton = (Button) shengPinLayout.mHasPayStatusView.getChildAt(2);
                    continueBuyButton = (Button) shengPinLayout.mHasPayStatusView.getChildAt(3);
                    qifutaiButton = (Button) shengPinLayout.mHasPayStatusView.getChildAt(4);
                    String accessToken = AppPrefs.getAccessToken(getActivity());
                    // These returns come after the bars are switched, so with no data the paid bar
                    // stays visible but its buttons are not updated.
                    if (shengPinInfo == null) {
                        return;
                    }
                    if (shengPinInfo.getList() == null) {
                        return;
                    }
                    ShengPin mShengPin = shengPinInfo.getList().get(index);
                    // Seconds left is expire_time (in seconds) minus the current time in seconds.
                    // For example, 277200 seconds left shows 277200 / 86400 = 3 days. When no time
                    // is left, the label keeps its earlier text.
                    long centreValidTime = mShengPin.getExpire_time() - System.currentTimeMillis() / 1000;
                    if (centreValidTime > 0) {
                        leftGongqingDayTv.setText(String.format(getString(R.string.cbg_shengpin_left_day), (int) (centreValidTime / ONE_DAY_SECONDS)));
                    }
                    String statusStr = mShengPin.getUser_goods_status();
                    // An expired copy stores its id for renewal, shows the continue button, and
                    // hides both the send-home and offering buttons.
                    if (statusStr != null && statusStr.equals("expired")) {
                        expiredUserGoodsId = mShengPin.getUser_goods_id();
                        continueBuyButton.setVisibility(View.VISIBLE);
                        if (AppConfig.IS_QIFUTAI && userShengPin != null) {
                            qifutaiButton.setVisibility(View.VISIBLE);
                        } else {
                            qifutaiButton.setVisibility(View.GONE);
                        }
                        gongqingDaojiaButton.setVisibility(View.GONE);
                        qifutaiButton.setVisibility(View.GONE);

                    } else {
                        // For an active copy, the send-home button needs a non-empty access token
                        // and a non-zero shop id; when base info is missing, only the token
                        // decides.
                        continueBuyButton.setVisibility(View.GONE);
                        if (accessToken != null && !accessToken.equals("")) {
                            gongqingDaojiaButton.setVisibility(View.VISIBLE);
                        }
                        if (AppConfig.IS_QIFUTAI && userShengPin != null) {
                            qifutaiButton.setVisibility(View.VISIBLE);
                        } else {
                            qifutaiButton.setVisibility(View.GONE);
                        }
                        if (baseInfo != null) {
                            int goods_shop_id = baseInfo.getGoods_shop_id();
                            if (goods_shop_id == 0) {
                                gongqingDaojiaButton.setVisibility(View.GONE);
                            } else if (accessToken != null && !accessToken.equals("")) {
                                gongqingDaojiaButton.setVisibility(View.VISIBLE);
                            } else {
                                gongqingDaojiaButton.setVisibility(View.GONE);

                            }
                        } else {
                            if (accessToken == null || accessToken.equals("")) {
                                gongqingDaojiaButton.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Gm mode hides the send-home button last, whatever the checks above decided.
                    AppConfig config = AppConfig.getInstance(getApplicationContext());
                    if (config.isGm() && gongqingDaojiaButton != null) {
                        gongqingDaojiaButton.setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    private void showPayPointWindow() {
        // Built once from the base info's pay points and shop id, with this activity as both the
        // pay and the show-dialog listener. It is shown at the bottom with the window dimmed to
        // 0.5 only when it is not already showing.
        if (payPointWindow == null) {
            payPointWindow = new ShengPinTaocanPopWindow(this, baseInfo.getGoods_pay_point(), baseInfo.getGoods_shop_id());
            payPointWindow.initWindow();
            payPointWindow.setAnimaStyle(R.style.Popupwindow);
            payPointWindow.setGoToPayListener(this);
            payPointWindow.setOnGoToShowShiWuDialogListener(this);
            payPointWindow.setOnDismissListener(new DismissResetListener());
        }
        if (payPointWindow != null) {
            if (!payPointWindow.isShowing()) {
                setWindowAlpha(0.5f);
                payPointWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Every view the carousel asks for binds activity fields or click handlers, and items come
     * from shengPinInfo, so a reload of that field is what the carousel draws.
     */
    private class ShengPinDetailAdapter extends ShengPinLayout.ShengPinAdapter<ShengPin> {

        @Override
        public View getEndView() {
            View inflate = getLayoutInflater().inflate(R.layout.cbg_layout_sp_item_end, null);
            return inflate;
        }

        @Override
        public View getTitleView(ViewGroup parent) {
            View title = getLayoutInflater().inflate(R.layout.cbg_base_top_layout, null);
            backBtn = ViewUtils.findView(title, R.id.cbg_back_btn);
            backBtn.setOnClickListener(CbgShengPinActivity.this);
            titleTv = ViewUtils.findView(title, R.id.cbg_top_title);
            titleTv.setText(baseInfo.getGoods_name());
            rightTopTv = ViewUtils.findView(title, R.id.cbg_top_right);
            rightTopTv.setText(R.string.cbg_explain);
            rightTopTv.setBackgroundResource(R.drawable.cbg_top_layout_right_bg);
            rightTopTv.setOnClickListener(CbgShengPinActivity.this);
            return title;
        }


        @Override
        public ViewGroup getBottomView() {
            ViewGroup inflate = (ViewGroup) getLayoutInflater().inflate(R.layout.cbg_layout_sp_item_bottom, null);
            statusImageBtn = (Button) ViewUtils.findViewAndClick(inflate, R.id.cbg_sp_operation_item_bottom_status_image, CbgShengPinActivity.this);
            gongqingNumberTv = (TextView) ViewUtils.findView(inflate, R.id.cbg_sp_qing_number);
            return inflate;
        }

        @Override
        public ViewGroup getHasPayBottomView() {
            ViewGroup inflate = (ViewGroup) getLayoutInflater().inflate(R.layout.cbg_layout_haspay_sp_item_bottom, null);
            hasGongqingDayTv = ViewUtils.findView(inflate, R.id.cbg_sp_has_gongqing_day_tv);
            leftGongqingDayTv = ViewUtils.findView(inflate, R.id.cbg_sp_left_gongqing_day_tv);
            gongqingDaojiaButton = (Button) ViewUtils.findViewAndClick(inflate, R.id.cbg_sp_operation_item_bottom_gongqindaojia, CbgShengPinActivity.this);
            continueBuyButton = (Button) ViewUtils.findViewAndClick(inflate, R.id.cbg_sp_operation_item_bottom_jixugoumai, CbgShengPinActivity.this);
            qifutaiButton = (Button) ViewUtils.findViewAndClick(inflate, R.id.cbg_sp_operation_item_gongfengto_qifutai_btn, CbgShengPinActivity.this);
            return inflate;
        }

        @Override
        public View getTopLabelView(ViewGroup parent) {
            View topLabelRelative = getLayoutInflater().inflate(R.layout.cbg_layout_shengpin_item_toplabel, null);
            ViewUtils.findViewAndClick(topLabelRelative, R.id.cbg_sp_item_top_text, CbgShengPinActivity.this);
            return topLabelRelative;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View spInflate = getLayoutInflater().inflate(R.layout.cbg_layout_sp_item, null);
            ShengPinView shengPinView = (ShengPinView) ViewUtils.findView(spInflate, R.id.cbg_sp_item_spview);
            ShengPin item = getItem(position);
            if (item != null) {
                String statusStr = item.getUser_goods_status();
                if (statusStr != null && statusStr.equals("expired")) {
                    ImageLoader2.getInstance().loadUrlImage(CbgShengPinActivity.this, baseInfo.getGoods_expire_pic(), shengPinView, R.drawable.cbg_sp_detail_default);
                } else {
                    ImageLoader2.getInstance().loadUrlImage(CbgShengPinActivity.this, baseInfo.getGoods_distinct_pic(), shengPinView, R.drawable.cbg_sp_detail_default);
                }

                int expire_time = item.getExpire_time();
                long l = System.currentTimeMillis() / 1000;
                getString(R.string.cbg_shengpin_has_gongqing);
                String leftDayStr = getString(R.string.cbg_shengpin_left_day);
                long expireValidTime = expire_time - l;
                //判断是否过期
                if (expireValidTime > 0 && position == centreIndex) {
                    int gongqingDay = (int) (expireValidTime / ONE_DAY_SECONDS);
                    String formatLeft = String.format(leftDayStr, gongqingDay);
                    leftGongqingDayTv.setText(formatLeft);
                }
            } else {
                ImageLoader2.getInstance().loadUrlImage(CbgShengPinActivity.this, baseInfo.getGoods_distinct_pic(), shengPinView, R.drawable.cbg_sp_detail_default);
            }

            return spInflate;
        }

        @Override
        public ShengPin getItem(int position) {
            ShengPin shengPin = null;
            if (shengPinInfo != null) {
                if (shengPinInfo.getList() != null) {
                    if (shengPinInfo.getList().size() >= 1) {
                        shengPin = shengPinInfo.getList().get(position);
                    }
                }
            }
            return shengPin;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (shengPinInfo != null) {
                if (shengPinInfo.getList() != null) {
                    if (shengPinInfo.getList().size() >= 1) {
                        count = shengPinInfo.list.size();
                    }
                }
            }
            return count;
        }

        @Override
        public void onUpdateView(int position, View preV, View preScrollV, ImageView preImageView, int reviewScrollBottom, boolean fromBackwardReivew) {
            final ShengPin shengPin = getItem(position);
            selectedIndex = position;
            ShengPinView shengPinView = (ShengPinView) preV.findViewById(R.id.cbg_sp_item_spview);
            FontTextView preScrollTextView = (FontTextView) preScrollV.findViewById(R.id.cbg_sp_item_top_text);
            String userStatus = shengPin != null ? shengPin.getUser_goods_status() : null;
            if (userStatus != null && userStatus.equals("expired")) {
                ImageLoader2.getInstance().loadUrlImage(CbgShengPinActivity.this, baseInfo.getGoods_expire_pic(), shengPinView, R.drawable.cbg_sp_detail_default);
            } else {
                ImageLoader2.getInstance().loadUrlImage(CbgShengPinActivity.this, baseInfo.getGoods_distinct_pic(), shengPinView, R.drawable.cbg_sp_detail_default);
            }
            if (shengPin != null) {
                int user_goods_id = shengPin.getUser_goods_id();
                final ShengPin userPin = CangBaoGeDbManager.getInstance(getActivity()).findShengPinByUserGoodsId(user_goods_id);
                if (userPin != null) {
                    String wishName = userPin.getWish_name();
                    // The prompt over the copy is hidden once a wish name is saved, and shown when
                    // the name is empty or the copy is not in the database.
                    if (wishName != null && !wishName.equals("")) {
                        preScrollTextView.setVisibility(View.INVISIBLE);
                    } else {
                        preScrollTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    preScrollTextView.setVisibility(View.VISIBLE);
                }
                preImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wish popup opens only when the saved copy has both a wish name and a
                        // birthday text; otherwise the avatar opens the wish screen to fill them
                        // in.
                        if (userPin != null && !userPin.getWish_name().equals("") && !userPin.getWish_birthday_str().equals("")) {
                            wishWindow = new UserWishPopWindow(getActivity(), userPin);
                            wishWindow.initWindow();
                            wishWindow.setAnimaStyle(R.style.Popupwindow);
                            wishWindow.setOnDismissListener(new DismissResetListener());
                            if (!wishWindow.isShowing()) {
                                setWindowAlpha(0.5f);
                                wishWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        } else {
                            ActivityNavigator.goToCbgWishActivity(CbgShengPinActivity.this, shengPin);
                        }
                        EventTracker.qiyuanBtnClickEvent(getActivity());
                    }
                });

                if (userPin != null) {
                    String statusStr = userPin.getUser_goods_status();
                    // The floating dots run only for a copy whose status is present and is not
                    // "expired"; a null status skips them.
                    if (statusStr != null && !statusStr.equals("expired")) {
                        ShapeFlowView flowView = preV.findViewById(R.id.cbg_sp_item_flow);
                        flowView.setVisibility(View.VISIBLE);
                        // Thirty dots, each with a random value below 40, are made once per flow
                        // view; later updates only restart it with start(300).
                        if (!flowView.hasEntity()) {
                            List<Sprite> sprites = new ArrayList<Sprite>();
                            for (int i = 0; i < 30; i++) {
                                DotSprite dot = new DotSprite(Math.random() * 40, 0.4f, preV);
                                sprites.add(dot);
                            }
                            flowView.setShapeEntity(sprites);
                        }
                        flowView.start(300);
                    }
                    shengPinView.setUserShengPinMessage(userPin);
                }

            }
        }
    }

    @Override
    public void onTouchToBuyShengPin() {
        // A touch on the carousel's buy area opens the same pay-point popup as the buttons.
        showPayPointWindow();
    }

    private void showWishWindowDelayed() {
        // After 300 ms, creates the order dialog once and shows it centred with the window dimmed;
        // an area picked for it comes back through onActivityResult with result code 2.
        postOnUiHandler(new Runnable() {
            @Override
            public void run() {
                if (addressWindow == null) {
                    addressWindow = new ShengPinOrderDialog(getActivity(), baseInfo);
                    addressWindow.initWindow();
                    addressWindow.setAnimaStyle(R.style.Popupwindow);
                    addressWindow.setOnDismissListener(new DismissResetListener());
                }
                if (addressWindow != null) {
                    if (!addressWindow.isShowing()) {
                        setWindowAlpha(0.5f);
                        addressWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            }
        }, 300);
    }

    private void postOnUiHandler(Runnable runnable, int delay) {
        // Nothing is posted while the handler is null; a delay of 0 or less posts at once.
        if (mainHandler != null) {
            if (delay > 0) {
                mainHandler.postDelayed(runnable, delay);
            } else {
                mainHandler.post(runnable);
            }
        }
    }

    private void showGoodsPopup() {
        // Builds the effect dialog once with the goods' popup pictures at full screen width, and
        // makes it not closeable by back or outside taps. A later call only shows it again when it
        // is hidden.
        String[] pics = baseInfo.getGoods_popup_pic();
        int length = pics.length;
        if (goodsPopupDialog == null) {
            goodsPopupDialog = new GongxiaoDialog(this, pics, true);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            Window dialogWindow = goodsPopupDialog.getWindow();
            if (dialogWindow == null) {
                return;
            }
            WindowManager.LayoutParams Wlp = dialogWindow.getAttributes();
            Wlp.width = defaultDisplay.getWidth();
            goodsPopupDialog.getWindow().setAttributes(Wlp);
            goodsPopupDialog.setCancelable(false);
            goodsPopupDialog.setCanceledOnTouchOutside(false);
        }
        if (!goodsPopupDialog.isShowing()) {
            goodsPopupDialog.show();
        }
    }

    @Override
    public void onFail() {

    }

    private void refreshUserGoods() {
        // Reloads every owned copy with status normal or expired and writes each one into the
        // database. onFinish then re-reads the list for this goods, so the carousel redraws from
        // the database even when the request fails.
        String accessToken = AppPrefs.getAccessToken(CbgShengPinActivity.this);
        GoodsApiClient.getInstance(getActivity()).getUserGoodsWish(accessToken, "normal,expired", 0, 0, new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                shengPinInfo = CangBaoGeDbManager.getInstance(getActivity()).findShengPinByGoodsId(baseInfo.getGoods_id());
                if (shengPinLayout != null) {
                    shengPinLayout.notifyDataChanged();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                ApiResponse apiResponse = ResponseParser.convert(json);
                if (apiResponse.isSuccess()) {
                    String content = apiResponse.getContent();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        JSONArray array = jsonObject.getJSONArray("user_goods");
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            ShengPin shengPinBuyInfo = new ShengPin();
                            JSONObject userInfo = array.getJSONObject(i);
                            // optInt and optString give 0 or an empty string for missing keys, so
                            // a missing id is stored as 0.
                            int user_goods_id = userInfo.optInt("user_goods_id");
                            shengPinBuyInfo.setUser_goods_id(user_goods_id);
                            int goodsId = userInfo.optInt("goods_id");
                            shengPinBuyInfo.setGoods_id(goodsId);
                            int expireStr = userInfo.optInt("expire_time");
                            shengPinBuyInfo.setExpire_time(expireStr);
                            String statusStr = userInfo.optString("user_goods_status");
                            shengPinBuyInfo.setUser_goods_status(statusStr);


                            int user_wish_id = userInfo.optInt("user_wish_id");
                            shengPinBuyInfo.setUser_wish_id(user_wish_id);
                            String goods_wish_type = userInfo.optString("goods_wish_type");
                            shengPinBuyInfo.setGoods_wish_type(goods_wish_type);
                            String wish_name = userInfo.optString("wish_name");
                            shengPinBuyInfo.setWish_name(wish_name);
                            String wish_birthday_str = userInfo.optString("wish_birthday_str");
                            shengPinBuyInfo.setWish_birthday_str(wish_birthday_str);
                            String wish_content = userInfo.optString("wish_content");
                            shengPinBuyInfo.setWish_content(wish_content);
                            String wishExtName = userInfo.optString("wish_ext_name");
                            shengPinBuyInfo.setWish_ext_name(wishExtName);
                            String wishExtBirthdayStr = userInfo.optString("wish_ext_birthday_str");
                            shengPinBuyInfo.setWish_ext_birthday_str(wishExtBirthdayStr);
                            String wishExtBirthday = userInfo.optString("wish_ext_birthday");
                            shengPinBuyInfo.setWish_ext_birthday(wishExtBirthday);
                            String wishFamilyName = userInfo.optString("wish_family_name");
                            shengPinBuyInfo.setWish_family_name(wishFamilyName);
                            String wishStatus = userInfo.optString("wish_status");
                            shengPinBuyInfo.setWish_status(wishStatus);
                            CangBaoGeDbManager.getInstance(getActivity()).insertOrUpdateOneShengPinBuyInfo(shengPinBuyInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onShengPinDataChanged() {

    }

    @Override
    public void onCoverOn(boolean coverOn) {

    }

    @Override
    public void onSuccess(final String orderId) {
        AppConfig.getInstance(this).getCangBaoGeClick().paySuccess(this);
        CouponVipHelper.getPrize(this, new CouponVipHelper.CouponCallback() {
            @Override
            public void onSuccess(CouponModel couponModel) {
                CbgChoiceActivity.showDialogType = 1;
                CbgChoiceActivity.mCouponModel = couponModel;
            }
        });
        // A logged-in user without VIP sets dialog type 2; the coupon callback above sets type 1
        // when it delivers a coupon.
        if (LoginManager.getMsgHandler().isLogin() && !LoginManager.getMsgHandler().getUserInFo().isVip()) {
            CbgChoiceActivity.showDialogType = 2;
        }
        paySucceeded = true;
        hasPaidFlag = true;
        View couponView = findViewById(R.id.couponView);
        couponView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setAction(PAY_SUCCESS_BROADCAST);
        sendBroadcast(intent);
        final String accessToken = AppPrefs.getAccessToken(this);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        // In Gm mode the status request waits 2000 ms and runs only if the activity is not
        // finishing by then; otherwise it runs at once.
        if (AppConfig.getInstance(getApplicationContext()).isGm()) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        requestGongQingStatus(orderId, accessToken, dialog);
                    }
                }
            }, 2000);
        } else {
            requestGongQingStatus(orderId, accessToken, dialog);
        }
    }

    @Override
    public void onGongQingEnd(int num) {

    }

    @Override
    public void onGaiZiScrollFinish() {
        // Opens the pay-success screen with the base info and the purchased number of days.
        ActivityNavigator.goToPaySuccessActivity(getActivity(), baseInfo, expireDay);
    }

    @Override
    public void goToPay(final ShengPinPayPoint payPoint) {
        expireDay = String.valueOf(payPoint.getExpire_day());
        EventTracker.onShengPinDetailGongQingEvent(getActivity());
        if (expiredUserGoodsId != 0) {
            selectedPayPoint = payPoint;
            userGoodsId = expiredUserGoodsId;
            payForGoods(shengPinInfo, payPoint, expiredUserGoodsId);
            return;
        }
        String accessToken = AppPrefs.getAccessToken(this);
        GoodsApiClient.getInstance(this).getUserGoods(accessToken, baseInfo.getGoods_id(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                ApiResponse apiResponse = ResponseParser.convert(json);
                if (apiResponse.isSuccess()) {
                    String content = apiResponse.getContent();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // optInt gives 0 when the key is missing, and payment then goes ahead with
                        // id 0.
                        int userGoodsId1 = jsonObject.optInt("user_goods_id");
                        selectedPayPoint = payPoint;
                        userGoodsId = userGoodsId1;
                        payForGoods(shengPinInfo, payPoint, userGoodsId1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void goToShowDialog() {
        showWishWindowDelayed();
    }

    /**
     * Shared by every popup that dims the window, so closing any of them restores full opacity.
     */
    class DismissResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    private void requestGongQingStatus(String orderId, String accessToken, final ProgressDialog dialog) {
        // Sends the order id, the user goods id, the goods id and the duration in seconds, which
        // is expire_day × 86400; for example, 30 days sends 2592000. Both selectedPayPoint and
        // shengPinInfo must be non-null here.
        GoodsApiClient.getInstance(getActivity()).getUserGongQingStatus(accessToken, orderId, String.valueOf(userGoodsId), shengPinInfo.getGoods_id(), selectedPayPoint.getExpire_day() * 60 * 60 * 24, new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // The progress dialog is closed after success or error, but only while the
                // activity is still alive.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                ApiResponse apiResponse = ResponseParser.convert(json);
                if (apiResponse.isSuccess()) {
                    updateUserData();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    public void updateUserData() {
        // Same reload as refreshUserGoods, but onFinish also handles the state after a purchase.
        String accessToken = AppPrefs.getAccessToken(CbgShengPinActivity.this);
        GoodsApiClient.getInstance(getActivity()).getUserGoodsWish(accessToken, "normal,expired", 0, 0, new StringCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                shengPinInfo = CangBaoGeDbManager.getInstance(getActivity()).findShengPinByGoodsId(baseInfo.getGoods_id());
                // For a new purchase the layout is asked to request the copy; for a renewal only
                // the stored expired id is cleared.
                if (expiredUserGoodsId == 0) {
                    shengPinLayout.requestShengPin();
                } else {
                    expiredUserGoodsId = 0;
                }
                if (shengPinLayout != null) {
                    // onCentreChanged is run again for the current index so that the buttons and
                    // days label reflect the new status and expiry.
                    onCentreChanged(selectedIndex);
                    shengPinLayout.notifyDataChanged();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                ApiResponse apiResponse = ResponseParser.convert(json);
                if (apiResponse.isSuccess()) {
                    String content = apiResponse.getContent();
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        JSONArray array = jsonObject.getJSONArray("user_goods");
                        int size = array.length();
                        for (int i = 0; i < size; i++) {
                            ShengPin shengPinBuyInfo = new ShengPin();
                            JSONObject userInfo = array.getJSONObject(i);
                            int user_goods_id = userInfo.optInt("user_goods_id");
                            shengPinBuyInfo.setUser_goods_id(user_goods_id);
                            int goodsId = userInfo.optInt("goods_id");
                            shengPinBuyInfo.setGoods_id(goodsId);
                            int expireStr = userInfo.optInt("expire_time");
                            shengPinBuyInfo.setExpire_time(expireStr);
                            String statusStr = userInfo.optString("user_goods_status");
                            shengPinBuyInfo.setUser_goods_status(statusStr);


                            int user_wish_id = userInfo.optInt("user_wish_id");
                            shengPinBuyInfo.setUser_wish_id(user_wish_id);
                            String goods_wish_type = userInfo.optString("goods_wish_type");
                            shengPinBuyInfo.setGoods_wish_type(goods_wish_type);
                            String wish_name = userInfo.optString("wish_name");
                            shengPinBuyInfo.setWish_name(wish_name);
                            String wish_birthday_str = userInfo.optString("wish_birthday_str");
                            shengPinBuyInfo.setWish_birthday_str(wish_birthday_str);
                            String wish_content = userInfo.optString("wish_content");
                            shengPinBuyInfo.setWish_content(wish_content);
                            String wishExtName = userInfo.optString("wish_ext_name");
                            shengPinBuyInfo.setWish_ext_name(wishExtName);
                            String wishExtBirthdayStr = userInfo.optString("wish_ext_birthday_str");
                            shengPinBuyInfo.setWish_ext_birthday_str(wishExtBirthdayStr);
                            String wishExtBirthday = userInfo.optString("wish_ext_birthday");
                            shengPinBuyInfo.setWish_ext_birthday(wishExtBirthday);
                            String wishFamilyName = userInfo.optString("wish_family_name");
                            shengPinBuyInfo.setWish_family_name(wishFamilyName);
                            String wishStatus = userInfo.optString("wish_status");
                            shengPinBuyInfo.setWish_status(wishStatus);
                            CangBaoGeDbManager.getInstance(getActivity()).insertOrUpdateOneShengPinBuyInfo(shengPinBuyInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Receiver registered for app changes; its onReceive is empty, so receiving a broadcast has no
     * effect.
     */
    public class LoginBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, matching the registration in
        // onCreate.
        if (loginBroadCast != null) {
            unregisterReceiver(loginBroadCast);
        }
        super.onDestroy();
    }

    public void openIntroductionsDialog(Activity activity, int type) {
        // Type 0 comes from the explain button, 4 from the buy-for-family tooltip and 5 from the
        // send-home tooltip. The dialog is full width and cannot be cancelled; if it has no
        // window, it returns without showing.
        introductionDialog = new GuideDialog(activity, type, true);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = introductionDialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams Wlp = dialogWindow.getAttributes();
        Wlp.width = defaultDisplay.getWidth();
        introductionDialog.getWindow().setAttributes(Wlp);
        introductionDialog.setCancelable(false);
        introductionDialog.setCanceledOnTouchOutside(false);
        introductionDialog.show();
    }

    @Override
    public void show(HighLightView tooltipsView) {
        tooltipsView.show();
    }

}
