/*
 * Picks the default person from the launching intent, then places the main fragment in a container
 * built in code.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.velviria.fengshui.lib_base.utils.PreferencesUtils;

import elrevan.main.ElrevanMainFragment;
import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.ElreVanBaseActionBarActivity;

/**
 * The Zi Wei module as a screen of its own (started by IntentLauncher.launchZiweidoushu, the old app's
 * WelcomeActivity and daily reminder): hosts the personal-fortune page ElrevanMainFragment.
 */
public class ElrevanMainActivity extends ElreVanBaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The person handed on by the old app's welcome (main_yuncheng_person_ids) or its daily reminder becomes the
        // default person, which PersonHolder shows.
        String personId = getIntent().getStringExtra("yuncheng_notify_person_id_new");
        // When both extras are present, the reminder's id wins over the welcome screen's.
        if (personId == null) {
            personId = getIntent().getStringExtra("main_yuncheng_person_ids");
        }
        if (personId != null) {
            // Stored before the fragment is added, so the page it builds sees the new default.
            PreferencesUtils.setDefaultPersonId(this, personId);
        }
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction finds its container by this id.
        container.setId(R.id.elrevan_plug_main_container);
        setContentView(container);
        setBarTitle(R.string.elrevan_plug_app_name);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would put a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.elrevan_plug_main_container, ElrevanMainFragment.newInstance(false))
                    .commit();
        }
    }
}
