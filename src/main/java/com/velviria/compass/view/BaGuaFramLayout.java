package com.velviria.compass.view;

import android.content.Context;

import com.velviria.fengshui.pass.view.DishCircleLayout;

/** The bagua dish of the house analysis (the app's DishCircleLayout) with a BaGuaAdapter's cards around it. */
public class BaGuaFramLayout extends DishCircleLayout {

    public BaGuaFramLayout(Context context, BaGuaAdapter adapter) {
        super(context, adapter);
    }
}
