/*
 * Exercises PasswordClipboardChecker.check on a Robolectric activity whose clipboard is refilled
 * between calls. The first test runs a LocalServer and checks that only one of three checks
 * reaches /password/analysis: an empty clipboard, an eleven-character code and a twelve-character
 * code. The second starts StandInServer with a log file and puts a known code on the clipboard. It
 * waits for the picture dialog, clicks its content and expects MainActivity to start with the
 * cangbaoge module name and the clipboard emptied. Each server is stopped in finally, so a failed
 * assertion does not leave it running.
 */
package com.velviria.fengshui.pass.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.talvavan.testing.LocalServer;
import com.velviria.fengshui.run.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
            // Counting only after both waits keeps the assertion from running before the lookup's
            // request is logged.
            LocalServer.waitFor(() -> server.requests.contains("GET /password/analysis"));
            LocalServer.waitForAnswers();
            // the application's own start-up requests aside
            assertEquals(server.requests.toString(), 1,
                    server.requests.stream().filter(r -> r.endsWith("/password/analysis")).count());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aKnownCodeShowsItsPictureWhichOpensItsModule() throws Exception {
        StandInServer.start("stand-in-server-password.log");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The test waits for the dialog a match shows, so this code must be one the server
            // started above answers.
            clipboard.setPrimaryClip(ClipData.newPlainText("", "$FengShui2025$"));
            PasswordClipboardChecker.check(activity);
            LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);

            Dialog picture = ShadowDialog.getLatestDialog();
            ((ViewGroup) picture.findViewById(android.R.id.content)).getChildAt(0).performClick();
            // The click on the dialog's first content view is what starts the module's activity.
            Intent module = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.velviria.fengshui.pass.ui.activity.MainActivity", module.getComponent().getClassName());
            assertEquals("cangbaoge", module.getStringExtra("modulename"));
            // After the module is opened, the clipboard must hold an empty text.
            assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            StandInServer.stop();
        }
    }
}
