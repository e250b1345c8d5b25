/*
 * Shows a purchase dialog with one row per service item plus a yearly package row, and turns the
 * user's selection into payment products. The constructor calls initTexts, initItems and
 * initListeners in that order to build the message, the price rows and the confirm handler on the
 * base dialog. On confirm, payProducts takes one of two paths. For a selection of single items, it
 * ORs their product ids into a bit mask and looks up a prize id by that mask. For the package
 * alone, it fills the full product set from PayProductConfig. Both paths then build the service
 * list and call the pay controller, which has to be supplied through setPayManager first.
 */
package app.elrevan.paydialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.fengshui.lib_base.core.PayConstants;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.lamandys.liba_datapick.DataPick;
import com.velviria.talvavan.login.core.LoginManager;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import elrevan.birth.info.ContactBirthInfo;
import elrevan.pay.PayProductConfig;
import elrevan.pay.ElrevanPayController;

public class MultiPayDialog2 extends MultiPayDialog {
    private Activity activity;
    private ContactBirthInfo person;
    private ElrevanPayController payManager;
    private boolean simpleMode = false;

    /**
     * The rows cover every combination of five service ids, going from one id up to five, followed
     * by one row of six ids: 32 rows in all.
     */
    public static final String[][] serviceId_number =
            {{"100390014"},
                    {"100390015"},
                    {"100390016"},
                    {"100390017"},
                    {"100390018"},
                    {"100390018", "100390017"},
                    {"100390018", "100390016"},
                    {"100390018", "100390014"},
                    {"100390018", "100390015"},
                    {"100390017", "100390016"},
                    {"100390017", "100390014"},
                    {"100390017", "100390015"},
                    {"100390016", "100390014"},
                    {"100390016", "100390015"},
                    {"100390014", "100390015"},
                    {"100390018", "100390017", "100390016"},
                    {"100390018", "100390017", "100390014"},
                    {"100390018", "100390017", "100390015"},
                    {"100390018", "100390016", "100390014"},
                    {"100390018", "100390016", "100390015"},
                    {"100390018", "100390014", "100390015"},
                    {"100390017", "100390016", "100390014"},
                    {"100390017", "100390016", "100390015"},
                    {"100390017", "100390014", "100390015"},
                    {"100390016", "100390014", "100390015"},
                    {"100390018", "100390017", "100390016", "100390014"},
                    {"100390018", "100390017", "100390016", "100390015"},
                    {"100390018", "100390016", "100390014", "100390015"},
                    {"100390018", "100390017", "100390014", "100390015"},
                    {"100390017", "100390016", "100390014", "100390015"},
                    {"100390018", "100390017", "100390016", "100390014", "100390015"},
                    {"100390022", "100390018", "100390017", "100390016", "100390014", "100390015"},
            };
    /**
     * Holds 32 keys, the same count as the rows of serviceId_number.
     */
    public static final String[] service_point = {
            "jiankangzhuyi", "dadaishizengyan", "caiyunzhuangkuang",
            "shiyefazhan", "hunyinganqingqing","hunyinganqingqingshiyefazhan",
            "hunyinganqingqingcaiyunzhuangkuang", "hunyinganqingqingjiankangzhuyi",
            "hunyinganqingqingdadaishizengyan", "shiyefazhancaiyunzhuangkuang",
            "shiyefazhanjiankangzhuyi", "shiyefazhandadaishizengyan",
            "caiyunzhuangkuangjiankangzhuyi", "caiyunzhuangkuangdadaishizengyan",
            "jiankangzhuyidadaishizengyan", "hunyinganqingqingshiyefazhancaiyunzhuangkuang",
            "hunyinganqingqingshiyefazhanjiankangzhuyi", "hunyinganqingqingshiyefazhandadaishizengyan",
            "hunyinganqingqingcaiyunzhuangkuangjiankangzhuyi", "hunyinganqingqingcaiyunzhuangkuangdadaishizengyan",
            "hunyinganqingqingjiankangzhuyidadaishizengyan", "shiyefazhancaiyunzhuangkuangjiankangzhuyi",
            "shiyefazhancaiyunzhuangkuangdadaishizengyan", "shiyefazhanjiankangzhuyidadaishizengyan",
            "caiyunzhuangkuangjiankangzhuyidadaishizengyan", "hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyi",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangdadaishizengyan", "hunyinganqingqingcaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "hunyinganqingqingshiyefazhanjiankangzhuyidadaishizengyan", "shiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyan",
            "package_mingpanall_hotyear_new"};
    /**
     * This year value is passed to the package row, setAllPanProduct and setServiceList.
     */
    private int year = 2021;
    /**
     * The last entry, 216, is the package total passed to setPayAllMoney; each service row reads
     * its own index from here, and likewise from vipPrices and simplePrices.
     */
    private float[] prices = new float[]{60, 38, 38, 36, 68, 216};
    private float[] vipPrices = new float[]{54, 34, 34, 32, 62, 216};
    private float[] simplePrices = new float[]{86, 64, 50, 50, 50, 270};

