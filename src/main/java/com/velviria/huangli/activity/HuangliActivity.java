/*
 * Builds the daily almanac screen for today, or for the time passed in the "ext_data" extra, and
 * opens the date-selection or detail screens from it. onCreate runs initView, then registers the
 * receiver, attaches listeners and calls populateViews. populateViews calls loadAlmanacData, which
 * reads AlmanacData and the lunar conversion and stores everything as ready-made strings and
 * arrays in fields. populateViews then copies those fields into fixed views and adds TextViews to
 * the section layouts. The order matters because loadAlmanacData hides zeriView, and populateViews
 * reads fields that only loadAlmanacData sets.
 */
package com.velviria.huangli.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.alg.huangli.db.HuangLiDatabaseManager;
import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarConverter;
import com.velviria.huangli.R;
import com.velviria.huangli.bean.AlmanacData;
import com.velviria.huangli.contants.HuangliConstants;
import com.velviria.huangli.util.AlmanacDataUtils;
import com.velviria.huangli.util.AlmanacTextUtils;
import com.velviria.huangli.util.CalendarDataHelper;
import com.velviria.huangli.util.FengShuiPayState;
import com.velviria.huangli.util.TongjiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 今日黄历
 */
public class HuangliActivity extends AlcBaseActivity implements View.OnClickListener {
	/**
	 * 绿色风格
	 */
	public static final int MODE_GREEN = 0;
	/**
	 * 红色风格
	 */
	public static final int MODE_RED = 1;



	/**
	 * Thirteen rows: a title at index 0, then one row per two-hour period at indices 1 to 12, each
	 * as stem, branch and a 吉 or 凶 mark separated by line breaks.
	 */
	private List<String> shichenItems;
	/**
	 * Index into shichenItems of the current period, which is one more than the loop index because
	 * slot 0 holds the title.
	 */
	private int selectedShichen;
	private String yiText;
	private String jiText;
	private TextView yiTextView;
	private TextView jiTextView;


	private String luckyZodiacText;
	private TextView luckyZodiacView;

	private String animalZcText;
	private String animalCsnsText;
	private TextView animalTopView;
	private TextView animalBottomView;

