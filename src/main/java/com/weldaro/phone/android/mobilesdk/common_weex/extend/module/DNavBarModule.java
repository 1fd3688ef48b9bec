/*
 * Lets Weex pages style the native navigation bar of the hosting activity and receive its button
 * clicks. Both JS methods funnel into setStyle. setStyle acts only when the map is non-empty and
 * the instance's context is a WeexNavBarActivity. It then posts a runnable to the UI thread that
 * applies each recognised key present in the map to the activity's WeexNavBar. Only the init path
 * also replaces the click listeners, so navBarSetStyle restyles the bar without touching click
 * handling set up earlier.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.extend.module;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexNavBarActivity;
import com.weldaro.duinavbar.WeexNavBar;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;

public class DNavBarModule extends WXModule {

    /**
     * Only VISIBLE is compared against; any visibility value other than "show", including "hide",
     * hides the view.
     */
    public final static String GONE = "hide";
    public final static String VISIBLE = "show";

    /*
    *   "navBarStyle": 导航条样式类型（当前未使用）
        "navBarBackgroundColor": 背景颜色
        "title": 标题文案
        "titleColor": 标题颜色
        "titleFontSize": 标题字体大小
        "leftIcon": 左侧按钮图片
        "leftIconVisibility": 左侧按钮是否可见  "show" 或 "hide"
        "rightIcon": 优先使用右侧图标,其次使用文字
        "rightTitle": 右侧文字
        "rightTitleColor": 右侧文字颜色
        "rightTitleFontSize": 右侧文字字体大小
        "rightVisibility": 右侧按钮是否可见  "show" 或 "hide"
        "navBarBottomStyle":  导航栏与内容区的分割效果 “line” 显示分割线，其他隐藏分割线
    */

    @JSMethod(uiThread = true)
    public void navBarInitStyle(HashMap<String,Object> weexParams, JSCallback callback){
        // Init variant: styles the bar and, through init=true, binds or clears the click listeners
        // according to callback.
        MethodBeat.i(28464);
        setStyle(weexParams,callback,true);
        MethodBeat.o(28464);
    }

    /**
     * Restyles only; with init=false the null callback is never looked at and existing listeners
     * stay as they are.
     */
    @JSMethod(uiThread = true)
    public void navBarSetStyle(HashMap<String,Object> weexParams){
        MethodBeat.i(28465);
        setStyle(weexParams,null,false);
        MethodBeat.o(28465);
    }

    private void setStyle(final HashMap<String,Object> map,final JSCallback callback,final boolean init) {
        MethodBeat.i(28466);
        try {
            // A null or empty map returns before any UI work; MethodBeat.o is called first so the
            // trace pair stays matched.
            if (map == null || map.size() <= 0) {
                MethodBeat.o(28466);
                return;
            }
            Log.d("demo_user","dddd");
            // Any other context type skips everything silently. The try covers only the checks and
            // posting the runnable; the work inside run executes later on the UI thread.
            if (mWXSDKInstance.getContext() instanceof WeexNavBarActivity) {
                ((WeexNavBarActivity) mWXSDKInstance.getContext()).runOnUiThread(new
                         Runnable() {
                     @Override
                     public void run() {
                         MethodBeat.i(28463);

                         if(map.containsKey("navBarStyle")){

                         }
                         // The bar is fetched inside run, so it is read on the UI thread right
                         // before use.
                         WeexNavBar navBar=((WeexNavBarActivity) mWXSDKInstance.getContext()).getNavBar();
                         if(map.containsKey("navBarBackgroundColor")){
                             // Colour, title and icon values are cast to String, so the page must
                             // pass these keys as strings.
                             navBar.setBgColor((String) map.get("navBarBackgroundColor"));
                         }
                         if(map.containsKey("title")){
                             navBar.setTitle((String) map.get("title"));
                         }
                         if(map.containsKey("titleColor")){
                             navBar.setTitleColor((String) map.get("titleColor"));
                         }
                         if(map.containsKey("titleFontSize")){
                             // The font size must arrive as an Integer for this cast and is
                             // applied with the sp unit.
                             navBar.setTitleSize(TypedValue.COMPLEX_UNIT_SP,(int)map.get("titleFontSize"));
                         }
                         if(map.containsKey("leftIcon")){
                             navBar.setLeftImage((String) map.get("leftIcon"));
                         }
                         if(map.containsKey("leftIconVisibility")){
                             if(TextUtils.equals((String) map.get("leftIconVisibility"),VISIBLE)){
                                 navBar.setLeftViewVisibility(View.VISIBLE);
                             }else{
                                 navBar.setLeftViewVisibility(View.GONE);
                             }
                         }

                         // A non-empty rightIcon wins: the image is set and rightTitle,
                         // rightTitleColor and rightTitleFontSize are all ignored. An empty or
                         // missing icon falls through to the text settings.
                         if(map.containsKey("rightIcon") && !TextUtils.isEmpty((String) map.get("rightIcon"))){
                             navBar.setRightImage((String) map.get("rightIcon"));
                         }else {
                             if(map.containsKey("rightTitle")){
                                 navBar.setRightText((String) map.get("rightTitle"));
                             }
                             if(map.containsKey("rightTitleColor")){
                                 navBar.setRightTextColor((String) map.get("rightTitleColor"));
                             }
                             if(map.containsKey("rightTitleFontSize")){
                                 navBar.setRightTextSize(TypedValue.COMPLEX_UNIT_SP,(int)map.get("rightTitleFontSize"));
                             }

                         }


                         if(map.containsKey("rightVisibility")){
                             if(TextUtils.equals((String) map.get("rightVisibility"),VISIBLE)){
                                 // rightVisibility drives two views, the right container and the
                                 // right image view, and both are given the same visibility.
                                 navBar.setRightVisibility(View.VISIBLE);
                                 //同时也设置右侧imageView可见
                                 navBar.setRightImageViewVisibility(View.VISIBLE);
                             }else{
                                 navBar.setRightVisibility(View.GONE);
                                 navBar.setRightImageViewVisibility(View.GONE);
                             }
                         }

                         if(map.containsKey("navBarBottomStyle")){
                             String style=(String)map.get("navBarBottomStyle");
                             // Only "line" shows the divider; "shadow" and every other value hide
                             // it, so "none" behaves just like "shadow".
                             if(TextUtils.equals(style,"shadow")){
                                 navBar.setDivideLineVisibility(View.GONE);
                             }else if(TextUtils.equals(style,"line")){
                                 navBar.setDivideLineVisibility(View.VISIBLE);
                             }else{
                                 navBar.setDivideLineVisibility(View.GONE);
                             }

                         }

                         // Listeners change only on init; with a null callback all three are
                         // cleared, so taps send nothing to the page.
                         if(init) {
                             if (callback == null) {
                                 navBar.setLeftListener(null);
                                 navBar.setRightTextListener(null);
                                 navBar.setRightImageListener(null);
                             } else {
                                 // Each tap sends {data:{type:"leftClick", data:null}} through
                                 // invokeAndKeepAlive, which keeps the JS callback usable for
                                 // every later tap rather than just once.
                                 navBar.setLeftListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         MethodBeat.i(28460);
                                         HashMap<String, Object> payload = new HashMap<>(1);
                                         HashMap<String, Object> clickData = new HashMap<>(2);
                                         clickData.put("type", "leftClick");
                                         clickData.put("data", null);
                                         payload.put("data", clickData);
                                         if (callback != null) {
                                             callback.invokeAndKeepAlive(payload);
                                         }
                                         MethodBeat.o(28460);
                                     }
                                 });

                                 navBar.setRightTextListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         MethodBeat.i(28461);
                                         HashMap<String, Object> payload = new HashMap<>(1);
                                         HashMap<String, Object> clickData = new HashMap<>(2);
                                         clickData.put("type", "rightClick");
                                         clickData.put("data", null);
                                         payload.put("data", clickData);
                                         if (callback != null) {
                                             callback.invokeAndKeepAlive(payload);
                                         }
                                         MethodBeat.o(28461);
                                     }
                                 });
                                 // The right image reports the same "rightClick" type as the right
                                 // text, so the page cannot tell which of the two was tapped.
                                 navBar.setRightImageListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         MethodBeat.i(28462);
                                         HashMap<String, Object> payload = new HashMap<>(1);
                                         HashMap<String, Object> clickData = new HashMap<>(2);
                                         clickData.put("type", "rightClick");
                                         clickData.put("data", null);
                                         payload.put("data", clickData);
                                         if (callback != null) {
                                             callback.invokeAndKeepAlive(payload);
                                         }
                                         MethodBeat.o(28462);
                                     }
                                 });
                             }

                         }

                         MethodBeat.o(28463);
                     }
                 });
            }

        }catch (Exception e){
            // Exceptions from the checks or from posting are printed and swallowed, so the JS call
            // itself returns normally.
            e.printStackTrace();
        }
        MethodBeat.o(28466);
    }

    @JSMethod(uiThread = false)
    public void getNavBarHeight(JSCallback callback){

    }


}
