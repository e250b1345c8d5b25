/*
 * Draws a chart panel in which each palace shows its natal data plus four overlay layers (大限, 流年,
 * 流月, 流日) taken from a DailyChartData. A star's 四化 markers are drawn in one row per layer. The
 * centre block shows personal details, two 八字 tables, a colour legend and three 大运 rows.
 * setMingPan must run with an AnnualChartData before any drawing, because it fills chartData,
 * numerology, daYunShiShen and daYunGanZhi, and drawGongDetails, drawStarDetail and
 * drawPersonDetail all read them. setXianTianColor keeps colorMingGong equal to the natal colour,
 * so palace labels and natal 化 markers share one colour.
 */
package oms.mmc.fortunetelling.independent.elrevan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziweicore.R;
import oms.mmc.fortunetelling.independent.elrevan.chart.AnnualChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.ChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.DailyChartData;
import oms.mmc.fortunetelling.independent.elrevan.chart.NatalChart;
import oms.mmc.fortunetelling.independent.elrevan.chart.Palace;
import oms.mmc.fortunetelling.independent.elrevan.chart.Star;
import oms.mmc.fortunetelling.independent.elrevan.chart.ElrevanChart;
import oms.mmc.fortunetelling.independent.elrevan.provider.ContactUtils;
import oms.mmc.fortunetelling.independent.elrevan.provider.LunarTimeFormatter;
import oms.mmc.numerology.DaYunCalculator;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.ShiShenUtils;
import oms.mmc.util.DeviceUtil;

public class ElrevanMingPanView2 extends MingPanView2 {
	/**
	 * Built in setMingPan from the chart's lunar date and gender. It supplies the cyclical years
	 * behind the 大运 arrays and, in drawPersonDetail, the 大运 start years; it stays null until
	 * setMingPan receives chart data.
	 */
	private DaYunCalculator numerology;
	/**
	 * Source of every overlay: palaces are looked up by palace index, and stars by the key "sihua"
	 * plus the star id.
	 */
	private DailyChartData chartData;
	//大运十神数据
	private String[] daYunShiShen;
	//大运干支
	private String[] daYunGanZhi;

	/**
	 * Initial state comes from the superclass; the overlay fields stay empty until setMingPan
	 * supplies chart data.
	 */
	public ElrevanMingPanView2(Context context, View parentView, NatalChart elreVanChart, ContactWrapper person) {
		super(context, parentView, elreVanChart, person);
		// Going through the override sets both xianTianColor and colorMingGong, so the natal
		// palace label uses the natal colour from the start.
		setXianTianColor(defaultXianTianColor);
	}

	/**
	 * Draws a filled square whose side equals the paint's text size, with its corner at (x, y),
	 * then the text 5 px to its right; with text size 30 at x=100 the square spans 100..130 and
	 * the text starts at 135.
	 */
	private void drawHighlightText(Canvas canvas, String text, int x, int y, Paint textPaint, int bgColor) {
		int rectSize = (int)textPaint.getTextSize();
		Rect rect = new Rect(x, y, x + rectSize , y + rectSize);
		// A fresh fill paint is used so the square's colour does not disturb textPaint, which the
		// caller reuses for several entries.
		Paint p = new Paint();
		p.setColor(bgColor);
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		canvas.drawRect(rect, p);
		drawText(canvas, textPaint, x + rectSize + 5, y, text);
	}

	@Override
	public int getHeight(int cellHeight) {
		// Height is two font lines plus 48 more (12 × 4) and does not depend on cellHeight; with
		// fontSize 20 that is 40 + 960 = 1000, raised to minHeight if smaller.
		int height = 2 * fontSize + fontSize * 12 * 4;
		if (minHeight > height) {
			height = minHeight;
		}
		return height;
	}
	
	@Override
	public int getWidth(int cellWidth) {
		// Width is 44 margins, independent of cellWidth; margin 10 gives 440, raised to minWidth
		// if smaller.
		int width = margin * 11 * 4;
		if (minWidth > width) {
			width = minWidth;
		}
		return width;
	}

