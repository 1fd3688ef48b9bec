package com.weldaro.phone.android.mobilesdk.common_weex.constants;

/**
 * The kinds of screen a Weex page opens in, named by the page url's "weexActivityType" parameter.
 */
public class ActivityType {
    /** A screen with a nav bar. */
    public static final int DEFAULT_TYPE = 0;
    /** The one screen with a nav bar that is reused while it is open. */
    public static final int SINGLE_TASK_TYPE = 1;
    /** A screen with a nav bar, in a new task. */
    public static final int NEW_TASK_TYPE = 2;
    /** A screen without a nav bar. */
    public static final int NO_NAV_BAR_TYPE = 3;
}
