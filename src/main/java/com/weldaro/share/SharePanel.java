/*
 * Shows the channels passed in the launching intent as a four-column grid. When one is tapped, it
 * hands the title, message, url and image to that channel's share object in the form the share
 * type asks for. onCreate reads the extras, builds the grid and creates one share object per known
 * channel. onChannelSelected maps the channel id to one of them, and shareVia makes the call,
 * first turning image urls into local files with Glide. Outcomes reach ShareManager.shareCallback
 * through the Tencent listener, the Weibo callbacks or onResume, which share selectedChannel and
 * shouldReportResult.
 */
package com.weldaro.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.itemDecoration.GridSpacingItemDecoration;
import com.weldaro.share.browser.IBrowserShare;
import com.weldaro.share.browser.impl.BrowserShareImpl;
import com.weldaro.share.dingtalk.IDingtalkShare;
import com.weldaro.share.dingtalk.impl.DingtalkShareImpl;
import com.weldaro.share.email.IEmailShare;
import com.weldaro.share.email.impl.EmailShareImpl;
import com.weldaro.share.tencent.ITencentShare;
import com.weldaro.share.tencent.impl.TencentShareImpl;
import com.weldaro.share.wechat.IWechatShare;
import com.weldaro.share.wechat.impl.WechatShareImpl;
import com.weldaro.share.weibo.IWeiboShare;
import com.weldaro.share.weibo.impl.WeiboShareImpl;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.matrix.trace.core.MethodBeat;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's channel listener and as the Weibo share callback, so taps and Weibo
 * results both arrive on this activity.
 */
public class SharePanel extends Activity implements IShareChannelListener, WbShareCallback {

    /**
     * createIntent stores each launch value under one of these keys and readIntentExtras reads it
     * back, so both sides use the same constants.
     */
    private final static String EXTRA_CHANNEL = "extra_share_channel";
    private final static String EXTRA_TYPE = "extra_share_type";
    private final static String EXTRA_TITLE = "extra_share_title";
    private final static String EXTRA_MESSAGE = "extra_share_message";
    private final static String EXTRA_URL = "extra_share_url";
    private final static String EXTRA_IMAGE_URL = "extra_share_image_url";

    ShareChannelAdapter adapter;

    private TextView closeView;

    private List<ShareChannel> channels;
    /**
     * Selects the share form in shareVia; readIntentExtras sets it to 3 when the extra is absent.
     */
    private int shareType;
    private String title;
    private String message;
    private String url;
    /**
     * Thumbnail source for a link share and the whole content of an image share; for a link share
     * it may be empty.
     */
    private String imageUrl;

    /**
     * One share object per channel id, built in initShareSdks with this activity as context.
     * timelineShare and qzoneShare are second instances of the wechat and Tencent implementations,
     * built with a different int argument.
     */
    IWechatShare wechatShare;
    IWechatShare timelineShare;
    IDingtalkShare dingtalkShare;
    ITencentShare qqShare;
    ITencentShare qzoneShare;
    IWeiboShare weiboShare;
    IEmailShare emailShare;
    IBrowserShare browserShare;

    /**
     * Kept as a field because Weibo results come back through it in onActivityResult and
     * onNewIntent, besides its use for sending.
     */
    WbShareHandler weiboShareHandler;

    RecyclerView recyclerView;

    /**
     * Channel of the share in progress: set in onChannelSelected, then read and cleared in
     * onResume; null means no share is waiting for its return.
     */
    private ShareChannel selectedChannel;
    /**
     * True until a specific outcome has been reported for the current share. The Tencent result,
     * every Weibo callback and a CallbackEvent set it false, and onResume sets it back to true.
     */
    private boolean shouldReportResult = true;

    /**
     * Builds the intent that opens the panel. Each argument goes under its own key so
     * readIntentExtras can restore it, and type must be 1, 2 or 3 for shareVia to do anything.
     */
    public static Intent createIntent(Context context, ArrayList<ShareChannel> channels, int type,
                                      String title, String message,
                                      String url, String imageUrl) {
        MethodBeat.i(43424);
        Intent intent = new Intent(context, SharePanel.class);
        intent.putExtra(EXTRA_CHANNEL, channels);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        MethodBeat.o(43424);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(43425);
        super.onCreate(savedInstanceState);

        // Matched by the unregister in onDestroy; in between, the two onMessageEvent methods
        // receive FinishShareEvent and CallbackEvent.
        EventBus.getDefault().register(this);

        setContentView(R.layout.shareDialogLayout);
        // Extras must be read first: initViews needs channels, and shareVia later uses the other
        // values.
        readIntentExtras();
        initViews();
        initShareSdks();
        MethodBeat.o(43425);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(43426);
        super.onResume();

        // The panel resumes when the user comes back from the external share app. If no platform
        // callback or CallbackEvent has reported a result, a generic "returned" is reported for
        // the chosen channel. The channel and the flag are then cleared either way, so a later
        // resume does not report it again and the next share reports its own return.
        if (selectedChannel != null && shouldReportResult) {
            ShareManager.shareCallback.onShareReturn(selectedChannel.id);
        }
        selectedChannel = null;
        shouldReportResult = true;

        MethodBeat.o(43426);
    }

