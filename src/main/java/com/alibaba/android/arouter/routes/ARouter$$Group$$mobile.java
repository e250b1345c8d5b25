/*
 * Maps /mobile/more_tool to its activity. ARouter loads this table the first time a path in group
 * mobile is resolved, using the class the root table lists for mobile.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** ARouter's route table of group "mobile", as its annotation processor generates it from the @Route classes. */
public class ARouter$$Group$$mobile implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/mobile/more_tool", RouteMeta.build(RouteType.ACTIVITY, com.velviria.fengshui.pass.ui.activity.MoreToolActivity.class, "/mobile/more_tool", "mobile", null, -1, -2147483648));
    }
}
