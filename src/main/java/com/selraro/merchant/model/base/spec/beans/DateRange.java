package com.selraro.merchant.model.base.spec.beans;

import java.util.Date;

public class DateRange {
    /**
     * type is a plain int, and values outside 0 to 6 are not rejected here.
     */
    public int type;    //0代表今日 1代表昨天 2代表近7日 3代表近30日 4代表本月 5上月, 6自定义时间段
    public Date startDate;  // 开始时间
    public Date endDate;    // 结束时间
}
