/*
 * Supplies address data one level at a time. Each method answers through a callback with the
 * children of the given parent id.
 */
package com.velviria.cangbaoge.view.address;

import com.velviria.cangbaoge.db.address.City;
import com.velviria.cangbaoge.db.address.Country;
import com.velviria.cangbaoge.db.address.District;
import com.velviria.cangbaoge.db.address.Province;

import java.util.List;

/**
 * 地址数据来源：一级一级地给出国家、省份、城市、区县
 */
public interface AddressSource {

    void provideCountries(Callback<Country> callback);

    void provideProvinces(int countryId, Callback<Province> callback);

    void provideCitiesWith(int provinceId, Callback<City> callback);

    void provideDistrictWith(int cityId, Callback<District> callback);

    /**
     * The address picker treats an empty list as a level with no children.
     */
    interface Callback<T> {
        void send(List<T> data);
    }
}
