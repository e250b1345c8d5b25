/*
 * A Robolectric test that AppUtils.getTopActivity maps the running task's top activity to its
 * class. The shadow ActivityManager is given one task whose topActivity names PrivacyWebActivity,
 * and the call must return that same Class object.
 */
package com.velviria.fengshui.pass.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.velviria.fengshui.pass.ui.activity.PrivacyWebActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void theTopActivityIsTheClassOfTheScreenOnTop() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, PrivacyWebActivity.class);
        // The one-task list is set on the shadow before the call, so the running task the method
        // sees is this one.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        assertEquals(PrivacyWebActivity.class, AppUtils.getTopActivity(context));
    }
}
