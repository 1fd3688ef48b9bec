/*
 * Splits the raw answer on ';' and picks each part by its key prefix. A missing part leaves its
 * field null; an empty answer leaves all three null.
 */
package com.selraro.merchant.model.base.spec.pay;

import android.text.TextUtils;

/**
 * The answer of the Alipay pay task, "resultStatus={9000};memo={...};result={...}", split into
 * its parts. resultStatus 9000 means paid.
 */
public class Result {
    public String resultStatus;
    public String memo;
    public String result;

    public Result(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because it also starts with "result" and would
            // otherwise land in the wrong field.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            }
        }
    }

    private static String valueOf(String part, String key) {
        // Skips the key and its '='. For "resultStatus={9000}" it cuts at 13 and gets "{9000}",
        // then strips the braces to "9000".
        String value = part.substring(key.length() + 1);
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }
}
