/*
 * Wraps the list of CommonProblemItem groups under the field list.
 */
package com.selraro.merchant.model.result;

import java.util.List;

/**
 * 全部常见问题及问题列表
 */

public class CommonProblemResult {
    public List<CommonProblemItem> list;
}
