package com.selraro.merchant.model.result;

public class ComplainItem {

    /**
     * status : 1
     * type : 配送员服务态度问题
     * reason : 配送员服务态度问题
     * resasonDesc : 骑手辱骂商户
     * result : VALID
     * resultDesc : 有效投诉
     * complaintResult :
     * complaintCount : 3
     */
    public int status;
    public int complaintCount;
    public String waybillNo;
    public String time;
    public String type;
    public String reason;
    /**
     * result holds a code such as VALID, and resultDesc holds its readable text.
     */
    public String result;
    public String complaintResult;
    public String wid;
    /**
     * The sample above spells this key resasonDesc, and the field name matches it.
     */
    public String resasonDesc;
    public String workOrderSource;
    public String resultDesc;
}
