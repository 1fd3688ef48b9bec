/*
 * Shows a Weex page for a capacity list, or a fallback view when no script can be found for it.
 * setDefaultView stores the capacity type and the fallback view, then resolves the script path.
 * render, notifyRefresh and onRenderException all use the fallback view, so setDefaultView must be
 * called first. render switches between the page and the fallback. A render failure brings the
 * fallback back and clears the urls, so isOpen returns false afterwards.
 */
package com.selraro.merchant.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.weex.SpiderWeexManager;
import com.weldaro.phone.android.mobilesdk.common_weex.container.AbsWeexLayout;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNav;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;

import java.util.HashMap;
import java.util.Map;

public class CallPeopleListWeexView extends AbsWeexLayout {

  private int type;
  /**
   * Index 0 holds the resolved script and index 1 the raw path with its query. The field is null
   * when nothing resolved or after a render exception.
   */
  private String[] urls;
  private View defaultView;

  public CallPeopleListWeexView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void initJsPath() {
    Map<String, Object> map = new HashMap<>(1);
    map.put("capacityType", type);
    // The type goes into the query, so each capacity type gets its own path.
    String rawPath = WeexNav.buildUrl(map, "capacity/capacityMainView.js");
    String jsPath = SpiderWeexManager.getInstance().getJsByPath(rawPath);
    if (StringUtil.isEmpty(jsPath)) {
      urls = null;
    } else {
      urls = new String[]{jsPath, rawPath};
    }
  }

  public void setDefaultView(int type, View view) {
    this.type = type;
    this.defaultView = view;
    initJsPath();
  }

  public void render() {
    if (urls == null) {
      defaultView.setVisibility(View.VISIBLE);
      setVisibility(View.GONE);
      return;
    }

    defaultView.setVisibility(View.GONE);
    setVisibility(View.VISIBLE);
    render(urls[0], urls[1]);
  }

  public boolean isOpen() {
    return urls != null;
  }

  /**
   * A view that has not rendered yet does a full render. Otherwise a refresh notice is sent on a
   * key built from the type; for example, type 2 gives "refreshCapacityList2".
   */
  public void notifyRefresh() {
    if (!isRendered()) {
      render();
    } else {
      NotifyDataManager.getInstance().notifyData(String.format("refreshCapacityList%s", type), "",
          true);
    }
  }

  @Override
  public void onRenderException(String refPageName, String refPageUrl) {
    defaultView.setVisibility(View.VISIBLE);
    setVisibility(View.GONE);
    urls = null;
  }
}
