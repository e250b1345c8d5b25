/*
 * A five-tab bottom bar, inflated from a layout, that shows the selected tab by swapping every
 * tab's icon and text colour. A click highlights the tapped tab, logs an event key through
 * CommonUtils.addTongji and reports its index, 0 to 4, to the registered listener. Hosts can also
 * set the highlight with updateIconStatus or checkSelect, and the flag passed there decides
 * whether the event is logged. The selected index is not stored, so the view shows only the most
 * recently applied selection.
 */
package com.velviria.fengshui.pass.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;

/**
 * Tabs are indexed 0 to 4 from tabOne to tabFive, and that index is used both by checkSelect and
 * by the listener callback.
 */
public class BottomTabBraView extends LinearLayout implements View.OnClickListener {
    private LinearLayout tabOneLayout;
    private LinearLayout tabTwoLayout;
    private LinearLayout tabThreeLayout;
    private LinearLayout tabFourLayout;
    private LinearLayout tabFiveLayout;
    private ImageView tabIconOne;
    private ImageView tabIconTwo;
    private ImageView tabIconThree;
    private ImageView tabIconFour;
    private ImageView tabIconFive;
    private TextView tabTextOne;
    private TextView tabTextTwo;
    private TextView tabTextThree;
    private TextView tabTextFour;
    private TextView tabTextFive;
    /**
     * Hex "#RRGGBB" strings are parsed with Color.parseColor on every selection rather than once.
     */
    private String selectedColor = "#AB753F";
    private String unselectedColor = "#D1C8BF";

