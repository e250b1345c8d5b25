/*
 * Base activity that runs a paid-unlock flow. showPayDialog builds a multi-item purchase dialog,
 * with prices taken from stored overrides or built-in defaults. The confirmed selection becomes a
 * combination index, and payForItem passes subclass-built PaymentParams to the FengShuiPayManager
 * created in onCreate. On success, the payment callback stores orderId, builds FengShuiRecordModel
 * records and uploads them behind a loading dialog; a successful upload then refreshes the local
 * record database with retry and tip dialogs. A failed upload falls back to reUnloadOrder, and
 * subclasses supply the params builders and may hook onPayFailed and onRecordSaved.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.core.CommonData;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.order.FengShuiPayManager;
import com.velviria.fengshui.pass.module.order.PaymentParams;
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.fengshui.pass.order.record.FengShuiRecordUploader;
import com.velviria.fengshui.pass.order.request.DataCallback;
import com.velviria.fengshui.pass.order.request.FengShuiRequests;
import com.velviria.fengshui.pass.listener.PaymentCallback;
import com.velviria.fengshui.pass.ui.dialog.FslpCommTipDialog;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.ui.dialog.MultiPayDialog;
import com.velviria.fengshui.pass.utils.AppDataPrefs;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.OrderManager;
import com.velviria.fengshui.pass.utils.SpUtils;
import com.velviria.huangli.util.TongjiUtils;
import com.velviria.talvavan.login.core.LoginManager;
import com.umeng.analytics.MobclickAgent;

import app.calrovel.QiyuLauncher;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.config.ConfigManager;
import oms.mmc.fortunetelling.independent.elrevan.util.ElrevanUtil;
import oms.mmc.pay.callback.ResultCallback;
import oms.mmc.util.DataStore;
import oms.mmc.widget.BaseDialog;

import org.json.JSONObject;

public class FslpBasePayableActivity extends FslpBaseShareActivity {

    /**
     * Default per-row prices for the non-GM build, indexed like the isUserPay flags and the
     * fslp_fangwei_buy_title titles; used only when no stored fslp_buy_item override exists.
     */
    public static final float PAY_MONEY_CN[] = {20, 20, 20, 20};
    /**
     * Default per-row prices for the GM build, when getApplicationF().isGm() is true and
     * fslp_buy_item_gm is empty.
     */
    public static final float PAY_MONEY_GM[] = {30, 30, 30, 30};
    /**
     * Created in onCreate, so payForItem and onActivityResult must not run before super.onCreate
     * has finished here.
     */
    protected FengShuiPayManager payManager = null;
    /**
     * Subject text from the last showPayDialog call; payForItem falls back to it when the subclass
     * leaves shopContent empty.
     */
    private String pendingShopContent = null;
    /**
     * Order id from the latest successful payment callback, later handed to onRecordSaved once the
     * upload succeeds.
     */
    protected String orderId = null;
    /**
     * Combination code 1..15 from getBuyItemIndex, mirrored into the static ElrevanUtil.buyItem so
     * saveBuyRecord can recover it when this field is still 0.
     */
    public int mBuyItem;
    /**
     * Read by onBackPressed: only when this and the stored FangWei flag are both true does leaving
     * ask for confirmation. This class only reads it.
     */
    public boolean isSuccess = false;
    /**
     * Only index 1 is written here, set to true by the detailed onSuccess payment callback.
     */
    protected boolean[] paySuccessFlags = new boolean[]{false, false};
    /**
     * Kept in a field so the retry paths inside the callback can pass the very same callback back
     * to updateRecordDatabase.
     */
    private DataCallback<List<FengShuiRecordModel>> recordCallback;
    /**
     * Counts database-refresh failures for the retry flow in uploadRecord. It is reset to 0 only
     * after reaching 3 and the user acting on the service tip; a success does not reset it.
     */
    private int retryCount;

    @Override
    protected ShareTask.ShareParams createShareParams(ShareTask.ShareParams shareParams) {
        // Returning null makes FslpBaseShareActivity.share stop before creating a ShareTask, so
        // the share button does nothing unless a subclass overrides this.
        return null;
    }

    /**
     * Maps four selection flags to a combination code. Single items give 1-4, and pairs give 5-10
     * in the order (0,1),(0,2),(0,3),(1,2),(1,3),(2,3). Triples give 11-14, lacking item 3, 2, 1
     * and 0 in turn, and all four give 15. For example {true,false,true,false} matches the (0,2)
     * pair and returns 6. The array needs at least four non-null entries, since a null Boolean
     * throws on unboxing.
     */
    protected int getBuyItemIndex(Boolean[] isSelect) {
        int index;
        if (isSelect[0] && !isSelect[1] && !isSelect[2] && !isSelect[3]) {
            index = 1;
        } else if (isSelect[1] && !isSelect[0] && !isSelect[2] && !isSelect[3]) {
            index = 2;
        } else if (isSelect[2] && !isSelect[0] && !isSelect[1] && !isSelect[3]) {
            index = 3;
        } else if (isSelect[3] && !isSelect[0] && !isSelect[1] && !isSelect[2]) {
            index = 4;
        } else if (isSelect[0] && isSelect[1] && !isSelect[2] && !isSelect[3]) {
            index = 5;
        } else if (isSelect[0] && isSelect[2] && !isSelect[1] && !isSelect[3]) {
            index = 6;
        } else if (isSelect[0] && isSelect[3] && !isSelect[1] && !isSelect[2]) {
            index = 7;
        } else if (isSelect[1] && isSelect[2] && !isSelect[0] && !isSelect[3]) {
            index = 8;
        } else if (isSelect[1] && isSelect[3] && !isSelect[0] && !isSelect[2]) {
            index = 9;
        } else if (isSelect[2] && isSelect[3] && !isSelect[0] && !isSelect[1]) {
            index = 10;
        } else if (isSelect[0] && isSelect[1] && isSelect[2] && !isSelect[3]) {
            index = 11;
        } else if (isSelect[0] && isSelect[1] && isSelect[3] && !isSelect[2]) {
            index = 12;
        } else if (isSelect[0] && isSelect[2] && isSelect[3] && !isSelect[1]) {
            index = 13;
        } else if (isSelect[1] && isSelect[2] && isSelect[3] && !isSelect[0]) {
            index = 14;
        } else if (isSelect[0] && isSelect[1] && isSelect[2] && isSelect[3]) {
            index = 15;
        } else {
            // The only combination not matched above is none selected, which also yields 15.
            index = 15;
        }
        return index;
    }

    /**
     * Shows the purchase dialog for a direction. Each row's bought state comes from
     * PayPermissions.getPays(fangXiang), and each price comes from a stored override or the
     * default table. money and fw go to the dialog unchanged, and a null fw hides its look button.
     */
    protected void showPayDialog(final CommonData.FangXiang fangXiang, final String subjectContent, float money, String fw) {
        PayPermissions permissions = new PayPermissions(getApplicationContext());
        final boolean[] isUserPay = permissions.getPays(fangXiang);
        // Saved before the dialog opens so payForItem can still use it after the user confirms.
        pendingShopContent = subjectContent;
        // The per-index callback does nothing; purchases go through the confirm listener set
        // further down.
        final MultiPayDialog payDialog = new MultiPayDialog(getActivity(), R.style.fslp_Zhizhufenxi_Dialog, new MultiPayDialog.PayCallback() {

            @Override
            public void callback(int index) {

            }
        });
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setTitle(R.string.fslp_pay_text1);
        payDialog.setMessage(R.string.fslp_pay_text2);
        if (fw == null) {
            payDialog.setLookBtn(false);
        } else {
            payDialog.setLookBtn(true);
        }
        String[] titles = getResources().getStringArray(R.array.fslp_fangwei_buy_title);
        List<MultiPayDialog.PayItem> datas = new ArrayList<MultiPayDialog.PayItem>();
        // One row per permission flag, so the title array and both default price arrays need at
        // least as many entries as isUserPay.
        for (int i = 0; i < isUserPay.length; i++) {
            float price;
            if (getApplicationF().isGm()) {
                // A stored override applies to every row alike: a stored "25" makes all rows cost
                // 25.0. The string must parse as an integer, or Integer.valueOf throws.
                String str = DataStore.getData(getActivity(), "fslp_buy_item_gm");
                if (str.equals("")) {
                    price = PAY_MONEY_GM[i];
                } else {
                    price = Integer.valueOf(str);
                }
            } else {
                String str = DataStore.getData(getActivity(), "fslp_buy_item");
                if (str.equals("")) {
                    price = PAY_MONEY_CN[i];
                } else {
                    price = Integer.valueOf(str);
                }
            }
            boolean isBuy = isUserPay[i];
            datas.add(new MultiPayDialog.PayItem(titles[i], price, isBuy, 0));
        }
        payDialog.setLockImageDrawable(getResources().getDrawable(R.drawable.fslp_dinzuoxiang_lock),
                getResources().getDrawable(R.drawable.fslp_dinzuoxiang_unlock));
        payDialog.setDatas(datas);
        payDialog.setCurrentDress(money);
        payDialog.setCurrentFw(fw);
        float buyMoney;
        // The buy-all price defaults to 90 for GM or 64 otherwise, and is replaced by the stored
        // fslp_bug_all_gm or fslp_bug_all value when that is non-empty.
        if (getApplicationF().isGm()) {
            buyMoney = 90;
            String str = DataStore.getData(getActivity(), "fslp_bug_all_gm");
            if (!TextUtils.isEmpty(str))
                buyMoney = Integer.valueOf(str);
        } else {
            buyMoney = 64;
            String str = DataStore.getData(getActivity(), "fslp_bug_all");
            if (!TextUtils.isEmpty(str))
                buyMoney = Integer.valueOf(str);
        }
        String str1 = "";
        if (getApplicationF().isGm())
            str1 = "去支付";
        else
            str1 = getResources().getString(R.string.fslp_pay_dialog_confirm_text);
        // The item format string stays empty for the GM build.
        String str2 = "";
        if (!getApplicationF().isGm())
            str2 = getResources().getString(R.string.fslp_pay_dialog_item_text);
        payDialog.setPayAllMoney(buyMoney);
        payDialog.setConfirmButtonFormatString(str1);
        payDialog.setPayItemFormatString(str2);
        payDialog.setOnPayConfirmListener(new MultiPayDialog.ConfirmListener() {

            @Override
            public void onConfirm(List<MultiPayDialog.PayItem> payItems) {
                if (payItems.isEmpty()) { // 如果什么都不选，直接退出
                    return;
                }
                // The code is recomputed from the dialog's own selection flags, not from payItems.
                mBuyItem = getBuyItemIndex(payDialog.getBuyItem());
                // Only the all-items code and the four single-item codes log an analytics event;
                // pair and triple codes log none.
                if (mBuyItem == 15) {
                    MobclickAgent.onEvent(getApplicationContext(), "tiaozhuan_zhifu");
                } else if (mBuyItem == 1) {
                    MobclickAgent.onEvent(getApplicationContext(), "tiaozhuan_wenchangcaiwei");
                } else if (mBuyItem == 2) {
                    MobclickAgent.onEvent(getApplicationContext(), "tiaozhuan_taohuajiankang");
                } else if (mBuyItem == 3) {
                    MobclickAgent.onEvent(getApplicationContext(), "tiaozhuan_hunbianxiaoren");
                } else if (mBuyItem == 4) {
                    MobclickAgent.onEvent(getApplicationContext(), "tiaozhuan_huohaipocai");
                }
                payForItem(mBuyItem);
            }
        });
        payDialog.show();
    }

    /**
     * Stores the index both in mBuyItem and in the static ElrevanUtil.buyItem, then asks the
     * subclass for PaymentParams. A missing shopContent is filled from pendingShopContent, and a
     * missing shopName from shopContent. buildPaymentParams must be overridden to return a
     * non-null object, because its fields are read directly.
     */
    protected void payForItem(final int index) {
        mBuyItem = index;
        ElrevanUtil.buyItem = mBuyItem;
        PaymentParams paymentParams = buildPaymentParams(new PaymentParams());
        if (TextUtils.isEmpty(paymentParams.shopContent) && !TextUtils.isEmpty(pendingShopContent)) {
            paymentParams.shopContent = pendingShopContent;
        }
        if (TextUtils.isEmpty(paymentParams.shopName)) {
            paymentParams.shopName = paymentParams.shopContent;
        }
        payManager.pay(this, paymentParams, 0, index);
    }

    /**
     * Hook called from the payment onFail callback before the failure event is logged; empty here.
     */
    protected void onPayFailed() {
    }


    /**
     * 保存子类中的购买产品购买记录
     */
    private void saveBuyRecord(String shopContent, int type, String name, int flag) {
        // Falls back to the static copy when this instance's field is 0, then clears the static so
        // a later save cannot reuse a stale selection.
        if (mBuyItem == 0) {
            mBuyItem = ElrevanUtil.buyItem;
        }
        List<FengShuiRecordModel> record = FengShuiOrderHelper.getSubjectContent(mBuyItem, shopContent, type, "", name);
        ElrevanUtil.buyItem = 0;
        uploadRecord(record, flag);
    }

    /**
     * 子类中，订单保存成功后，进行调用
     *
     * @param orderId 支付成功返回的订单id
     */
    protected void onRecordSaved(String orderId) {
    }

    /**
     * 购买成功；联网保存购买记录
     */
    private void uploadRecord(final List<FengShuiRecordModel> record, int i) {
        if (record != null) {
            Gson mapper = new Gson();
        }
        // The loading dialog stays up through the upload and the following database refresh; each
        // terminal branch dismisses it.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setContentText(getString(R.string.fslp_record_saving));
        loadingDialog.show();
        FengShuiRecordUploader.uploadSinglePayedRecord(getApplicationContext(), record, new ResultCallback<Boolean>() {
            @Override
            public void onCallBack(Boolean aBoolean) {
                Gson mapper = new Gson();
                // A true result means the records were stored remotely; false shows an error toast
                // and goes to reUnloadOrder.
                if (aBoolean == true) {
                    String s = "内容：" + mapper.toJson(record);
                    // The toast depends on the first record's extend info: a deg other than -1 or
                    // 0 shows fslp_shijing_toast_text1, otherwise a generic saved message. record
                    // must be non-empty because get(0) is read.
                    if ((record.get(0).getExtendInfo() != null && record.get(0).getExtendInfo().getDeg() != -1 && record.get(0).getExtendInfo().getDeg() != 0)) {
                        Toast.makeText(getApplicationContext(), R.string.fslp_shijing_toast_text1, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "保存成功，请到我的订单中查看", Toast.LENGTH_LONG).show();
                    }
                    // Runs before the local database refresh starts, with the order id stored by
                    // the last payment callback.
                    onRecordSaved(orderId);
                    recordCallback = new DataCallback<List<FengShuiRecordModel>>() {
                        @Override
                        public void onEmpty() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFail() {
                            // First failure: retry once after 1500 ms and hide the loading dialog
                            // meanwhile. The retry reports back to this same callback.
                            if (++retryCount == 1) {
                                postDelayedOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FengShuiOrderHelper.updateRecordDatabase(getApplicationContext(), recordCallback);
                                        if (loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                    }
                                }, 1500);
                            } else {
                                // 再次尝试保存失败；提示在网络不稳定的情况下，“您可以重试保存信息，也可以通过客服进行处理”【取消】【重试/处理】
                                FslpCommTipDialog tipDialog = new FslpCommTipDialog(FslpBasePayableActivity.this);
                                // A count of 2 shows the retry tip, and 3 or more shows the
                                // service tip.
                                tipDialog.setTipType(retryCount == 2 ? "tipRetry" : "tipService");
                                tipDialog.setOnTipCallBackListener(new FslpCommTipDialog.TipCallBackListener() {
                                    @Override
                                    public void onCancel() {
                                        // Cancelling the service tip resets the count, so the next
                                        // failure starts over with the delayed retry (0 becomes
                                        // 1).
                                        if (retryCount >= 3) {
                                            retryCount = 0;
                                        }
                                    }

                                    @Override
                                    public void onSure() {
                                        // Retry tip: reshow loading and refresh again; another
                                        // failure raises the count to 3 and leads to the service
                                        // tip.
                                        if (retryCount == 2) {
                                            loadingDialog.show();
                                            FengShuiOrderHelper.updateRecordDatabase(getApplicationContext(), recordCallback);
                                        } else {
                                            // Service tip: opens customer service with the
                                            // logged-in user's info, then resets the count once it
                                            // has reached 3.
                                            QiyuLauncher.goQiYu(getActivity(), LoginManager.getMsgHandler().getUserInFo(), 34159L);
                                            if (retryCount >= 3) {
                                                retryCount = 0;
                                            }
                                        }
                                    }
                                });
                                tipDialog.show();
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onSuccess(List<FengShuiRecordModel> list) {
                            // Writes the returned list into the local database before hiding the
                            // loading dialog.
                            FengShuiOrderHelper.updateRecordDatabase(getApplicationContext(), list);
                            loadingDialog.dismiss();
                        }
                    };
                    FengShuiOrderHelper.updateRecordDatabase(getApplicationContext(), recordCallback);
                } else {
                    FslpUtils.showToast(R.string.fslp_shijing_toast_text2, getActivity());
                    loadingDialog.dismiss();
                    // Whether the user sees any recovery prompt depends on the remote
                    // open_recover_order switch.
                    reUnloadOrder(record, this);
                }
            }
        });
    }

    @Override
    protected void onTopLeftClick(View v) {
        // onBackPressed is overridden below and does not call onTopLeftClick, so this avoids
        // looping through FslpBaseTitleActivity.onBackPressed.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pay manager and its callback exist only after this point, so subclasses must call
        // super.onCreate before paying.
        payManager = new FengShuiPayManager();
        payManager.setPayCallBack(new PaymentCallback() {
            @Override
            public void onSuccess(String shopName, String orderId, String shopDetail, int buyItem) {
                FslpBasePayableActivity.this.orderId = orderId;
                paySuccessFlags[1] = true;
                MobclickAgent.onEvent(getActivity(), "付款详情", "支付成功");
                // 保存购买记录
                saveBuyRecord(shopDetail, buyItem, shopName, 0);
                // A spLoginPay flag is stored when there is no logged-in user id at payment time.
                if (TextUtils.isEmpty(LoginManager.getMsgHandler().getUserId())) {
                    SpUtils.putBoolean(getApplicationContext(), "spLoginPay", true);
                }
            }

            @Override
            public void onSuccess(String shopName, final String orderId) {
                FslpBasePayableActivity.this.orderId = orderId;
                if (TextUtils.isEmpty(LoginManager.getMsgHandler().getUserId())) {
                    SpUtils.putBoolean(getApplicationContext(), "spLoginPay", true);
                }
                List<FengShuiRecordModel> record = FengShuiOrderHelper.
                        getSubjectContent("", shopName);
                uploadRecord(record, 1);
            }

            @Override
            public void onFail() {
                onPayFailed();
                MobclickAgent.onEvent(getActivity(), "付款详情", "支付失败");
            }

            @Override
            public void getClassName() {
            }

            @Override
            public PaymentParams getPayment(int buyItem) {
                PaymentParams paymentParams = new PaymentParams();
                return buildPaymentParamsForItem(paymentParams, buyItem);
            }
        });
    }

    /**
     * 用于补充支付界面的一些属性；
     *
     * @return PaymentParams
     */
    protected PaymentParams buildPaymentParams(PaymentParams paymentParams) {
        // The base version returns null, so subclasses must override this; payForItem reads the
        // result's fields without a null check.
        return null;
    }

    /**
     * 用于补充支付界面的一些属性；
     *
     * @return PaymentParams
     */
    protected PaymentParams buildPaymentParamsForItem(PaymentParams paymentParams, int buyItem) {
        // The base version returns null, and getPayment passes that result straight to the pay
        // manager.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the pay manager, which exists only once onCreate has
        // run.
        payManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static item index so a later activity does not pick up this one's selection
        // in saveBuyRecord.
        ElrevanUtil.buyItem = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Finishes at once unless both the stored FangWei flag and isSuccess are true; in that
        // case a dialog asks before leaving.
        if (!AppDataPrefs.getFangWei(getActivity()) || !isSuccess) {
            finish();
        } else {
            BaseDialog dialog = new BaseDialog(getActivity());
            dialog.setContentView(R.layout.layout_freefw_dialog2);
            dialog.findViewById(R.id.fslp_free_fangwei_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    FslpBasePayableActivity.this.finish();
                }
            });
            dialog.findViewById(R.id.fslp_free_fangwei_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }


    /**
     * Reads the open_recover_order config as JSON and shows the alert only when its setting field
     * is true. The alert text is the configurable payAlert value. Retry sets
     * FengShuiRequests.maxTime to 3 and asks OrderManager to query and recover orders, and both
     * buttons log an event. With the default empty config, malformed JSON or a missing key,
     * JSONException reaches the empty catch and nothing is shown.
     */
    public void reUnloadOrder(List<FengShuiRecordModel> recordModels, ResultCallback<Boolean> callback) {              //保存订单重连机制
        String recoverConfig = ConfigManager.getInstance().getKey(this, "open_recover_order", "");
        boolean open = false;
        try {
            JSONObject jsonObject = new JSONObject(recoverConfig);
            open = jsonObject.getBoolean("setting");
            if (open) {                                                                                                           //重连机制是否开启
                String message = ConfigManager.getInstance().getKey(this, "payAlert", "订单内容上传失败，请重试或到设置界面进行订单恢复，任然无法解锁请联系客服");
                TongjiUtils.addTongji(getApplicationContext(), "reunload_order_alert_show", "显示弹窗");
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setTitle("温馨提示")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FengShuiRequests.maxTime = 3;
                                OrderManager.getInstance().queryAndRecoverOrder(FslpBasePayableActivity.this);
                                TongjiUtils.addTongji(getApplicationContext(), "reunload_order_alert_show", "点击重试");
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                TongjiUtils.addTongji(getApplicationContext(), "reunload_order_alert_show", "点击取消");
                            }
                        }).show();
            }
        } catch (Exception e) {
        }
    }
}
