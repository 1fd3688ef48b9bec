/*
 * DingTalk-channel type that adds nothing to IShare.
 */
package com.weldaro.share.dingtalk;

import com.weldaro.share.IShare;

public interface IDingtalkShare extends IShare {
}
