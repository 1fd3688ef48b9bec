/*
 * Exposes a Weex module that lets script code style the host screen's navigation bar and receive
 * its click events. navBarInitStyle and navBarSetStyle both go through setStyle. setStyle reads
 * the WeexNavBar from an instance context that must also be an Activity, then applies each
 * recognised key on the UI thread. Only the init path binds click listeners, and they report back
 * through the JSCallback. bindingScroll stores a component ref in scrollRef, which the title
 * listeners read at click time, so clicks scroll that component only after bindingScroll has run.
 * Scroll and indicator work is handed to the render manager as RenderAction objects through
 * postAction.
 */
package com.selraro.lib.dui.widget.module;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.selraro.lib.dui.widget.navbar.DNavBarAction;
import com.selraro.lib.dui.widget.navbar.DNavBarScrollAction;
import com.weldaro.duinavbar.IWeexNavBar;
import com.weldaro.duinavbar.WeexNavBar;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.dom.RenderAction;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.List;

public class DNavBarModule extends WXModule {


  /**
   * Passing initStyle true is what makes setStyle rebind listeners. With a null callback, the
   * left, right-text, right-image and orderly-layout listeners are cleared instead.
   */
  @JSMethod(uiThread = true)
  public void navBarInitStyle(HashMap<String, Object> hashMap, JSCallback callback) {
    MethodBeat.i(50891);
    setStyle(hashMap, callback, true);
    MethodBeat.o(50891);
  }


  /**
   * Applies styles only. Listeners bound by an earlier navBarInitStyle stay as they were, because
   * initStyle is false.
   */
  @JSMethod(uiThread = true)
  public void navBarSetStyle(HashMap<String, Object> hashMap) {
    MethodBeat.i(50892);
    setStyle(hashMap, null, false);
    MethodBeat.o(50892);
  }

