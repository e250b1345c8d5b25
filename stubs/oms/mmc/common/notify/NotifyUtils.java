/* Stand-in for the maker's SDK class oms.mmc.common.notify.NotifyUtils: notification channels (Android 8+) and builders. */
package oms.mmc.common.notify;

import android.content.Context;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotifyUtils {

    public static void setONotifyChannel(NotificationManager manager, String channelId, String channelName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static void setONotifyChannel(NotificationManager manager, NotificationCompat.Builder builder, String channelId, String channelName) {
        setONotifyChannel(manager, channelId, channelName);
        builder.setChannelId(channelId);
    }

    /** An empty notification on the channel, for the caller to fill. */
    public static Notification getNotification(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId).build();
    }
}
