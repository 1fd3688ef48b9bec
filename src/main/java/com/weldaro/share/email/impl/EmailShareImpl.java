package com.weldaro.share.email.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldaro.share.email.IEmailShare;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Opens a mail composer through a system chooser; only shareContent sends anything, and share and
 * shareImage do nothing.
 */
public class EmailShareImpl implements IEmailShare {
    private Context context;

    public EmailShareImpl(Context context) {
        this.context = context;
    }

    @Override
    public void shareContent(String url, String title, String desc, String imagePath) {
        MethodBeat.i(43447);
        // url and imagePath are ignored, no recipient is filled in, and desc alone becomes the
        // mail body.
        sendMailIntent("", title, desc);
        MethodBeat.o(43447);
    }

    @Override
    public void share(String content) {

    }

    @Override
    public void shareImage(String imagePath) {

    }

    private void sendMailIntent(String mailAddress, String subject, String content) {
        MethodBeat.i(43448);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
        intent.setData(Uri.parse(String.format("mailto:%s", mailAddress)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "请选择邮件发送"));
        MethodBeat.o(43448);
    }


}