	@Override
	protected void drawGongDetails(Canvas canvas, int originX, int originY, int width, int height, int xOffset,
			int yOffset, int gongWidth, int gongHeight, int index, Palace palace) {
		// Reference corner of the palace; text in this method is stacked upward from gongY, and
		// the 干支 and 长生 entries are placed left of gongX.
		int gongX = originX + gongWidth - xOffset;
		int gongY = originY + gongHeight - yOffset;

        int justifyMargin = 2;
		// Natal and overlay star names are aligned at the palace's right side (originX + width),
		// with justifyMargin 2 passed on.
		int startX = originX + width;

		// 太岁、流年、博士
		int cellY = gongY - fontSize;
		Paint textPaint = createPaint(fontSize, gongColor);
		drawAlignedText(canvas, textPaint, startX, cellY, palace.getTaisui().getName(), justifyMargin);
		cellY -= fontSize;
		drawAlignedText(canvas, textPaint, startX, cellY, palace.getLiunian().getName(), justifyMargin);
		cellY -= fontSize;
		drawAlignedText(canvas, textPaint, startX, cellY, palace.getBoshi().getName(), justifyMargin);
		cellY -= 10;// 与星曜之间留出一定空间

		// 画大限宫的星盘
		Palace daXianPalace = chartData.getDaXianGongData(index);
		List<Star> gongStar = daXianPalace.getStars();
		if (!gongStar.isEmpty()) {
			for (int i = 0; i < gongStar.size(); i++) {
				Star star = gongStar.get(i);
				cellY -= fontSize;
				// textPaint is shared by the whole method, so every block sets its colour before
				// drawing rather than relying on the previous one.
				textPaint.setColor(colorDaXian);
				drawAlignedText(canvas, textPaint, startX, cellY, star.getName(), justifyMargin);
			}
		}

		//画流年宫的星盘
		Palace liuNianPalace = chartData.getLiuNianGongData(index);
		gongStar = liuNianPalace.getStars();
		if (!gongStar.isEmpty()) {
			for (int i = 0; i < gongStar.size(); i++) {
				Star star = gongStar.get(i);
				cellY -= fontSize;
				textPaint.setColor(colorLiuNian);
				drawAlignedText(canvas, textPaint, startX, cellY, star.getName(), justifyMargin);
			}
		}

		//流月、流日宫数据
		Palace liuYuePalace = chartData.getLiuYueGongData(index);
		Palace liuRiPalace = chartData.getLiuRiGongData(index);
		
		Paint mPaint = createPaint(labelSize, this.labelColor);
		mPaint.setStyle(Paint.Style.FILL);
		
		// For the 身宫 palace the label is the first character of the sheng_gong string plus the
		// first character of the natal minggong, so that name must be non-empty there; other names
		// longer than two characters are cut to two.
		String mingGong = palace.getMinggong();
		if (natalChart.getIndexShengGong() == index) {
			String str = String.valueOf(context.getString(R.string.elrevan_plug_sheng_gong).charAt(0)) + String.valueOf(mingGong.charAt(0));
			mingGong = str;

		} else if (mingGong.length() > 2) {
			mingGong = mingGong.substring(0, 2);
		}

		// Roughly centres the label block: with gongWidth 120, labelSize 20 and fontSize 16, the
		// offset is 60 − (60 + 48) / 2 = 6 px right of startX.
		int labelStartX = startX + gongWidth / 2 - (labelSize * 3 + 3 * fontSize) / 2; // 简单居中，因为中文宽度
		// Labels stack upward from gongY in the order natal, 大限, 流年, 流月, 流日, each labelSize + 10
		// above the previous one; the 流年 row is kept as the anchor for the second column.
		int labelStartY = gongY - labelSize;
		drawLabel(canvas, mPaint, this.colorMingGong, mingGong, labelStartX, labelStartY, 3);

		String minggong = daXianPalace.getMinggong();
		labelStartY -= (labelSize + 10);
		drawLabel(canvas, mPaint, colorDaXian, minggong, labelStartX, labelStartY, 3);

		minggong = liuNianPalace.getMinggong();
		labelStartY -= (labelSize + 10);
		drawLabel(canvas, mPaint, colorLiuNian, minggong, labelStartX, labelStartY, 3);
		int liuNianLabelY = labelStartY;

		minggong = liuYuePalace.getMinggong();
		labelStartY -= (labelSize + 10);
		drawLabel(canvas, mPaint, colorLiuYue, minggong, labelStartX, labelStartY, 3);

		minggong = liuRiPalace.getMinggong();
		labelStartY -= (labelSize + 10);
		drawLabel(canvas, mPaint, colorLiuRi, minggong, labelStartX, labelStartY, 3);

		// The second column starts past three label characters plus 10 px.
		int liunianStartX = labelStartX + (labelSize * 3) + 10;
		textPaint.setColor(colorLiuNian);
		// The 流年 row shows getAbsPostion(dizhi − liuNian 命宫 index, 12) plus getLiuNianYear(); the
		// month row below uses the same call with the 斗君 index, and that result must be a valid
		// index into oms_mmc_lunar_month.
		int dizhi = liuNianPalace.getDizhi();
		// One row below the 流年 label; the 大限 range goes one row lower still.
		int labelY = liuNianLabelY + (labelSize + 10);
		drawText(canvas, textPaint, liunianStartX, liuNianLabelY,
				String.valueOf(ElrevanChart.getAbsPostion(dizhi - chartData.getLiuNianMingGong(), 12) + chartData.getLiuNianYear()));
		textPaint.setColor(colorDaXian);
		drawText(canvas, textPaint, liunianStartX, labelY, resources.getStringArray(R.array.oms_mmc_lunar_month)[ElrevanChart
				.getAbsPostion((dizhi - chartData.getLiuNianDouJun()), 12)]);

		// Shown as first-last; {12, 21} prints "12-21", so the array needs at least two entries.
		int[] daxian = palace.getDaxian();
		mPaint = createPaint(this.rangeSize, this.rangeColor);
		labelY += (this.labelSize + 10);
		drawText(canvas, mPaint, liunianStartX, labelY, daxian[0] + "-" + daxian[1]);

		// 流月 stars, then 流日 stars, run upward from one row above the 流年 label; labelY is shared,
		// so 流日 continues where 流月 stopped.
		labelY = liuNianLabelY - (labelSize + 10);
		List<Star> starList = liuYuePalace.getStars();
		if (!starList.isEmpty()) {
			for (int i = 0; i < starList.size(); i++) {
				Star star = starList.get(i);
				textPaint.setColor(colorLiuYue);
				drawAlignedText(canvas, textPaint, liunianStartX, labelY, star.getName(), justifyMargin);
				labelY -= (labelSize + 10);
			}
		}

		starList = liuRiPalace.getStars();
		if (!starList.isEmpty()) {
			for (int i = 0; i < starList.size(); i++) {
				Star star = starList.get(i);
				textPaint.setColor(colorLiuRi);
				drawAlignedText(canvas, textPaint, liunianStartX, labelY, star.getName(), justifyMargin);
				labelY -= (labelSize + 10);
			}
		}

		// 干支 is centred at gongX − fontSize two lines above gongY, and 长生 goes one more line up at
		// gongX − 2·fontSize; the palace's tiangan and dizhi index the resource arrays.
		cellY = gongY - 2 * fontSize;
		Paint ganZhiPaint = createPaint(fontSize, colorGanZhi);
		String Gangan = resources.getStringArray(R.array.oms_mmc_tian_gan)[palace.getTiangan()];
		String diZhi = resources.getStringArray(R.array.oms_mmc_di_zhi)[palace.getDizhi()];
		drawCenteredText(canvas, Gangan + diZhi, gongX - fontSize, cellY, ganZhiPaint);
		int textSize = fontSize;
		String changSheng = palace.getChangsheng().getName();
		textPaint.setColor(colorChangSheng);
		drawText(canvas, textPaint, gongX - 2 * textSize, cellY - textSize, changSheng);
	}

