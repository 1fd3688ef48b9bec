/*
 * Holds the URL string of a captcha image, which starts as null.
 */
package com.selraro.merchant.model.result;

public class ImageCaptchaResult {

    public String captchaUrl;

    public ImageCaptchaResult() {
    }
}