    /**
     * Inflating with attachToRoot true makes the layout's views children of this bar, so
     * findViewById can find each tab, icon and label. All five tab layouts share this view as
     * their click listener.
     */
    public BottomTabBraView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_tabbar, this, true);
        tabOneLayout = this.findViewById(R.id.tabOne);
        tabTwoLayout = this.findViewById(R.id.tabTwo);
        tabThreeLayout = this.findViewById(R.id.tabThree);
        tabFourLayout = this.findViewById(R.id.tabFour);
        tabFiveLayout = this.findViewById(R.id.tabFive);

        tabIconOne = this.findViewById(R.id.tabIconOne);
        tabIconTwo = this.findViewById(R.id.tabIconTwo);
        tabIconThree = this.findViewById(R.id.tabIconThree);
        tabIconFour = this.findViewById(R.id.tabIconFour);
        tabIconFive = this.findViewById(R.id.tabIconFive);

        tabTextOne = this.findViewById(R.id.tabTextOne);
        tabTextTwo = this.findViewById(R.id.tabTextTwo);
        tabTextThree = this.findViewById(R.id.tabTextThree);
        tabTextFour = this.findViewById(R.id.tabTextFour);
        tabTextFive = this.findViewById(R.id.tabTextFive);

        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        tabThreeLayout.setOnClickListener(this);
        tabFourLayout.setOnClickListener(this);
        tabFiveLayout.setOnClickListener(this);

        // Logs the same key that oneTabSelect logs, once per construction, whatever tab is shown.
        CommonUtils.addTongji(getContext(), "kanfengshui_tab");

    }

    /**
     * Only forwards to checkSelect.
     */
    public void updateIconStatus(boolean isBottomBack, int position) {
        checkSelect(isBottomBack, position);

    }

    /**
     * An index outside 0 to 4 matches no branch and leaves the bar unchanged.
     */
    public void checkSelect(boolean isBottomBack, int index) {
        if (index == 0) {
            oneTabSelect(isBottomBack);

        } else if (index == 1) {
            twoTabSelect(isBottomBack);
        } else if (index == 2) {
            threeTabSelect(isBottomBack);
        } else if (index == 3) {
            fourTabSelect(isBottomBack);
        } else if (index == 4) {
            fiveTabSelect(isBottomBack);
        }
    }

    /**
     * Each select method resets all five icons and colours, so no earlier highlight survives; here
     * only icon one gets its green_ selected image.
     */
    public void oneTabSelect(boolean isBottomBack) {
        tabIconOne.setImageResource(R.mipmap.green_fslp_home_bottom_tools);
        tabIconTwo.setImageResource(R.mipmap.fslp_mingdeng_nopress);
        tabIconThree.setImageResource(R.mipmap.fslp_home_bottom_zhishi);
        tabIconFour.setImageResource(R.mipmap.fslp_home_bottom_no_zxcs);
        tabIconFive.setImageResource(R.mipmap.fslp_home_bottom_no_cbg);
        tabTextOne.setTextColor(Color.parseColor(selectedColor));
        tabTextTwo.setTextColor(Color.parseColor(unselectedColor));
        tabTextThree.setTextColor(Color.parseColor(unselectedColor));
        tabTextFour.setTextColor(Color.parseColor(unselectedColor));
        tabTextFive.setTextColor(Color.parseColor(unselectedColor));

        // A false flag marks a selection made in code, which is not logged.
        if (isBottomBack) {
            CommonUtils.addTongji(getContext(), "kanfengshui_tab");
        }
    }

    /**
     * Tab two uses the press/nopress image pair and logs its own key when the flag is set.
     */
    public void twoTabSelect(boolean isBottomBack) {
        tabIconOne.setImageResource(R.mipmap.fslp_home_bottom_tools);
        tabIconTwo.setImageResource(R.mipmap.fslp_mingdeng_press);
        tabIconThree.setImageResource(R.mipmap.fslp_home_bottom_zhishi);
        tabIconFour.setImageResource(R.mipmap.fslp_home_bottom_no_zxcs);
        tabIconFive.setImageResource(R.mipmap.fslp_home_bottom_no_cbg);
        tabTextOne.setTextColor(Color.parseColor(unselectedColor));
        tabTextTwo.setTextColor(Color.parseColor(selectedColor));
        tabTextThree.setTextColor(Color.parseColor(unselectedColor));
        tabTextFour.setTextColor(Color.parseColor(unselectedColor));
        tabTextFive.setTextColor(Color.parseColor(unselectedColor));
        if (isBottomBack) {

            CommonUtils.addTongji(getContext(), "qifumingdeng_tab");
        }

    }

    /**
     * Tab three's selected image is the green_ variant of its unselected image.
     */
    public void threeTabSelect(boolean isBottomBack) {
        tabIconOne.setImageResource(R.mipmap.fslp_home_bottom_tools);
        tabIconTwo.setImageResource(R.mipmap.fslp_mingdeng_nopress);
        tabIconThree.setImageResource(R.mipmap.green_fslp_home_bottom_zhishi);
        tabIconFour.setImageResource(R.mipmap.fslp_home_bottom_no_zxcs);
        tabIconFive.setImageResource(R.mipmap.fslp_home_bottom_no_cbg);
        tabTextOne.setTextColor(Color.parseColor(unselectedColor));
        tabTextTwo.setTextColor(Color.parseColor(unselectedColor));
        tabTextThree.setTextColor(Color.parseColor(selectedColor));
        tabTextFour.setTextColor(Color.parseColor(unselectedColor));
        tabTextFive.setTextColor(Color.parseColor(unselectedColor));
        if (isBottomBack) {
            CommonUtils.addTongji(getContext(), "gerenyunshi_tab");
        }
    }

    /**
     * Tab four switches from its no_ image to the image without that prefix.
     */
    public void fourTabSelect(boolean isBottomBack) {
        tabIconOne.setImageResource(R.mipmap.fslp_home_bottom_tools);
        tabIconTwo.setImageResource(R.mipmap.fslp_mingdeng_nopress);
        tabIconThree.setImageResource(R.mipmap.fslp_home_bottom_zhishi);
        tabIconFour.setImageResource(R.mipmap.fslp_home_bottom_zxcs);
        tabIconFive.setImageResource(R.mipmap.fslp_home_bottom_no_cbg);
        tabTextOne.setTextColor(Color.parseColor(unselectedColor));
        tabTextTwo.setTextColor(Color.parseColor(unselectedColor));
        tabTextThree.setTextColor(Color.parseColor(unselectedColor));
        tabTextFour.setTextColor(Color.parseColor(selectedColor));
        tabTextFive.setTextColor(Color.parseColor(unselectedColor));
        if (isBottomBack) {
            CommonUtils.addTongji(getContext(), "zhuanyesuanming_tab");
        }
    }

    /**
     * Tab five likewise drops the no_ prefix on its selected image.
     */
    public void fiveTabSelect(boolean isBottomBack) {
        tabIconOne.setImageResource(R.mipmap.fslp_home_bottom_tools);
        tabIconTwo.setImageResource(R.mipmap.fslp_mingdeng_nopress);
        tabIconThree.setImageResource(R.mipmap.fslp_home_bottom_zhishi);
        tabIconFour.setImageResource(R.mipmap.fslp_home_bottom_no_zxcs);
        tabIconFive.setImageResource(R.mipmap.fslp_home_bottom_cbg);
        tabTextOne.setTextColor(Color.parseColor(unselectedColor));
        tabTextTwo.setTextColor(Color.parseColor(unselectedColor));
        tabTextThree.setTextColor(Color.parseColor(unselectedColor));
        tabTextFour.setTextColor(Color.parseColor(unselectedColor));
        tabTextFive.setTextColor(Color.parseColor(selectedColor));

        if (isBottomBack) {
            CommonUtils.addTongji(getContext(), "cangbaoge_tab");
        }
    }

    /**
     * Each tab is matched by reference, highlighted with logging on, and then reported to the
     * listener; setBottomBarCallBack must be called before the first click because the listener is
     * invoked without a null check.
     */
    @Override
    public void onClick(View view) {
        if (view == tabOneLayout) {
            oneTabSelect(true);
            bottomBarCallBack.clickBottomBarCallBack(0);

        } else if (view == tabTwoLayout) {
            twoTabSelect(true);
            bottomBarCallBack.clickBottomBarCallBack(1);

        } else if (view == tabThreeLayout) {
            threeTabSelect(true);
            bottomBarCallBack.clickBottomBarCallBack(2);
        } else if (view == tabFourLayout) {
            fourTabSelect(true);
            bottomBarCallBack.clickBottomBarCallBack(3);
        } else if (view == tabFiveLayout) {
            fiveTabSelect(true);
            bottomBarCallBack.clickBottomBarCallBack(4);
        }

    }


    /**
     * Set only through setBottomBarCallBack; a later call replaces the earlier listener.
     */
    private OnBottomTabClickListener bottomBarCallBack;

    public void setBottomBarCallBack(OnBottomTabClickListener onBottomTabClickListener) {
        bottomBarCallBack = onBottomTabClickListener;
    }

    /**
     * Receives the tapped tab's index, 0 to 4, after the highlight has already changed.
     */
    public interface OnBottomTabClickListener {
        void clickBottomBarCallBack(int position);
    }
}
