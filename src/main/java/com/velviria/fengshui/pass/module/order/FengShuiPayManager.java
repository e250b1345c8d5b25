/*
 * Builds payment parameters for the compass products, starts payments through FslpBasePayManager,
 * and after a purchase uploads the record and refreshes the local record database with an
 * escalating retry. A 1-based purchase type picks a row of productIdTable; getProducts turns each
 * id in that row into a product with a degree or biaopan_id parameter and picks a voucher id by
 * row index. The pay overloads store the PaymentParams so onPaySuccess can report its fangwei and
 * degree to the callback set through setPayCallBack, and onActivityResult routes payment results
 * into this object. retryCount and recordCallback are instance state shared by upInfo, handleRetry
 * and updateRecordsAndDismiss, so saves run on one instance share the same counter and query
 * callback.
 */
package com.velviria.fengshui.pass.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.talvavan.pay.PayResultListener;
import com.talvavan.pay.ToastHelper;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.util.JsonUtils;
import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.fengshui.pass.listener.PaymentCallback;
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper;
import com.velviria.fengshui.pass.order.record.FengShuiRecordModel;
import com.velviria.fengshui.pass.order.record.FengShuiRecordUploader;
import com.velviria.fengshui.pass.order.request.DataCallback;
import com.velviria.fengshui.pass.ui.dialog.FslpCommTipDialog;
import com.velviria.fengshui.pass.ui.dialog.LoadingDialog;
import com.velviria.fengshui.pass.utils.SpUtils;
import com.velviria.talvavan.login.base.LoginManager;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import oms.mmc.util.LogUtil;

import app.calrovel.QiyuLauncher;

/**
 * 支付管理类
 */

public class FengShuiPayManager implements PayResultListener {

    public static final String PRODUCTID_V3 = "10076";//产品id
    public static final String LUOPAN_MAHJONG = "100760040";//高级罗盘 麻将包
    public static final String LUOPAN_FIT_LAYOUT = "100760041";//高级罗盘 得合包
    public static final String LUOPAN_JIAJV = "100760006";//高级罗盘 家居罗盘
    public static final String LUOPAN_GAOJI = "100760004";//高级罗盘
    public static final String LUOPAN_ZERI = "100760039";//高级罗盘 择日
    public static final String LUOPAN_HUANGLI = "100760005";//黄历罗盘
    public static final String LUOPAN_TAOHUA_JIANKANG = "100760007";//桃花·健康
    public static final String LUOPAN_HUNBIAN_XIAOREN = "100760008";//婚变·小人
    public static final String LUOPAN_HUOHAI_POCAI = "100760009";//祸害·破财
    public static final String LUOPAN_MLL_YUNSHI = "100760010";//麦玲玲运势
    public static final String LUOPAN_XUANKONG = "100760011";//玄空风水
    public static final String LUOPAN_GONGWEI = "100760012";//宫位风水（办公桌）

    public static final String GAOJI_LUPAN_YONGJIU = "100760043";//高级罗盘 永久会员

    /**
     * 购买高级罗盘，或开通高级罗盘包年会员
     */
    public static final String GAOJI_LUPAN_DINGYUE = "100760042";//高级罗盘包年会员


