package com.selraro.merchant.mockLib.mockhttp.woyou.model;

/**
 * 用户登录
 */
public class UserLoginReq {
    /** 登录方式 */
    private int loginType;
    /** 验证码 */
    private String code = "";
    /** 设备ID */
    private String deviceId = "";
    /** 密码 */
    private String pwd = "";
    /** 版本号 */
    private String version = "";
    /** 商户ID */
    private String bId = "";
    /**
     * uCode has no doc comment. Like every other string field here it starts empty, while
     * loginType starts at zero.
     */
    private String uCode = "";

    /**
     * @return the code
     */
    public String getCode() {

        return this.code;
    }

    /**
     * @return the deviceId
     */
    public String getDeviceId() {

        return this.deviceId;
    }

    /**
     * @return the loginType
     */
    public int getLoginType() {

        return this.loginType;
    }

    /**
     * @return the pwd
     */
    public String getPwd() {

        return this.pwd;
    }

    public String getVersion() {

        return this.version;
    }

    /**
     * @return the bId
     */
    public String getbId() {

        return this.bId;
    }

    /**
     * The accessors keep the field's lowercase first letter (getuCode, setbId), so callers must
     * match that exact spelling.
     */
    public String getuCode() {

        return this.uCode;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {

        this.code = code;
    }

    /**
     * @param deviceId the deviceId to set
     */
    public void setDeviceId(String deviceId) {

        this.deviceId = deviceId;
    }

    /**
     * @param loginType the loginType to set
     */
    public void setLoginType(int loginType) {

        // Any int is accepted. This class does not check which login types exist.
        this.loginType = loginType;
    }

    /**
     * @param pwd the pwd to set
     */
    public void setPwd(String pwd) {

        this.pwd = pwd;
    }

    public void setVersion(String version) {

        this.version = version;
    }

    /**
     * @param bId the bId to set
     */
    public void setbId(String bId) {

        this.bId = bId;
    }

    public void setuCode(String uCode) {

        this.uCode = uCode;
    }
}
