/*
 * Holds one person's birth data and answers whether paid content is unlocked for them. The birth
 * time is kept both as a Calendar and as the Lunar converted from it, with the lunar hour cached
 * in time. The isPay* and payLiuyue methods scan the order list for a service code, and sometimes
 * a JSON year or month, while isPayItem looks a key up in payKey. Sample contacts pass isPayItem,
 * isPayYear and the five isPay* service checks regardless of orders.
 */
package oms.mmc.fortunetelling.independent.elrevan.provider;

import android.text.TextUtils;

import com.talvavan.pay.PayManager;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

import org.json.JSONException;
import org.json.JSONObject;

public class ElrevanContact {

	String id;
	String fingerPrint; // 指纹
	boolean sample; // 示例数据
	
	String contactId;
	Lunar lunar;
	Calendar calendar;
	String name;//姓名
	int gender; // 性别,0=女,1=男
	int type; // 阴历（农历）阳历标识，1=农历(阴历)，0=阳历
	boolean unknownTime; // 是否时辰不详

	int time;
	private List<OrderWrapper> orders;
	private HashMap<String, PayData> payDataMap;

	HashSet<String> payKey;
	
	/**
	 * 由 ContactWrapper 构建联系人信息
	 * @param wrapper
	 */
	public ElrevanContact(ContactWrapper wrapper) {
		// The birthday string is turned into milliseconds by PayManager.getDate. id, fingerPrint
		// and payKey are not set here, so they stay null, and only the order list drives payment
		// checks.
		Calendar c = Calendar.getInstance();
		contactId = wrapper.getContactId();
		name = wrapper.getName();
		gender = wrapper.getGender();
		c.setTimeInMillis(PayManager.getDate(wrapper.getBirthday()));
		lunar = DateUtil.solarToLundar(c);
		calendar = c;
		// Only calendar type "solar" maps to 0; anything else, including null, is stored as 1.
		type = ContactUtils.CALENDAR_TYPE_SOLAR.equals(wrapper.getCalendarType()) ? 0 : 1;
		time = lunar.getLunarTime();
		sample = wrapper.getIsExample();
		unknownTime = "yes".equals(wrapper.getDefaultHour());
		// A null order list from the wrapper leaves orders null, and every order check treats that
		// as no purchase.
		if (null != wrapper.getOrders()) {
			orders = wrapper.getOrders();
		}
	}

	/**
	 * 由各字段构建联系人信息
	 */
	public ElrevanContact(String id, String fingerPrint, boolean sample, String name, int gender, int type, long date, boolean unknownTime) {
		// date is epoch milliseconds, and the lunar data and hour index are derived from it. type
		// is stored as given and is not checked against the date. payKey starts empty and orders
		// stay null, so payment here comes from addPayKey unless setOrders is called.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		calendar = c;
		this.id = id;
		this.fingerPrint = fingerPrint;
		this.sample = sample;
		this.name = name;
		this.gender = gender;
		lunar = DateUtil.solarToLundar(c);
		
		this.time = lunar.getLunarTime();
		this.type = type;
		this.unknownTime = unknownTime;
		payKey = new HashSet<String>();
	}

	/**
	 * Needs payKey to exist, and only the field-based constructor creates it. Duplicate keys are
	 * absorbed by the set.
	 */
	public void addPayKey(String payKey) {
		this.payKey.add(payKey);
	}

	/**
	 * Reads the paid flag from the map given to setPayDataMap. A missing map or a missing entry
	 * for the key counts as unpaid, and sample contacts get no shortcut here.
	 */
	@Deprecated
	public boolean isPayItemOld(String key) {
		if (payDataMap == null)
			return false;
		PayData pd = payDataMap.get(key);
		if (pd == null)
			return false;

		return pd.paid;
	}


	/**
	 * Sample contacts pass every key; otherwise the key must have been added through addPayKey.
	 */
	public boolean isPayItem(String key) {
		if (sample)
			return true;

		return payKey.contains(key);
	}

	/**
	 * Each isPay* method looks for an order whose service equals one fixed ELREVAN_SERVICE_V3 slot:
	 * 0 hunyin, 1 shiye, 2 caiyun, 3 jiankang, 4 dashi, 5 year, 6 month.
	 */
	public boolean isPayCaiyun() {
		if (isSample()) {
			return true;
		}
		if (orders == null || orders.isEmpty()) {
			return false;
		}
		for (OrderWrapper order : orders) {
			if (PayData.ELREVAN_SERVICE_V3[2].equals(order.getService())) {
				return true;
			}
		}
		return false;
	}