    /**
     * 各购买类型对应的商品id
     */
    private static final String[][] productIdTable = {
            {LUOPAN_JIAJV},
            {LUOPAN_TAOHUA_JIANKANG},
            {LUOPAN_HUNBIAN_XIAOREN},
            {LUOPAN_MAHJONG},
            {LUOPAN_FIT_LAYOUT},
            {GAOJI_LUPAN_DINGYUE},
            {GAOJI_LUPAN_YONGJIU},
            {LUOPAN_TAOHUA_JIANKANG, LUOPAN_HUNBIAN_XIAOREN},
            {LUOPAN_TAOHUA_JIANKANG, LUOPAN_HUOHAI_POCAI},
            {LUOPAN_HUNBIAN_XIAOREN, LUOPAN_HUOHAI_POCAI},
            {LUOPAN_JIAJV, LUOPAN_TAOHUA_JIANKANG, LUOPAN_HUNBIAN_XIAOREN},
            {LUOPAN_JIAJV, LUOPAN_TAOHUA_JIANKANG, LUOPAN_HUOHAI_POCAI},
            {LUOPAN_JIAJV, LUOPAN_HUNBIAN_XIAOREN, LUOPAN_HUOHAI_POCAI},
            {LUOPAN_TAOHUA_JIANKANG, LUOPAN_HUNBIAN_XIAOREN, LUOPAN_HUOHAI_POCAI},
            {LUOPAN_JIAJV, LUOPAN_TAOHUA_JIANKANG, LUOPAN_HUNBIAN_XIAOREN, LUOPAN_HUOHAI_POCAI},
            {GAOJI_LUPAN_YONGJIU},
            {LUOPAN_MLL_YUNSHI},
            {LUOPAN_HUANGLI},
            {LUOPAN_XUANKONG},
            {LUOPAN_GAOJI, LUOPAN_GAOJI, LUOPAN_GAOJI, LUOPAN_GAOJI, LUOPAN_XUANKONG},
            {LUOPAN_GONGWEI},
            {LUOPAN_JIAJV},
    };
    /**
     * Stays null until setPayCallBack is called, and while null both payment result handlers do
     * nothing.
     */
    private PaymentCallback payCallback;
    /**
     * Set by either pay overload and read by onPaySuccess; if it is still null when a success
     * arrives, it is taken from payCallback.getPayment(0).
     */
    private PaymentParams paymentParams;
    /**
     * Rebuilt by pay(Activity, PaymentParams); it holds the biaopan_id strings given to each
     * product, not catalogue ids.
     */
    private List<String> productIds;


    /**
     * Builds the parameters for purchase type fw without launching a payment; unlike the pay
     * overloads, the voucher id chosen by getProducts is not passed on from here.
     */
    public PayParams getPayParams(Activity activity, PaymentParams payParams, int fw, boolean isCard) {
        ProductBundle pb = getProducts(payParams.degree, fw);

        PayParams params = PayParams.genPayParams(activity,
                PRODUCTID_V3,
                "fengshui",
                "user",
                new RecordModel(),
                pb.getProducts()
        );

        // For card payments the product list is sent as a JSON string instead, and the products
        // field is set to null.
        if (isCard) {
            params.setProductString(JsonUtils.toJson(params.getProducts()));
            params.setProducts(null);
        }

        //设置登录用户信息
        String loginUserId = FslpBasePayManager.getLoginUserId();
        if (!TextUtils.isEmpty(loginUserId)) {
            params.setUserId(loginUserId);
        }

        // A VIP user gets the vip price type and no VIP introduction; missing user info counts as
        // non-VIP and shows the introduction.
        if (LoginManager.getMsgHandler().getUserInFo() != null && LoginManager.getMsgHandler().getUserInFo().isVip()) {
            params.setShowVipIntro(false);
            params.setPriceType("vip");
        } else {
            params.setShowVipIntro(true);
        }
        return params;
    }

    /**
     * 获取指定类型商品数据包
     *
     * @param deg         角度
     * @param productType 指定类型
     * @return 商品数据包
     */
    public ProductBundle getProducts(int deg, int productType) {
        // productType is 1-based and indexes productIdTable, which has 22 rows. 0 or anything above
        // 22 throws ArrayIndexOutOfBoundsException.
        int type = productType - 1;
        ProductBundle productBundle = new ProductBundle();
        List<PayParams.Products> products = new ArrayList<>();
        // One product is built per table entry. Type 20 has four identical ids, so it yields four
        // products that differ only in biaopan_id, "0" to "3".
        for (int i = 0, length = productIdTable[type].length; i < length; i++) {
            PayParams.Products p = new PayParams.Products();
            p.setId(productIdTable[type][i]);
            JsonObject params = new JsonObject();

            String para = null;
            // Parameter value per row: type 1 (productType 2) and type 19 (productType 20) use the
            // entry's position, type 6 (productType 7) uses a fixed 30, and every other row uses
            // deg.
            switch (type) {
                case 1:
                case (20 - 1):
                    para = String.valueOf(i);
                    break;
                case (7 - 1):
                    para = String.valueOf(30);
                    break;
                default:
                    para = String.valueOf(deg);
                    break;
            }
            // Key per row: productType 7 sends biaopan_id "30", productTypes 2 and 20 send
            // biaopan_id with the position (productType 20 gives "0" to "4" across its five
            // entries), and all others send degree, e.g. productType 8 with deg 45 gives two
            // products, each with degree "45".
            if (type == (7 - 1)) {
                params.addProperty("biaopan_id", para);
            } else if (type != (2 - 1) && type != (20 - 1)) {
                params.addProperty("degree", para);
            } else {
                params.addProperty("biaopan_id", para);
            }

            p.setParameters(params);
            products.add(p);
        }
        String[] FSLP_PRIZE_ID = {"0715001", "0715002", "0715003", "0715004", "0715005", "0715006", "0715007", "0715008", "0715009",
                "0715010", "0715011", "0715012", "0715013", "0715014", "0715015", "0715016"};
        // Voucher id by row index: productType 3 (type 2) gives "0715003", and productType 16 and
        // every higher type give "0715016". This local array shadows the static FSLP_PRIZE_ID and
        // holds the same values.
        String prizeId = type < FSLP_PRIZE_ID.length ? FSLP_PRIZE_ID[type] : "0715016";
        productBundle.setPrizeId(prizeId);
        productBundle.setProducts(products);

        return productBundle;
    }