	private int animalIndex;
	private String[] baziItems;
	private ImageView animalImageOne;
	private ImageView animalImageTwo;
	private int animalDrawableOne;
	private int animalDrawableTwo;
	private String[] huangdaoItems;
	private String[] jishenItems;
	private String[] xiongshenItems;
	private String[] taishenItems;
	private String xishenText;
	private String caishenText;
	private String guishenText;
	private String shengmenText;
	private TextView xiTextView;
	private TextView caiTextView;
	private TextView guiTextView;
	private TextView shengTextView;
	private String[] wuxingItems;
	private TextView zeriView;
	private LinearLayout wuxingLayout;
	private LinearLayout baziLayout;
	private SyncOrderReceiver syncReceiver;
	private LinearLayout shichenLayout;
	private FengShuiPayState payHelper;
	private LinearLayout huangdaoLayout;
	/**
	 * No shown code reassigns this, so getAnimalDrawableResource always uses the red image set.
	 */
	private int colorMode = MODE_RED;
	private LinearLayout jishenLayout;
	private LinearLayout xiongshenLayout;
	private LinearLayout taishenLayout;
	private TextView dateView;
	private TextView dayView;
	private String dateText;
	private String dayText;
	private TextView lunarView;
	private String lunarText;
	private String weekText;
	private int tianGanIndex;
	private int diZhiIndex;
	private CalendarDataHelper lunarHelper;
	private AlmanacData almanacData;
	/**
	 * Period index from 0 to 11, compared with the loop counter in loadAlmanacData to find the
	 * current period.
	 */
	private int lunarHourIndex;
	private String inauspiciousMark = "凶";
	private String auspiciousMark = "吉";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_haungli);
		initView();
		registerSyncReceiver();
		setClickListeners();
		populateViews();
		requestTopView(true);
	}

	
	private void setClickListeners() {
		zeriView.setOnClickListener(this);
		yiTextView.setOnClickListener(this);
		jiTextView.setOnClickListener(this);

	}

	/**
	 * Must run after initView, because loadAlmanacData touches zeriView and every setText below
	 * reads a field that loadAlmanacData fills.
	 */
	private  void populateViews() {
		payHelper = new FengShuiPayState(getApplicationContext());
		loadAlmanacData();
		dateView.setText(dateText);
		dayView.setText(dayText);
		lunarView.setText(lunarText);
		yiTextView.setText(yiText);//设置宜的文本
		jiTextView.setText(jiText);



		luckyZodiacView.setText(luckyZodiacText);//设置幸运生肖
		animalBottomView.setText(animalCsnsText);
		animalTopView.setText(animalZcText);
		// 设置图片
		animalImageOne.setImageResource(animalDrawableOne);
		animalImageTwo.setImageResource(animalDrawableTwo);

		xiTextView.setText(xishenText);
		caiTextView.setText(caishenText);
		guiTextView.setText(guishenText);
		shengTextView.setText(shengmenText);

		// Only this layout is emptied first; the bazi, shichen and star-god layouts are only
		// appended to, so calling this method twice would duplicate their rows.
		wuxingLayout.removeAllViews();
		// 添加今日五行内容
		for (int i = 0; i < wuxingItems.length; i++) {
			View v;
			// Row 0 is the red 15sp heading; the other rows get only the partial colouring below.
			if (0 == i) {
				LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				p1.bottomMargin = 17;
				TextView tw = new TextView(this);
				tw.setTextColor(Color.RED);
				tw.setTextSize(15.0f);
				tw.setText(wuxingItems[i]);
				tw.setLayoutParams(p1);
				v = tw;
			} else {
				// Rows 1 to 5 are built as a label, a space and a value, so a space is always
				// present and start is never -1; the tail from that space to the end is coloured.
				int start = wuxingItems[i].lastIndexOf(" ");// 最后一个空格之后的部分变色
				// 把需要改变的那部分的标注
				SpannableStringBuilder style = new SpannableStringBuilder(wuxingItems[i]);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#AE845B")), start, wuxingItems[i].length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				// 设置到TextView
				TextView twa = new TextView(this);
				twa.setText(style);
				v = twa;
			}
			wuxingLayout.addView(v);
		}

		for (int j = 0; j < baziItems.length; j++) {
			View va;
			if (0 == j) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = 17;
				params.leftMargin = 0;
				params.gravity = Gravity.LEFT;
				TextView tv = new TextView(this);
				tv.setTextColor(Color.RED);
				tv.setTextSize(15.0f);
				tv.setText(baziItems[j]);
				tv.setLayoutParams(params);
				va = tv;
			} else {
				TextView tv1 = new TextView(this);
				tv1.setText(baziItems[j]);
				va = tv1;
			}
			baziLayout.addView(va);
		}

		// 添加(时辰)吉凶字样
		for (int k = 0; k < 13; k++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			// A width of 0 with weight 1 gives all 13 cells an equal share of the row.
			params.width = 0;
			TextView tv = new TextView(this);
			tv.setText(shichenItems.get(k));

			if (k == 0) {
				// 标题项
				params.rightMargin = 18;
				params.leftMargin = 19;
				tv.setTextColor(Color.RED);
				tv.setTextSize(15.0f);
			} else {
				tv.setTextSize(13.0f);
			}
			// The current period is drawn in red, the same colour as the title cell.
			if (k == selectedShichen) {
				tv.setTextColor(Color.RED);
			}
			tv.setLayoutParams(params);
			shichenLayout.addView(tv);
		}

		// 黄道星神
		addView(huangdaoLayout, huangdaoItems);

		addView(jishenLayout, jishenItems);
		addView(xiongshenLayout, xiongshenItems);
		addView(taishenLayout, taishenItems);
	}

	/**
	 * Fills every display field from one Calendar, the AlmanacData for it and its lunar date;
	 * ext_data set to -1 or absent means "now".
	 */
	private void loadAlmanacData() {
		long yearParam = getIntent().getLongExtra("ext_data", -1);
		Calendar almanacTime = Calendar.getInstance();
		if (yearParam != -1) {
			almanacTime.setTimeInMillis(yearParam);
			// The date-selection entry is hidden whenever a specific time is shown rather than the
			// current moment.
			zeriView.setVisibility(View.GONE);
		}
		int month = almanacTime.get(Calendar.MONTH) + 1;
		String dayOfWeek = almanacTime.get(Calendar.DAY_OF_WEEK) + "";
		weekText = AlmanacTextUtils.getWeek(dayOfWeek);
		StringBuilder buder = new StringBuilder();
		// The month is zero-padded, so March gives 3, which becomes "03", followed by " 星期" and
		// the weekday text.
		buder.append(almanacTime.get(Calendar.YEAR)).append("/").append(month >= 10 ? month + "" : "0" + month).append(" 星期").append(weekText);
		dateText = buder.toString();// 设置日期：格式为yyyy/MM 星期X
		dayText = "" + almanacTime.get(Calendar.DAY_OF_MONTH);

		lunarHourIndex = Lunar.getLunarTime(almanacTime.get(Calendar.HOUR_OF_DAY));
		// A result of 12 is folded to 0 so that it falls inside the 0 to 11 range of the period
		// loop below.
		if (12 == lunarHourIndex) {
			lunarHourIndex = 0;
		}
		// 初始化黄历数据库
		HuangLiDatabaseManager.initManager(this);
		almanacData = AlmanacDataUtils.getFullData(getApplicationContext(), almanacTime, false);
		// The Calendar is cleared and reset to the almanac's own solar time at hour 0 before the
		// lunar conversion, so the conversion works from the stored day and not from the current
		// hour.
		almanacTime.clear(); // 清除所有，
		almanacTime.setTimeInMillis(almanacData.solar.getTimeInMillis());
		almanacTime.set(Calendar.HOUR_OF_DAY, 0);
		Lunar lunar = LunarConverter.solarToLundar(almanacTime); // 转换为农历日期
		lunarText = Lunar.getLunarDateString(lunar);

		lunarHelper = new CalendarDataHelper(getApplicationContext());
		// The day's cyclical index gives the starting stem and branch; the loop below offsets both
		// by i for each period.
		int dayCharIndex = lunar.getCyclicalTime();
		tianGanIndex = Lunar.getTianGanIndex(dayCharIndex);// 类推得到天干下标
		diZhiIndex = Lunar.getDiZhiIndex(dayCharIndex); // 类推得到地支下标

		String tianGanValue = "";//选择的时辰
		String diZhiValue = "";

		shichenItems = new ArrayList<>();
		String jixiongshichen = "吉祥时辰";
		shichenItems.add(jixiongshichen);

		for (int i = 0; i < 12; i++) {
			String tianGan = Lunar.getTianGanString(tianGanIndex + i, lunarHelper);// 上边下标得到天干文本
			String diZhi = Lunar.getDiZhiString(diZhiIndex + i, lunarHelper); // 得到地支文本
			String ji;
			// Only a value of -1 in shichenxiongji marks a period 凶; every other value counts as
			// 吉.
			if (-1 == almanacData.shichenxiongji[i]) {
				ji = inauspiciousMark;
			} else {
				ji = auspiciousMark;
			}
			shichenItems.add(tianGan + "\n" + diZhi + "\n\n" + ji);
			// When no period matches, tianGanValue and diZhiValue stay empty, so the fourth column
			// of the bazi rows is blank.
			if (i == lunarHourIndex) {
				selectedShichen = i + 1;
				tianGanValue = tianGan;
				diZhiValue = diZhi;
			}
		}

		// 获取宜事物
		String[] yiArray = almanacData.yidata.toString().split("#");
		// 获取忌事物
		String[] jiArray = almanacData.jidata.toString().split("#");
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < yiArray.length; i++) {
			// 大于3跳出循环
			if (i > 3) {
				break;
			}
			buffer.append(yiArray[i] + " ");
		}
		yiText = buffer.toString();

		buffer = new StringBuffer();
		for (int i = 0; i < jiArray.length; i++) {
			if (i > 3) {
				break;
			}
			buffer.append(jiArray[i] + "  ");
		}
		jiText = buffer.toString();
		String[] shengxiaoStrs = getResources().getStringArray(R.array.huangli_shengxiao);
		// luckyzodiac must hold at least three valid indices into the huangli_shengxiao array.
		luckyZodiacText = shengxiaoStrs[almanacData.luckyzodiac[0]] + " " + shengxiaoStrs[almanacData.luckyzodiac[1]] + " " + shengxiaoStrs[almanacData.luckyzodiac[2]];// 得到今日幸运生肖字符串

		// Line breaks become ideographic spaces so the zodiac-combination text stays on one line.
		String animalzcstr = almanacData.animalzcStr.replaceAll("\n", "\u3000");

		animalDrawableOne = getAnimalDrawableResource(almanacData.animal);
		animalDrawableTwo = getAnimalDrawableResource(almanacData.animalzc);
		animalZcText = animalzcstr; //组成生肖

		animalCsnsText = almanacData.animalcsnsStr; // 获取属相 年龄禁忌
		animalIndex = almanacData.animal;
		// 添加今日八字的文本到baziItems中

		baziItems = new String[3];

		baziItems[0] = "今日八字";
		// After '#' is removed, character 0 of each cyclical string is the stem, so this row reads
		// the year, month and day stems followed by the current period's stem.
		String parttenC = almanacData.cyclicalYearStr.replace("#", "").substring(0, 1) + " " + almanacData.cyclicalMonthStr.replace("#", "").substring(0, 1) + " "+ almanacData.cyclicalDayStr.replace("#", "").substring(0, 1) + " " + tianGanValue;
		baziItems[1] = parttenC;

		// The matching branch row uses character 1 of the same strings and the period's branch.
		String parttenD = almanacData.cyclicalYearStr.replace("#", "").substring(1, 2) + " " + almanacData.cyclicalMonthStr.replace("#", "").substring(1, 2) + " " + almanacData.cyclicalDayStr.replace("#", "").substring(1, 2) + " " + diZhiValue;
		baziItems[2] = parttenD;

		// 今日五行添加到wuxingItems中
		String strText1 = getString(R.string.almanac_huangli_tiangan); // 天干
		String strText2 = getString(R.string.almanac_huangli_dizhi); // 地支
		String strText3 = getString(R.string.almanac_huangli_nayin); // 纳音
		String strText4 = getString(R.string.almanac_huangli_xingxiu); // 星宿
		String strText6 = getString(R.string.almanac_huangli_jianchu);// 建除


		//五行
		String tianganStr = String.valueOf(almanacData.tianGanWuXingStr);//天干五行
		String dizhiStr = String.valueOf(almanacData.diZhiWuXingStr);//地支五行
		// Character 1 of each five-elements string is appended to the matching half of the day's
		// stem-branch, which is split at its '#'.
		String tianG = "" + tianganStr.charAt(1);
		String dizhiG = "" + dizhiStr.charAt(1);
		String gzStr = almanacData.cyclicalDayStr;//今日干支

		String gTg = gzStr.substring(0, gzStr.indexOf("#")) + tianG;//组成天干
		String gDz = gzStr.substring(gzStr.indexOf("#") + 1, gzStr.length()) + dizhiG;//组成地支后的文本

		// 纳音五行
		String nayinwuxingTxt = almanacData.nayinwuxingStr;//纳音
		// The nayin text is cut at '#' and then its first two characters are dropped; for example
		// "ABCD#E" becomes "ABCD" and then "CD".
		if (nayinwuxingTxt.contains("#")) {
			nayinwuxingTxt = nayinwuxingTxt.substring(0, nayinwuxingTxt.indexOf("#"));
		}
		if (nayinwuxingTxt.length() >= 2) {
			nayinwuxingTxt = nayinwuxingTxt.substring(2, nayinwuxingTxt.length());
		}
		// The leading ideographic space is not matched by lastIndexOf(" ") in populateViews, so
		// the colouring of this row still starts at the ASCII separator.
		nayinwuxingTxt = "\u3000" + nayinwuxingTxt;//必须这里有一个空格，特殊的

		wuxingItems = new String[6];
		wuxingItems[0] = "今日五行";
		wuxingItems[1] = strText1 + " " + gTg;//天干
		wuxingItems[2] = strText2 + " " + gDz;//地支
		wuxingItems[3] = strText3 + " " + nayinwuxingTxt;//纳音

		wuxingItems[4] = strText4 + " " + almanacData.xingXiuStr; //星宿
		wuxingItems[5] = strText6 + " " + almanacData.jianChuStr;//建除

		huangdaoItems = new String[2];
		// 黄道
		huangdaoItems[0] = almanacData.huangdaoStr;
		// 星神
		huangdaoItems[1] = almanacData.xingshenStr;
		//吉神宜趋
		jishenItems = new String[3];
		String[] jishenArray = almanacData.jishen.split("#");
		// Pairs of names are packed into slots 1 and 2: an odd position starts a slot and an even
		// position appends to it. Four names a,b,c,d give "a b" and "c d". With an odd count the
		// last slot holds one name plus a space, and with a single name slot 2 stays null.
		int jishenFlag = 1;
		jishenItems[0] = "吉神";
		for (int i = 0; i < jishenArray.length; i++) {
			if (i > 3) {
				break;
			}
			if ((i + 1) % 2 == 0) {
				//如果i+1是偶数
				jishenItems[jishenFlag] += jishenArray[i];
				jishenFlag++;
			} else {

				//如果i+1是奇数
				jishenItems[jishenFlag] = jishenArray[i] + " ";
			}
		}
		//凶神宜忌
		String[] xiongshenArray = almanacData.xiongshen.split("#");
		xiongshenItems = new String[3];
		// The same two-per-slot packing as the 吉神 list, limited to four names.
		int xiongshenFlag = 1;
		xiongshenItems[0] = "凶煞";
		for (int i = 0; i < xiongshenArray.length; i++) {
			// 大于3跳出循环
			if (i > 3) {
				break;
			}
			if ((i + 1) % 2 == 0) {
				xiongshenItems[xiongshenFlag] += xiongshenArray[i];
				xiongshenFlag++;
			} else {
				xiongshenItems[xiongshenFlag] = xiongshenArray[i] + " ";
			}
		}
		AlmanacData sdp = almanacData;
		String tshShen = sdp.taishen;
		taishenItems = new String[2];
		taishenItems[0] = "今日胎神";
		taishenItems[1] = tshShen;


		// 今日喜神
		xishenText = sdp.xishenfwStr;
		caishenText = sdp.caishenfwStr;
		guishenText = sdp.guishenfwStr;
		shengmenText = sdp.shengmenfwStr;
	}

	private void registerSyncReceiver() {
		syncReceiver = new SyncOrderReceiver();
		IntentFilter filter = new IntentFilter();
		// HuangliBuyActivity registers for the same action.
		filter.addAction("com.velviria.fengshui.pass.receiver.syncorder");
		registerReceiver(syncReceiver, filter);
	}

	private void initView() {
		
		wuxingLayout = (LinearLayout) findViewById(R.id.huangli_lunar_wuxing);
		baziLayout = (LinearLayout) findViewById(R.id.huangli_lunar_bazi);
		shichenLayout = (LinearLayout) findViewById(R.id.huangli_lunar_shichen);
		huangdaoLayout = (LinearLayout) findViewById(R.id.huangli_lunar_huangdao);
		jishenLayout = (LinearLayout) findViewById(R.id.huangli_lunar_jishen);
		xiongshenLayout = (LinearLayout) findViewById(R.id.huangli_lunar_xs);
		taishenLayout = (LinearLayout) findViewById(R.id.huangli_lunar_ts);

		dateView = (TextView) findViewById(R.id.huangli_top_date);
		dayView = (TextView) findViewById(R.id.huangli_top_day);
		lunarView = (TextView) findViewById(R.id.huangli_top_lunar);
		yiTextView = (TextView) findViewById(R.id.huangli_yi_tv);
		jiTextView = (TextView) findViewById(R.id.huangli_ji_tv);

		luckyZodiacView = (TextView) findViewById(R.id.huangli_luck_shengxiao);
		animalTopView = (TextView) findViewById(R.id.huangli_animal_top);
		animalBottomView = (TextView) findViewById(R.id.huangli_animal_bottom);

		animalImageOne = (ImageView) findViewById(R.id.huanglli_lunar_sx_one);

		xiTextView = (TextView) findViewById(R.id.huangli_xi_tv);
		caiTextView = (TextView) findViewById(R.id.huangli_cai_tv);
		guiTextView = (TextView) findViewById(R.id.huangli_gui_tv);
		shengTextView = (TextView) findViewById(R.id.huangli_sheng_tv);
		zeriView = (TextView) findViewById(R.id.huangli_zeri);
		animalImageTwo = (ImageView) findViewById(R.id.huanglli_lunar_sx_two);
	}

	/**
	 * Adds one centred TextView per item; item 0 is a red 15sp heading and the rest are 13sp. The
	 * layout is not cleared first.
	 */
	public void addView(LinearLayout layout, String[] items) {
		for (int a = 0; a < items.length; a++) {
			LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			p1.gravity = Gravity.CENTER_HORIZONTAL;

			TextView tw = new TextView(this);

			tw.setText(items[a]);
			if (a == 0) {
				tw.setTextSize(15.0f);
				tw.setTextColor(Color.RED);
			} else {
				tw.setTextSize(13.0f);
			}
			tw.setLayoutParams(p1);
			layout.addView(tw);
		}
	}

	public int getAnimalDrawableResource(int animal) {
		try {
			// Builds a drawable name from the colour prefix plus the animal number and looks it up
			// by name; getIdentifier returns 0 rather than throwing when no such drawable exists.
			String __name = colorMode == MODE_RED ? "almanac_animal_red_" : "almanac_animal_green_";
			return getResources().getIdentifier(__name + animal, "drawable", getPackageName());
		} catch (Exception ignored) {
			return R.drawable.almanac_animal_green_0;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == zeriView) {
			
			TongjiUtils.addTongji(this, "huangli_zeri_enter_click");
			Intent Intent_zeri;
			// When buying is switched on, only a recorded purchase opens the selection screen
			// directly; otherwise the purchase screen is shown.
			if(HuangliConstants.USE_HUANGLI_BUY) {
				boolean hasPay = payHelper.getPayZeRi();
				if(hasPay) {
					Intent_zeri = new Intent(this, ZeRiMainActivity.class);
				}else {
					Intent_zeri = new Intent(this, HuangliBuyActivity.class);
				}
			}else {
				Intent_zeri = new Intent(this, ZeRiMainActivity.class);
			}
			Intent_zeri.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(Intent_zeri);
		}else if (v == yiTextView) {
			TongjiUtils.addTongji(this, "huangli_yi_enter_click");
			// 进入宜忌详情
			Intent intent = new Intent(this, HuangliDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("ext_data", almanacData.solar.getTimeInMillis());
			intent.putExtra("ext_data_1", 0);
			startActivity(intent);
		} else if (v == jiTextView) {
			TongjiUtils.addTongji(getApplicationContext(), "huangli_ji_enter_click");
			// 进入宜忌详情
			Intent intent = new Intent(this, HuangliDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("ext_data", almanacData.solar.getTimeInMillis());
			intent.putExtra("ext_data_1", 0);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Pairs with registerSyncReceiver in onCreate; an exception from unregistering is
			// swallowed.
			unregisterReceiver(syncReceiver);
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onTitleViewReady(TextView titleView) {
		super.onTitleViewReady(titleView);
		titleView.setText(getResources().getString(R.string.huangli_title));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume so that a purchase completed on another screen is seen by the
		// next click on zeriView.
		payHelper = new FengShuiPayState(getApplicationContext());
	}
	
	
	private class SyncOrderReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}

	}

}
