/*
 * Holds one page of PunishItem records with the current page and page count.
 */
package com.selraro.merchant.model.result;

import java.util.List;

public class PunishListResult {
	public int currentPage;
	public int pageCount;
	public List<PunishItem> list;
}
