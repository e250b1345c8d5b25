/*
 * Maps each group name to its group table class. ARouter reads this table at start-up and loads a
 * group table only when one of its paths is first used. Each key must equal the group name inside
 * that table's RouteMeta entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** ARouter's root table of this app's route groups, as its annotation processor generates it. */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("compass", ARouter$$Group$$compass.class);
        routes.put("compasss", ARouter$$Group$$compasss.class);
        routes.put("fortune", ARouter$$Group$$fortune.class);
        routes.put("fortunes", ARouter$$Group$$fortunes.class);
        routes.put("mobile", ARouter$$Group$$mobile.class);
        routes.put("mobiles", ARouter$$Group$$mobiles.class);
    }
}
