/*
 * Supplies ready-made input filter arrays for text fields: one drops typed spaces, and one admits
 * only digits with no leading zero. Each filter returns the text to insert, an empty string to
 * drop the insertion, or null to keep it unchanged.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterUtil {

    public static InputFilter[] getNoSpaceFilters() {
        MethodBeat.i(6094);
        InputFilter[] inputFilterArr = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                MethodBeat.i(6129);
                // An insertion equal to a single space is replaced by nothing, and anything else
                // passes through unchanged.
                if (source.equals(" ")) {
                    MethodBeat.o(6129);
                    return "";
                }
                MethodBeat.o(6129);
                return null;
            }
        }};
        MethodBeat.o(6094);
        return inputFilterArr;
    }

    public static InputFilter[] getNumberFilters() {
        MethodBeat.i(6095);
        // no leading zero while the field is still empty
        final Pattern firstDigitPattern = Pattern.compile("^[1-9][0-9]*");
        final Pattern digitsPattern = Pattern.compile("^[0-9][0-9]*");
        InputFilter[] inputFilterArr = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                MethodBeat.i(6148);
                // Returning an empty string for an empty source keeps deletions working, since
                // they arrive with an empty source.
                if (StringUtil.isEmpty(source.toString())) {
                    MethodBeat.o(6148);
                    return "";
                }
                // The pattern depends on the whole field: with the field empty, "0" is rejected,
                // and with "5" present, "0" is accepted to give "50". A rejected paste such as
                // "12a" is dropped whole.
                Matcher matcher = (StringUtil.isEmpty(dest.toString()) ? firstDigitPattern : digitsPattern).matcher(source);
                if (matcher.matches()) {
                    MethodBeat.o(6148);
                    return source;
                }
                MethodBeat.o(6148);
                return "";
            }
        }};
        MethodBeat.o(6095);
        return inputFilterArr;
    }
}
