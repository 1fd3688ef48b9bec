/*
 * Picks the next screen from two account checks and starts it in place of the caller.
 */
package com.selraro.merchant.model.logic.manager.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.IdentifyGuideActivity;
import com.selraro.merchant.activity.account.LoginActivity;
import com.selraro.merchant.activity.errand.PersonalErrandActivity;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;

/**
 * Sends the user on to the screen the account state calls for, as the start does: a verified shop to its home,
 * an unverified logged-in shop to the identity guide, anyone else to login.
 */
public class ActivityNavigator {

    public static void dispatchActivity(Context context) {
        Intent intent;
        // Order matters: verification is tested before the login flag. Swapping the two tests
        // would send verified shops to the guide.
        if (AccountEngine.isShopVerified()) {
            intent = new Intent(context, PersonalErrandActivity.class);
        } else if (AccountCookies.isLoginFlag()) {
            intent = IdentifyGuideActivity.createIntent(context);
        } else {
            intent = LoginActivity.createIntentWithStrategy(context, 0);
        }
        // A context that is not an Activity needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Finishing the calling Activity keeps it off the back stack, so Back does not return to
        // the screen that dispatched.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
