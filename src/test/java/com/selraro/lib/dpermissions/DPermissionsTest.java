/*
 * Robolectric test of DPermissionsManager.request. It pre-grants CAMERA, requests CAMERA and
 * WRITE_EXTERNAL_STORAGE, and checks that only the ungranted one is asked. It then answers the
 * request and checks that both results arrive in request order.
 */
package com.selraro.lib.dpermissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The runtime permissions the start and the shop verification ask for: one result per name, the granted ones without asking. */
@RunWith(RobolectricTestRunner.class)
public class DPermissionsTest {

    @Test
    public void eachNameGetsItsOwnResult() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Grants CAMERA at the application level, so the manager must answer it without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final List<Permission> results = new ArrayList<>();

        // buffer(2) holds results until two have arrived and emits them as one list, so results
        // stays empty until the denied answer comes in.
        new DPermissionsManager(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .buffer(2)
                .subscribe(results::addAll);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertTrue(results.isEmpty());

        // Feeds back the request code and names the manager asked with, as the system would after
        // the user denies.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(2, results.size());
        assertEquals(Manifest.permission.CAMERA, results.get(0).name);
        assertTrue(results.get(0).granted);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, results.get(1).name);
        assertFalse(results.get(1).granted);
    }
}
