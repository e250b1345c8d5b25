/*
 * Robolectric checks of the plug-in's welcome and settings flows. The welcome screen must schedule
 * an alarm at once, start nothing yet, and after three seconds start the main screen with the
 * person ids it was given. From settings, the school entry opens a three-lesson list, and the
 * about entry opens a web page that loads same-site links itself and hands other-site links to a
 * new activity. One test maps product ids to the service codes they unlock.
 */
package oms.mmc.fortunetelling.independent.elrevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMainActivity;


import elrevan.pay.PayProductConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.provider.ProductUtils;

@RunWith(RobolectricTestRunner.class)
public class WelcomeAndSettingsTest {

    @Test
    public void theWelcomeSetsTheRemindersAndGoesOnToTheMainScreenWithThePersons() {
        // The person ids extra is given to the welcome screen so the test can check that it
        // reaches the main screen unchanged.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("main_yuncheng_person_ids", "p1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        AlarmManager alarms = (AlarmManager) welcome.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // Nothing is started during setup. The move to the main screen only happens after a delay.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());

        // Three seconds of main-looper time are run so the delayed start fires.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ElrevanMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("p1", main.getStringExtra("main_yuncheng_person_ids"));
    }

    @Test
    public void theSettingsSchoolShowsEachLessonWithItsText() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.elrevan_plug_setting_xuetang).performClick();
        Intent school = shadowOf(settings).getNextStartedActivity();
        XueTangActivity lessons = Robolectric.buildActivity(XueTangActivity.class, school).setup().get();
        LinearLayout list = lessons.findViewById(R.id.elrevan_plug_xuetang_list);
        // There are three lessons, and the second, at index 1, is titled "十二宫".
        assertEquals(3, list.getChildCount());
        assertEquals("十二宫", ((TextView) list.getChildAt(1).findViewById(R.id.elrevan_plug_xuetang_title)).getText().toString());
    }

    @Test
    public void theAboutPageOpensLinksToOtherSitesInTheSystemBrowser() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.elrevan_plug_setting_about_us).performClick();
        WebBrowserActivity about = Robolectric.buildActivity(WebBrowserActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        WebView page = about.mWebView;
        // An other-site link is not loaded in the page. The about URL stays the last one loaded,
        // and an activity is started whose data is the link.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/page");
        assertEquals("http://m.fortune.example/Index/aboutus", shadowOf(page).getLastLoadedUrl());
        assertEquals(Uri.parse("http://other.example/page"), shadowOf(about).getNextStartedActivity().getData());
        // A link on the same site is loaded in the page itself and becomes the last loaded URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://m.fortune.example/Index/contact");
        assertEquals("http://m.fortune.example/Index/contact", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Each product id maps to an array of service codes. The full-package product maps to every
     * reading, and the yearly package maps to the yearly product ids.
     */
    @Test
    public void aProductUnlocksTheReadingsOfItsMask() {
        // the discount package is the last product, all five readings
        assertArrayEquals(PayProductConfig.SERVICE_ITEMS,
                ProductUtils.getProductItem("hunyinganqingqingshiyefazhancaiyunzhuangkuangjiankangzhuyidadaishizengyandiscount"));
        // the third product is the first two readings together
        assertArrayEquals(new String[]{PayProductConfig.SERVICE_GANQING, PayProductConfig.SERVICE_SHIYE},
                ProductUtils.getProductItem(PayProductConfig.ELREVAN_PRIZE_ID[2]));
        // the yearly package gives its yearly codes
        assertArrayEquals(PayProductConfig.ELREVAN_YEAR_PRIZE_ID, ProductUtils.getProductItem(PayProductConfig.ELREVAN_ALLPAN_PRIZE_ID));
    }
}
