/*
 * Holds paging counts, pageCount, totalCount and currentPage, with one page of ComplainItem rows.
 */
package com.selraro.merchant.model.result;

import java.util.List;

public class ComplainListResult {

    /**
     * pageCount : 1
     * totalCount : 2
     * currentPage : 1
     */

    public int pageCount;
    public int totalCount;
    public int currentPage;
    public List<ComplainItem> list;
}
