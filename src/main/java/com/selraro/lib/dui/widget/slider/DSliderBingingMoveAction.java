/*
 * Scrolls the circular view pager found under scrollRef to a given page with smooth animation.
 * executeDom skips the work once the context is destroyed, and otherwise posts this action for the
 * render pass, where executeRender performs the scroll.
 */
package com.selraro.lib.dui.widget.slider;

import com.taobao.weex.dom.DOMAction;
import com.taobao.weex.dom.DOMActionContext;
import com.taobao.weex.dom.RenderAction;
import com.taobao.weex.dom.RenderActionContext;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.view.WXCircleViewPager;

public class DSliderBingingMoveAction implements DOMAction, RenderAction {

  private final String scrollRef;
  private final int position;

  public DSliderBingingMoveAction(String scrollRef, int position) {
    this.scrollRef = scrollRef;
    this.position = position;
  }

  @Override public void executeDom(DOMActionContext context) {
    if (context.isDestory()) {
      return;
    }
    context.postRenderTask(this);
  }

  @Override public void executeRender(RenderActionContext context) {
    WXComponent component = context.getComponent(scrollRef);
    final WXCircleViewPager realView = (WXCircleViewPager) component.getRealView();
    // A smooth scroll fires onPageScrolled as it animates, so an image bound by
    // DSliderBingingAction follows the movement.
    realView.setCurrentItem(position, true);
  }
}
