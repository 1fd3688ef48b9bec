/*
 * Stand-in for butterknife-annotations 8.8.1's @BindView. The butterknife runtime (ButterKnife, Unbinder,
 * internal.Utils) is the real 8.8.1 AAR; the annotations are written here because the code has @BindView
 * without a value, which the real annotation rejects. The generated _ViewBinding classes in the tree do the
 * binding; the annotation only marks the field.
 */
package butterknife;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field bound to the view with the given id by the class's _ViewBinding. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    /**
     * Defaults to -1 here; butterknife's own value has no default and must be given.
     */
    @IdRes int value() default -1;
}
