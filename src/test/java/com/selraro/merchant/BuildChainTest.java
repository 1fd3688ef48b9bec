/*
 * Checks that a Robolectric run sees the app as built: its package name, the app_name string read
 * through ResourcesUtil, the Application class the manifest names, and LoadingActivity among the
 * declared activities.
 */
package com.selraro.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.selraro.merchant.model.base.pub.utils.ResourcesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build chain: the manifest and the resource table that aapt makes reach the app's code under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildChainTest {

    @Test
    public void manifestAndResourcesLoad() throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.selraro.merchant", context.getPackageName());
        assertEquals("Merchant", ResourcesUtil.getString(context, R.string.app_name));
        assertTrue(context instanceof com.selraro.merchant.app.BaseApplication);
        boolean declared = false;
        // Every comparison is ORed into declared, so the activity may sit anywhere in the list.
        // GET_ACTIVITIES is needed, because without it the activities array is not filled.
        for (ActivityInfo activity : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            declared |= activity.name.equals("com.selraro.merchant.activity.app.LoadingActivity");
        }
        assertTrue(declared);
    }
}
