/*
 * Checks whether a string has the shape of an identity number: 15 or 18 characters, all digits
 * except that the last may be X. For 18 characters, the first 17 digits are multiplied by the
 * matching weights and summed, and the sum modulo 11 picks the character code in checkCodes that
 * the last character must equal.
 */
package com.selraro.merchant.model.base.pub.utils;

import android.util.SparseArray;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Locale;

public class IDCardUtil {
    /**
     * Maps each two-digit region prefix to a region name.
     */
    static final SparseArray<String> cityCodes;
    static final int[] checkCodes;
    static final int[] weights;

    static {
        MethodBeat.i(6088);
        cityCodes = new SparseArray<>();
        cityCodes.put(11, "北京");
        cityCodes.put(12, "天津");
        cityCodes.put(13, "河北");
        cityCodes.put(14, "山西");
        cityCodes.put(15, "内蒙古");
        cityCodes.put(21, "辽宁");
        cityCodes.put(22, "吉林");
        cityCodes.put(23, "黑龙江");
        cityCodes.put(31, "上海");
        cityCodes.put(32, "江苏");
        cityCodes.put(33, "浙江");
        cityCodes.put(34, "安徽");
        cityCodes.put(35, "福建");
        cityCodes.put(36, "江西");
        cityCodes.put(37, "山东");
        cityCodes.put(41, "河南");
        cityCodes.put(42, "湖北");
        cityCodes.put(43, "湖南");
        cityCodes.put(44, "广东");
        cityCodes.put(45, "广西");
        cityCodes.put(46, "海南");
        cityCodes.put(50, "重庆");
        cityCodes.put(51, "四川");
        cityCodes.put(52, "贵州");
        cityCodes.put(53, "云南");
        cityCodes.put(54, "西藏");
        cityCodes.put(61, "陕西");
        cityCodes.put(62, "甘肃");
        cityCodes.put(63, "青海");
        cityCodes.put(64, "新疆");
        cityCodes.put(71, "台湾");
        cityCodes.put(81, "香港");
        cityCodes.put(82, "澳门");
        cityCodes.put(91, "外国");
        // check characters indexed by the weighted digit sum modulo 11
        checkCodes = new int[]{49, 48, 88, 57, 56, 55, 54, 53, 52, 51, 50};
        // Holds one weight per digit of the 17-character body, in position order.
        weights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        MethodBeat.o(6088);
    }

    public static boolean isValid(String idNumber) {
        MethodBeat.i(6085);
        boolean valid = false;
        if (idNumber == null || (idNumber.length() != 15 && idNumber.length() != 18)) {
            MethodBeat.o(6085);
        } else {
            // Uppercasing first lets a trailing lowercase x count as X.
            char[] charArray = idNumber.toUpperCase(Locale.getDefault()).toCharArray();
            int sum = 0;
            // The loop stops before a final X, so that X skips the digit test; an X in any other
            // position fails the test and returns false.
            for (int index = 0; index < charArray.length && (index != charArray.length - 1 || charArray[index] != 'X'); index++) {
                if (charArray[index] < '0' || charArray[index] > '9') {
                    MethodBeat.o(6085);
                    return false;
                } else if (index < charArray.length - 1) {
                    sum += (charArray[index] - '0') * weights[index];
                }
            }
            // Length 15 passes without any checksum. Example: a body summing to 134 gives 134 % 11
            // = 2, so the last character must equal checkCodes[2].
            if (charArray.length == 15 || charArray[charArray.length - 1] == checkCodes[sum % 11]) {
                valid = true;
            }
            MethodBeat.o(6085);
        }
        return valid;
    }
}
