/*
 * Answers whether the wrapped contact has bought various products by scanning contact.getOrders()
 * for matching service names. The year and month checks also parse the order's extend JSON for a
 * year or a yyyyMM month, and they skip (after logging) orders whose JSON fails to parse. Every
 * check returns false when the contact is null or its order list is null or empty. The contact can
 * be swapped with setContact, and each call reads the current contact's orders afresh, so no
 * result is cached.
 */
package oms.mmc.app.baziyunshi.purchase;

import android.text.TextUtils;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.List;

import oms.mmc.numerology.Lunar;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactOrderChecker {
    private ContactWrapper contact;

    public ContactOrderChecker(ContactWrapper contact) {
        this.contact = contact;
    }

    public ContactWrapper getContact() {
        return contact;
    }

    /**
     * Short-circuits at the first check that returns true.
     */
    public boolean isHasPay() {
        return isPayCaiyun() || isBuyLiunian() || isPayDayun() || isPayHunyin() ||
                isPayJiankang() || isPayShiye() || isPayLiuyue() || isBuyLiunian();
    }


    /**
     * 查询该联系人是否购买流年运势
     */
    public boolean isBuyLiunian() {
        if (contact == null) {
            return false;
        }
        // A bazi_year order counts only if its JSON has a nonzero integer "year": {"year":2019}
        // gives true, {"year":0} does not, and JSON with no year throws, is logged and is skipped.
        List<OrderWrapper> orders = contact.getOrders();
        if (null != orders && !orders.isEmpty()) {
            for (int i = 0, len = orders.size(); i < len; i++) {
                OrderWrapper order = orders.get(i);
                if ("bazi_year".equals(order.getService())) {
                    String extend = order.getExtendInfo();
                    if (!TextUtils.isEmpty(extend)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extend);
                            int year = jsonObject.getInt("year");
                            if (year != 0) {
                                return true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 查询该联系人是否购买了特定年的流年运势
     */
    public boolean isBuyLiunian(int liunianYear) {
        if (contact == null) {
            return false;
        }
        List<OrderWrapper> orders = contact.getOrders();
        if (null != orders && !orders.isEmpty()) {
            for (int i = 0, len = orders.size(); i < len; i++) {
                OrderWrapper order = orders.get(i);
                if ("bazi_year".equals(order.getService())) {
                    String extend = order.getExtendInfo();
                    if (!TextUtils.isEmpty(extend)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extend);
                            int year = jsonObject.getInt("year");
                            // Exact match only: asking for 2019 accepts {"year":2019} and nothing
                            // else.
                            if (liunianYear == year) {
                                return true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 查询该联系人是否 购买流月运势；以最后一个可解析的流月订单为准
     */
    public boolean isPayLiuyue() {
        if (contact == null) {
            return false;
        }
        // Unlike the other checks this one does not return early, so every parsable bazi_month
        // order overwrites the result; an order with month "202001" followed by one with month ""
        // yields false.
        boolean paid = false;
        List<OrderWrapper> orders = contact.getOrders();
        if (null != orders && !orders.isEmpty()) {
            for (int i = 0, len = orders.size(); i < len; i++) {
                OrderWrapper order = orders.get(i);
                if ("bazi_month".equals(order.getService())) {
                    String extend = order.getExtendInfo();
                    if (!TextUtils.isEmpty(extend)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extend);
                            String month = jsonObject.getString("month");
                            // getString throws when "month" is absent; the broad catch below logs
                            // it and leaves paid unchanged.
                            paid = !TextUtils.isEmpty(month);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return paid;
    }

    /**
     * 查询该联系人是否购买了特定月的流月运势
     */
    public boolean isPayLiuyue(Lunar selectLunar) {
        if (contact == null) {
            return false;
        }
        // selectLunar is dereferenced here, so it must be non-null once the contact is non-null.
        int selectYear = selectLunar.getLunarYear();
        int selectMonth = selectLunar.getLunarMonth();
        List<OrderWrapper> orders = contact.getOrders();
        if (null != orders && !orders.isEmpty()) {
            for (int i = 0, len = orders.size(); i < len; i++) {
                OrderWrapper order = orders.get(i);
                if ("bazi_month".equals(order.getService())) {
                    String extend = order.getExtendInfo();
                    if (!TextUtils.isEmpty(extend)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extend);
                            String month = jsonObject.getString("month");
                            // 格式为 yyyyMM
                            int year = Integer.parseInt(month.substring(0, 4));
                            int mon = Integer.parseInt(month.substring(4, 6));
                            // "202003" gives year 2020 and mon 3; a string shorter than six
                            // characters or with non-digits throws, and the catch below skips that
                            // order.
                            if (selectYear == year && selectMonth == mon) {
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isPayCaiyun() {
        if (contact == null) {
            return false;
        }
        List<OrderWrapper> orders = contact.getOrders();
        if (null != orders && !orders.isEmpty()) {
            // These service-only checks look at the service name alone and ignore the extend info.
            for (OrderWrapper order : orders) {
                if ("fortune_analysis".equals(order.getService())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPayDayun() {
        if (contact == null) {
            return false;
        }
        List<OrderWrapper> orders = contact.getOrders();
        if (null != orders && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("ten_year_luck".equals(order.getService())) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isPayHunyin() {
        if (contact == null) {
            return false;
        }
        List<OrderWrapper> orders = contact.getOrders();
        if (null != orders && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                // Any of these four service names counts as paid.
                if ("emotion_analysis".equals(order.getService()) ||
                        "emotion_development".equals(order.getService()) ||
                        "love_opportunity".equals(order.getService()) ||
                        "marriage_opportunity".equals(order.getService())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPayJiankang() {
        if (contact == null) {
            return false;
        }
        List<OrderWrapper> orders = contact.getOrders();
        if (null != orders && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("keep_health".equals(order.getService())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPayShiye() {
        if (contact == null) {
            return false;
        }
        List<OrderWrapper> orders = contact.getOrders();
        if (null != orders && !orders.isEmpty()) {
            for (OrderWrapper order : orders) {
                if ("career_analysis".equals(order.getService())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Later checks read the new contact's orders; passing null makes every check return false.
     */
    public void setContact(ContactWrapper contact) {
        this.contact = contact;
    }

}
