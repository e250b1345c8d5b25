/*
 * Shows a purchase dialog for monthly readings with one-, three- and six-month options, and starts
 * payment for the option tapped. The constructor and setCalendar both call initTexts and then
 * initClicks. initTexts turns the stored calendar into a lunar date and fills in the message,
 * effective dates and prices. initClicks turns it into a lunar date again and binds the three
 * buttons, each of which goes through payAndLog to payMonths. payMonths builds one product and one
 * service entry per month and passes them to the pay controller.
 */
package app.elrevan.paydialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.google.gson.JsonObject;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.fengshui.lib_base.utils.FslpBasePayManager;
import com.velviria.lamandys.liba_datapick.DataPick;
import com.velviria.talvavan.login.core.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.data.LiuYueUtils;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;
import elrevan.birth.info.ContactBirthInfo;
import elrevan.pay.PayProductConfig;
import elrevan.pay.ElrevanPayController;

public class MonthPayDialog extends LiuyuePayDialog {
    private Activity activity;
    private ContactBirthInfo person;
    private Calendar calendar = Calendar.getInstance();
    private ElrevanPayController payManager;
    /**
     * Base prices for the 1-, 3- and 6-month options at index 0, 1 and 2; the VIP figure is 70%
     * cut to an int, so 18, 48 and 98 give 12, 33 and 68.
     */
    private float[] prices = new float[]{18, 48, 98};
    private int oneMonth = 1;
    private int threeMonth = 3;
    private int sixMonth = 6;

    public MonthPayDialog(Activity context, ElrevanPayController payManager, ContactBirthInfo person) {
        super(context);
        this.activity = context;
        this.person = person;
        this.payManager = payManager;
        initTexts();
        initClicks();
    }

    /**
     * getEfficialTimeString must return at least months entries, because effItems[i] is read for
     * every month; each month gets the same product id with its own parameters, and one JSON
     * object serves both the product and its service model.
     */
    private void payMonths(Lunar lunar, int months, float myPrice) {

        final List<ServiceModel> slist = new ArrayList<>();
        final List<PayParams.Products> plist = new ArrayList<>();
        String zwPrizeId = "";
        String[] effItems = LiuYueUtils.getEfficialTimeString(lunar, months);
        for (int i = 0; i < months; i++) {

            PayParams.Products product = new PayParams.Products();
            ServiceModel month = new ServiceModel();
            product.setId("100760032");
            JsonObject liuYueParams = PayProductConfig.getLiuYueParams(effItems[i]);
            product.setParameters(liuYueParams);

            month.setName("elrevan_month");
            month.setParams(liuYueParams);
            plist.add(product);
            slist.add(month);
        }
        // The prize id follows the month count; a count other than 1, 3 or 6 leaves it empty and
        // payment still goes ahead.
        if (months == oneMonth) {
            zwPrizeId = PayProductConfig.ELREVAN_MONTH_PRIZE_ID[0];
        } else if (months == threeMonth) {
            zwPrizeId = PayProductConfig.ELREVAN_MONTH_PRIZE_ID[1];
        } else if (months == sixMonth) {
            zwPrizeId = PayProductConfig.ELREVAN_MONTH_PRIZE_ID[2];
        }

        PayParams payParams = FslpBasePayManager.getPayParmas(activity, person.getContactId(),
                    plist);
        // The VIP amount replaces the default only for a non-zero price and a logged-in VIP user;
        // otherwise the amount from getPayParmas stands.
        if (myPrice != 0 && LoginManager.getMsgHandler().getUserInFo() != null && LoginManager.getMsgHandler().getUserInFo().isVip()) {
                payParams.setCustomAmount(myPrice);
            }
            payManager.goPay(activity, payParams, zwPrizeId, slist);
    }

    private void initTexts() {
        String text = getContext().getString(R.string.elrevan_plug_pay_liuyue_dialog_message, person.getName());
        Lunar lunar = DateUtil.solarToLundar(calendar);
        // The name starts just after the search character; if that character is absent indexOf
        // gives -1, so start is 0 and the highlight covers the first name-length characters.
        int start = text.indexOf(getContext().getString(R.string.elrevan_plug_pay_dialog_search_char)) + 1;
        final SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF8D00), start, start + person.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String oneMonthEffectiveDate = LiuYueUtils.getCurrentLunarMonthToSolorDate(lunar, oneMonth);
        String threeMonthEffectiveDate = LiuYueUtils.getCurrentLunarMonthToSolorDate(lunar, threeMonth);
        String sixMonthEffectiveDate = LiuYueUtils.getCurrentLunarMonthToSolorDate(lunar, sixMonth);
        String oneMonthShopName = getContext().getString(R.string.elrevan_plug_app_name) + getContext().getString(R.string.elrevan_plug_pay_liuyue_dialog_shop_name);
        String oneMonthShopContent = getContext().getString(R.string.elrevan_plug_pay_liuyue_dialog_shop_content_head) + oneMonthShopName;
        setCanceledOnTouchOutside(true);
        setPayInfo(spannableString);
        setOneMonthEffectiveDate("（" + oneMonthEffectiveDate + "）");
        setThreeMonthEffectiveDate("（" + threeMonthEffectiveDate + "）");
        setSixEffectiveDate("（" + sixMonthEffectiveDate + "）");
        // Concatenating the float prints the base as 18.0, while the cast prints the VIP price as
        // 12, giving ￥18.0 and VIP ￥12 on the next line.
        setOneMonthMoney("￥" + prices[0] + "\nVIP ￥" + (int) (prices[0] * 0.7));
        setThreeMonthMoney("￥" + prices[1] + "\nVIP ￥" + (int) (prices[1] * 0.7));
        setSixMonthMoney("￥" + prices[2] + "\nVIP ￥" + (int) (prices[2] * 0.7));
    }

    @SuppressLint("DefaultLocale")
    private void initClicks() {
        // The lunar date is computed once here and captured by the listeners, so they keep it
        // until setCalendar rebuilds them.
        Lunar lunar = DateUtil.solarToLundar(calendar);
        this.setPayClickListener(new LiuyuePayClickListener() {
            @Override
            public void payOneMonth() {
                payAndLog(lunar, oneMonth, (int) (prices[0] * 0.7));
            }

            @Override
            public void payThreeMonth() {
                payAndLog(lunar, threeMonth, (int) (prices[1] * 0.7));
            }

            @Override
            public void payHalfYear() {
                payAndLog(lunar, sixMonth, (int) (prices[2] * 0.7));
            }
        });
    }

    /**
     * The second parameter hides the oneMonth field and carries whichever month count the button
     * passed.
     */
    private void payAndLog(Lunar lunar, int oneMonth, float v) {
        payMonths(lunar, oneMonth,v);
        DataPick.getInstance().addEventClick().putTitle("流月运程").putModuleName("支付按钮").build().logConvertJson();
    }

    /**
     * Runs both initializers again so the texts and the lunar date captured by the listeners
     * follow the new calendar.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        initTexts();
        initClicks();
    }

    /**
     * Changes only the person used by later payments; the name highlighted by initTexts stays as
     * it was until initTexts runs again.
     */
    public void setPersonWrap(ContactBirthInfo person) {
        this.person = person;
    }
}
