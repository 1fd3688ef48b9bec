package com.weldaro.share.weibo;

import com.weldaro.share.IShare;

/**
 * Type for the Weibo channel. It adds nothing to IShare.
 */
public interface IWeiboShare extends IShare {
}