    /**
     * 风水罗盘高级包年订阅支付接口
     *
     * @param activity 上下文
     * @param month    月数 (正式版本使用)
     */
    public PayParams getSubscribePayParams(Activity activity, int month) {
        PayParams.Products products = new PayParams.Products();
        products.setId(GAOJI_LUPAN_DINGYUE);
        JsonObject params = new JsonObject();
        // start_time and end_time are epoch milliseconds sent as strings; _duration is their
        // difference in seconds.
        long startTime = System.currentTimeMillis();
        long endTime;
        params.addProperty("start_time", String.valueOf(startTime));
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(startTime);
        // In debug builds the term is five minutes, so _duration is 300; otherwise Calendar adds
        // month calendar months and clamps the day, so a start on the 31st plus one month into a
        // 30-day month ends on the 30th.
        if (LogUtil.Debug) {
            ToastHelper.show(activity, "测试模式：订阅5分钟");
            endCal.add(Calendar.MILLISECOND, 1000 * 60 * 5);//5分钟后过期
        } else {
            endCal.add(Calendar.MONTH, month);
        }
        endTime = endCal.getTimeInMillis();
        //发起订阅商品支付必须参数
        params.addProperty("end_time", String.valueOf(endTime));//结束时间
        params.addProperty("_duration", (endTime - startTime) / 1000L);//结束时间-开始时间

        TalvavanUserInFo userInFo = LoginManager.getMsgHandler().getUserInFo();
        // user_center_id is added only when user info exists and carries a non-empty id.
        if (userInFo != null && !TextUtils.isEmpty(userInFo.getUserCenterId())) {
            params.addProperty("user_center_id", LoginManager.getMsgHandler().getUserInFo().getUserCenterId());
        }

        products.setParameters(params);

        PayParams payParams = PayParams.genPayParams(activity,
                PRODUCTID_V3,
                "fengshui",
                "user",
                new RecordModel(),
                Collections.singletonList(products)
        );

        //设置登录用户信息
        String loginUserId = FslpBasePayManager.getLoginUserId();
        if (!TextUtils.isEmpty(loginUserId)) {
            payParams.setUserId(loginUserId);
        }

        return payParams;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes this manager as the PayResultListener along with the raw activity result.
        FslpBasePayManager.handlePayResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onPaySuccess(PayOrderModel model) {
        new com.google.gson.Gson();
        // With no registered callback a success is dropped. The app id reported is the same fixed
        // "2002" that the login handler returns and the order sync sends.
        if (payCallback != null) {
            payCallback.getClassName();
            if (paymentParams == null)
                paymentParams = payCallback.getPayment(0);
            payCallback.onSuccess(model.getOrderId(), "2002", paymentParams.fangwei, paymentParams.degree);
        }
    }

    @Override
    public void onPayFail(PayOrderModel model) {
        if (payCallback != null) {
            payCallback.onFail();
        }
    }

    /**
     * 支付
     *
     * @param activity      支付必须的activity
     * @param paymentParams 支付显示角度、支付信息等
     */
    public void pay(Activity activity, PaymentParams paymentParams) {
        this.paymentParams = paymentParams;

        productIds = new ArrayList<>();
        ProductBundle products = new ProductBundle();
        List<PayParams.Products> list = new ArrayList<>();
        // Always buys row 16 of productIdTable (index 15), a single GAOJI_LUPAN_YONGJIU entry, so
        // list holds one product with biaopan_id "0", productIds becomes ["0"], and the voucher is
        // the fixed "0715016".
        int type = 15;
        for (int i = 0, length = productIdTable[type].length; i < length; i++) {
            PayParams.Products p = new PayParams.Products();
            p.setId(productIdTable[type][i]);
            JsonObject params = new JsonObject();

            String para = String.valueOf(i);
            params.addProperty("biaopan_id", para);
            p.setParameters(params);
            list.add(p);
            productIds.add(para);
        }
        String prizeId = "0715016";
        products.setPrizeId(prizeId);
        products.setProducts(list);

        FslpBasePayManager.goPay(activity, PayParams.genPayParams(
                activity,
                PRODUCTID_V3,
                "fengshui",
                "user",
                new RecordModel(),
                products.getProducts()),
                products.getPrizeId()
        );
    }

    /**
     * 当前类型将要购买的商品的商品ID和商品参数
     *
     * @param activity      支付必须的activity
     * @param paymentParams 支付显示角度、支付信息等
     * @param prize         代金券金额
     * @param fangwei       购买的商品类型
     */
    public void pay(Activity activity, PaymentParams paymentParams, float prize, int fangwei) {
        this.paymentParams = paymentParams;
        // fangwei is the 1-based purchase type handed to getProducts; the voucher id sent to goPay
        // comes from the resulting bundle.
        ProductBundle pb = getProducts(paymentParams.degree, fangwei);
        PayParams params = PayParams.genPayParams(
                activity,
                PRODUCTID_V3,
                "fengshui",
                "user",
                new RecordModel(),
                pb.getProducts());
        new com.google.gson.Gson();
        FslpBasePayManager.goPay(activity, params, pb.getPrizeId());
    }

    public void setPayCallBack(PaymentCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * 保存风水罗盘的调理数据
     *
     * @param context      上下文
     * @param note         用户填写的备注信息
     * @param onPaySuccess 保存成功回调
     */
    public void saveFengShuiRecord(Context context, int fangweiType, String note, String className, Function1<String, Unit> onPaySuccess) {
        // A null subType sends this call down the fangweiType subject path.
        this.saveFengShuiRecord(context, fangweiType, null, note, className, onPaySuccess);
    }

    /**
     * 保存风水罗盘的调理数据
     *
     * @param context      上下文
     * @param note         用户填写的备注信息
     * @param onPaySuccess 保存成功回调
     */
    public void saveFengShuiRecord(Context context, String subType, String note, String className, Function1<String, Unit> onPaySuccess) {
        // fangweiType is passed as -1; a non-null subType selects the course content and ignores
        // it.
        this.saveFengShuiRecord(context, -1, subType, note, className, onPaySuccess);
    }

    public void saveFengShuiRecord(Context context, int fangweiType, String subType, String note, String className, Function1<String, Unit> onPaySuccess) {
        // A null context ends the call with no upload and no callback.
        if (context == null) {
            return;
        }
        // The subject path uses the fixed label "高级罗盘" with -1 and an empty string as its other
        // arguments; the course path needs only subType and note.
        List<FengShuiRecordModel> list =
                subType == null
                        ? FengShuiOrderHelper.getSubjectContent(fangweiType, "高级罗盘", -1, "", note)
                        : FengShuiOrderHelper.getCourseSubjectContent(subType, note)
                ;
        upInfo(context, list, className, result -> {
            // A guest save sets the spLoginPay flag before the caller's callback runs; result is
            // the className that upInfo passes on.
            if (!LoginManager.getMsgHandler().isLogin()) {
                com.velviria.fengshui.pass.utils.SpUtils.putBoolean(context, "spLoginPay", true);
            }
            onPaySuccess.invoke(result);
            return Unit.INSTANCE;
        });
    }

    public void upInfo(Context context, List<FengShuiRecordModel> list, String className, Function1<String, Unit> onPaySuccess) {
        if (context == null) {
            return;
        }
        // The dialog stays up through the upload and the following record query; the success
        // handler, the retry steps and the upload failure branch each dismiss it.
        LoadingDialog mLoadingDailog = new LoadingDialog(context);
        mLoadingDailog.setContentText(context.getString(R.string.fslp_record_saving));
        mLoadingDailog.show();
        FengShuiRecordUploader.uploadSinglePayedRecord(context, list,
                isSuccess -> {
                    if (isSuccess) {

                        // Only the first record decides the toast: an extend-info degree other
                        // than -1 or 0, e.g. 90, shows text1, while missing extend info or a
                        // degree of -1 or 0 shows the order-list hint. The list must hold at least
                        // one record here.
                        boolean tips = list.get(0).getExtendInfo() != null
                                && list.get(0).getExtendInfo().getDeg() != -1
                                && list.get(0).getExtendInfo().getDeg() != 0;

                        if (tips) {
                            Toast.makeText(context, R.string.fslp_shijing_toast_text1, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "保存成功，请到我的订单中查看", Toast.LENGTH_LONG).show();
                        }
                        // Kept in a field so handleRetry and updateRecordsAndDismiss can re-run
                        // the same query with the same completion steps, including calling
                        // onPaySuccess with className.
                        recordCallback = new DataCallback<List<FengShuiRecordModel>>() {
                            @Override
                            public void onSuccess(List<FengShuiRecordModel> data) {
                                // The returned records are written locally before the dialog
                                // closes and the caller is notified.
                                FengShuiOrderHelper.updateRecordDatabase(context, data);
                                mLoadingDailog.dismiss();
                                onPaySuccess.invoke(className);
                            }

                            @Override
                            public void onEmpty() {
                                handleRetry(context, mLoadingDailog);
                            }

                            @Override
                            public void onFail() {
                                handleRetry(context, mLoadingDailog);
                            }
                        };
                        FengShuiOrderHelper.updateRecordDatabase(context, recordCallback);

                    } else {
                        // A failed upload skips the record query and never calls onPaySuccess.
                        mLoadingDailog.dismiss();
                        String desc = context.getString(R.string.fslp_shijing_toast_text2);
                        Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Reissues the query and then dismisses the loading dialog at once, so the result of that
     * query arrives with no dialog showing.
     */
    private void updateRecordsAndDismiss(Context context, LoadingDialog loadingDialog) {
        FengShuiOrderHelper.updateRecordDatabase(context, recordCallback);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Counts query failures on this instance; only the third-stage dialog resets it to 0.
     */
    private int retryCount = 0;
    private DataCallback<List<FengShuiRecordModel>> recordCallback;

    /**
     * Escalates per failure: the first waits 1500 ms on the main looper and re-queries without a
     * dialog, the second shows a tipRetry dialog whose confirm re-queries with the loading dialog,
     * and the third or later shows tipService whose confirm calls QiyuLauncher.goQiYu with the
     * current user info.
     */
    private void handleRetry(Context context, LoadingDialog loadingDialog) {
        retryCount++;
        if (retryCount == 1) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                updateRecordsAndDismiss(context, loadingDialog);
            }, 1500);
        } else {
            final FslpCommTipDialog mFslpCommTipDialog = new FslpCommTipDialog(context);
            // Trace: failures 1, 2 and 3 give count 1 (delayed retry), 2 (tipRetry) and 3
            // (tipService); either button at 3 resets the count to 0. Cancelling at 2 keeps the
            // count, so the next failure goes straight to tipService.
            mFslpCommTipDialog.setTipType(retryCount == 2 ? "tipRetry" : "tipService");
            mFslpCommTipDialog.setOnTipCallBackListener(new FslpCommTipDialog.TipCallBackListener() {
                @Override
                public void onSure() {
                    // retryCount is read when the button is pressed, not when the dialog was
                    // built.
                    if (retryCount == 2) {
                        loadingDialog.show();
                        FengShuiOrderHelper.updateRecordDatabase(context, recordCallback);
                    } else {
                        TalvavanUserInFo userInFo = LoginManager.getMsgHandler().getUserInFo();
                        QiyuLauncher.goQiYu(context, userInFo, 34159L);
                        if (retryCount >= 3) {
                            retryCount = 0;
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (retryCount >= 3) {
                        retryCount = 0;
                    }
                }
            });
            mFslpCommTipDialog.show();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Pairs the products built from one productIdTable row with the voucher id chosen for that
     * row.
     */
    private static class ProductBundle {

        private String prizeId;//代金券id
        private List<PayParams.Products> products;

        public String getPrizeId() {
            return prizeId;
        }

        public List<PayParams.Products> getProducts() {
            return products;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        public void setProducts(List<PayParams.Products> products) {
            this.products = products;
        }
    }

    /**
     * Same 16 voucher ids as the local table in getProducts, indexed there by productType - 1.
     */
    public static final String[] FSLP_PRIZE_ID = {"0715001", "0715002", "0715003", "0715004", "0715005",
            "0715006", "0715007", "0715008", "0715009", "0715010", "0715011", "0715012", "0715013", "0715014", "0715015",
            "0715016"};
}
