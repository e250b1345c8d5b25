/*
 * Base activity for screens that sell the four direction readings. It builds the multi-item pay
 * dialog, records the last order and hands payment to an OrderManager that it obtains in onCreate
 * and feeds with activity results. Unlock state comes from two places: four booleans in the
 * "MMfile" preferences, and flags on the order whose id is cached under "order_lastid".
 * showPayDialog sets shopContent, orderType and allPrice, which startPayment reads afterwards, so
 * the dialog must come before payment. A second path grants a free direction for a store review:
 * startCommentTimer stamps the time before leaving for the market, and on return onResume, when
 * commentPending or needComment is set, runs handleComment to judge the stay.
 */
package com.velviria.compass.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.compass.module.order.OrderManager;
import com.velviria.compass.module.order.OrderRecorder;
import com.velviria.compass.module.order.PaymentParams;
import com.velviria.compass.utils.CommentPrefs;
import com.velviria.compass.utils.DateFormatter;
import com.velviria.compass.utils.DialogUtils;
import com.velviria.compass.utils.NavigationUtils;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.ui.dialog.MultiPayDialog;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.MMCApplication;
import oms.mmc.order.OrderHelper;
import oms.mmc.order.OrderMap;
import oms.mmc.util.AppUtils;
import oms.mmc.util.Logger;
import oms.mmc.widget.SimpleDialog;

public abstract class FslpBasePayableActivity extends FslpBaseShareActivity {
    protected OrderManager orderManager = null;
    /**
     * Order type of the current purchase; showPayDialog and startPayment set it, and
     * payPendingOrder reuses it.
     */
    public int orderType;
    private String shopContent = null;
    MultiPayDialog payDialog;
    /**
     * Which item is being bought; it picks the name and remark rows in showPayFailureDialog.
     */
    public int selectedIndex;
    /**
     * When true, payPendingOrder starts one payment with the saved orderType and selectedIndex and
     * then clears the flag.
     */
    private boolean pendingPay = false;
    private ContentObserver orderObserver = null;
    /**
     * Total for buying all four items; 64 matches the non-gm fallback in showPayDialog, which
     * overwrites this before startPayment passes it to orderManager.pay.
     */
    private float allPrice = 64.0f;
    private List<MultiPayDialog.PayItem> payItems;
    private long lastInterTime = -1L;
    private boolean commentTimerRunning = false;
    /**
     * Millisecond timestamp from startCommentTimer; checkCommentTimer acts only on a positive
     * value and resets it to -1 after one check.
     */
    private long commentStartTime;
    private boolean commentEnabled = true;
    private boolean hasPaid = false;
    private Handler handler = new Handler();
    Dialog commentDialog;
    private Dialog pendingDialog;
    private Boolean commentPending  = false ;
    boolean needComment = false;
    /**
     * checkCommentTimer sets this after a long enough review visit; onBackPressed reads it to
     * offer the free direction dialog.
     */
    public  boolean freeFangweiUnlocked =  false;
    public int defaultMode = 1;

    SimpleDialog failureDialog;
    /**
     * Positions into itemPrices and gmItemPrices; the length of this array, four, sets how many
     * rows the pay dialog has.
     */
    public static final int[] itemIndexes = new int[]{0, 1, 2, 3};

    /**
     * Fallback price per item when no configured value is found; four items at 20 give the 64
     * non-gm total.
     */
    public static final float[] itemPrices = new float[]{20, 20, 20, 20};

    public static final float[] gmItemPrices = new float[]{30, 30, 30, 30};

    private boolean isOrderPayable(OrderMap order) {
        return order.getBoolean("OrderMap_key_order_payable");
    }


