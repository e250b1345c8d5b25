/*
 * Embeds an address picker in a frame and returns the chosen location to the caller as an activity
 * result. When an address is picked, each level's name is turned into a string, with null becoming
 * empty. Unless the default locale's country is CN, the names are converted from simplified to
 * traditional Chinese. They are then packed with the country id into an Intent, and the activity
 * finishes.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.velviria.cangbaoge.db.address.City;
import com.velviria.cangbaoge.db.address.Country;
import com.velviria.cangbaoge.db.address.District;
import com.velviria.cangbaoge.db.address.Province;
import com.velviria.cangbaoge.helper.ChineseConverter;
import com.velviria.cangbaoge.view.address.AddressPickerView;
import com.velviria.cangbaoge.view.address.OnAddressSelectedListener;
import com.velviria.fengshui.R;

import java.util.Locale;

public class LingjiAreaChoiceActivity extends FslpBaseActivity implements OnAddressSelectedListener {


    private FrameLayout contentFrame;

    /**
     * True only when the default locale's country is exactly CN. A locale with no country, such as
     * plain zh, returns false, so conversion runs.
     */
    private boolean isChineseLocale() {

        String countryCode = Locale.getDefault().getCountry();
        return "CN".equals(countryCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lingji_area_choice_layout);
        contentFrame = findViewById(R.id.frameLayout);

        AddressPickerView pickerView = new AddressPickerView(this);
        pickerView.setOnAddressSelectedListener(this);
        contentFrame.addView(pickerView.getView());
    }

    @Override
    public void onAddressSelected(Country country, Province province, City city, District district) {
        // Any level that was not chosen becomes an empty string, so all four name extras are
        // always present in the result.
        String cName = (country == null ? "" : country.name);
        String sName = (province == null ? "" : "" + province.name);
        String dName = (city == null ? "" : "" + city.name);
        String xName = (district == null ? "" : "" + district.name);

        if (!isChineseLocale()) {// 非中国大陆地区，做简繁转换

            ChineseConverter manager = new ChineseConverter();

            cName = manager.simpleToCompl(cName);
            sName = manager.simpleToCompl(sName);
            dName = manager.simpleToCompl(dName);
            xName = manager.simpleToCompl(xName);
        }

        // The country id falls back to 0 when no country was chosen.
        int cId= (country == null ? 0 : country.id);

        Intent intent = new Intent();
        intent.putExtra("area",cId);
        intent.putExtra("country", cName);
        intent.putExtra("province", sName);
        intent.putExtra("city", dName);
        intent.putExtra("district", xName);

        // Result code 2 is a custom value, not RESULT_OK (-1), so the caller has to test for 2
        // when reading the result.
        setResult(2, intent);
        finish();
    }
}
