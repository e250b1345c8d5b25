/*
 * A guide window for compass calibration with one checkbox. The box starts from the boolean
 * "no_more" in the "luopan" preferences, and every toggle writes the new state back under the same
 * key.
 */
package com.velviria.huangli.customview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.velviria.huangli.R;
import com.velviria.huangli.activity.GuideWindow;
import com.velviria.huangli.util.PreferenceHelper;

/**
 * 罗盘校正
 */
public class LuopanCorrectWindow extends GuideWindow {
    public LuopanCorrectWindow(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(Context ctx, View parent, LayoutInflater inflater) {
        return inflater.inflate(R.layout.alc_luopan_correct_layout, null);
    }

    @Override
    protected void onGuideReady(final Context ctx, View contentView) {
        CheckBox chk = (CheckBox) contentView.findViewById(R.id.alc_luopan_correct_chk);
        final SharedPreferences sp = PreferenceHelper.getSp(ctx, "luopan");
        // False when nothing has been stored yet, so the box starts unchecked.
        chk.setChecked(sp.getBoolean("no_more", false));
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously on every toggle, so the value is saved before the
                // callback returns.
                sp.edit().putBoolean("no_more", isChecked).commit();
            }
        });
    }
}
