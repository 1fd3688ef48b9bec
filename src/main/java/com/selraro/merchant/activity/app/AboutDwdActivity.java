/*
 * Shows the "about" screen: the title, the installed app version and four tappable rows, each of
 * which opens another screen or a dialog. onCreate reads the personal-user flag from the launching
 * intent, binds the views, and then calls initViews, which fills in the text and registers this
 * activity as the click listener for every row. onClick dispatches on the clicked view's id. Three
 * of the rows open WebviewActivity with a URL that UrlShared looks up by key. The official-account
 * row opens a DDialog whose button can save a bundled image.
 */
package com.selraro.merchant.activity.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.dialog.DDialog;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.ImageUtil;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.tencent.matrix.trace.core.MethodBeat;

public class AboutDwdActivity extends ActivityDwd implements View.OnClickListener {

    @BindView(2131296345)
    TextView bBack;
    @BindView(2131298495)
    TextView tTitle;
    @BindView(2131297125)
    TextView versionView;
    @BindView(2131298307)
    TextView userClause;
    @BindView(2131297648)
    TextView publicAccount;
    @BindView(2131296395)
    TextView cainiaoUserClause;
    @BindView(2131297639)
    TextView privacyUserClause;
    /**
     * Set only from the "is_personal_user" intent extra in onCreate. It is read when the
     * user-clause row is clicked.
     */
    private boolean isPersonalUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MethodBeat.i and MethodBeat.o mark entry and exit of each method for the Matrix tracer.
        // Every return path is paired with an exit call.
        MethodBeat.i(2642);
        super.onCreate(savedInstanceState);
        setContentView(2131427356);
        // The @BindView fields stay null until this bind runs, so initViews must be called after
        // it.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent. If the activity has no intent at all,
            // the field keeps its default of false.
            isPersonalUser = intent.getBooleanExtra("is_personal_user", false);
        }
        initViews();
        MethodBeat.o(2642);
    }

    protected void initViews() {
        MethodBeat.i(2643);
        tTitle.setText(getResources().getString(2131689594));
        String versionName = AppEngine.getVersionName(this);
        // The version name from AppEngine is passed as the format argument of a string resource,
        // not shown on its own.
        versionView.setText(getString(2131690300, versionName));

        // Every registered row goes through the single onClick below, which tells them apart only
        // by view id.
        bBack.setOnClickListener(this);
        userClause.setOnClickListener(this);
        publicAccount.setOnClickListener(this);
        cainiaoUserClause.setOnClickListener(this);
        privacyUserClause.setOnClickListener(this);
        MethodBeat.o(2643);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(2644);
        Intent intent;
        switch (v.getId()) {
            case R.id.b_back:
                closePage();
                break;
            case R.id.user_clause:
                // The click is logged with SpiderLogAgent before the web page opens.
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MORE_USER_CLICK);
                intent = new Intent(this, WebviewActivity.class);
                if (isPersonalUser) {
                    intent.putExtra("URL", UrlShared.getUrl(this, "shopProtocolViewUrl"));
                } else {
                    intent.putExtra("URL", UrlShared.getUrl(this, "shopProtocolViewUrl"));
                }
                startActivity(intent);
                break;
            case R.id.public_account: // 官方公众号
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MORE_SAFETY_SUBSCRIPTION_CLICK);
                // A new dialog is built on each tap. Its listener receives the id of the button
                // that was pressed.
                DDialog dialog = new DDialog(AboutDwdActivity.this, 1);
                dialog.setCanceledOnTouchOutside(true);
                dialog.updateContent(1);
                dialog.setListener(new DDialog.DialogListener() {
                    @Override
                    public void onButtonClick(int nButtonID) {
                        MethodBeat.i(2649);
                        // Only button id 1 acts. Any other button id does nothing here.
                        if (nButtonID == 1) {
                            // The bitmap is decoded from a drawable resource on each press and
                            // then handed to ImageUtil to be stored.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131230964);
                            ImageUtil.saveBitmap(AboutDwdActivity.this, bitmap);
                        }
                        MethodBeat.o(2649);
                    }
                });
                break;
            case R.id.cainiao_user_clause:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("URL", UrlShared.getUrl(this, "shopServiceViewUrl"));
                intent.putExtra("TITLE", getString(2131689542));
                // back_cancelable is passed as true, along with an explicit page title, for this
                // row and the privacy row.
                intent.putExtra("back_cancelable", true);
                startActivity(intent);
                break;
            case R.id.privacy_user_clause:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("URL", UrlShared.getUrl(this, "shopPrivacyViewUrl"));
                intent.putExtra("TITLE", getString(2131690068));
                intent.putExtra("back_cancelable", true);
                startActivity(intent);
                break;
        }
        MethodBeat.o(2644);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2645);
        // The base closePage runs first, then finish() ends this activity.
        super.closePage();
        finish();
        MethodBeat.o(2645);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards each focus change to the Matrix tracer after the framework has handled it.
        MethodBeat.at(this, hasFocus);
    }
}
