/*
 * FragmentActivity base that pairs an ActivityHelper for lifecycle and event reporting with a
 * stack of BaseFragment instances that get first chance at key presses. Fragments register when
 * shown and unregister when hidden. onKeyDown asks only the top of the stack and falls back to
 * default handling when it declines or none is registered. When useFragment returns false, the
 * activity reports itself as a page by its local class name. The replaceFragment helpers swap
 * fragments into a container and record the change on the back stack.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Stack;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.helper.ActivityHelper;
import oms.mmc.statistics.StatisticsHelper;
import oms.mmc.version.VersionManagerRegistry;

public class BaseFragmentActivity extends FragmentActivity {

    ActivityHelper activityHelper = new ActivityHelper();

    /**
     * 使用 Fragment。Activity 请一首都不要覆写
     */
    public boolean useFragment() {
        // Returning true leaves page reporting to the fragments. Returning false makes onPause and
        // onResume report this activity under getLocalClassName().
        return true;
    }

    /**
     * Created lazily on first registration. It stays null until then, and handleKeyDown treats
     * null like an empty stack.
     */
    private Stack<BaseFragment> keyEventStack;

    /**
     * 处理按下事件
     */
    protected boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyEventStack == null || keyEventStack.size() == 0) {
            return false;
        }
        BaseFragment currentPeekKeyEvent = keyEventStack.peek();
        // A null entry can exist because registerKeyEvent pushes whatever it is given.
        if (currentPeekKeyEvent == null) {
            return false;
        }
        return currentPeekKeyEvent.onKeyDown(keyCode, event);
    }

    /**
     * 拦截按键点击事件
     * 用于Fragment 切换
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return handleKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    /**
     * 注册可拦截 key 事件的Fragment. 当Fragment显示时，调用此方法.
     * 这样在用户点击 back 时，可以在 Fragment中 截获
     */
    public void registerKeyEvent(BaseFragment keyEvent) {
        if (keyEventStack == null) {
            keyEventStack = new Stack<BaseFragment>();
        }

        // Duplicates are not checked. Registering the same fragment twice pushes it twice, and one
        // unregister removes only the first match, so it stays registered.
        keyEventStack.push(keyEvent);
    }

    /**
     * 反注册可拦截 key 事件的Fragment. 当Fragment隐藏时，调用此方法.
     * 这样在用户点击 back 时，在 Fragment中 截获
     */
    public void unregisterKeyEvent(BaseFragment keyEvent) {
        if (keyEventStack != null) {
            // Removes the entry wherever it sits, not only at the top, so fragments may unregister
            // out of order.
            keyEventStack.remove(keyEvent);
        }
    }


    public Activity getActivity() {
        return this;
    }

    public MMCApplication getMMCApplication() {
        return activityHelper.getMMCApplication();
    }

    public VersionManagerRegistry getVersionHelper() {
        return activityHelper.getVersionHelper();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityHelper.onCreate(this);
        // Runs on every onCreate, including recreation after a configuration change, after the
        // helper is bound.
        StatisticsHelper.umengPushStatistics(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page pause is reported before the helper's general onPause; onResume keeps the same
        // order.
        if (!useFragment()) {
            activityHelper.onFragmentPause(getLocalClassName());
        }
        activityHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!useFragment()) {
            activityHelper.onFragmentResume(getLocalClassName());
        }
        activityHelper.onResume();
    }

    public void onEvent(Object eventId) {
        activityHelper.onEvent(eventId);
    }

    public void onEvent(Object eventId, String userCancel) {
        activityHelper.onEvent(eventId, userCancel);
    }

    public void onEvent(Object gone, HashMap<String, String> userCancel) {
        activityHelper.onEvent(gone, userCancel);
    }

    /**
     * Uses no transition and no back-stack entry, so Back does not restore the previous fragment.
     * Like every commit(), it throws if called after the state has been saved.
     */
    public void replaceFragmentNo(int viewId, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(viewId, fragment);
        transaction.commit();
    }

    /**
     * 替换Fragment
     */
    public void replaceFragment(int viewId, Fragment fragment) {
        // Uses an open transition and an unnamed back-stack entry, so Back restores the replaced
        // fragment.
        replaceFragment(viewId, fragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, null);
    }

    /**
     * 替换Fragment
     */
    public void replaceFragment(int viewId, Fragment fragment, int transit, String backStackName) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(viewId, fragment);

        transaction.setTransition(transit);

        // Every call adds one entry, even when the name is null, so each replacement takes one pop
        // to undo.
        transaction.addToBackStack(backStackName);

        transaction.commit();

    }

}
