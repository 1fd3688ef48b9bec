/*
 * Shows a screen with the app version while secondary dex files are installed off the main thread,
 * then closes it and ends the process. onCreate inflates the layout, fills in the version text and
 * starts InstallDexTask. Its background step calls MultiDex.install on the application, then uses
 * ShareStoreHelper to store the SHA1-Digest manifest attribute of classes2.dex under
 * DEX2_SHA1_KEY. When the task ends, onPostExecute runs on the main thread, finishes the activity
 * with a fade and calls System.exit(0).
 */
package com.selraro.merchant.activity.common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_util.AppUtil;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

public class LoadDexActivity extends AppCompatActivity {

    TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3550);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_load_dex);
      versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText(PhoneUtils.getAppVersionName(this));

        new InstallDexTask().execute();
        MethodBeat.o(3550);
    }

    /**
     * The empty override swallows the back key, so the user cannot leave before the task ends.
     */
    @Override
    public void onBackPressed() {
    }

    class InstallDexTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            MethodBeat.i(3858);
            // Any exception from the install or the digest lookup is printed and swallowed;
            // onPostExecute still runs and ends the process.
            try {
                MultiDex.install(getApplication());

                // remember the digest of the secondary dex
                ShareStoreHelper.putMultiProString(getApplication(),"DEX2_SHA1_KEY",AppUtil.getManifestAttribute(getApplication(),"classes2.dex","SHA1-Digest"));
            } catch (Exception e) {

                e.printStackTrace();
            }
            MethodBeat.o(3858);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            MethodBeat.i(3859);
            finish();
            overridePendingTransition(R.anim.rider_fade_out_animation, R.anim.rider_fade_out_animation);
            // System.exit never returns normally, so the whole process ends here right after the
            // finish request.
            System.exit(0);
            MethodBeat.o(3859);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
