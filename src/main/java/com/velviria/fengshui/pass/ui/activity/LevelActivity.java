/*
 * Hosts a single LevelFragment in the base container layout and adjusts the title bar. The title
 * is recoloured and given a fixed label, and the top bar styling hook is left empty.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.ui.fragment.LevelFragment;

import oms.mmc.widget.MMCTopBarView;

public class LevelActivity extends FslpBaseTitleActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_container);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LevelFragment levelFragment = new LevelFragment();
        // The fragment is added rather than replaced, and the transaction is committed straight
        // away inside onCreate.
        transaction.add(R.id.base_container,levelFragment).commit();
    }

    @Override
    protected void styleTitleText(TextView title) {
        super.styleTitleText(title);
        title.setTextColor(getActivity().getResources().getColor(R.color.fslp_new_base_top_right_cor));
        title.setText("水平仪");
    }

    /**
     * Empty override that does not call the superclass version, so no top bar styling is applied
     * here.
     */
    @Override
    protected void styleTopBar(MMCTopBarView topBar) {

    }
}
