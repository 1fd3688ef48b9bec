/*
 * Accepts an insertion only while the field is empty and the whole inserted text matches pattern;
 * every other insertion is replaced by an empty string.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PatternInputFilter implements InputFilter {

    Pattern pattern;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        MethodBeat.i(6133);
        // An empty source, as in a deletion, also returns an empty string.
        if (StringUtil.isEmpty(source.toString())) {
            MethodBeat.o(6133);
            return "";
        }
        Matcher matcher = !StringUtil.isEmpty(dest.toString()) ? null : this.pattern.matcher(source);
        if (matcher == null || !matcher.matches()) {
            MethodBeat.o(6133);
            return "";
        }
        MethodBeat.o(6133);
        return source;
    }
}
