package com.selraro.merchant.model.base.pub.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.tencent.matrix.trace.core.MethodBeat;

public class EditTextUtils {
    /**
     * Size textSize is in dp because AbsoluteSizeSpan is given dip=true, and flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE. Only the hint takes this size, not typed text.
     */
    public static void setHintWithSize(TextView textView, String hint, int textSize) {
        MethodBeat.i(6130);
        SpannableString spannableString = new SpannableString(hint);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHint(new SpannedString(spannableString));
        MethodBeat.o(6130);
    }
}
