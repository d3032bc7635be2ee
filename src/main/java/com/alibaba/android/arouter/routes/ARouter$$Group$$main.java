/*
 * Fills a caller-supplied route table with the ARouter "main" group's seven activity destinations,
 * each stored as a RouteMeta under its path. Lookups by path then yield the activity class to
 * start.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ui.main.activity.MainActivity;
import com.ui.main.activity.RequestActivity;
import com.ui.main.activity.SecondSplashActivity;
import com.ui.main.webview.CommonHorizontalWebViewActivity;
import com.ui.main.webview.CommonWebViewActivity;
import com.ui.main.webview.CustomerServiceActivity;
import com.ui.main.webview.FeedbackActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  /**
   * Writes straight into the given map with put, so an entry already stored under one of these
   * paths is replaced and other entries are left alone.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps the path's original case while the stored path is lowercased. null means no
    // declared parameter types, -1 is the priority and Integer.MIN_VALUE is the extra value.
    atlas.put("/main/CommonHorizontalWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CommonHorizontalWebViewActivity.class, "/main/commonhorizontalwebviewactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/CommonWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class, "/main/commonwebviewactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/CustomerServiceActivity", RouteMeta.build(RouteType.ACTIVITY, CustomerServiceActivity.class, "/main/customerserviceactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/main/feedbackactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/RequestActivity", RouteMeta.build(RouteType.ACTIVITY, RequestActivity.class, "/main/requestactivity", "main", null, -1, Integer.MIN_VALUE));
    // Every entry shares the group name "main", which matches the first segment of each path.
    atlas.put("/main/SecondSplashActivity", RouteMeta.build(RouteType.ACTIVITY, SecondSplashActivity.class, "/main/secondsplashactivity", "main", null, -1, Integer.MIN_VALUE));
  }
}
