/*
 * AlertDialog that shows an optional message and a progress bar from its own layout. setMessage
 * and setProgressVisible only store values, which updateViews applies once in onCreate, so they
 * must be called before the dialog is first shown. setIndeterminate either stores its flag or,
 * once the bar exists, applies it directly.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class GenericProgressDialog extends AlertDialog {
    private CharSequence message;
    private boolean indeterminate;
    private boolean progressVisible;
    private TextView messageView;
    private ProgressBar progressBar;

    public GenericProgressDialog(Context context) {
        super(context, R.style.c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(53587);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        messageView = (TextView) findViewById(R.id.E);
        updateViews();
        // Replays a flag stored before the views existed. progressBar is set by now, so the flag
        // goes straight to the bar.
        setIndeterminate(indeterminate);
        MethodBeat.o(53587);
    }

    private void updateViews() {
        MethodBeat.i(53588);
        messageView.setText(message);
        // A null or "" message hides the text view.
        if (message == null || "".equals(message)) {
            messageView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        MethodBeat.o(53588);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
    }

    public void setIndeterminate(boolean indeterminate) {
        MethodBeat.i(53589);
        // Before onCreate the bar is null, so the value is kept for onCreate to apply.
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
        MethodBeat.o(53589);
    }
}
