/*
 * Shows three task lists in a ViewPager under a tab strip whose titles carry count badges, plus
 * warning bars, a bubble hint, weather headers and a button that opens a web page. Every list load
 * goes through the one listRpc executor with a tab index from 1 to 3; its result flows through
 * handleRpcResult into one page adapter and then applyResult, which updates tabCounts, redraws the
 * navigator and sets the bars and spinners. A Handler reloads the visible page every 15 seconds
 * while the home activity is resumed, selecting a page triggers a reload limited to once per 10
 * seconds, and EventBus events can switch pages or push results from Weex views. setupViews needs
 * the views bound first, and it creates the executors before the pages whose refresh listeners use
 * them and initPages before initViews, which wires the adapter initPages creates. While
 * AccountCookies.isAccountEnabled() returns true, the pager and call button are hidden and
 * refreshes, tab clicks and exposure tracking stop early.
 */
package com.selraro.merchant.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.AuthFirstActivity;
import com.selraro.merchant.activity.app.NotificationActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.adapter.ApplyManagerAdapter;
import com.selraro.merchant.adapter.TaskFinishAdapter;
import com.selraro.merchant.adapter.TaskingAdapter;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.event.CallPeopleEvent;
import com.selraro.merchant.manager.ReachToolManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.pub.utils.JsonUtils;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.beans.WeatherInfo;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.CallPeopleTaskItem;
import com.selraro.merchant.model.result.CallPeopleTaskResult;
import com.selraro.merchant.model.result.MonitorResult;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.adapter.ViewPagerAdapter;
import com.selraro.merchant.weex.view.CallPeopleListWeexView;
import com.selraro.merchant.widget.AccountDisableView;
import com.selraro.merchant.widget.RedBar;
import com.selraro.merchant.widget.YellowBar;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_weex.model.WXNotifyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.ImagePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.MyCommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements OnClickListener so one onClick serves both callPeopleView and the re-verify text that
 * updateEmptyState wires up; the view id decides which action runs.
 */
public class CallPeopleFragment extends BaseFragment implements View.OnClickListener {

    //region 控件
    @BindView(R.id.accountDisableView)
    AccountDisableView accountDisableView;

