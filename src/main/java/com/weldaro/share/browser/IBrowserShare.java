/*
 * Browser-channel type that adds nothing to IShare.
 */
package com.weldaro.share.browser;

import com.weldaro.share.IShare;

public interface IBrowserShare extends IShare {
}