	@Override
	protected void drawStarDetail(Canvas canvas, Star gongStar, int startX, int startY, Paint textPaint) {
		// hp is the y of the next row below the star name; every following row advances fontSize +
		// spacing.
		int hp = 0;
		String name = gongStar.getName();
		// Names longer than two characters are cut; a three-character name keeps its first two.
		int len = name.length() <= 2 ? name.length() : 2;
		name = name.substring(0, len); //避免数据里面有两个字以上的星名称，只取前两个字
		drawCenteredText(canvas, name, startX, startY, textPaint);
		// The name is given one fontSize per character in height, so a two-character name pushes
		// the next row down by 2·fontSize + spacing.
		hp += startY + fontSize * name.length() + spacing;

		String wangdustr = null;
		// The 旺度 row is drawn, and hp advanced, only when getWangdu() is not −1 and the name is
		// non-empty; otherwise the rows below move up by one slot.
		if (gongStar.getWangdu() != -1) {
			wangdustr = gongStar.getWangduName();
		}
		if (!DeviceUtil.isEmpty(wangdustr)) {
			drawText(canvas, createPaint(fontSize, colorAccent), startX, hp, wangdustr);
			hp += (fontSize + spacing);
		}
		String huaXing = getHuaXingText(gongStar.getHuaxing());
		if (!DeviceUtil.isEmpty(huaXing)) {
			drawHuaXing(canvas, huaXing, xianTianColor, startX, hp);
		}
		// The natal 化 row advances hp even when nothing was drawn, and so does each overlay row,
		// so every layer keeps a fixed row whether or not the star has a 四化 there.
		hp += (fontSize + spacing);
		// The same key looks the star up in each layer; a null result means the star has no 四化
		// entry in that layer.
		String sihua = "sihua" + gongStar.getId();

		//画大限星盘
		Star innerStar = chartData.getDaXianStarValue(sihua);// 如果星曜是四化
		if (innerStar != null) {
			huaXing = getHuaXingText(innerStar.getHuaxing());
			if (!DeviceUtil.isEmpty(huaXing)) {
				drawHuaXing(canvas, huaXing, colorDaXian, startX, hp);
			}
		}

		//画流年星盘
		hp += (fontSize + spacing);
		innerStar = chartData.getLiuNianStarValue(sihua);// 如果星曜是四化
		if (innerStar != null) {
			huaXing = getHuaXingText(innerStar.getHuaxing());
			if (!DeviceUtil.isEmpty(huaXing)) {
				drawHuaXing(canvas, huaXing, colorLiuNian, startX, hp);
			}
		}

		//画流月星盘
		hp += (fontSize + spacing);
		innerStar = chartData.getLiuYueStarValue(sihua);// 如果星曜是四化
		if (innerStar != null) {
			huaXing = getHuaXingText(innerStar.getHuaxing());
			if (!DeviceUtil.isEmpty(huaXing)) {
				drawHuaXing(canvas, huaXing, colorLiuYue, startX, hp);
			}
		}

		//画流日星盘
		hp += (fontSize + spacing);
		innerStar = chartData.getLiuRiStarValue(sihua);// 如果星曜是四化
		if (innerStar != null) {
			huaXing = getHuaXingText(innerStar.getHuaxing());
			if (!DeviceUtil.isEmpty(huaXing)) {
				drawHuaXing(canvas, huaXing, colorLiuRi, startX, hp);
			}
		}
	}

