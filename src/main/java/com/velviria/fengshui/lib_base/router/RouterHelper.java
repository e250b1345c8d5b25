/*
 * A static layer over ARouter. Each overload that returns Object builds a Postcard for the path,
 * optionally adds a Bundle and enter/exit transition animations, and passes it to navigate.
 * navigate launches it with the application context from AppContextHolder and forwards route
 * events to an optional caller callback. Those overloads catch any exception, print it and return
 * null; otherwise they return whatever Postcard.navigation returns. The Activity overload
 * navigates with a request code and lets exceptions reach the caller.
 */
package com.velviria.fengshui.lib_base.router;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velviria.fengshui.lib_base.contextprovider.AppContextHolder;

public class RouterHelper {

    /**
     * ARouter always gets a non-null wrapper callback; a null navCallback just turns each
     * forwarded event into a no-op, because every forward is null-checked.
     */
    private static Object navigate(Postcard postcard, final NavigationCallback navCallback) {
        return postcard.navigation(AppContextHolder.get().getContext(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                if (null != navCallback)
                    navCallback.onArrival(postcard);
            }

            @Override
            public void onFound(Postcard postcard) {
                super.onFound(postcard);
                if (null != navCallback)
                    navCallback.onFound(postcard);
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                super.onInterrupt(postcard);
                if (null != navCallback)
                    navCallback.onInterrupt(postcard);
            }

            @Override
            public void onLost(Postcard postcard) {
                super.onLost(postcard);
                if (null != navCallback)
                    navCallback.onLost(postcard);
            }
        });
    }

    /**
     * Asks ARouter to fill the injectable fields of the given object from the data that was routed
     * to it.
     */
    public static void inject(Object object){
        ARouter.getInstance().inject(object);
    }

    /**
     * A null result can mean that navigation failed or that it simply produced null, so null alone
     * does not show that an error happened.
     */
    public static Object navigation(String path) {
        Object o = null;
        try {
            o = navigate(ARouter.getInstance().build(path), null);
        } catch (Exception e) {
            e.printStackTrace();
            o = null;
        }
        return o;
    }

    /**
     * The two animation arguments are passed to withTransition as the enter and exit animations
     * for the target activity.
     */
    public static Object navigation(String path, int activityAnimEnter, int activityAnimExit, Bundle extras) {
        Object o = null;
        try {
            Postcard postcard = ARouter.getInstance().build(path)
                    .with(extras)
                    .withTransition(activityAnimEnter, activityAnimExit);
            o = navigate(postcard, null);
        } catch (Exception e) {
            e.printStackTrace();
            o = null;
        }
        return o;
    }

    public static Object navigation(String path, int activityAnimEnter, int activityAnimExit, Bundle extras, NavigationCallback navCallback) {
        Object o = null;
        try {
            Postcard postcard = ARouter.getInstance().build(path)
                    .with(extras)
                    .withTransition(activityAnimEnter, activityAnimExit);
            o = navigate(postcard, navCallback);
        } catch (Exception e) {
            e.printStackTrace();
            o = null;
        }
        return o;
    }

    public static Object navigation(String path, Bundle extras) {
        Object o = null;
        try {
            Postcard postcard = ARouter.getInstance().build(path)
                    .with(extras);
            o = navigate(postcard, null);
        } catch (Exception e) {
            e.printStackTrace();
            o = null;
        }
        return o;
    }

    public static Object navigation(String path, Bundle extras, NavigationCallback navCallback) {
        Object o = null;
        try {
            Postcard postcard = ARouter.getInstance().build(path)
                    .with(extras);
            o = navigate(postcard, navCallback);
        } catch (Exception e) {
            e.printStackTrace();
            o = null;
        }
        return o;
    }

    public static Object navigation(String path, NavigationCallback navCallback) {
        Object o = null;
        try {
            Postcard postcard = ARouter.getInstance().build(path);
            o = navigate(postcard, navCallback);
        } catch (Exception e) {
            e.printStackTrace();
            o = null;
        }
        return o;
    }

    /**
     * Navigating from the given Activity with a requestCode lets the result come back to that
     * Activity's onActivityResult. Unlike the other overloads, this one has no try/catch and
     * returns nothing.
     */
    public static void navigation(Activity context, String path, int requestCode, Bundle extras) {
        ARouter.getInstance().build(path)
                .with(extras)
                .navigation(context, requestCode);
    }

}
