/*
 * Static hub of the share flow. share stores the listener and starts SharePanel; setupActivity
 * records the panel, and releaseResource later lets it go. The platforms' callback activities
 * report through Companion, whose calls pass through shareCallback to post a ShareEvent on the
 * default EventBus. The panel and the listener live in static fields, so only one share is tracked
 * at a time.
 */
package com.weldaro.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Starts the share panel and hands each platform's share result on to the page that asked for the
 * share, as a ShareEvent (platform, result).
 */
public class ShareManager {
    /**
     * The result strings a ShareEvent carries; subscribers compare against these.
     */
    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAILURE = "failure";
    public static final String RESULT_CANCEL = "cancel";
    public static final String RESULT_RETURN = "return";

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Where the platforms' callback activities report a result.
     */
    public static final Companion Companion = new Companion();

    /**
     * QQ's api, made by init; null before that.
     */
    public static Tencent tencent;
    /**
     * The listener of the share in progress; SharePanel tells it the channels and the one chosen.
     */
    public static IShareChannelListener channelListener;
    /**
     * What the open panel holds; set by setupActivity and released when the panel is destroyed.
     */
    public static ResourceHolder resourceHolder;

    /**
     * Maps each outcome to its result string; the id is passed on as the ShareEvent's platform.
     */
    public static final ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onShareReturn(String id) {
            post(id, RESULT_RETURN);
        }

        @Override
        public void onShareSuccess(String id) {
            post(id, RESULT_SUCCESS);
        }

        @Override
        public void onShareFail(String id) {
            post(id, RESULT_FAILURE);
        }

        @Override
        public void onShareCancel(String id) {
            post(id, RESULT_CANCEL);
        }
    };

    public interface ShareCallback {
        void onShareReturn(String id);

        void onShareSuccess(String id);

        void onShareFail(String id);

        void onShareCancel(String id);
    }

    /**
     * The panel's activity while it is open; releaseResource lets it and the share's listener go.
     */
    public static class ResourceHolder {
        private Activity activity;

        ResourceHolder(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return activity;
        }

        /**
         * Clears the static channelListener as well as the activity, so neither outlives the
         * panel. The holder itself stays in resourceHolder until the next setupActivity.
         */
        public void releaseResource() {
            activity = null;
            channelListener = null;
        }
    }

    private ShareManager() {
    }

    public static void init(Application application) {
        // Must run before tencent is used; until then tencent is null.
        tencent = Tencent.createInstance(QQ_APP_ID, application);
    }

    /**
     * Opens the share panel with the channels of ids; type 1 shares a link, 2 an image, 3 text.
     */
    public static void share(Context context, List<String> ids, int type, String title, String content, String url,
                             String imageUrl, IShareChannelListener listener) {
        // Stored before the panel starts, so it is in place when the panel reads it. A second
        // share replaces the first one's listener.
        channelListener = listener;
        Intent intent = SharePanel.createIntent(context, ShareChannel.fromIds(ids), type, title, content, url, imageUrl);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, or the framework throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void setupActivity(Activity activity) {
        resourceHolder = new ResourceHolder(activity);
    }

    private static void post(String platform, String result) {
        // Only subscribers registered on the default EventBus at this moment receive the event.
        EventBus.getDefault().post(new ShareEvent(platform, result));
    }

    public static final class Companion {
        private Companion() {
        }

        public void onSuccess(String platform) {
            shareCallback.onShareSuccess(platform);
        }

        public void onCancel(String platform) {
            shareCallback.onShareCancel(platform);
        }

        public void onFailure(String platform) {
            shareCallback.onShareFail(platform);
        }
    }
}
