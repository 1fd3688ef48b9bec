/*
 * Stand-in for the Weex SDK's image loading adapter (com.taobao.weex.adapter.IWXImgLoaderAdapter), through which a
 * page's image components load their pictures.
 */
package com.taobao.weex.adapter;

import android.widget.ImageView;

import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public interface IWXImgLoaderAdapter {

    void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy);
}
