/*
 * Shows a nine-cell yearly grid for 2014 to 2017, built from string arrays and fixed flag and
 * color tables. The arrow buttons pass getAdjacentYear's result to setYear, which updates the
 * title, the arrow states and currentYear. invalidateViews then makes LiuNianAdapter redraw from
 * that year and those arrow states. For each cell the adapter maps the position through gridOrder,
 * turns the cell code and year into a table index with getRealDirectionIndex, and picks icon and
 * colors. Other buttons start live action for the shown year or open the payment order list and
 * the bazi screen, and a screenshot is saved once.
 */
package com.velviria.compass.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.compass.R;
import com.velviria.compass.utils.DialogUtils;
import com.velviria.compass.utils.NavigationUtils;
import com.velviria.compass.utils.PhotoStorageUtils;
import com.velviria.compass.utils.ViewUtils;
import oms.mmc.fortune.view.NestGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import oms.mmc.util.AppUtils;
import oms.mmc.util.ImageUtils;

public class LiuNianActivity extends FslpBaseTitleActivity {

    /**
     * Direction labels, one per data index 0..8, like the info arrays.
     */
    List<String> directions = null;
    private TextView titleView;
    private ImageView prevButton;
    private ImageView nextButton;
    NestGridView gridView;

    /**
     * Maps grid position to data index; position 4 shows data index 8, which getView treats as the
     * year cell.
     */
    int[] gridOrder = {8, 1, 2, 7, 0, 3, 6, 5, 4};
    /**
     * Per-cell codes such as A,1 or B,2, or an empty string; getRealDirectionIndex and the color
     * choice in getView both branch on them.
     */
    List<String> info = null;
    List<String> info2 = null;
    List<String> info3 = null;
    List<String> info4 = null;
    /**
     * Tables indexed by getRealDirectionIndex's 0..8 result. For even data indices flagsA and
     * flagsC pick green or blue; for odd ones flagsB and flagsD pick the perfect or bad icon.
     */
    List<Boolean> flagsA = null;
    List<Boolean> flagsB = null;
    List<Integer> deltas = null;
    private List<Boolean> flagsC = null;
    List<Boolean> flagsD = null;

    /**
     * Label background colors indexed by data index: colorsA for A codes, colorsB for B codes,
     * colorsC for empty codes.
     */
    private int[] colorsA = {-1525677, -4168539, -5880275, -2565928, -12085172, -12500671,
        -8035, -520, -15094628};
    private int[] colorsB = {-12085172, -520, -2565928, -1525677, -15094628, -8035,
        -4168539, -5880275, -12500671};
    private int[] colorsC = {-15094628, -5880275, -1525677, -12085172, -333648, -4168539,
        -15094628, -2565928, -8035};

    /**
     * Label text colors for A, B and empty codes; colorTextD is used for the year cell's text and
     * for its age and year labels.
     */
    int colorTextA = -4619738, colorTextB = -3753042, colorTextC = -3296895;
    private int colorTextD = -329228;

    /**
     * Shown year, always within 2014 to 2017, since only setYear assigns it and setYear ignores
     * other values.
     */
    int currentYear = 2017;

    @Override
    protected void onContentViewReady(View rootView) {
        MobclickAgent.onEvent(getActivity(), "流年风水页", "实景分析");
        NavigationUtils.startLiveActionForYear(this, 12, 0.0F, null, currentYear);
    }

