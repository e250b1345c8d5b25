/*
 * Decides once, at construction, whether the dialog may appear, combining the caller's isOpen flag
 * with date limits from assets/app.properties; setLocalOpen can override the stored result.
 * MMC_BACKDAOLIANG_LIMIT_TIME3, when present, decides alone through isOpen2. Otherwise TIME1 is
 * checked by isOpen1 and TIME2 by isOpen2, and either passing is enough; with none of the keys the
 * dialog is allowed. setupUmengParamDatas stores the app-list string that BackDaoliangDialog
 * parses.
 */
package com.velviria.backdaolianglibrary;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * 根据时间判断是否在时间段内显示弹窗
 * <p>
 * 读取app.properties里面的键值
 * MMC_GUIDE_LIMIT_TIME1   包含当天日期时不显示
 * MMC_GUIDE_LIMIT_TIME2   日期的判断
 * MMC_BACKDAOLIANG_LIMIT_TIME3     新的日期判断的键值
 */
public class BackDaoliangController {
    /**
     * 判断弹窗是否显示
     */
    private boolean isLocalOpen;

    /**
     * 新的构造函数
     *
     * @param context
     * @param isOpen
     */
    public BackDaoliangController(@NonNull Context context, boolean isOpen) {
        isLocalOpen = isLocalOpen(context) && isOpen;
    }

    /**
     * 取得目前日期字符串
     *
     * @return
     */
    public static String getFormatDateString() {
        // Today as yyyyMMdd in the default time zone, the form isOpen1 searches for.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        try {
            return sdf.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    private void printLog(String msg) {
        LogUtil.printLog(msg);
    }

    public boolean isLocalOpen() {
        return isLocalOpen;
    }

    /**
     * 根据时间进行判断是否在时间段内显示弹窗
     *
     * @param context
     * @return
     */
    public boolean isLocalOpen(@NonNull Context context) {
        String time1 = getAppProperties(context, "MMC_GUIDE_LIMIT_TIME1");
        String time2 = getAppProperties(context, "MMC_GUIDE_LIMIT_TIME2");
        String time3 = getAppProperties(context, "MMC_BACKDAOLIANG_LIMIT_TIME3");
        if (time3 != null) {
            return isOpen2(time3);
        } else {
            return time1 != null || time2 != null ? (isOpen1(time1) || isOpen2(time2)) : true;
        }
    }

    public boolean isOpen1(final String key) {
        String curentDate = BackDaoliangController.getFormatDateString();

        if (key != null) {
            printLog(key);
            // TIME1 may hold several yyyyMMdd values; the check fails whenever today's string
            // occurs anywhere in it, and a null key gives false.
            return !key.contains(curentDate);
        }
        return false;
    }

    /**
     * 现在的日期晚于配置的日期时返回true，配置无法解析时也返回true
     *
     * @param key
     * @return
     */
    public boolean isOpen2(final String key) {
        if (key != null) {
            printLog(key);
            // Expects year-month-day with a 1-based month; a missing part or a non-number lands in
            // the catch, leaving isOpen true.
            String[] s = key.split("-");
            boolean isOpen = true;
            try {
                int limitYear = Integer.valueOf(s[0]);
                int limitMonth = Integer.valueOf(s[1]);
                int limitDay = Integer.valueOf(s[2]);
                Calendar limitCalendar = Calendar.getInstance();
                limitCalendar.clear();
                printLog("limit" + limitYear + "-" + limitMonth + "-" + limitDay);
                limitCalendar.set(limitYear, limitMonth - 1, limitDay);

                Calendar curentCalendar = Calendar.getInstance();
                int curentYear = curentCalendar.get(Calendar.YEAR);
                int curentMonth = curentCalendar.get(Calendar.MONTH);
                int curentDay = curentCalendar.get(Calendar.DAY_OF_MONTH);
                printLog("curentCalendar：" + curentYear + "-" + curentMonth + "-" + curentDay);
                curentCalendar.clear();
                // Today is rebuilt at midnight with its 0-based month kept, matching limitMonth -
                // 1 above, so both values are day starts and compare by date alone.
                curentCalendar.set(curentYear, curentMonth, curentDay);
                printLog("curentCalendar.getTimeInMillis():" + curentCalendar.getTimeInMillis() + "，limitCalendar.getTimeInMillis()：" + limitCalendar.getTimeInMillis());
                // Strictly later: on the limit day itself the result is false, and it turns true
                // from the next day.
                isOpen = curentCalendar.getTimeInMillis() > limitCalendar.getTimeInMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isOpen;
        }
        // A null key means closed, unlike an unparsable one.
        return false;
    }

    public void setLocalOpen(boolean isLocalOpen) {
        this.isLocalOpen = isLocalOpen;
    }

    /**
     * 设置友盟下发的数据
     *
     * @param datas
     */
    public void setupUmengParamDatas(String datas) {
        // Null or empty input keeps whatever string Contants.BACK_DAOLIANG_LOCAL_DATAS already
        // holds.
        if (datas != null && !"".equals(datas)) {
            Contants.BACK_DAOLIANG_LOCAL_DATAS = datas;
        }
    }

    /**
     * 获取配置文件中内容
     *
     * @param context
     * @param key
     */
    public static String getAppProperties(Context context, String key) {
        String property = null;
        try {
            Properties propertie = new Properties();
            // The file is reopened and parsed on every call, three times per isLocalOpen check.
            InputStream inputStream = context.getAssets().open("app.properties");
            propertie.load(inputStream);
            inputStream.close();
            property = propertie.getProperty(key);
            // A missing or empty value or an unreadable file gives null; a value of only spaces
            // passes this check and comes back as an empty string.
            if (property != null && !"".equals(property)) {
                return property.trim();
            } else {
                return null;
            }
        } catch (IOException e2) {
            return null;
        }
    }
}
