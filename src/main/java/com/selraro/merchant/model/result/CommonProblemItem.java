/*
 * Groups a list of ProblemItem questions under an int code.
 */
package com.selraro.merchant.model.result;

import java.util.List;

/**
 * 常见问题的分类问题
 */

public class CommonProblemItem {

    public int code;
    public List<ProblemItem> questions;
}
