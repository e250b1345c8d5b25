package com.velviria.fengshui.pass.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.talvavan.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clipboard password: only a code of twelve letters or digits between dollar signs is sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordClipboardCheckerTest {

    @Test
    public void onlyAClipboardCodeIsLookedUp() throws Exception {
        LocalServer server = new LocalServer();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            PasswordClipboardChecker.check(activity); // empty clipboard: nothing to look up
            clipboard.setPrimaryClip(ClipData.newPlainText("", "see $A1b2C3d4E5f$ now")); // eleven characters
            PasswordClipboardChecker.check(activity);
            clipboard.setPrimaryClip(ClipData.newPlainText("", "see $A1b2C3d4E5f6$ now"));
            PasswordClipboardChecker.check(activity);
            LocalServer.waitFor(() -> server.requests.contains("GET /password/analysis"));
            LocalServer.waitForAnswers();
            // the application's own start-up requests aside
            assertEquals(server.requests.toString(), 1,
                    server.requests.stream().filter(r -> r.endsWith("/password/analysis")).count());
        } finally {
            server.stop();
        }
    }
}