    /**
     * Every non-empty combination of the single bits 1, 16, 256, 4096 and 65536, ordered by size:
     * 31 masks in all.
     */
    private final long[] operateBits = new long[]{
            1L,
            16L,
            256L,
            4096L,
            65536L,
            1L | 16L,
            1L | 256L,
            1L | 4096L,
            1L | 65536L,
            16L | 256L,
            16L | 4096L,
            16L | 65536L,
            256L | 4096L,
            256L | 65536L,
            4096L | 65536L,
            1L | 16L | 256L,
            1L | 16L | 4096L,
            1L | 16L | 65536L,
            1L | 256L | 4096L,
            1L | 256L | 65536L,
            1L | 4096L | 65536L,
            16L | 256L | 4096L,
            16L | 256L | 65536L,
            16L | 4096L | 65536L,
            256L | 4096L | 65536L,
            1L | 16L | 256L | 4096L,
            1L | 16L | 256L | 65536L,
            1L | 16L | 4096L | 65536L,
            1L | 256L | 4096L | 65536L,
            16L | 256L | 4096L | 65536L,
            1L | 16L | 256L | 4096L | 65536L
    };

    public MultiPayDialog2(Activity context, ContactBirthInfo person) {
        super(context, R.style.dialog);
        activity = context;
        this.person = person;
        initTexts();
        initItems();
        initListeners();
    }

    // Maps a product id to its bit in the combined selection mask
    private long productIdToBit(Object id) {
        // String.valueOf lets any temp object be compared by its text; each known id gets its own
        // bit, four places from the next, and an unknown id returns 0 so it adds nothing to the
        // mask.
        String p = String.valueOf(id);
        if (p.equals("100760025")) {
            return 1L;
        }

        if (p.equals("100760026")) {
            return 1L << 4;
        }

        if (p.equals("100760028")) {
            return 1L << 12;
        }

        if (p.equals("100760029")) {
            return 1L << 16;
        }

        if (p.equals("100760027")) {
            return 1L << 8;
        }

        return 0L;
    }


    private void payProducts(List<PayItem> items, float myPrice) {
        ArrayList<ServiceModel> slist = new ArrayList<>();
        List<PayParams.Products> plist = new ArrayList<>();
        String zwPrizeId = "";

        // Any selection other than exactly one package item takes this per-item path, so a package
        // picked together with single items is treated as single items.
        if (items.size() != 1 || !items.get(0).packageItem) {
            long operateid = 0;
            for (int z = 0; z < items.size(); z++) {
                // getTemp must hold a String id here, or the cast throws.
                String item_id = (String) items.get(z).getTemp();
                // Choosing 100760025 and 100760027, for example, builds the mask 1 | 256 = 257,
                // which is then compared with each ELREVAN_OPERATE_ID entry.
                operateid |= productIdToBit(item_id);
                PayParams.Products product = new PayParams.Products();
                product.setId(item_id);
                plist.add(product);

            }


            // ELREVAN_OPERATE_ID and ELREVAN_PRIZE_ID are read by the same index. If no mask matches,
            // zwPrizeId stays empty and payment still proceeds.
            for (int y = 0; y < PayConstants.ELREVAN_OPERATE_ID.length; y++) {
                if (operateid == PayConstants.ELREVAN_OPERATE_ID[y]) {
                    zwPrizeId = PayProductConfig.ELREVAN_PRIZE_ID[y];
                }
                // Stopping at the first match keeps a later equal mask from replacing the prize
                // id.
                if (!TextUtils.isEmpty(zwPrizeId)) {
                    break;
                }
            }
        } else {//year package
            // The package fills plist from PayProductConfig for the given year instead of from
            // selected ids, and uses a fixed prize id.
            PayProductConfig.setAllPanProduct(plist, year);
            zwPrizeId = "0702050";
        }

        // Service models are built from the final product list, so both paths share this step.
        PayProductConfig.setServiceList(slist, plist, year);
        PayParams payParams = FslpBasePayManager.getPayParmas(activity, person.getContactId(),
                plist);
        // A non-zero custom amount is applied only for a logged-in VIP user; otherwise the default
        // amount stands.
        if (myPrice != 0 && LoginManager.getMsgHandler().getUserInFo() != null && LoginManager.getMsgHandler().getUserInFo().isVip()) {
            payParams.setCustomAmount(myPrice);
        }
        // payManager is set only by setPayManager, so that call must come before the user
        // confirms.
        payManager.goPay(activity, payParams, zwPrizeId, slist);

    }


