/*
 * Stand-in for MagicIndicator's PositionData (net.lucode.hackware.magicindicator, served only by JitPack):
 * where one tab title lies in the navigator, and where its content (the text) lies.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {

    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentRight;

    public int width() {
        return right - left;
    }

    public int contentWidth() {
        return contentRight - contentLeft;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
