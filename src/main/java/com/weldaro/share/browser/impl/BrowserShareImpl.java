/*
 * Opens the link in whatever app handles an ACTION_VIEW of the url; text and image shares do
 * nothing.
 */
package com.weldaro.share.browser.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldaro.share.browser.IBrowserShare;
import com.tencent.matrix.trace.core.MethodBeat;

public class BrowserShareImpl implements IBrowserShare{

    private Context context;

    public BrowserShareImpl(Context context) {
        this.context = context;
    }

    /**
     * Only url is used, and title, description and imagePath are ignored; startActivity throws
     * ActivityNotFoundException when no app can view the uri.
     */
    @Override
    public void shareContent(String url, String title, String description, String imagePath) {
        MethodBeat.i(43440);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
        MethodBeat.o(43440);
    }

    @Override
    public void share(String text) {

    }

    @Override
    public void shareImage(final String file) {

    }
}
