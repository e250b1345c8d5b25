package com.velviria.compass.ui;

/** "My fengshui" (the user's records and orders) under the old compass app's name: the app's own screen. */
public class MyFengShuiActivity extends com.velviria.fengshui.pass.ui.activity.MyFengshuiActivity {
}
