/*
 * Schedules and delivers the daily fortune reminder. schedule reads the chosen hour and minute
 * from Bazi_pref and sets one repeating RTC_WAKEUP alarm whose PendingIntent broadcasts back to
 * this receiver. On each firing, onReceive checks ReminderPrefs and, when the reminder is on,
 * posts a notification that opens JinriYunchengActivity with the saved person_id. cancel takes an
 * id and removes both the alarm and the notification with it.
 */
package oms.mmc.app.baziyunshi.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.activity.JinriYunchengActivity;
import oms.mmc.app.baziyunshi.util.ReminderPrefs;

/**
 * The daily fortune reminder: an alarm every day at the chosen time (Bazi_pref hour/minute, 08:00 by default)
 * whose broadcast shows a notification that opens today's fortune of the picked person (person_id), while the reminder is on.
 */
public class NotifyReceiver extends BroadcastReceiver {

    /**
     * DAILY is the request code of the alarm and of the tap intent, and also the notification id,
     * so each day's notification replaces the previous one.
     */
    private static final int DAILY = 0;
    private static final String CHANNEL = "bazi_reminder";

    /**
     * A PendingIntent with the same request code and an equal Intent matches the existing one. So
     * schedule replaces the alarm instead of adding a second one, and cancel finds it.
     */
    private static PendingIntent alarm(Context context, int id) {
        Intent intent = new Intent(context, NotifyReceiver.class);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Sets the daily alarm for the next time of day that was chosen. */
    public static void schedule(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Bazi_pref", Context.MODE_PRIVATE);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, prefs.getInt("hour", 8));
        next.set(Calendar.MINUTE, prefs.getInt("minute", 0));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // If today's chosen time is now or already past, the first alarm moves to tomorrow. For
        // example, at 09:30 with the default 8:00, the alarm starts at 08:00 the next day.
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm(context, DAILY));
    }

    /** Cancels the alarm and the notification of this id. */
    public static void cancel(Context context, int id) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm(context, id));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm keeps firing while the reminder is off; each firing just returns here.
        if (!ReminderPrefs.isEnabled(context)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O on. Creating one whose id already exists does
            // not add a second channel, so this can run on every firing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.eightcharacters_meiri_tixing), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // the day's fortune of the person picked on the reminder screen
        Intent open = new Intent(context, JinriYunchengActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("person_id", context.getSharedPreferences("Bazi_pref", Context.MODE_PRIVATE).getString("person_id", null));
        // FLAG_UPDATE_CURRENT refreshes the extras of the existing PendingIntent, so a tap opens
        // the person_id read at this firing. If no id is saved, null is passed.
        builder.setSmallIcon(R.drawable.eightcharacters_red_dot)
                .setContentTitle(context.getString(R.string.eightcharacters_meiri_yuncheng))
                .setContentText(context.getString(R.string.eightcharacters_tixing_message))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, DAILY, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(DAILY, builder.build());
    }
}
