/* Stand-in for the maker's SDK class oms.mmc.numerology.CyclicalDate: the year, month and day pillars
 * (cyclical indexes 0..59) of a Lunar. */
package oms.mmc.numerology;

public class CyclicalDate {

    private final int cyclicalYear;
    private final int cyclicalMonth;
    private final int cyclicalDay;

    public CyclicalDate(Lunar lunar) {
        cyclicalYear = lunar.getCyclicalYear();
        cyclicalMonth = lunar.getCyclicalMonth();
        cyclicalDay = lunar.getCyclicalDay();
    }

    public int getCyclicalYear() {
        return cyclicalYear;
    }

    public int getCyclicalMonth() {
        return cyclicalMonth;
    }

    public int getCyclicalDay() {
        return cyclicalDay;
    }
}
