/*
 * Keeps a map from permission name to the subject waiting for it. RxPermissions fills the map
 * before asking, and onRequestPermissionsResult empties it by sending one Permission to each
 * subject and completing it.
 */
package com.selraro.lib.dpermissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * The headless fragment RxPermissions asks through: it holds one subject per permission being asked
 * and answers each with the user's choice.
 */
public class RxPermissionsFragment extends Fragment {
  static final int PERMISSIONS_REQUEST_CODE = 42;

  private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retained across configuration changes, so the map and its pending subjects survive a
    // rotation while the system dialog is open.
    setRetainInstance(true);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode != PERMISSIONS_REQUEST_CODE) {
      return;
    }
    for (int i = 0; i < permissions.length; i++) {
      // Removing the subject means a later request for the same name asks the system again; names
      // with no subject are skipped.
      PublishSubject<Permission> subject = subjects.remove(permissions[i]);
      if (subject == null) {
        continue;
      }
      // An answer cut short can bring fewer grant results than names; a missing entry counts as
      // denied.
      boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
      boolean rationale = shouldShowRequestPermissionRationale(permissions[i]);
      subject.onNext(new Permission(permissions[i], granted, rationale));
      subject.onComplete();
    }
  }

  PublishSubject<Permission> getSubject(String permission) {
    return subjects.get(permission);
  }

  void setSubject(String permission, PublishSubject<Permission> subject) {
    subjects.put(permission, subject);
  }
}
