/*
 * String constants for kinds of interaction, such as a click or a scroll, usable as a log's type.
 */
package com.selraro.lib.hacklog.path;

public class Event {

    public static final String TYPE_CLICK = "click";
    public static final String TYPE_TOUCH = "touch";
    public static final String TYPE_ITEM_CLICK = "itemClick";
    public static final String TYPE_SCROLL = "scroll";
}
