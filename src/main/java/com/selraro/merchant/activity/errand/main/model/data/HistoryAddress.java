/*
 * Holds one saved recipient address with its coordinates, contact and usage fields; the repository
 * returns it for both the nearest-address and the history-address requests.
 */
package com.selraro.merchant.activity.errand.main.model.data;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

import java.util.List;

public class HistoryAddress implements IKeepBean {
    public int id;//地址id
    public int userId;
    public int shardx;
    public String addr = "";
    public String addrName = "";
    public String addrDetail = "";
    public double lat;
    public double lng;
    public String name = "";
    public String mobile = "";
    public int type;
    public String updTm = "";
    public int frequency;
    /**
     * Lets one instance carry further addresses of the same type.
     */
    public List<HistoryAddress> list;
    public double distanceToUser;//距离用户当前位置距离
}
