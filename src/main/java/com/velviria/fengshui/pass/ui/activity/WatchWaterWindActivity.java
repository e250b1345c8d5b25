/*
 * Shows the Xuankong flying-star start screen: a sensor-driven compass, the current facing and
 * sitting labels, and a 3×3 grid of star numbers for a chosen year range. onCreate loads the
 * direction name arrays, binds views and listeners, builds the grid and spinner adapters, then
 * fills the grid. After that, each sensor callback rewrites the direction texts and the dress,
 * dressValue and currentDirection fields. The start button reads those same texts and fields,
 * together with startYear and endYear, and hands them to the result screen.
 */
package com.velviria.fengshui.pass.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calravio.talvavan.com.lib.weight.GridDividerDecoration;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.core.CommonData;
import com.velviria.fengshui.lib_base.view.CompassView;
import com.velviria.fengshui.pass.adapter.FeiXingAdapter;
import com.velviria.fengshui.pass.direction.DirectionUtils;
import com.velviria.fengshui.pass.module.ShareTask;
import com.velviria.fengshui.pass.module.bean.FeiXingBean;
import com.velviria.fengshui.pass.module.bean.FeixingResultBean;
import com.velviria.fengshui.pass.module.bean.GuideBean;
import com.velviria.fengshui.pass.module.bean.ShanXingAndXiangXingBean;
import com.velviria.fengshui.pass.order.pay.FengShuiOrderHelper;
import com.velviria.fengshui.pass.order.pay.PayPermissions;
import com.velviria.fengshui.pass.utils.AppUtils;
import com.velviria.fengshui.pass.utils.FengShuiUtils;
import com.velviria.fengshui.pass.utils.FslpUtils;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.utils.OrientationUtils;
import com.velviria.fengshui.pass.view.GuideView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.config.ConfigManager;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 玄空飞星看风水起盘首界面
 */