    private void initTexts() {
        setTitle(R.string.elrevan_plug_pay_dialog_title);

        final String templateMsg = activity.getString(R.string.elrevan_plug_pay_dialog_message, person.getName());
        SpannableString spannableString = new SpannableString(templateMsg);
        // The highlight assumes the formatted message puts the name at character 16; a message
        // shorter than 16 plus the name length makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.elrevan_pay_multi_dialog_color)),
                16,
                person.getName().length() + 16,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMessage(spannableString);
        setLockImageDrawable(ContextCompat.getDrawable(activity, R.drawable.elrevan_plug_pay_lock),
                ContextCompat.getDrawable(activity, R.drawable.elrevan_plug_pay_unlock));
        setPayItemFormatString(activity.getResources().getString(R.string.elrevan_plug_pay_money_item));
        // simpleMode is still false when the constructor runs this, so the package total is set.
        if (!simpleMode) {
            setPayAllMoney(prices[prices.length - 1]);
        }
        setConfirmButtonFormatString(activity.getResources().getString(R.string.elrevan_plug_pay_button_multi_text));
    }

    private void initItems() {
        final String[] items = activity.getResources().getStringArray(R.array.elrevan_plug_pay_item_title);
        final List<PayItem> payItems = new ArrayList<>();
        // Every array read by index i (the titles, the chosen price list, vipPrices and
        // POINT_ITEMS) must be at least as long as SERVICE_ITEMS.
        float[] pListSrc = simpleMode ? simplePrices : prices;
        for (int i = 0, size = PayProductConfig.SERVICE_ITEMS.length; i < size; i++) {
            float price = pListSrc[i];
            float vipPrice = vipPrices[i];
            // The fourth argument is whether the person has already paid for that service.
            payItems.add(new PayItem(items[i],
                    price,
                    vipPrice,
                    person.isPayService(PayProductConfig.SERVICE_ITEMS[i]),PayProductConfig.POINT_ITEMS[i]));
            // In simple mode the base price list comes from simplePrices but the rows hide their
            // amounts.
            if (simpleMode) payItems.get(i).setShowMoney(false);
        }
        // The package row goes after all service rows, and only outside simple mode.
        if (!simpleMode) payItems.add(createYearPackage(year));
        setDatas(payItems);
    }

    private PayItem createYearPackage(int year) {

        String shopName = getContext()
                .getString(R.string.elrevan_plug_pay_liunian_package_shopName, String.valueOf(year));
        // Index 0 fills the price slot, and index 1 fills the slot that service rows take from
        // vipPrices.
        float money = LiuNianPayDialog.liunianPriceCnPackage[0];
        float disMoney = LiuNianPayDialog.liunianPriceCnPackage[1];
        boolean payLiuNian = person.isPayLiuNian(year);
        boolean payMingPan = person.isPayMingPan();
        // Whether the person already paid for this year's reading or the full chart goes into the
        // slot that service rows fill with isPayService.
        boolean ischeck = payLiuNian || payMingPan;
        final PayItem payItem = new PayItem(shopName,
                money,
                disMoney,
                ischeck,"000000000");
        payItem.setShowMoney(!simpleMode);
        payItem.setDisMoney(true);
        payItem.setPackage(true);
        // Clears the check state after the row is built, so the package always starts unchecked.
        payItem.setCheck(false);
        return payItem;
    }

    private void initListeners() {
        // Cancelling starts no payment and logs nothing.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        setOnPayConfirmListener(new OnPayConfirmListener() {
            @Override
            public void onConfirm(List<PayItem> items, float myPrice) {
                // An empty selection returns before any payment or click log.
                if (items.isEmpty()) return;
                payProducts(items, myPrice);
                // The click is logged only after payProducts returns, so nothing is logged if
                // building the payment throws.
                DataPick.getInstance().addEventClick().putTitle("一生运程分析-命盘分析").putModuleName("支付按钮").build().logConvertJson();

            }
        });
    }

    public void setPayManager(ElrevanPayController payManager) {
        this.payManager = payManager;
    }
}
