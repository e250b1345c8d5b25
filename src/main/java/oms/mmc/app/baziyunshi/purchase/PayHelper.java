/*
 * Starts in-app payments for the bazi readings and records the purchased services once a payment
 * succeeds. Each public pay method stores the chosen person and the pending services in fields. It
 * builds PayParams through genPayParams, keyed by the person's contact id, and hands them to goPay
 * with a prize id. For the five fixed chart items, payMingPanItem picks one of five builders by a
 * numeric item id; the yearly and monthly readings build their product inline. The host Activity
 * has to forward its result to onActivityResult, which lets handlePayResult call back onPaySuccess
 * or onPayFail on this object. Both fields are overwritten on each pay call, so a success is
 * recorded against the most recent request.
 */
package oms.mmc.app.baziyunshi.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.talvavan.pay.OnPayResultListener;
import com.talvavan.pay.PayDataUtils;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.fengshui.lib_base.utils.PreferencesUtils;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.numerology.Lunar;

import static com.velviria.fengshui.lib_base.utils.FslpBasePayManager.BA_ZI_PRODUCT_ID;
import static com.velviria.fengshui.lib_base.utils.FslpBasePayManager.goPay;
import static com.velviria.fengshui.lib_base.utils.FslpBasePayManager.handlePayResult;
import static oms.mmc.app.baziyunshi.pay.BaziPayHelper.BAZI_PRIZE;

/**
 * Implements the pay listener so that handlePayResult can report the outcome directly to this
 * object.
 */
public class PayHelper implements OnPayResultListener {

    /**
     * Serves as the Context for string lookups, for goPay and for saving orders.
     */
    private Activity activity;
    /**
     * May be null. Both result handlers check it before calling.
     */
    private PayCallback callback;
    /**
     * Set at the start of every pay method and read by onPaySuccess to get the contact id the
     * order is saved under.
     */
    private ContactOrderChecker currentPerson;
    /**
     * Null until a pay request builds its services. While it is null, onPaySuccess saves nothing
     * and does not notify the callback.
     */
    private List<ServiceModel> pendingServices;

