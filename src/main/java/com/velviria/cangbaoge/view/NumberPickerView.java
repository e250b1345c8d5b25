/*
 * Quantity picker built in code as a minus button, a number text and a plus button. num starts at
 * 1 and changes only through the buttons and setMaxValue. showNum must follow every change so the
 * text and both buttons' enabled states match num.
 */
package com.velviria.cangbaoge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择：“-” 数量 “+”，在 1 到 maxValue 之间
 */
public class NumberPickerView extends LinearLayout implements View.OnClickListener {

	private final Button minusButton;
	private final Button plusButton;
	private final TextView numText;
	/**
	 * Has no practical upper limit until setMaxValue is called.
	 */
	private int maxValue = Integer.MAX_VALUE;
	private int num = 1;

	public NumberPickerView(Context context) {
		this(context, null);
	}

	public NumberPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		minusButton = new Button(context);
		minusButton.setText("-");
		numText = new TextView(context);
		numText.setGravity(Gravity.CENTER);
		numText.setMinEms(2);
		plusButton = new Button(context);
		plusButton.setText("+");
		addView(minusButton);
		addView(numText);
		addView(plusButton);
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		showNum();
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		// Lowers num when the new limit is below it; for example, num 5 with a limit of 3 becomes
		// 3. Raising the limit leaves num unchanged.
		if (num > maxValue) num = maxValue;
		showNum();
	}

	/**
	 * Returns the current count as an int, not the text view's contents.
	 */
	public int getNumText() {
		return num;
	}

	@Override
	public void onClick(View v) {
		// These guards repeat the buttons' enabled states, so a click that arrives at a bound
		// changes nothing and only refreshes the display.
		if (v == minusButton && num > 1) {
			num--;
		} else if (v == plusButton && num < maxValue) {
			num++;
		}
		showNum();
	}

	private void showNum() {
		numText.setText(String.valueOf(num));
		minusButton.setEnabled(num > 1);
		plusButton.setEnabled(num < maxValue);
	}
}
