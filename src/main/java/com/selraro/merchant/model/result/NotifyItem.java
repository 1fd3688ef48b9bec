/*
 * Describes one notice with its text, url, time, a long id, and separate handling and read status
 * ints.
 */
package com.selraro.merchant.model.result;

public class NotifyItem {
    public String title;
    public String content;
    public String url;
    public String time;
    public long id;
    // 0：未处理，1：已查看，2：已处理
    public int status;
    public int isRead;//0:未读 1:已读

}
