/*
 * Full-screen image viewer that pages through a list of image URLs or local file paths and closes
 * when an image is tapped. start packs the list and the selected index into the launch Intent;
 * onCreate reads them back and builds one EasePhotoView per image. setupViewPager hands those
 * views to a ViewPagerAdapter inside a ScrollPhotoViewPager. Images load lazily with Picasso:
 * updatePage loads the selected page and its immediate neighbours, and destroyItem clears a page
 * once the pager drops it. Each view's Boolean tag records whether a load was started, so it is
 * the state these two methods share.
 */
package com.selraro.lib.dui.widget.takephoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.lib.dui.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.zoomimage.EasePhotoView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.zoomimage.PhotoViewAttacher;
import com.squareup.picasso.Picasso;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class PreviewPictureActivity extends AppCompatActivity {

    /**
     * Never null or empty once onCreate passes its guard; its order fixes the page order and the
     * indicator total.
     */
    private ArrayList<String> imageUrls;// 需要展示的图片集合

    /**
     * Initial page, read from the CURRENT_INDEX extra and defaulting to 0 when that extra is
     * absent.
     */
    private int currentIndex;// 选中的图片的下标

    ScrollPhotoViewPager viewPager;

    TextView pageIndicator;

    /**
     * 启动活动
     * @param activityContext 活动上下文
     * @param imageList  待展示的图片列表
     * @param currentIndex 选中的图片的下标
     */
    public static void start(Context activityContext, ArrayList<String> imageList,int currentIndex) {
        MethodBeat.i(51254);
        try {
            // Nothing is launched for a null or empty list, and any exception while launching is
            // only printed.
            if (imageList != null && imageList.size() > 0) {
                Intent intent = new Intent(activityContext, PreviewPictureActivity.class);
                // These extra keys must match the ones read back in onCreate.
                intent.putExtra("IMAGE_URL_LIST", imageList);
                intent.putExtra("CURRENT_INDEX", currentIndex);
                activityContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(51254);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(51255);
        super.onCreate(savedInstanceState);

        imageUrls = getIntent().getStringArrayListExtra("IMAGE_URL_LIST");
        currentIndex = getIntent().getIntExtra("CURRENT_INDEX",0);

        // Covers a launch that bypassed start or lost its extras; the activity closes before any
        // layout is set.
        if (imageUrls == null || imageUrls.size() <= 0) {
            finish();
            // Every return path closes the MethodBeat entry so the i and o calls stay paired.
            MethodBeat.o(51255);
            return;
        }

        setContentView(R.layout.activity_preview_picture);

        viewPager = (ScrollPhotoViewPager) findViewById(R.id.view_pager);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);

        setupViewPager();
        MethodBeat.o(51255);
    }

    private void setupViewPager() {
        MethodBeat.i(51256);
        pageIndicator.setVisibility(View.VISIBLE);
        List<View> views = new ArrayList<>();
        // One view per URL is created up front, but nothing is loaded here; bitmaps are requested
        // only when updatePage reaches that page.
        for (String imageUrl : imageUrls) {
            EasePhotoView view = new EasePhotoView(this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // false means no Picasso load has been started; updatePage sets it to true and
            // destroyItem resets it.
            view.setTag(false);
            // Tapping anywhere on the photo closes the viewer.
            view.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    MethodBeat.i(51251);
                    finish();
                    MethodBeat.o(51251);
                }
            });
            views.add(view);
        }
        final ViewPagerAdapter adapter = new ViewPagerAdapter(views) {
            @Override
            public void destroyItem(View container, int position, Object object) {
                MethodBeat.i(51252);
                // The base destroyItem does nothing, so the cleanup and removeView below are what
                // actually detach the page.
                super.destroyItem(container, position, object);

                if(views.get(position) instanceof ImageView){
                    ImageView imageView =(ImageView) views.get(position);

                    Drawable drawable = imageView.getDrawable();
                    if(drawable != null){
                        if(drawable instanceof BitmapDrawable){
                            Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                            // Only a live bitmap is cleared: resource 0 drops the displayed image,
                            // and the pending Picasso request for this view is cancelled so a late
                            // load cannot refill it.
                            if(bitmap != null && !bitmap.isRecycled()){
                                imageView.setImageResource(0);
                                Picasso.with(PreviewPictureActivity.this).cancelRequest(imageView);
                            }

                        }
                    }
                }

                // Resetting the flag lets updatePage load the image again if the user pages back.
                views.get(position).setTag(false);
                ((ViewPager) container).removeView(views.get(position));
                MethodBeat.o(51252);
            }

        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(51253);
                Log.d("PreviewPicture","onPageSelected: position->"+position);
                updatePage(adapter, position);
                MethodBeat.o(51253);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // updatePage is also called directly so the indicator and the first images are set without
        // relying on the pager reporting the initial selection.
        viewPager.setCurrentItem(currentIndex);
        updatePage(adapter,currentIndex);
        MethodBeat.o(51256);
    }

    private void updatePage(ViewPagerAdapter adapter,int position) {
        MethodBeat.i(51257);
        // The indicator is one-based: position 2 of 5 shows 3/5.
        pageIndicator.setText(position + 1 + "/" + imageUrls.size());
        List<View> list = adapter.getViews();
        if(list != null && list.size()>0){
            // The load window is position-1 to position+1, clamped to the list. With 5 images,
            // position 0 loads 0..1, position 2 loads 1..3 and position 4 loads 3..4.
            int startPosition = position-1;
            startPosition = startPosition < 0 ? 0 :startPosition;
            int endPosition = position+1;
            endPosition = endPosition < imageUrls.size() ? endPosition : imageUrls.size()-1;
            System.out.println("startPosition->"+startPosition+"  endPosition->"+endPosition);
            for(int i = startPosition;i<=endPosition;i++){
                EasePhotoView view = (EasePhotoView) list.get(i);
                // Views whose tag is already true are skipped, so each page is requested once
                // until destroyItem resets its tag.
                if(view != null && !(((Boolean)view.getTag()).booleanValue())){
                    view.setTag(true);
                    String imageUrl = imageUrls.get(i);
                    if(!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")){
                        imageUrl = "file://"+imageUrl;
                    }
                    Picasso.with(this).load(imageUrl).placeholder(R.drawable.default_image).into(view);
                }
            }
        }
        MethodBeat.o(51257);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
