/* Stand-in for the maker's SDK class oms.mmc.push.lock.ScreenLockAgent: the lock-screen push; push stand-in: receives no messages and shows nothing. */
package oms.mmc.push.lock;

import android.content.Context;
import oms.mmc.push.lock.handler.IActivityObserver;
import oms.mmc.push.lock.handler.impl.DefaultScreenLockHandler;

public class ScreenLockAgent {

    public static void init(Context context, DefaultScreenLockHandler handler, IActivityObserver observer, String appId) {
        // push stand-in: no lock-screen messages
    }
}
