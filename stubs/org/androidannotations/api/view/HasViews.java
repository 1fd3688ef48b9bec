/*
 * Stand-in for androidannotations-api 3.3.x's HasViews (see SdkVersionHelper). The method is generic like
 * Activity's and Dialog's own findViewById, so the generated activities and dialogs implement it as they are.
 */
package org.androidannotations.api.view;

import android.view.View;

/** Something whose views can be looked up by id: an activity, a dialog, or a fragment's view. */
public interface HasViews {

    <T extends View> T findViewById(int id);
}
