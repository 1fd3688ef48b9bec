package com.selraro.merchant.mockLib.mockhttp.baidu;

import com.selraro.merchant.mockLib.BaseFastOrderHttp;
import com.selraro.merchant.mockLib.mockhttp.GhostHttp;

/**
 * The baidu take-out merchant back end; its handlers report with the request it sent last.
 */
public class BaiduHttp extends BaseFastOrderHttp implements GhostHttp {
}
