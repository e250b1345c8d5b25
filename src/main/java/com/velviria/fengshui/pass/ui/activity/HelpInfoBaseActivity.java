/*
 * Lists help topics from a string array resource and opens a guide screen when one is tapped.
 * HelpInfoItemProvider inflates each row and labels it with its string. onItemClick maps row 0 to
 * IntentLauncher.launchHelpContent with 1 and row 1 with 2.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.listener.AdsInitializer;
import com.velviria.fengshui.pass.utils.IntentLauncher;

import java.util.Arrays;

import oms.mmc.app.adapter.BaseListAdapter;
import oms.mmc.app.adapter.ItemViewProvider;
import oms.mmc.app.adapter.ProviderListAdapter;
import oms.mmc.util.ViewFinder;

public class HelpInfoBaseActivity extends FslpBaseTitleActivity implements AdapterView.OnItemClickListener {

	/**
	 * This runs only as a subclass that implements AdsInitializer; otherwise the cast after setAdapter
	 * throws ClassCastException.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_helpinfo);
			ListView moreListView = ViewFinder.findView(this, R.id.g_listview);
			moreListView.setDivider(getResources().getDrawable(R.drawable.fslp_shape_gszd_childdivider));
			moreListView.setOnItemClickListener(this);

			// Rows come from fslp_more_help_child_2_items in array order, so the position in
			// onItemClick equals the array index.
			BaseListAdapter adapter = new ProviderListAdapter<String>(
					getLayoutInflater(), new HelpInfoItemProvider());
			adapter.addData(Arrays.asList(getResources().getStringArray(R.array.fslp_more_help_child_2_items)));
			moreListView.setAdapter(adapter);
			// 广告由实现 AdsInitializer 的子类提供
			((AdsInitializer) this).setupAds();
	}

	// 子布局
	private class HelpInfoItemProvider extends ItemViewProvider<String> {

		@Override
		public View onCreateView(LayoutInflater inflater, int position, String data) {
			// Inflated with a null parent, so the root's XML layout params are not applied and the
			// list's defaults are used.
			return inflater.inflate(R.layout.layout_helpinfo_items, null);
		}

		@Override
		public void onUpdateView(View convertView, int position, String data) {
			super.onUpdateView(convertView, position, data);
			TextView title = ViewFinder.findView(convertView, R.id.fslp_helpinfo_items_text);
			title.setText(data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only the first two rows react; taps on any later row do nothing.
			switch (position) {
			case 0:
				IntentLauncher.launchHelpContent(this, 1);
				break;
			case 1:
				IntentLauncher.launchHelpContent(this, 2);
				break;
			default:
				break;
			}
	}

	@Override
	protected void styleTitleText(TextView topView) {
		super.styleTitleText(topView);
		topView.setText(R.string.fslp_more_help_group_items);
	}

}
