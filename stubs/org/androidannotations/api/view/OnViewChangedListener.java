/*
 * Stand-in for androidannotations-api 3.3.x's OnViewChangedListener (see SdkVersionHelper).
 */
package org.androidannotations.api.view;

/** Told when the views of a HasViews are set, so it can look up its view fields. */
public interface OnViewChangedListener {

    void onViewChanged(HasViews hasViews);
}
