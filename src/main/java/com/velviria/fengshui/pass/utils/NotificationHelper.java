/*
 * Builds and posts two fixed promotional notifications through one shared
 * NotificationCompat.Builder. The constructor sets that builder up once with channel, icon,
 * vibration, auto-cancel and timestamp, and passes it to NotifyUtils together with the channel
 * name. getInstance lazily creates a single shared instance, though the public constructor can
 * still make others. Each show method overwrites the title, text and content intent on the shared
 * builder and then builds, so each call posts with the values it has just set. The two methods use
 * different notification ids and request codes, so both notifications can be on screen at once.
 */
package com.velviria.fengshui.pass.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.activity.JianzhuActivity;
import com.velviria.fengshui.pass.ui.activity.MainActivity;

import oms.mmc.common.notify.NotifyUtils;

/**
 *
 * 通知栏帮助类
 *
 */
public class NotificationHelper {
    private Context context;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private static volatile NotificationHelper instance;

    public NotificationHelper(Context context) {
        // The application context is stored, so the shared instance never holds on to an activity.
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "com.oms.fslp";
        builder = new NotificationCompat.Builder(this.context, channelId);
        // The timestamp is taken once, at construction, so every later notification from this
        // builder shows that same time.
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        builder.setSmallIcon(R.mipmap.ic_launcher_lp);
        NotifyUtils.setONotifyChannel(notificationManager, builder, channelId, "精品推荐");
    }

    public static NotificationHelper getInstance(Context context){
        // Double-checked locking on the volatile field: the lock is taken only while no instance
        // exists, and the second check stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 去查看风水分析
     */
    public void showNoSavePic() {
        builder.setContentTitle("听说你想知道财神方位！");
        builder.setContentText("点击查看详细的风水分析");
        Intent intent = new Intent();
        intent.setClass(context, JianzhuActivity.class);
        // The context is the application context, not an activity, so the intent is flagged to
        // start in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving screen reads this key, and the two methods put different values under it
        // to choose what it opens.
        intent.putExtra("notify_open_flag","fenxi");
        // Request code 2421 differs from the 2420 used below, so the two PendingIntents are never
        // merged; FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2421, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Re-posting with id 2201 replaces the earlier notification of this kind instead of
        // stacking a second one.
        notificationManager.notify(2201, builder.build());
    }

    /**
     * 去领取个人运势
     */
    public void showPersonalYunShi() {
        builder.setContentTitle("点击领取专属于您的个人运势书！");
        builder.setContentText("查看更多专属个人运势内容");
        Intent intent = new Intent();
        intent.setClassName(context, MainActivity.class.getName());
        intent.putExtra("notify_open_flag","bazi");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2420, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        // Id 2200 keeps this notification separate from the one posted under 2201.
        notificationManager.notify(2200, builder.build());
    }
}