	@Override
	public void setMingPan(ChartData chartData) {
		// The superclass is updated first; a null argument only triggers a redraw and leaves this
		// class's fields as they were.
		super.setMingPan(chartData);
		if (chartData == null) {
			invalidate();
		} else if (chartData instanceof AnnualChartData) {
			this.chartData = (DailyChartData) chartData;
			numerology = new DaYunCalculator(chartData.getLunar(), chartData.getGender());
			// xusui comes from the person's lunar birth date and the chart's lunar year.
			xusui = ElrevanChart.getXusui(ContactUtils.getLunar(person), chartData.getLunarYear());
			
			//大运十神的计算
			int tianGan = chartData.getLunar().getCyclicalDay() % 10;
			
			// Each 大运 cycle's cyclical year mod 10 is paired with the day value mod 10 (day 23
			// gives 3) to get its 十神 text. Its 干支 text goes at the same index, so the rows in
			// drawPersonDetail line up.
			int[] dayunCycals = numerology.getDaYunCyclicaYears();
			daYunShiShen = new String[dayunCycals.length];
			daYunGanZhi = new String[dayunCycals.length];
			for(int i = 0; i< daYunShiShen.length; i++){
				daYunShiShen[i] = ShiShenUtils.getShiShen(resources,tianGan, dayunCycals[i]%10);
				daYunGanZhi[i] = Lunar.getCyclicalString(context, dayunCycals[i]);
			}
			// The 小限 layer is switched off for this chart before the redraw.
			setDrawXiaoxian(false);
			invalidate();
		}
	}
	
	@Override
	public void setXianTianColor(int xianTianColor) {
		// colorMingGong is tied to the natal colour, so every later call also recolours the natal
		// palace label.
		super.setXianTianColor(xianTianColor);
		this.xianTianColor = xianTianColor;
		this.colorMingGong = xianTianColor;
	}

