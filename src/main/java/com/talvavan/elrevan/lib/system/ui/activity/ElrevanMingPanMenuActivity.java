/*
 * Lists the first twelve analysis titles in a grid and puts the thirteenth on a separate button. A
 * grid tap opens the analysis on the tab equal to the tapped position, and the button opens tab
 * 12.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;

import java.util.Arrays;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;

/**
 * The 知天命 menu: one entry per palace reading, and the master's words button; each opens the
 * life-chart analysis on that tab.
 */
public class ElrevanMingPanMenuActivity extends ElreVanBaseActionBarActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    /** Tab of the master's words in the analysis screen. */
    private static final int DASHI_TAB = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_plug_mingpan_menu);
        setBarTitle(R.string.elrevan_plug_main_minggong_info2);
        // The string array needs at least thirteen entries: indexes 0 to 11 fill the grid and
        // index 12 labels the button, which throws if the array is shorter.
        String[] titles = getResources().getStringArray(R.array.elrevan_plug_mingpan_menu_analysis);
        GridView gridView = (GridView) findViewById(R.id.elrevan_plug_gridview);
        // copyOf keeps only the first twelve titles, so the grid never shows the button's title.
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                Arrays.copyOf(titles, DASHI_TAB)));
        gridView.setOnItemClickListener(this);
        Button dashiButton = (Button) findViewById(R.id.elrevan_plug_menu_dashi_btn);
        dashiButton.setText(titles[DASHI_TAB]);
        dashiButton.setOnClickListener(this);
    }

    private void openAnalysis(int tab) {
        Intent intent = new Intent(this, ElrevanMingPanAnalysisActivity.class);
        intent.putExtras(ElrevanMingPanAnalysisActivity.getArgument(tab, false));
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid position and tab index agree because the grid holds the titles in array order, 0 to
        // 11.
        openAnalysis(position);
    }

    @Override
    public void onClick(View v) {
        openAnalysis(DASHI_TAB);
    }
}