    /**
     * 根据订单编号，获取名字
     *
     * @param index 订单的编號
     */
    private String getItemName(int index) {
        String[] name = getResources().getStringArray(R.array.fslp_myorder_name);

        int arrIndex = 0;

        // Maps an order type to a row of fslp_myorder_name: 1, 2 and 5 give row 2; 3, 4 and 10
        // give row 3; 6–9 and 11–13 give row 4; 14 gives row 1; any other value, including 0 and
        // 15, stays at row 0.
        if (index == 1 || index == 2 || index == 5) {
            arrIndex = 2;
        } else if (index == 3 || index == 4 || index == 10) {
            arrIndex = 3;
        } else if (index == 6 || index == 7 || index == 8 || index == 9 || index == 11
                || index == 12 || index == 13) {
            arrIndex = 4;
        } else if (index == 14) {
            arrIndex = 1;
        }


        return name[arrIndex];
    }


    /**
     * Returns true as soon as any one of the four keys is true in the private "MMfile"
     * preferences; isFangweiUnlocked treats that as unlocking every index.
     */
    private boolean hasUnlockedAnyItem() {

        SharedPreferences preferences = getSharedPreferences("MMfile",
                Context.MODE_PRIVATE);


        String[] fslpPrefs = new String[]{"caiwei",
                "pocaiwei", "wenchang",
                "taohua"};

        for (String pref : fslpPrefs) {

            if (preferences.getBoolean(pref, false))
                return true;

        }


        return false;
    }


    private String getItemRemark(int index) {
        String[] name = getResources().getStringArray(R.array.fslp_myorder_beizhu);
        // The index is 1-based here: selectedIndex 1 reads row 0 of fslp_myorder_beizhu.
        return name[index - 1];
    }

    private void showPayFailureDialog() {

        // The dialog is created once and reused, but setContentView runs on every call, so views
        // and listeners are bound again each time.
        if (null == failureDialog) {
            failureDialog = new SimpleDialog(getActivityContext());

        }
        OrderMap order = getLastOrder();
        failureDialog.setContentView(R.layout.layout_zhaizhu_pay_dialog_failture);

        TextView fw = (TextView) failureDialog.findViewById(R.id.fslp_zhaizhu_pay_dialog_fangwei);
        TextView remark = (TextView) failureDialog.findViewById(R.id.fslp_zhaizhu_pay_dialog_beizhu);
        TextView date = (TextView) failureDialog.findViewById(R.id.fslp_zhaizhu_pay_dialog_date);
        TextView price = (TextView) failureDialog.findViewById(R.id.fslp_zhaizhu_pay_dialog_price);
        ImageView zhifubaoIg = (ImageView) failureDialog.findViewById(R.id.eightcharacters_alipay_iv);
        String version = getString(R.string.version);
        // For the "gm" build the first payment text is hidden, and the price below gets an HKD
        // suffix instead of 元.
        if (version.equals("gm")) {
            (failureDialog.findViewById(R.id.fslp_zhifu_text1)).setVisibility(View.GONE);

        }

        failureDialog.findViewById(R.id.eightcharacters_alipay_layout).setOnClickListener(new PlayerCompletionListener(this, zhifubaoIg));
        fw.setText(getItemName(selectedIndex));
        date.setText(DateFormatter.format(getActivityContext(), System.currentTimeMillis()));
        // The price is the checked total of the last pay dialog; with no pay dialog the price view
        // keeps its layout text.
        if (payDialog != null) {
            if (version.equals("gm")) {
                price.setText(payDialog.getCheckTotalMoney() + "HKD");
            } else {
                price.setText(payDialog.getCheckTotalMoney() + "元");
            }

        }
        remark.setText(getItemRemark(selectedIndex));
        Button button = (Button) failureDialog.findViewById(R.id.fslp_zhaizhu_pay_dialog_button);
        button.setOnClickListener(new ShareRunnable(this));
        Button back = (Button) failureDialog.findViewById(R.id.eightcharacters_back_bt);
        back.setOnClickListener(new ScoreLoader(this));
    }

