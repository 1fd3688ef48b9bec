/*
 * Holds a page request parsed from JSON: the JavaScript callback name and a params map.
 */
package com.selraro.lib.dui.widget.jsinterface;

import java.util.HashMap;

public class FuncInfo {
  public String callback;  //回调的js方法名
  public HashMap<String,Object> params;
}
