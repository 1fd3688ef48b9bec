/*
 * PagerAdapter over a fixed list of prebuilt views. instantiateItem adds the view for a position
 * to the pager and returns that same view as the page key, so isViewFromObject is a reference
 * comparison. destroyItem is empty, leaving view removal to subclasses such as the one in
 * PreviewPictureActivity, and no state is saved or restored.
 */
package com.selraro.lib.dui.widget.takephoto;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    public List<View> getViews(){
        return views;
    }

    @Override
    public int getCount() {
        MethodBeat.i(51283);
        // A null list yields zero pages instead of throwing.
        if (views != null) {
            int size = views.size();
            MethodBeat.o(51283);
            return size;
        }
        MethodBeat.o(51283);
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        MethodBeat.i(51284);
        ((ViewPager) container).addView(views.get(position), 0);
        Object item = views.get(position);
        MethodBeat.o(51284);
        return item;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

}