  /**
   * Applies each key present in map; absent keys leave the bar unchanged, except hemastate.
   * Nothing happens unless getContext() returns an object that is both IWeexNavBar and Activity, and in
   * that case the callback is never invoked.
   */
  private void setStyle(final HashMap<String, Object> map, final JSCallback callback,
                        final boolean initStyle) {
    MethodBeat.i(50893);
    try {
      // A null or empty map returns before the context is read, so even the init path then resets
      // no listeners.
      if (map == null || map.size() <= 0) {
        MethodBeat.o(50893);
        return;
      }

      if (mWXSDKInstance.getContext() instanceof IWeexNavBar) {

        // Android's runOnUiThread runs the block at once when already on the UI thread, which the
        // uiThread = true annotations ask for, and otherwise posts it.
        if (mWXSDKInstance.getContext() instanceof Activity) {
          ((Activity) mWXSDKInstance.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
              MethodBeat.i(50888);
              map.containsKey("navBarStyle");

              // The bar is fetched inside the Runnable, so it comes from the context as it is when
              // the block actually runs.
              final WeexNavBar bar = ((IWeexNavBar) mWXSDKInstance.getContext()).getNavBar();

              if (map.containsKey("visibility")) {
                // The host's setNavBarVisibility is called alongside the view's own setVisibility,
                // so both receive the same value.
                if (TextUtils.equals((String) map.get("visibility"), VISIBLE)) {
                  bar.setVisibility(View.VISIBLE);
                  ((IWeexNavBar) mWXSDKInstance.getContext()).setNavBarVisibility(View.VISIBLE);
                } else {
                  bar.setVisibility(View.GONE);
                  ((IWeexNavBar) mWXSDKInstance.getContext()).setNavBarVisibility(View.GONE);
                }
              }

              // Each style key is applied only when present, so a later call can change one
              // attribute and leave the rest. Colour strings are passed to WeexNavBar as they
              // arrive.
              if (map.containsKey("navBarBackgroundColor")) {
                bar.setBgColor((String) map.get("navBarBackgroundColor"));

              }

              if (map.containsKey("title")) {
                bar.setTitle((String) map.get("title"));
              }

              if (map.containsKey("titleColor")) {
                bar.setTitleColor((String) map.get("titleColor"));
              }

              if (map.containsKey("titleFontSize")) {
                // The value is cast straight to Integer and applied in SP units, so 18 becomes
                // 18sp. A number delivered as another boxed type, such as Double, fails the cast.
                bar.setTitleSize(TypedValue.COMPLEX_UNIT_SP, (Integer) map.get("titleFontSize"));
              }

              if (map.containsKey("leftIcon")) {
                bar.setLeftImage((String) map.get("leftIcon"));
              }

              if (map.containsKey("leftIconVisibility")) {
                if (TextUtils.equals((String) map.get("leftIconVisibility"), VISIBLE)) {
                  bar.setLeftViewVisibility(View.VISIBLE);
                } else {
                  bar.setLeftViewVisibility(View.GONE);
                }
              }

              // A non-empty rightIcon wins, and rightTitle, rightTitleColor and rightTitleFontSize
              // are then ignored in the same call. With rightIcon absent or empty, e.g.
              // {rightIcon: "", rightTitle: "Done"}, only the text keys are applied.
              if (map.containsKey("rightIcon")
                  && !TextUtils.isEmpty((String) map.get("rightIcon"))) {
                bar.setRightImage((String) map.get("rightIcon"));
              } else {
                if (map.containsKey("rightTitle")) {
                  bar.setRightText((String) map.get("rightTitle"));
                }

                if (map.containsKey("rightTitleColor")) {
                  bar.setRightTextColor((String) map.get("rightTitleColor"));
                }
                if (map.containsKey("rightTitleFontSize")) {
                  bar.setRightTextSize(TypedValue.COMPLEX_UNIT_SP,
                      (Integer) map.get("rightTitleFontSize"));
                }
              }

              // One key drives three views together: the right container, the status view and the
              // right image view.
              if (map.containsKey("rightVisibility")) {
                if (TextUtils.equals((String) map.get("rightVisibility"),
                    VISIBLE)) {
                  bar.setRightVisibility(View.VISIBLE);
                  bar.setRightHemaStatusVisibility(View.VISIBLE);
                  bar.setRightImageViewVisibility(View.VISIBLE);
                } else {
                  bar.setRightVisibility(View.GONE);
                  bar.setRightHemaStatusVisibility(View.GONE);
                  bar.setRightImageViewVisibility(View.GONE);
                }
              }

              if (map.containsKey("rightSecondIcon")
                  && !TextUtils.isEmpty((String) map.get("rightSecondIcon"))) {
                bar.setRightSecondImage((String) map.get(
                    "rightSecondIcon"));
              }

              if (map.containsKey("rightSecondVisibility")) {
                if (TextUtils.equals((String) map.get(
                    "rightSecondVisibility"), VISIBLE)) {

                  bar.setRightSecondImageVisibility(View.VISIBLE);
                } else {
                  bar.setRightSecondImageVisibility(View.GONE);
                }
              }

              // Here absence has an effect too: any call without hemastate hides the right status
              // view, so an update must resend hemastate to keep it. This block runs after
              // rightVisibility, so it can undo the status view that block just showed.
              if (map.containsKey("hemastate")) {
                bar.setHemaState((String) map.get("hemastate"));
              } else {

                bar.setRightHemaStatusVisibility(View.GONE);
              }

              if (map.containsKey("navBarBottomStyle")) {
                String style = (String) map.get("navBarBottomStyle");
                // Only "line" shows the divider; "shadow", null and any other value hide it.
                if (TextUtils.equals(style, "shadow")) {

                  bar.setDivideLineVisibility(View.GONE);
                } else if (TextUtils.equals(style, "line")) {

                  bar.setDivideLineVisibility(View.VISIBLE);
                } else {

                  bar.setDivideLineVisibility(View.GONE);
                }
              }

              if (map.containsKey("overViewVisibility")) {
                if (TextUtils.equals((String) map.get("overViewVisibility"), VISIBLE)) {
                  bar.setOverViewVisibility(View.VISIBLE);
                } else {
                  bar.setOverViewVisibility(View.GONE);
                }
              }

              // With a null callback, the second-image, overview and title listeners are left as
              // they were; only four listeners are cleared.
              if (initStyle) {
                if (callback == null) {
                  bar.setLeftListener(null);
                  bar.setRightTextListener(null);
                  bar.setRightImageListener(null);
                  bar.setOrderlyaoutListener(null);
                } else {
                  bar.setLeftListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                      MethodBeat.i(50882);
                      WeexNavBar.prepare();
                      // Every event reaches script as {data: {type: ..., data: null}}.
                      // invokeAndKeepAlive keeps the Weex callback alive for later clicks, where a
                      // plain invoke is single-use.
                      final HashMap<String, Object> mapCallback = new HashMap<>(1);
                      final HashMap<String, Object> map = new HashMap<>(2);
                      map.put("type", "leftClick");
                      map.put("data", null);
                      mapCallback.put("data", map);
                      if (callback != null) {
                        callback.invokeAndKeepAlive(mapCallback);
                      }
                      MethodBeat.o(50882);
                    }
                  });

                  bar.setRightTextListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                      MethodBeat.i(50883);
                      final HashMap<String, Object> mapCallback = new HashMap<>(1);
                      final HashMap<String, Object> map = new HashMap<>(2);
                      map.put("type", "rightClick");
                      map.put("data", null);
                      mapCallback.put("data", map);
                      if (callback != null) {
                        callback.invokeAndKeepAlive(mapCallback);
                      }
                      MethodBeat.o(50883);
                    }
                  });

                  // Right text, right image and the overview's right click all send the same
                  // "rightClick" type, so script cannot tell them apart.
                  bar.setRightImageListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                      MethodBeat.i(50884);
                      final HashMap<String, Object> mapCallback = new HashMap<>(1);
                      final HashMap<String, Object> map = new HashMap<>(2);
                      map.put("type", "rightClick");
                      map.put("data", null);
                      mapCallback.put("data", map);
                      if (callback != null) {
                        callback.invokeAndKeepAlive(mapCallback);
                      }
                      MethodBeat.o(50884);
                    }
                  });

                  // The second-image listener is bound only when this init call carries
                  // rightSecondIcon, and it reports "rightSecondClick".
                  if (map.containsKey("rightSecondIcon") &&
                      !TextUtils.isEmpty(String.valueOf(
                          map.get("rightSecondIcon")))) {
                    bar.setRightSecondImageListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        MethodBeat.i(50885);
                        final HashMap<String, Object> mapCallback = new HashMap<>(1);
                        final HashMap<String, Object> map = new HashMap<>(2);
                        map.put("type", "rightSecondClick");
                        map.put("data", null);
                        mapCallback.put("data", map);
                        if (callback != null) {
                          callback.invokeAndKeepAlive(mapCallback);
                        }
                        MethodBeat.o(50885);
                      }
                    });
                  }

                  // This listener sends nothing to script. It toggles the overlay using
                  // WeexNavBar.overlayShown, a static flag shared by every bar in the process.
                  bar.setOrderlyaoutListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      MethodBeat.i(50886);
                      Log.d("navbar_dev", "hemadot");
                      if (WeexNavBar.overlayShown) {
                        bar.hideOverlay();
                      } else {
                        bar.showOverlay();
                      }


                      MethodBeat.o(50886);
                    }
                  });

                  // The listener is bound whenever this init call carries overViewVisibility,
                  // whatever its value.
                  if (map.containsKey("overViewVisibility")) {
                    bar.setOverRightClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        MethodBeat.i(50887);
                        final HashMap<String, Object> mapCallback = new HashMap<>(1);
                        final HashMap<String, Object> map = new HashMap<>(2);
                        map.put("type", "rightClick");
                        map.put("data", null);
                        mapCallback.put("data", map);
                        if (callback != null) {
                          callback.invokeAndKeepAlive(mapCallback);
                        }
                        MethodBeat.o(50887);
                      }
                    });
                  }

                  // Reached only on the init path with a non-null callback, so the two-title
                  // header is configured only by navBarInitStyle.
                  setCentertitleViewStyle(map, bar, callback);
                }
              }
              MethodBeat.o(50888);
            }
          });
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    MethodBeat.o(50893);
  }


  /**
   * Script sends these strings. Every visibility key in setStyle is compared against VISIBLE
   * alone, so any other string hides the view.
   */
  public static final String GONE = "hide";
  public static final String VISIBLE = "show";

  @JSMethod(uiThread = false)
  public void getNavBarHeight(final JSCallback callback) {
    // Intentionally empty.
  }


  /**
   * Needs at least two entries in titleList. With fewer, or with no titleList key, the centre
   * title view becomes INVISIBLE and keeps its layout space. Each title click selects its index on
   * the bar, posts a scroll for that index to the bound component, then notifies script with
   * "title1ViewClick" or "title2ViewClick".
   */
  private void setCentertitleViewStyle(HashMap<String, Object> map, final WeexNavBar bar,
                                       final JSCallback callback) {
    MethodBeat.i(50894);
    List<String> titleList = (List<String>) map.get("titleList");
    if (titleList != null && titleList.size() >= 2) {

      bar.setNavBarTitles(titleList);
      bar.setNavBarTitle1ViewListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          MethodBeat.i(50889);
          final HashMap<String, Object> mapCallback = new HashMap<>(1);
          final HashMap<String, Object> map = new HashMap<>(2);
          map.put("type", "title1ViewClick");
          map.put("data", null);
          mapCallback.put("data", map);

          // scrollRef is read when the click happens, so a bindingScroll made after init still
          // applies. It is passed on unchanged even while still null.
          titleClick(scrollRef, 0);
          bar.setNavBarTitleSelected(0);
          if (callback != null) {
            callback.invokeAndKeepAlive(mapCallback);
          }

          MethodBeat.o(50889);
        }
      });

      bar.setNavBarTitle2ViewListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          MethodBeat.i(50890);
          final HashMap<String, Object> mapCallback = new HashMap<>(1);
          final HashMap<String, Object> map = new HashMap<>(2);
          map.put("type", "title2ViewClick");
          map.put("data", null);
          mapCallback.put("data", map);

          bar.setNavBarTitleSelected(1);
          titleClick(scrollRef, 1);
          if (callback != null) {
            callback.invokeAndKeepAlive(mapCallback);
          }
          MethodBeat.o(50890);
        }
      });

      bar.setCenterTitleViewVisibility(View.VISIBLE);
    } else {

      bar.setCenterTitleViewVisibility(View.INVISIBLE);
    }
    MethodBeat.o(50894);
  }


  /**
   * Ref of the component bound by bindingScroll. The title listeners read it, and it is null until
   * bindingScroll runs.
   */
  private String scrollRef;

  /**
   * The render manager runs the action on its own thread, keyed by this instance's id, instead of
   * on the caller's thread.
   */
  public void postAction(RenderAction action) {
    MethodBeat.i(50895);
    WXSDKManager.getInstance().getWXRenderManager().runOnThread(mWXSDKInstance.getInstanceId(), action);
    MethodBeat.o(50895);
  }

  /**
   * Stores ref for later title clicks and posts a DNavBarAction that is given the bar's divider
   * line view as its indicator.
   */
  @JSMethod(uiThread = true)
  public void bindingScroll(String ref) {
    MethodBeat.i(50896);
    this.scrollRef = ref;
    // Unlike setStyle, this casts without a check, so getContext() must return an IWeexNavBar.
    final WeexNavBar bar = ((IWeexNavBar) mWXSDKInstance.getContext()).getNavBar();
    DNavBarAction action = new DNavBarAction(ref);
    action.setIndicator(bar.getDwd_navbar_line());
    postAction(action);
    MethodBeat.o(50896);
  }

  /**
   * Both title listeners call this with position 0 or 1, matching the title index.
   */
  public void titleClick(String ref, int position) {
    MethodBeat.i(50897);
    postAction(new DNavBarScrollAction(ref, position));
    MethodBeat.o(50897);
  }

  /**
   * Only moves the title highlight; unlike the click listeners, it posts no scroll action and
   * sends no callback. Like bindingScroll, it casts the context without a check.
   */
  @JSMethod(uiThread = true)
  public void titleViewStyle(int index) {
    MethodBeat.i(50898);
    final WeexNavBar bar = ((IWeexNavBar) mWXSDKInstance.getContext()).getNavBar();
    bar.setNavBarTitleSelected(index);
    MethodBeat.o(50898);
  }

}
