/*
 * Builds a multi-item payment dialog for one contact's yearly readings and turns the user's
 * selection into a payment request. The constructor styles the message, fills the item list
 * through loadItems and installs the confirm listener; setCurrentYear rebuilds the list. Each item
 * carries either a PayPoint (product id plus year) or, for the bundle, a package flag. submitPay
 * reads these back to build the product and service lists, pick a prize id and hand everything to
 * the ElrevanPayController. setPayManager must be called before the user confirms, because
 * submitPay calls goPay on that field.
 */
package app.elrevan.paydialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.lamandys.liba_datapick.DataPick;
import com.velviria.talvavan.login.core.LoginManager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import elrevan.birth.info.ContactBirthInfo;
import elrevan.pay.PayProductConfig;
import elrevan.pay.ElrevanPayController;

public class LiuNianPayDialog extends MultiPayDialog {


    /**
     * 流年全景
     */
    private final float[] priceOriginal = new float[]{75, 138, 168, 188};
    /**
     * Prices are read by offset from the end of priceOriginal: length-3 (index 1) is the main
     * year, 138 down to 124; length-2 (index 2) is the next year, 168 down to 152; length-1 (index
     * 3) is any other single year at 188.
     */
    private final float[] priceDiscount = new float[]{68, 124, 152, 170};
    /**
     * Default total when the main and next year are both offered; 276 equals the two discount
     * prices, 124 + 152.
     */
    private final float[] defaultTotalPrice = new float[]{276};
    /**
     * Bundle prices: index 0 is the original price and index 1 the discounted price shown by
     * createPackageItem.
     */
    public static float[] liunianPriceCnPackage = new float[]{378f, 340f};
    /**
     * loadItems compares currentYear against this and against mainYear + 1; changing it alters
     * nothing until the items are reloaded, for example by setCurrentYear.
     */
    public int mainYear = 2021;
    private Activity activity;
    private ContactBirthInfo contactBirthInfo;
    private int currentYear = 2021;
    /**
     * Read throughout loadItems and the item builders; while false, prices are shown, the bundle
     * is offered and check states are set explicitly.
     */
    private boolean isPaid = false;
    /**
     * Year passed to the bundle item and, when the bundle is paid, to PayProductConfig.
     */
    private int packageYear = 2021;

    private ElrevanPayController payManager;


    public LiuNianPayDialog(Context context, ContactBirthInfo contactBirthInfo) {
        super(context, R.style.dialog);
        // The context must be an Activity, or the cast throws ClassCastException. contactBirthInfo
        // is assigned before initViews and loadItems because both read it.
        activity = (Activity) context;
        this.contactBirthInfo = contactBirthInfo;
        initViews();
        loadItems();
        setupConfirmListener();
    }

    private void setupConfirmListener() {
        // An empty selection returns before paying or logging; otherwise the payment is started
        // and then a click event is logged.
        setOnPayConfirmListener((List<PayItem> items, float payAllMoney_f) -> {
            if (items.isEmpty()) {
                return;
            }

            submitPay(items, payAllMoney_f);

            DataPick.getInstance().addEventClick().putTitle("流年运程").putModuleName("支付按钮")
                    .build().logConvertJson();


        });
    }


