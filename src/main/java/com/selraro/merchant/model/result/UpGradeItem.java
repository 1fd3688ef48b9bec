/*
 * Upgrade-progress display values: texts for the progress and a chart, plus a numeric scale.
 */
package com.selraro.merchant.model.result;

public class UpGradeItem {
    public String progress;
    public String bigText;
    public String chartTitle;
    public double scale;
}
