// Stand-in for an internal class of the old WeChat SDK (obfuscated com.tencent.a.a.a.a.g) whose static cache
// WechatShareImpl clears by reflection: the singleton V and its map U.
package com.tencent.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class g {
    private static g V;
    private final Map<String, Object> U = new HashMap<String, Object>();
}
