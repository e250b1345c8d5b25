/*
 * Fortune service registered with ARouter at /fortunes/main. Its init does nothing, so it keeps no
 * state and needs no context.
 */
package oms.mmc.fortune;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

import org.jetbrains.annotations.Nullable;

/**
 * 运势服务
 */
@Route(path = "/fortunes/main", name = "运势服务")
public final class FortuneServiceProvider implements IProvider {

    @Override
    public void init(@Nullable Context context) {

    }
}