    @Override
    protected void setupTopRightButton(Button thiz) {
        super.setupTopRightButton(thiz);
        thiz.setText(R.string.fslp_jianzhu_liveaction);
        thiz.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        thiz.setTextColor(-4620254);
        // In the gm version the live action button is hidden.
        if (getString(R.string.version).equals("gm")) {
            thiz.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupTopTitle(TextView thiz) {
        super.setupTopTitle(thiz);
        thiz.setText(R.string.fslp_title_liunian);
    }

    @Override
    protected void onBackButtonClick(View thiz) {
        finish();
    }

    /**
     * Returns the neighbouring year: forward steps back in time (2017 to 2016), otherwise ahead
     * (2015 to 2016). Unlisted cases, including forward from 2014 and backward from 2017, return
     * 2017. At each end setYear disables the matching arrow, and getView checks that arrow before
     * calling, so neither path reaches the 2014 case.
     */
    private int getAdjacentYear(boolean forward) {
        if (forward) {
            if (currentYear == 2017) {
                return 2016;
            } else if (currentYear == 2016) {
                return 2015;
            } else if (currentYear == 2015) {
                return 2014;
            }
        } else {
            if (currentYear == 2016) {
                return 2017;
            } else if (currentYear == 2015) {
                return 2016;
            } else if (currentYear == 2014) {
                return 2015;
            }
        }
        return 2017;
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(getActivity(), "流年风水页", "流年风水页返回");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liunian_oldcompass);

        gridView = (NestGridView) findViewById(R.id.gridview);
        directions = Arrays.asList(getResources().getStringArray(R.array.fslp_liunian_items_direction_oldcompass));
        info = Arrays.asList(getResources().getStringArray(R.array.fslp_liunian_items_info));
        info2 = Arrays.asList(getResources().getStringArray(R.array.fslp_liunian_items_info2));
        info3 = Arrays.asList(getResources().getStringArray(R.array.fslp_liunian_items_info3));
        info4 = Arrays.asList(getResources().getStringArray(R.array.fslp_liunian_items_info4));
        // Nine entries each, one per value getRealDirectionIndex can return.
        flagsA = Arrays.asList(false, true, false, true, true, false, true, true, false);
        flagsB = Arrays.asList(true, true, true, false, false, true, true, false, false);
        flagsC = Arrays.asList(false, true, true, false, false, true, false, false, true);
        deltas = Arrays.asList(0, -1, -1, 1, 0, 1, 0, -1, 1);
        flagsD = Arrays.asList(false, true, true, false, true, true, false, false, true);

        gridView.setAdapter(new LiuNianAdapter());

        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
            }
        });

        initViews();
        loadOrderTexts();
        DialogUtils.showLiunianTip(this);
        if (getString(R.string.version).equals("gm")) {
            getTopBarView().getRightButton().setVisibility(View.GONE);
        }
        // The rukou button opens the bazi screen.
        rukouButton = (TextView) findViewById(R.id.fslp_bazi_rukou_btn);
        rukouButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openBazi(LiuNianActivity.this);
            }
        });
    }

    String startText;
    String successText;
    String failText;

    private TextView rukouButton;

    private void loadOrderTexts() {
        startText = getResources().getString(R.string.fslp_order_start_text);
        successText = getResources().getString(R.string.fslp_order_success_text);
        failText = getResources().getString(R.string.fslp_order_fail_text);
    }

    /**
     * Binds the title and arrow views before setYear writes to them. The left arrow moves to the
     * earlier year and the right arrow to the later one. Each move is followed by invalidateViews
     * so every cell is redrawn for the new currentYear.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.fslp_liunian_title);
        prevButton = (ImageView) findViewById(R.id.fslp_btn_left);
        nextButton = (ImageView) findViewById(R.id.fslp_btn_right);
        TextView baziorder = (TextView) findViewById(R.id.fslp_bazi_order_btn);
        setYear(currentYear);

        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fslp_btn_left) {
                    MobclickAgent.onEvent(getActivity(), "流年风水页", "左右滑动");
                    setYear(getAdjacentYear(true));
                    gridView.invalidateViews();
                } else if (v.getId() == R.id.fslp_btn_right) {
                    MobclickAgent.onEvent(getActivity(), "流年风水页", "左右滑动");
                    setYear(getAdjacentYear(false));
                    gridView.invalidateViews();
                } else if (v.getId() == R.id.fslp_bazi_order_btn) {
                    MobclickAgent.onEvent(getActivity(), "流年风水页", "查看流年风水订单点击");
                    NavigationUtils.goPaymentOrderListActivity(LiuNianActivity.this);
                }
            }
        };
        prevButton.setOnClickListener(listener);
        nextButton.setOnClickListener(listener);
        baziorder.setOnClickListener(listener);
    }

    /**
     * Sets the title, arrow images and enabled states for the year and stores it. At 2014 the left
     * arrow is disabled and at 2017 the right one. Any other value changes nothing.
     */
    private void setYear(int year) {
        switch (year) {
            case 2014:
                titleView.setText(R.string.fslp_ln_2004_title);
                prevButton.setImageResource(R.drawable.fslp_btn_left_unused);
                nextButton.setImageResource(R.drawable.fslp_btn_right);
                prevButton.setEnabled(false);
                nextButton.setEnabled(true);
                currentYear = 2014;
                break;
            case 2015:
                titleView.setText(R.string.fslp_ln_2005_title);
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                prevButton.setImageResource(R.drawable.fslp_btn_left);
                nextButton.setImageResource(R.drawable.fslp_btn_right);
                currentYear = 2015;
                break;
            case 2016:
                titleView.setText(R.string.fslp_ln_2006_title);
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);
                prevButton.setImageResource(R.drawable.fslp_btn_left);
                nextButton.setImageResource(R.drawable.fslp_btn_right);
                currentYear = 2016;
                break;
            case 2017:
                titleView.setText(R.string.fslp_ln_2007_title);
                prevButton.setEnabled(true);
                nextButton.setEnabled(false);
                prevButton.setImageResource(R.drawable.fslp_btn_left);
                nextButton.setImageResource(R.drawable.fslp_btn_right_unused);
                currentYear = 2017;
                break;
            default:
                break;
        }
    }

    /**
     * 每个item的内容
     */
    public class LiuNianAdapter extends BaseAdapter {

        /**
         * Set as a side effect of getRealDirectionIndex and read by getView right after that call.
         */
        private int vagueColor = 0; // 淡一点的颜色，数字比较大，表示淡的程度比较大

        /**
         * Turns a cell code and currentYear into an index 0..8. A codes subtract 1 or 2 from
         * currentYear - 2004, B codes add 1 or 2, and the value is taken modulo 9. For 2017 and
         * A,1 that is 13 - 1 = 12, giving 3; for 2017 and B,2 it is 15, giving 6. Any other code
         * leaves current at 0 and returns 0 without touching vagueColor.
         */
        int getRealDirectionIndex(String info) {
            int result = 0;
            int current = 0;
            if (info.equals("A,1")) {
                vagueColor = 1;
                current = currentYear - 2004 - 1;
            }
            if (info.equals("A,2")) {
                vagueColor = 2;
                current = currentYear - 2004 - 2;
            }
            if (info.equals("B,1")) {
                vagueColor = 1;
                current = currentYear - 2004 + 1;
            }
            if (info.equals("B,2")) {
                vagueColor = 2;
                current = currentYear - 2004 + 2;
            }
            result = current % 9;
            // Java's % keeps the sign of the left operand, so a negative offset is shifted back
            // into 0..8 here.
            if (result < 0) {
                result += 9;
            }
            return result;
        }

        @Override
        public int getCount() {
            // Nine cells, matching gridOrder and the nine-entry tables.
            return 9;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView iconImage = null;
            TextView iconText, textDirection;
            if (null == view) {
                view = LayoutInflater.from(LiuNianActivity.this).inflate(R.layout.fslp_liunian_item, null);
            }

            iconText = (TextView) view.findViewById(R.id.fslp_liunian_item_text);
            iconImage = (ImageView) view.findViewById(R.id.fslp_liunian_item_image);
            textDirection = (TextView) view.findViewById(R.id.fslp_liunian_item_text_direction);

            TextView age = (TextView) view.findViewById(R.id.fslp_liunian_item_age);
            TextView year = (TextView) view.findViewById(R.id.fslp_liunian_item_year);
            age.setVisibility(View.GONE);
            year.setVisibility(View.GONE);

            iconImage.setTag(info.get(gridOrder[i]));
            ViewGroup.LayoutParams param = iconImage.getLayoutParams();
            // For the year cell, the age label shows the earlier year minus 2004 while the left
            // arrow is enabled. The year label shows the later year while the right arrow is
            // enabled. For 2016 these are 11 and 2017, each followed by its mark string.
            if (gridOrder[i] == 8) {
                iconImage.setImageResource(R.drawable.fslp_liunian_look_yellow);
                if (prevButton.isEnabled()) {
                    age.setVisibility(View.VISIBLE);
                    age.setTextColor(colorTextD);
                    age.setText((getAdjacentYear(true) - 2004) + getResources().getString(R.string.fslp_ln_age_mark));
                    age.setBackgroundResource(R.drawable.fslp_liunian_age_bg_yellow);
                }
                if (nextButton.isEnabled()) {
                    year.setVisibility(View.VISIBLE);
                    year.setTextColor(colorTextD);
                    year.setText(getAdjacentYear(false) + getResources().getString(R.string.fslp_ln_year_mark));
                    year.setBackgroundResource(R.drawable.fslp_liunian_year_bg_yellow);
                }
            } else if (gridOrder[i] % 2 == 0) {
                int deltaIndex = getRealDirectionIndex(info.get(gridOrder[i]));
                if (flagsA.get(deltaIndex)) {
                    iconImage.setImageResource(R.drawable.fslp_liunian_green);
                    if (vagueColor == 1) {
                        iconImage.setImageResource(R.drawable.fslp_liunian_green_1);
                    }
                    if (vagueColor == 2) {
                        iconImage.setImageResource(R.drawable.fslp_liunian_green_2);
                    }
                    vagueColor = 0;
                } else if (flagsC.get(deltaIndex)) {
                    iconImage.setImageResource(R.drawable.fslp_liunian_blue);
                    if (vagueColor == 1) {
                        iconImage.setImageResource(R.drawable.fslp_liunian_blue_1);
                    }
                    if (vagueColor == 2) {
                        iconImage.setImageResource(R.drawable.fslp_liunian_blue_2);
                    }
                    vagueColor = 0;
                }
            } else if (gridOrder[i] % 2 == 1) {
                int deltaIndex = getRealDirectionIndex(info.get(gridOrder[i]));
                if (flagsB.get(deltaIndex)) {
                    iconImage.setImageResource(R.drawable.fslp_liunian_yao_perfect);
                    ((LinearLayout.LayoutParams) param).width = AppUtils.dipToPx(LiuNianActivity.this, 90.0F);
                    ((LinearLayout.LayoutParams) param).height = AppUtils.dipToPx(LiuNianActivity.this, 90.0F);
                    iconImage.setLayoutParams(param);
                } else if (flagsD.get(deltaIndex)) {
                    iconImage.setImageResource(R.drawable.fslp_liunian_yao_bad);
                    ((LinearLayout.LayoutParams) param).width = AppUtils.dipToPx(LiuNianActivity.this, 90.0F);
                    ((LinearLayout.LayoutParams) param).height = AppUtils.dipToPx(LiuNianActivity.this, 90.0F);
                    iconImage.setLayoutParams(param);
                } else {
                    iconImage.setImageResource(R.drawable.fslp_liunian_yao_good);
                    ((LinearLayout.LayoutParams) param).width = AppUtils.dipToPx(LiuNianActivity.this, 90.0F);
                    ((LinearLayout.LayoutParams) param).height = AppUtils.dipToPx(LiuNianActivity.this, 90.0F);
                    iconImage.setLayoutParams(param);
                }
            }

            // The text and direction come straight from the data index before the code-based
            // colors below.
            iconText.setText(info2.get(gridOrder[i]));
            textDirection.setText(directions.get(gridOrder[i]));

            int textColor = 200, backgroundColor = 200;
            // Colors follow the code: A codes use colorsA with colorTextA, B codes use colorsB
            // with colorTextB, and an empty code uses colorsC with colorTextC.
            if (info.get(gridOrder[i]).equals("A,1")) {
                backgroundColor = colorsA[gridOrder[i]];
                textColor = colorTextA;
            }
            if (info.get(gridOrder[i]).equals("A,2")) {
                backgroundColor = colorsA[gridOrder[i]];
                textColor = colorTextA;
            }
            if (info.get(gridOrder[i]).equals("B,1")) {
                backgroundColor = colorsB[gridOrder[i]];
                textColor = colorTextB;
            }
            if (info.get(gridOrder[i]).equals("B,2")) {
                backgroundColor = colorsB[gridOrder[i]];
                textColor = colorTextB;
            }
            if (info.get(gridOrder[i]).isEmpty()) {
                backgroundColor = colorsC[gridOrder[i]];
                textColor = colorTextC;
                // The year cell replaces its text with currentYear at 17sp and hides the direction
                // label; other empty-code cells show it again because views are recycled.
                if (gridOrder[i] == 8) {
                    iconText.setText(currentYear + "");
                    iconText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    iconText.setTextColor(colorTextD);
                    textDirection.setVisibility(View.GONE);
                } else {
                    textDirection.setVisibility(View.VISIBLE);
                }
            }
            textDirection.setTextColor(textColor);
            textDirection.setBackgroundColor(backgroundColor);
            return view;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Called on every focus change; saveScreenshot captures only while no file exists yet.
        super.onWindowFocusChanged(hasFocus);
        saveScreenshot();
    }

    /**
     * Same one-time capture as the direction screen, saved as a quality 60 JPEG under this class's
     * simple name.
     */
    private void saveScreenshot() {
        // 保存当前界面截图
        File file = new File(PhotoStorageUtils.getDirectory(this) + File.separator
                + LiuNianActivity.class.getSimpleName() + ".shot");
        if (!file.exists()) {
            final Bitmap bitmap = ViewUtils.takeScreenshot(this);
            if (bitmap != null) {
                ImageUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 60);
            }
        }
    }

}
