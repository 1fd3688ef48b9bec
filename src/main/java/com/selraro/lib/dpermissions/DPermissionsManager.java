/*
 * Holds one RxPermissions instance bound to the given activity and forwards both request methods
 * to it unchanged, returning results as Observables of Permission.
 */
package com.selraro.lib.dpermissions;

import android.support.v4.app.FragmentActivity;

import io.reactivex.Observable;

public class DPermissionsManager {

  private RxPermissions rxPermissions;

  public DPermissionsManager(FragmentActivity activity) {
    rxPermissions = new RxPermissions(activity);
  }

  public Observable<Permission> request(final String... permissions) {
    return rxPermissions.request(permissions);
  }

  public Observable<Permission> requestEach(final String... permissions) {
    return rxPermissions.requestEach(permissions);
  }
}
