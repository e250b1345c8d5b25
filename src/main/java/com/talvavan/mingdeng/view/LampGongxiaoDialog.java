/*
 * Dialog listing a lamp's profile, description, effect and target. setQiFuLamp must be called
 * first, and show fills the views from the current lamp each time.
 */
package com.talvavan.mingdeng.view;

import android.content.Context;
import android.widget.TextView;

import com.talvavan.mingdeng.R;
import com.talvavan.mingdeng.model.LampModel;

public class LampGongxiaoDialog extends DeclarationDialog {
    private LampModel lamp;

    public LampGongxiaoDialog(Context context) {
        super(context);
        setContentView(R.layout.qfmd_layout_gongxiao);
    }

    public LampModel getQiFuLamp() {
        return lamp;
    }

    public void setGongxiaoView() {
        TextView profile = (TextView) findViewById(R.id.tv_qifu_lamp_name);
        TextView desc = (TextView) findViewById(R.id.tv_qifu_lamp_desc);
        TextView effect = (TextView) findViewById(R.id.tv_qifu_lamp_effect);
        TextView target = (TextView) findViewById(R.id.tv_qifu_lamp_detail);

        profile.setText(lamp.getProfile());
        // Each line is a localized label from resources followed by the lamp's matching field.
        desc.setText(getContext().getString(R.string.qfmd_key_miaoshu) + lamp.getDesc());
        effect.setText(getContext().getString(R.string.qfmd_key_gongxiao) + lamp.getEffect());
        target.setText(getContext().getString(R.string.qfmd_key_shiyong) + lamp.getTarget());
    }

    public void setQiFuLamp(LampModel lamp) {
        this.lamp = lamp;
    }

    @Override
    public void show() {
        // With no lamp set, nothing is shown, so setGongxiaoView never reads a null lamp.
        if (lamp != null) {
            setGongxiaoView();
            super.show();
        }
    }

}
