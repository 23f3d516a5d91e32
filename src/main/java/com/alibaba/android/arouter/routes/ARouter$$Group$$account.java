/*
 * Adds the route for the "account" group to a caller-supplied map, keyed by path, so a lookup of
 * "/account/login" resolves to LoginActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sylevo.intelligentteach.login.activity.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  /**
   * Load routes to input
   * @param atlas input
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key repeats the path given to build, and the group string matches this class's
    // group; null leaves no parameter types registered.
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/login", "account", null, -1, Integer.MIN_VALUE));
  }
}
