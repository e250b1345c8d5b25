/*
 * Looks up the two flying-star numbers for a lunar month in a semicolon-separated asset table.
 * getInstance creates the single instance on first use with double-checked locking, and the
 * constructor reads every line of data_fx.dt into memory once. getFeixingYM then shifts the lunar
 * year by comparing the date with the 立春 solar term, moves the month back by one with wrap-around,
 * and scans the table for the first row whose year and month match.
 */
package com.velviria.huangli.util;

import android.content.Context;

import com.velviria.alg.lunar.Lunar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import oms.mmc.util.AssetFileUtils;

/**
 * 飞星表
 */
public class FeixingTable {
    /**
     * volatile so other threads see a fully built instance after the unlocked null check.
     */
    private static volatile FeixingTable instance;
    private Context context;
    /**
     * Fixed capacity; the search loop splits every slot, so the asset is expected to supply
     * exactly this many lines.
     */
    private String[] lines = new String[1788];

    private FeixingTable(Context context) {
        this.context = context.getApplicationContext();
        loadLines();
    }

    private void loadLines() {
        BufferedReader br = null;
        try {
            InputStream stream = AssetFileUtils.getInputStream(context, "data_fx.dt");
            br = new BufferedReader(new InputStreamReader(stream));
            int pos = 0;
            String line;
            while ((line = br.readLine()) != null) {
                lines[pos++] = line;
            }
        } catch (IOException e) {
            // A read failure is only printed; slots not yet read stay null.
            e.printStackTrace();
        }finally {
            if (br != null) {
                try {br.close();} catch (IOException e) {}
            }
        }
    }

    public static FeixingTable getInstance(Context context) {
        if (instance == null) {
            synchronized (FeixingTable.class) {
                if (instance == null) {
                    instance = new FeixingTable(context);
                }
            }
        }

        return instance;
    }

    /**
     * 返回飞星数数组
     * @return 0: 数据行的第4个数字, 1: 数据行的第5个数字
     */
    public int[] getFeixingYM(Lunar lunar) {
        int[] fx = new int[]{0, 0};

        int lunarYear = lunar.getLunarYear();
        int lunarMonth = lunar.getCyclicalMonth() % 12;

        // 算立春时间: 如果立春在正月初一之前, 按照去年的飞星
        Calendar dc = Calendar.getInstance();
        // clear() zeroes the fields not set below, and both calendars are pinned to 01:00:00 so
        // the interval compares whole days.
        dc.clear();
        dc.set(Calendar.YEAR, lunar.getSolarYear());
        dc.set(Calendar.MONTH, lunar.getSolarMonth());
        dc.set(Calendar.DAY_OF_MONTH, lunar.getSolarDay());
        dc.set(Calendar.HOUR_OF_DAY, 1);
        dc.set(Calendar.MINUTE, 0);
        dc.set(Calendar.SECOND, 0);
        Calendar ldc = Lunar.getSolarTermCalendar(lunar.getSolarYear(), 2); // 立春
        ldc.set(Calendar.HOUR_OF_DAY, 1);
        ldc.set(Calendar.MINUTE, 0);
        ldc.set(Calendar.SECOND, 0);
        long ss1 = CalendarUtils.getInterval(dc, ldc);
        int solarYear = lunar.getSolarYear();

        if (ss1 >= 0) {
            // 如果立春日期在本年的正月初1以前
            if (lunarYear == solarYear) {
                // 如果是同一年应该是飞星应该是正常的
            } else {
                // 但是该日期不能在前两个月
                if (lunarMonth == 1 || lunarMonth == 2) {
                    lunarYear++;
                }
            }
        } else {
            if (lunarYear == solarYear) {
                // 立春在正月初一之后应该是推后规则
                lunarYear--;
            } else {
                // 不用处理
            }
        }

        // 这个月的星数应该是公式月份-1
        lunarMonth--;
        // The result lies in 1 to 12: a month of 1 becomes 0 and wraps to 12, a month of 0 becomes
        // -1 and wraps to 11.
        if (lunarMonth <= 0) lunarMonth += 12;

        // 搜寻在数据中表中的数据
        for (String line : lines) {
            // Row layout used here: field 0 is the year, field 1 the month, fields 3 and 4 the two
            // star numbers.
            String[] index = line.split(";");
            int y = Integer.valueOf(index[0]);
            int m = Integer.valueOf(index[1]);
            if (y == lunarYear && m == lunarMonth) {
                int firstStar = Integer.valueOf(index[3]);
                int secondStar = Integer.valueOf(index[4]);

                fx[0] = firstStar;
                fx[1] = secondStar;
                break;
            }
        }
        // Stays {0, 0} when no row matches.
        return fx;
    }
}
