/* Stand-in for the maker's SDK class oms.mmc.numerology.DaYun: the luck periods (da yun) of a birth,
 * computed by cn.6tail:lunar's EightChar.getYun: eight periods, each with its pillar (cyclical index
 * 0..59) and the solar year it starts in. gender: 1 male, 0 female. */
package oms.mmc.numerology;

public class DaYun {

    private static final int PERIODS = 8;

    private final int[] daYunYears = new int[PERIODS];
    private final int[] daYunCyclicaYears = new int[PERIODS];

    public DaYun(Lunar lunar, int gender) {
        com.nlf.calendar.Lunar birth = com.nlf.calendar.Solar.fromYmdHms(lunar.getSolarYear(), lunar.getSolarMonth() + 1,
                lunar.getSolarDay(), lunar.getSolarHour(), lunar.getSolarMinute(), 0).getLunar();
        // index 0 of the library's list is the time before the first period
        com.nlf.calendar.eightchar.DaYun[] periods = birth.getEightChar().getYun(gender == 1 ? 1 : 0).getDaYun(PERIODS + 1);
        for (int i = 0; i < PERIODS; i++) {
            com.nlf.calendar.eightchar.DaYun period = periods[i + 1];
            String ganZhi = period.getGanZhi();
            int gan = indexOf(Lunar.GAN, ganZhi.substring(0, 1));
            int zhi = indexOf(Lunar.ZHI, ganZhi.substring(1, 2));
            daYunYears[i] = period.getStartYear();
            daYunCyclicaYears[i] = Lunar.cyclical(gan, zhi);
        }
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalStateException("unknown pillar name " + name);
    }

    /** The solar year each period starts in. */
    public int[] getDaYunYears() {
        return daYunYears;
    }

    /** The pillar (cyclical index 0..59) of each period. */
    public int[] getDaYunCyclicaYears() {
        return daYunCyclicaYears;
    }
}
