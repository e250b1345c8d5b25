/*
 * Shows the details of one direction, named by the "fangwei" intent extra, and sends the user on
 * from there. Its description and usage text are looked up by that name's position in the fangwei
 * string array. Three buttons open MakeWangActivity with indexes 0 to 2. A query button shows a
 * cover and a query box; confirming the box copies a WeChat ID read from config and opens WeChat.
 * The back key and taps on the cover close that overlay.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.view.ResizableImageView;

import java.util.HashMap;

import oms.mmc.config.ConfigManager;

public class FangWeiDetailActivity extends FslpBaseActivity implements View.OnClickListener {

    /**
     * Maps each direction name to its position in R.array.fangwei, so the description and usage
     * arrays must list their entries in the same order.
     */
    private HashMap<String, Integer> fangweiIndexMap = new HashMap<>();

    private TextView wealthButton;
    private TextView peachBlossomButton;
    private TextView careerButton;
    private TextView titleView, subtitleView, descView, subDescView, wechatCodeView;
    private ResizableImageView bannerImage;
    private LinearLayout coverLayout;
    private LinearLayout queryBoxLayout;
    private ImageView startQueryView; // copy微信号,去微信的测方向
    private String wechatCode;
    private int index;
    private String fangwei;

    /**
     * If a name appears twice, the later position overwrites the earlier one.
     */
    private void loadFangweiIndex() {
        String[] arrays = getResources().getStringArray(R.array.fangwei);
        for (int i = 0; i < arrays.length; i++) {
            fangweiIndexMap.put(arrays[i], i);
        }
    }

    private void bindClickListeners() {
        wealthButton.setOnClickListener(this);
        peachBlossomButton.setOnClickListener(this);
        careerButton.setOnClickListener(this);
        findViewById(R.id.fslp_query).setOnClickListener(this);

        coverLayout.setOnClickListener(this);
        startQueryView.setOnClickListener(this);
    }

    /**
     * Must run after loadFangweiIndex and after fangwei is read from the intent. If fangwei is not
     * in the array, the map lookup gives null and unboxing it throws.
     */
    private void initView() {
        titleView = findViewById(R.id.fslp_fangwei_title);
        subtitleView = findViewById(R.id.fslp_fangwei_subtitle);
        descView = findViewById(R.id.fslp_fangwei_desc);
        subDescView = findViewById(R.id.fslp_fangwei_sub_desc);

        wealthButton = findViewById(R.id.fslp_wabter_wind_botton_btn_one);
        peachBlossomButton = findViewById(R.id.fslp_wabter_wind_botton_btn_two);
        careerButton = findViewById(R.id.fslp_wabter_wind_botton_btn_three);

        bannerImage = findViewById(R.id.fslp_water_wind_banner);
        coverLayout = findViewById(R.id.fslp_cover);
        queryBoxLayout = findViewById(R.id.fslp_query_box);
        startQueryView = findViewById(R.id.fslp_start_query);

        wechatCodeView = findViewById(R.id.fslp_wechat_code);

        String[] descArrays = getResources().getStringArray(R.array.fangwei_desc);
        String[] howToUseArrays = getResources().getStringArray(R.array.fangwei_how_to_use);

        titleView.setText("「" + fangwei + "」");
        subtitleView.setText("如何催旺" + fangwei + "方位");

        // For example, a name at position 2 of the fangwei array shows entry 2 of both the
        // description and the usage arrays.
        descView.setText(descArrays[fangweiIndexMap.get(fangwei)]);

        subDescView.setText(howToUseArrays[fangweiIndexMap.get(fangwei)]);
    }

    /**
     * While the query overlay is open, back only hides it; the activity closes on the next press.
     */
    @Override
    public void onBackPressed() {
        if (coverLayout.getVisibility() == View.VISIBLE) {
            coverLayout.setVisibility(View.GONE);
            queryBoxLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The three buttons pass 0, 1 and 2 as the index, plus their own label as the title, then
        // log a distinct stats event.
        if (view == wealthButton) {
            sendToMakeWang(wealthButton, 0);
            CommonUtils.addTongji(this, "fangwei_caiyun_click");
        } else if (view == peachBlossomButton) {
            sendToMakeWang(peachBlossomButton, 1);
            CommonUtils.addTongji(this, "fangwei_taohua_click");
        } else if (view == careerButton) {
            sendToMakeWang(careerButton, 2);
            CommonUtils.addTongji(this, "fangwei_xueye_click");

        } else if (view.getId() == R.id.fslp_query) {
            coverLayout.setVisibility(View.VISIBLE);
            queryBoxLayout.setVisibility(View.VISIBLE);
            CommonUtils.addTongji(this, "fangwei_start_query_click");

        } else if (view == startQueryView) {
            // When the configured code is empty, the fixed default is copied instead.
            String copyWechatCode = wechatCode.isEmpty() ? "wx_example01" : wechatCode;
            // Copies the code to the clipboard, opens WeChat, then closes the overlay.
            FslpUtils.copyToSystem(this, copyWechatCode);
            FslpUtils.getInstance().openWX(this);
            coverLayout.setVisibility(View.GONE);
            queryBoxLayout.setVisibility(View.GONE);

            CommonUtils.addTongji(this, "fangwei_copy_wechat_code");

        } else if (view == coverLayout) {
            coverLayout.setVisibility(View.GONE);
            queryBoxLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fang_wei_detail);
        // The default of 0 applies when no "index" extra is present.
        index = getIntent().getIntExtra("index", 0);
        fangwei = getIntent().getStringExtra("fangwei");
        // Order matters here: the index map and the fangwei extra must exist before initView, and
        // bindClickListeners needs the views that initView found.
        loadFangweiIndex();
        initView();
        bindClickListeners();

        FslpUtils.getInstance().initBannerTwo(bannerImage, this, "jiugongge_click",
            "fangwei_banner_click", R.drawable.fslp_banner_img);
        // The empty default lets the isEmpty checks decide; the label keeps its layout text when
        // no code is configured.
        wechatCode = ConfigManager.getInstance().getKey(this, "wechat_code", "");
        if (!wechatCode.isEmpty()) {
            wechatCodeView.setText(wechatCode);
        }
    }

    /**
     * SINGLE_TOP reuses MakeWangActivity if it is already at the top of the stack rather than
     * stacking another copy.
     */
    public void sendToMakeWang(TextView title, int index) {
        Intent intent = new Intent(this, MakeWangActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("title", title.getText().toString());
        intent.putExtra("index", index);
        startActivity(intent);
    }

    @Override
    protected void styleTitleText(TextView titleText) {
        super.styleTitleText(titleText);
        // Reads the extra straight from the intent, so it does not depend on onCreate having
        // stored fangwei yet.
        String value = getIntent().getStringExtra("fangwei");

        titleText.setText(value);
    }
}
