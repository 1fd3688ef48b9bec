/*
 * Applies a map of style keys to a WeexNavBar and can then rebind its click listeners, so taps
 * reach the page through the owner's invokeCallback. Each key is applied only when it is present,
 * so a partial map changes only those parts. Two exceptions apply: a missing hemastate hides the
 * right status view, and a non-empty rightIcon skips all right-title keys. For the visibility
 * keys, only the exact value "show" means visible. Listener binding runs only when hasCallback is
 * set, and each tap sends {data: {type, data: null}} to callbackId.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.weldaro.duinavbar.WeexNavBar;

import java.util.HashMap;
import java.util.Map;

class NavBarUpdateTask implements Runnable {
    /**
     * Values are cast directly, strings for text and color keys and Integer for font sizes, so any
     * other type throws ClassCastException partway through an update.
     */
    Map params;

    DNavBarInterface owner;

    WeexNavBar navBar;
    String callbackId;
    /**
     * When false, the run ends after styling and any listeners set earlier stay as they were.
     */
    boolean hasCallback;

    @Override
    public void run() {
        params.containsKey("navBarStyle");

        if (params.containsKey("visibility")) {
            // A null or unrecognised value hides the bar, since TextUtils.equals only matches
            // "show".
            if (TextUtils.equals((String) params.get("visibility"), "show")) {
                navBar.setVisibility(View.VISIBLE);
            } else {
                navBar.setVisibility(View.GONE);
            }
        }

        if (params.containsKey("navBarBackgroundColor")) {
            navBar.setBgColor((String) params.get("navBarBackgroundColor"));
        }

        if (params.containsKey("title")) {
            navBar.setTitle((String) params.get("title"));
        }

        if (params.containsKey("titleColor")) {
            navBar.setTitleColor((String) params.get("titleColor"));
        }

        if (params.containsKey("titleFontSize")) {
            // The size is applied in sp units.
            navBar.setTitleSize(TypedValue.COMPLEX_UNIT_SP, (int) params.get("titleFontSize"));
        }

        if (params.containsKey("leftIcon")) {
            navBar.setLeftImage((String) params.get("leftIcon"));
        }

        if (params.containsKey("leftIconVisibility")) {
            if (TextUtils.equals((String) params.get("leftIconVisibility"), "show")) {
                navBar.setLeftViewVisibility(View.VISIBLE);
            } else {
                navBar.setLeftViewVisibility(View.GONE);
            }
        }

        // A non-empty rightIcon takes priority, and rightTitle, rightTitleColor and
        // rightTitleFontSize are then ignored even if present. An absent or empty icon falls
        // through to those text keys.
        if (params.containsKey("rightIcon") && !TextUtils.isEmpty((String) params.get("rightIcon"))) {
            navBar.setRightImage((String) params.get("rightIcon"));
        } else {
            if (params.containsKey("rightTitle")) {
                navBar.setRightText((String) params.get("rightTitle"));
            }

            if (params.containsKey("rightTitleColor")) {
                navBar.setRightTextColor((String) params.get("rightTitleColor"));
            }

            if (params.containsKey("rightTitleFontSize")) {
                navBar.setRightTextSize(TypedValue.COMPLEX_UNIT_SP, (int) params.get("rightTitleFontSize"));
            }
        }

        // Shows or hides the right container, the status view and the image view together.
        if (params.containsKey("rightVisibility")) {
            if (TextUtils.equals((String) params.get("rightVisibility"), "show")) {
                navBar.setRightVisibility(View.VISIBLE);
                navBar.setRightHemaStatusVisibility(View.VISIBLE);
                navBar.setRightImageViewVisibility(View.VISIBLE);
            } else {
                navBar.setRightVisibility(View.GONE);
                navBar.setRightHemaStatusVisibility(View.GONE);
                navBar.setRightImageViewVisibility(View.GONE);
            }
        }

        // An absent or empty second icon leaves the current image unchanged.
        if (params.containsKey("rightSecondIcon") && !TextUtils.isEmpty((String) params.get("rightSecondIcon"))) {
            navBar.setRightSecondImage((String) params.get("rightSecondIcon"));
        }

        if (params.containsKey("rightSecondVisibility")) {
            if (TextUtils.equals((String) params.get("rightSecondVisibility"), "show")) {
                navBar.setRightSecondImageVisibility(View.VISIBLE);
            } else {
                navBar.setRightSecondImageVisibility(View.GONE);
            }
        }

        // Any update without hemastate hides the status view, overriding a "show" from
        // rightVisibility above, so hemastate must be resent to keep it visible.
        if (params.containsKey("hemastate")) {
            navBar.setHemaState((String) params.get("hemastate"));
        } else {
            navBar.setRightHemaStatusVisibility(View.GONE);
        }

        // Only "line" shows the divider; "shadow" and any other value hide it.
        if (params.containsKey("navBarBottomStyle")) {
            String navBarBottomStyle = (String) params.get("navBarBottomStyle");
            if (TextUtils.equals(navBarBottomStyle, "shadow")) {
                navBar.setDivideLineVisibility(View.GONE);
            } else if (TextUtils.equals(navBarBottomStyle, "line")) {
                navBar.setDivideLineVisibility(View.VISIBLE);
            } else {
                navBar.setDivideLineVisibility(View.GONE);
            }
        }

        //overView相关逻辑
        if (params.containsKey("overViewVisibility")) {
            if (TextUtils.equals((String) params.get("overViewVisibility"), "show")) {
                navBar.setOverViewVisibility(View.VISIBLE);
            } else {
                navBar.setOverViewVisibility(View.GONE);
            }
        }
        if (!hasCallback) {
            return;
        }
        // A null callbackId detaches the left, right text, right image and overlay-toggle
        // listeners; the second-image and overlay right listeners are left as they are.
        if (callbackId == null) {
            navBar.setLeftListener(null);
            navBar.setRightTextListener(null);
            navBar.setRightImageListener(null);
            navBar.setOrderlyaoutListener(null);
        } else {
            navBar.setLeftListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // WeexNavBar.prepare is called only for the left tap, before the page is
                    // notified.
                    WeexNavBar.prepare();
                    Map data = new HashMap(1);
                    HashMap dataInfo = new HashMap(2);
                    dataInfo.put("type", "leftClick");
                    dataInfo.put("data", null);
                    data.put("data", dataInfo);
                    owner.invokeCallback(owner.context, owner.webView, data, callbackId);
                }
            });
            // Right text and right image taps both report type rightClick, so the page receives
            // the same payload for either.
            navBar.setRightTextListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Map data = new HashMap(1);
                    HashMap dataInfo = new HashMap(2);
                    dataInfo.put("type", "rightClick");
                    dataInfo.put("data", null);
                    data.put("data", dataInfo);
                    owner.invokeCallback(owner.context, owner.webView, data, callbackId);
                }
            });
            navBar.setRightImageListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Map data = new HashMap(1);
                    HashMap dataInfo = new HashMap(2);
                    dataInfo.put("type", "rightClick");
                    dataInfo.put("data", null);
                    data.put("data", dataInfo);
                    owner.invokeCallback(owner.context, owner.webView, data, callbackId);
                }
            });
            // This check uses String.valueOf, so a key present with a null value reads as "null"
            // and still gets a listener, unlike the image check above.
            if (params.containsKey("rightSecondIcon") && !TextUtils.isEmpty(String.valueOf(params.get("rightSecondIcon")))) {
                navBar.setRightSecondImageListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Map data = new HashMap(1);
                        HashMap dataInfo = new HashMap(2);
                        dataInfo.put("type", "rightSecondClick");
                        dataInfo.put("data", null);
                        data.put("data", dataInfo);
                        owner.invokeCallback(owner.context, owner.webView, data, callbackId);
                    }
                });
            }

            // Toggling reads the static WeexNavBar.overlayShown flag rather than state held by
            // this task; this tap does not notify the page.
            navBar.setOrderlyaoutListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (WeexNavBar.overlayShown) {
                        navBar.hideOverlay();
                    } else {
                        navBar.showOverlay();
                    }
                }
            });

            // The overlay's right button is bound only when this update carries
            // overViewVisibility, and it also reports rightClick.
            if (params.containsKey("overViewVisibility")) {
                navBar.setOverRightClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Map data = new HashMap(1);
                        HashMap dataInfo = new HashMap(2);
                        dataInfo.put("type", "rightClick");
                        dataInfo.put("data", null);
                        data.put("data", dataInfo);
                        owner.invokeCallback(owner.context, owner.webView, data, callbackId);
                    }
                });
            }
        }
    }
}
