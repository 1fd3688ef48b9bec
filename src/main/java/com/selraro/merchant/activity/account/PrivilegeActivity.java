/*
 * Shows the shop's privilege levels as two linked pagers, a card strip and a detail pager, plus a
 * swipe hint on first visit. On create, the views are bound, the title bar is wired up and the
 * level request starts. Its result is stored in privilegeResult, and setupDegreePages builds one
 * detail page per level, then showCardPager builds the cards and puts both pagers on the shop's
 * current level. Selecting a card moves the detail pager to the same index. The request runs again
 * when a result carrying the coupon-back marker returns for request code 2017.
 */
package com.selraro.merchant.activity.account;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.adapter.ViewPagerAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.result.PrivilegeResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.widget.NoScrollViewPager;
import com.selraro.merchant.widget.DegreePager;
import com.selraro.merchant.widget.DegreeView;
import com.selraro.merchant.widget.viewpagercard.CardPagerAdapter;
import com.selraro.merchant.widget.viewpagercard.ShadowTransformer;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

@DRoute(path = "shopCenter/shopLevelView")
public class PrivilegeActivity extends BaseActivity {
    @BindView
    NoScrollViewPager viewPager;
    @BindView
    ViewPager cardViewPager;
    @BindView
    TitleBar titleBar;
    @BindView
    View guideLayout;
    @BindView
    View guideHandView;
    /**
     * Latest non-null level response; null until the first request succeeds, and read by the card
     * listener and the page builders.
     */
    PrivilegeResult privilegeResult;
    private RpcExcutor<PrivilegeResult> privilegeRpc;
    private ObjectAnimator guideAnimator;

    /**
     * Last where_from extra received in onActivityResult, compared with couponBackFrom to decide
     * whether to reload.
     */
    private String whereFrom;
    private String couponBackFrom;
    /**
     * Main-looper handler that hides the swipe guide after a delay.
     */
    private Handler handler;
    DegreeView degreeView;

