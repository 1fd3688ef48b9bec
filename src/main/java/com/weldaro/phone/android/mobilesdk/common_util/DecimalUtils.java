/*
 * Rounds, formats and multiplies decimal money values. Most methods use US symbols, so the
 * separator is always '.'. multiply goes through BigDecimal on each number's printed decimal form,
 * so products such as prices times 100 avoid binary rounding noise.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import com.tencent.matrix.trace.core.MethodBeat;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * <h1>DecimalUtils</h1>
 */
public class DecimalUtils {
    public static double roundOneDecimal(double d) {
        MethodBeat.i(42978);
        // Rounds half-even to one place, then parses the text back; 0.46 gives ".5", which parses
        // to 0.5.
        double rounded = Double.valueOf(new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US)).format(d));
        MethodBeat.o(42978);
        return rounded;
    }

    public static String formatTwoDecimals(double d) {
        MethodBeat.i(42979);
        String ret = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(d);
        MethodBeat.o(42979);
        return ret;
    }

    /**
     * 分转化为元，保留两位小数
     */
    public static String centsToYuan(int priceInCents) {
        MethodBeat.i(42980);
        // Dividing a whole number of cents by 100 at scale 2 is always exact, so ROUND_UNNECESSARY
        // never throws: 1234 gives 12.34 and then "12.34".
        String yuan = formatTwoDecimals(new BigDecimal(priceInCents).divide(new BigDecimal(100), 2, BigDecimal.ROUND_UNNECESSARY)
                .doubleValue());
        MethodBeat.o(42980);
        return yuan;
    }

    /**
     * 乘以100，用于金钱数相乘
     */
    public static double scaleByHundred(double d) {
        MethodBeat.i(42981);
        double scaled = multiply(d, 100);
        MethodBeat.o(42981);
        return scaled;
    }

    public static String formatOptionalDecimals(double d) {
        MethodBeat.i(42982);
        // Uses the default locale's symbols, unlike the others, and drops trailing zeros: 2.50
        // gives "2.5".
        DecimalFormat df = new DecimalFormat("#.##");
        String formatted = df.format(d);
        MethodBeat.o(42982);
        return formatted;
    }

    public static double multiply(double dv1, double dv2) {
        MethodBeat.i(42985);
        // Double.toString(0.29) is "0.29", so 0.29 times 100 yields 29.0 rather than the plain
        // double product 28.999999999999996.
        double product = new BigDecimal(Double.toString(dv1)).multiply(new BigDecimal(Double.toString(dv2))).doubleValue();
        MethodBeat.o(42985);
        return product;
    }


}
