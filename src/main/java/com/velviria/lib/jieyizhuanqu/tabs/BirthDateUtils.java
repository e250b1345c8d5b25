/*
 * Converts birth values between several forms: compact yyyyMMddHHmmss text, a dash-separated form,
 * display text from a string resource, epoch-millisecond strings and int arrays. Each method that
 * parses catches failures and prints the stack trace instead of throwing. Depending on the method,
 * it then falls back to the current time or to an empty string. All patterns run with
 * SimpleDateFormat's default locale and time zone.
 */
package com.velviria.lib.jieyizhuanqu.tabs;

import android.content.res.Resources;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.model.JieYiManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthDateUtils {
    /**
     * Returns {year, month, day, hour}: a 14-character input such as "20010203040506" gives {2001,
     * 2, 3, 4}, ignoring minutes and seconds. Any other length, a non-digit part or a null input,
     * whose NullPointerException is caught, falls back to the current calendar fields.
     */
    public static int[] getContactBirthTime(String birthTime) {

        int[] arrays = new int[4];
        try {
            if (birthTime.length() == 14) {
                String year = birthTime.substring(0, 4);
                String month = birthTime.substring(4, 6);
                String day = birthTime.substring(6, 8);
                String time = birthTime.substring(8, 10);
                arrays[0] = Integer.valueOf(year);
                arrays[1] = Integer.valueOf(month);
                arrays[2] = Integer.valueOf(day);
                arrays[3] = Integer.valueOf(time);
            } else {
                Calendar calendar = Calendar.getInstance();
                arrays[0] = calendar.get(Calendar.YEAR);
                arrays[1] = calendar.get(Calendar.MONTH);
                arrays[2] = calendar.get(Calendar.DAY_OF_MONTH);
                arrays[3] = calendar.get(Calendar.HOUR_OF_DAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Calendar calendar = Calendar.getInstance();
            arrays[0] = calendar.get(Calendar.YEAR);
            arrays[1] = calendar.get(Calendar.MONTH);
            arrays[2] = calendar.get(Calendar.DAY_OF_MONTH);
            arrays[3] = calendar.get(Calendar.HOUR_OF_DAY);
        }
        return arrays;
    }


    /**
     * 将yyyyMMddHHmmss格式的生日转为显示文案，解析失败时返回空串
     *
     * @param userBirth yyyyMMddHHmmss格式的生日
     * @param isNongli  是否农历
     */
    public static String getHomeUserBirth(String userBirth, boolean isNongli) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of
            // failing; for example, month 13 becomes January of the next year.
            Date date = sdf.parse(userBirth);
            return getResultUserInfo(date, isNongli);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取阴历的日期格式
     */
    public static String getLunarFormat(int y, int m, int d, int h, int min, int s) {
        // Month, day, hour, minute and second are zero-padded to two digits.
        // Example: (2000, 12, 25, 10, 0, 0) gives
        // "20001225100000".
        StringBuilder birth = new StringBuilder();
        // The year is appended without padding, so the result is 14 characters only for four-digit
        // years.
        birth.append(y);
        if (m < 10) {
            birth.append("0");
        }
        birth.append(m);

        birth.append(d < 10 ? "0" : "").append(d);
        birth.append(h < 10 ? "0" : "").append(h);
        if (min == 0) {
            birth.append("00");
        } else {
            birth.append(min < 10 ? "0" : "").append(min);
        }
        if (s == 0) {
            birth.append("00");
        } else {
            birth.append(s < 10 ? "0" : "").append(s);
        }
        return birth.toString();
    }

    /**
     * 按资源中的时间格式格式化日期，isNongli 未被使用
     *
     * @param date 要格式化的日期
     */
    public static String getResultUserInfo(Date date, boolean isNongli) {
        // Needs JieYiManager's context to be set; the output pattern comes from the
        // jieyi_order_record_time string resource, so it can differ with the resource locale.
        Resources resource = JieYiManager.getInstant().getContext().getResources();
        SimpleDateFormat sdf = new SimpleDateFormat(resource.getString(R.string.jieyi_order_record_time));
        return sdf.format(date);
    }

    /**
     * 将yyyyMMddHHmmss日期格式转化成yyyy-MM-dd-HH-mm-ss
     *
     * @param birth
     * @return
     */
    public static String getWebBirthFormat(String birth) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = sdf.parse(birth);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            // For example, "20010203040506" becomes "2001-02-03-04-05-06".
            birth = sdf2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure or null input, the current time is returned in the same dashed
            // format, so the result is never empty.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            birth = sdf2.format(new Date());
        }
        return birth;
    }

    /**
     * 将毫秒时间戳格式化为yyyyMMddHHmmss，解析失败时返回空串
     */
    public static String getWebSwitchBirth(String timesamp) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            long l = Long.parseLong(timesamp);
            // format accepts a Number as milliseconds since the epoch and renders it in the device
            // time zone; input that is not a number throws here and leaves the empty string.
            result = sdf.format(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