    private void showCommentDialog(boolean showFirstDialog) {
        // Dismissing first keeps only one comment dialog on screen, since the field is overwritten
        // next.
        dismissCommentDialog();
        commentDialog = new Dialog(this, R.style.OMSMMCDialog);
        // true shows the success layout, false the failure layout.
        commentDialog.setContentView(showFirstDialog ? R.layout.layout_main_dialog_comment_success : R.layout.layout_main_dialog_comment_fail);
        commentDialog.setCancelable(false);
        commentDialog.setCanceledOnTouchOutside(false);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = commentDialog.getWindow().getAttributes();
        // The width is the screen width minus 29 dp in pixels, e.g. 1080 px minus 87 px at density
        // 3.
        lp.width = display.getWidth() - AppUtils.dipToPx(this, 29.0f);
        commentDialog.getWindow().setAttributes(lp);
        commentDialog.findViewById(R.id.fslp_main_dialog_comment_cancel2).setOnClickListener(new ProgressAnimator(this));
        commentDialog.setOnDismissListener(new ItemViewHolder(this, showFirstDialog));
        // Any exception from show is caught and ignored, and the dialog simply stays unshown.
        try {
            commentDialog.show();
        } catch (Exception e) {

        }
    }

    private void handleComment() {
        // Only the first review counts; once checkCommentTimer clears the first-comment flag, this
        // method returns at once.
        boolean isFirstComment = CommentPrefs.isFirstComment(getApplicationContext());
        CommentPrefs.getCommentCount(getApplicationContext());
        Log.e("test", "doComment() isFirstComment: " + isFirstComment);
        if (!isFirstComment) {
            return;
        }
        // With the timer running the stay is judged; otherwise only the interval since
        // lastInterTime is logged.
        if (commentTimerRunning) {
            checkCommentTimer();
        } else {
            Log.e("test", "doComment() interTime:" + (System.currentTimeMillis() - lastInterTime));
        }
    }


    /**
     * The trip starts only while the first-comment flag is set, and the start time is stored
     * before going to the market so that the return can be measured.
     */
    private void startCommentTimer() {
        boolean isFirstComment = CommentPrefs.isFirstComment(getApplicationContext());
        if (isFirstComment) {
            commentStartTime = System.currentTimeMillis();
            commentTimerRunning = true;
            AppUtils.goToMarket(this);
        }
    }

    // 离开去评论满20秒才算评论成功
    private void checkCommentTimer() {
        // A value of -1 or 0 means no trip is in progress, so nothing happens.
        if (commentStartTime > 0) {
            // Cleared first so that a short stay passes false to showCommentDialog.
            freeFangweiUnlocked = false;
            // Example: leaving at t and returning at t+25 s meets the 20 000 ms limit; returning
            // at t+12 s does not.
            if (System.currentTimeMillis() - commentStartTime >= 20 * 1000) {
                freeFangweiUnlocked = true;
                // These preference updates mark the reward as used, so later handleComment calls
                // return early.
                CommentPrefs.setFirstComment(this, false);
                CommentPrefs.setNeedComment(this, true);
                CommentPrefs.setCommentCount(this, 1);
                // Resetting both the time and the flag means each trip is checked only once.
                commentStartTime = -1;
                commentTimerRunning = false;

                showFreeFangweiDialog();
            } else {
                commentStartTime = -1;
                commentTimerRunning = false;
                // The flag is always false here, so the failure layout is shown.
                showCommentDialog(freeFangweiUnlocked);
            }
        }
    }

