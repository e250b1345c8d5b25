/*
 * Builds the lesson list at creation: the two string arrays are read in parallel, and each index
 * becomes one inflated row appended to the list.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

/**
 * 紫微学堂: the module's lessons, each title with its text.
 */
public class XueTangActivity extends ElreVanBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elrevan_plug_activity_xuetang);
		setBarTitle(R.string.elrevan_plug_setting_xuetang);
		LinearLayout list = findViewById(R.id.elrevan_plug_xuetang_list);
		String[] titles = getResources().getStringArray(R.array.elrevan_plug_xuetang_titles);
		String[] contents = getResources().getStringArray(R.array.elrevan_plug_xuetang_contents);
		// The number of rows follows titles; contents needs at least as many entries or the loop
		// throws, and extra contents are never shown.
		for (int i = 0; i < titles.length; i++) {
			// Inflated against list without attaching so it gets list's layout params, then added
			// exactly once below.
			View item = LayoutInflater.from(this).inflate(R.layout.elrevan_plug_xuetang_item, list, false);
			((TextView) item.findViewById(R.id.elrevan_plug_xuetang_title)).setText(titles[i]);
			((TextView) item.findViewById(R.id.elrevan_plug_xuetang_content)).setText(contents[i]);
			list.addView(item);
		}
	}
}