	public boolean isPayHunyin() {
		if (isSample()) {
			return true;
		}
		if (orders == null || orders.isEmpty()) {
			return false;
		}
		for (OrderWrapper order : orders) {
			if (PayData.ELREVAN_SERVICE_V3[0].equals(order.getService())) {
				return true;
			}
		}
		return false;
	}

	public boolean isPayJiankang() {
		if (isSample()) {
			return true;
		}
		if (orders == null || orders.isEmpty()) {
			return false;
		}
		for (OrderWrapper order : orders) {
			if (PayData.ELREVAN_SERVICE_V3[3].equals(order.getService())) {
				return true;
			}
		}
		return false;
	}
	public boolean isPayShiye() {
		if (isSample()) {
			return true;
		}
		if (orders == null || orders.isEmpty()) {
			return false;
		}

		for (OrderWrapper order : orders) {
			if (PayData.ELREVAN_SERVICE_V3[1].equals(order.getService())) {
				return true;
			}
		}
		return false;
	}

	public boolean isPayDashi() {
		if (isSample()) {
			return true;
		}
		if (orders == null || orders.isEmpty()) {
			return false;
		}

		for (OrderWrapper order : orders) {
			if (PayData.ELREVAN_SERVICE_V3[4].equals(order.getService())) {
				return true;
			}
		}
		return false;
	}

	public boolean isSample() {
		return sample;
	}
	
	public boolean isUnknownTime() {
		return unknownTime;
	}

	/**
	 * Needs a slot-6 order whose extendInfo JSON holds month. Characters 0 to 4 give the year and
	 * 4 to 6 the month, both parsed as ints, so "07" matches month 7. Entries with bad JSON or a
	 * short string are logged and skipped while the scan goes on. No sample shortcut applies.
	 */
	public boolean payLiuyue(int year, int month) {
		if (orders == null || orders.isEmpty()) {
			return false;
		}

		for (OrderWrapper order : orders) {
			if (PayData.ELREVAN_SERVICE_V3[6].equals(order.getService())) {
				String str = order.getExtendInfo();
				if (!TextUtils.isEmpty(str)) {
					try {
						JSONObject obj = new JSONObject(str);
						str = obj.getString("month");
						// month 形如 yyyyMM
						int y1 = Integer.parseInt(str.substring(0, 4));
						int m1 = Integer.parseInt(str.substring(4, 6));
						if (year == y1 && month == m1) {
							return true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}

	/**
	 * Year orders are slot 5 with an integer year in extendInfo. An entry whose JSON lacks year or
	 * is malformed is logged and skipped.
	 */
	public boolean isPayYear(int year) {
		if (isSample()) {
			return true;
		}
		if (orders == null || orders.isEmpty()) {
			return false;
		}
		for (OrderWrapper order : orders) {
			if (PayData.ELREVAN_SERVICE_V3[5].equals(order.getService())) {
				String str = order.getExtendInfo();
				if (!TextUtils.isEmpty(str)) {
					try {
						JSONObject obj = new JSONObject(str);
						int y1 = obj.getInt("year");
						if (year == y1) {
							return true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return false;
	}

	/**
	 * Collects the raw month strings of all slot-6 orders in list order, without parsing or
	 * removing duplicates. A null order list gives an empty list.
	 */
	public List<String> getLiuyueOrders() {
		List<String> list = new ArrayList<String>();
		if (orders == null) {
			return list;
		}
			for (OrderWrapper order : orders) {
				if (PayData.ELREVAN_SERVICE_V3[6].equals(order.getService())) {
					String str = order.getExtendInfo();
					if (!TextUtils.isEmpty(str)) {
						try {
							JSONObject obj = new JSONObject(str);
							str = obj.getString("month");
							list.add(str);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public String getName() {
		return name;
	}

	public int getType() {
        /*
         * type = 1阴历，0阳历
		 */
		return type;
	}

	public int getTime() {
		return time;
	}

	public int getGender() {
		return gender;
	}

	public Lunar getLunar() {
		return lunar;
	}

	public String getFingerPrint() {
		return fingerPrint;
	}


	public String getContactId() {
		return contactId;
	}

	public List<OrderWrapper> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderWrapper> wrappers) {
		orders = wrappers;
	}

	public HashSet<String> getPayKey() {
		return payKey;
	}

	public void setPayDataMap(HashMap<String, PayData> payDataMap) {
		this.payDataMap = payDataMap;
	}
}
