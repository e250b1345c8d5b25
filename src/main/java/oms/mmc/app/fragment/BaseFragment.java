/*
 * Fragment base that hands lifecycle and analytics calls to an ActivityHelper and reports each
 * page under the name from getFragmentName. onCreate binds the helper to the host activity before
 * any pause, resume or event call reaches it. onPause and onResume report the fragment leaving and
 * entering view, and onHiddenChanged does the same for show and hide.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.helper.ActivityHelper;
import oms.mmc.version.VersionManagerRegistry;

public class BaseFragment extends Fragment {

    ActivityHelper mActivityHelper = new ActivityHelper();

    /**
     * 获取Fragment名字，这里默认使用 Class 对象名字
     */
    public String getFragmentName() {
        // Subclasses may override this. The simple name leaves out the package, so two classes
        // with the same simple name report as one page.
        return getClass().getSimpleName();
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    public <T extends View> T findViewById(int id) {
        // Returns null instead of throwing when no view exists yet or it was destroyed. The cast
        // is unchecked, so a wrong T fails only where the result is used.
        if (getView() == null) return null;
        return (T) getView().findViewById(id);
    }

    public MMCApplication getMMCApplication() {
        return mActivityHelper.getMMCApplication();
    }

    public VersionManagerRegistry getVersionHelper() {
        return mActivityHelper.getVersionHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityHelper.onCreate(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mActivityHelper.onFragmentPause(getFragmentName());
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityHelper.onFragmentResume(getFragmentName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding through a transaction does not call onPause or onResume, so hiding is
        // reported as a pause and showing as a resume.
        if (hidden) {
            mActivityHelper.onFragmentPause(getFragmentName());
        } else {
            mActivityHelper.onFragmentResume(getFragmentName());
        }
    }

    public void onEvent(Object eventId) {
        mActivityHelper.onEvent(eventId);
    }

    public void onEvent(Object eventId, String userCancel) {
        mActivityHelper.onEvent(eventId, userCancel);
    }

    public void onEvent(Object gone, HashMap<String, String> userCancel) {
        mActivityHelper.onEvent(gone, userCancel);
    }

    /**
     * The default declines the key. BaseFragmentActivity.handleKeyDown treats false as "not
     * handled" and lets the activity process the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

}
