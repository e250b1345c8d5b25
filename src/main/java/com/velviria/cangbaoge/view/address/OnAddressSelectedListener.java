/*
 * Callback that receives one complete address choice, with its country, province, city and
 * district delivered together in a single call.
 */
package com.velviria.cangbaoge.view.address;

import com.velviria.cangbaoge.db.address.City;
import com.velviria.cangbaoge.db.address.Country;
import com.velviria.cangbaoge.db.address.District;
import com.velviria.cangbaoge.db.address.Province;

public interface OnAddressSelectedListener {
    void onAddressSelected(Country country, Province province, City city, District district);
}
