/*
 * Turns the eight ten-year fortune periods that DaYun derives from a birth Lunar and a gender into
 * display text, index tables, period lookups and strength values. Each public method builds its
 * own DaYun, so no state is shared between calls. getDaYunYears gives each period's start year,
 * and getDaYunCyclicaYears gives its sixty-cycle index, which Lunar splits into stem and branch.
 * The xiaoyun methods expand one chosen period, given by an index 0..7, into its ten single years.
 */
package oms.mmc.app.baziyunshi.fortune;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import java.util.Calendar;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.numerology.DaYun;
import oms.mmc.numerology.Lunar;

public class DaYunUtils {

	private static final int[] tianGanElement = new int[] { 1, 1, 3, 3, 4, 4, 0, 0, 2, 2 };
	/**
	 * Maps each of the twelve branch indices to a column 0..4 of xiYongShenTable.
	 */
	private static final int[] diZhiGroup = new int[] { 2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2 };

	/**
	 * The YongShenCalculator index picks the row and diZhiGroup picks the column. Each row is a
	 * permutation of 0..4, so every power value lies in 0..4.
	 */
	private static final int[][] xiYongShenTable = new int[][] { { 4, 1, 2, 0, 3 }, { 0, 4, 3, 2, 1 }, { 3, 2, 4, 1, 0 }, { 1, 3, 0, 4, 2 }, { 2, 0, 1, 3, 4 } };

	/**
	 * Builds one stem-plus-branch string per period. The array has eight slots, so DaYun must
	 * yield at most eight cyclical years, and any slot it leaves unfilled stays null.
	 */
	public static SpannableStringBuilder[] getDayunGanzhi(Context c, Lunar lunar, int gender) {
		SpannableStringBuilder[] dayun_ganzhi = new SpannableStringBuilder[8];
		DaYun dayun = new DaYun(lunar, gender);
		int[] daYunCyclicaYears = dayun.getDaYunCyclicaYears();
		for (int i = 0; i < daYunCyclicaYears.length; i++) {
			int year = daYunCyclicaYears[i];
			int gan = Lunar.getTianGanIndex(year);
			int zhi = Lunar.getDiZhiIndex(year);

			SpannableStringBuilder ssb = new SpannableStringBuilder();
			SpannableString gan1 = BaziTextFormatter.getTianganSpannableString(c, gan, false);
			ssb.append(gan1);
			SpannableString zhi1 = BaziTextFormatter.getDizhiSpannableString(c, zhi, false);
			ssb.append(zhi1);
			dayun_ganzhi[i] = ssb;
		}

		return dayun_ganzhi;

	}

	/**
	 * Reads only the first eight start years, so DaYun must return at least eight. The xiaoyun
	 * methods parse these strings back into ints.
	 */
	public static String[] getDayunAges(Context c, Lunar lunar, int gender) {
		String[] nianling_dy = new String[8];
		DaYun dayun = new DaYun(lunar, gender);
		int[] dayun_nianlin = dayun.getDaYunYears();
		for (int i = 0; i < 8; i++) {
			nianling_dy[i] = String.valueOf(dayun_nianlin[i]);
		}
		return nianling_dy;

	}

	/**
	 * Column i describes period i: row 0 is its stem, row 1 its branch, row 2 the stem's
	 * five-element index, row 3 the branch's five-element index, and row 4 the start year.
	 */
	public static int[][] getDayunGanzhiArray(Lunar lunar, int gender) {
		int[][] result = new int[5][8];
		DaYun dayun = new DaYun(lunar, gender);
		int[] daYunCyclicaYears = dayun.getDaYunCyclicaYears();
		int[] daYunNianLi = dayun.getDaYunYears();
		for (int i = 0; i < daYunCyclicaYears.length; i++) {
			int year = daYunCyclicaYears[i];
			int gan = Lunar.getTianGanIndex(year);
			int zhi = Lunar.getDiZhiIndex(year);
			result[0][i] = gan;
			result[1][i] = zhi;
			result[2][i] = WuxingProportions.getWuxingIndexByTiangan(gan);
			result[3][i] = WuxingProportions.getWuxingIndexByDizhi(zhi);
			result[4][i] = daYunNianLi[i];
		}

		return result;

	}

	/**
	 * A period runs from its start year up to the next start, and the last period covers its start
	 * plus nine years. For starts {1995, 2005, 2015, …} and year 2010, index 1 is returned. A year
	 * outside every period also returns 0, the same as the first period.
	 */
	public static int getDayunIndex(Lunar lunar, int gender, int year) {
		int result = 0;
		int theyear = year;
		DaYun dayun = new DaYun(lunar, gender);
		int[] nianlin_dy = dayun.getDaYunYears();
		for (int i = 0; i < nianlin_dy.length; i++) {

			if (i < nianlin_dy.length - 1) {

				if (nianlin_dy[i] <= theyear && nianlin_dy[i + 1] > theyear) {
					result = i;
					break;
				}
			} else {
				if (nianlin_dy[i] <= theyear && nianlin_dy[i] + 9 >= theyear) {
					result = i;
					break;

				}
			}

		}

		return result;

	}

