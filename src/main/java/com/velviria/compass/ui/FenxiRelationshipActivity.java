/*
 * Shows a relationship analysis between two people. onCreate reads two sex values, two relation
 * values and a subject value from the Intent, with each defaulting to 0. It passes them to
 * RelationshipAnalyzer and shows the result, above a clickable coloured text line. Back returns to
 * the home screen after the base class handles it.
 */
package com.velviria.compass.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.compass.utils.NavigationUtils;
import com.velviria.compass.utils.ViewUtils;

import oms.mmc.fortunetelling.ziwei.relation.RelationshipAnalyzer;

public class FenxiRelationshipActivity extends FslpBaseTitleActivity {

    @Override
    protected void onBackButtonClick(View v) {
        super.onBackButtonClick(v);
        // Runs after the base back handling, sending the user home.
        NavigationUtils.goHome(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fenxi_relationship);
        Intent intent = getIntent();
        int sex = intent.getIntExtra("extra_data", 0);
        int sex2 = intent.getIntExtra("extra_data_1", 0);
        int relation = intent.getIntExtra("extra_data_2", 0);
        int relation2 = intent.getIntExtra("extra_data_3", 0);
        int aobject = intent.getIntExtra("extra_data_4", 0);

        initRelationshipText();
        // The analyzer takes the subject value first, then both sexes, then both relations, which
        // differs from the order the extras are read.
        String text = RelationshipAnalyzer.analyze(aobject, sex, sex2, relation, relation2);
        setViewText(R.id.fslp_fenxi_relationship, text);
    }

    private void initRelationshipText() {
        TextView vtext = (TextView) ViewUtils.findView(this, R.id.fslp_fenxi_relap_text);
        vtext.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString str = new SpannableString(getString(R.string.fslp_fenxi_ln_relationship));
        RelationshipClickSpan span = new RelationshipClickSpan(this);
        // The click span and the colour span both cover the whole string. LinkMovementMethod, set
        // above, makes the click span respond to taps.
        str.setSpan(span, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fslp_base_text_3)), 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        vtext.setText(str);
    }

}
