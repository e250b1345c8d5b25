/*
 * Shows a list of strings in a dialog whose only content is a ListView. The caller fills it with
 * setLiuyueOrders and reacts to taps through setOnItemClickListener.
 */
package oms.mmc.fortunetelling.independent.elrevan.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Lists the months the person has bought; a click on a month goes to its chart.
 */
public class LiuyueOrdersDialog extends Dialog {

    private final ListView listView;

    public LiuyueOrdersDialog(Activity activity) {
        super(activity);
        listView = new ListView(activity);
        setContentView(listView);
    }

    public void setLiuyueOrders(List<String> orders) {
        // Each call replaces the adapter, so the list shows only the latest orders, one platform
        // text row per string.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, orders));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
