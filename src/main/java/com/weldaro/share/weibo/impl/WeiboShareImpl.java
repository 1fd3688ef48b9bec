/*
 * Builds a WeiboMultiMessage for each kind of share and passes it to the WbShareHandler it was
 * given. The Activity is kept only to show a toast.
 */
package com.weldaro.share.weibo.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.weldaro.share.weibo.IWeiboShare;

import java.io.File;

/**
 * Sends text, an image file, or a link with its thumbnail to Weibo through the panel's handler;
 * the result comes back to the panel's WbShareCallback.
 */
public class WeiboShareImpl implements IWeiboShare {
    private Activity activity;
    private WbShareHandler shareHandler;

    public WeiboShareImpl(Activity activity, WbShareHandler shareHandler) {
        this.activity = activity;
        this.shareHandler = shareHandler;
    }

    @Override
    public void share(String text) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        // Plain text only, with no media object.
        textObject.text = text;
        message.textObject = textObject;
        // The call returns nothing about the outcome; the result arrives later through the
        // handler's callback.
        shareHandler.shareMessage(message, false);
    }

    /**
     * Shares the image file at imagePath.
     */
    @Override
    public void shareImage(String imagePath) {
        // An empty path or a missing file shows a long toast and sends nothing, so the handler
        // never receives a path that points to no file.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            Toast.makeText(activity, "找不到图片", Toast.LENGTH_LONG).show();
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imagePath;
        message.imageObject = imageObject;
        shareHandler.shareMessage(message, false);
    }

    /**
     * Shares the link url with its title and description; imagePath, when given, is its thumbnail.
     */
    @Override
    public void shareContent(String url, String title, String description, String imagePath) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        // The title goes into the text object as well, so it is sent both as text and as the
        // webpage's title.
        textObject.text = title;
        message.textObject = textObject;
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.actionUrl = url;
        webpageObject.title = title;
        webpageObject.description = description;
        if (!TextUtils.isEmpty(imagePath)) {
            // decodeFile returns null for a file it cannot decode; the link is then sent without a
            // thumbnail instead of failing.
            Bitmap thumb = BitmapFactory.decodeFile(imagePath);
            if (thumb != null) {
                webpageObject.setThumbImage(thumb);
            }
        }
        message.mediaObject = webpageObject;
        shareHandler.shareMessage(message, false);
    }
}
