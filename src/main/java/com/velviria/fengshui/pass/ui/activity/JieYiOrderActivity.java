/*
 * Hosts a JieYiOrderFragment, created with true, in the base_container of the record-list layout
 * and titles the screen with the fslp_my_calravio string.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.lib.jieyizhuanqu.web.JieYiOrderFragment;

public class JieYiOrderActivity extends FslpBaseTitleActivity {

    /**
     * replace removes any fragment already in the container; commit schedules the change rather
     * than running it at once.
     */
    private void replaceFragment(@IdRes int containerViewId, @NonNull Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerViewId, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that base_container exists when the fragment is placed in it.
        setContentView(R.layout.activity_fengshui_record_list);
        JieYiOrderFragment fragment = JieYiOrderFragment.newInstance(true);
        replaceFragment(R.id.base_container, fragment);
    }

    @Override
    protected void styleTitleText(TextView titleTextView) {
        super.styleTitleText(titleTextView);
        titleTextView.setText(R.string.fslp_my_calravio);
    }
}
