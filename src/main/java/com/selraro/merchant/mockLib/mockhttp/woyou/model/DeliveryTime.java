/*
 * Holds three string values, tId, flag and content, behind plain getters and setters with no
 * checks or defaults, so a field that is never set stays null.
 */
package com.selraro.merchant.mockLib.mockhttp.woyou.model;

public class DeliveryTime {
    private static final long serialVersionUID = 1L;
    private String tId;
    private String flag;
    private String content;

    /**
     * @return the content
     */
    public String getContent() {
        return this.content;
    }

    /**
     * @return the flag
     */
    public String getFlag() {
        return this.flag;
    }

    /**
     * @return the tId
     */
    public String gettId() {
        return this.tId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    @Override
    public String toString() {

        // String concatenation prints an unset field as the text null, so a new instance gives
        // DeliveryTime [tId=null, flag=null, content=null].
        return "DeliveryTime [tId=" + this.tId + ", flag=" + this.flag + ", content=" + this.content + "]";
    }
}
