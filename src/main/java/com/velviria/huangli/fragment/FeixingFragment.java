/*
 * Shows this year's and this month's flying stars as a 3x3 grid built in code. It converts today
 * to a lunar date and gets two centre star numbers from AlmanacDataUtils.getFeixingYM: index 0 for
 * the year, index 1 for the month. For each palace it adds that palace's flight step to the centre
 * number, modulo 9, to pick the star.
 */
package com.velviria.huangli.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarConverter;
import com.velviria.huangli.base.fragment.BaseFragment;
import com.velviria.huangli.util.AlmanacDataUtils;

import java.util.Calendar;

/**
 * 飞星: this year's and this month's flying stars (AlmanacDataUtils.getFeixingYM) in the nine palaces, south on top.
 */
public class FeixingFragment extends BaseFragment {
    private static final String[] STARS = {"一白", "二黑", "三碧", "四绿", "五黄", "六白", "七赤", "八白", "九紫"};
    /** The palaces row by row, south on top. */
    private static final String[] PALACES = {"东南", "南", "西南", "东", "中", "西", "东北", "北", "西北"};
    /** Each palace's step in the flight from the centre: 中 西北 西 东北 南 北 西南 东 东南. */
    private static final int[] FLIGHT_STEP = {8, 4, 6, 7, 0, 2, 3, 5, 1};

    /** The star that flies into the palace at the given step from the centre star. */
    private static String star(int centre, int step) {
        // centre counts from 1. For example, centre 5 with step 8 for 东南 gives (5-1+8)%9 = 3,
        // which is 四绿. Step 0 returns the centre star itself. A centre below 1 would give a
        // negative index, since % in Java keeps the sign.
        return STARS[(centre - 1 + step) % 9];
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Lunar lunar = LunarConverter.solarToLundar(Calendar.getInstance());
        int[] centres = AlmanacDataUtils.getFeixingYM(getContext(), lunar);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding here and on the cells is in raw pixels, not dp.
        root.setPadding(24, 24, 24, 24);
        TextView title = new TextView(getContext());
        title.setText("年飞星 " + star(centres[0], 0) + "入中　月飞星 " + star(centres[1], 0) + "入中");
        root.addView(title);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < 3; column++) {
                // row*3+column follows the order of PALACES, so row 0 is the southern row and the
                // centre cell is index 4.
                int palace = row * 3 + column;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 24, 0, 24);
                cell.setText(PALACES[palace] + "\n年 " + star(centres[0], FLIGHT_STEP[palace])
                        + "\n月 " + star(centres[1], FLIGHT_STEP[palace]));
                // Width 0 with weight 1 makes the three cells in each row equally wide.
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(line);
        }
        return root;
    }
}
