/*
 * Checks two entry points of the charm app. Setting up MainActivity must end in the 应用校验失败 toast
 * with the activity finishing. The online page, launched with
 * WebParamsFactory.createOnlineParams(false), must load its web list from the address in
 * OkGo.SERVER_PROPERTY with channel android_dadefuyun.
 */
package oms.mmc.fu.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lzy.okgo.OkGo;
import com.velviria.mmconline.OnLineMeaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import oms.mmc.fu.core.util.WebParamsFactory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theMainScreenSetsUpThroughItsVersionModuleWhoseLicenceCheckRefuses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("应用校验失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOnlineReadingsOpenTheSdksListWithTheCharmAppsChannel() {
        // what the main screen's 在线测算 hands the SDK page: params that name no address
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OnLineMeaActivity.launch(home, WebParamsFactory.createOnlineParams(false));
        Intent opened = shadowOf(home).getNextStartedActivity();
        OnLineMeaActivity page = Robolectric.buildActivity(OnLineMeaActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        // The page's first fragment must have a WebView as its root view, or the cast fails.
        WebView list = (WebView) page.getSupportFragmentManager().getFragments().get(0).getView();
        // If the property is not set, the expected string starts with null, since string
        // concatenation writes a null that way.
        assertEquals(System.getProperty(OkGo.SERVER_PROPERTY) + "/?channel=android_dadefuyun", shadowOf(list).getLastLoadedUrl());
    }
}
