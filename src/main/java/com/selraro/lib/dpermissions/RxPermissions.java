/*
 * Each request first checks which names are already granted. For each of the others it stores a
 * PublishSubject in the retained RxPermissionsFragment and asks the system through that fragment.
 * The fragment's onRequestPermissionsResult later completes those subjects, and concat joins the
 * instant answers and the subjects in the order the names were given.
 */
package com.selraro.lib.dpermissions;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and sends one Permission per name asked, in the order asked.
 * Permissions already granted answer at once; the others go through a headless fragment of the
 * activity, which answers when the user has chosen.
 */
public class RxPermissions {
  static final String TAG = "RxPermissions";

  private final FragmentActivity activity;
  private final RxPermissionsFragment fragment;

  public RxPermissions(FragmentActivity activity) {
    this.activity = activity;
    this.fragment = findOrAddFragment(activity);
  }

  private RxPermissionsFragment findOrAddFragment(FragmentActivity activity) {
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    RxPermissionsFragment found = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
    if (found == null) {
      found = new RxPermissionsFragment();
      // commitNow adds the fragment at once rather than on a later main-thread pass, so a second
      // RxPermissions on the same activity finds it by TAG, and requestPermissions can be called
      // on it straight away.
      fragmentManager.beginTransaction().add(found, TAG).commitNowAllowingStateLoss();
    }
    return found;
  }

  /**
   * One Permission per name, so callers may buffer the results by the number of names.
   */
  public Observable<Permission> request(final String... permissions) {
    return requestEach(permissions);
  }

  public Observable<Permission> requestEach(final String... permissions) {
    if (permissions == null || permissions.length == 0) {
      throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
    }
    // defer postpones the grant check and the system request until subscription, so an Observable
    // built early still sees the state at the moment it is subscribed.
    return Observable.defer(new Callable<ObservableSource<Permission>>() {
      @Override
      public ObservableSource<Permission> call() {
        return requestImplementation(permissions);
      }
    });
  }

  public boolean isGranted(String permission) {
    // Below Android 6.0 permissions are granted at install, so every name counts as granted there.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
  }

  @TargetApi(Build.VERSION_CODES.M)
  private Observable<Permission> requestImplementation(String... permissions) {
    List<Observable<Permission>> list = new ArrayList<>(permissions.length);
    List<String> unrequested = new ArrayList<>();
    for (String permission : permissions) {
      if (isGranted(permission)) {
        list.add(Observable.just(new Permission(permission, true, false)));
        continue;
      }
      PublishSubject<Permission> subject = fragment.getSubject(permission);
      // A stored subject means this name is still waiting for the user's answer; the new caller
      // shares it and the name is not asked a second time.
      if (subject == null) {
        subject = PublishSubject.create();
        fragment.setSubject(permission, subject);
        unrequested.add(permission);
      }
      list.add(subject);
    }
    // Only names with a fresh subject are requested, all in one system request; when every name is
    // granted or pending, no request is made.
    if (!unrequested.isEmpty()) {
      fragment.requestPermissions(unrequested.toArray(new String[unrequested.size()]),
          RxPermissionsFragment.PERMISSIONS_REQUEST_CODE);
    }
    // concat subscribes to the sources one after another, so results keep the input order: for (A,
    // B) with A pending and B granted, B's result waits until A's subject completes.
    return Observable.concat(list);
  }
}
