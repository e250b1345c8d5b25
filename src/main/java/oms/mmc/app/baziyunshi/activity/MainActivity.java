/*
 * Entry screen of the module, which puts BaziMainFragment into its container once.
 */
package oms.mmc.app.baziyunshi.activity;

import android.os.Bundle;

import oms.mmc.app.baziyunshi.R;
import oms.mmc.app.baziyunshi.fragment.BaziMainFragment;
import oms.mmc.app.fragment.BaseFragmentActivity;

/**
 * The bazi module's entry: its home grid, BaziMainFragment, with a back button.
 */
public class MainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eightcharacters_main_activity_layout);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            replaceFragmentNo(R.id.bazi_main_container, BaziMainFragment.newInstance(false));
        }
    }
}
