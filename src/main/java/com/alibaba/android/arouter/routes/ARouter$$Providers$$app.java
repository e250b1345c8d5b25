/*
 * Lets ARouter find a provider by service type as well as by path. Each key is a type name, and
 * its RouteMeta repeats the implementation class, path and group from the group tables.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

/** ARouter's provider table of this app (service interface to its @Route implementation), as its annotation processor generates it. */
public class ARouter$$Providers$$app implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The key is the type name a by-type lookup asks for, which need not share a name with the
        // implementing class. The path and group here must equal the compasss group's entry.
        providers.put("com.velviria.fengshui.pass.provider.UserTypeProvider", RouteMeta.build(RouteType.PROVIDER, oms.mmc.fslp.compass.CompassServiceImpl.class, "/compasss/main", "compasss", null, -1, -2147483648));
        providers.put("oms.mmc.fortune.FortuneServiceProvider", RouteMeta.build(RouteType.PROVIDER, oms.mmc.fortune.FortuneServiceProvider.class, "/fortunes/main", "fortunes", null, -1, -2147483648));
        providers.put("com.velviria.fengshui.pass.provider2.VipModuleProvider", RouteMeta.build(RouteType.PROVIDER, com.velviria.fengshui.pass.MobileServiceImpl.class, "/mobiles/main", "mobiles", null, -1, -2147483648));
    }
}
