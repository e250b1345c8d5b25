package com.velviria.fengshui.pass;

import com.velviria.compass.FslpApplication;

/** The Application the manifest names: the app's Application, which the old compass screens also cast to. */
public class FengShuiApplication extends FslpApplication {
}