    public PrivilegeActivity() {
        MethodBeat.i(4495);
        whereFrom = "";
        couponBackFrom = "privilege_to_coupon_back";
        handler = new Handler(Looper.getMainLooper());
        MethodBeat.o(4495);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4496);
        super.onCreate(savedInstanceState);
        setContentView(2131427537);
        ButterKnife.bind(this);
        initViews();
        MethodBeat.o(4496);
    }

    protected void initViews() {
        MethodBeat.i(4497);
        // Creates privilegeRpc, which the start() call at the end of this method needs; calling
        // start first would hit a null field.
        initRpc();

        titleBar.setTitleText(getString(2131690036));

        titleBar.setGenericButtonText(getString(2131689739));
        titleBar.setGenericButtonVisiable(true);
        titleBar.setGenericButtonTextColor(Color.parseColor("#666666"));
        titleBar.setGenericButtonBackground(0);
        titleBar.getGenericButton().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(4049);
                finish();
                MethodBeat.o(4049);
            }
        });
        titleBar.setGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(3914);
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_PRIVILEGE_INTRODUCE);

                // Builds the level-explanation address from a stored base URL, with the stored
                // HTML signature as its query string, and opens it in AboutActivity under the URL
                // extra.
                String url = UrlShared.getUrl(PrivilegeActivity.this, "levelExplainUrl")
                        + "?" + ShareStoreHelper.getString(PrivilegeActivity.this,
                        "HTML_SIGNATURE");
                Intent intent = new Intent();
                intent.setClass(PrivilegeActivity.this, AboutActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
                MethodBeat.o(3914);
            }
        });
        // Any touch on the guide overlay dismisses it for good: it hides the overlay, ends the
        // hand animation if it is running and records the shown flag. Returning false leaves the
        // event unconsumed.
        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MethodBeat.i(4048);
                guideLayout.setVisibility(View.GONE);
                if (guideAnimator != null && guideAnimator.isRunning()) {
                    guideAnimator.end();
                }
                ShareStoreHelper.putBoolean(PrivilegeActivity.this, "privilege_guide_showed", true);
                MethodBeat.o(4048);
                return false;
            }
        });
        viewPager.setDefaultListener();
        viewPager.setNoScroll(false);
        // Starts the level request; its result arrives in onRpcFinish, which builds the pages.
        privilegeRpc.start();
        MethodBeat.o(4497);
    }

    /**
     * Builds the card pager from privilegeResult, scrolls it to currentItem with animation and, on
     * first visit, shows the swipe guide.
     */
    private void showCardPager(int currentItem) {
        MethodBeat.i(4498);
        CardPagerAdapter mCardAdapter = new CardPagerAdapter(this, privilegeResult);
        ShadowTransformer mCardShadowTransformer = new ShadowTransformer(cardViewPager, mCardAdapter);
        cardViewPager.setPageTransformer(false, mCardShadowTransformer);
        cardViewPager.setAdapter(mCardAdapter);
        cardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(4030);
                // Ignores selections made before any result is stored; otherwise it mirrors the
                // card index onto the detail pager without animation.
                if (privilegeResult == null) {
                    MethodBeat.o(4030);
                    return;
                }
                viewPager.setCurrentItem(position, false);
                MethodBeat.o(4030);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        cardViewPager.setCurrentItem(currentItem, true);

        // The guide shows only while the stored flag is unset. Either the touch listener or the
        // 5-second timeout below sets the flag, so the guide stops appearing once it has been
        // dismissed.
        if (!ShareStoreHelper.getBooleanOrDefault(this, "privilege_guide_showed", false)) {
            guideLayout.setVisibility(View.VISIBLE);
            // Slides the hand from -100 to 100 pixels over one second, reversing back and forth
            // until it is ended.
            guideAnimator = ObjectAnimator.ofFloat(guideHandView, "translationX", -100, 100f);
            guideAnimator.setDuration(1000);
            guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
            guideAnimator.setRepeatMode(ValueAnimator.REVERSE);
            guideAnimator.start();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(4188);
                    guideLayout.setVisibility(View.GONE);
                    if (guideAnimator.isRunning()) {
                        guideAnimator.end();
                    }
                    ShareStoreHelper.putBoolean(PrivilegeActivity.this, "privilege_guide_showed", true);
                    handler.removeCallbacks(this);
                    MethodBeat.o(4188);
                }
            }, 5000);
        }
        MethodBeat.o(4498);
    }

    /**
     * Resets the configuration to defaults on every lookup, so fontScale is 1 and text sizes
     * ignore the system font-size setting.
     */
    @Override
    public Resources getResources() {
        MethodBeat.i(4499);
        final Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        MethodBeat.o(4499);
        return res;
    }

    /**
     * Needs at least two levels; with fewer, or with a null result or list, nothing is built.
     */
    void setupDegreePages() {
        MethodBeat.i(4500);
        if (privilegeResult == null || privilegeResult.levelList == null || privilegeResult.levelList.size() < 2) {
            MethodBeat.o(4500);
            return;
        }

        // The level count is checked against shopLevel before building. For example, 3 levels with
        // shopLevel 4 stops here.
        final int realListSize = privilegeResult.levelList.size();
        final int fakeListSize = realListSize;

        // 数据异常
        if (fakeListSize < privilegeResult.shopLevel) {
            MethodBeat.o(4500);
            return;
        }

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < realListSize; i++) {
            String title = privilegeResult.levelList.get(i).levelName;
            titles.add(title);
        }
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT).addRule(RelativeLayout.BELOW, 2131296814);
        // getCurrentLevelItem counts the entries before the first one whose level equals
        // shopLevel. With levels 1, 2, 3 and shopLevel 2, index 0 raises it to 1 and index 1
        // matches and stops the counting, so both pagers open on index 1.
        int getCurrentLevelItem = 0;
        boolean reachCurrentLevel = true;
        List<View> pagerList = new ArrayList<>();
        for (int i = 0; i < fakeListSize; i++) {
            // Each DegreePager gets its own index plus the full list and the shop level, and
            // contributes one page view.
            pagerList.add(new DegreePager(this, i, realListSize, privilegeResult, privilegeResult.shopLevel).createView());
            if (privilegeResult.shopLevel == privilegeResult.levelList.get(i).level) {
                reachCurrentLevel = false;
            }
            if (reachCurrentLevel) {
                getCurrentLevelItem ++;
            }
        }
        showCardPager(getCurrentLevelItem);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pagerList);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps every page alive off screen; for example, 4 levels give a limit of 3.
        viewPager.setOffscreenPageLimit(fakeListSize - 1);

        viewPager.setCurrentItem(getCurrentLevelItem);
        MethodBeat.o(4500);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(4501);
        super.onDestroy();
        if (degreeView != null) {
            degreeView.recycle();
        }
        MethodBeat.o(4501);
    }

    private void initRpc() {
        MethodBeat.i(4502);
        // The executor is tied to this activity and its title bar; excute asks for the levels of
        // the app's current city and shop id.
        privilegeRpc = new RpcExcutor<PrivilegeResult>(PrivilegeActivity.this, titleBar) {
            @Override
            public void excute(Object... params) {
                MethodBeat.i(3920);
                rpcApi.getRiderLevel(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), this);
                MethodBeat.o(3920);
            }

            @Override
            public void onRpcFinish(PrivilegeResult result, Object... extras) {
                MethodBeat.i(3921);
                // A null result leaves the previous privilegeResult and pages untouched.
                if (result == null) {
                    MethodBeat.o(3921);
                    return;
                }
                privilegeResult = result;
                setupDegreePages();
                MethodBeat.o(3921);
            }

            @Override
            public void onRpcException(int code, String msg, Object... extras) {
                MethodBeat.i(3922);
                PrivilegeActivity.this.toast(msg, 0);
                MethodBeat.o(3922);
            }
        };
        // Failures show only a toast with the returned message, not an error view, and a progress
        // dialog covers the request.
        privilegeRpc.setShowNetworkErrorView(false);
        privilegeRpc.setShowProgressDialog(true);
        MethodBeat.o(4502);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        MethodBeat.i(4503);
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the levels only for request code 2017 returning RESULT_OK with a where_from
        // extra equal to couponBackFrom; any other result is ignored.
        if (requestCode == 2017 && resultCode == Activity.RESULT_OK && data != null
            ) {
            whereFrom = data.getStringExtra("where_from");
            if (TextUtils.equals(couponBackFrom, whereFrom)) {
                privilegeRpc.start();
            }
        }
        MethodBeat.o(4503);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
