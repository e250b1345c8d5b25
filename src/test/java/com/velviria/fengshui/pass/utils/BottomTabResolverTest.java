/*
 * Feeds BottomTabResolver.getDefaultSelectedIndex one JSON config after another, each written
 * under main_bottom_tab_config in the mmc_online_config preferences, and compares the tab index it
 * returns. The four cases fix the lookup order. A special_version entry matching the app's version
 * wins, and within it a channel entry for the app's channel. Failing that, that version's own
 * default_tab is used when it lists no channels, and index 0 when it lists only other channels.
 * With no matching version, default_version's tab is used.
 */
package com.velviria.fengshui.pass.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oms.mmc.util.ConfigManager;

/** The home tab opened first: the online config's entry for this version (1.2.8) and channel, else its default. */
@RunWith(RobolectricTestRunner.class)
public class BottomTabResolverTest {

    /**
     * ConfigManager is used once before the value is written, so its first use comes before the
     * config the resolver should see is put in place.
     */
    private int resolveWith(String config) {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager.getInstance().getKey(app, "main_bottom_tab_config", "");
        // commit replaces the previous case's config synchronously, so each call sees only its own
        // JSON.
        app.getSharedPreferences("mmc_online_config", Context.MODE_PRIVATE).edit()
                .putString("main_bottom_tab_config", config).commit();
        return BottomTabResolver.getDefaultSelectedIndex(app);
    }

    @Test
    public void pickingTheTabByVersionAndChannel() {
        // this version and this channel ("unknown": the build names none)
        assertEquals(1, resolveWith("{\"default_version\":{\"default_tab\":\"mine\",\"channel\":[]},\"special_version\":[{\"versionName\":\"1.2.8\",\"default_tab\":\"index\",\"channel\":[{\"tabName\":\"luopan\",\"channelName\":\"unknown\"}]}]}"));
        // this version without a channel list: its own default tab
        assertEquals(2, resolveWith("{\"default_version\":{\"default_tab\":\"luopan\",\"channel\":[]},\"special_version\":[{\"versionName\":\"1.2.8\",\"default_tab\":\"mine\",\"channel\":[]}]}"));
        // this version listing other channels only: the first tab, not the default version's
        assertEquals(0, resolveWith("{\"default_version\":{\"default_tab\":\"mine\",\"channel\":[]},\"special_version\":[{\"versionName\":\"1.2.8\",\"default_tab\":\"mine\",\"channel\":[{\"tabName\":\"luopan\",\"channelName\":\"huawei\"}]}]}"));
        // another version: the default version's tab
        assertEquals(2, resolveWith("{\"default_version\":{\"default_tab\":\"mine\",\"channel\":[]},\"special_version\":[{\"versionName\":\"4.1.12\",\"default_tab\":\"luopan\",\"channel\":[]}]}"));
    }
}
