/*
 * Robolectric tests of BackDaoliangDialog, each built over a plain Activity from an app list given
 * as a JSON string. They check which app's introduction the dialog shows, which package it hands
 * to the market callback, and when show() leaves the dialog hidden. The first test also changes
 * the shadow package manager, so installed apps are skipped.
 */
package com.velviria.backdaolianglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackDaoliangDialogTest {

    @Test
    public void recommendsTheNextAppThatIsNotInstalledAndSendsItToTheMarket() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers com.example.installed with the shadow package manager, so the dialog finds
        // that list entry already installed.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        String apps = "{\"list\":["
                + "{\"sort\":0,\"use\":true,\"packageName\":\"com.example.almanac\",\"apkName\":\"almanac\",\"introduction\":\"看黄历选吉日\"},"
                + "{\"sort\":1,\"use\":true,\"packageName\":\"com.example.installed\",\"apkName\":\"installed\",\"introduction\":\"已安装\"}]}";

        BackDaoliangDialog dialog = new BackDaoliangDialog(activity, apps, true);
        List<String> market = new ArrayList<>();
        // The callback records the package name of the app it is handed, in call order.
        dialog.setGmOpenMarketCallBack(apk -> market.add(apk.getPackageName()));
        dialog.show();
        assertTrue(dialog.isShowing());
        // the last shown sort starts at the end of the list, whose app is installed, so the first one shows
        assertEquals("看黄历选吉日", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        // The submit click must pass the recommended app to the callback and close the dialog. A
        // second show() must then leave it hidden.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("com.example.almanac", market.get(0));
        assertFalse(dialog.isShowing());
        dialog.show();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aListWithNoAppInUseShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The only entry has "use" set to false, so show() must not display the dialog.
        String apps = "{\"list\":[{\"sort\":0,\"use\":false,\"packageName\":\"com.example.almanac\",\"introduction\":\"看黄历选吉日\"}]}";

        BackDaoliangDialog dialog = new BackDaoliangDialog(activity, apps, true);
        dialog.show();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theCallersOwnButtonListenerRunsAfterShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String apps = "{\"list\":[{\"sort\":0,\"use\":true,\"packageName\":\"com.example.almanac\",\"introduction\":\"看黄历选吉日\"}]}";

        BackDaoliangDialog dialog = new BackDaoliangDialog(activity, apps, true);
        List<String> clicks = new ArrayList<>();
        // Registered before show(), yet the click after show() still reaches it, so show() must
        // keep the caller's cancel listener.
        dialog.setCancelBtnListener(v -> clicks.add("cancel"));
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals("[cancel]", clicks.toString());
    }
}