    /**
     * Two paths. A lone bundle item uses a fixed prize id, and PayProductConfig fills the products
     * and services for packageYear. Otherwise each item's PayPoint becomes one product and one
     * service named elrevan_year, and both share the same JsonObject from getLiuNianParams.
     */
    private void submitPay(List<PayItem> items, float payAllMoney_f) {
        List<ServiceModel> serviceModelList = new ArrayList<>();
        List<PayParams.Products> list = new ArrayList<>();

        /* 生成流年需要的產品 */
        boolean isPackage = items.size() == 1 && items.get(0).isPackage();
        String prizeId;
        if (isPackage) {
            prizeId = "0702050";
            PayProductConfig.setAllPanProduct(list, packageYear);
            PayProductConfig.setServiceList(serviceModelList, list, packageYear);
        } else {
            for (int i = 0; i < items.size(); i++) {
                // The cast relies on the item having been built by createMainYearItem,
                // createNextYearItem or createOtherYearItem, which store a PayPoint as the temp.
                PayPoint temp = (PayPoint) items.get(i).getTemp();
                PayParams.Products item1 = new PayParams.Products();
                item1.setId(temp.point);

                JsonObject param = PayProductConfig.getLiuNianParams(temp.year);
                item1.setParameters(param);

                list.add(item1);
                ServiceModel serviceModel1 = new ServiceModel();
                serviceModel1.setName("elrevan_year");
                serviceModel1.setParams(param);
                serviceModelList.add(serviceModel1);
            }


            // Two products use prize id index 3. A single product is mapped by its id to index 0,
            // 1 or 2; for example, the main-year id 100760031 gives index 0. An unmatched id
            // leaves the prize id empty.
            if (list.size() == 2) {
                prizeId = PayProductConfig.ELREVAN_YEAR_PRIZE_ID[3];
            } else {
                PayParams.Products item = list.get(0);
                if ("100760031".equals(item.getId())) {
                    prizeId = PayProductConfig.ELREVAN_YEAR_PRIZE_ID[0];
                } else if ("100760030".equals(item.getId())) {
                    prizeId = PayProductConfig.ELREVAN_YEAR_PRIZE_ID[1];
                } else if ("100760033".equals(item.getId())) {
                    prizeId = PayProductConfig.ELREVAN_YEAR_PRIZE_ID[2];
                } else {
                    prizeId = "";
                }
            }
        }

        PayParams pp = FslpBasePayManager.getPayParmas(activity, contactBirthInfo.getContactId(), list);
        // The selected total is set as a custom amount only when it is nonzero and the logged-in
        // user info reports VIP; otherwise no custom amount is set.
        if (payAllMoney_f != 0 && LoginManager.getMsgHandler().getUserInFo() != null
                && LoginManager.getMsgHandler().getUserInFo().isVip()) {
            pp.setCustomAmount(payAllMoney_f);
        }
        // With exactly one item, its title becomes the payment subject.
        if (items.size() == 1) {
            pp.setSubject(items.get(0).getTitle());
        }
        payManager.goPay(activity, pp, prizeId, serviceModelList);
    }

