/*
 * Stand-in for butterknife-annotations 8.8.1's @BindString (see BindView: the runtime is the real AAR; the
 * code has a @BindString without a value). The _ViewBinding classes read the string.
 */
package butterknife;

import android.support.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field set to the string resource with the given id by the class's _ViewBinding. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindString {
    /**
     * Defaults to -1 here; butterknife's own value has no default.
     */
    @StringRes int value() default -1;
}
