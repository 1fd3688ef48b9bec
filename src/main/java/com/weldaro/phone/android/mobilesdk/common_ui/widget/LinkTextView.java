/*
 * A TextView that, when given HTML text with links, renders the links without underline and in a
 * fixed colour. It also remembers the first URL and a title written between 《 and 》 in that text.
 * setText does the parsing and span replacement through extractUrl, extractTitle and
 * replaceUrlSpans. handleLinkClick later passes the stored title and a URL taken from its argument
 * to a caller-supplied listener.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkTextView extends TextView {

    /**
     * Neither field has an initializer, so values written when the TextView constructor calls
     * setText are not reset once that constructor returns.
     */
    private String linkUrl;
    private String linkTitle;

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Covers every setText path. Text containing "href" is parsed as HTML with its link spans
     * restyled, and other text is set as given. On any exception, including from null text, the
     * text is set as given without link handling.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        try{
            if (text.toString().contains("href")) {
                linkUrl = extractUrl(text.toString());
                linkTitle = extractTitle(text.toString());
                Spannable spannable = (Spannable) Html.fromHtml(text.toString());
                // LinkMovementMethod routes taps to the spans; without it the links would be drawn
                // but would not react.
                setMovementMethod(LinkMovementMethod.getInstance());
                super.setText(replaceUrlSpans(spannable), type);
            } else {
                super.setText(text, type);
                linkUrl = "";
            }
        }catch (Exception e){
            super.setText(text, type);
            linkUrl = "";
        }


    }

    private String extractTitle(String text) {
        try {
            if (!TextUtils.isEmpty(text) && text.contains("《") && text.contains("》")) {
                // Returns the text between the first 《 and the first 》, e.g. 请阅读《服务协议》 gives 服务协议;
                // if 》 comes first, substring throws and the catch returns an empty string.
                return text.substring(text.indexOf("《") + 1, text.indexOf("》"));
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }


    /**
     * 代替系统的URLSpan
     */
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (ds == null) return;
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 设置是否有下划线
            ds.setColor(getResources().getColor(R.color.g));
        }

        /**
         * Does nothing on tap, which overrides URLSpan's default of opening the URL; any reaction
         * has to come through handleLinkClick.
         */
        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * @描述：处理链接点击
     **/
    public void handleLinkClick(String linkUrl, Context context, OnLinkTextViewClickListener linkClickListener) {
        // The argument, not the linkUrl field, is searched for a URL, and the title is the one
        // stored by the last setText that had a link.
        if (null != linkClickListener && !TextUtils.isEmpty(extractUrl(linkUrl))) {
            linkClickListener.onLinkClick(linkTitle, extractUrl(linkUrl));
        }
    }

    private String extractUrl(String linkUrl) {
        try {
            if (TextUtils.isEmpty(linkUrl)) {
                return "";
            }
            Pattern p = Pattern.compile("(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?");
            Matcher m = p.matcher(linkUrl);
            // Returns on the first match, so only the first http, https or ftp address in the text
            // is used.
            while (m.find()) {
                return m.group();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }


    /**
     * 处理spannable中的URLSpan
     */
    public Spannable replaceUrlSpans(Spannable spannable) throws Exception {
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            // Each URLSpan is replaced over the same range with the same URL, so the link stays in
            // place but takes the new styling.
            spannable.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        return spannable;
    }

    public interface OnLinkTextViewClickListener {
        void onLinkClick(String title, String linkUrl);
    }
}
