/*
 * Shows the title and description for one topic chosen through the intent extras "title" and
 * "index", plus a banner set up by a shared utility. The title extra appears twice: with a prefix
 * in the page heading, and unchanged in the title bar.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;

public class MakeWangActivity extends FslpBaseActivity {

    private TextView titleView;
    private TextView descView;
    private ResizableImageView bannerView;


    private void initView(){
        titleView = findViewById(R.id.fslp_make_wang_title);
        descView = findViewById(R.id.fslp_make_wang_desc);
        bannerView = findViewById(R.id.fslp_water_wind_banner);

        String [] strArray = getResources().getStringArray(R.array.fengsui_makewang_titledesc);
        // If the title extra is missing, string concatenation turns the null into the text "null".
        titleView.setText("如何风水"+ getIntent().getStringExtra("title"));
        // index picks an entry of the string array and defaults to 0. An index past the end of the
        // array throws ArrayIndexOutOfBoundsException.
        descView.setText(strArray[getIntent().getIntExtra("index",0)]);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_wang);
        initView();
        // Runs after initView, so bannerView has already been found when the utility receives it.
        FslpUtils.getInstance().initBannerTwo(bannerView,this,"make_wang","makewang_banner_click",R.drawable.fslp_banner_img);

    }

    @Override
    protected void styleTitleText(TextView title) {
        super.styleTitleText(title);
        // Sets the title only when an intent exists. A missing title extra passes null to setText.
        if(getIntent() != null){
            title.setText(getIntent().getStringExtra("title"));
        }
    }
}
