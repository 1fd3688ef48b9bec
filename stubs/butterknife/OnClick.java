/*
 * Stand-in for butterknife-annotations 8.8.1's @OnClick (see BindView: the runtime is the real AAR; the
 * code has @OnClick without ids). The _ViewBinding classes attach the click listeners.
 */
package butterknife;

import android.support.annotation.IdRes;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method called when one of the views with the given ids is clicked. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    @IdRes int[] value() default {View.NO_ID};
}