    /**
     * Bubble hint image: applyResult shows and animates it when result.bubbleGuide is set, and a
     * successful bubbleClickRpc hides it.
     */
    @BindView(R.id.ivNoticeCallPeople)
    ImageView ivNoticeCallPeople;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.yellowBar)
    YellowBar yellowBar;
    /**
     * Shown with result.autoDeductTips and a right button that routes to the recharge view; hidden
     * when the tips are empty.
     */
    @BindView(R.id.redBarGoPay)
    RedBar redBarGoPay;
    /**
     * Shown by updateBannedOrder while ordering is forbidden; tapping it opens
     * NotificationActivity.
     */
    @BindView(R.id.redBarForbidSendOrder)
    RedBar redBarForbidSendOrder;
    /**
     * Click goes to onClick and then handleCallClick, which picks a dialog, a toast or the web
     * page from the stored verify status.
     */
    @BindView(R.id.callPeopleView)
    TextView callPeopleView;
    //endregion

    private HomePageActivity homeActivity;
    /**
     * Rebuilt through notifyDataSetChanged whenever applyResult sees a changed count, so every
     * title view is created again by getTitleView.
     */
    private CommonNavigator navigator;

    //第一次TAB报名管理
    private View firstTabView;
    private ListView firstListView;
    private CallPeopleListWeexView firstWeexView;
    /**
     * Each page's swipe layout stops its own spinner at once and reloads through listRpc;
     * applyResult also stops any spinner still running.
     */
    private SwipeRefreshLayout firstRefresh;
    //第二次TAB执行中
    private View secondTabView;
    private ListView secondListView;
    private CallPeopleListWeexView secondWeexView;
    private SwipeRefreshLayout secondRefresh;
    //第三次TAB抢单已结束
    private View thirdTabView;
    private ListView thirdListView;
    private CallPeopleListWeexView thirdWeexView;
    private SwipeRefreshLayout thirdRefresh;
    /**
     * Found inside the finished list footer, not the page layout; updateFinishedList shows it only
     * while the finished list has items.
     */
    private View thirdEmptyView;

    //天气master header
    private View firstHeaderView;
    private View secondHeaderView;
    private View thirdHeaderView;
    private ImageView firstWeatherIcon;
    private ImageView secondWeatherIcon;
    private ImageView thirdWeatherIcon;

    //数据
    LinkedList<String> tabTitles = new LinkedList<>();
    /**
     * Badge counts keyed by page position 0 to 2; initTabs seeds all three keys with 0 so
     * getTitleView can unbox them without a null.
     */
    HashMap<Integer, Integer> tabCounts = new HashMap<>();
    /**
     * Order matches pager positions: index 0 is the sign-up page, 1 the in-progress page and 2 the
     * finished page, and selectTab checks its size.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    /**
     * Created in setupViews on the main thread, so the refresh runnable runs there and may touch
     * views.
     */
    private Handler handler;
    private Runnable refreshRunnable;
    //接单管理
    private ApplyManagerAdapter signUpAdapter;
    /**
     * Replaced by reference with result.list on each successful load; the adapter gets the new
     * list through setItems rather than by mutation.
     */
    private ArrayList<CallPeopleTaskItem> signUpTasks = new ArrayList<>();
    //抢单执行中
    private TaskingAdapter goingAdapter;
    private ArrayList<CallPeopleTaskItem> goingTasks = new ArrayList<>();
    //抢单已结束
    private TaskFinishAdapter finishAdapter;
    private ArrayList<CallPeopleTaskItem> finishedTasks = new ArrayList<>();

    /**
     * Created lazily by refreshReachTool on first use and kept for later calls.
     */
    ReachToolManager reachToolManager;

    private Animation bubbleAnimation;

    /**
     * Read by refreshWeatherHeader; while it is null the weather headers stay detached from all
     * three lists.
     */
    WeatherInfo weatherInfo;

    /**
     * Shared by all three pages; the first parameter is the tab index 1 to 3, and the
     * progress-dialog flag set by the last caller stays in force for later starts.
     */
    private RpcExcutorV2<CallPeopleTaskResult> listRpc;
    private RpcExcutorV2<SuccessResult> cancelOrderRpc;
    private RpcExcutorV2<SuccessResult> bubbleClickRpc;
    /**
     * Set once the bubble animation starts, so later results with bubbleGuide do not restart it on
     * each refresh.
     */
    private boolean bubbleAnimating;
    /**
     * Millisecond timestamps of the last load triggered by selecting each page; starting at 0
     * makes the first selection load at once.
     */
    private long lastSignUpExposeTime;
    private long lastGoingExposeTime;
    private long lastFinishExposeTime;

    /**
     * Last finished-page result, kept so updateHeaderHtml can re-run updateFinishedList after the
     * header changes.
     */
    private CallPeopleTaskResult lastResult;
    /**
     * Mirrors the value persisted by updateBannedOrder; handleCallClick checks it before opening
     * the web page.
     */
    private boolean bannedOrderForbidden;
    private String bannedOrderMsg;

    //初始化之前保持runnable，加载时重启，销毁时关闭
    {
        // Created here but first posted in setupViews, where handler is assigned, so run never
        // sees a null handler.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the load while the home activity is not resumed, but still reschedules, so
                // the loop runs until onDestroy removes it.
                if (getHomePageActivity().resumed) {
                    refreshCurrentTab();
                }
                // Reposts itself every 15 seconds, which gives a fixed periodic poll of the
                // current page.
                handler.postDelayed(refreshRunnable, 15 * 1000);
            }
        };
    }

    //region Liflecycle methods

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers for the WXNotifyEvent and CallPeopleEvent subscribers below; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        return inflater.inflate(2131427563, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before setupViews, because every step there reads bound views such
        // as mViewPager and magicIndicator.
        ButterKnife.bind(this, view);
        setupViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps an existing home page reference from the base class, while homeActivity below is
        // always replaced with the attaching activity.
        if (getHomePageActivity() == null) {
            setHomePageActivity((HomePageActivity) activity);
        }
        homeActivity = (HomePageActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While AccountCookies.isAccountEnabled() returns true, resuming neither reloads the list
        // nor updates the weather headers.
        if (AccountCookies.isAccountEnabled()) {
            return;
        }
        refreshCurrentTab();
        //天气状况
        refreshWeatherHeader();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        handler = new Handler();
        // Executors must exist before initPages, because the swipe listeners created there call
        // listRpc.
        initRpcExecutors();
        // Pages come before initViews, which sets the cancel listener on the adapter created here.
        initPages();
        initTabs();
        initViews();
        // First periodic refresh comes 15 seconds after setup; onResume handles the immediate
        // load.
        handler.postDelayed(refreshRunnable, 15 * 1000);
        callPeopleView.setOnClickListener(this);

        bubbleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_7f01000e);
        ivNoticeCallPeople.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only an ACTION_DOWN with x above 410 and y below 160, in the image view's own
                // coordinates, counts as a bubble tap and consumes the touch; other touches pass
                // through.
                if (event.getAction() == MotionEvent.ACTION_DOWN && (event.getX() > 410)
                        && (event.getY() < 160)) {
                    // Reports the bubble click; on success handleBubbleResult hides the image.
                    bubbleClickRpc.startSync();
                    return true;
                }
                return false;
            }
        });
    }
    //endregion

    //region ReachTool methods

    public void refreshReachTool() {
        // Lazily builds the manager on first call so repeated refreshes reuse it.
        if (reachToolManager == null) {
            reachToolManager = new ReachToolManager(getHomePageActivity());
        }

        reachToolManager.bindYellowBar(7, yellowBar);
    }
    //endregion

    @Override
    protected void initViews() {
        super.initViews();

        // Restores the banned-order state persisted by updateBannedOrder under the same keys, so
        // the red bar appears before the first monitor update arrives.
        updateBannedOrder(ShareStoreHelper.getBoolean(getContext(), "key_is_banned_order"),
                ShareStoreHelper.getString(getContext(), "key_banned_order_msg"));
        updateAccountDisable();

        // signUpAdapter is set in initPages, which setupViews runs before this method, so the
        // listener is attached in the normal order.
        if (signUpAdapter != null) {
            signUpAdapter.setListener(new ApplyManagerAdapter.applyManagerListener() {
                @Override
                public void onCancelOrder(final CallPeopleTaskItem item) {
                    // Confirmation dialog: the first button only dismisses, the second sends the
                    // cancel request for this item.
                    CustomDialog.showSimpleDialog(getHomePageActivity(),
                            homeActivity.getString(2131690105),
                            homeActivity.getString(2131689554),
                            homeActivity.getString(2131689956),
                            homeActivity.getString(2131689701),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CustomDialog.dismissDialog();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        // A non-numeric item id throws NumberFormatException,
                                        // which is caught and printed, so no request is sent.
                                        int orderUid = Integer.parseInt(item.id);
                                        cancelOrderRpc.start(orderUid);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
        }
    }

    private void initRpcExecutors() {

        // One executor serves all pages; the pages differ only by the tab index passed to start.
        listRpc = new RpcExcutorV2<CallPeopleTaskResult>(getHomePageActivity(), 0) {
            @Override
            public Call<CallPeopleTaskResult> excute(Object... objects) {
                // objects[0] is the tab index given to start, cast back to int for the API call.
                return ApiClientV2.createH5Api(RpcApiV2.class).getCallPeopleList((int) objects[0], 1);
            }

            @Override
            public void onRpcFinish(CallPeopleTaskResult result, Object... params) {
                handleListResult(result, params);
            }

            @Override
            public void onRpcException(int errorCode, String errorMsg, String errorDetail, Object... params) {
                // Failure only shows a toast; handleRpcResult with success false changes nothing,
                // so lists and badges keep their old values.
                getHomePageActivity().toast(errorMsg, 0);
                handleRpcResult(false, (int) params[0], null);
            }

            public void handleListResult(CallPeopleTaskResult result, Object... params) {
                handleRpcResult(true, (int) params[0], result);
            }
        };
        // Default shows the progress dialog; swipe refreshes and loadTabData override this flag
        // before each start.
        listRpc.setShowNetworkErrorView(false);
        listRpc.setShowProgressDialog(true);


        cancelOrderRpc = new RpcExcutorV2<SuccessResult>(getHomePageActivity(), 0, false) {
            @Override
            public Call<SuccessResult> excute(Object... objects) {
                return ApiClientV2.createH5Api(RpcApiV2.class).cancelCallPeopleOrder((int) objects[0]);
            }

            @Override
            public void onRpcFinish(SuccessResult result, Object... params) {
                handleCancelResult(result, params);
            }

            @Override
            public void onRpcException(int errorCode, String errorMsg, String errorDetail, Object... params) {
                getHomePageActivity().toast(errorMsg, 0);
            }

            public void handleCancelResult(SuccessResult result, Object... params) {
                // After a successful cancel it reloads tab 1, the sign-up list, with whatever
                // progress flag the last caller left on listRpc.
                getHomePageActivity().toastWithImage(result.successText, 0);
                listRpc.start(1);
            }
        };
        cancelOrderRpc.setShowNetworkErrorView(false);
        cancelOrderRpc.setShowProgressDialog(true);

        bubbleClickRpc = new RpcExcutorV2<SuccessResult>(getHomePageActivity(), 0, false) {
            @Override
            public Call<SuccessResult> excute(Object... objects) {
                return ApiClientV2.createH5Api(RpcApiV2.class).bubbleClickSubmit();
            }

            @Override
            public void onRpcFinish(SuccessResult result, Object... params) {
                handleBubbleResult(result, params);
            }

            @Override
            public void onRpcException(int errorCode, String errorMsg, String errorDetail, Object... params) {
                getHomePageActivity().toast(errorMsg, 0);
            }

            public void handleBubbleResult(SuccessResult result, Object... params) {
                // Animation is cleared before hiding so the image does not keep animating while
                // gone.
                ivNoticeCallPeople.clearAnimation();
                ivNoticeCallPeople.setVisibility(View.GONE);

            }
        };
        bubbleClickRpc.setShowNetworkErrorView(false);
        bubbleClickRpc.setShowProgressDialog(true);
    }

    /**
     * Tab index 1 fills the sign-up list, 2 the in-progress list and 3 the finished list; any
     * index still reaches applyResult on success.
     */
    private void handleRpcResult(boolean success, int tabIndex, CallPeopleTaskResult result) {
        if (success) {
            if (tabIndex == 1) {//报名管理
                updateSignUpList(result);
            } else if (tabIndex == 2) {//执行中
                updateGoingList(result);
            } else if (tabIndex == 3) {//执行结束
                updateFinishedList(result);
            }
            applyResult(result);
        }
    }

    /**
     * Shared handler for list results and Weex events; it never touches the list adapters, only
     * badges, the bubble, the red bar and the spinners.
     */
    private void applyResult(CallPeopleTaskResult result) {
        //数量
        boolean refresh = false;
        // Compares the stored Integer with the new count; for example signUpCount going from 0 to
        // 3 marks refresh and stores 3 under key 0.
        if (tabCounts.get(0) != result.signUpCount) {
            refresh = true;
            tabCounts.put(0, result.signUpCount);
        }
        if (tabCounts.get(1) != result.goingCount) {
            refresh = true;
            tabCounts.put(1, result.goingCount);
        }
        if (tabCounts.get(2) != result.endCount) {
            refresh = true;
            tabCounts.put(2, result.endCount);
        }
        // navigator.notifyDataSetChanged() is called only when at least one count changed.
        if (refresh) {
            navigator.notifyDataSetChanged();
        }

        // A true flag shows the bubble and starts the animation once; a false flag hides it and
        // stops any animation.
        if (result.bubbleGuide) {//气泡提示
            ivNoticeCallPeople.setVisibility(View.VISIBLE);
            if (!bubbleAnimating) {
                bubbleAnimating = true;
                ivNoticeCallPeople.startAnimation(bubbleAnimation);
            }
        } else {
            ivNoticeCallPeople.setVisibility(View.GONE);
            ivNoticeCallPeople.clearAnimation();
        }

        //自动扣费提醒
        if (!StringUtil.isEmpty(result.autoDeductTips)) {
            // Tips text drives visibility: non-empty shows the bar with a recharge button, empty
            // hides it.
            redBarGoPay.setVisibility(View.VISIBLE);
            redBarGoPay.setWarningMsg(result.autoDeductTips);
            //设置右边按钮的名字以及监听事件
            redBarGoPay.setRightBtn(getText(2131689846), new RedBar.RedBarListener() {
                @Override
                public void onRightButtonClick() {
                    DRouter.with(getContext())
                            .load(RoutePath.buildViewUri("raytheonFinance/recharge")).launch();
                }
            });
        } else {
            redBarGoPay.setVisibility(View.GONE);
            // When the red bar is hidden, the reach-tool yellow bar is bound instead.
            refreshReachTool();
        }

        //停止刷新
        if (firstRefresh.isRefreshing()) {
            firstRefresh.setRefreshing(false);
        }
        if (secondRefresh.isRefreshing()) {
            secondRefresh.setRefreshing(false);
        }
        if (thirdRefresh.isRefreshing()) {
            thirdRefresh.setRefreshing(false);
        }
    }

    private void updateFinishedList(CallPeopleTaskResult result) {
        // Stored before the adapter check so updateHeaderHtml can replay this result later.
        lastResult = result;

        if (finishedTasks == null) {
            finishedTasks = new ArrayList<>();
        }

        if (finishAdapter != null) {
            // A null list keeps the previous tasks, so a result carrying only counts does not
            // clear the page.
            if (result.list != null) {
                finishedTasks = result.list;
                finishAdapter.setTasks(finishedTasks);
                finishAdapter.notifyDataSetChanged();
            }
            // Page container is hidden when tasks exist, while thirdEmptyView in the footer is
            // shown only when tasks exist; an empty list reverses both.
            setEmptyVisibility(thirdTabView, finishedTasks);
            if (finishedTasks != null && finishedTasks.size() > 0) {
                thirdEmptyView.setVisibility(View.VISIBLE);
            } else {
                thirdEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early until initPages has created finishAdapter; afterwards it sets the header and
     * redraws with the last finished result if one exists.
     */
    public void updateHeaderHtml(String html) {
        //更新header
        if (finishAdapter == null) {
            return;
        }
        finishAdapter.setHeaderHtml(html);
        if (lastResult != null) {
            updateFinishedList(lastResult);
        }
    }

    /**
     * Same rule as the sign-up list: a null result.list keeps the previous items and only the
     * container visibility is recalculated.
     */
    private void updateGoingList(CallPeopleTaskResult result) {
        if (goingTasks == null) {
            goingTasks = new ArrayList<>();
        }
        if (goingAdapter != null) {
            if (result.list != null) {
                goingTasks = result.list;
                goingAdapter.setItems(goingTasks);
                goingAdapter.notifyDataSetChanged();
            }
            setEmptyVisibility(secondTabView, goingTasks);
        }
    }

    /**
     * Replaces the sign-up items only when result.list is non-null, then sets the container
     * visible for null or empty lists and gone otherwise.
     */
    private void updateSignUpList(CallPeopleTaskResult result) {
        if (signUpTasks == null) {
            signUpTasks = new ArrayList<>();
        }
        if (signUpAdapter != null) {
            if (result.list != null) {
                signUpTasks = result.list;
                signUpAdapter.setItems(signUpTasks);
                signUpAdapter.notifyDataSetChanged();
            }
            setEmptyVisibility(firstTabView, signUpTasks);
        }
    }

    /**
     * Null and empty lists both make the view visible; one or more items hide it.
     */
    private void setEmptyVisibility(View view, ArrayList<CallPeopleTaskItem> items) {
        if (items != null && items.size() > 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the spinner right away; listRpc then shows its own state with the progress dialog
     * turned off.
     */
    private void stopRefresh(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setRefreshing(false);
    }

    private void initTabs() {
        // Clearing first keeps three titles even if initTabs runs again.
        tabTitles.clear();
        tabTitles.add(getHomePageActivity().getString(2131689625));
        tabTitles.add(getHomePageActivity().getString(2131690233));
        tabTitles.add(getHomePageActivity().getString(2131690232));
        // Seeding keys 0 to 2 with 0 keeps getTitleView and applyResult off null values before the
        // first result.
        tabCounts.put(0, 0);
        tabCounts.put(1, 0);
        tabCounts.put(2, 0);
        navigator = new CommonNavigator(getHomePageActivity());
        navigator.setScrollPivotX(0.25f);
        // Adjust mode spreads the three titles across the width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            // Tracks the selected page inside the adapter so titles rebuilt after
            // notifyDataSetChanged get the selected style again.
            int selectedIndex;

            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final MyCommonPagerTitleView titleView = new MyCommonPagerTitleView(context);
                titleView.setContentView(2131427521);
                final TextView titleText = (TextView) titleView.findViewById(2131297051);
                final TextView countText = (TextView) titleView.findViewById(2131297050);
                titleText.setText(tabTitles.get(index));
                // Badge is shown only for counts above zero; a count of 0 hides it.
                int count = tabCounts.get(index);
                if (count > 0) {
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(count));
                } else {
                    countText.setVisibility(View.GONE);
                }
                // Applies selected or normal style when the view is built, since the change
                // listener only fires on later selection changes.
                if (selectedIndex == index) {
                    titleText.setTextColor(getHomePageActivity().getResources().getColor(2131099716));
                    titleText.getPaint().setFakeBoldText(true);
                    countText.setBackgroundResource(2131231886);
                } else {
                    titleText.setTextColor(getHomePageActivity().getResources().getColor(2131099712));
                    titleText.getPaint().setFakeBoldText(false);
                    countText.setBackgroundResource(2131231885);
                }
                // Selection changes restyle the title and badge background in place and record the
                // new selectedIndex.
                titleView.setOnPagerTitleChangeListener(new MyCommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        selectedIndex = index;
                        titleText.setTextColor(getHomePageActivity().getResources().getColor(2131099716));
                        titleText.getPaint().setFakeBoldText(true);
                        countText.setBackgroundResource(2131231886);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getHomePageActivity().getResources().getColor(2131099712));
                        titleText.getPaint().setFakeBoldText(false);
                        countText.setBackgroundResource(2131231885);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tab taps are ignored while AccountCookies.isAccountEnabled() returns
                        // true.
                        if (AccountCookies.isAccountEnabled()) {
                            return;
                        }
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                ImagePagerIndicator indicator = new ImagePagerIndicator(context);
                // Indicator mode is passed as given; both ends use the same interpolator so the
                // indicator eases in and out alike.
                indicator.setMode(2);
                indicator.setStartInterpolator(new LinearOutSlowInInterpolator());
                indicator.setEndInterpolator(new LinearOutSlowInInterpolator());
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Links indicator and pager so swiping the pager moves the indicator and title selection.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Builds the three pages, their footers, headers and adapters, then installs the pager
     * adapter; the list views must exist before headers and adapters are added.
     */
    private void initPages() {
        //初始化布局
        View firstPage = LayoutInflater.from(getActivity()).inflate(2131427596, null);
        View secondPage = LayoutInflater.from(getActivity()).inflate(2131427594, null);
        View thirdPage = LayoutInflater.from(getActivity()).inflate(2131427593, null);

        //报名管理
        initSignUpTab(firstPage);
        //抢单执行中
        initGoingTab(secondPage);
        //抢单已结束
        initFinishedTab(thirdPage);

        // Each list gets its own inflated footer, added as not selectable; the third footer also
        // holds thirdEmptyView.
        View footer = LayoutInflater.from(getHomePageActivity()).inflate(2131427658, firstListView, false);
        firstListView.addFooterView(footer, null, false);
        footer = LayoutInflater.from(getHomePageActivity()).inflate(2131427658, secondListView, false);
        secondListView.addFooterView(footer, null, false);

        footer = LayoutInflater.from(getHomePageActivity()).inflate(2131427658, thirdListView, false);
        thirdEmptyView = footer.findViewById(2131297059);
        thirdListView.addFooterView(footer, null, false);

        // One header per list, since a view can belong to only one parent.
        firstHeaderView = LayoutInflater.from(getHomePageActivity()).inflate(2131427662, firstListView, false);
        secondHeaderView = LayoutInflater.from(getHomePageActivity()).inflate(2131427662, secondListView, false);
        thirdHeaderView = LayoutInflater.from(getHomePageActivity()).inflate(2131427662, thirdListView, false);
        firstWeatherIcon = (ImageView) firstHeaderView.findViewById(2131297136);
        secondWeatherIcon = (ImageView) secondHeaderView.findViewById(2131297136);
        thirdWeatherIcon = (ImageView) thirdHeaderView.findViewById(2131297136);
        // Headers are attached before the adapters are set; refreshWeatherHeader then removes them
        // again unless weatherInfo picks an icon.
        addWeatherHeaders();
        refreshWeatherHeader();

        // Adapters start with the current task lists, which are empty until the first load.
        signUpAdapter = new ApplyManagerAdapter(getHomePageActivity(), signUpTasks);
        firstListView.setAdapter(signUpAdapter);
        goingAdapter = new TaskingAdapter(getHomePageActivity(), goingTasks);
        secondListView.setAdapter(goingAdapter);
        finishAdapter = new TaskFinishAdapter(getHomePageActivity(), finishedTasks);
        thirdListView.setAdapter(finishAdapter);

        pageViews.add(firstPage);
        pageViews.add(secondPage);
        pageViews.add(thirdPage);

        // Pages are added in the same order as the tab titles, so position n shows tab title n.
        mViewPager.setAdapter(new ViewPagerAdapter(pageViews));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page changes do not log or load while AccountCookies.isAccountEnabled() returns
                // true.
                if (AccountCookies.isAccountEnabled()) {
                    return;
                }
                trackExposure(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Detaches all headers first so they are never added twice, then re-adds them only for weather
     * types 1 to 3 or a pressured flag of 1.
     */
    public void refreshWeatherHeader() {
        removeWeatherHeaders();

        if (weatherInfo != null) {
            switch (weatherInfo.weatherType) {
                case 1:
                    firstWeatherIcon.setImageResource(2131231165);
                    secondWeatherIcon.setImageResource(2131231165);
                    thirdWeatherIcon.setImageResource(2131231165);
                    addWeatherHeaders();
                    break;
                case 2:
                    firstWeatherIcon.setImageResource(2131231211);
                    secondWeatherIcon.setImageResource(2131231211);
                    thirdWeatherIcon.setImageResource(2131231211);
                    addWeatherHeaders();
                    break;
                case 3:
                    firstWeatherIcon.setImageResource(2131231043);
                    secondWeatherIcon.setImageResource(2131231043);
                    thirdWeatherIcon.setImageResource(2131231043);
                    addWeatherHeaders();
                    break;
                // Other weather types add the header only when pressured equals 1; otherwise the
                // headers stay removed.
                default:
                    if (weatherInfo.pressured == 1) {
                        firstWeatherIcon.setImageResource(2131231150);
                        secondWeatherIcon.setImageResource(2131231150);
                        thirdWeatherIcon.setImageResource(2131231150);
                        addWeatherHeaders();
                    } else {
                        removeWeatherHeaders();
                    }
                    break;
            }
        }
    }

    /**
     * Adds the header to each list as not selectable; callers remove first to avoid duplicates.
     */
    private void addWeatherHeaders() {
        firstListView.addHeaderView(firstHeaderView, null, false);
        secondListView.addHeaderView(secondHeaderView, null, false);
        thirdListView.addHeaderView(thirdHeaderView, null, false);
    }

    public void removeWeatherHeaders() {
        firstListView.removeHeaderView(firstHeaderView);
        secondListView.removeHeaderView(secondHeaderView);
        thirdListView.removeHeaderView(thirdHeaderView);
    }

    /**
     * Looks up the finished page's views, sets its Weex view with tab index 3 and wires swipe
     * refresh to load tab 3.
     */
    private void initFinishedTab(View thirdPage) {
        thirdTabView = thirdPage.findViewById(2131298088);
        thirdListView = (ListView) thirdPage.findViewById(2131298089);
        thirdRefresh = (SwipeRefreshLayout) thirdPage.findViewById(2131298090);
        thirdWeexView = (CallPeopleListWeexView) thirdPage.findViewById(2131298091);
        // Index 3 is the same tab index that loadTabData uses to notify this Weex view.
        thirdWeexView.setDefaultView(3, thirdRefresh);
        setRefreshColors(thirdRefresh);
        setEmptyVisibility(thirdTabView, finishedTasks);
        updateEmptyState(thirdTabView, thirdRefresh);
        // Swipe refresh skips the Weex check in loadTabData and always calls listRpc, without the
        // progress dialog.
        thirdRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stopRefresh(thirdRefresh);
                listRpc.setShowProgressDialog(false);
                listRpc.start(3);
            }
        });
    }

    /**
     * Same setup as the finished page with tab index 2 and the in-progress view ids.
     */
    private void initGoingTab(View secondPage) {
        secondTabView = secondPage.findViewById(2131298088);
        secondListView = (ListView) secondPage.findViewById(2131298092);
        secondRefresh = (SwipeRefreshLayout) secondPage.findViewById(2131298093);
        secondWeexView = (CallPeopleListWeexView) secondPage.findViewById(2131298094);
        secondWeexView.setDefaultView(2, secondRefresh);
        setRefreshColors(secondRefresh);
        setEmptyVisibility(secondTabView, goingTasks);
        updateEmptyState(secondTabView, secondRefresh);
        secondRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stopRefresh(secondRefresh);
                listRpc.setShowProgressDialog(false);
                listRpc.start(2);
            }
        });
    }

    /**
     * Same setup as the other pages with tab index 1; the container id is shared by all three
     * layouts.
     */
    private void initSignUpTab(View firstPage) {
        firstTabView = firstPage.findViewById(2131298088);
        firstListView = (ListView) firstPage.findViewById(2131298095);
        firstRefresh = (SwipeRefreshLayout) firstPage.findViewById(2131298096);
        firstWeexView = (CallPeopleListWeexView) firstPage.findViewById(2131298339);
        firstWeexView.setDefaultView(1, firstRefresh);
        setRefreshColors(firstRefresh);
        setEmptyVisibility(firstTabView, signUpTasks);
        updateEmptyState(firstTabView, firstRefresh);
        firstRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                stopRefresh(firstRefresh);
                listRpc.setShowProgressDialog(false);
                listRpc.start(1);
            }
        });
    }

    /**
     * Picks which empty-state block a page shows from the saved shop's verified value; a null shop
     * leaves the views unchanged.
     */
    private void updateEmptyState(View firstPage, SwipeRefreshLayout refresh) {
        View noView = firstPage.findViewById(2131297069);
        View noReasonView = firstPage.findViewById(2131297068);

        View verifyingView = firstPage.findViewById(2131297124);
        TextView reSignView = (TextView) firstPage.findViewById(2131297123);
        TextView failReasonView = (TextView) firstPage.findViewById(2131296792);

        Shop shop = AccountEngine.getSavedShop(homeActivity);
        if (shop == null) {
            return;
        }
        int verified = shop.getVerified();
        // Value 5 hides the list and shows only the verifying block.
        if (verified == 5) {
            refresh.setVisibility(View.GONE);

            noView.setVisibility(View.GONE);
            noReasonView.setVisibility(View.GONE);
            verifyingView.setVisibility(View.VISIBLE);
        } else if (verified == 8) {
            refresh.setVisibility(View.GONE);

            noView.setVisibility(View.GONE);
            noReasonView.setVisibility(View.VISIBLE);
            verifyingView.setVisibility(View.GONE);

            // The reason text is set only when non-empty, so an empty reason keeps the layout's
            // default text.
            if (!TextUtils.isEmpty(buildRejectText(shop.failedReason, shop.failedReasonCn))) {
                failReasonView.setText("原因:" + buildRejectText(shop.failedReason, shop.failedReasonCn));
            }
            reSignView.setOnClickListener(this);
        } else {
            refresh.setVisibility(View.VISIBLE);
            noView.setVisibility(View.VISIBLE);
            noReasonView.setVisibility(View.GONE);
            verifyingView.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry to re-apply the verify-based empty states on all three pages after the saved
     * shop changes.
     */
    public void refreshEmptyStates() {
        updateEmptyState(firstTabView, firstRefresh);
        updateEmptyState(secondTabView, secondRefresh);
        updateEmptyState(thirdTabView, thirdRefresh);
    }

    /**
     * Only the number of parts in failReason is used; the text comes from the matching part of
     * failReasonCn, joined with a full-width comma.
     */
    private String buildRejectText(String failReason, String failReasonCn) {
        StringBuilder reason = new StringBuilder();
        if (TextUtils.isEmpty(failReasonCn)) {
            failReasonCn = "";
        }
        // A null or empty failReason gives an empty result regardless of the second string.
        if (!TextUtils.isEmpty(failReason)) {
            String[] outFails = failReason.split("\\|");
            String[] cnFails = failReasonCn.split("\\|");
            if (outFails != null && outFails.length > 0) {
                int length = outFails.length;
                int cnLength = cnFails.length;
                // Worked example: failReason "a|b|c" with failReasonCn "x|y" gives "x，y，", because
                // the third part has no match and appends an empty string.
                for (int i = 0; i < length; i++) {
                    String item = outFails[i];
                    String itemCn = "";
                    if (i < cnLength) {
                        itemCn = cnFails[i];
                    }
                    if (i == length - 1) {
                        reason.append(itemCn);
                    } else {
                        reason.append(itemCn + "，");
                    }
                }
            }
        }
        return reason.toString();
    }

    private void setRefreshColors(SwipeRefreshLayout refreshLayout) {
        // One color repeated four times gives a single-color spinner on a white background.
        refreshLayout.setColorSchemeColors(getHomePageActivity().getResources().getColor(2131099713),
                getHomePageActivity().getResources().getColor(2131099713),
                getHomePageActivity().getResources().getColor(2131099713),
                getHomePageActivity().getResources().getColor(2131099713));
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
    }

    /**
     * Ignores positions beyond the page count and skips setCurrentItem when the page is already
     * shown.
     */
    public void selectTab(final int position) {
        if (pageViews.size() > position && mViewPager != null) {
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Reports an exposure log on every selection but reloads a page at most once per 10 seconds
     * per page.
     */
    private void trackExposure(int index) {
        if (AccountCookies.isAccountEnabled()) {
            return;
        }
        Shop shop = AccountEngine.getSavedShop(getHomePageActivity());
        // A missing shop gives -1, so neither logging nor loading happens.
        int verified = shop != null ? shop.verified : -1;
        if (verified == 7 || verified == 10) {
            if (index == 0) {//点击招人界面的tab，单独统计，1-接单管理；2-执行中；3-已结束
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_HOMEPAGE_ENROLL_EXPO);
                // Example: select the page at 0 s and it loads; again at 6 s it only logs; again
                // at 12 s it loads.
                if (System.currentTimeMillis() - lastSignUpExposeTime >= 10 * 1000) {//10s内只刷新一次
                    lastSignUpExposeTime = System.currentTimeMillis();
                    loadTab(1);
                }
            } else if (index == 1) {
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_HOMEPAGE_INTASK_EXPO);
                if (System.currentTimeMillis() - lastGoingExposeTime >= 10 * 1000) {//10s内只刷新一次
                    lastGoingExposeTime = System.currentTimeMillis();
                    loadTab(2);
                }
            } else if (index == 2) {
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_HOMEPAGE_FINISH_EXPO);
                if (System.currentTimeMillis() - lastFinishExposeTime >= 10 * 1000) {//10s内只刷新一次
                    lastFinishExposeTime = System.currentTimeMillis();
                    loadTab(3);
                }
            }
        }
    }

    /**
     * Loads only when the saved shop's verified value is 7 or 10, and only the visible page.
     */
    public void refreshCurrentTab() {
        //刷新当前tab
        Shop shop = AccountEngine.getSavedShop(getHomePageActivity());
        int verified = shop != null ? shop.verified : -1;
        if (verified == 7 || verified == 10) {
            if (mViewPager != null) {
                int index = mViewPager.getCurrentItem();
                if (index >= 0 && index < 3) {
                    // Pager position is 0-based while tab indices are 1-based, so position 1 loads
                    // tab 2.
                    int tabIndex = index + 1;//1-接单管理；2-执行中；3-已结束
                    loadTab(tabIndex);
                }
            }
        }
    }

    /**
     * Periodic and event-driven loads go through here without the progress dialog.
     */
    private void loadTab(int tabIndex) {
        loadTabData(tabIndex, false);
    }

    /**
     * An open Weex view for the tab takes the refresh and no RPC is sent; otherwise listRpc loads
     * the tab.
     */
    private void loadTabData(int tabIndex, boolean showProgresDialog) {
        switch (tabIndex) {
            case 1://报名管理
                if (firstWeexView != null && firstWeexView.isOpen()) {
                    firstWeexView.notifyRefresh();
                    return;
                }
                break;
            case 2://执行中
                if (secondWeexView != null && secondWeexView.isOpen()) {
                    secondWeexView.notifyRefresh();
                    return;
                }
                break;
            case 3://执行结束
                if (thirdWeexView != null && thirdWeexView.isOpen()) {
                    thirdWeexView.notifyRefresh();
                    return;
                }
                break;
            default:
                break;
        }
        // Sets the shared flag right before start, since swipe refreshes and other callers change
        // it.
        listRpc.setShowProgressDialog(showProgresDialog);
        listRpc.start(tabIndex);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This id matches reSignView in updateEmptyState, the only place this listener is set on
        // that view.
        if (id == 2131297123) {//重新认证
            Intent vietifyIntent = new Intent();
            vietifyIntent.setClass(homeActivity, AuthFirstActivity.class);
            homeActivity.startActivity(vietifyIntent);
        } else if (id == R.id.call_people_view) {//去招人
            handleCallClick();
        }
    }

    /**
     * Reads the verify status from ShopShared preferences with default 0, not from the saved Shop
     * used by refreshCurrentTab.
     */
    private void handleCallClick() {
        SharedPreferences pre = ShopShared.getPreferences(homeActivity);
        int verifyStatus = pre.getInt("verified", 0);
        // When this flag is true the logout dialog takes priority over all status checks.
        boolean linkUrl = pre.getBoolean("signRemindSevenDay", false);
        if (linkUrl) {
            AccountEngine.showLogoutDialog(homeActivity);
            return;
        }
        // Status 0 asks for identity verification; 5 shows a message dialog; 8 and 9 show toasts;
        // only 7 and 10 can reach the web page.
        if (verifyStatus == 0) {
            AccountEngine.showIdentityVerifyDialog(homeActivity);
        } else if (5 == verifyStatus) {
            AccountEngine.showMessageDialog(homeActivity, getString(2131690368));
        } else if (8 == verifyStatus) {
            homeActivity.toast(homeActivity.getResources().getString(2131689629), 0);
        } else if (9 == verifyStatus) {
            homeActivity.toast(homeActivity.getResources().getString(2131689576), 0);
        } else if (10 == verifyStatus || 7 == verifyStatus) {
            // A forbidden-order state stops here with an alert whose button opens notifications,
            // so the web page is not opened.
            if (bannedOrderForbidden) {
                new DwdAlertDialog.Builder(getContext())
                        .setTitle("无法使用")
                        .setMessage(bannedOrderMsg)
                        .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                openNotifications();
                            }
                        })
                        .show();
                return;
            }
            //跳转到招人wap页
            Intent intent = new Intent(getHomePageActivity(), WebviewActivity.class);
            // URL is looked up from UrlShared under the key callRiderUrl at each click.
            intent.putExtra("URL", UrlShared.getUrl(getHomePageActivity(), "callRiderUrl"));
            homeActivity.startActivity(intent);

            // Opening the web page also reports the bubble click when the bubble is on screen,
            // which hides it on success.
            if (ivNoticeCallPeople.getVisibility() == View.VISIBLE) {
                bubbleClickRpc.startSync();
            }
        }
    }

    /**
     * Null results are ignored; otherwise the account status is stored and the disable view
     * updated before the banned-order check.
     */
    public void updateMonitor(MonitorResult monitorResult) {
        if (monitorResult == null) {
            return;
        }
        AccountCookies.setAccountStatus(monitorResult.isBanned, monitorResult.bannedMsg);
        updateAccountDisable();
        // When isAccountEnabled() returns true after the update, the banned-order bar and stored
        // flag are left as they were.
        if (AccountCookies.isAccountEnabled()) {//冻结不需要再刷新
            return;
        }

        updateBannedOrder(monitorResult.isBannedOrder(), monitorResult.bannedOrderMsg);

    }

    /**
     * Updates the flag, message and red bar, then persists both so initViews can restore them when
     * the fragment is created again.
     */
    private void updateBannedOrder(boolean forbidManullyOrder, String bannedOrderMessage) {
        bannedOrderForbidden = forbidManullyOrder;
        bannedOrderMsg = bannedOrderMessage;

        if (forbidManullyOrder) {
            redBarForbidSendOrder.setVisibility(View.VISIBLE);
            redBarForbidSendOrder.setWarningMsg(bannedOrderMessage, true);
            //点击跳转到通知界面
            redBarForbidSendOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openNotifications();
                }
            });
        } else {
            redBarForbidSendOrder.setVisibility(View.GONE);
        }

        ShareStoreHelper.putBoolean(getContext(), "key_is_banned_order", forbidManullyOrder);
        ShareStoreHelper.putString(getContext(), "key_banned_order_msg", bannedOrderMsg);
    }

    /**
     * True from isAccountEnabled() hides the pager and call button and shows the disable view with
     * its reason; false shows them again.
     */
    private void updateAccountDisable() {
        accountDisableView.setAccountDisable(AccountCookies.isAccountEnabled(), AccountCookies.getAccountStatusReason());
        if (AccountCookies.isAccountEnabled()) {
            mViewPager.setVisibility(View.GONE);
            callPeopleView.setVisibility(View.GONE);
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            callPeopleView.setVisibility(View.VISIBLE);
        }
    }

    private void openNotifications() {
        // Started from the fragment, used by both the red bar and the alert dialog button.
        startActivity(new Intent(getContext(), NotificationActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Removing the callbacks ends the 15-second loop that refreshRunnable keeps
            // rescheduling.
            if (handler != null && refreshRunnable != null) {
                handler.removeCallbacks(refreshRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pairs with the register in onCreateView so no events reach this fragment after
        // destruction.
        EventBus.getDefault().unregister(this);
        ivNoticeCallPeople.clearAnimation();
    }

    /**
     * Delivered on the main thread so applyResult can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXNotifyEvent event) {
        if (event == null) {
            return;
        }
        if (StringUtil.isEmpty(event.channel)) {
            return;
        }
        String channel = event.channel;
        if ("stopRefreshCapacityList".equals(channel)) {
            // Only String payloads are parsed; any other type or a null message is ignored.
            if (event.message == null || !(event.message instanceof String)) {
                return;
            }
            // Payload is a JSON object whose "data" field holds a CallPeopleTaskResult as JSON;
            // empty data stops here.
            String data = JsonUtils.parseObject((String) event.message).getString("data");
            if (StringUtil.isEmpty(data)) {
                return;
            }
            CallPeopleTaskResult item = JsonUtils.fromJson(data, CallPeopleTaskResult.class);
            // Only capacityType 3 results are kept for updateHeaderHtml; others only update badges
            // and bars.
            if (item.capacityType == 3) {
                lastResult = item;
            }
            applyResult(item);
        }
    }

    /**
     * Switches pages from app events; the payload type differs by event type, an int for
     * SWITCH_TAB and a String for the jump-and-refresh event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallPeopleEvent event) {
        switch (event.type) {
            case SWITCH_TAB:
                if (event.message != null) {
                    int typeIndex = (int) event.message;
                    // Values 5, 6 and 7 map to pages 0, 1 and 2; any other value leaves the page
                    // unchanged.
                    if (typeIndex == 5) {
                        mViewPager.setCurrentItem(0);
                    } else if (typeIndex == 6) {
                        mViewPager.setCurrentItem(1);
                    } else if (typeIndex == 7) {
                        mViewPager.setCurrentItem(2);
                    }
                }
                break;
            case JUMP_AND_REFRESH_FIRST_TAB_VIEW:
                if (event.message != null) {
                    String typeIndex = (String) event.message;
                    if (TextUtils.equals(typeIndex, "1")) {
                        mViewPager.setCurrentItem(0);
                    } else if (TextUtils.equals(typeIndex, "2")) {
                        mViewPager.setCurrentItem(1);
                    } else if (TextUtils.equals(typeIndex, "3")) {
                        mViewPager.setCurrentItem(2);
                    }
                    // Reloads the visible page even when the string matched no page; a page change
                    // also fires onPageSelected, which may load the same tab too.
                    refreshCurrentTab();
                }
                break;
            default:
                break;
        }
    }
}
