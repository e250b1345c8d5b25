/* Stand-in for the maker's SDK class oms.mmc.push.RemindReceiver: the push SDK's reminder; push stand-in: schedules nothing. */
package oms.mmc.push;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;

public class RemindReceiver extends BroadcastReceiver {

    public static void remind(Context context, Intent intent) {
        // push stand-in: no reminders
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
