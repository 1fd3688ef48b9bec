/*
 * Contract for sharing text, a titled link with an image, or an image.
 */
package com.weldaro.share;

public interface IShare {

    void share(String text);

    void shareContent(String url, String title, String description, String imagePath);

    void shareImage(String imagePath);
}
