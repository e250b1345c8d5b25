/* Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportFragment: an AndroidX fragment that
   keeps its activity in _mActivity, loads child root fragments, and reports when it becomes visible
   to the user (resumed and not hidden) or stops being so: onSupportVisible / onSupportInvisible. */
package me.yokeyword.fragmentation;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment toFragment) {
        if (fm.findFragmentById(containerId) != null) return;
        fm.beginTransaction().add(containerId, toFragment, toFragment.getClass().getName()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) dispatchSupportVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchSupportVisible(!hidden);
    }

    /**
     * Only this fragment's own resumed and hidden state counts here, while Fragmentation also
     * holds back onSupportVisible while a parent fragment is not visible.
     */
    private void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) return;
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    /** The fragment is now shown to the user. */
    public void onSupportVisible() {
    }

    /** The fragment is no longer shown to the user. */
    public void onSupportInvisible() {
    }
}
