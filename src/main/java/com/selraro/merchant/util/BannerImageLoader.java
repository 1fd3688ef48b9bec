/*
 * Adapts Universal Image Loader to the banner library's ImageLoader so banner slides load from
 * string URLs. The context constructor initializes the shared loader singleton with the default
 * configuration and builds display options that cache in memory and on disk and show loading_icon
 * while loading and on failure; displayImage then uses both. An instance built with the
 * no-argument constructor has no loader, so displayImage does nothing for it.
 */
package com.selraro.merchant.util;

import android.content.Context;
import android.widget.ImageView;

import com.selraro.merchant.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.matrix.trace.core.MethodBeat;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    private Context mContext;
    private com.nostra13.universalimageloader.core.ImageLoader dwdImageLoader;
    private DisplayImageOptions displayImageOptions;

    public BannerImageLoader() {
    }

    public BannerImageLoader(Context context) {
        MethodBeat.i(1050);
        mContext = context;
        initImageLoader(mContext);
        MethodBeat.o(1050);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        MethodBeat.i(1051);
        // Only non-null String paths are loaded; other path types leave the ImageView untouched.
        if (null != dwdImageLoader && null != path && path instanceof String) {
            dwdImageLoader.displayImage((String) path, imageView, displayImageOptions);
        }
        MethodBeat.o(1051);
    }

    @Override
    public ImageView createImageView(Context context) {
        MethodBeat.i(1052);
        ImageView imageView = new ImageView(context);
        MethodBeat.o(1052);
        return imageView;
    }

    private void initImageLoader(Context context) {
        MethodBeat.i(1053);
        // init runs on the library's global singleton, so this configuration applies to every user
        // of that instance.
        dwdImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
        dwdImageLoader.init(config);
        // 创建DisplayImageOptions，加载中和加载失败都使用loading_icon
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.loading_icon)
                .showImageOnFail(R.drawable.loading_icon)
                .build();
        MethodBeat.o(1053);
    }
}
