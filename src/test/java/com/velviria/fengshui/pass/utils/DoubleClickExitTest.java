/*
 * Checks DoubleClickExit, built with an activity and a callback, by calling it with key codes
 * directly. A non-back key does nothing. A first back press shows the hint toast without calling
 * back. A second back press soon after calls the callback with the back key code. The second test
 * passes its own hint and a 50 ms window and waits 300 ms between presses, so every press counts
 * as a first one again.
 */
package com.velviria.fengshui.pass.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoubleClickExitTest {

    @Test
    public void secondBackPressExitsAndOtherKeysDoNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> exits = new ArrayList<>();
        // The callback records each key code it gets, so exits lists the exits requested.
        DoubleClickExit exit = new DoubleClickExit(activity, (code, event) -> exits.add(code));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The menu key must not count as a first press: the back press after it only shows the
        // hint.
        exit.dClickExit(KeyEvent.KEYCODE_MENU, back);
        exit.dClickExit(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(0, exits.size());

        exit.dClickExit(KeyEvent.KEYCODE_BACK, back);
        assertEquals(List.of(KeyEvent.KEYCODE_BACK), exits);
    }

    @Test
    public void aBackPressLongAfterTheHintShowsTheHintAgain() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> exits = new ArrayList<>();
        DoubleClickExit exit = new DoubleClickExit(activity, (code, event) -> exits.add(code));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // Thread.sleep, not the looper, moves the time on here, so this test takes about a second
        // of real time.
        for (int i = 0; i < 3; i++) {
            exit.dClickExit(KeyEvent.KEYCODE_BACK, back, "再按一次退出程序", 50);
            Thread.sleep(300);
        }
        assertEquals(0, exits.size());
    }
}
