/*
 * Registers the one provider of group compasss. ARouter$$Providers$$app repeats the same class,
 * path and group, so a change here must be made there too.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** ARouter's route table of group "compasss", as its annotation processor generates it from the @Route classes. */
public class ARouter$$Group$$compasss implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/compasss/main", RouteMeta.build(RouteType.PROVIDER, oms.mmc.fslp.compass.CompassServiceImpl.class, "/compasss/main", "compasss", null, -1, -2147483648));
    }
}
