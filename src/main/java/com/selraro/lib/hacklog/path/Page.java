/*
 * Supplies page names and lifecycle labels. Two nested constant sets name the lifecycle steps of
 * activities and fragments as strings. getPageName maps an object to its page name: the value of a
 * LogPage annotation on the object's runtime class when one is present, otherwise that class's
 * simple name.
 */
package com.selraro.lib.hacklog.path;

import com.tencent.matrix.trace.core.MethodBeat;

public class Page {

    public interface ACTIVITY {
        String ON_CREATE = "onCreate";
        String ON_RESUME = "onResume";
        String ON_PAUSE = "onPause";
        String ON_START = "onStart";
        String ON_STOP = "onStop";
        String ON_SAVE_INSTANCE_STATE = "onSaveInstanceState";
        String ON_DESTROY = "onDestroy";
    }

    public interface FRAGMENT {

        String ON_PRE_CREATE = "onPreCreate";
        String ON_CREATE = "onCreate";
        String ON_PRE_ATTACH = "OnPreAttach";
        String ON_ATTACH = "OnAttach";
        String ON_START = "onStart";
        String ON_RESUME = "onResume";
        String ON_PAUSE = "onPause";
        String ON_STOP = "onStop";
        String ON_VIEW_CREATE = "onViewCreate";
        String ON_SAVE_INSTANCE_STATE = "onSaveInstanceState";
        String ON_DESTROY = "onDestroy";
        String ON_VIEW_DESTROY = "onViewDestroy";
        String ON_DETACH = "onDetach";
        String ON_ACTIVITY_CREATE = "onActivityCreate";


    }

    public static String getPageName(Object object) {

        MethodBeat.i(21803);

        // A null object has no page, so the result is null.
        if (object == null) {
            MethodBeat.o(21803);
            return null;
        }

        // This uses the runtime class, and LogPage is not marked @Inherited. A subclass of an
        // annotated page therefore falls back to its own simple name unless it is annotated too.
        Class<?> clazz = object.getClass();
        LogPage logPage = clazz.getAnnotation(LogPage.class);

        String pageName;
        if (logPage == null) {
            pageName = clazz.getSimpleName();
        } else {
            pageName = logPage.value();
        }

        MethodBeat.o(21803);

        return pageName;
    }
}
