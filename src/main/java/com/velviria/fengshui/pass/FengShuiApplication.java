package com.velviria.fengshui.pass;

import oms.mmc.fengshui.pass.FslpMiddleApplication;

/** The Application the manifest names. */
public class FengShuiApplication extends FslpMiddleApplication {
}
