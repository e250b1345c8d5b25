/*
 * Holds both an activity route and a provider route; one group table can mix types because each
 * RouteMeta carries its own RouteType. The provider entry's path and group must match its entry in
 * ARouter$$Providers$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** ARouter's route table of group "mobiles", as its annotation processor generates it from the @Route classes. */
public class ARouter$$Group$$mobiles implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/mobiles/vip", RouteMeta.build(RouteType.ACTIVITY, com.velviria.fengshui.pass.ui.activity.MemberIntroduceActivity.class, "/mobiles/vip", "mobiles", null, -1, -2147483648));
        atlas.put("/mobiles/main", RouteMeta.build(RouteType.PROVIDER, com.velviria.fengshui.pass.MobileServiceImpl.class, "/mobiles/main", "mobiles", null, -1, -2147483648));
    }
}
