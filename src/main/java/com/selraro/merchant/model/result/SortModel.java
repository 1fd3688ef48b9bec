/*
 * Display name with its pinyin and initial letter, used for alphabetical grouping.
 */
package com.selraro.merchant.model.result;

public class SortModel {
    public String name;   // 显示的数据
    public String pinyin; // 名字的拼音
    public String sortLetters;  // 显示数据拼音的首字母
}