	/**
	 * 重写人物详情页
	 */
	@Override
	protected void drawPersonDetail(Canvas canvas, int offsetLeft, int offsetTop, int offsetRight, int offsetBot) {
		// Text is placed in the two-by-two cell block at getGongPoint(-1); the rows are personal
		// details, the right-hand chart facts, the 八字 tables, the legend and the 大运 rows, in that
		// order.
		Resources resources = context.getResources();
		int wuxingColor = this.colorWuXing;
		int valuesColor = this.colorValue;
		int titleColor = this.colorTitle;
		int ganzhiColor = this.colorGanZhi;
		int rTextColor = this.colorAccent;
		Point gongPoint = getGongPoint(-1);
		// With point (1, 1), gongWidth 120 and offsetLeft 10, leftStX is 130; rightStX is 120 +
		// 240 − offsetRight.
		int leftStX = offsetLeft + gongPoint.x * gongWidth;
		int topStY = offsetTop + gongPoint.y * gongHeight;
		int rightStX = gongPoint.x * gongWidth + 2 * gongWidth - offsetRight;
		int bottomStY = gongPoint.y * gongHeight + 2 * gongHeight - offsetBot;

		int txtMargin = (int) this.resources.getDimension(R.dimen.elrevan_plug_liuri_center_detail_font_margin);
		int liuriFontSize = (int) resources.getDimension(R.dimen.elrevan_plug_liuri_detail_fontsize);
		int txtTwoMargin = (int) resources.getDimension(R.dimen.elrevan_plug_mingpan_shishen_fontsize);
		Paint textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(liuriFontSize);

		// The 早晚 flag is passed as false; the last argument is true when the person's default hour
		// is "no".
		boolean isZaoWan = false;

		Lunar lunar = ContactUtils.getLunar(person);
		// 生日时辰
		int linshi = ContactUtils.getLunarTime(person);
		String inNaYingStr = Lunar.getNaYingWuXing(context, lunar.getNaYinWuXing());

		String lunarChangwan = LunarTimeFormatter.getLunarTimeStringZaowan(context, linshi, isZaoWan, "no".equals(person.getDefaultHour()));

		// 八字等时间
		String year = Lunar.getCyclicalString(context, cyclicalDate.getCyclicalYear());
		String month = Lunar.getCyclicalString(context, cyclicalDate.getCyclicalMonth());
		String day = Lunar.getCyclicalString(context, cyclicalDate.getCyclicalDay());
		String time = Lunar.getCyclicalString(context, Lunar.getCyclicalTime(lunar, linshi));

		// Year, month and day above come from cyclicalDate, while this set comes from the person's
		// own lunar date; the hour pillar is computed the same way in both. Each pillar string
		// needs at least two characters, because its first and second characters fill separate
		// rows.
		String year1 = Lunar.getCyclicalString(context, lunar.getCyclicalYear());
		String month1 = Lunar.getCyclicalString(context, lunar.getCyclicalMonth());
		String day1 = Lunar.getCyclicalString(context, lunar.getCyclicalDay());
		String time1 = Lunar.getCyclicalString(context, Lunar.getCyclicalTime(lunar, linshi));

		String sex = resources.getString(person.getGender() == 1 ? R.string.elrevan_plug_gender_male
				: R.string.elrevan_plug_gender_female);
		// The value from getYingyan() is put before the gender text.
		sex = natalChart.getYingyan() + sex;
		String mingtip = resources.getString(R.string.elrevan_plug_mingpan_detail_name);
		String name = person.getName();
		String xusuiTip = resources.getString(R.string.elrevan_plug_mingpan_detail_age);

		String shengxiao = Lunar.getAnimal(context, lunar.getAnimal());
		shengxiao = resources.getString(R.string.elrevan_plug_mingpan_detail_animal, shengxiao);
		String birthdaySolar = ContactUtils.getBirthdaySolarString(context, this.person);
		String birthdyaLunar = ContactUtils.getBirthdayLunarString(context, this.person);

		// 撑满表格
		String panleiTip = resources.getString(R.string.elrevan_plug_mingpan_detail_bulunjieqi);
		String panleiTip1 = resources.getString(R.string.elrevan_plug_mingpan_detail_jieqisizhu);
		String boshiTip = resources.getString(R.string.elrevan_plug_mingpan_detail_bazi0);
		// bazi and bazi1 take each pillar's first character, and bazi2 and bazi3 the second, with
		// the left table built from cyclicalDate and the right one from the person's lunar date.
		String bazi = resources.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(year.charAt(0)),
				String.valueOf(month.charAt(0)), String.valueOf(day.charAt(0)), String.valueOf(time.charAt(0)));
		String bazi2 = resources.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(year.charAt(1)),
				String.valueOf(month.charAt(1)), String.valueOf(day.charAt(1)), String.valueOf(time.charAt(1)));
		String bazi1 = resources.getString(R.string.elrevan_plug_mingpan_detail_bazi1, String.valueOf(year1.charAt(0)),
				String.valueOf(month1.charAt(0)), String.valueOf(day1.charAt(0)), String.valueOf(time1.charAt(0)));
		String bazi3 = resources.getString(R.string.elrevan_plug_mingpan_detail_bazi1,
				String.valueOf(year1.charAt(1)), String.valueOf(month1.charAt(1)),
				String.valueOf(day1.charAt(1)), String.valueOf(time1.charAt(1)));

		// 右边表格
		String panleiTip3 = resources.getString(R.string.elrevan_plug_mingpan_detail_panlei_tag);
		String panleiTip4 = resources.getString(R.string.elrevan_plug_mingpan_detail_panlei_liuri);
		String mingjuTip = resources.getString(R.string.elrevan_plug_mingpan_detail_mingju_tag);
		String mingju = natalChart.getWuxing();

		String[] diZhiArray = resources.getStringArray(R.array.oms_mmc_di_zhi);
		String mingGong = diZhiArray[natalChart.getIndexMingGong()];
		mingGong = resources.getString(R.string.elrevan_plug_mingpan_detail_minggong_in, mingGong);
		String mingZhuTip = resources.getString(R.string.elrevan_plug_mingpan_detail_mingzhu_tag);
		String mingZhu = natalChart.getMingZhu();
		String shengGong = diZhiArray[natalChart.getIndexShengGong()];
		shengGong = resources.getString(R.string.elrevan_plug_mingpan_detail_shenggong_in, shengGong);
		String shengZhuTip = resources.getString(R.string.elrevan_plug_mingpan_detail_shengzhu_tag);
		String shengZhu = natalChart.getShengZhu();

		String ziNianTip = resources.getString(R.string.elrevan_plug_mingpan_detail_ziniandoujun);
		String ziNianDouJun = diZhiArray[natalChart.getZiNianDouJun()];

		String liuNianDouJunTip = resources.getString(R.string.elrevan_plug_mingpan_detail_liuniandoujun);
		// This one comes from chartData, so it depends on setMingPan having stored chart data.
		String liuNianDouJun = diZhiArray[chartData.getLiuNianDouJun()];
		
		// The start years are indexed in step with daYunShiShen and daYunGanZhi, but each row's
		// loop runs over its own array's length.
		int[] daYunYears = numerology.getDaYunYears();
		
		String xTitle = this.resources.getString(R.string.elrevan_plug_mingpan_detail_xiantian);
		String dTitle = this.resources.getString(R.string.elrevan_plug_mingpan_detail_daxian);
		String yTitle = this.resources.getString(R.string.elrevan_plug_mingpan_detail_liunian);
		String yrTitle = this.resources.getString(R.string.elrevan_plug_mingpan_detail_liuyue);
		String rTitle = this.resources.getString(R.string.elrevan_plug_mingpan_detail_liuri);
		int rightRowWidth = gongWidth;
		// The right-hand column starts gongWidth + 3·fontSize right of leftStX.
		int rightRowStartX = leftStX + rightRowWidth;
		int rightColWidth = 3 * fontSize;
		int leftRowStartX = rightRowStartX + rightColWidth;
		int leftRowTopY = topStY + margin;

		// Name, age, gender and birthday rows are skipped while sharing. detailStartY is recorded
		// only on the first draw, at the lunar-birthday row.
		if (!shareStatus) {
			drawColoredText(canvas, mingtip, -1, textPaint, leftStX, leftRowTopY);
			drawColoredText(canvas, name, valuesColor, textPaint,
					(int) (leftStX + textPaint.measureText(mingtip)), leftRowTopY);
			leftRowTopY += (liuriFontSize + txtMargin);

			drawColoredText(canvas, xusuiTip, -1, textPaint, leftStX, leftRowTopY);
			// The age goes right after its label, and the gender text is placed one label width
			// plus txtMargin further right.
			int textLen = (int) (leftStX + textPaint.measureText(xusuiTip));
			drawColoredText(canvas, String.valueOf(xusui), -65536, textPaint, textLen,
					leftRowTopY);
			textLen += (int) textPaint.measureText(xusuiTip) + txtMargin;
			drawColoredText(canvas, sex, -8892476, textPaint, textLen, leftRowTopY);

			leftRowTopY += (liuriFontSize + txtMargin);
			drawColoredText(canvas, birthdaySolar, -1, textPaint, leftStX, leftRowTopY);
			leftRowTopY += (liuriFontSize + txtMargin);
			drawColoredText(canvas, birthdyaLunar, -1, textPaint, leftStX, leftRowTopY);
			if (detailStartY == -1) {
				detailStartY = leftRowTopY;
			}
		}
		
		// The pan-type row goes one step below whatever was last drawn, so it moves up when the
		// personal rows are skipped.
		leftRowTopY += (liuriFontSize + txtMargin);
		drawColoredText(canvas, panleiTip3, -1, textPaint, leftStX, leftRowTopY);
		drawColoredText(canvas, panleiTip4, -8496956, textPaint, (int) (leftStX + textPaint.measureText(panleiTip3)),
				leftRowTopY);

		// The right-hand column restarts at the top and steps down liuriFontSize + txtMargin per
		// row.
		leftRowTopY = topStY + margin;
		drawColoredText(canvas, mingjuTip, -1, textPaint, leftRowStartX, leftRowTopY);
		drawColoredText(canvas, mingju, wuxingColor, textPaint,
				(int) (leftRowStartX + textPaint.measureText(mingjuTip)), leftRowTopY);

		leftRowTopY = leftRowTopY + liuriFontSize + txtMargin;
		drawColoredText(canvas, mingZhuTip, -1, textPaint, leftRowStartX, leftRowTopY);
		drawColoredText(canvas, mingZhu, valuesColor, textPaint,
				(int) (leftRowStartX + textPaint.measureText(mingZhuTip)), leftRowTopY);

		leftRowTopY = leftRowTopY + liuriFontSize + txtMargin;
		drawColoredText(canvas, shengZhuTip, -1, textPaint, leftRowStartX, leftRowTopY);
		drawColoredText(canvas, shengZhu, valuesColor, textPaint,
				(int) (leftRowStartX + textPaint.measureText(shengZhuTip)), leftRowTopY);

		leftRowTopY = leftRowTopY + liuriFontSize + txtMargin;
		drawColoredText(canvas, ziNianTip, -1, textPaint, leftRowStartX, leftRowTopY);
		drawColoredText(canvas, ziNianDouJun, valuesColor, textPaint,
				(int) (leftRowStartX + textPaint.measureText(ziNianTip)), leftRowTopY);

		leftRowTopY = leftRowTopY + liuriFontSize + txtMargin;
		drawColoredText(canvas, liuNianDouJunTip, -1, textPaint, leftRowStartX, leftRowTopY);
		drawColoredText(canvas, liuNianDouJun, valuesColor, textPaint,
				(int) (leftRowStartX + textPaint.measureText(liuNianDouJunTip)), leftRowTopY);

		// The 八字 tables start 10 px below the last right-hand row.
		int yOffset = leftRowTopY + liuriFontSize + txtMargin + 10;
		Paint liuriPaint = new Paint(textPaint);
		liuriPaint.setTextSize(fontSize);

		// 八字表格，左右各占一半宽度
		int halfWidth = (rightStX - leftStX) / 2;
		// The box is as wide as the boshiTip text and as tall as the panleiTip text's measured
		// width plus 9, padded by 5 px on each side; it is filled and then stroked.
		int len = (int) liuriPaint.measureText(boshiTip);
		int hei = (int) liuriPaint.measureText(panleiTip) + 9;
		Paint circlePaint = new Paint(liuriPaint);
		circlePaint.setColor(0x22D2B4E6);
		circlePaint.setStyle(Paint.Style.FILL);
		Paint paint1 = new Paint(liuriPaint);
		paint1.setColor(0x22D2B4E6);
		paint1.setStyle(Paint.Style.STROKE);

		// Centres the box in the left half; halfWidth 200 and len 80 give leftStX + 60.
		int boxX = (halfWidth - len) / 2 + leftStX;
		
		Rect rect = new Rect(boxX - 5, yOffset - 5, boxX + len + 5, yOffset + hei
				+ 5);
		canvas.drawRect(rect, circlePaint);
		canvas.drawRect(rect, paint1);

		// The same box is moved one half to the right with the same width, len + 10.
		rect.left += halfWidth;
		rect.right = rect.left + len + 10;
		canvas.drawRect(rect, circlePaint);
		canvas.drawRect(rect, paint1);

		int titleX = (halfWidth - (int) liuriPaint.measureText(panleiTip)) / 2 + leftStX;
		drawColoredText(canvas, panleiTip, wuxingColor, liuriPaint, titleX, yOffset);
		drawColoredText(canvas, panleiTip1, valuesColor, liuriPaint, titleX + halfWidth, yOffset);

		// Each table row moves down by the text size plus 3.
		yOffset += liuriPaint.getTextSize() + 3;
		int xOffset = (halfWidth - (int) liuriPaint.measureText(boshiTip)) / 2 + leftStX;
		drawColoredText(canvas, boshiTip, -1, liuriPaint, xOffset, yOffset);
		drawColoredText(canvas, boshiTip, -1, liuriPaint, xOffset + halfWidth, yOffset);

		yOffset += liuriPaint.getTextSize() + 3;
		xOffset = (halfWidth - (int) liuriPaint.measureText(boshiTip)) / 2 + leftStX;
		drawColoredText(canvas, bazi, ganzhiColor, liuriPaint, xOffset, yOffset);
		drawColoredText(canvas, bazi1, ganzhiColor, liuriPaint, xOffset + halfWidth, yOffset);

		yOffset += liuriPaint.getTextSize() + 3;
		xOffset = (halfWidth - (int) liuriPaint.measureText(boshiTip)) / 2 + leftStX;
		drawColoredText(canvas, bazi2, ganzhiColor, liuriPaint, xOffset, yOffset);
		drawColoredText(canvas, bazi3, ganzhiColor, liuriPaint, xOffset + halfWidth, yOffset);

		//右下角各盘颜色标示
		int yOffsetRightBottom = yOffset + 2 * liuriFontSize;
		// The legend starts two liuriFontSize below the last table row and lists 流日 at the top
		// down to 先天 at the bottom, 1.5 font sizes apart; with liuriFontSize 20 the step is 30 and
		// the span 120.
		int legendTopY = yOffsetRightBottom;
		Paint labelPaint = createPaint(liuriFontSize, titleColor);
		int color = this.colorLiuRi;
		
		int startX = rightStX - 3 * liuriFontSize - 5;
		drawHighlightText(canvas, rTitle, startX, yOffsetRightBottom, labelPaint, color);

		yOffsetRightBottom = yOffsetRightBottom + liuriFontSize + liuriFontSize / 2;
		drawHighlightText(canvas, yrTitle, startX, yOffsetRightBottom, labelPaint, colorLiuYue);

		yOffsetRightBottom = yOffsetRightBottom + liuriFontSize + liuriFontSize / 2;
		drawHighlightText(canvas, yTitle, startX, yOffsetRightBottom, labelPaint, colorLiuNian);

		yOffsetRightBottom = yOffsetRightBottom + liuriFontSize + liuriFontSize / 2;
		drawHighlightText(canvas, dTitle, startX, yOffsetRightBottom, labelPaint, colorDaXian);

		yOffsetRightBottom = yOffsetRightBottom + liuriFontSize + liuriFontSize / 2;
		drawHighlightText(canvas, xTitle, startX, yOffsetRightBottom, labelPaint, this.defaultXianTianColor);

		// 大运十神、干支与年份，相对标示区域垂直居中
		int legendHeight = yOffsetRightBottom - legendTopY;
		// With txtTwoMargin 20: gap 10, row pitch 30, padding 40; a 120 px legend gives a start y
		// of bottom − (120 − 60 − 40 − 10) / 2 − 60 − margin = bottom − 65 − margin.
		int daYunTwoMargin = txtTwoMargin/2;
		int daYunSay = txtTwoMargin + daYunTwoMargin; 
		
		int dayunPaddingTop = 2 * txtTwoMargin;
		int daYunStartY = yOffsetRightBottom - (legendHeight - 2*daYunSay - dayunPaddingTop - daYunTwoMargin)/2 - legendHeight/2 - margin;
		
		Paint daYunTxtPaint = new Paint(textPaint);
		
		daYunTxtPaint.setTextSize(txtTwoMargin);
		
		// The column pitch is the width of the first 十神 text plus the half gap, so at least one 大运
		// entry must exist.
		float daYunTxtWidth = daYunTxtPaint.measureText(daYunShiShen[0]);
		float yearWidth = daYunTxtPaint.measureText(String.valueOf(daYunYears[0]));
		daYunTxtPaint.measureText(daYunGanZhi[0]);
		float halfYearWidth = yearWidth / 2.0F;
		int startXOffset = (int) (halfYearWidth - daYunTxtWidth / 2.0F) + leftStX;
		for(int i =0; i < daYunShiShen.length; i++){
			drawText(canvas, daYunTxtPaint, startXOffset, daYunStartY, daYunShiShen[i]);
			startXOffset += daYunTwoMargin + daYunTxtWidth;
		}

		daYunStartY = daYunStartY + txtTwoMargin + daYunTwoMargin;
		daYunTxtPaint.setColor(wuxingColor);
		// The 干支 row is centred from half a year-width minus the gap, using the same pitch as the
		// 十神 row.
		startXOffset = (int) (halfYearWidth - daYunTwoMargin) + leftStX;
		for(int i =0; i < daYunGanZhi.length; i++){
			drawCenteredText(canvas, daYunGanZhi[i], startXOffset, daYunStartY, daYunTxtPaint);
			startXOffset += daYunTxtWidth + daYunTwoMargin;
		}

		// The years start exactly at leftStX, one padding plus gap below the 干支 row.
		daYunStartY = daYunStartY + dayunPaddingTop + daYunTwoMargin;
		daYunTxtPaint.setColor(rTextColor);
		startXOffset = leftStX;
		for(int i =0; i < daYunYears.length; i++){
			drawText(canvas, daYunTxtPaint, startXOffset, daYunStartY, String.valueOf(daYunYears[i]));
			startXOffset += daYunTxtWidth + daYunTwoMargin;
		}

		Drawable footerDrawable = this.footerDrawable;
		// The footer is drawn only when a drawable is set, with its height read from that
		// drawable.
		if (footerDrawable != null) {
			int footerTop = bottomStY - footerDrawable.getIntrinsicHeight();
			drawFooter(canvas, getWidth(), footerTop * 2 + this.footerDrawable.getIntrinsicHeight());
		}
	}
}