    private void dismissCommentDialog() {
        if (commentDialog != null && commentDialog.isShowing()) {
            try {
                commentDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    private void dismissPendingDialog() {
        if (pendingDialog != null && pendingDialog.isShowing()) {
            try {
                pendingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    void showFreeFangweiDialog() {

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Nothing is shown unless CommentPrefs says the free direction is still available; the
        // confirm listener also receives the default preferences.
        boolean isFree = CommentPrefs.isFreeFangweiAvailable(this);
        if (isFree) {
            SimpleDialog dialog = new SimpleDialog(this);
            dialog.setContentView(R.layout.layout_freefw_dialog2);
            dialog.findViewById(R.id.fslp_free_fangwei_confirm).setOnClickListener(new FreeFangweiConfirmListener(this, pref, dialog));
            dialog.findViewById(R.id.fslp_free_fangwei_cancel).setOnClickListener(new FreeFangweiCancelListener(this, dialog));
            dialog.show();
        }
    }

    // 按四个方位的购买组合返回对应的编号
    protected int getPayTypeCode(Boolean[] isPay) {
        // Starts at 15, so any pattern not matched below, including all four false, returns the
        // same code as all four true.
        int payTypeCode = 15;
        Logger.log("------------", "01-" + isPay[0] + "-01-" + isPay[1] + "-02-" + isPay[2] + "-03-" + isPay[3]);
        // One direction gives codes 1–4, pairs give 5–10 and triples give 11–14; e.g. {true,
        // false, true, false} gives 6 and {false, true, true, true} gives 14. Each element is
        // unboxed, so a null entry throws NullPointerException.
        if ((isPay[0]) && (!isPay[1]) && (!isPay[2]) && (!isPay[3])) {
            payTypeCode = 1;
        } else if ((isPay[1]) && (!isPay[0]) && (!isPay[2]) && (!isPay[3])) {
            payTypeCode = 2;
        } else if ((isPay[2]) && (!isPay[0]) && (!isPay[1]) && (!isPay[3])) {
            payTypeCode = 3;
        } else if ((isPay[3]) && (!isPay[0]) && (!isPay[1]) && (!isPay[2])) {
            payTypeCode = 4;
        } else if ((isPay[0]) && (isPay[1]) && (!isPay[2]) && (!isPay[3])) {
            payTypeCode = 5;
        } else if ((isPay[0]) && (isPay[2]) && (!isPay[1]) && (!isPay[3])) {
            payTypeCode = 6;
        } else if ((isPay[0]) && (isPay[3]) && (!isPay[1]) && (!isPay[2])) {
            payTypeCode = 7;
        } else if ((isPay[1]) && (isPay[2]) && (!isPay[0]) && (!isPay[3])) {
            payTypeCode = 8;
        } else if ((isPay[1]) && (isPay[3]) && (!isPay[0]) && (!isPay[2])) {
            payTypeCode = 9;
        } else if ((isPay[2]) && (isPay[3]) && (!isPay[0]) && (!isPay[1])) {
            payTypeCode = 10;
        } else if ((isPay[0]) && (isPay[1]) && (isPay[2]) && (!isPay[3])) {
            payTypeCode = 11;
        } else if ((isPay[0]) && (isPay[1]) && (isPay[3]) && (!isPay[2])) {
            payTypeCode = 12;
        } else if ((isPay[0]) && (isPay[2]) && (isPay[3]) && (!isPay[1])) {
            payTypeCode = 13;
        } else if ((isPay[1]) && (isPay[2]) && (isPay[3]) && (!isPay[0])) {
            payTypeCode = 14;
        } else if ((isPay[0]) && (isPay[1]) && (isPay[2]) && (isPay[3])) {
            payTypeCode = 15;
        }
        return payTypeCode;
    }

    /**
     * Subclasses override this to supply payment parameters; this base version only shows a pay
     * tip and returns null.
     */
    protected PaymentParams buildPaymentParams(PaymentParams params) {
        DialogUtils.showPayTip(this);
        return null;
    }

    protected OrderMap getLastOrder() {
        // The last order id is cached on the application under "order_lastid", with "" when none
        // has been set.
        Logger.log("test1", "------+" + getFslpApplication().getCachedValueOrDefault("order_lastid", ""));
        return OrderHelper.getOrder(this, getFslpApplication().getCachedValueOrDefault("order_lastid", ""));
    }

    protected void startPayment(int orderType, Context context, int index, int isHiddenDialog) {
        OrderMap order = getLastOrder();
        // With no last order, nothing is recorded or paid.
        if (order != null) {
            this.orderType = orderType;
            selectedIndex = index;
            // An existing note and item are kept; only an empty note gets the item name, and only
            // the -1 default item gets orderType.
            if (TextUtils.isEmpty(order.getString("OrderMap_key_order_note", ""))) {
                order.putString("OrderMap_key_order_note", getItemName(this.orderType));
            }
            if (order.getInt("OrderMap_key_order_item", -1) == -1) {
                order.putInt("OrderMap_key_order_item", orderType);
            }
            // The time and the pay flag are written on every attempt, and the order is stored
            // through OrderRecorder before payment begins.
            order.putLong("OrderMap_key_order_time", System.currentTimeMillis());
            order.putBoolean("OrderMap_key_order_pay_order", true);
            getActivityContext().getContentResolver();
            OrderRecorder.record(this, order);
            PaymentParams params = buildPaymentParams(new PaymentParams());
            // A shopContent from the hook wins; the one saved by showPayDialog is used only when
            // the hook leaves it empty.
            if ((TextUtils.isEmpty(params.shopContent)) && (!TextUtils.isEmpty(this.shopContent))) {
                params.shopContent = this.shopContent;
            }
            // allPrice comes from the last showPayDialog call, or is 64 if that never ran.
            orderManager.pay(params, this.allPrice, orderType, context, order, index, isHiddenDialog);
        }
    }

    protected void onPayEvent(String orderType) {
        DialogUtils.showPayEventTip(this);

    }

    protected void showPayDialog(String shopContent, int orderType) {
        // startPayment and payPendingOrder read these fields later.
        this.shopContent = shopContent;
        this.orderType = orderType;
        // A new dialog and item list are built on every call, so prices and paid states are read
        // again each time.
        if (this.payDialog != null) {
            this.payDialog = null;
        }
        if (this.payItems != null) {
            this.payItems = null;
        }
        this.payDialog = new MultiPayDialog(getActivityContext(), R.style.fslp_Zhizhufenxi_Dialog, new GuideClickListener(this));
        this.payDialog.setCanceledOnTouchOutside(false);
        this.payDialog.setTitle(R.string.fslp_pay_text1);
        this.payDialog.setMessage(R.string.fslp_pay_text2);

        String[] title = getResources().getStringArray(R.array.fslp_fangwei_buy_title);
        if (this.payItems == null) {
            this.payItems = new ArrayList<>();
            for (int i = 0; i < itemIndexes.length; i++) {
                int index = itemIndexes[i];
                float money = 0;
                // The item price comes from the string returned for fslp_buy_item_gm or
                // fslp_buy_item; an empty string falls back to the table, and any other value is
                // parsed as an integer, so a non-integer string throws NumberFormatException.
                String version = getString(R.string.version);
                if (version.equals("gm")) {
                    String str = com.umeng.analytics.b.e(getActivityContext(),
                            "fslp_buy_item_gm");
                    if (str.equals("")) {
                        money = gmItemPrices[index];
                    } else {
                        money = Integer.valueOf(str);
                    }
                } else {
                    String str = com.umeng.analytics.b.e(getActivityContext(),
                            "fslp_buy_item");
                    if (str.equals("")) {
                        money = itemPrices[index];
                    } else {
                        money = Integer.valueOf(str);
                    }
                }

                Logger.d("pay", "money:" + money);
                // The paid state for row i reads fangwei01 to fangwei04 from the last order; with
                // no order every row is unpaid.
                OrderMap order = getLastOrder();
                boolean isPaid = false;
                if (order != null && (i == 0)) {
                    isPaid = order.getBoolean("OrderMap_key_order_fangwei01",
                            false);
                } else if (order != null && (i == 1)) {
                    isPaid = order.getBoolean("OrderMap_key_order_fangwei02",
                            false);
                } else if (order != null && (i == 2)) {
                    isPaid = order.getBoolean("OrderMap_key_order_fangwei03",
                            false);
                } else if (order != null && (i == 3)) {
                    isPaid = order.getBoolean("OrderMap_key_order_fangwei04",
                            false);
                }
                // title must hold at least four entries, one for each row.
                MultiPayDialog.PayItem item = new MultiPayDialog.PayItem(title[i], money, isPaid, 0);
                this.payItems.add(item);
            }
        }
        this.payDialog.setLockImageDrawable(getResources().getDrawable(R.drawable.fslp_fangwei_plug_pay_lock),
                getResources().getDrawable(R.drawable.fslp_fangwei_plug_pay_unlock));
        this.payDialog.setDatas(this.payItems);

        // The total follows the same rule: when the value is empty it is 96 for gm and 64
        // otherwise, and the non-gm default equals four items at 20.
        float all = 0;
        String version = getString(R.string.version);
        if (version.equals("gm")) {
            String str = com.umeng.analytics.b.e(getActivityContext(), "fslp_bug_all_gm");
            if (str.equals("")) {
                all = 96f;
            } else {
                all = Integer.valueOf(str);
            }

        } else {
            String str = com.umeng.analytics.b.e(getActivityContext(), "fslp_bug_all");
            if (str.equals("")) {
                all = 64f;
            } else {
                all = Integer.valueOf(str);
            }
        }
        // Stored so that the next startPayment charges this total.
        this.allPrice = all;
        Logger.d("pay", "allmoney:" + all);
        String buttonStr;
        String taoStr;
        // Logged-in users see a plain pay button and no item text; everyone else gets the resource
        // strings.
        if (getFslpApplication().isLoggedIn()) {
            buttonStr = "去支付";
            taoStr = "";
        } else {
            buttonStr = getResources().getString(R.string.fslp_pay_dialog_confirm_text);
            taoStr = getResources().getString(R.string.fslp_pay_dialog_item_text);
        }

        this.payDialog.setPayAllMoney(all);
        this.payDialog.setConfirmButtonFormatString(buttonStr);
        this.payDialog.setPayItemFormatString(taoStr);
        this.payDialog.setOnPayConfirmListener(new PayButtonListener(this));
        this.payDialog.show();
    }


    protected void onPayEventWithExtra(String event, String extra) {
        DialogUtils.showPayExtraTip(this);
    }

    protected void payPendingOrder(boolean onOrderCompleted) {
        // Runs at most once per time the flag is set, because clearing it stops a repeat on the
        // next call; the payment uses the application context rather than this activity.
        if (this.pendingPay) {
            startPayment(this.orderType, getApplicationContext(),
                    selectedIndex, 0);
            Logger.log("item----------->", "" + this.orderType);
            this.pendingPay = false;

        }
    }

    protected boolean isFangweiUnlocked(int index) {
        // An unlock in the preferences opens every index.
        if (hasUnlockedAnyItem()) {
            return true;
        } else {
            OrderMap order = getLastOrder();
            if (order != null) {
                // New-person orders check the per-index flags unless all were bought; any other
                // order answers with its payable flag.
                boolean isNewPerson = order.getBoolean("OrderMap_key_order_new_person", false);
                if (isNewPerson) {
                    boolean isAllFwBuy = order.getBoolean("OrderMap_key_order_all_fw_buy", false);
                    if (isAllFwBuy) {
                        return true;
                    } else {
                        // Indexes pair with flags: 0 and 3 with fangwei01, 1 and 2 with fangwei02,
                        // 5 and 6 with fangwei03, 4 and 7 with fangwei04, 8 with zhaizhu_fenxi;
                        // any other index, or no last order, gives false.
                        if (index == 0 || index == 3) {
                            return order.getBoolean("OrderMap_key_order_fangwei01", false);
                        } else if (index == 1 || index == 2) {
                            return order.getBoolean(
                                    "OrderMap_key_order_fangwei02", false);
                        } else if (index == 5 || index == 6) {
                            return order.getBoolean(
                                    "OrderMap_key_order_fangwei03", false);
                        } else if (index == 4 || index == 7) {
                            return order.getBoolean(
                                    "OrderMap_key_order_fangwei04", false);
                        } else if (index == 8) {
                            return order.getBoolean(
                                    "OrderMap_key_order_zhaizhu_fenxi", false);
                        }
                    }
                } else {
                    return isOrderPayable(order);

                }
            }
        }
        return false;
    }

    @Override
    protected void onBackButtonClick(View v) {
        // Sends the top-left button to this class's onBackPressed, which does not call
        // onBackButtonClick, so the parent's back-to-button routing cannot loop.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to orderManager after the superclass has handled them.
        this.orderManager.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean isFree = CommentPrefs.isFreeFangweiAvailable(this);
        // The free-direction dialog needs both the stored availability and this session's unlock;
        // otherwise back just finishes the activity.
        if (isFree && freeFangweiUnlocked) {
            SimpleDialog dialog = new SimpleDialog(getActivityContext());
            dialog.setContentView(R.layout.layout_freefw_dialog2);
            dialog.findViewById(R.id.fslp_free_fangwei_confirm).setOnClickListener(new BackFreeFangweiConfirmListener(this, dialog));
            dialog.findViewById(R.id.fslp_free_fangwei_cancel).setOnClickListener(new BackFreeFangweiCancelListener(this, dialog));
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getActivityContext();
        // The manager comes from the application config and is cast to OrderManager; init gets the
        // saved state, and release in onDestroy ends its use.
        orderManager = ((OrderManager) MMCApplication.getAppConfig(context).getOrderManager(context));
        orderManager.init(savedInstanceState);
        orderManager.setCallback(new OrderCallbackListener(this));
        // The observer is created here but registered in onResume and unregistered in onPause, so
        // it watches order changes only while the screen is in front.
        orderObserver = new OrderContentObserver(this, new Handler());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orderManager.release();
    }

    @Override
    protected void onPause() {
        ContentResolver resolver = getContentResolver();
        // Unregistering here pairs with the registration in onResume, so each resume adds exactly
        // one registration.
        resolver.unregisterContentObserver(orderObserver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ContentResolver resolver = getContentResolver();
        // Passing true also reports changes to URIs below OrderHelper.CONTENT_URI.
        resolver.registerContentObserver(OrderHelper.CONTENT_URI, true,
                orderObserver);
        super.onResume();
        // The review check runs after super.onResume, and only when one of these flags is set.
        if(commentPending|| needComment){
            handleComment();
        }
    }

    /** Pays for the directions: free or already paid, the reading of the door's position opens; otherwise the pay dialog. */
    protected void redirectToPayment(boolean free) {
        redirectToPayment(free, false);
    }

    protected void redirectToPayment(boolean free, boolean paid) {
        OrderMap order = getLastOrder();
        // A last order is needed even when the reading is free or paid; without one the pay dialog
        // opens.
        if ((free || paid) && order != null) {
            // The stored degree, 0 by default, gives both the house type and the facing that pick
            // the direction.
            float degree = order.getFloat("OrderMap_key_order_deg", 0f);
            NavigationUtils.openGuaAnalysis(this, DirectionUtils.getFangWei(DirectionUtils.getBaZhai(degree),
                    DirectionUtils.getFangXiang(degree)), degree, free, null);
        } else {
            // Type 15 is the code getPayTypeCode returns for all four directions, and it selects
            // row 0 in getItemName.
            showPayDialog(getString(R.string.fslp_title_fengshui), 15);
        }
    }
}
