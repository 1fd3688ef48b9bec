/*
 * Pageable full-screen viewer for a list of image URLs, opened through start with the list and a
 * starting index. onCreate reads both from the intent, then initViews inflates one page per URL,
 * has Glide load each image and wraps the prebuilt pages in a PagerAdapter that adds them to and
 * removes them from the ViewPager by position. A label shows the one-based position over the total
 * and is updated on each page change. Tapping any image finishes the activity.
 */
package com.selraro.merchant.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class ShowLargePictureActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextView indexText;

    private List<String> pictureList = new ArrayList<>();
    /**
     * Holds one inflated page per picture, in the same order as pictureList, so a pager position
     * indexes both lists.
     */
    private List<View> pageViews = new ArrayList<>();
    private PagerAdapter pagerAdapter;

    private int currentIndex;
    private int pictureCount;// 图片总数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3826);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_large_picture);
        Intent intent = getIntent();
        pictureList = intent.getStringArrayListExtra("picture_list");
        // Defaults to the first picture when the extra is absent.
        currentIndex = intent.getIntExtra("current_index", 0);
        initViews();
        MethodBeat.o(3826);
    }

    private void initViews() {
        MethodBeat.i(3827);
        indexText = (TextView) findViewById(R.id.index_text);
        viewPager = (ViewPager) findViewById(R.id.picture_view);
        pictureCount = pictureList.size();
        // With no pictures a toast is shown and finish is requested; the loop below then runs zero
        // times and the pager gets an empty adapter.
        if (pictureCount <= 0) {
            toast("加载图片异常！");
            finish();
        }
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < pictureCount; i++) {
            // Inflated with a null parent; the pager supplies layout params when it adds the page.
            View view = inflater.inflate(R.layout.layout_large_picture, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.large_picture);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodBeat.i(3776);
                    finish();
                    MethodBeat.o(3776);
                }
            });
          new RequestOptions()
                  .placeholder(R.drawable.icon_default)
                  .error(R.drawable.icon_default)
                  .centerCrop();

            // Every URL starts loading here when the screen opens, not when its page becomes
            // visible.
            Glide.with(this).load(pictureList.get(i)).into(imageView);
            pageViews.add(view);
        }
        pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the view objects themselves, because instantiateItem returns the view
                // it adds.
                return view == object;
            }

            @Override
            public int getCount() {
              MethodBeat.i(3811);
              // Both branches give the list size, so the count is the number of inflated pages.
              int count = pageViews.isEmpty() ? 0 : pageViews.size();
              MethodBeat.o(3811);
              return count;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                MethodBeat.i(3812);
                // Only detaches the view; it stays in pageViews and is added again when the pager
                // comes back to that position.
                container.removeView(pageViews.get(position));
                MethodBeat.o(3812);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MethodBeat.i(3813);
                container.addView(pageViews.get(position));
              Object object = pageViews.get(position);
              MethodBeat.o(3813);
              return object;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The label is one-based: index 2 of 5 pictures shows "3 / 5".
        indexText.setText((currentIndex + 1) + " / " + pictureCount);
        // Selecting the start page comes after setAdapter, since the pager can only move to a
        // position its adapter provides.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(3782);
                indexText.setText((position + 1) + " / " + pictureCount);
                MethodBeat.o(3782);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        MethodBeat.o(3827);
    }

    /**
     * Static entry point that puts the pictures and the position under the keys onCreate reads,
     * then starts the activity from the given context.
     */
    public static void start(Context context, ArrayList<String> pictures, int position) {
        MethodBeat.i(3828);
        Intent intent = new Intent(context, ShowLargePictureActivity.class);
        intent.putStringArrayListExtra("picture_list", pictures);
        intent.putExtra("current_index", position);
        context.startActivity(intent);
        MethodBeat.o(3828);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
      MethodBeat.at(this, hasFocus);
    }
}
