/*
 * Stand-in for androidannotations-api 3.3.x's OnViewChangedNotifier (see SdkVersionHelper). A generated class
 * makes its notifier the current one while it initialises, registers itself on it, and has it notify the
 * listeners once its content view is set.
 */
package org.androidannotations.api.view;

import java.util.LinkedHashSet;
import java.util.Set;

public class OnViewChangedNotifier {

    private static OnViewChangedNotifier currentNotifier;

    private final Set<OnViewChangedListener> listeners = new LinkedHashSet<>();

    /** Makes the given notifier the current one and returns the one it replaces. */
    public static OnViewChangedNotifier replaceNotifier(OnViewChangedNotifier notifier) {
        OnViewChangedNotifier previousNotifier = currentNotifier;
        currentNotifier = notifier;
        return previousNotifier;
    }

    /** Registers the listener on the current notifier, if there is one. */
    public static void registerOnViewChangedListener(OnViewChangedListener listener) {
        if (currentNotifier != null) {
            currentNotifier.listeners.add(listener);
        }
    }

    /** Tells every registered listener that the views of hasViews are set. */
    public void notifyViewChanged(HasViews hasViews) {
        for (OnViewChangedListener listener : listeners) {
            listener.onViewChanged(hasViews);
        }
    }
}
