/*
 * Holds the whole downloaded config: a global Weex switch and city list, plus one WeexConfig for
 * each page.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded Weex config file.
 */
public class WeexConfigResponse {
    public String version;
    public String interfaceVersion;
    /** 1: Weex is on. */
    public int weex_switch;
    /** The cities Weex is on in; none means all. */
    public ArrayList<String> support_city_list;
    public List<WeexConfig> js_list;
}
