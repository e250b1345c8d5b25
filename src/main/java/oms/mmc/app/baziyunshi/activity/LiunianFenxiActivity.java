/*
 * Screen showing a flow-year analysis. createContentView inflates the layout and binds the title
 * and content views. onCreate then reads the year offset from the intent, derives a title and an
 * index from the user's lunar date, and looks up the matching text in a bundled XML data file by
 * that index.
 */
package oms.mmc.app.baziyunshi.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.common.ContentReader;
import oms.mmc.app.baziyunshi.fortune.UserDates;
import oms.mmc.app.baziyunshi.tools.LiunianHelper;
import oms.mmc.numerology.Lunar;

/**
 * 流年分析
 * 
 */
public class LiunianFenxiActivity extends BaseActivity {

	private TextView titleView;
	private TextView contentView;

	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.item_title_text);
		contentView = (TextView) view.findViewById(R.id.item_content_text);
		shareLayout = view.findViewById(R.id.layout_content);
	}

	private void showLiunianAnalysis() {
		Lunar currentTimeLunar = UserDates.getUserLunar(this);
		// Defaults to 0 when the intent carries no key_liunian extra.
		int liunian = getIntent().getIntExtra("key_liunian", 0);
		titleView.setText(LiunianHelper.getLiunianTitle(this, currentTimeLunar, liunian));
		int cyclial = LiunianHelper.getLiunianIndex(currentTimeLunar, liunian);
		// The index is converted to a string to serve as the lookup key in the XML file.
		String answer = ContentReader
				.getNeedContent(getActivity(), "paipan_data_bazimingyun_liunianfenxi.xml",
						String.valueOf(cyclial));
		contentView.setText(answer);
	}

	@Override
	protected void initTitle(TextView textView) {
		super.initTitle(textView);
		textView.setText(R.string.eightcharacters_liunian_fenxi);
	}

	@Override
	protected View createContentView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.eightcharacters_bazi_liunian_fenxi, null);
		bindViews(view);
		return view;
	}

	@Override
	protected void initLeftMenu() {
		super.initLeftMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, because showLiunianAnalysis writes to titleView and
		// contentView, which stay null until createContentView has been called.
		super.onCreate(savedInstanceState);

		showLiunianAnalysis();
	}
}