    private void initViews() {
        String deClareText = getContext().getString(R.string.elrevan_plug_pay_liunian_dialog_message, contactBirthInfo.getName());
        SpannableString ssb = new SpannableString(deClareText);
        // The red span covers as many characters as the name has, starting at offset 10, so the
        // formatted message must place the name there. For example, a 3-character name colors
        // characters 10 to 12.
        ssb.setSpan(new ForegroundColorSpan(Color.RED), 10, contactBirthInfo.getName().length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMessage(ssb);

        //设置支付项目格式
        setPayItemFormatString(getContext().getResources().getString(R.string.elrevan_plug_pay_money_item));
        //设置确认按钮的格式
        setConfirmButtonFormatString(getContext().getResources().getString(R.string.elrevan_plug_pay_button_multi_text));
        //设置order图片和unorder图片
        setLockImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.elrevan_plug_pay_lock),
                ContextCompat.getDrawable(getContext(), R.drawable.elrevan_plug_pay_unlock));
    }


    /**
     * For example, with mainYear 2021 and currentYear 2022 the list is 2021, 2022 and the 2021
     * bundle. With currentYear 2019 it is a single 2019 item at 188.
     */
    private void loadItems() {
        List<PayItem> payItems = new ArrayList<>();
        //当前年份是主流年或者主流年+1
        if ((currentYear == mainYear) || (currentYear == (mainYear + 1))) {
            //1.主流年服务
            //当前年的流年
            PayItem mainPayItem = createMainYearItem(mainYear);
            if (!isPaid) {
                mainPayItem.setCheck(false);
            }
            payItems.add(mainPayItem);

            //2.主流年+1
            PayItem nextPayItem = createNextYearItem(mainYear + 1);
            if (!isPaid) {
                // The next year is preselected only when the main year is already paid.
                if (contactBirthInfo.isPayLiuNian(mainYear)) {
                    nextPayItem.setCheck(true);
                } else {
                    nextPayItem.setCheck(false);
                }
            }
            payItems.add(nextPayItem);

            // 3.测试流年套装
            if (!isPaid) {
                payItems.add(createPackageItem(packageYear));
            }

            //4.全部支付的金额
            if (!isPaid) {
                setPayAllMoney(defaultTotalPrice[0]);
            }
        }
        //当前年份是主流年-1
        else if (currentYear == (mainYear - 1)) {
            // payYear equals currentYear here, so this branch builds the same item as the final
            // else.
            int payYear = mainYear - 1;
            PayItem payItem = createOtherYearItem(payYear);

            payItems.add(payItem);
        }
        //其他年份
        else {
            PayItem payItem = createOtherYearItem(currentYear);
            payItems.add(payItem);
        }

        setDatas(payItems);


    }

    /**
     * Besides building the item, this sets the dialog total to the other-year price of 188.
     * loadItems relies on this, because its single-item branches never set the total themselves.
     */
    private PayItem createOtherYearItem(int year) {
        String shopName = getContext().getString(R.string.elrevan_plug_pay_liunian_shop, String.valueOf(year));
        float oPrice = this.priceOriginal[priceOriginal.length - 1];
        boolean paid = contactBirthInfo.isPayLiuNian(year);
        PayPoint point = new PayPoint();
        point.point = "100760033";
        point.year = year;
        PayItem payItem = new PayItem(shopName, oPrice, paid, point);
        payItem.setShowMoney(!isPaid);
        setPayAllMoney(priceOriginal[priceOriginal.length - 1]);
        return payItem;
    }

    /**
     * 下一年
     */
    private PayItem createNextYearItem(int year) {
        String shopName = getContext().getString(R.string.elrevan_plug_pay_liunian_shop, String.valueOf(year));
        float nextOPrice = priceOriginal[priceOriginal.length - 2];
        float nextDPrice = priceDiscount[priceOriginal.length - 2];
        boolean nextPaid = contactBirthInfo.isPayLiuNian(year);
        PayPoint payPoint = new PayPoint();
        payPoint.point = "100760030";
        payPoint.year = year;
        PayItem payItem = new PayItem(shopName, nextOPrice, nextDPrice, nextPaid, payPoint);
        payItem.setShowMoney(!isPaid);
        return payItem;
    }

    /**
     * 套装
     */
    private PayItem createPackageItem(int year) {
        String shopName = getContext().getString(R.string.elrevan_plug_pay_liunian_package_shopName, String.valueOf(year));
        float nextOPrice = LiuNianPayDialog.liunianPriceCnPackage[0];
        float nextDPrice = LiuNianPayDialog.liunianPriceCnPackage[1];
        // Counts as paid if either the year or the chart is paid; the non-short-circuit |
        // evaluates both checks.
        boolean nextPaid = contactBirthInfo.isPayLiuNian(year)
                | contactBirthInfo.isPayMingPan();
        // The temp is a plain string, not a PayPoint. setPackage(true) below is what lets
        // submitPay recognise this item and skip the PayPoint cast.
        PayItem payItem = new PayItem(shopName, nextOPrice, nextDPrice, nextPaid, "000000000");
        payItem.setShowMoney(!isPaid);
        payItem.setDisMoney(true);
        payItem.setPackage(true);
        return payItem;
    }

    /**
     * 当前年
     */
    private PayItem createMainYearItem(int year) {
        //当前年的流年
        String shopName = getContext().getString(R.string.elrevan_plug_pay_liunian_shop, String.valueOf(year));
        float mainYearOPrice = priceOriginal[priceOriginal.length - 3];
        float mainYearDPrice = priceDiscount[priceOriginal.length - 3];
        boolean mainYearPaid = contactBirthInfo.isPayLiuNian(year);
        PayPoint payPoint = new PayPoint();
        payPoint.point = "100760031";
        payPoint.year = year;
        PayItem payItem = new PayItem(shopName, mainYearOPrice, mainYearDPrice, mainYearPaid, payPoint);
        payItem.setShowMoney(!isPaid);
        return payItem;
    }

    /**
     * 设置现在的年份
     */
    public void setCurrentYear(@NonNull int currentYear) {
        // Rebuilds the whole item list for the new year and passes it to setDatas again.
        this.currentYear = currentYear;
        loadItems();
    }

    public void setPayManager(ElrevanPayController payManager) {
        this.payManager = payManager;
    }

}
