/*
 * Lists help topics from the fslp_more_help_child_2_items string array through a ListItemAdapter
 * built with HelpItemCreator. A tap on the first two rows calls NavigationUtils.startHelpContent
 * with 1 or 2, and taps on any other row do nothing.
 */
package com.velviria.compass.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.compass.utils.NavigationUtils;
import oms.mmc.util.ViewUtils;

import java.util.Arrays;

import oms.mmc.app.adapter.ListItemAdapter;

public class HelpInfoActivity extends FslpBaseTitleActivity  implements AdapterView.OnItemClickListener {
	private ListView listView = null;
	private ListItemAdapter<String> listAdapter = null;

	@Override
	protected void setupTopTitle(TextView titleView) {
		super.setupTopTitle(titleView);
		titleView.setText(R.string.fslp_more_help_group_items);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpinfo);
		listView = (ListView) ViewUtils.findView(this, R.id.g_listview);
		listView.setOnItemClickListener(this);
		listAdapter = new ListItemAdapter<String>(getLayoutInflater(), new HelpItemCreator(this));
		// addData appends the array in resource order, and that order fixes the positions handled
		// in onItemClick.
		listAdapter.addData(Arrays.asList(getResources().getStringArray(R.array.fslp_more_help_child_2_items)));//子目录
		
		listView.setAdapter(listAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  // Only positions 0 and 1 are handled; any later row falls through the switch with no
		  // action.
		  switch (position) {
           case 0:
        	   NavigationUtils.startHelpContent(this, 1);
               break;
           case 1:
        	   NavigationUtils.startHelpContent(this, 2);
               break;
           
		  }
	}
}