    public PayHelper(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The titles array always arrives from payMingPanItem in the order hunlian, shiye, caiyun,
     * jiankang, dayun, so index 2 is the caiyun title. This item has one product and one service.
     * The prize and price indexes (1 and 1) are picked per builder and do not follow the item id.
     */
    private PayBundle buildCaiyunItem(String[] titles) {
        PayBundle item = new PayBundle();
        item.setTitle(titles[2]);
        PayParams.Products product = new PayParams.Products();
        product.setId("100760016");
        item.setProducts(Collections.singletonList(product));
        ServiceModel service = new ServiceModel();
        service.setName("fortune_analysis");
        item.setServices(Collections.singletonList(service));
        item.setPrizeId(BAZI_PRIZE[1]);
        item.setProductId(BA_ZI_PRODUCT_ID[1]);
        return item;
    }

    /**
     * Takes title index 4, the last entry. It pairs prize index 0 with price product index 11.
     */
    private PayBundle buildDayunItem(String[] titles) {
        PayBundle item = new PayBundle();
        item.setTitle(titles[4]);
        PayParams.Products product = new PayParams.Products();
        product.setId("100760015");
        item.setProducts(Collections.singletonList(product));
        ServiceModel service = new ServiceModel();
        service.setName("ten_year_luck");
        item.setServices(Collections.singletonList(service));
        item.setPrizeId(BAZI_PRIZE[0]);
        item.setProductId(BA_ZI_PRODUCT_ID[11]);
        return item;
    }

    /**
     * One bundle pays for four products and four services in a single order. All four services are
     * saved together on success.
     */
    private PayBundle buildHunlianItem(String[] titles) {
        PayBundle item = new PayBundle();
        item.setTitle(titles[0]);
        PayParams.Products p1 = new PayParams.Products();
        p1.setId("100760020");
        PayParams.Products p2 = new PayParams.Products();
        p2.setId("100760021");
        PayParams.Products p3 = new PayParams.Products();
        p3.setId("100760022");
        PayParams.Products p4 = new PayParams.Products();
        p4.setId("100760023");
        item.setProducts(Arrays.asList(p1, p2, p3, p4));
        ServiceModel s1 = new ServiceModel();
        s1.setName("emotion_analysis");
        ServiceModel s2 = new ServiceModel();
        s2.setName("emotion_development");
        ServiceModel s3 = new ServiceModel();
        s3.setName("love_opportunity");
        ServiceModel s4 = new ServiceModel();
        s4.setName("marriage_opportunity");
        item.setServices(Arrays.asList(s1, s2, s3, s4));
        item.setPrizeId(BAZI_PRIZE[6]);
        item.setProductId(BA_ZI_PRODUCT_ID[2]);
        return item;
    }

    /**
     * Takes title index 3 and uses index 3 for both the prize and the price product.
     */
    private PayBundle buildJiankangItem(String[] titles) {
        PayBundle item = new PayBundle();
        item.setTitle(titles[3]);
        PayParams.Products product = new PayParams.Products();
        product.setId("100760018");
        item.setProducts(Collections.singletonList(product));
        ServiceModel service = new ServiceModel();
        service.setName("keep_health");
        item.setServices(Collections.singletonList(service));
        item.setPrizeId(BAZI_PRIZE[3]);
        item.setProductId(BA_ZI_PRODUCT_ID[3]);
        return item;
    }

    /**
     * Takes title index 1. The price product index is 12, not the item id 4 used to select this
     * builder.
     */
    private PayBundle buildShiyeItem(String[] titles) {
        PayBundle item = new PayBundle();
        item.setTitle(titles[1]);
        PayParams.Products product = new PayParams.Products();
        product.setId("100760017");
        item.setProducts(Collections.singletonList(product));
        ServiceModel service = new ServiceModel();
        service.setName("career_analysis");
        item.setServices(Collections.singletonList(service));
        item.setPrizeId(BAZI_PRIZE[2]);
        item.setProductId(BA_ZI_PRODUCT_ID[12]);
        return item;
    }

    /**
     * All pay paths pass through here. A change to how goPay is invoked only has to be made once.
     */
    private void startPay(PayParams params, String prizeId) {
        goPay(activity, params, prizeId);
    }

    /**
     * Pads the month to two digits so the result always ends in exactly two month characters. For
     * example, year 45 with month 3 gives "4503", and with month 11 gives "4511".
     */
    public static String genBuyLiuyueTime(Lunar lunar) {
        int year = lunar.getLunarYear();
        int month = lunar.getLunarMonth();
        String monthStr = month >= 10 ? String.valueOf(month) : "0" + String.valueOf(month);
        return String.valueOf(year) + monthStr;
    }

    /**
     * The app code "10076" and the "bazi" name are fixed here. Every caller in this class passes
     * the person's contact id as the key.
     */
    public static PayParams genPayParams(Context context, String key, List<PayParams.Products> products) {
        return PayParams.genPayParams(context, "10076", "bazi", key, products);
    }

    /**
     * The year is stored as a string, not a number. Each call returns a new object, so the product
     * and the service in payLiunian each get their own copy.
     */
    public static JsonObject getLiuNianParams(int year) {
        JsonObject params = new JsonObject();
        params.addProperty("year", String.valueOf(year));
        return params;
    }

    public static JsonObject getLiuyueParams(Lunar lunar) {
        JsonObject params = new JsonObject();
        params.addProperty("month", genBuyLiuyueTime(lunar));
        return params;
    }

    /**
     * Returns null when no contact is found for the key; otherwise it wraps the contact.
     */
    public static ContactOrderChecker getPerson(Context context, String contactKey, boolean async) {
        ContactWrapper person = PayDataUtils.getPerson(context, contactKey, async);
        if (person == null) {
            return null;
        }
        return new ContactOrderChecker(person);
    }

    /**
     * Returns null without a lookup when no default person id is stored (empty or null). Otherwise
     * it delegates to the keyed overload.
     */
    public static ContactOrderChecker getPerson(Context context, boolean async) {
        String defaultPersonKey = PreferencesUtils.getDefaultPersonId(context);
        if (TextUtils.isEmpty(defaultPersonKey)) {
            return null;
        }
        return getPerson(context, defaultPersonKey, async);
    }

    /**
     * Tags the saved order with "bazi", the same name used in genPayParams.
     */
    public static void saveOrder(Context context, List<ServiceModel> services, String orderId, String key) {
        PayDataUtils.saveOrder(context, services, orderId, key, "bazi");
    }

    /**
     * Must be called from the host Activity's own onActivityResult, or neither result handler ever
     * runs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handlePayResult(requestCode, resultCode, data, this);
    }

    @Override
    public void onPayFail(PayOrderModel payOrderModel) {
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    public void onPaySuccess(PayOrderModel payOrderModel) {
        if (pendingServices != null) {
            saveOrder(activity, pendingServices, payOrderModel.getOrderId(), currentPerson.getContact().getContactId());
            if (callback != null) {
                callback.onSuccess(payOrderModel.getOrderId());
            }
        }
    }

    /**
     * The item ids 6, 12, 2, 9 and 4 in these wrappers must match the branches in payMingPanItem.
     * Any other id makes no payment.
     */
    public void payCaiyun(ContactOrderChecker person) {
        payMingPanItem(person, 6);
    }

    public void payDayun(ContactOrderChecker person) {
        payMingPanItem(person, 12);
    }

    public void payHunlian(ContactOrderChecker person) {
        payMingPanItem(person, 2);
    }

    public void payJiankang(ContactOrderChecker person) {
        payMingPanItem(person, 9);
    }

    /**
     * The year goes into both the product parameters and the service params, so the server request
     * and the locally saved order carry the same value. This uses price product index 4 with prize
     * index 4.
     */
    public void payLiunian(ContactOrderChecker person, int year) {
        currentPerson = person;
        PayParams.Products product = new PayParams.Products();
        product.setParameters(getLiuNianParams(year));
        product.setId("100760019");
        ServiceModel service = new ServiceModel();
        service.setName("bazi_year");
        service.setParams(getLiuNianParams(year));
        pendingServices = Collections.singletonList(service);
        PayParams params = genPayParams(activity, person.getContact().getContactId(), Collections.singletonList(product));
        params.setPriceProductId(BA_ZI_PRODUCT_ID[4]);
        startPay(params, BAZI_PRIZE[4]);
    }

    /**
     * The month key is built from the Lunar date, for example "4503", and is stored on both the
     * product and the service. It pairs price index 7 with prize index 5.
     */
    public void payLiuyue(ContactOrderChecker person, Lunar lunar) {
        currentPerson = person;
        PayParams.Products product = new PayParams.Products();
        product.setParameters(getLiuyueParams(lunar));
        product.setId("100760024");
        ServiceModel service = new ServiceModel();
        service.setName("bazi_month");
        service.setParams(getLiuyueParams(lunar));
        pendingServices = Collections.singletonList(service);
        PayParams params = genPayParams(activity, person.getContact().getContactId(), Collections.singletonList(product));
        params.setPriceProductId(BA_ZI_PRODUCT_ID[7]);
        startPay(params, BAZI_PRIZE[5]);
    }

    /**
     * The five titles are read from resources and passed in a fixed order, and each builder
     * selects its own entry by index. An unknown itemId leaves targetItem null, so nothing is paid
     * and pendingServices keeps its previous value. currentPerson is still replaced in that case.
     */
    public void payMingPanItem(ContactOrderChecker person, int itemId) {
        currentPerson = person;
        String hunlian = activity.getString(R.string.eightcharacters_hunlian_jianyi);
        String shiye = activity.getString(R.string.eightcharacters_shiye_fenxi);
        String caiyun = activity.getString(R.string.eightcharacters_caiyun_fenxi);
        String jiankang = activity.getString(R.string.eightcharacters_jiankang_yangsheng);
        String dayun = activity.getString(R.string.eightcharacters_dayun_shinian);
        PayBundle targetItem = null;
        if (itemId == 2) {
            targetItem = buildHunlianItem(new String[]{hunlian, shiye, caiyun, jiankang, dayun});
        } else if (itemId == 4) {
            targetItem = buildShiyeItem(new String[]{hunlian, shiye, caiyun, jiankang, dayun});
        } else if (itemId == 6) {
            targetItem = buildCaiyunItem(new String[]{hunlian, shiye, caiyun, jiankang, dayun});
        } else if (itemId == 9) {
            targetItem = buildJiankangItem(new String[]{hunlian, shiye, caiyun, jiankang, dayun});
        } else if (itemId == 12) {
            targetItem = buildDayunItem(new String[]{hunlian, shiye, caiyun, jiankang, dayun});
        }
        if (targetItem != null) {
            pendingServices = targetItem.getServices();
            PayParams params = genPayParams(activity, currentPerson.getContact().getContactId(), targetItem.getProducts());
            // The price product id is only set when the bundle has a non-empty one; otherwise
            // PayParams keeps whatever genPayParams gave it.
            if (!TextUtils.isEmpty(targetItem.getProductId())) {
                params.setPriceProductId(targetItem.getProductId());
            }
            startPay(params, targetItem.getPrizeId());
        }
    }

    public void payShiye(ContactOrderChecker person) {
        payMingPanItem(person, 4);
    }

    /**
     * Plain holder that carries one purchasable item's products, services, title, prize id and
     * price product id from a builder to payMingPanItem.
     */
    public static class PayBundle {

        private String prizeId;
        private String productId;
        private List<ServiceModel> services;
        private CharSequence title;
        private List<PayParams.Products> products;

        public PayBundle() {

        }

        /**
         * This constructor leaves prizeId, productId and services null. A bundle made this way has
         * no services to save after payment.
         */
        public PayBundle(String title, List<PayParams.Products> products) {
            this.title = title;
            this.products = products;
        }

        public String getPrizeId() {
            return prizeId;
        }

        public String getProductId() {
            return productId;
        }

        public List<PayParams.Products> getProducts() {
            return products;
        }

        public List<ServiceModel> getServices() {
            return services;
        }

        public CharSequence getTitle() {
            return title;
        }

        public void setPrizeId(String prizeId) {
            this.prizeId = prizeId;
        }

        /**
         * Unlike the other setters, this one returns the bundle so calls can be chained.
         */
        public PayBundle setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public void setProducts(List<PayParams.Products> products) {
            this.products = products;
        }

        public void setServices(List<ServiceModel> services) {
            this.services = services;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }
    }
}
