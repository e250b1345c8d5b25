/*
 * Schedules and handles a daily reminder alarm whose time comes from the default shared
 * preferences (keys hour and minute, 9:00 when unset). onReceive reloads that time into static
 * fields, cancels the pending alarm and records the current time as the last reminder. When the
 * fengshui_tixing preference is on, it re-arms a repeating alarm for tomorrow at that time.
 * notifyNextAlarm and cancelAlarm build equal PendingIntents, so the cancel matches the alarm that
 * was set. showDaDeFuYunNotify separately posts a persistent custom notification that opens the
 * main screen.
 */
package com.velviria.fengshui.pass.ui.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.utils.SettingPrefs;

import java.util.Calendar;

import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;

public class NotifyReceiver extends BroadcastReceiver {
    public static final String SHAREDPREFERENCES_NAME = "FulaiYunzhuan_localpush_pref";

    public static final String GO_LINGJI = "go_lingji";

    public static final int NOTIFY_LAYOUT_ID = R.layout.notify_layout;
    public static final int NOTIFY_LAYOUT_ID_DA_DE =R.layout.notify_dade_layout;

    public int pushMessagesIndex = 0;

    /**
     * Written by onReceive and read by notifyNextAlarm; before any broadcast in the process both
     * hold 0, which would schedule midnight.
     */
    private static int hour;
    private static int minute;
    private static SharedPreferences preferences;

    /**
     * 关闭闹钟的服务
     */
    public static void cancelAlarm(Context context) {
        // Builds a PendingIntent equal to the one in notifyNextAlarm (same explicit intent,
        // request code 0), because AlarmManager.cancel only removes alarms whose PendingIntent
        // matches.
        AlarmManager alarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        int requestCode = 0;

        Intent intent = new Intent(context, NotifyReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_IMMUTABLE);
        alarm.cancel(sender);
    }