	/**
	 * Same search as getDayunIndex, using the current calendar year.
	 */
	public static int getCurrentDayunIndex(Lunar lunar, int gender) {
		int result = 0;
		int theyear = Calendar.getInstance().get(Calendar.YEAR);
		DaYun dayun = new DaYun(lunar, gender);
		int[] nianlin_dy = dayun.getDaYunYears();
		for (int i = 0; i < nianlin_dy.length; i++) {

			if (i < nianlin_dy.length - 1) {

				if (nianlin_dy[i] <= theyear && nianlin_dy[i + 1] > theyear) {
					result = i;
					break;
				}
			} else {

				if (nianlin_dy[i] <= theyear && nianlin_dy[i] + 9 >= theyear) {
					result = i;
					break;

				}
			}

		}

		return result;

	}

	/**
	 * Same search, using next year, so near a period boundary the result can be one above
	 * getCurrentDayunIndex.
	 */
	public static int getNextDayunIndex(Lunar lunar, int gender) {
		int result = 0;
		int theyear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		DaYun dayun = new DaYun(lunar, gender);
		int[] nianlin_dy = dayun.getDaYunYears();
		for (int i = 0; i < nianlin_dy.length; i++) {

			if (i < nianlin_dy.length - 1) {

				if (nianlin_dy[i] <= theyear && nianlin_dy[i + 1] > theyear) {
					result = i;
					break;
				}
			} else {

				if (nianlin_dy[i] <= theyear && nianlin_dy[i] + 9 >= theyear) {
					result = i;
					break;

				}
			}

		}

		return result;

	}

	public static String[] getXiaoyunAges(Context c, Lunar lunar, int gender,
			int index) {
		// Lists ten consecutive years starting at the start year of the period given by index,
		// which must be 0..7.
		String[] xiaoyunAges = new String[10];

		String[] dayunAges = getDayunAges(c, lunar, gender);
		int fisrtmax = Integer.parseInt(dayunAges[index]);

		for (int i = 0; i < 10; i++) {
			int age = fisrtmax + i;
			xiaoyunAges[i] = String.valueOf(age);
		}

		return xiaoyunAges;
	}

	public static SpannableStringBuilder[] getXiaoyunGanzhi(Context c,
			Lunar lunar, int gender, int index) {

		SpannableStringBuilder[] xiaoyun_ganzhi = new SpannableStringBuilder[10];
		String[] dayunAges = getDayunAges(c, lunar, gender);

		int firstmax = Integer.parseInt(dayunAges[index]);

		for (int i = 0; i < 10; i++) {
			int age = firstmax + i;
			// Each year is converted to its cyclical index and shown as stem and branch, in the
			// same format as getDayunGanzhi.
			int year = Lunar.getCyclicalYear(age);
			int gan = Lunar.getTianGanIndex(year);
			int zhi = Lunar.getDiZhiIndex(year);

			SpannableStringBuilder ssb = new SpannableStringBuilder();
			SpannableString gan1 = BaziTextFormatter.getTianganSpannableString(c, gan, false);
			ssb.append(gan1);
			SpannableString zhi1 = BaziTextFormatter.getDizhiSpannableString(c, zhi, false);
			ssb.append(zhi1);
			xiaoyun_ganzhi[i] = ssb;
		}

		return xiaoyun_ganzhi;

	}

	public static String[] getXiaoyunSuis(Context c, Lunar lunar, int gender,
			int inde) {
		String[] sui = new String[10];

		int nongli_year = lunar.getSolarYear();

		String[] age = getDayunAges(c, lunar, gender);
		// Turns the period's start year into an age counted from 1 in the birth year. Start 1995
		// and birth year 1990 give 6, so the ten labels run from 6 to 15.
		int ye_first = Integer.parseInt(age[inde]) - nongli_year + 1;
		String suiFormat = c.getString(R.string.eightcharacters_sui);

		for (int y = 0; y < 10; y++) {

			sui[y] = String.format(suiFormat, ye_first + y);

		}
		return sui;

	}

	public static int[] getDayunPower(Context c, Lunar lunar, int gender) {
		int[] dayun_power = new int[8];
		// The index selects a row of xiYongShenTable and must be 0..4.
		int xiyongshen_index = new YongShenCalculator(lunar, c)
				.getXiyongshenIndex();

		DaYun dayun = new DaYun(lunar, gender);
		int[] dayun_gan = dayun.getDaYunCyclicaYears();

		for (int j = 0; j < 8; j++) {

			// Only the branch of each period's cyclical year sets its power; the stem is not used.
			int dyunZhiIndex = Lunar.getDiZhiIndex(dayun_gan[j]);
			int dyun_zhi_power = diZhiGroup[dyunZhiIndex];

			dayun_power[j] = xiYongShenTable[xiyongshen_index][dyun_zhi_power];

		}

		return dayun_power;

	}

}
