/*
 * Holds one server's type code, which defaults to 0, plus a host and a name that stay null until
 * set.
 */
package com.selraro.merchant.model.base.spec.net.model.result;

public class ServerInfo {
    public int serverType = 0;
    public String serverHost = null;  //服务器的HOST地址
    public String serverName = null;  //服务器的名称
}
