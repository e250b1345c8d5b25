/*
 * Covers three ad-library pieces without a network. The built-in splash ad reports its show and
 * finishes after a five-second countdown. The download confirm dialog shows its tips and closes
 * after one confirm. With no online parameters, the config for each ad kind falls back to the
 * built-in one. The splash callback records every event as a string, so one comparison checks
 * which calls ran and in what order.
 */
package oms.mmc.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.adlib.bean.AdConfig;
import oms.mmc.adlib.dialog.DownloadConfirmDialog;
import oms.mmc.adlib.splash.BaseSplashAd;
import oms.mmc.adlib.splash.SplashTalvavanAd;
import oms.mmc.adlib.util.OnLineParamsUtils;

@RunWith(RobolectricTestRunner.class)
public class AdLibScreensTest {

    @Test
    public void theOwnSplashAdShowsItsCountdownAndFinishesAfterFiveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        List<View> views = new ArrayList<>();
        SplashTalvavanAd ad = new SplashTalvavanAd(activity, null);
        // The callback field is set before requestAd, because the events fire during that call.
        ad.mCallback = new BaseSplashAd.SplashAdCallback() {
            public void onLoadSuccess(BaseSplashAd a) {
                calls.add("loaded");
            }

            public void onAdShow(BaseSplashAd a) {
                calls.add("shown");
            }

            public void onAdClick(BaseSplashAd a) {
                calls.add("clicked");
            }

            public void onAdFinish(BaseSplashAd a, boolean skipped) {
                calls.add("finished " + skipped);
            }

            public void onAdLoadFailed(BaseSplashAd a, int type, int code, String message) {
                calls.add("failed " + code);
            }

            // The ad view handed over here is kept so its countdown label can be read.
            public void onLoadAdView(BaseSplashAd a, View adView) {
                views.add(adView);
            }
        };
        // Only onAdShow fires: neither load success nor load failure is reported for this ad.
        ad.requestAd();
        assertEquals("[shown]", calls.toString());
        // The countdown starts at five and is formatted as the number, a space and "s".
        assertEquals("5 s", ((TextView) views.get(0).findViewById(R.id.ad_talvavan_tv_skip_time)).getText().toString());

        // Advancing the main looper five seconds runs the countdown out. The finish callback
        // reports false because no skip was pressed.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[shown, finished false]", calls.toString());
    }

    @Test
    public void theDownloadDialogShowsItsTipsAndConfirmsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> confirmed = new ArrayList<>();
        // setTips and setConfirmListener both return the dialog, so they chain. The listener
        // receives the clicked view.
        DownloadConfirmDialog dialog = new DownloadConfirmDialog(activity).setTips("下载该应用？").setConfirmListener(confirmed::add, R.string.adlib_dialog_confirm);
        dialog.show();
        assertEquals("下载该应用？", ((TextView) dialog.findViewById(R.id.tvTips)).getText().toString());
        dialog.findViewById(R.id.btnConfirm).performClick();
        // One click records exactly one view and dismisses the dialog.
        assertEquals(1, confirmed.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withNoOnlineConfigTheBuiltInConfigOfTheAdKindIsUsed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // For kind 1 with no online parameters, the built-in config is returned, and its version
        // reads "default".
        AdConfig.ConfigBean feed = OnLineParamsUtils.INSTANCE.getVersionConfig(activity, 1);
        assertEquals("default", feed.getVersion());
        List<String> types = new ArrayList<>();
        for (AdConfig.ConfigBean.PlatformListBean platform : feed.getPlatformList()) {
            types.add(platform.getType() + ":" + platform.getPercent());
        }
        // Three platform entries with percents 1, 50 and 0, in that order; an entry at zero
        // percent is still listed.
        assertEquals("[toutiao:1, gdt:50, baidu:0]", types.toString());
        // Kind 0 also falls back to a built-in list of three platforms.
        assertTrue(OnLineParamsUtils.INSTANCE.getVersionConfig(activity, 0).getPlatformList().size() == 3);
    }
}
