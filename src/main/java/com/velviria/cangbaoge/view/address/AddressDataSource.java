/*
 * Serves address data from the local DBFlow database through the AddressSource callbacks, at four
 * levels: all countries, then provinces of a country, cities of a province and districts of a
 * city. Each provider filters by its parent id column and runs a SQLite select on the calling
 * thread. It then hands the rows to the callback as a new ArrayList before returning. The
 * constructor initialises FlowManager, which DBFlow requires before any query runs.
 */
package com.velviria.cangbaoge.view.address;

import android.content.Context;

import com.velviria.cangbaoge.db.address.City;
import com.velviria.cangbaoge.db.address.CityTable;
import com.velviria.cangbaoge.db.address.Country;
import com.velviria.cangbaoge.db.address.District;
import com.velviria.cangbaoge.db.address.DistrictTable;
import com.velviria.cangbaoge.db.address.Province;
import com.velviria.cangbaoge.db.address.ProvinceTable;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.list.FlowQueryList;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;

public class AddressDataSource implements AddressSource {

    /**
     * Initialises DBFlow's global FlowManager with the application context rather than the given
     * one; every new instance repeats this init.
     */
    public AddressDataSource(Context context) {
        FlowManager.init(new FlowConfig.Builder(context.getApplicationContext()).build());
    }

    @Override
    public void provideCitiesWith(int provinceId, Callback<City> callback) {
        FlowQueryList<City> cities = SQLite.select()
            .from(City.class)
            .where(CityTable.province_id.eq(provinceId))
            .flowQueryList();
        // The query result is copied into a plain ArrayList, so the callback receives an ordinary
        // list; an unknown provinceId yields an empty list rather than null.
        callback.send(new ArrayList<>(cities));
    }

    @Override
    public void provideCountries(Callback<Country> callback) {
        FlowQueryList<Country> countries = SQLite.select()
            .from(Country.class)
            .flowQueryList();
        callback.send(new ArrayList<>(countries));
    }

    @Override
    public void provideDistrictWith(int cityId, Callback<District> callback) {
        FlowQueryList<District> districts = SQLite.select()
            .from(District.class)
            .where(DistrictTable.city_id.eq(cityId))
            .flowQueryList();
        callback.send(new ArrayList<>(districts));
    }

    /**
     * The same pattern as the other providers, filtered on country_id; a countryId with no
     * provinces sends an empty list.
     */
    @Override
    public void provideProvinces(int countryId, Callback<Province> callback) {
        FlowQueryList<Province> provinces = SQLite.select()
            .from(Province.class)
            .where(ProvinceTable.country_id.eq(countryId))
            .flowQueryList();
        callback.send(new ArrayList<>(provinces));
    }
}
