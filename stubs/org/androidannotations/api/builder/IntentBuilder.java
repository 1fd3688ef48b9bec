/*
 * Stand-in for androidannotations-api 3.3.x's IntentBuilder (see SdkVersionHelper): holds the context and
 * the intent that a generated IntentBuilder_ starts.
 */
package org.androidannotations.api.builder;

import android.content.Context;
import android.content.Intent;

public abstract class IntentBuilder<I extends IntentBuilder<I>> {

    protected final Context context;
    protected final Intent intent;

    public IntentBuilder(Context context, Class<?> clazz) {
        this(context, new Intent(context, clazz));
    }

    public IntentBuilder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
