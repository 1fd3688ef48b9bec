/*
 * Builds a row of one-digit EditTexts. Each box's text watcher moves focus forward and calls
 * checkComplete, and its key listener handles delete on an empty box by clearing and focusing the
 * box before it. checkComplete reads all the boxes and reports the joined code only when none is
 * empty.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit boxes for an SMS code. Typing moves to the next box, delete on an empty box
 * moves back, and the listener gets the whole code once every box holds a digit.
 */
public class VerificationCodeInput extends LinearLayout {

    public interface Listener {
        void onComplete(String code);
    }

    private static final int BOX_COUNT = 4;  // SMS codes have 4 digits (AppEngine.isValidSmsCode)

    /**
     * Box order is digit order; the watchers and key listeners reach their neighbours through this
     * array by index.
     */
    private final EditText[] boxes = new EditText[BOX_COUNT];
    private Listener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOX_COUNT; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The number input type and the one-character filter keep each box to a single digit.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setGravity(Gravity.CENTER);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An edit that leaves the box empty (deleting, or clear) moves no focus and
                    // reports nothing.
                    if (s.length() == 0) {
                        return;
                    }
                    // The last box keeps the focus after its digit.
                    if (index < BOX_COUNT - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    // Runs after every digit. Once all boxes are full, changing any one of them
                    // reports the code again.
                    checkComplete();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on key-down, so the matching key-up does not clear a second box. A
                    // delete in a box that still holds its digit returns false, so the EditText
                    // deletes the digit itself.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            boxes[i] = box;
            // Zero width with weight 1 gives the four boxes equal widths.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Empties every box; the first box gets the focus again through focusInput.
     */
    public void clear() {
        for (EditText box : boxes) {
            // Each setText("") reaches afterTextChanged with an empty text, which returns early,
            // so clearing moves no focus and fires no callback.
            box.setText("");
        }
    }

    /**
     * Focuses the first empty box. When every box is full it focuses the last one.
     */
    public void focusInput() {
        for (EditText box : boxes) {
            if (box.length() == 0) {
                box.requestFocus();
                return;
            }
        }
        boxes[BOX_COUNT - 1].requestFocus();
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            // Stops at the first empty box, so a partial code is never reported.
            if (box.length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }
}