public class WatchWaterWindActivity extends AbsOrientationActivity implements
        View.OnClickListener, FeiXingAdapter.FeiXingAdapterListener {

    /**
     * Backing list for the grid adapter. loadFeiXingList clears and refills this same instance, so
     * the adapter always receives the same object.
     */
    private List<FeiXingBean> feiXingList = new ArrayList<>();

    private TextView directionText;
    private TextView positionText;
    private RecyclerView recyclerView;
    private Spinner showTypeSpinner;
    private FeiXingAdapter adapter;
    private Button qipanButton;
    private Button teachButton;
    private LinearLayout layoutButtons;//起盘 教程

    /**
     * Year range passed to FengShuiUtils.jiugongBayun and to the result screen. The spinner
     * listener overwrites both values from the label the user picks.
     */
    private int startYear = 2004;
    private int endYear = 2023;

    private GuideView guideView;//教程新手引导
    /**
     * Indexed by DirectionUtils direction value minus one in updateDirection. It must be loaded
     * before the first sensor update.
     */
    private String[] shijingFangwei1 = null;//度数对应方向 北坐南
    /**
     * Indexed by OrientationUtils geomancy id minus one in updateDirection.
     */
    private String[] shijingFangwei2;//方向对应方位 北
    private CompassView compassView;
    /**
     * Name part of the direction text, taken from before the ":" in updateDirection. It stays null
     * until the first sensor update.
     */
    private String dress;//向
    /**
     * Number part of the direction text, parsed in updateDirection. It stays 0 until the first
     * sensor update.
     */
    private float dressValue;//度数
    /**
     * When true, onSensorChange skips the compass and shows a fixed sitting and facing instead of
     * following the sensor.
     */
    private boolean isSitMode = false;

    private String currentDirection;
    private PayPermissions payHelper;
    private List<GuideBean> guideBeans;


	@Override
    protected ShareTask.ShareParams createShareParams(ShareTask.ShareParams mShareParams) {
        return null;
    }

	/**
	 * After a record is saved, the start and tutorial buttons reappear, sensor tracking resumes
	 * and the star grid is hidden.
	 */
	@Override
    protected void onRecordSaved(String recordId) {
        super.onRecordSaved(recordId);
        layoutButtons.setVisibility(View.VISIBLE);
        isSitMode = false;
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Must run after initView, because it uses recyclerView and showTypeSpinner. The three spans
     * of the layout give a 3×3 grid for the nine cells added by loadFeiXingList.
     */
    private void initAdapters() {
        adapter = new FeiXingAdapter();
        adapter.setClickHouseMaster(this);

        GridLayoutManager layout = new GridLayoutManager(this, 3);
        layout.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layout);
        recyclerView.addItemDecoration(new GridDividerDecoration(this, AppUtils.dip2px(getApplicationContext(),1), R.color.fslp_recycler_line));
        recyclerView.setAdapter(adapter);

        final String[] arrayText = this.getResources().getStringArray(R.array.show_type);
        ArrayAdapter<String> arrayDataShowType = new ArrayAdapter<String>(this, R.layout.view_spinner, android.R.id.text1, arrayText);
        arrayDataShowType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        showTypeSpinner.setAdapter(arrayDataShowType);
        // Index 7 needs the show_type array to hold at least eight entries.
        showTypeSpinner.setSelection(7);
        showTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Labels are parsed as start-end followed by a full-width "（". For example,
                // "2004-2023（…）" gives startYear 2004 and endYear 2023. A label missing "-" or "（"
                // would make indexOf return -1 and the substring call throw. Each selection
                // rebuilds the grid for the new range.
                String text = (String) showTypeSpinner.getItemAtPosition(i);
                startYear = Integer.parseInt(text.substring(0, text.indexOf("-")));
                endYear = Integer.parseInt(text.substring(text.indexOf("-") + 1, text.indexOf("（")));
                loadFeiXingList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: arrays first, then views, then listeners, then adapters, and initData
        // last, because it calls adapter.setList.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_water_wind);
        payHelper = new PayPermissions(getApplicationContext());

        loadShijingArrays();
        initView();
        bindClickListeners();
        initAdapters();
        initData();

        unlock();
    }


	@Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * guideBeans serves as a run-once flag. The guide is built on the first focus change, when the
     * top bar height can be read, and then never again. The guide steps run in insertion order:
     * the spinner first, then the compass.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (null != guideBeans){
            return;
        }
        guideBeans = new ArrayList<>();
        GuideBean guideBean3 = new GuideBean(R.drawable.xuankong_guide_two, this, showTypeSpinner, getSupportActionBar(), getTopBarView().getHeight());
        guideBeans.add(guideBean3);
        GuideBean guideBean2 = new GuideBean(R.drawable.xuankong_guide_one, this, compassView,
                getSupportActionBar(), getTopBarView().getHeight());
        guideBeans.add(guideBean2);
        guideView.setGuideBeans(guideBeans);
    }

    private void initView() {
        recyclerView = findViewById(R.id.fslp_choose_item_list);
        directionText = findViewById(R.id.fslp_water_wind_dreass);
        positionText = findViewById(R.id.fslp_water_wind_position);
        showTypeSpinner = findViewById(R.id.fslp_choose_show_type);
        qipanButton = findViewById(R.id.xuankong_qipan);
        teachButton = findViewById(R.id.xuankong_teach);
        layoutButtons = findViewById(R.id.xuankong_qipan_btn_group);
        compassView = findViewById(R.id.fslp_compass_img);
        guideView = findViewById(R.id.xuangkong_guide);
        // COLOR is read through the class rather than an instance, so this sets the overlay colour
        // for every GuideView.
        GuideView.Config.COLOR = Color.parseColor("#cc000000");

        String jsonString = ConfigManager.getInstance().getKey(this, "fslp_price", "");
        if (!jsonString.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String allPrice = jsonObject.getString("xuankong_all");
                String singlePrice = jsonObject.getString("xuankong_single");
            } catch (Exception e) {
                if (e.getLocalizedMessage() == null) {
                    return;
                }
                String errMsg = "reason：" + e.getLocalizedMessage();
            }
        }
    }

    private void initData() {
        // The compass is fixed in size here, and onSensorChange also turns off scaling and drag
        // while tracking.
        compassView.setCanScale(false);  // 不可缩放
        shijingFangwei1 = getResources().getStringArray(R.array.fslp_shijing_fangwei_1);
        shijingFangwei2 = getResources().getStringArray(R.array.fslp_shijing_fangwei_2);
        loadFeiXingList();
        compassView.setupSingleCompass(R.drawable.fslp_high_luopan_zero);
    }

    /**
     * Uses the fangwei array of the first direction string resource whose value equals "向南". If
     * none match, the method returns early, leaving the grid and currentDirection unchanged.
     */
    private void loadFeiXingList() {
        String[] fangwei = null;
        if ("向南".equals(getResources().getString(R.string.west))) {
            fangwei = getResources().getStringArray(R.array.fangwei_west);
        } else if ("向南".equals(getResources().getString(R.string.south))) {
            fangwei = getResources().getStringArray(R.array.fangwei_south);
        } else if ("向南".equals(getResources().getString(R.string.east))) {
            fangwei = getResources().getStringArray(R.array.fangwei_east);
        } else if ("向南".equals(getResources().getString(R.string.north))) {
            fangwei = getResources().getStringArray(R.array.fangwei_north);
        } else if ("向南".equals(getResources().getString(R.string.southwest))) {
            fangwei = getResources().getStringArray(R.array.fangwei_west_south);
        } else if ("向南".equals(getResources().getString(R.string.northwest))) {
            fangwei = getResources().getStringArray(R.array.fangwei_west_north);
        } else if ("向南".equals(getResources().getString(R.string.southeast))) {
            fangwei = getResources().getStringArray(R.array.fangwei_east_south);
        } else if ("向南".equals(getResources().getString(R.string.northeast))) {
            fangwei = getResources().getStringArray(R.array.fangwei_east_north);
        }

        if (fangwei == null) {
            return;
        }
        feiXingList.clear();

        // The star data always uses a fixed sitting 子 and facing 午 at 180 degrees; only the year
        // range changes.
        FeixingResultBean feixingResultBean = FengShuiUtils.jiugongBayun(startYear, endYear);

        //根据八运飞星、山星、向星元素
        ShanXingAndXiangXingBean shanXiangxing = FengShuiUtils.getXiangXing(feixingResultBean, 180, "子", "午");

        //向南东南 八卦飞星
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangwei[0], ""), new FeiXingBean.FeiXing(shanXiangxing.getXiangxingSouthEast() + "", shanXiangxing.getShanxingSouthEast() + "", feixingResultBean.getSouthEast() + "")));

        // The cells are added in reading order for a south-up grid: southeast, south and southwest
        // on top, then east, centre and west, then northeast, north and northwest. Each cell holds
        // its facing star, mountain star and period star, in that order. fangwei must have at
        // least nine entries.
        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangwei[1], ""), new FeiXingBean.FeiXing(shanXiangxing.getXiangxingSouth() + "", shanXiangxing.getShanxingSouth() + "", feixingResultBean.getSouth() + "")));

        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangwei[2], ""), new FeiXingBean.FeiXing(shanXiangxing.getXiangxingSouthWeast() + "", shanXiangxing.getShanxingSouthWeast() + "", feixingResultBean.getSouthWeast() + "")));

        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangwei[3], ""), new FeiXingBean.FeiXing(shanXiangxing.getXiangxingEast() + "", shanXiangxing.getShanxingEast() + "", feixingResultBean.getEast() + "")));

        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangwei[4], ""), new FeiXingBean.FeiXing(shanXiangxing.getXiangxingZhong() + "", shanXiangxing.getShanxingZhong() + "", feixingResultBean.getZhong() + "")));

        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangwei[5], ""), new FeiXingBean.FeiXing(shanXiangxing.getXiangxingWeast() + "", shanXiangxing.getShanxingWeast() + "", feixingResultBean.getWeast() + "")));

        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangwei[6], ""), new FeiXingBean.FeiXing(shanXiangxing.getXiangxingNorthEast() + "", shanXiangxing.getShanxingNorthEast() + "", feixingResultBean.getNorthEast() + "")));

        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangwei[7], ""), new FeiXingBean.FeiXing(shanXiangxing.getXiangxingNorth() + "", shanXiangxing.getShanxingNorth() + "", feixingResultBean.getNorth() + "")));

        feiXingList.add(new FeiXingBean(new FeiXingBean.BaZhai("", fangwei[8], ""), new FeiXingBean.FeiXing(shanXiangxing.getXiangxingNorthWeast() + "", shanXiangxing.getShanxingNorthWeast() + "", feixingResultBean.getNorthWeast() + "")));

        adapter.setList(feiXingList);

        // Marks the grid as built for the south-facing layout. updateDirection later replaces this
        // with the displayed sitting label.
        currentDirection = "向南";
    }

    /**
     * Runs before initView, so the arrays exist before any sensor callback can call
     * updateDirection.
     */
    private void loadShijingArrays() {
        shijingFangwei1 = getResources().getStringArray(R.array.fslp_shijing_fangwei_1);
        shijingFangwei2 = getResources().getStringArray(R.array.fslp_shijing_fangwei_2);

    }

    private void bindClickListeners() {
        qipanButton.setOnClickListener(this);
        teachButton.setOnClickListener(this);
        guideView.setOnClickListener(this);
    }

    /**
     * Clicks on guideView reach this method but match neither branch, so they do nothing here.
     */
    @Override
    public void onClick(View v) {
        if (v == qipanButton) {
            //起盘
            Intent intent = new Intent(this, XuangKongResultActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("zuoxiang", positionText.getText().toString());
            intent.putExtra("dress", dress);
            intent.putExtra("dressValue", dressValue);
            intent.putExtra("startYear", startYear);
            intent.putExtra("endYear", endYear);
            startActivity(intent);
            addTongji("xuankong", "起盘");
        } else if (v == teachButton) {
            guideView.showGuide();
            addTongji("xuankong", "教程");
        }
    }

    /**
     * The direction text is built as name + ":" + formatted degrees. When the direction value is
     * INVALID, the text is left as it was. dress and dressValue are then always parsed back from
     * whatever the text holds. Only NullPointerException is caught.
     */
    private void updateDirection(float direction) {
        try {
            int value = DirectionUtils.getFangXiang(direction).getValue();
            if (value != CommonData.FangXiang.INVALID.getValue()) {
                int shijingF1 = value - 1;
                directionText.setText(shijingFangwei1[shijingF1] + ":" + FslpUtils.formatNum(direction, 2, false));
            }
            dress = directionText.getText().toString().split(":")[0];
            dressValue = Float.valueOf(directionText.getText().toString().split(":")[1]);
            // An id of 0 means no sitting label. Otherwise the id is 1-based, so an id of 1
            // selects shijingFangwei2[0]. The converted label is shown and becomes
            // currentDirection when it differs.
            int orientation = OrientationUtils.getGeomancyIdByOrientation(direction);
            if (orientation != 0) {
                int shijingF2 = orientation - 1;
                String fangwei = shijingFangwei2[shijingF2];
                positionText.setText(FengShuiOrderHelper.changeFangWei(fangwei));
                if (FengShuiOrderHelper.changeFangWei(fangwei).equals(currentDirection)) {
                } else {
                    currentDirection = positionText.getText().toString();
                }
            }
        } catch (NullPointerException e) {
            String errMsg = "WatchWaterWindActivity,reason:" + e.getLocalizedMessage();
        }
    }

    /**
     * In tracking mode, the spinner is enabled and the compass gets the sensor degree plus a
     * screen position, if caculatePos returns one. In sit mode, fixed 子/午 texts replace the live
     * values and the year spinner is locked.
     */
    @Override
    protected void onSensorChange(float degree, float xDpi, float yDpi) {
        //isSitMode = false 表示非坐家
        if (!isSitMode) {
            showTypeSpinner.setEnabled(true);
            compassView.setIsNeedHandleMoveEvent(false);
            compassView.setCanScale(false);

            double[] posi = compassSensorManager.caculatePos(xDpi, yDpi);
            if (posi != null) {
                compassView.update(degree, posi);
            }
            updateDirection(degree);
        } else {
            positionText.setText("坐子向午");
            directionText.setText("向南：180.00");
            showTypeSpinner.setEnabled(false);
        }
    }

    @Override
    public void clickHouseMaster() {

    }

    @Override
    public void clickOther(int position, String starName, FeiXingBean feiXingBean) {

    }

    /**
     * Sensor position updates go straight to the compass and leave the direction texts untouched.
     */
    @Override
    protected void onSensorPosChange(float azimuth, @NotNull double[] positions) {
        compassView.update(azimuth, positions);
    }

    public void unlock() {

    }

    /**
     * Resizes the top bar's right button to wrap its text and opens the record list when tapped.
     */
    @Override
    protected void styleRightButton(Button btnRight) {
        super.styleRightButton(btnRight);
        ViewGroup.LayoutParams layoutParams = btnRight.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        btnRight.setLayoutParams(layoutParams);
        btnRight.setText(R.string.fslp_top_title_text2);
        btnRight.setBackgroundColor(Color.TRANSPARENT);
        btnRight.setTextColor(Color.WHITE);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.launchFengShuiRecordListNewActivity(WatchWaterWindActivity.this.getActivity());
                addTongji("xuankong", "风水记录");
            }
        });
        btnRight.setTextColor(getResources().getColor(R.color.fslp_base_text_1));
    }

    @Override
    protected void styleTitleText(TextView txtCenter) {
        super.styleTitleText(txtCenter);
        txtCenter.setText(getResources().getString(R.string.xuankong_fengshui_title));
    }
}
