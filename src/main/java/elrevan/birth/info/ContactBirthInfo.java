/*
 * Wraps one ContactWrapper and answers two kinds of question about it: how to show the contact's
 * birth date, and which paid services its order list holds. Birth text comes from parsing the
 * stored yyyyMMddHHmmss birthday into a Calendar and handing it to DateUtil in solar or lunar
 * form, chosen by the contact's calendar type. The payment checks each walk contact.getOrders()
 * looking for an order whose service key matches exactly. The per-year and per-month checks also
 * read a JSON extendInfo. getCalendar and the order checks re-read the wrapped contact on every
 * call, so a contact passed to setContact is used from the next call on.
 */
package elrevan.birth.info;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.fengshui.lib_base.FslpBaseApplication;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.provider.ContactUtils;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactBirthInfo {
    /**
     * Compared with getCalendarType(); any other value, null included, makes getBirthdayString use
     * the lunar form.
     */
    public final static String CALENDAR_TYPE_SOLAR = "solar";
    /**
     * Only a getDefaultHour() equal to this counts as an exact birth hour; any other value, null
     * included, counts as not exact.
     */
    public final static String DEFAULT_HOUR_YES = "yes";

    /**
     * May be replaced through setContact. The order checks return false and getLiuYueOrders
     * returns an empty list when it is null, but getName, getGender, getContactId and the
     * birth-date getters call it directly.
     */
    private ContactWrapper contact;
    /**
     * Written by getLunar on each call; it holds the latest result.
     */
    private Lunar lunar;
    /**
     * Written by getCalendar only when parsing succeeds; a failed parse leaves the earlier value
     * in place.
     */
    private Calendar calendar;

    public ContactBirthInfo(ContactWrapper contact) {
        this.contact = contact;
    }

    public String getBirthDay() {
        return ContactUtils.getBirthDay(FslpBaseApplication.mContext, contact);
    }

    public String getBirthdayLunarString(Context context) {
        boolean isUnbutton = !isIsExactHour();
        StringBuilder sb = new StringBuilder(context.getString(R.string.elrevan_plug_date_lunar));
        // The Calendar comes from re-parsing the stored birthday. Every occurrence of the literal
        // hour marker is then removed, so the result is the label prefix followed by the date text
        // with that marker stripped.
        String str = DateUtil.getNongliStr(context, getCalendar(), isUnbutton);
        str = str.replace("未知时辰", "");
        sb.append(str);

        return sb.toString();
    }

    public String getBirthdaySolarString(Context context) {
        boolean isUnbutton = !isIsExactHour();
        StringBuilder sb = new StringBuilder(context.getString(R.string.elrevan_plug_date_calendar));
        // Built the same way as the lunar string, including the same exact-hour flag and marker
        // removal, so the two forms differ only in prefix and calendar system.
        String str = DateUtil.getGongliStr(context, getCalendar(), isUnbutton);
        str = str.replace("未知时辰", "");
        sb.append(str);
        return sb.toString();
    }

    public String getBirthdayString(Context context) {
        // Calling equals on the constant means a null calendar type does not throw. "solar" gives
        // the solar string, while "lunar", an empty string or null give the lunar one.
        return CALENDAR_TYPE_SOLAR.equals(getContact().getCalendarType())
                ? getBirthdaySolarString(context)
                : getBirthdayLunarString(context);
    }

    public Calendar getCalendar() {
        try {
            // Layout of the stored birthday, e.g. "19900315083000" parses to 15 March 1990,
            // 08:30:00 in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = sdf.parse(getContact().getBirthday());
            long time = date.getTime();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date.getTime());
            this.calendar = cal;
            return cal;
        } catch (ParseException e) {
            e.printStackTrace();
            return Calendar.getInstance();
        }
    }

    public ContactWrapper getContact() {
        return contact;
    }

    public String getContactId() {
        return contact.getContactId();
    }

    public int getGender() {
        return contact.getGender();
    }

    /**
     * Collects the "month" value of every elrevan_month order in list order, keeping duplicates.
     * Orders with empty extendInfo, bad JSON or no month key are skipped.
     */
    public List<String> getLiuYueOrders() {
        List<String> months = new ArrayList<>();
        // A null contact gives an empty ArrayList rather than null, so callers can iterate without
        // a check.
        if (contact == null) return months;
        List<OrderWrapper> orders = contact.getOrders();
        if (orders != null && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                // The service key match is exact and case-sensitive. Orders of other services are
                // ignored even if their extendInfo carries a month.
                if ("elrevan_month".equals(order.getService())) {
                    String extendInfo = order.getExtendInfo();
                    if (!TextUtils.isEmpty(extendInfo)) {
                        try {
                            JSONObject object = new JSONObject(extendInfo);
                            String month = object.getString("month");
                            months.add(month);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return months;
    }

    public Lunar getLunar() {
        // Treats the parsed birth Calendar as a solar date and converts it. When the birthday does
        // not parse, this is the lunar form of the current moment.
        return lunar = DateUtil.solarToLundar(getCalendar());
    }

    public int getLunarTime() {
        return ContactUtils.getLunarTime(contact);
    }

    public String getName() {
        return contact.getName();
    }

    public Calendar getPersonCalendar() {
        return ContactUtils.getCalendar(contact);
    }

    public Lunar getPersonLunar() {
        return ContactUtils.getLunar(contact);
    }

    public boolean isBoy() {
        return ContactUtils.isBoy(contact);
    }

    public boolean isHasPay() {
        // Short-circuits from left to right. Each check rescans the order list, so an early true
        // skips the later scans.
        return isPayMingPan() || isPayGanQing() || isPayDaShi();
    }

    public boolean isIsExactHour() {
        return DEFAULT_HOUR_YES.equals(getContact().getDefaultHour());
    }

    public boolean isNoKnowHour() {
        return ContactUtils.isNoKnowHour(contact);
    }

    /**
     * Gives false for a null contact and for a null or empty order list. Otherwise the first order
     * whose service is "fortune" ends the loop with true; the other single-service checks below
     * follow this pattern with their own key.
     */
    public boolean isPayCaiYun() {
        if (contact == null) return false;
        boolean isPay = false;
        List<OrderWrapper> orders = contact.getOrders();
        if (orders != null && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("fortune".equals(order.getService())) {
                    isPay = true;
                    break;
                }
            }
        }

        return isPay;
    }

    /**
     * Same scan as isPayCaiYun, with the key "master".
     */
    public boolean isPayDaShi() {
        if (contact == null) return false;
        boolean isPay = false;
        List<OrderWrapper> orders = contact.getOrders();
        if (orders != null && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("master".equals(order.getService())) {
                    isPay = true;
                    break;
                }
            }
        }

        return isPay;
    }

    /**
     * Same scan as isPayCaiYun, with the key "marriage".
     */
    public boolean isPayGanQing() {
        if (contact == null) return false;
        boolean isPay = false;
        List<OrderWrapper> orders = contact.getOrders();
        if (orders != null && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("marriage".equals(order.getService())) {
                    isPay = true;
                    break;
                }
            }
        }

        return isPay;
    }

    /**
     * Same scan as isPayCaiYun, with the key "health".
     */
    public boolean isPayJiankang() {
        if (contact == null) return false;
        boolean isPay = false;
        List<OrderWrapper> orders = contact.getOrders();
        if (orders != null && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("health".equals(order.getService())) {
                    isPay = true;
                    break;
                }
            }
        }

        return isPay;
    }

    /**
     * Matches a elrevan_year order whose extendInfo JSON has an integer "year" equal to the
     * argument. Bad JSON or a missing key only skips that order. The loop stops at the first
     * match.
     */
    public boolean isPayLiuNian(int year) {
        if (contact == null) return false;
        boolean isPay = false;
        List<OrderWrapper> orders = contact.getOrders();
        if (orders != null && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("elrevan_year".equals(order.getService())) {
                    String extendInfo = order.getExtendInfo();
                    if (!TextUtils.isEmpty(extendInfo)) {
                        try {
                            JSONObject object = new JSONObject(extendInfo);
                            int y = object.getInt("year");
                            if (year == y) {
                                isPay = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Checked outside the service test, so the loop ends right after the order that
                // matched.
                if (isPay) {
                    break;
                }
            }
        }
        return isPay;
    }

    /**
     * Compares the stored month text with the argument by exact string equality, so "202403"
     * matches only "202403" and not "20243". The argument must not be null, because equals is
     * called on it.
     */
    public boolean isPayLiuyue(String month) {
        if (contact == null) return false;
        boolean isPay = false;
        List<OrderWrapper> orders = contact.getOrders();
        if (orders != null && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("elrevan_month".equals(order.getService())) {
                    String extendInfo = order.getExtendInfo();
                    if (!TextUtils.isEmpty(extendInfo)) {
                        try {
                            JSONObject object = new JSONObject(extendInfo);
                            String m = object.getString("month");
                            if (month.equals(m)) {
                                isPay = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (isPay) {
                    break;
                }
            }
        }
        return isPay;
    }

    /**
     * Matches on the lunar year and month taken from the argument, not on the text form of the
     * month.
     */
    public boolean isPayLiuyue(Lunar lunar) {
        if (contact == null) return false;
        boolean isPay = false;
        int year = lunar.getLunarYear();
        int month = lunar.getLunarMonth();
        List<OrderWrapper> orders = contact.getOrders();
        if (orders != null && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("elrevan_month".equals(order.getService())) {
                    String extendInfo = order.getExtendInfo();
                    if (!TextUtils.isEmpty(extendInfo)) {
                        try {
                            JSONObject object = new JSONObject(extendInfo);
                            String m = object.getString("month");
                            // The first six characters are read as year and month: "202403" gives
                            // y 2024 and mon 3, and a longer value such as "20240315" still
                            // matches 2024 and 3. A shorter or non-numeric value throws, and the
                            // catch below only skips that order.
                            int y = Integer.parseInt(m.substring(0, 4));
                            int mon = Integer.parseInt(m.substring(4, 6));
                            if (year == y && month == mon) {
                                isPay = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (isPay) {
                    break;
                }
            }
        }
        return isPay;
    }

    public boolean isPayMingPan() {
        // True when any of the five single-service orders exists. They are checked in this order,
        // and checking stops at the first true.
        return isPayGanQing() || isPayCaiYun() || isPayJiankang()
                || isPayShiYe() || isPayDaShi();
    }

    /**
     * General form of the single-service checks: an exact, case-sensitive match of serviceName
     * against each order's service, stopping at the first hit.
     */
    public boolean isPayService(String serviceName) {
        if (contact == null) return false;
        boolean isPay = false;
        List<OrderWrapper> orders = contact.getOrders();
        if (orders != null && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if (serviceName.equals(order.getService())) {
                    isPay = true;
                    break;
                }
            }
        }
        return isPay;
    }

    /**
     * Same scan as isPayCaiYun, with the key "cause".
     */
    public boolean isPayShiYe() {
        if (contact == null) return false;
        boolean isPay = false;
        List<OrderWrapper> orders = contact.getOrders();
        if (orders != null && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("cause".equals(order.getService())) {
                    isPay = true;
                    break;
                }
            }
        }

        return isPay;
    }

    /**
     * Later calls read the new contact, but the lunar and calendar fields keep their values until
     * getLunar or getCalendar runs again.
     */
    public void setContact(ContactWrapper contact) {
        this.contact = contact;
    }
}
