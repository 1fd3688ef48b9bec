/*
 * Bean for showing a picker: a position map, a selected index and a data map.
 */
package com.selraro.merchant.weex.model.paramBean;

import java.util.Map;

public class ShowPickerParams extends BaseParamBean {
    /**
     * showPickerView 位置
     */
    public Map<String, Object> positionDic;

    public int index;

    public Map<String, Object> dataDic;
}
