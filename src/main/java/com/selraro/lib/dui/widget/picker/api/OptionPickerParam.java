/*
 * Fastjson fills this holder from the options picker's raw map.
 */
package com.selraro.lib.dui.widget.picker.api;

import java.util.List;

public class OptionPickerParam {
    /*
     * 标题字符串
     */
    public String title;
    public List<Integer> selectedIndices;
    /**
     * Outer list holds columns (one to five), inner lists hold row texts.
     */
    public List<List<String>> options;
    public String cancelText;
    public String submitText;
    public String cancelTextColor;
    public String submitTextColor;
    public String titleColor;
}
