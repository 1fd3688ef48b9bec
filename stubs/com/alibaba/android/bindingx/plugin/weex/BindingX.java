/*
 * Stand-in for BindingX's Weex plugin (com.alibaba.android.bindingx.plugin.weex.BindingX). BindingX binds a Weex
 * page's gestures and scrolling to animations inside the Weex renderer, which can't run here; register() lets the
 * app's start-up go on.
 */
package com.alibaba.android.bindingx.plugin.weex;

public final class BindingX {

    private BindingX() {
    }

    /** Registers the plugin's Weex module; nothing to register with the stand-in renderer. */
    public static void register() {
    }
}
