/*
 * Stand-in for androidannotations-api 3.3.x's ActivityIntentBuilder (see SdkVersionHelper): a generated
 * IntentBuilder_ starts its activity in startForResult, with the launch options in lastOptions.
 */
package org.androidannotations.api.builder;

import android.content.Context;
import android.os.Bundle;

public abstract class ActivityIntentBuilder<I extends ActivityIntentBuilder<I>> extends IntentBuilder<I> {

    protected Bundle lastOptions;

    public ActivityIntentBuilder(Context context, Class<?> clazz) {
        super(context, clazz);
    }

    public abstract void startForResult(int requestCode);
}
