/*
 * Gives email sharing its own IShare type without adding methods.
 */
package com.weldaro.share.email;

import com.weldaro.share.IShare;

public interface IEmailShare extends IShare {
}
