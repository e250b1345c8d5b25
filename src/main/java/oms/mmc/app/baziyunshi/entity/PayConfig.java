/*
 * Holds a bought year count and an isGoPay flag, plus four string constants for the yunshi and
 * hunlian pay-click and pay-success paths, each equal to its own name in lower case.
 */
package oms.mmc.app.baziyunshi.entity;

public class PayConfig {
	/** 年运势界面购买的年数 */
	public int mBuyLiunianYear;
	/**
	 * 是否跳转支付界面
	 */
	public boolean isGoPay;
	
	public static final String YUNSHI_FRAGMENT_TO_ACTIVITY_PAY_BTN_CLICK = "yunshi_fragment_to_activity_pay_btn_click";
	public static final String YUNSHI_ACTIVITY_TO_FRAGMENT_PAY_SUCCEED = "yunshi_activity_to_fragment_pay_succeed";
	
	
	public static final String HUNLIAN_FRAGMENT_TO_ACTIVITY_PAY_BTN_CLICK = "hunlian_fragment_to_activity_pay_btn_click";
	public static final String HUNLIAN_ACTIVITY_TO_FRAGMENT_PAY_SUCCEED = "hunlian_activity_to_fragment_pay_succeed";
	
	/**
	 * Leaves mBuyLiunianYear at 0 and isGoPay false; the int constructor sets only the year count.
	 */
	public PayConfig() {};
	
	public PayConfig(int buyLiunianYear) {
		this.mBuyLiunianYear = buyLiunianYear;
	};
}
