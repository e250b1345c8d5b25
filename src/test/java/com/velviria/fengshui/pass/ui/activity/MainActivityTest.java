/*
 * Installs the application context provider, starts the main activity, and then builds a
 * package-plan popup over it with an empty list. The popup's first delivered-home layout must be
 * visible by default.
 */
package com.velviria.fengshui.pass.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.widget.ShengPinTaocanPopWindow;
import com.velviria.fengshui.lib_base.contextprovider.ApplicationContextProvider;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theOnlineSwitchOnByDefaultOffersGoodsDeliveredHome() {
        // The provider is set up before the activity, so code that reads the application context
        // through it finds one.
        Robolectric.setupContentProvider(ApplicationContextProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the work the activity posted during startup before the popup is built.
        ShadowLooper.idleMainLooper();
        ShengPinTaocanPopWindow plans = new ShengPinTaocanPopWindow(main, Collections.emptyList(), 101);
        assertEquals(View.VISIBLE, plans.getContentView().findViewById(R.id.gongqingdaojia_layout_1).getVisibility());
    }
}