    /**
     * Copies the launch values into fields and gives ShareManager this activity. A missing share
     * type becomes 3, so the panel then shares message as text.
     */
    private void readIntentExtras() {
        MethodBeat.i(43427);
        Intent intent = getIntent();

        channels = intent.getParcelableArrayListExtra(EXTRA_CHANNEL);
        shareType = intent.getIntExtra(EXTRA_TYPE, 3);
        title = intent.getStringExtra(EXTRA_TITLE);
        message = intent.getStringExtra(EXTRA_MESSAGE);
        url = intent.getStringExtra(EXTRA_URL);
        imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);

        ShareManager.setupActivity(this);
        MethodBeat.o(43427);
    }

    private void initViews() {
        MethodBeat.i(43428);
        // With no channels there is nothing to show, so the panel closes; finish does not stop
        // onCreate, which still goes on to initShareSdks.
        if (channels == null || channels.size() <= 0) {
            finish();
        } else {
            recyclerView = findViewById(R.id.titleId);
            closeView = findViewById(R.id.cancelButtonId);

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodBeat.i(43413);
                    finish();
                    MethodBeat.o(43413);
                }
            });

            adapter = new ShareChannelAdapter();
            // Four columns with a spacing of 15 dp; on a screen of density 2.0, for example, the
            // spacing is 30 px.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, dpToPx(this, 15), false));
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView.setAdapter(adapter);

            adapter.setChannels(channels);
            adapter.setListener(this);

            // Tells the outside listener which channels are shown; the panel's own
            // onChannelsLoaded is not called here.
            if (ShareManager.channelListener != null) {
                ShareManager.channelListener.onChannelsLoaded(channels);
            }
        }
        MethodBeat.o(43428);
    }

    /**
     * Creates every channel's share object up front so a tap only has to pick one; registerApp is
     * called before the Weibo handler is given to WeiboShareImpl.
     */
    private void initShareSdks() {
        MethodBeat.i(43429);
        wechatShare = new WechatShareImpl(this, 0);
        timelineShare = new WechatShareImpl(this, 1);
        dingtalkShare = new DingtalkShareImpl(this);
        // The qq and qzone objects share qqListener, which receives their results through
        // Tencent.onActivityResultData.
        qqShare = new TencentShareImpl(this, qqListener, 1);
        qzoneShare = new TencentShareImpl(this, qqListener, 2);

        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();
        weiboShare = new WeiboShareImpl(this, weiboShareHandler);

        emailShare = new EmailShareImpl(this);
        browserShare = new BrowserShareImpl(this);
        MethodBeat.o(43429);
    }

    /**
     * Does nothing; the external listener is told about loaded channels directly in initViews.
     */
    @Override
    public void onChannelsLoaded(List<ShareChannel> channels) {
    }

    /**
     * Forwards the tap to the external listener, remembers the channel for onResume and dispatches
     * on its id to the matching share object.
     */
    @Override
    public void onChannelSelected(ShareChannel channel) {
        MethodBeat.i(43430);
        if (ShareManager.channelListener != null) {
            ShareManager.channelListener.onChannelSelected(channel);
        }

        // Stored before the switch, so even an id that matches no case is kept. The next onResume
        // then reports it as a return unless a result arrives first.
        selectedChannel = channel;

        switch (channel.id) {
            case "timeline":
                shareVia(timelineShare);
                break;

            case "wechat":
                shareVia(wechatShare);
                break;

            case "qq":
                shareVia(qqShare);
                break;

            case "qzone":
                shareVia(qzoneShare);
                break;

            case "dingtalk":
                shareVia(dingtalkShare);
                break;

            case "weibo":
                shareVia(weiboShare);
                break;

            case "email":
                shareVia(emailShare);
                break;

            case "browser":
                shareVia(browserShare);
                break;

            // Unknown ids start no share.
            default:
                break;
        }
        MethodBeat.o(43430);
    }

    /**
     * Dispatches on shareType. 1 shares a link with title, message and an optional thumbnail path.
     * 2 shares only an image, passed to shareImage as a file path. 3 shares message as text. Any
     * other value does nothing.
     */
    private void shareVia(final IShare shareImpl) {
        MethodBeat.i(43431);
        switch (shareType) {
            case 1:
                // Without an image url the link goes out at once with an empty thumbnail path.
                if (TextUtils.isEmpty(imageUrl)) {
                    shareImpl.shareContent(url, title, message, "");
                } else {
                    // Glide loads the image into a local file asynchronously. The share happens in
                    // whichever callback runs, so shareVia returns before anything is sent.
                    Glide.with(this)
                            .asFile()
                            .load(imageUrl)
                            .into(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File shareImage, Transition<? super File> transition) {
                                    MethodBeat.i(43417);
                                    shareImpl.shareContent(url, title, message, shareImage.getAbsolutePath());
                                    MethodBeat.o(43417);
                                }

                                // A failed thumbnail load still sends the link, just with an empty
                                // thumbnail path.
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    MethodBeat.i(43418);
                                    super.onLoadFailed(errorDrawable);
                                    shareImpl.shareContent(url, title, message, "");
                                    MethodBeat.o(43418);
                                }
                            });
                }
                break;

            case 3:
                shareImpl.share(message);
                break;

            case 2:
                // An image share has nothing to send without the image, so a failed load ends in a
                // toast only.
                Glide.with(this)
                        .asFile()
                        .load(imageUrl)
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File imageFile, Transition<? super File> transition) {
                                MethodBeat.i(43414);
                                shareImpl.shareImage(imageFile.getAbsolutePath());
                                MethodBeat.o(43414);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                MethodBeat.i(43415);
                                super.onLoadFailed(errorDrawable);
                                Toast.makeText(SharePanel.this, "图片加载失败！", Toast.LENGTH_LONG).show();
                                MethodBeat.o(43415);
                            }
                        });
                break;

            default:
                break;
        }
        MethodBeat.o(43431);
    }

    /**
     * Reports the Tencent SDK's outcome to ShareManager. Both the qq and qzone share objects use
     * it, so each report carries the id "qq".
     */
    private IUiListener qqListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            MethodBeat.i(43420);
            ShareManager.shareCallback.onShareSuccess("qq");
            MethodBeat.o(43420);
        }

        @Override
        public void onError(UiError error) {
            MethodBeat.i(43421);
            ShareManager.shareCallback.onShareFail("qq");
            MethodBeat.o(43421);
        }

        @Override
        public void onCancel() {
            MethodBeat.i(43422);
            ShareManager.shareCallback.onShareCancel("qq");
            MethodBeat.o(43422);
        }
    };

    /**
     * Converts dp to whole pixels by scaling with the screen density and rounding to nearest: 15
     * dp at density 1.5 gives 22.5 + 0.5 = 23 px.
     */
    private static int dpToPx(Context context, float dp){
        MethodBeat.i(43432);
        final float scale = context.getResources().getDisplayMetrics().density;
        int result = (int) (dp * scale + 0.5f);
        MethodBeat.o(43432);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(43433);
        super.onActivityResult(requestCode, resultCode, data);

        // 10103 and 10104 are the Tencent SDK's QQ and QZone share request codes
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode,resultCode,data,qqListener);
            // The Tencent listener has already reported the outcome. The platform calls
            // onActivityResult before onResume, so clearing the flag here stops onResume from
            // adding a generic return.
            shouldReportResult = false;
        } else {
            // Any other request code goes to the Weibo handler, which reports through the
            // onWbShare methods below.
            weiboShareHandler.doResultIntent(data, this);
        }
        MethodBeat.o(43433);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(43434);
        super.onNewIntent(intent);
        // A new intent delivered to this activity is likewise handed to the Weibo handler for its
        // result.
        weiboShareHandler.doResultIntent(intent, this);
        MethodBeat.o(43434);
    }

    /**
     * Each Weibo callback clears shouldReportResult before reporting, so the onResume that follows
     * does not also report a generic return.
     */
    @Override
    public void onWbShareSuccess() {
        MethodBeat.i(43435);
        shouldReportResult = false;
        ShareManager.shareCallback.onShareSuccess("weibo");
        MethodBeat.o(43435);
    }

    @Override
    public void onWbShareCancel() {
        MethodBeat.i(43436);
        shouldReportResult = false;
        ShareManager.shareCallback.onShareCancel("weibo");
        MethodBeat.o(43436);
    }

    @Override
    public void onWbShareFail() {
        MethodBeat.i(43437);
        shouldReportResult = false;
        ShareManager.shareCallback.onShareFail("weibo");
        MethodBeat.o(43437);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(43438);
        super.onDestroy();

        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);

        // Releases ShareManager's resource holder and clears the static reference to it when the
        // panel is destroyed.
        ShareManager.resourceHolder.releaseResource();
        ShareManager.resourceHolder = null;

        // Of the share objects, only the two wechat instances are released here.
        if (wechatShare != null) {
            wechatShare.release();
        }

        if (timelineShare != null) {
            timelineShare.release();
        }
        MethodBeat.o(43438);
    }

    /**
     * Lets other code close the panel by posting a FinishShareEvent; EventBus delivers it on the
     * main thread, where finish can run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishShareEvent event) {
        MethodBeat.i(43439);
        finish();
        MethodBeat.o(43439);
    }

    /**
     * A CallbackEvent only marks the current share as reported, so onResume skips its generic
     * return; no data from the event is used here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallbackEvent event) {
        shouldReportResult = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
