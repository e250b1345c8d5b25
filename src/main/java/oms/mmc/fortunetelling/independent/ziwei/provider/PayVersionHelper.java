/*
 * Answers whether a person's year or month reading is bought, and starts purchases. isPaid() and
 * getPayStatus() look the person up among all stored contacts and ask its birth info. checkPaid()
 * and payMonth() build a one-product order and hand it to the pay controller. The screen must
 * forward onActivityResult() here so the controller can report back through onPaySuccess() or
 * onPayFail(), which pass the result to whichever listeners are set. After release() the listeners
 * are gone and results reach no one.
 */
package oms.mmc.fortunetelling.independent.ziwei.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.PersonDao;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import elrevan.birth.info.ContactBirthInfo;
import elrevan.pay.ElrevanPayCallback;
import elrevan.pay.ElrevanPayController;
import elrevan.pay.PayProductConfig;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.data.LiuYueUtils;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;
import oms.mmc.pay.IPayStateListener;
import oms.mmc.pay.OnPayListener;

/**
 * The old Zi Wei screens' pay helper: whether a person bought a year's or a month's reading (the
 * orders of the contact store), and the purchase of one through the pay controller, whose answer
 * comes back to the screen's onActivityResult and on to its listeners.
 */
public class PayVersionHelper implements ElrevanPayCallback {

    /** The year reading and the month reading products. */
    static final String PRODUCT_YEAR = "100760031";
    static final String PRODUCT_MONTH = "100760032";

    private final Context context;
    /**
     * One controller per helper; the constructor registers this helper as its callback, so results
     * arrive only here.
     */
    private final ElrevanPayController controller = new ElrevanPayController();
    private OnPayListener payListener;
    private IPayStateListener stateListener;
    /**
     * Set by setPerson(), and again by every purchase, to the person being paid for.
     */
    private PersonInfo person;

    public PayVersionHelper(Context context) {
        this.context = context;
        controller.setPayCallback(this);
    }

    /** Nothing to restore: a purchase is read back from the order store. */
    public void restoreState(Bundle savedInstanceState) {
    }

    public void setOnPayListener(OnPayListener listener) {
        payListener = listener;
    }

    public void setPayStateListener(IPayStateListener listener) {
        stateListener = listener;
    }

    public void setPerson(Activity activity, PersonInfo person) {
        this.person = person;
    }

    public void release() {
        payListener = null;
        stateListener = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        controller.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * False for a null person, or for one with no stored contact of the same id.
     */
    public boolean isPaid(PersonInfo person, int year) {
        ContactBirthInfo info = birthInfo(person);
        return info != null && info.isPayLiuNian(year);
    }

    /** True when the year's reading is bought; else its purchase starts and this gives false. */
    public boolean checkPaid(Activity activity, PersonInfo person, int year) {
        if (isPaid(person, year)) {
            return true;
        }
        // The year product carries its service name and the parameters built for that year.
        pay(activity, person, PRODUCT_YEAR, "elrevan_year", PayProductConfig.getLiuNianParams(year));
        return false;
    }

    /** 1 when the lunar month of the date is bought, else 0. */
    public int getPayStatus(Context context, PersonInfo person, Calendar date) {
        ContactBirthInfo info = birthInfo(person);
        // The date is turned into its lunar date first, so every solar day of one lunar month
        // gives the same status.
        return info != null && info.isPayLiuyue(DateUtil.solarToLundar(date)) ? 1 : 0;
    }

    /** Starts the purchase of the lunar month of the date. */
    public void payMonth(Activity activity, PersonInfo person, Calendar date) {
        Lunar lunar = DateUtil.solarToLundar(date);
        pay(activity, person, PRODUCT_MONTH, "elrevan_month",
                PayProductConfig.getLiuYueParams(LiuYueUtils.getEfficialTimeString(lunar, 1)[0]));
    }

    private void pay(Activity activity, PersonInfo person, String productId, String service, JsonObject params) {
        this.person = person;
        PayParams.Products product = new PayParams.Products();
        product.setId(productId);
        // The same parameters go both on the product and on the service model.
        product.setParameters(params);
        List<PayParams.Products> products = new ArrayList<PayParams.Products>();
        products.add(product);
        ServiceModel model = new ServiceModel();
        model.setName(service);
        model.setParams(params);
        List<ServiceModel> services = new ArrayList<ServiceModel>();
        services.add(model);
        // The person must be non-null, as its id keys the order parameters.
        PayParams payParams = FslpBasePayManager.getPayParmas(activity, person.getPersonId(), products);
        // When the screen has a shop name, it replaces the order's subject.
        if (activity instanceof ElreVanBaseActionBarActivity && ((ElreVanBaseActionBarActivity) activity).getShopName() != null) {
            payParams.setSubject(((ElreVanBaseActionBarActivity) activity).getShopName());
        }
        // The controller answers later through this helper's callbacks, once the screen forwards
        // its activity result.
        controller.goPay(activity, payParams, "", services);
    }

    @Override
    public void onPaySuccess(String orderId) {
        // Success reaches both listeners, each given the order id; a failure reaches only the pay
        // listener.
        if (payListener != null) {
            payListener.onPayStateChanged(orderId);
        }
        if (stateListener != null) {
            stateListener.onPaySuccess(orderId);
        }
    }

    @Override
    public void onPayFail() {
        if (payListener != null) {
            payListener.onPayFailed();
        }
    }

    private ContactBirthInfo birthInfo(PersonInfo person) {
        if (person == null) {
            return null;
        }
        // Loads every stored contact and compares ids, so each check reads the whole store; the
        // first match wins.
        for (ContactWrapper contact : PersonDao.getInstance(context).loadAll()) {
            if (person.getPersonId().equals(contact.getContactId())) {
                return new ContactBirthInfo(contact);
            }
        }
        return null;
    }
}
