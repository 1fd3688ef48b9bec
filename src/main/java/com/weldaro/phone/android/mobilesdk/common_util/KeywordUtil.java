package com.weldaro.phone.android.mobilesdk.common_util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the parts of a text that match a keyword; each keyword is a regular expression.
 */
public class KeywordUtil {

    /**
     * Colours every match of keyword in text.
     */
    public static SpannableString highlightKeyword(int color, String text, String keyword) {
        return highlightKeywords(color, text, keyword);
    }

    /**
     * Colours every match of each keyword in text.
     */
    public static SpannableString highlightKeywords(int color, String text, String... keywords) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || keywords == null) {
            return span;
        }
        for (String keyword : keywords) {
            if (keyword == null || keyword.length() == 0) {
                continue;
            }
            Matcher m = Pattern.compile(keyword).matcher(span);
            while (m.find()) {
                span.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * Sets the text size (px) of every match of keyword in text.
     */
    public static SpannableString resizeKeyword(String text, String keyword, int sizePx) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || keyword == null || keyword.length() == 0) {
            return span;
        }
        Matcher m = Pattern.compile(keyword).matcher(span);
        while (m.find()) {
            span.setSpan(new AbsoluteSizeSpan(sizePx), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
