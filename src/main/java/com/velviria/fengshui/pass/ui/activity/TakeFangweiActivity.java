/*
 * Hosts a TakeFangweiFragment in the fslp_takefangwei container and passes the isHome and
 * openJiajv extras on as fragment arguments, each false when absent. Activity results are
 * forwarded to the fragment, so the fragment field must be set in onCreate before any result
 * arrives.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.fragment.TakeFangweiFragment;

public class TakeFangweiActivity extends FslpBaseTitleActivity {

    private TakeFangweiFragment fangweiFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the held fragment, whatever the request code.
        fangweiFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAds(false);
        setContentView(R.layout.fslp_takefangwei_activity);
        requestTopView(false);
        fangweiFragment = new TakeFangweiFragment();

        Bundle bundle = new Bundle();
        // Missing extras become false, so the fragment always finds both keys in its arguments.
        bundle.putBoolean("isHome", getIntent().getBooleanExtra("isHome", false));
        bundle.putBoolean("openJiajv", getIntent().getBooleanExtra("openJiajv", false));
        fangweiFragment.setArguments(bundle);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // replace puts this new instance into the container in place of whatever fragment it held.
        fragmentTransaction.replace(R.id.fslp_takefangwei, fangweiFragment);
        fragmentTransaction.commit();
    }
}
