/*
 * Drives a daily 20:00 reminder about orders. onReceive cancels the pending alarm and stops when
 * the order_tixing preference is off or when CheckOrderStatus finds no order lacking the payable
 * flag. Otherwise it re-arms a repeating alarm for tomorrow at 20:00. It then posts the order
 * notification right away if the stored last time is -1. Otherwise it posts only when the stored
 * time is on an earlier day and the broadcast lands in the 20:00 minute. showNotify stores the
 * time, enables the push setting and posts a notification that opens the order screen.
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
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.utils.SettingPrefs;

import java.util.Calendar;
import java.util.List;

import oms.mmc.common.notify.NotifyUtils;
import oms.mmc.numerology.DateUtil;
import oms.mmc.numerology.Lunar;
import oms.mmc.order.OrderManager;
import oms.mmc.order.OrderMap;

/**
 * 订单通知接收器
 *
 */
public class OrderNotifyReceiver extends BroadcastReceiver {
    public static final String SHAREDPREFERENCES_NAME = "FulaiYunzhuan_localpush_pref";

    /**
     * 是否进入订单页面
     */
    public static final String GO_ORDER = "go_order";
    /**
     * Channel id and name are registered before posting; on Android 8.0 and later the notification
     * is built for this channel.
     */
    public static final String FSLP_CHANNEL_ID = "com.oms.fslp";
    public static final String FSLP_CHANNEL_NAME = "精品推荐";

    private static final int NOTIFY_LAYOUT_ID = R.layout.notify_layout;
    /**
     * Refilled from OrderManager on every CheckOrderStatus call.
     */
    private List<OrderMap> orderMaps = null;

    public int pushMessagesIndex = 0;

    /**
     * Set to 20:00 on every onReceive and compared with the current hour and minute to decide
     * whether to post.
     */
    private static int pushHour;
    private static int pushMinute;

    /**
     * Match the fixed 20:00 push time. notifyNextAlarm uses them as the alarm's hour and minute.
     */
    private static int alarmHour = 20;
    private static int alarmMinute = 0;

    private static SharedPreferences preferences;

    /**
     * 关闭闹钟的服务
     */
    public static void cancelAlarm(Context context) {
        // Builds a PendingIntent equal to the one in notifyNextAlarm (same explicit intent,
        // request code 0), so AlarmManager.cancel removes that alarm.
        AlarmManager alarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        int requestCode = 0;

        Intent intent = new Intent(context, OrderNotifyReceiver.class);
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
        // Calendar.MONTH counts from 0, hence the +1; fields are not zero-padded.
        int m = calendar.get(java.util.Calendar.MONTH) + 1;
        int d = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        int h = calendar.get(java.util.Calendar.HOUR_OF_DAY);
        int mi = calendar.get(java.util.Calendar.MINUTE);
        int s = calendar.get(java.util.Calendar.SECOND);

        return String.format("下次通知时间:%d-%d-%d %d:%d:%d", y, m, d, h, mi, s);
    }

