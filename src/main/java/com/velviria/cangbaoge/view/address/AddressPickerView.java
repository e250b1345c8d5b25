/*
 * Shows a path label above a list view and walks the address levels. Each tap goes to select,
 * which asks the source for the tapped item's children; showOrFinish then either lists them or,
 * when there are none, reports the chosen levels. items holds the objects behind the adapter's
 * name strings in the same order, so a tapped position maps back to its object. The constructor
 * copies the database from assets before the data source is created.
 */
package com.velviria.cangbaoge.view.address;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.cangbaoge.db.address.City;
import com.velviria.cangbaoge.db.address.Country;
import com.velviria.cangbaoge.db.address.District;
import com.velviria.cangbaoge.db.address.Province;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择：依次选国家、省份、城市、区县；某一级没有下级时即选完，交给 OnAddressSelectedListener。
 * 地址库 address.db 随应用放在 assets 中，首次使用时复制到数据库目录。
 */
public class AddressPickerView {

    public static final String DATABASE_NAME = "address.db";

    private final LinearLayout root;
    private final TextView pathText;
    private final ArrayAdapter<String> adapter;
    private final AddressSource source;
    /**
     * Kept index-aligned with adapter by show, which refills both from the same list.
     */
    private final List<Object> items = new ArrayList<>();
    private OnAddressSelectedListener listener;
    private Country country;
    private Province province;
    private City city;

    public AddressPickerView(Context context) {
        // Runs first so the file is in place before the data source is created; a copy failure
        // throws from here.
        copyDatabase(context);
        source = new AddressDataSource(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        pathText = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        pathText.setPadding(padding, padding, padding, padding);
        root.addView(pathText);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(items.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The first level is requested at construction, so the list fills as soon as the source
        // answers.
        source.provideCountries(new AddressSource.Callback<Country>() {
            @Override
            public void send(List<Country> data) {
                show(data);
            }
        });
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return root;
    }

    private void select(Object item) {
        if (item instanceof Country) {
            country = (Country) item;
            source.provideProvinces(country.id, new AddressSource.Callback<Province>() {
                @Override
                public void send(List<Province> data) {
                    showOrFinish(data, null);
                }
            });
        } else if (item instanceof Province) {
            province = (Province) item;
            source.provideCitiesWith(province.id, new AddressSource.Callback<City>() {
                @Override
                public void send(List<City> data) {
                    showOrFinish(data, null);
                }
            });
        } else if (item instanceof City) {
            city = (City) item;
            source.provideDistrictWith(city.id, new AddressSource.Callback<District>() {
                @Override
                public void send(List<District> data) {
                    showOrFinish(data, null);
                }
            });
        } else {
            // A district is the last level, so it finishes at once with itself as the district.
            // The other levels pass null and finish only when their child list is empty, for
            // example a country with no provinces.
            showOrFinish(new ArrayList<>(), (District) item);
        }
    }

    private void showOrFinish(List<?> next, District district) {
        // An empty list means the tapped item has no lower level. The listener then gets every
        // chosen level, with null for any level not reached.
        if (next.isEmpty()) {
            if (listener != null) {
                listener.onAddressSelected(country, province, city, district);
            }
        } else {
            show(next);
        }
    }

    private void show(List<?> data) {
        items.clear();
        items.addAll(data);
        adapter.clear();
        for (Object item : data) {
            adapter.add(nameOf(item));
        }
        // The label lists the levels chosen so far, separated by spaces; for example, a chosen
        // country and province give their two names.
        StringBuilder path = new StringBuilder();
        for (Object level : new Object[]{country, province, city}) {
            if (level != null) path.append(nameOf(level)).append(' ');
        }
        pathText.setText(path.toString().trim());
    }

    /**
     * Any item that is not a country, province or city is cast to District.
     */
    private static String nameOf(Object item) {
        if (item instanceof Country) return ((Country) item).name;
        if (item instanceof Province) return ((Province) item).name;
        if (item instanceof City) return ((City) item).name;
        return ((District) item).name;
    }

    private static void copyDatabase(Context context) {
        File file = context.getDatabasePath(DATABASE_NAME);
        // An existing file is kept as it is and never copied again.
        if (file.exists()) return;
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The partial file is removed so the exists check does not mistake it for a full copy
            // next time.
            file.delete();
            throw new IllegalStateException("cannot copy " + DATABASE_NAME, e);
        }
    }
}
