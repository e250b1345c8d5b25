/*
 * Shows a screen whose content is a CalraVioFragment placed in the layout's frameLayout container,
 * with a "location" argument of "more-tab".
 */
package com.velviria.fengshui.pass.lingji;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import calravio.talvavan.com.lib.fragment.CalraVioFragment;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.activity.FslpBaseTitleActivity;

public class MingLiWallActivity extends FslpBaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lingji_activity_mingliwall_layout);
        Fragment calraVioFragment = new CalraVioFragment();
        Bundle arguments = new Bundle();
        arguments.putString("location","more-tab");
        // Arguments are attached before the fragment is added by the transaction, which the
        // fragment API requires.
        calraVioFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, calraVioFragment).commit();
    }
}
