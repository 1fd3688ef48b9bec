/*
 * Holds the outcome of a permission request as a name, a granted flag and a rationale flag. The
 * list constructor folds several results into one combined result: the names are joined with ", ",
 * granted is true only when every entry is granted, and shouldShowRationale is true when any entry
 * needs it. Each aggregate is computed synchronously by an RxJava pipeline ended with blockingGet.
 * Equality, hashing and toString all use all three fields.
 */
package com.selraro.lib.dpermissions;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * A holder class that contains the result of a permission request
 */

public class Permission {

  /**
   * Name of the permission.
   */
  public final String name;

  /**
   * Indicates if the permission has been granted.
   */
  public final boolean granted;

  /**
   * Indicates if it's necessary to show rationale for this permission.
   */
  public final boolean shouldShowRationale;

  /**
   * Creates a new permission object.
   *
   * @param name                 the requested permission name
   * @param granted              indicates if the permission has been granted
   * @param shouldShowRationale indicates if it's necessary to show rationale
   */
  public Permission(String name, boolean granted, boolean shouldShowRationale) {
    this.name = name;
    this.granted = granted;
    this.shouldShowRationale = shouldShowRationale;
  }

  /**
   * For an empty list this gives name "", granted true (RxJava all() on an empty source) and
   * shouldShowRationale false. For read granted plus write denied it gives "read, write" and
   * granted false.
   */
  public Permission(List<Permission> permissions) {
    this.name = joinNames(permissions);
    this.granted = allGranted(permissions);
    this.shouldShowRationale = anyShouldShowRationale(permissions);
  }

  /**
   * Compares exact classes rather than using instanceof, so a subclass instance is never equal to
   * a plain Permission.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Permission that = (Permission) o;

    if (granted != that.granted) return false;
    if (shouldShowRationale != that.shouldShowRationale) return false;
    return name.equals(that.name);
  }

  @Override public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + (granted ? 1 : 0);
    result = 31 * result + (shouldShowRationale ? 1 : 0);
    return result;
  }

  @Override public String toString() {
    return "Permission{" +
        "name='" + name + '\'' +
        ", granted=" + granted +
        ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
        '}';
  }

  private String joinNames(List<Permission> permissions) {
    StringBuilder builder = new StringBuilder();
    Observable.fromIterable(permissions)
        .map(new Function<Permission, String>() {
          @Override public String apply(Permission permission) throws Exception {
            return permission.name;
          }
        })
        .collectInto(builder, new BiConsumer<StringBuilder, String>() {
          @Override public void accept(StringBuilder builder, String name) throws Exception {
            // Only the first name is added without a separator, so no leading ", " appears.
            if (builder.length() == 0) builder.append(name);
            else builder.append(", ").append(name);
          }
        })
        .blockingGet();

    return builder.toString();
  }

  /**
   * Returns a boxed Boolean, which the constructor unboxes into the final boolean field.
   */
  private Boolean allGranted(List<Permission> permissions) {
    return Observable.fromIterable(permissions)
        .all(new Predicate<Permission>() {
          @Override public boolean test(Permission permission) throws Exception {
            return permission.granted;
          }
        })
        .blockingGet();
  }

  /**
   * Stops at the first entry that needs rationale.
   */
  private Boolean anyShouldShowRationale(List<Permission> permissions) {
    return Observable.fromIterable(permissions)
        .any(new Predicate<Permission>() {
          @Override public boolean test(Permission permission) throws Exception {
            return permission.shouldShowRationale;
          }
        })
        .blockingGet();
  }
}
