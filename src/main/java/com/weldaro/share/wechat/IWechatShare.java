/*
 * Adds a release call to IShare for tearing down implementation state.
 */
package com.weldaro.share.wechat;

import com.weldaro.share.IShare;

public interface IWechatShare extends IShare {

    void release();

}
