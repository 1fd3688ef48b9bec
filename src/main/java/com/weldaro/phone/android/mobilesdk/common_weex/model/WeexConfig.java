/*
 * Holds one js_list entry of the Weex config: the page's bundle path, where to download it, the
 * native screen and H5 page it can fall back to, and the switch and city list that decide whether
 * it opens as Weex.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.model;

import java.util.ArrayList;

/**
 * One Weex page of the config: its bundle, the native screen it stands for and the H5 page that
 * replaces it.
 */
public class WeexConfig {
    /** The bundle's path, which page urls name, and its file name under the app's files. */
    public String page;
    /** The class name of the native screen the page stands for. */
    public String name;
    public String version;
    public String jsFileUrl;
    public String md5;
    public String htmlUrl;
    /** 1: the page opens as Weex; otherwise the native screen opens. */
    public int jsSwitch;
    /** The cities the page is open in; none means all. */
    public ArrayList<String> jsCityList;
    /** The query of the url last resolved to this page, as "?query" for the H5 page. */
    public String params;
}
