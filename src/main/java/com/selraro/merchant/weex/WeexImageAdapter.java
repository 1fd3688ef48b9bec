package com.selraro.merchant.weex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selraro.merchant.R;
import com.squareup.picasso.Picasso;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import java.lang.reflect.Field;

/**
 * 客户端根据需求实现相关图片加载方式
 */
class WeexImageAdapter implements IWXImgLoaderAdapter {

    private Context mContext;

    public WeexImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("drawable://")) {
                this.getImageBydrawableName(view, url);
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                Picasso.with(mContext).load(url).into(view);
            }
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.image_load_fail), Toast.LENGTH_SHORT).show();
        }
    }

    private void getImageBydrawableName(View imageView, String drawableUrl) {
        String drawablePathSplit[] = drawableUrl.split("//");
        String drawableName = "";
        if (drawablePathSplit != null && drawablePathSplit.length > 1) {
            drawableName = drawablePathSplit[1];
        }
        try {
            // An unknown name, including the empty default, throws NoSuchFieldException, which is
            // only logged, so the view is left unchanged.
            Field field = R.drawable.class.getField(drawableName);
            // R.drawable fields are static, so the object passed to getInt is ignored.
            int resourceId = field.getInt(field);
            imageView.setBackgroundResource(resourceId);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
