/*
 * Connects the take_photo, from_album and take_cancel views of a SelectCardPicDialog layout to its
 * onClick method, following ButterKnife's @OnClick binding. Each view is looked up with
 * findRequiredView, which throws if the id is missing, and gets a DebouncingOnClickListener that
 * forwards the click to target.onClick. The views are kept in fields so that unbind can detach
 * their listeners and drop every reference.
 */
package com.selraro.merchant.dialog;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class SelectCardPicDialog_ViewBinding implements Unbinder {
    private SelectCardPicDialog target;

    private View fromAlbumView;
    private View takeCancelView;
    private View takePhotoView;

    @UiThread
    public SelectCardPicDialog_ViewBinding(final SelectCardPicDialog target, View source) {
        MethodBeat.i(5456);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.take_photo, "method 'onClick'");
        takePhotoView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap normally
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(5360);
                target.onClick(v);
                MethodBeat.o(5360);
            }
        });
        view = Utils.findRequiredView(source, R.id.from_album, "method 'onClick'");
        fromAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(5274);
                target.onClick(v);
                MethodBeat.o(5274);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_cancel, "method 'onClick'");
        takeCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(5354);
                target.onClick(v);
                MethodBeat.o(5354);
            }
        });
        MethodBeat.o(5456);
    }

    @Override
    public void unbind() {
        // unbind can be called more than once: target is nulled first, so a second call returns
        // here without touching the views that were already cleared.
        if (target == null) {
            return;
        }
        target = null;

        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        fromAlbumView.setOnClickListener(null);
        fromAlbumView = null;
        takeCancelView.setOnClickListener(null);
        takeCancelView = null;
    }
}
