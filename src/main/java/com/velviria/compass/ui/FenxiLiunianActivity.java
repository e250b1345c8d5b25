/*
 * Shows the yearly feng shui analysis for one direction and lets the user share it. onCreate reads
 * the direction and year from the Intent and maps the direction to a resource id through a
 * year-dependent table. It then loads LiunianData and, if that data exists, fills the bar title
 * and a text with links. buildShareParams picks a title by year, uses the analysis text as the
 * share content, and decodes a screenshot saved under LiuNianActivity's file name.
 */
package com.velviria.compass.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.compass.CommonData;
import com.velviria.compass.R;
import com.velviria.compass.module.ShareTask;
import com.velviria.fengshui.pass.module.bean.LiunianData;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.compass.utils.PhotoStorageUtils;
import com.velviria.compass.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import oms.mmc.helper.AlmanacHelper;

public class FenxiLiunianActivity extends FslpBaseShareActivity implements View.OnClickListener {

    /**
     * Overwritten in onCreate, where the Intent default is 2017.
     */
    private int year = 2016;
    private LiunianData liunianData = null;

    private CommonData.FangXiang fangXiang;

    // 2014 uses a different direction table than the later years
    private int getDirectionResId(CommonData.FangXiang fangXiang) {
        // Every year other than 2014 takes the first id in each case. For 2014 each direction
        // moves one id later, wrapping from 9 back to 1: EAST gives fw_1 normally but fw_2 for
        // 2014, and SOUTH_WEST gives fw_9 normally but fw_1 for 2014.
        boolean after2014 = year != 2014;
        Resources res = getResources();
        switch (fangXiang) {
            case SOUTH:
                return after2014 ?
                        res.getInteger(R.integer.fslp_id_fw_7) :
                        res.getInteger(R.integer.fslp_id_fw_8);
            case NORTH:
                return after2014 ?
                        res.getInteger(R.integer.fslp_id_fw_8) :
                        res.getInteger(R.integer.fslp_id_fw_9);
            case WEST:
                return after2014 ?
                        res.getInteger(R.integer.fslp_id_fw_5) :
                        res.getInteger(R.integer.fslp_id_fw_6);
            case EAST:
                return after2014 ?
                        res.getInteger(R.integer.fslp_id_fw_1) :
                        res.getInteger(R.integer.fslp_id_fw_2);
            case NORTH_WEST:
                return after2014 ?
                        res.getInteger(R.integer.fslp_id_fw_4) :
                        res.getInteger(R.integer.fslp_id_fw_5);
            case NORTH_EAST:
                return after2014 ?
                        res.getInteger(R.integer.fslp_id_fw_6) :
                        res.getInteger(R.integer.fslp_id_fw_7);
            case SOUTH_WEST:
                return after2014 ?
                        res.getInteger(R.integer.fslp_id_fw_9) :
                        res.getInteger(R.integer.fslp_id_fw_1);
            case SOUTH_EAST:
                return after2014 ?
                        res.getInteger(R.integer.fslp_id_fw_2) :
                        res.getInteger(R.integer.fslp_id_fw_3);
            case INVALID:
                return after2014 ?
                        res.getInteger(R.integer.fslp_id_fw_3) :
                        res.getInteger(R.integer.fslp_id_fw_4);
            default:
        }

        // Only reached for a direction not listed above, which returns id 0.
        return 0;
    }

    AlmanacHelper almanac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTopView(true);
        requestAds(false);
        almanac = AlmanacHelper.getInstance(this);
        setContentView(R.layout.activity_fenxi_liunian_oldcompass);
        Intent intent = getIntent();
        fangXiang = (CommonData.FangXiang) intent.getSerializableExtra("extra_data");
        // The year comes from the "is2005" extra and defaults to 2017 when absent.
        year = intent.getIntExtra("is2005", 2017);
        int id = getDirectionResId(fangXiang);

        liunianData = FslpUtils.getLiunianData(this, id, year);

        // With no data for this id and year, the title and content stay empty.
        if (liunianData != null) {
            showBarTitle(liunianData);
            showContent(liunianData);
        }
    }

    private void showBarTitle(LiunianData data) {
        String title = getString(R.string.fslp_fenxi_ln_fenxi) + "--" + data.fangwei;
        TextView vtitle = (TextView) ViewUtils.findView(this, R.id.fslp_fenxi_ln_bar_text);
        vtitle.setText(title);
    }

    private void showContent(LiunianData data) {
        TextView vcontent = (TextView) ViewUtils.findView(this, R.id.fslp_fenxi_ln_content_text);
        // LinkMovementMethod is set first so the links built by the almanac helper respond to
        // taps.
        vcontent.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence str = almanac.buildLinkText(data.fenxi);
        vcontent.setText(str);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.fslp_top_back) {
            finish();
        } else if (id == R.id.fslp_top_share) {
            shareContent(new ShareTask.ShareParams());
        }
    }

    @Override
    protected void onBackButtonClick(View v) {
        finish();
    }

    @Override
    protected void setupTopTitle(TextView titleView) {
        super.setupTopTitle(titleView);
        titleView.setText(R.string.fslp_title_fenxi_liunian);
    }

    @Override
    protected void setupTopRightButton(Button shareView) {
        super.setupTopRightButton(shareView);
        shareView.setText(R.string.fslp_share);
        shareView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    protected void onContentViewReady(View contentView) {
        // The top bar's share button: builds and shares, then logs "分享". Without yearly data
        // there is nothing to share.
        if (liunianData != null) {
            ShareTask.ShareParams params = new ShareTask.ShareParams();
            shareContent(params);
            trackPage("分享");
        }
        super.onContentViewReady(contentView);
    }

    private void trackPage(String type) {
        MobclickAgent.onEvent(this, "流年风水页", type);
    }

    @Override
    protected ShareTask.ShareParams buildShareParams(ShareTask.ShareParams params) {
        params.bitmap = BitmapFactory.decodeFile(new File(PhotoStorageUtils.getDirectory(this) + File.separator + LiuNianActivity.class.getSimpleName() + ".shot").getAbsolutePath());
        // Years 2015 to 2017 get their own title. Any other year, not only 2014, gets the 2014
        // title.
        if (year == 2017) {
            params.title = getString(R.string.fslp_share_title_ln_2017);
        } else if (year == 2016) {
            params.title = getString(R.string.fslp_share_title_ln_2016);
        } else if (year == 2015) {
            params.title = getString(R.string.fslp_share_title_ln_2015);
        } else {
            params.title = getString(R.string.fslp_share_title_ln_2014);
        }
        // The share content is the raw analysis text, not the linked version shown on screen.
        params.content = liunianData.fenxi;
        params.backgroundRes = R.drawable.fslp_share_bg_main;
        params.backgroundRepeatRes = R.drawable.fslp_share_bg_repeat;
        params.from = ShareTask.ShareParams.From.LIUNIAN;
        return params;
    }

}
