/*
 * Stand-in for Tencent Matrix's entry (com.tencent.matrix.Matrix). Matrix is an APM tool whose tracing is woven into
 * the app's build and runs on the device; the stand-in keeps its set-up: the plugins, initialised with the
 * application and the plugin listener, then started. An issue reported to a plugin (Plugin.onDetectIssue) reaches
 * the plugin listener.
 */
package com.tencent.matrix;

import android.app.Application;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;

import java.util.ArrayList;
import java.util.List;

public class Matrix {

    private static volatile Matrix sInstance;

    private final List<Plugin> plugins;

    private Matrix(Application application, PluginListener listener, List<Plugin> plugins) {
        this.plugins = plugins;
        for (Plugin plugin : plugins) {
            plugin.init(application, listener);
        }
    }

    /** Makes matrix the one instance; a later call keeps the first. */
    public static Matrix init(Matrix matrix) {
        synchronized (Matrix.class) {
            if (sInstance == null) {
                sInstance = matrix;
            }
            return sInstance;
        }
    }

    /** The instance set by init, or null. */
    public static Matrix with() {
        // Matrix throws when init has not run yet; this stub returns null instead.
        return sInstance;
    }

    /** The plugin of this class, or null. */
    public <T extends Plugin> T getPluginByClass(Class<T> pluginClass) {
        for (Plugin plugin : plugins) {
            if (pluginClass.isInstance(plugin)) {
                return pluginClass.cast(plugin);
            }
        }
        return null;
    }

    public void startAllPlugins() {
        for (Plugin plugin : plugins) {
            plugin.start();
        }
    }

    public static class Builder {

        private final Application application;
        private final List<Plugin> plugins = new ArrayList<>();
        private PluginListener listener;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder patchListener(PluginListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Matrix build() {
            // A listener that was never set stays null here, so every issue a plugin reports is
            // dropped; Matrix falls back to a DefaultPluginListener.
            return new Matrix(application, listener, plugins);
        }
    }
}
