/*
 * Shows a person's chart for one lunar month and steps it a lunar month at a time. onCreate
 * restores a PayVersionHelper taken from the helper manager, rebuilds the person's MingPan and
 * pins the date to the 1st of the requested solar month at 01:00; initViews then wires a
 * LiuYuePanAdapter onto the MingPanView and calls refreshDate. refreshDate relabels the fortune
 * button with the lunar month, sets the step buttons, asks the pay helper for the month's status
 * to choose the button's click listener, and gives the adapter components built from the date's
 * lunar form. onClick moves the shared date Calendar to the start of the neighbouring lunar month
 * as reported by LunarDateUtil.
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
import oms.mmc.fortunetelling.independent.ziwei.provider.PayVersionHelper;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.ziwei.util.LunarDateUtil;
import oms.mmc.fortunetelling.independent.elrevan.view.MingPanView;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarConverter;

/**
 * 流月排盘画面
 */
public class LiuYuePanActivity extends ElreVanBaseActionBarActivity implements
		View.OnClickListener {

	View containerLayout;
	private View buttonLayout;
	private Button yunChengButton;
	private Button nextDayButton;
	private Button preDayButton;
	private MingPanView mingPanView;
	oms.mmc.fortunetelling.independent.ziwei.adapter.LiuYuePanAdapter mingPanAdapter;

	private MingPan mingPan;
	PersonInfo profile;

	private LinearLayout bottomBar;
	/**
	 * Looked up in onCreate and restored from the saved state; refreshDate asks it for each shown
	 * month's status.
	 */
	PayVersionHelper payHelper;

	/**
	 * Shared date; onClick moves it between lunar months and refreshDate and openYunCheng read it.
	 */
	Calendar date;

	private MingPanCallback shareCallback = new LiuYueMingPanCallback(this);

	/**
	 * Stores a 1-based month; onCreate subtracts one for Calendar.
	 */
	public static Bundle createArguments(String personId, Calendar c) {
		Bundle b = new Bundle();
		b.putInt("year", c.get(Calendar.YEAR));
		b.putInt("monthOfYear", c.get(Calendar.MONTH) + 1);
		b.putInt("day", c.get(Calendar.DAY_OF_MONTH));
		b.putString("person_id", personId);
		return b;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBarTitle(R.string.elrevan_plug_yueli_liuyue_paipan);
		setDefaultOptionsEnabled(false);
		setContentView(R.layout.elrevan_plug_liuyue_fragment);
		getActivity().getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

		Bundle b = getIntent().getExtras();

		String personId = b.getString("person_id");

		// Found by its name string through the helper manager; savedInstanceState is null on first
		// launch and is passed through as is.
		payHelper = (PayVersionHelper) getHelperManager().getHelper(getActivity(),
				"elrevan_pay_version_helper");
		payHelper.restoreState(savedInstanceState);

		profile = PersonInfoProvider.findPerson(getActivity(), personId);
		mingPan = MingGongFactory.getInstance(getActivity()).createMingPan(getActivity(),
				profile.getBirthday(), profile.getGender());

		Calendar c = Calendar.getInstance();

		int year = b.getInt("year", c.get(Calendar.YEAR));
		// Converts the 1-based extra back to Calendar's 0-based month.
		int monthofYear = b.getInt("monthOfYear", c.get(Calendar.MONTH) + 1) - 1;
		int day = b.getInt("day", 5);

		// The day is fixed to 1 at 01:00, so the lunar month shown is the one containing the first
		// of the requested solar month.
		c.set(year, monthofYear, 1, 1, 0);
		date = c;
		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		} else if (item.getItemId() == R.id.elrevan_plug_liunian_share) {
			shareImage();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void openYunCheng() {
		// Opens the monthly fortune screen for this person with the date currently shown.
		Intent intent = new Intent(this, LiuYueYunChengActivity.class);
		intent.putExtras(LiuYueYunChengActivity.createArguments(
				profile.getPersonId(), date));
		startActivity(intent);
	}

	private void refreshDate() {
		// 农历日期，如农历2013六月初二
		Lunar lunar = LunarConverter.toLunar(date);

		// Lunar month values above 12 are reduced by 12 for the label, so 13 shows as 1.
		String string = getString(R.string.elrevan_plug_liuyue_yuncheng,
				lunar.getLunarMonth() <= 12 ? lunar.getLunarMonth() : lunar
						.getLunarMonth() - 12);// 农历xx月运程按钮
		yunChengButton.setText(string);

		// Same year bounds as the day screen: after 2048 only back is offered and no chart is
		// drawn, and in 2048 next is hidden.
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

			// 计算日期偏移月份（相对生日）
			int monthOffset = computeMonthOffset();
			// computeMonthOffset never returns 0, so the back button shows only for months after
			// the birth month.
			if (monthOffset <= 0) {
				preDayButton.setVisibility(View.GONE);
			} else {
				preDayButton.setVisibility(View.VISIBLE);
			}

			// A status of 0 drops the last two characters of the label and routes taps to the
			// unlock listener; any other value opens the fortune screen.
			int r = payHelper.getPayStatus(getActivity(),profile,date);
			
			if(r==0){
				String s = (String) yunChengButton.getText();
				s = s.substring(0, s.length() - 2);
				yunChengButton.setText(s);
				yunChengButton.setOnClickListener(new LiuYueUnlockClickListener(this));
			}else{
				// Set again on every refresh because an earlier refresh may have left the unlock
				// listener in place.
				yunChengButton.setOnClickListener(this);
			}
			
				MingGongFactory factory = MingGongFactory
						.getInstance(getActivity());
				// The year component comes from the lunar year, as in the day screen; a null one
				// leaves the screen.
				MingPanLiuNianComponent nianComponent = factory.createLiuNianComponent(mingPan, lunar.getLunarYear());
				if (nianComponent == null) {
					getActivity().onBackPressed();
				} else {
					MingPanLiuRiComponent liuriComponent = factory.createLiuRiComponent(
							factory.createLiuYueComponent(nianComponent, lunar), lunar);
					mingPanAdapter.setComponent(liuriComponent);
				}
		}

	}

	/**
	 * Compares only calendar year and month with the birth date: 1 when the shown month is later,
	 * otherwise -1. For birth in March 1990, March 1990 gives -1 and April 1990 gives 1.
	 */
	private int computeMonthOffset() {
		int profileYear = profile.getBirthCalendar().get(Calendar.YEAR);
		int dateYear = date.get(Calendar.YEAR);
		if (dateYear > profileYear) {
			// 超过出生年
			return 1;
		} else if (dateYear == profileYear) {
			// 出生年

			int profileMonth = profile.getBirthCalendar().get(Calendar.MONTH);
			int dateMonth = date.get(Calendar.MONTH);
			if (dateMonth > profileMonth) {
				// 出生年，比出生月大
				return 1;
			} else {
				return -1;
			}
		} else {
			// 小于
			return -1;
		}
	}

	/**
	 * Once true, later share taps do nothing.
	 */
	boolean shareStarted = false;

	private void shareImage() {
		if (!shareStarted) {
			shareStarted = true;

			MediaPlayer mp = MediaPlayer.create(getActivity(),
					R.raw.elrevan_plug_share);
			mp.start();
			// The adapter is switched to sharing mode before the share thread starts.
			mingPanAdapter.setSharing(true);
			Toast.makeText(getActivity(), R.string.elrevan_plug_app_share_tips,
					Toast.LENGTH_SHORT).show();

			new Thread(new ShareRunnable(this)).start();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
		return true;
	}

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
	 * Uses the same view ids as the day screen; ends with refreshDate so the first chart is drawn.
	 */
	public void initViews() {
		buttonLayout = findViewById(R.id.liuri_button_layout);
		yunChengButton = (Button) findViewById(R.id.yuncheng_day_btn);
		preDayButton = (Button) findViewById(R.id.pre_day_btn);
		nextDayButton = (Button) findViewById(R.id.next_day_btn);
		bottomBar = (LinearLayout)findViewById(R.id.elrevan_plug_liuripan_bottom);
		
		// This first listener is replaced by refreshDate according to the pay status.
		yunChengButton.setOnClickListener(this);
		preDayButton.setOnClickListener(this);
		nextDayButton.setOnClickListener(this);

		containerLayout = findViewById(R.id.liuri_container_layout);
		// 排盘View

		mingPanView = (MingPanView) findViewById(R.id.liuri_view);

		mingPanAdapter = new oms.mmc.fortunetelling.independent.ziwei.adapter.LiuYuePanAdapter(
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
		

		mingPanView.setMingAdapter(mingPanAdapter);

		refreshDate();
	}



	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pre_day_btn) {

			// Steps back one lunar month from the lunar form of the current date.
			Lunar lunar = LunarConverter.toLunar(date);

			int y = lunar.getLunarYear();
			int m = lunar.getLunarMonth();

			String range;
			// Lunar month 1 wraps to month 12 of the previous lunar year.
			if (m == 1) {
				y -= 1;
				m = 12;
				range = LunarDateUtil.getMonthRange(LiuYuePanActivity.this,
						m, y, false).toString();
			} else {
				m -= 1;
				range = LunarDateUtil.getMonthRange(LiuYuePanActivity.this,
						m, y, false).toString();
			}

			// Takes the text before "~" and splits it on "-" as year, month and day; e.g. a start
			// of "2024-2-10" sets the date to 10 February 2024.
			String[] parts = range.split("~")[0].split("-");

			// Month from the range is 1-based and is turned into Calendar's 0-based value.
			date.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1);
			date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[2]));
			date.set(Calendar.YEAR, Integer.parseInt(parts[0]));
			refreshDate();
		} else if (id == R.id.next_day_btn) {

			Lunar lunar = LunarConverter.toLunar(date);

			int y = lunar.getLunarYear();
			int m = lunar.getLunarMonth();

			String range;
			// Lunar month 12 wraps to month 1 of the next lunar year; other months simply advance
			// by one.
			if (m == 12) {
				y += 1;
				m = 1;
				range = LunarDateUtil.getMonthRange(LiuYuePanActivity.this,
						m, y, false).toString();
			} else {
				m += 1;
				range = LunarDateUtil.getMonthRange(LiuYuePanActivity.this,
						m, y, false).toString();
			}

			// Same parsing as the back step: the range's start becomes the new date.
			String[] parts = range.split("~")[0].split("-");

			date.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1);
			date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[2]));
			date.set(Calendar.YEAR, Integer.parseInt(parts[0]));
			refreshDate();
		} else if (id == R.id.yuncheng_day_btn) {
			openYunCheng();
		}
	}

}