    /**
     * 把时间戳转成字符串 日期：y-m-d 时间：h:m:s
     */
    public static String getCalendarString(long time) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return getCalendarString(calendar);
    }

    /**
     * 把日历转成字符串 日期：y-m-d 时间：h:m:s
     */
    public static String getCalendarString(java.util.Calendar calendar) {
        int y = calendar.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; fields are not zero-padded, so 9:05:00
        // prints as 9:5:0.
        int m = calendar.get(java.util.Calendar.MONTH) + 1;
        int d = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        int h = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        int mi = calendar.get(java.util.Calendar.MINUTE);
        int s = calendar.get(java.util.Calendar.SECOND);

        return String.format("下次通知时间:%d-%d-%d %d:%d:%d", y, m, d, h, mi, s);
    }

    /**
     * 根据当前时间，计算下次通知的时间
     */
    public static void notifyNextAlarm(Context context) {

        long lasttime = 0;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Always targets tomorrow, even if today's reminder time is still ahead: called at 07:00
        // with hour 9 and minute 0, the first trigger is tomorrow at 09:00:00, then every 24
        // hours.
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hour);
        calendar.set(java.util.Calendar.MINUTE, minute);
        calendar.set(java.util.Calendar.SECOND, 0);
        lasttime = calendar.getTimeInMillis();

        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(lasttime);
        Lunar l = DateUtil.solarToLundar(c);
        String time = "next == y:" + l.getSolarYear() + " m:" + l.getSolarMonth() + " d:"
                + l.getSolarDay() + " h:" + l.getSolarHour() + " m:"
                + l.getSolarMinute();

        AlarmManager alarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        int requestCode = 0;
        Intent intent = new Intent(context, NotifyReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_IMMUTABLE);

        // RTC_WAKEUP uses wall-clock time and wakes the device; setRepeating replaces any earlier
        // alarm with a matching PendingIntent.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, lasttime,
                AlarmManager.INTERVAL_DAY, sender);
    }

    public static void remind(Context context) {
        context.sendBroadcast(new Intent(context, NotifyReceiver.class));
    }

    /**
     * 接受到通知的动作responds to the broadcast action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Reloads the reminder time on every broadcast so notifyNextAlarm uses the current
        // settings.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        hour = preferences.getInt("hour", 9);
        minute = preferences.getInt("minute", 0);

        // The old alarm is cancelled first; if reminders are switched off, the method returns
        // before rescheduling, so nothing fires again until notifyNextAlarm is called elsewhere.
        cancelAlarm(context);
        // Records the last reminder time before the switch is checked, so it is updated even when
        // reminders are disabled.
        showNotify(context);
        if (!preferences.getBoolean("fengshui_tixing", true)) { // 是否提醒，默认为true
            return;
        }

        notifyNextAlarm(context); // 给下次提醒做准备

        Calendar currentCal = java.util.Calendar.getInstance();
        if (context == null)
            return;

        long lasttime = SettingPrefs.getLastTime(context);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(lasttime);
        Lunar l = DateUtil.solarToLundar(c);
        String time = "lasttime == y:" + l.getSolarYear() + " m:" + l.getSolarMonth()
                + " d:" + l.getSolarDay() + " h:" + l.getSolarHour()
                + " m:" + l.getSolarMinute();
        String lastTimeText = "lasttime=" + lasttime;
        int year = currentCal.get(Calendar.YEAR);
        int month = currentCal.get(Calendar.MONTH);
        int day = currentCal.get(Calendar.DAY_OF_MONTH);

        currentCal.setTimeInMillis(lasttime);
        int lastYear = currentCal.get(Calendar.YEAR);
        int lastMonth = currentCal.get(Calendar.MONTH);
        int lastDay = currentCal.get(Calendar.DAY_OF_MONTH);

        // Stops when the stored time falls in the same year and month and the day-of-month values
        // differ by more than one, e.g. 15 and 12 give 3; if month or year differ, this check does
        // not stop.
        if (year == lastYear && lastMonth == month && Math.abs(day - lastDay) > 1) { // 同年同月且相隔超过一天
            return;
        }

        java.util.Calendar cal = java.util.Calendar.getInstance();
        int curHour = cal.get(Calendar.HOUR_OF_DAY);
        int curMinute = cal.get(Calendar.MINUTE);
        String hourTime = "current hour:minute " + curHour + ":" + curMinute;
        // Calls showNotify again only when the broadcast arrives in exactly the configured minute:
        // with hour 9 and minute 0, 09:00 matches but 09:01 does not.
        if (curHour == hour && curMinute == minute) {
            showNotify(context);
        }
    }

    /**
     * 记录本次提醒时间并开启推送
     */
    public static void showNotify(Context context) {
        // Posts no notification; it only stores the current time as the last reminder and turns
        // the push setting on.
        long currentTime = java.util.Calendar.getInstance().getTimeInMillis();
        SettingPrefs.setLastTime(context, currentTime);
        SettingPrefs.setEnablePush(context, true);
    }


    /**
     * 显示福运通知：
     */
    public static void showDaDeFuYunNotify(Context context){

        Intent i = new Intent();
        i.setClassName(context, "com.velviria.fengshui.pass.ui.MainActivity");
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("key_is_showed_new_dialog", true);
        // The layout resource id serves as both the request code and the notification id, so
        // repeated calls replace one notification rather than adding more.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                NOTIFY_LAYOUT_ID_DA_DE, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 取得系统的通知管理员对象
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFY_LAYOUT_ID_DA_DE);

        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        // FLAG_NO_CLEAR keeps the notification when the user clears all notifications; it goes
        // away only through cancel with the same id.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.icon = R.drawable.lingji_dade_notify;
        notification.contentIntent = contentIntent;

        notification.contentView = new RemoteViews(context.getPackageName(),
                NOTIFY_LAYOUT_ID_DA_DE);
        notification.contentView
                .setTextViewText(
                        R.id.push_message_textView_noti_dade_layout,
                        context.getResources().getString(
                                R.string.fslp_notification_text6));

        notificationManager.notify(NOTIFY_LAYOUT_ID_DA_DE, notification);
    }
}