    /**
     * 判断订单状态
     *
     * @return false:不弹出提示  true:弹出提示
     */
    public boolean CheckOrderStatus(Context context) {
        // Returns true as soon as one order has OrderMap_key_order_payable false or missing (the
        // default is false); an empty list, or one where every order is payable, gives false.
        orderMaps = OrderManager.getAllOrderMaps(context);
        if (orderMaps.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < orderMaps.size(); i++) {
                boolean payable = orderMaps.get(i).getBoolean("OrderMap_key_order_payable", false);
                if (!payable) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 根据当前时间，计算下次通知的时间
     */
    public static void notifyNextAlarm(Context context) {
        long lasttime = 0;
        Calendar calendar = Calendar.getInstance();
        // Always schedules for tomorrow at alarmHour:alarmMinute: called at 19:00, it still skips
        // today's 20:00 and first fires tomorrow at 20:00:00, then every 24 hours.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, alarmHour);
        calendar.set(Calendar.MINUTE, alarmMinute);
        calendar.set(Calendar.SECOND, 0);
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
        // Same intent and request code 0 as cancelAlarm, so both refer to one alarm, and
        // setRepeating replaces any earlier one.
        Intent intent = new Intent(context, OrderNotifyReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_IMMUTABLE);

        alarm.setRepeating(AlarmManager.RTC_WAKEUP, lasttime,
                AlarmManager.INTERVAL_DAY, sender);
    }

    public static void remind(Context context) {
        context.sendBroadcast(new Intent(context, OrderNotifyReceiver.class));
    }

    /**
     * 接受到通知的动作responds to the broadcast action.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        pushHour = 20;
        pushMinute = 0;
        // Cancels first, so both early returns below leave no alarm scheduled until
        // notifyNextAlarm runs again.
        cancelAlarm(context);

        if (!preferences.getBoolean("order_tixing", true)) { // 是否提醒，默认为true
            return;
        }

        // Only orders not marked payable keep the reminder going.
        if (!CheckOrderStatus(context)) {
            return;
        }

        notifyNextAlarm(context); // 给下次提醒做准备

        Calendar currentCal = java.util.Calendar.getInstance();
        if (context == null)
            return;

        long lasttime = SettingPrefs.getOrderLastTime(context);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(lasttime);
        Lunar l = DateUtil.solarToLundar(c);
        String time = "lasttime == y:" + l.getSolarYear() + " m:" + l.getSolarMonth()
                + " d:" + l.getSolarDay() + " h:" + l.getSolarHour()
                + " m:" + l.getSolarMinute();
        String lastTimeText = "lasttime=" + lasttime;


        // A stored value of -1 skips the day and minute checks and posts at once, whatever the
        // time of day.
        if (lasttime == -1) {
            showNotify(context);
            return;
        }
        int year = currentCal.get(Calendar.YEAR);
        int month = currentCal.get(Calendar.MONTH);
        int day = currentCal.get(Calendar.DAY_OF_MONTH);

        currentCal.setTimeInMillis(lasttime);
        int lastYear = currentCal.get(Calendar.YEAR);
        int lastMonth = currentCal.get(Calendar.MONTH);
        int lastDay = currentCal.get(Calendar.DAY_OF_MONTH);

        // Compares the year, month and day of the stored time with today's; a reminder already
        // stored for today ends the method here.
        if (year == lastYear && lastMonth == month && day == lastDay) { // 今天已经提醒过
            return;
        }

        java.util.Calendar cal = java.util.Calendar.getInstance();
        int curHour = cal.get(Calendar.HOUR_OF_DAY);
        int curMinute = cal.get(Calendar.MINUTE);
        String hourTime = "current hour:minute " + curHour + ":" + curMinute;
        // Posts only when handled between 20:00:00 and 20:00:59: a call through remind at 14:05 on
        // a new day posts nothing.
        if (curHour == pushHour && curMinute == pushMinute) {
            showNotify(context);
        }
    }

    /**
     * 显示通知的Notification
     */
    public static void showNotify(Context context) {
        long currentTime = java.util.Calendar.getInstance().getTimeInMillis();
        SettingPrefs.setOrderLastTime(context, currentTime);
        SettingPrefs.setOrderEnablePush(context, true);
        // The timestamp and push flag are saved before the notification is built.
        showOrderNotification(context);
    }

    /**
     * 显示订单提醒通知,点击通知栏跳转到我的订单界面
     */
    private static void showOrderNotification(Context context) {
        Intent i = new Intent();
        i.setClassName(context, "com.velviria.fengshui.pass.order.myorder.FslpOrderActivity");
        i.putExtra(GO_ORDER, true);
        // Request code 0 with FLAG_UPDATE_CURRENT means later calls reuse the same PendingIntent
        // and refresh its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 取得系统的通知管理员对象
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotifyUtils.setONotifyChannel(notificationManager, FSLP_CHANNEL_ID, FSLP_CHANNEL_NAME);
        notificationManager.cancel(NOTIFY_LAYOUT_ID);

        Notification notification;

        // Android 8.0 and later require a channel, so the base notification comes from NotifyUtils
        // with FSLP_CHANNEL_ID; older versions start from a bare Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = NotifyUtils.getNotification(context, FSLP_CHANNEL_ID);
        } else {
            notification = new Notification();
        }
        notification.when = System.currentTimeMillis();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.mipmap.ic_launcher_lp;
        notification.contentIntent = contentIntent;

        notification.contentView = new RemoteViews(context.getPackageName(),
                NOTIFY_LAYOUT_ID);
        notification.contentView
                .setTextViewText(
                        R.id.push_message_title_noti_layout,
                        context.getResources().getString(
                                R.string.fslp_notification_text3));

        notification.contentView
                .setTextViewText(
                        R.id.push_message_textView_noti_layout,
                        context.getResources().getString(
                                R.string.fslp_notification_text4));

        // Posted under id 1; a later call with the same id replaces this notification instead of
        // adding another.
        notificationManager.notify(1, notification);
    }
}
