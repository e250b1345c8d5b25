/*
 * Shows the avtivity_myfengshui layout under a fixed title; initView, loadData and onClick hold no
 * statements, so the layout alone decides what appears.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velviria.fengshui.R;

public class MyFengshuiActivity extends FslpBaseTitleActivity
        implements View.OnClickListener {

    private void initView() {
    }

    private void loadData() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_myfengshui);
        initView();
        loadData();
    }

    @Override
    protected void styleTitleText(TextView tv) {
        super.styleTitleText(tv);
        tv.setText("专业算命");
    }


    @Override
    public void onClick(View v) {

    }

}
