/*
 * Runs app-wide setup behind one static flag. Whichever path calls first does the work, and every
 * later call returns at once.
 */
package com.velviria.fengshui.pass.init;

import android.app.Application;

import com.velviria.fengshui.pass.module.login.FengShuiLoginHandler;
import com.velviria.talvavan.login.core.LoginManager;

import app.config.AppInitializer;

/**
 * Starts the SDKs that collect or send data (http parameters, customer service, crash reports, push, analytics,
 * sign-in) only once the user has agreed to the privacy terms: at application start when agreed before, or
 * right after the privacy dialog.
 */
public class SdkInitializer {

    /**
     * Process-wide. Once true, it stays true for the life of the process.
     */
    private static boolean started;

    /**
     * @param onAppStart true at application start, false right after the privacy dialog
     */
    public static synchronized void afterAgreePrivacy(Application application, boolean onAppStart) {
        // The method is synchronized, so two callers racing at startup cannot both see false.
        if (started) {
            return;
        }
        started = true;
        AppInitializer.getInstance().initApplication(application);
        // the app's own sign-in handler (app id, privacy pages, customer service) in place of the SDK's default
        LoginManager.getMsgHandler().setMsgClick(new FengShuiLoginHandler());
    }
}
