/*
 * Maps the three fortune paths to their activities when ARouter first resolves a path in group
 * fortune. Each RouteMeta repeats the path and the group name, which must match this group's key
 * in ARouter$$Root$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** ARouter's route table of group "fortune", as its annotation processor generates it from the @Route classes. */
public class ARouter$$Group$$fortune implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // A path not put here fails to resolve even though its group loads.
        atlas.put("/fortune/mll_fortune", RouteMeta.build(RouteType.ACTIVITY, oms.mmc.fortune.ui.activity.MaiLingLingYunChengActivity.class, "/fortune/mll_fortune", "fortune", null, -1, -2147483648));
        atlas.put("/fortune/fengshui_liunian_fenxi", RouteMeta.build(RouteType.ACTIVITY, oms.mmc.fortune.ui.activity.LiuNianAnalysisActivity.class, "/fortune/fengshui_liunian_fenxi", "fortune", null, -1, -2147483648));
        atlas.put("/fortune/fengshui_liunian", RouteMeta.build(RouteType.ACTIVITY, oms.mmc.fortune.ui.activity.LiuNianActivity.class, "/fortune/fengshui_liunian", "fortune", null, -1, -2147483648));
    }
}
