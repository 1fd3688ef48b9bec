/*
 * Gives Tencent sharing its own IShare type without adding methods.
 */
package com.weldaro.share.tencent;

import com.weldaro.share.IShare;

public interface ITencentShare extends IShare {
}
