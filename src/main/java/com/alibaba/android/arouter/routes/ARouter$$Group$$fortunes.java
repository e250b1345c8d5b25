/*
 * Registers the fortunes provider under /fortunes/main. The provider table lists the same class
 * with the same path and group, so both must change together.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** ARouter's route table of group "fortunes", as its annotation processor generates it from the @Route classes. */
public class ARouter$$Group$$fortunes implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/fortunes/main", RouteMeta.build(RouteType.PROVIDER, oms.mmc.fortune.FortuneServiceProvider.class, "/fortunes/main", "fortunes", null, -1, -2147483648));
    }
}
