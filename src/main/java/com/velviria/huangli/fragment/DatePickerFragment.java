/*
 * A base fragment that opens a DatePickerWindow and turns the picked solar or lunar date into a
 * Calendar, a Lunar and a display string, then passes them to onDateChosen for subclasses to
 * handle. showPicker stores the caller's type, and the onDateSet callback hands it back unchanged.
 * The window is cached and reused until a call asks for a different mask.
 */
package com.velviria.huangli.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarConverter;
import com.velviria.huangli.R;
import com.velviria.huangli.base.fragment.BaseAdFragment;
import com.velviria.huangli.customview.DatePickerView;
import com.velviria.huangli.customview.DatePickerWindow;
import com.velviria.huangli.util.CalendarUtils;

import java.util.Calendar;

/**
 * 日期选择器基类
 */
public class DatePickerFragment extends BaseAdFragment implements DatePickerWindow.OnDateSetListener{

	private DatePickerWindow dateDialog;
	private long dialogMask;

	private int pickerType;

	@Override
	public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/**
	 * Empty hook for subclasses. type is the picker's own mode (1 means the fields were solar,
	 * anything else lunar), and pickType is the value last given to showPicker.
	 */
	protected void onDateChosen(@SuppressLint("SupportAnnotationUsage") int type, int pickType, String date, Calendar selectCal, Lunar lunar) {

	}

	/**
	 * 使用默认类型的日期选择器
	 * @param cal 初始时间
	 */
	protected void showDefaultPicker(Calendar cal, int type) {
		// Delegates with a fixed mask, so repeated default calls keep reusing the same cached
		// window.
		showPicker(cal, 1048320L, type);
	}

	/**
	 * 使用自定义的日期选择器
	 * @param cal 初始时间
	 * @param mask 定义显示样式
	 */
	protected void showPicker(Calendar cal, long mask, int type) {
		// A new window is built only on first use or when the mask differs from the cached one's.
		if (dateDialog == null || mask != dialogMask) {
			dateDialog = new DatePickerWindow(getActivity(), mask, this);
		}
		// Only the latest type is kept, so two pickers opened in a row both report the second
		// type.
		pickerType = type;
		dialogMask = mask;
		dateDialog.show(getActivity().getWindow().getDecorView(), 0, cal);
	}

	@Override
	public void onDateSet(DatePickerView dpv, int type, int year, int month, int day, int hour, int minute, String solar) {
    	// Years outside 1901 to 2048 inclusive are not converted; a toast is shown instead and
    	// onDateChosen is not called.
    	if (year <= 2048 && year >= 1901) {
    		String date = "";

			Calendar newcal = Calendar.getInstance();
			// clear() zeroes seconds and milliseconds so only the picked fields carry a value.
			newcal.clear();
			Lunar selectedLunar;
    		if (1 == type) {
				// The picker's month is 1-based and Calendar's is 0-based.
				newcal.set(year, month - 1, day, hour, minute);
				selectedLunar = LunarConverter.solarToLundar(newcal);

    			date = getResources().getString(R.string.alc_base_date_format_ymd, year + "", CalendarUtils.getNumberInTwo(month), CalendarUtils.getNumberInTwo(day)) ;
    		} else {
				int realMonth = month;
    			int leapMonth = LunarConverter.getLunarLeapMonth(year);
				boolean isLeap = false;
    			// In a year with leap month L the picker lists L+1 as the leap month, and every
    			// later entry shifts down one. With L = 4, a pick of 5 gives leap month 4 and a
    			// pick of 6 gives month 5.
    			if (leapMonth > 0 && realMonth == leapMonth+1) {
    				isLeap = true;
    			}
    			if (leapMonth != 0 && realMonth > leapMonth) {
    				realMonth = realMonth - 1;
    			}
				// The converter takes a leap month as month + 12, so the leap 4th month is passed
				// as 16.
				newcal = LunarConverter.lundarToSolar(year, isLeap ? realMonth + 12 : realMonth, day, hour);
				selectedLunar = LunarConverter.solarToLundar(newcal);

    			String[] lunarMonths = getResources().getStringArray(R.array.oms_mmc_lunar_month);
    			String[] lunarDays = getResources().getStringArray(R.array.oms_mmc_lunar_day);
    			// realMonth and day are 1-based, hence the -1 to index the name arrays.
    			String month2 = lunarMonths[realMonth - 1];
    			if (isLeap) {
    				month2 = getResources().getString(R.string.alc_lunar_text) + month2;
    			}
    			date = getResources().getString(R.string.almanac_calendar_year_month_day_lunar, year, month2, lunarDays[day-1]);
    		}

			onDateChosen(type, pickerType, date, newcal, selectedLunar);
  		} else {
    		Toast.makeText(getActivity(), R.string.almanac_zeri_start_error_tips2, Toast.LENGTH_LONG).show();
    	}
	}
}
