/*
 * Coupon strip: a vertical, centred pair of text views built in code. setData fills them with a
 * coupon's name and expiry and makes the whole strip clickable through the caller's listener.
 */
package com.velviria.cangbaoge.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavan.pay.model.CouponModel;

/**
 * 藏宝阁顶部的优惠券条：券名与到期时间，点击交给调用方
 */
public class CouponItemView extends LinearLayout {

	private final TextView nameText;
	private final TextView expireText;

	public CouponItemView(Context context) {
		this(context, null);
	}

	public CouponItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		nameText = new TextView(context);
		expireText = new TextView(context);
		addView(nameText);
		addView(expireText);
	}

	public void setData(Activity activity, CouponModel coupon, View.OnClickListener listener) {
		nameText.setText(coupon.getName());
		// A null expiry shows an empty line instead of the date with its suffix, so the second
		// text view keeps its place.
		expireText.setText(coupon.getExpiredAt() == null ? "" : coupon.getExpiredAt() + " 到期");
		// Each call replaces the previous listener.
		setOnClickListener(listener);
	}
}
