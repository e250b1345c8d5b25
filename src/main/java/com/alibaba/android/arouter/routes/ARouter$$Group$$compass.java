/*
 * ARouter calls loadInto the first time a path of group compass is used, and each entry maps a
 * path to the activity it opens. The group named inside each RouteMeta must equal the first path
 * segment. It must also equal the key under which ARouter$$Root$$app lists this class, or the
 * group is never found.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** ARouter's route table of group "compass", as its annotation processor generates it from the @Route classes. */
public class ARouter$$Group$$compass implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Keys repeat the paths given to RouteMeta.build, and the order of the puts has no effect
        // on lookup.
        atlas.put("/compass/my_compasses", RouteMeta.build(RouteType.ACTIVITY, oms.mmc.fslp.compass.ui.activity.ChooseCompassActivity.class, "/compass/my_compasses", "compass", null, -1, -2147483648));
        atlas.put("/compass/list", RouteMeta.build(RouteType.ACTIVITY, oms.mmc.fslp.compass.ui.activity.FslpToolListActivity.class, "/compass/list", "compass", null, -1, -2147483648));
        atlas.put("/compass/buy_compass", RouteMeta.build(RouteType.ACTIVITY, oms.mmc.fslp.compass.ui.activity.BuyCompassActivity.class, "/compass/buy_compass", "compass", null, -1, -2147483648));
        atlas.put("/compass/make_correct", RouteMeta.build(RouteType.ACTIVITY, oms.mmc.fslp.compass.ui.activity.MakeCompassCorrectActivity.class, "/compass/make_correct", "compass", null, -1, -2147483648));
        atlas.put("/compass/help", RouteMeta.build(RouteType.ACTIVITY, oms.mmc.fslp.compass.ui.activity.CompassHelpActivity.class, "/compass/help", "compass", null, -1, -2147483648));
    }
}
