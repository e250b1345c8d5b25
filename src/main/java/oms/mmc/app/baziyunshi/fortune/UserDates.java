/*
 * Rebuilds the current contact's birthday, fetched through PayHelper.getPerson, either as a
 * Calendar or as a Lunar date.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;

import java.util.Calendar;

import com.talvavan.pay.PayManager;
import oms.mmc.app.baziyunshi.purchase.ContactOrderChecker;
import oms.mmc.app.baziyunshi.purchase.PayHelper;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

public class UserDates {
	public static Calendar getUserDate(Context context) {
		ContactOrderChecker user = PayHelper.getPerson(context, false);
		Calendar calendar = Calendar.getInstance();
    	// The result of PayManager.getDate is taken as epoch milliseconds, and the Calendar uses
    	// the default time zone.
    	calendar.setTimeInMillis(PayManager.getDate(user.getContact().getBirthday()));
		return calendar;
	}
	
	public static Lunar getUserLunar(Context context) {
		ContactOrderChecker user = PayHelper.getPerson(context, false);
		Calendar calendar = Calendar.getInstance();
    	calendar.setTimeInMillis(PayManager.getDate(user.getContact().getBirthday()));
    	// Each call repeats the contact lookup, since nothing is cached between calls.
    	return DateUtil.solarToLundar(calendar);
	}
}
