/*
 * Sets app-wide TopBarView defaults by writing its static fields: back icon, background, title
 * color and title size.
 */
package com.velviria.fengshui.lib_base.utils;

import com.velviria.fengshui.lib_base.R;

import kotlin.jvm.JvmStatic;

import oms.mmc.fast.base.resources.ResourcesKt;
import oms.mmc.fastlist.view.TopBarView;

import org.jetbrains.annotations.NotNull;

/**
 * 配置标题栏属性
 */
public final class TopBarConfig {
    private TopBarConfig() {
        super();
    }

    @NotNull
    public static final TopBarConfig INSTANCE = new TopBarConfig();

    // 配置全局标题栏属性，需要时调用此方法
    @JvmStatic
    public static final void configGlobalTopBarView() {
        TopBarView.gBackResId = R.drawable.fslp_top_back2;
        // The background is stored as a color resource ID, while the title color on the next line
        // is a color value resolved through ResourcesKt.getColor.
        TopBarView.gTopBarBg = R.color.fslp_base_top_bg_cor;
        TopBarView.gTopBarTitleColor = ResourcesKt.getColor(R.color.fslp_base_top_right_cor);
        TopBarView.gTopBarTitleSize = ResourcesKt.getSp(18.0F);
    }

}
