/*
 * Small date helpers that build countdown text and check time windows against the current clock or
 * a given date.
 */
package calravio.talvavan.com.lib.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 时间倒计时
     * */
    public static String getDatePoor(Date endDate, Date nowDate) {

        // Example: a difference of 90,061,000 ms gives day 1, hour 1, min 1 and sec 1; the day is
        // then folded into the hours, so the result is "25:01:01".
        long diff = endDate.getTime() - nowDate.getTime();
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long sec = (diff/1000-day*24*60*60-hour*60*60-min*60);
        if (day > 0) {
            hour += day * 24;
        }

        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (min < 10 ? "0"
                + min : "" + min) + ":" + (sec < 10 ? "0" + sec : "" + sec);

    }

    /**
     * 判断当前时间是否在[startTime， endTime]区间
     * @param startTime
     * @param endTime
     * @return
     */
    public static boolean isEffectiveDate(Date startTime, Date endTime) {
        Date nowTime = new Date();
        // An exact millisecond match with either bound counts as inside, so together with the
        // strict checks below the window is start <= now <= end.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isOverTime(Date endTime) {
        long distance = endTime.getTime() - new Date().getTime();
        // A distance of zero counts as over, so the end instant itself already counts as expired.
        return distance <= 0;
    }
}
