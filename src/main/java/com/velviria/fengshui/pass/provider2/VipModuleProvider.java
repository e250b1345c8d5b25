/*
 * An ARouter service interface, extending IProvider, for starting a VIP purchase from a jump URL,
 * opening a module for a material entry and reporting isPaidCaiWei.
 */
package com.velviria.fengshui.pass.provider2;

import android.app.Activity;

import calravio.talvavan.com.lib.model.CalraVioEntity;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VipModuleProvider extends IProvider {
    void launchVIPBuy(@NotNull String jumpUrl);

    void openModule(@Nullable Activity activity, @NotNull CalraVioEntity.MaterialBean bean);
    boolean isPaidCaiWei();
}
