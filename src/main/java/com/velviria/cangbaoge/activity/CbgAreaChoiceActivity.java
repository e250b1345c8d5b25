/*
 * Shows an address picker inside a frame and hands the chosen place back to the caller as an
 * activity result. onCreate inflates the layout, sets the title, wires the back button and adds an
 * AddressPickerView whose selection callback lands in onAddressSelected. That method packs the
 * four names into an Intent and finishes. The back button finishes without setting a result.
 */
package com.velviria.cangbaoge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.db.address.City;
import com.velviria.cangbaoge.db.address.Country;
import com.velviria.cangbaoge.db.address.District;
import com.velviria.cangbaoge.db.address.Province;
import com.velviria.cangbaoge.base.CbgBaseActivity;
import com.velviria.cangbaoge.helper.ChineseConverter;
import com.velviria.cangbaoge.view.address.AddressPickerView;
import com.velviria.cangbaoge.view.address.OnAddressSelectedListener;

import java.util.Locale;

import oms.mmc.util.ViewFinder;

public class CbgAreaChoiceActivity extends CbgBaseActivity implements OnAddressSelectedListener, View.OnClickListener {

	private TextView titleView;
	private FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbg_area_choice_layout);
		titleView = (TextView) ViewFinder.findView(this, R.id.cbg_top_title);
		titleView.setText(R.string.cbg_buy_address_choose_title);
		container = (FrameLayout) ViewFinder.findView(this, R.id.frameLayout);
		ViewFinder.findViewAndClick(this, R.id.cbg_back_btn, this);

		AddressPickerView addressPickerView = new AddressPickerView(this);
		addressPickerView.setOnAddressSelectedListener(this);
		container.addView(addressPickerView.getView());
	}

	/**
	 * True only when the default locale's country code is exactly "CN"; any other region,
	 * including an empty country, counts as outside it.
	 */
	private boolean isChinaLocale() {
		String country = Locale.getDefault().getCountry();
		if ("CN".equals(country)) {
			return true;
		}

		return false;
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void onAddressSelected(Country country, Province province, City city, District district) {
		// Each missing level becomes an empty string, so the caller always receives four non-null
		// extras; what is stored is each object's name field.
		String countryCode = (country == null ? "" : country.name);
		String provinceCode = (province == null ? "" : "" + province.name);
		String cityCode = (city == null ? "" : "" + city.name);
		String districtCode = (district == null ? "" : "" + district.name);
		// Outside a "CN" locale, each name goes through ChineseConverter.simpleToCompl before it
		// is returned, empty strings included.
		if (!isChinaLocale()) {
			ChineseConverter converter = new ChineseConverter();
			countryCode = converter.simpleToCompl(countryCode);
			provinceCode = converter.simpleToCompl(provinceCode);
			cityCode = converter.simpleToCompl(cityCode);
			districtCode = converter.simpleToCompl(districtCode);
		}
		// The "area" extra carries the country id, or 0 when no country was chosen.
		int id = country == null ? 0 : country.id;
		Intent intent = new Intent();
		intent.putExtra("area", id);
		intent.putExtra("country", countryCode);
		intent.putExtra("province", provinceCode);
		intent.putExtra("city", cityCode);
		intent.putExtra("district", districtCode);
		// The caller has to match result code 2 to read these extras.
		CbgAreaChoiceActivity.this.setResult(2, intent);
		CbgAreaChoiceActivity.this.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cbg_back_btn) {
			CbgAreaChoiceActivity.this.finish();
		}
	}
}
