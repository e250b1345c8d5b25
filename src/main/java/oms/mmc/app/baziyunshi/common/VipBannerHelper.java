/*
 * Sets a VIP banner layout's visibility from a paid flag and the login state held by LoginManager;
 * getInstance returns a new stateless helper on each call.
 */
package oms.mmc.app.baziyunshi.common;

import android.app.Activity;
import android.view.View;

import com.velviria.talvavan.login.core.LoginManager;

public class VipBannerHelper {

	private VipBannerHelper() {
	}

	// 获取实例对象
	public static VipBannerHelper getInstance() {
		return new VipBannerHelper();
	}

	/**
	 * In the branches, a paid user gets the layout hidden; an unpaid user gets it visible unless
	 * logged in with user info reporting VIP.
	 */
	public void showHideVipBanner(Activity activity, View vipLayout, boolean hasPay) {
		if (!hasPay) {// 如果没有付费，则判断用户是否已经登录
			// 如果已经登录并已订阅，就隐藏vip卡
			LoginManager msgHandler = LoginManager.getMsgHandler();
			if (msgHandler != null) {
				if (msgHandler.isLogin() && msgHandler.getUserInFo() != null) {
					if (msgHandler.getUserInFo().isVip()) {//如果当前用户已经订阅，那么就隐藏vip提示框
						vipLayout.setVisibility(View.GONE);
					}else{
						vipLayout.setVisibility(View.VISIBLE);
					}
				} else {
					vipLayout.setVisibility(View.VISIBLE);
				}
			}else{
				vipLayout.setVisibility(View.VISIBLE);
			}
		} else {
			vipLayout.setVisibility(View.GONE);
		}
		vipLayout.setVisibility(View.GONE);
	}
}
