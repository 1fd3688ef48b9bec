/*
 * Holds one activity and, on start, opens WebviewActivity with a title and the URL that UrlShared
 * gives for commonProblem.
 */
package com.selraro.merchant.manager;

import android.app.Activity;
import android.content.Intent;

import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.model.base.pub.shared.UrlShared;

/**
 * Opens the online customer service: the shop's help pages in the app's web view.
 */
public class OnlineServiceManager {
    private final Activity activity;

    public OnlineServiceManager(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // A null or finishing activity starts nothing, so a call that arrives after the screen has
        // closed is ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("TITLE", "在线客服");
        intent.putExtra("URL", UrlShared.getUrl(activity, "commonProblem"));
        activity.startActivity(intent);
    }
}
