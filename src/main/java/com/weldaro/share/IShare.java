package com.weldaro.share;

public interface IShare {

    void share(String channel);

    /**
     * Shares the given title, content and url through one channel.
     */
    void shareContent(String channel, String title, String content, String url);

    void setChannel(String channel);
}
