/*
 * Shows a person's chart for one solar day and steps it a day back or forward. onCreate rebuilds
 * the person's MingPan from the stored profile and turns the year, 1-based month and day extras
 * into a Calendar at 01:00; initViews then wires the buttons and a LiuRiPanAdapter onto the
 * MingPanView and calls refreshDate. refreshDate is where every date change takes effect: it
 * relabels the fortune button, decides which step buttons show, and builds the year, month and day
 * components from the lunar form of the date for the adapter. The date Calendar is shared state,
 * changed in place by onClick and read by refreshDate and openYunCheng.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.adapter.MingPanCallback;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuNianComponent;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuRiComponent;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;

/**
 * 流日排盘画面
 */
public class LiuRiPanActivity extends ElreVanBaseActionBarActivity implements
		View.OnClickListener {

	View containerLayout;
	private View buttonLayout;
	private Button yunChengButton;
	private Button nextDayButton;
	private Button preDayButton;
	private MingPanView mingPanView;
	/**
	 * Draws the chart; refreshDate gives it a new day component or null when the date is outside
	 * the allowed range.
	 */
	oms.mmc.fortunetelling.independent.ziwei.adapter.LiuRiPanAdapter mingPanAdapter;

	private MingPan mingPan;
	private PersonInfo profile;

	private LinearLayout bottomBar;

	/**
	 * Single mutable date for the screen; onClick shifts it in place, then refreshDate redraws.
	 */
	private Calendar date;

	/**
	 * Handed to the adapter in initViews.
	 */
	private MingPanCallback shareCallback = new LiuRiMingPanCallback(this);

	/**
	 * monthOfYear here is 1-based; onCreate subtracts one before building the Calendar.
	 */
	public static Bundle createArguments(String personId, int year,
			int monthOfYear, int day) {
		Bundle b = new Bundle();
		b.putInt("year", year);
		b.putInt("monthOfYear", monthOfYear);
		b.putInt("day", day);
		b.putString("person_id", personId);
		return b;
	}

	public static Bundle createArguments(String personId, Calendar c) {
		Bundle b = new Bundle();
		b.putInt("year", c.get(Calendar.YEAR));
		// Calendar.MONTH is 0-based, so one is added to match the 1-based "monthOfYear" extra.
		b.putInt("monthOfYear", c.get(Calendar.MONTH) + 1);
		b.putInt("day", c.get(Calendar.DAY_OF_MONTH));
		b.putString("person_id", personId);
		return b;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBarTitle(R.string.elrevan_plug_yueli_liuri_paipan);
		setDefaultOptionsEnabled(false);
		setContentView(R.layout.elrevan_plug_liuri_fragment);
		// Assigns the field outright, so any flags the window attributes held before are replaced
		// by these two.
		getActivity().getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		Bundle b = getIntent().getExtras();

		String personId = b.getString("person_id");
		profile = PersonInfoProvider.findPerson(getActivity(), personId);
		mingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(),
				profile.getBirthday(), profile.getGender());

		Calendar c = Calendar.getInstance();

		// Missing extras fall back to the current year and month, and to day 5 for the day.
		int year = b.getInt("year", c.get(Calendar.YEAR));
		int monthofYear = b.getInt("monthOfYear", c.get(Calendar.MONTH) + 1) - 1;
		int day = b.getInt("day", 5);

		// Hour 1, minute 0; seconds and milliseconds stay as they were when Calendar.getInstance()
		// ran.
		c.set(year, monthofYear, day, 1, 0);
		date = c;
		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		} else if (itemId == R.id.elrevan_plug_liunian_share) {
			shareImage();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the daily fortune screen for the same person and the date currently shown.
	 */
	private void openYunCheng() {
		Intent intent = new Intent(this, DailyYunChengActivity.class);
		intent.putExtras(DailyYunChengActivity.createArguments(profile.getPersonId(),
				date));
		startActivity(intent);
	}

	/**
	 * Runs after every date change and once from initViews, so each branch sets both step buttons
	 * itself rather than relying on earlier state.
	 */
	private void refreshDate() {
		// 农历日期，如农历2013六月初二
		Lunar lunar = LunarConverter.toLunar(date);

		String string = getString(R.string.elrevan_plug_liuri_yuncheng,
				lunar.getSolarMonth() + 1, lunar.getSolarDay());// xx月xx日运程按钮
		yunChengButton.setText(string);

		// Years after 2048 can only step back and show no chart; in 2048 itself the next button is
		// hidden but the chart is still built.
		if (date.get(Calendar.YEAR) > 2048) {
			// 太未来了
			preDayButton.setVisibility(View.VISIBLE);
			nextDayButton.setVisibility(View.GONE);
			mingPanAdapter.setComponent(null);
		} else {

			if (date.get(Calendar.YEAR) == 2048) {
				preDayButton.setVisibility(View.VISIBLE);
				nextDayButton.setVisibility(View.GONE);
			} else {
				nextDayButton.setVisibility(View.VISIBLE);
			}

			// 计算日期偏移天数（相对生日）
			int monthOffset = computeDayOffset();
			// Negative means the date is before birth: the chart is cleared and the back button
			// hidden. Zero is the birth day: the chart is drawn but the back button is hidden so
			// the user cannot step before birth.
			if (monthOffset < 0) {
				mingPanAdapter.setComponent(null);
				preDayButton.setVisibility(View.GONE);
			} else {
				if (monthOffset == 0) {
					preDayButton.setVisibility(View.GONE);
				} else {
					preDayButton.setVisibility(View.VISIBLE);
				}

				MingGongFactory factory = MingGongFactory
						.getInstance(getActivity());
				// The year component is keyed by the lunar year of the date, which can differ from
				// the solar year early in a solar year.
				MingPanLiuNianComponent nianComponent = factory.createLiuNianComponent(mingPan, lunar.getLunarYear());
				if (nianComponent == null) {
					// A null year component leaves the screen instead of drawing a chart.
					getActivity().onBackPressed();
				} else {
					// Built in order year, then month, then day, each from the one before and the
					// same lunar date.
					MingPanLiuRiComponent liuriComponent = factory.createLiuRiComponent(
							factory.createLiuYueComponent(nianComponent, lunar), lunar);
					mingPanAdapter.setComponent(liuriComponent);
				}
			}

		}

	}

	/**
	 * Returns whole days from birth to the shown date, except near the birthday, where it returns
	 * 0 for the same day of month and otherwise 1 or -1 by the sign of the exact millisecond
	 * difference. For example, a date 40 days after birth gives 40 even if the hours differ.
	 */
	private int computeDayOffset() {
		long minTime = profile.getBirthCalendar().getTimeInMillis();
		long maxTime = date.getTimeInMillis();

		final long oneDayMillis = 24 * 60 * 60 * 1000;
		// 保证时间在同一天时为0，不跳跃
		minTime = minTime / oneDayMillis;
		maxTime = maxTime / oneDayMillis;

		int dayOffset = (int) (maxTime - minTime);
		// Within one day the UTC count can disagree with the local date, so day of month and the
		// exact time decide instead; e.g. birth at 23:00 on the 4th and date at 01:00 on the 5th
		// give 1.
		if (Math.abs(dayOffset) <= 1) {
			if (profile.getBirthCalendar().get(Calendar.DAY_OF_MONTH) == date
					.get(Calendar.DAY_OF_MONTH)) {
				return 0;
			}

			if (date.getTimeInMillis() - profile.getBirthCalendar().getTimeInMillis() > 0) {
				return 1;
			} else {
				return -1;
			}
		} else {
			return dayOffset;
		}
	}

	/**
	 * Unlike the month screen there is no guard flag, so each tap plays the sound and starts
	 * another share thread; the adapter is put in sharing mode before the thread starts.
	 */
	private void shareImage() {
		MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.elrevan_plug_share);
		mp.start();
		mingPanAdapter.setSharing(true);
		Toast.makeText(getActivity(), R.string.elrevan_plug_app_share_tips,
				Toast.LENGTH_SHORT).show();

		new Thread(new ShareRunnable(this)).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
		return true;
	}

	/**
	 * Hides or shows the action bar and the bottom bar together, so they stay in the same state.
	 */
	final void toggleActionBar() {
		final ActionBar ab = getSupportActionBar();
		if (ab.isShowing()) {
			ab.hide();
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.VISIBLE);
			ab.show();
		}
	}

	/**
	 * Needs setContentView done and mingPan and profile set, since the adapter takes them; it ends
	 * with refreshDate so the first chart is drawn.
	 */
	public void initViews() {
		buttonLayout = findViewById(R.id.liuri_button_layout);
		yunChengButton = (Button) findViewById(R.id.yuncheng_day_btn);
		preDayButton = (Button) findViewById(R.id.pre_day_btn);
		nextDayButton = (Button) findViewById(R.id.next_day_btn);
		bottomBar = (LinearLayout)findViewById(R.id.elrevan_plug_liuripan_bottom);
		
		yunChengButton.setOnClickListener(this);
		preDayButton.setOnClickListener(this);
		nextDayButton.setOnClickListener(this);

		containerLayout = findViewById(R.id.liuri_container_layout);
		// 排盘View
		mingPanView = (MingPanView) findViewById(R.id.liuri_view);

		mingPanAdapter = new oms.mmc.fortunetelling.independent.ziwei.adapter.LiuRiPanAdapter(
				getActivity(), mingPanView, mingPan, profile);
		mingPanAdapter.setCallback(shareCallback);

		Resources res = getResources();
		mingPanAdapter
				.setCenterDrawable(res.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg));
		
		mingPanAdapter.setShareLogo(res.getDrawable(R.drawable.elrevan_plug_lingji_share_logo));
		mingPanAdapter
		.setShareLogoLight(res.getDrawable(R.drawable.elrevan_plug_share_logo_qianse));
		mingPanAdapter.setShareLogoSmall(res.getDrawable(R.drawable.elrevan_plug_lingji_share_logo_small));
		
		mingPanAdapter
 		.setWatermark(res.getDrawable(R.drawable.elrevan_plug_watermark_logo));
		mingPanAdapter.setGongNameBGColor(res.getColor(R.color.elrevan_plug_gong_name_bg_color));
		
		
	
		
		mingPanAdapter.setLineColor(res.getColor(R.color.elrevan_plug_gong_line_color));
		mingPanAdapter.setSanfangsizhengLineColor(res.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color));
		mingPanAdapter.setBgFocusColor(res.getColor(R.color.elrevan_plug_gong_bgfocus_color));
		mingPanAdapter.setSiHuaBGColor(res.getColor(R.color.elrevan_plug_gong_sihua_bg_color));
		mingPanAdapter
		.setTitleBgColor(getResources().getColor(R.color.elrevan_plug_gong_name_bg_color));
		
		// Attached only after all drawables and colours are set on the adapter.
		mingPanView.setMingAdapter(mingPanAdapter);

		refreshDate();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pre_day_btn) {
			// Calendar.add carries across months and years, so stepping back from 1 March lands on
			// the last day of February.
			date.add(Calendar.DAY_OF_MONTH, -1);
			refreshDate();
		} else if (id == R.id.next_day_btn) {
			date.add(Calendar.DAY_OF_MONTH, 1);
			refreshDate();
		} else if (id == R.id.yuncheng_day_btn) {
			openYunCheng();
		}
	}

}
