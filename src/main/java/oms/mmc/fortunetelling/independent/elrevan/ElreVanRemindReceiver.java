/*
 * Schedules and shows a once-a-day fortune reminder for one saved person at a user-chosen hour and
 * minute. registerAlarm, scheduleTomorrow and scheduleAtSetTime each work out a trigger time and
 * pass it to scheduleAlarm, which replaces any earlier alarm with an hourly repeating broadcast
 * back to this receiver. Each broadcast reaches onReceive. It reads the switch, the person and the
 * time from YunChengPrefs, then either shows the notification or moves the alarm to a later time.
 * The last notify time saved by recordAndReschedule lets the hourly repeats on the same day return
 * early instead of notifying again.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.elrevan.provider.PersonInfoProvider;
import oms.mmc.fortunetelling.independent.elrevan.util.DailyYunChengData;
import oms.mmc.util.Logger;

/**
 * 每日运程通知提醒
 */
@SuppressWarnings("deprecation")
public class ElreVanRemindReceiver extends BroadcastReceiver {
    /**
     * Shared by scheduleAlarm and cancelAlarm. With the same receiver intent and flags 0, both
     * resolve to the same PendingIntent, so cancel finds the alarm that schedule set.
     */
    private static final int REQUEST_CODE = 100;

    /**
     * 返回带有颜色值的字符串
     *
     * @param text  字符串本身
     * @param color 字符串颜色值
     * @return SpannableString 可以用来设置文本
     */
    private static SpannableString coloredText(String text, int color) {
        SpannableString spannedString = new SpannableString(text);
        // The span covers the whole string and is exclusive at both ends, so text appended after
        // it in a SpannableStringBuilder does not pick up this color.
        spannedString.setSpan(new ForegroundColorSpan(color), 0, spannedString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannedString;
    }

    /**
     * Sets the daily reminder when it is on: at the set time today if still ahead, else tomorrow.
     */
    public static void registerAlarm(Context context) {
        // When the reminder is switched off this returns without touching any alarm already set.
        if (!YunChengPrefs.isEnabled(context)) {
            return;
        }
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, YunChengPrefs.getNotifyHour(context));
        at.set(Calendar.MINUTE, YunChengPrefs.getNotifyMinute(context));
        at.set(Calendar.SECOND, 0);
        // Example: with a set time of 08:00 and a current time of 09:15, today's 08:00 is past, so
        // one day is added; at 07:00, today's 08:00 is kept. Seconds are zeroed so the alarm lands
        // on the minute.
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DATE, 1);
        }
        scheduleAlarm(context, at.getTimeInMillis());
    }

    /**
     * Always targets the set time on the next calendar day, whether or not today's time has
     * passed. onReceive uses it after a notification and when today's time is already over.
     */
    public static void scheduleTomorrow(Context context) {
        int hour = YunChengPrefs.getNotifyHour(context);
        int minute = YunChengPrefs.getNotifyMinute(context);
        Calendar currentTime = Calendar.getInstance();
        currentTime.add(Calendar.DATE, 1);
        currentTime.set(Calendar.HOUR_OF_DAY, hour);
        currentTime.set(Calendar.MINUTE, minute);
        currentTime.set(Calendar.SECOND, 0);
        long atTime = currentTime.getTimeInMillis();
        scheduleAlarm(context, atTime);
    }

    private static void scheduleAlarm(Context context, long atTimeInMillis) {
        // Cancelling first keeps a single pending alarm for this receiver.
        cancelAlarm(context);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int type = AlarmManager.RTC_WAKEUP;
        long triggerAtTime = atTimeInMillis;
        // The alarm repeats every hour from the trigger time until it is replaced, so onReceive
        // runs each hour and decides from the saved last notify time and the clock whether to act.
        long repeat = AlarmManager.INTERVAL_HOUR;

        Intent intent = new Intent(context, ElreVanRemindReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, 0);

        alarmManager.setRepeating(type, triggerAtTime, repeat, pendingIntent);
    }

    private static void recordAndReschedule(Context context, String personId) {
        // The time is saved before the notification is built. So even if showNotification returns
        // early for a missing person, later broadcasts that day see today's date and stop.
        YunChengPrefs.saveLastNotifyTime(context, System.currentTimeMillis());
        showNotification(context, personId);
        // Moves the next trigger to tomorrow's set time, replacing the hourly repeat that led
        // here.
        scheduleTomorrow(context);
    }

    /**
     * 取消定时器
     */
    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ElreVanRemindReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, 0);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * 通知栏 显示
     */
    private static void showNotification(Context context, String personId) {
        // With no stored person for the id nothing is shown; the caller has already saved the
        // notify time and still schedules tomorrow.
        PersonInfo result = PersonInfoProvider.findPerson(context, personId);
        if (result == null) {
            Logger.print("person====>null");
            return;
        }

        // The extras mark the launch as coming from the notification and carry the person id to
        // the main screen.
        Intent intent = new Intent(context, com.talvavan.elrevan.lib.system.ui.activity.ElrevanMainActivity.class);
        intent.putExtra("notification", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("yuncheng_notify_person_id_new", personId);

        new StringBuilder().append(result.getName());

        // 运程数据
        Calendar calendar = Calendar.getInstance();
        // Scores are worked out from the person's birthday and gender for the current date.
        DailyYunChengData dailyYunChengData = DailyYunChengData.calculate(context, result.getBirthday(), result.getGender(), calendar);
        int love = dailyYunChengData.getLove();
        int work = dailyYunChengData.getWork();
        int money = dailyYunChengData.getMoney();
        int body = dailyYunChengData.getBody();
        int others = dailyYunChengData.getOthers();

        SpannableStringBuilder text = new SpannableStringBuilder();

        String titleText = context.getString(R.string.elrevan_plug_yuncheng_notify_title, result.getName());
        String content1 = context.getString(R.string.elrevan_plug_yuncheng_notify_content1);
        String content2 = context.getString(R.string.elrevan_plug_yuncheng_notify_content2);
        String content3 = context.getString(R.string.elrevan_plug_yuncheng_notify_content3);
        String content4 = context.getString(R.string.elrevan_plug_yuncheng_notify_content4);
        String content5 = context.getString(R.string.elrevan_plug_yuncheng_notify_content5);

        // Builds one line: the title in one color, then five labelled scores, each shown as a
        // green percentage and separated by '、'. A love score of 80 appears as '80%'.
        text.append(coloredText(titleText, 0xffc16847));
        text.append(content1).append(coloredText(love + "%", 0xff6abb00)).append("、");
        text.append(content2).append(coloredText(work + "%", 0xff6abb00)).append("、");
        text.append(content3).append(coloredText(money + "%", 0xff6abb00)).append("、");
        text.append(content4).append(coloredText(body + "%", 0xff6abb00)).append("、");
        text.append(content5).append(coloredText(others + "%", 0xff6abb00));

        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 111 for this
        // activity take the new extras, so the person id matches the latest notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);// 获得状态栏通知管理器
        // The fixed id 2013113019 means cancel-then-notify keeps a single daily notification. It
        // differs from the id used by ElreVanRemindReceiverUser.
        notificationManager.cancel(2013113019);

        Notification n = new Notification();
        n.when = System.currentTimeMillis();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        n.flags = Notification.FLAG_AUTO_CANCEL;

        n.icon = R.drawable.elrevan_plug_ic_launcher;
        n.contentIntent = pendingIntent;

        // The content is a custom layout; only its push_content text view is filled, with the
        // colored text.
        n.contentView = new RemoteViews(context.getPackageName(), R.layout.elrevan_plug_yuncheng_notify_layout);

        n.contentView.setTextViewText(R.id.push_content, text);

        notificationManager.notify(2013113019, n);
    }

    /**
     * Sends an explicit broadcast to this receiver, so onReceive runs with the same checks as when
     * an alarm fires.
     */
    public static void sendRemindBroadcast(Context context) {
        Intent intent = new Intent(context, ElreVanRemindReceiver.class);
        context.sendBroadcast(intent);
    }

    /**
     * Targets the set time today. onReceive calls it only while the current time is still before
     * that time, so the trigger lies ahead.
     */
    private static void scheduleAtSetTime(Context context) {
        int hour = YunChengPrefs.getNotifyHour(context);
        int minute = YunChengPrefs.getNotifyMinute(context);

        Calendar currentTime = Calendar.getInstance();
        currentTime.set(Calendar.HOUR_OF_DAY, hour);
        currentTime.set(Calendar.MINUTE, minute);
        currentTime.set(Calendar.SECOND, 0);
        long atTime = currentTime.getTimeInMillis();
        scheduleAlarm(context, atTime);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isEnabled = YunChengPrefs.isEnabled(context);
        if (!isEnabled) {
            // 不开启后重新开启 设置时间之后 没有开启的话 不执行
            Logger.print("没有开启每日运程");
            return;
        }

        String personId = YunChengPrefs.getPersonId(context);
        // A null stored person falls back to the default person. If both are null there is no one
        // to report on, and the alarm is left as it is.
        if (personId == null) {
            personId = YunChengPrefs.getDefaultPersonId(context);
        }

        if (personId == null) {
            // 没有添加用户
            Logger.print("用户id为:" + -1);
            return;
        }

        int hour = YunChengPrefs.getNotifyHour(context);
        int minute = YunChengPrefs.getNotifyMinute(context);
        Calendar currentTime = Calendar.getInstance();

        int year = currentTime.get(Calendar.YEAR);
        int month = currentTime.get(Calendar.MONTH);
        int day = currentTime.get(Calendar.DATE);
        int hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY);
        int nowMinute = currentTime.get(Calendar.MINUTE);

        if (Logger.DEBUG)
            Logger.print("***************setting time hour:minute " + hour + ":" + minute + " personid = " + personId + " --> now time:" + hourOfDay + ":" + nowMinute);

        // A saved value of -1 means never notified. Otherwise a notification on the same calendar
        // day stops here and moves the alarm to tomorrow, which is how the hourly repeats of one
        // day are ignored.
        long lastNotifyTime = YunChengPrefs.getLastNotifyTime(context);
        if (lastNotifyTime != -1) {
            Calendar notifiedTime = Calendar.getInstance();
            notifiedTime.setTimeInMillis(lastNotifyTime);
            int _year = notifiedTime.get(Calendar.YEAR);
            int _month = notifiedTime.get(Calendar.MONTH);
            int _day = notifiedTime.get(Calendar.DATE);

            if (year == _year && month == _month && day == _day) {
                // 一样的时间这个条件是上次通知时间,不用通知
                Logger.print("今天已经通知了!");
                scheduleTomorrow(context);
                return;
            }
        }

        // Example with a set time of 08:30: at 08:30 or 08:45 the reminder is shown; at 09:10 the
        // third branch schedules tomorrow; at 07:50 or 08:10 the last branch schedules 08:30
        // today. The first two branches take every case with the set hour and a minute at or past
        // the set minute, so the third is reached only when the current hour is later than the set
        // hour.
        if (hourOfDay == hour && nowMinute == minute) {
            // hour minute match ,notify and recordAndReschedule
            recordAndReschedule(context, personId);
        } else if (hourOfDay == hour && nowMinute > minute) {
            // 超时没有提醒 导致
            Logger.print("超时了，去通知");
            recordAndReschedule(context, personId);
        } else if (hourOfDay >= hour && (hourOfDay != hour || nowMinute >= minute)) {
            // 已经超过用户设置的提醒时间, recordAndReschedule tomorrow
            Logger.print("已经超过预定时间，设置明天的时钟");
            scheduleTomorrow(context);
        } else {
            // 未开始 预设的小时 和alarm时候
            Logger.print("时间还没到，发送时钟");
            scheduleAtSetTime(context);
        }
    }
}
