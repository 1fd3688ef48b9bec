/*
 * Builds a merchant service-center screen whose sections are shown or hidden from the saved shop's
 * platform type and the stored "verified" value, then loads data from the server into them.
 * initViews reads both values once, fills the self-service and common-problem grids from local
 * resources, creates three RPC executors and starts the exception-order and common-problem
 * requests. Exception orders become swipeable cards with a dot indicator; common-problem answers
 * are only kept in commonProblems until a grid cell is tapped, which copies the matching questions
 * into problems for the list below. A shared boolean preference makes onResume reload exception
 * orders after a card's web page, and successful name or phone edits trigger a shop detail reload.
 */
package com.selraro.merchant.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.account.ModifyShopNameActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.order.ComplainListActivity;
import com.selraro.merchant.activity.order.ExpressComplaintActivity;
import com.selraro.merchant.activity.order.OrderActivity;
import com.selraro.merchant.adapter.CommonProblemAdapter;
import com.selraro.merchant.adapter.ServiceCenterRecyclerViewAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.OnlineServiceManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.CommonProblemItem;
import com.selraro.merchant.model.result.CommonProblemResult;
import com.selraro.merchant.model.result.ExcepOrderItem;
import com.selraro.merchant.model.result.ExceptionOrderListResult;
import com.selraro.merchant.model.result.ProblemItem;
import com.selraro.merchant.model.result.ServiceCenterRvItem;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.adapter.ViewPagerAdapter;
import com.selraro.merchant.widget.DwdCircleNavigator;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import retrofit2.Call;

/**
 * 客服中心
 */
public class ServiceCenterActivity extends BaseActivity {

    @BindView(R.id.b_back)
    TextView bBack;// 返回按钮

    @BindView(R.id.t_title)
    TextView tTitle;

    @BindView(R.id.ll_maincontent)
    LinearLayout mainLayout;

    @BindView(R.id.vp_exception_order)
    ViewPager viewPager; // 异常工单轮播

    @BindView(R.id.mi_exception_order)
    MagicIndicator excepIndicator; // 异常工单指示器

    @BindView(R.id.tv_exception_order_empty)
    TextView excepEmptyView; // 没有异常工单时显示的view

    @BindView(R.id.rv_self_service)
    RecyclerView selfServiceRv; // 自主服务列表

    @BindView(R.id.rv_common_problem)
    RecyclerView commonProblemRv; // 常见问题Rv

    @BindView(R.id.elv_problem)
    ListView problemsListView; // 选择常见问题后,显示的问题详情列表

    @BindView(R.id.sv_all_view)
    ScrollView scrollView; // 加载所有内容的滑动控件

    @BindView(R.id.rl_common_problem)
    RelativeLayout commonProblemView; // 常见问题部分layout

    @BindView(R.id.rl_see_more_layout)
    RelativeLayout seeMoreLayout; // 查看更多异常工单 按钮的layout

    @BindView(R.id.ll_exception_order_layout)
    RelativeLayout excepOrderLayout; // 异常工单部分layout

    @BindView(R.id.rl_self_service)
    RelativeLayout selfServiceLayout; // 自主服务部分layout

    @BindView(R.id.rl_problem_feedback_layout)
    RelativeLayout feedbackLayout; // 问题反馈部分layout

    private DwdCircleNavigator circleNavigator; // 轮播图底部显示的圆点指示器

    /**
     * Self-service grid entries; the click handler dispatches on each entry's iconRes, so every
     * icon must stay unique within this list.
     */
    private ArrayList<ServiceCenterRvItem> serviceCenterItems;

    /**
     * Common-problem grid entries; a cell's position in this list is what gets compared with
     * CommonProblemItem.code on click.
     */
    private ArrayList<ServiceCenterRvItem> commonProblemItems;

    /**
     * Created on the first problem selection and reused afterwards, because it keeps reading the
     * same problems list instance.
     */
    private CommonProblemAdapter problemsAdapter;

    /**
     * The one list backing problemsAdapter; it is cleared and refilled in place, never replaced,
     * so notifyDataSetChanged shows the new contents.
     */
    private List<ProblemItem> problems;

    private RpcExcutorV2<ExceptionOrderListResult> exceptionOrderRpc; // 查询异常工单的rpc接口

    /**
     * Its result only fills commonProblems and changes no view.
     */
    private RpcExcutorV2<CommonProblemResult> commonProblemRpc;

    /**
     * Started only from onActivityResult after a successful name or phone edit, not in initViews.
     */
    private RpcExcutorV2<Shop> shopDetailRpc;

    /**
     * Stays null until commonProblemRpc returns a non-null result, so taps before that only scroll
     * and log.
     */
    private List<CommonProblemItem> commonProblems; // 接口返回的常见问题列表数据

    /**
     * Rebuilt on each showExceptionOrders call; initCircleNavigator reads its size, so it must be
     * filled first.
     */
    private ArrayList<View> exceptionOrderViews; // 异常工单列表显示

    /**
     * Stays 0 when no shop is saved, which takes the non-express branch everywhere.
     */
    private int shopPlatformType; // 商家平台类型，2：快送商家

    Handler uiHandler; // 用于UI更新的handler

    /**
     * Posted through uiHandler rather than called directly, so the scroll runs after the rest of
     * the click handler, including the list height change, has returned.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToCommonProblem();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, and initViews must follow binding because
        // it touches the bound views at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_center);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set just before a card opens its web page, so it is true only on the return
        // trip; the first load comes from initViews.
        if (ShareStoreHelper.getBooleanOrDefault(ServiceCenterActivity.this,
                "is_back_from_excep_order", false)) {
            // Cleared before restarting, so later resumes without another card click do not reload
            // again.
            ShareStoreHelper.putBoolean(ServiceCenterActivity.this, "is_back_from_excep_order", false);
            // The executor is null only if initViews has not run.
            if (null != exceptionOrderRpc) {
                exceptionOrderRpc.start();
            }
        }
    }

    private void initViews() {
        tTitle.setText(getString(R.string.service_center));

        // With no saved shop, shopPlatformType keeps its default of 0.
        Shop shop = AccountEngine.getSavedShop(this);
        if (null != shop) {
            shopPlatformType = shop.shopPlatformType;
        }

        // A missing preference reads as 0, which falls into the unverified branches below.
        int verified = ShopShared.getPreferences(this).getInt("verified", 0);

        // For platform type 2 the exception-order section and its see-more link are hidden
        // whatever the verification; only self-service depends on it, and feedbackLayout's
        // visibility is left untouched here. Example: type 2 with verified 7 shows self-service
        // only; type 1 with verified 0 hides exception orders, self-service and feedback.
        if (2 == shopPlatformType) {
            /**快送商户*/
            seeMoreLayout.setVisibility(View.GONE);
            excepOrderLayout.setVisibility(View.GONE);

            if (10 == verified || 7 == verified) {
                // 已认证：显示自助服务功能
                selfServiceLayout.setVisibility(View.VISIBLE);
                selfServiceRv.setVisibility(View.VISIBLE);
            } else {
                // 未认证：隐藏自助服务功能
                selfServiceLayout.setVisibility(View.GONE);
                selfServiceRv.setVisibility(View.GONE);
            }
        } else {
            /**普通商户*/
            if (10 == verified || 7 == verified) {
                // 已认证：显示异常工单&自主服务&问题反馈功能
                seeMoreLayout.setVisibility(View.VISIBLE);
                excepOrderLayout.setVisibility(View.VISIBLE);

                selfServiceLayout.setVisibility(View.VISIBLE);
                selfServiceRv.setVisibility(View.VISIBLE);

                feedbackLayout.setVisibility(View.VISIBLE);
            } else {
                // 未认证：隐藏异常工单&自主服务&问题反馈功能
                seeMoreLayout.setVisibility(View.GONE);
                excepOrderLayout.setVisibility(View.GONE);

                selfServiceLayout.setVisibility(View.GONE);
                selfServiceRv.setVisibility(View.GONE);

                feedbackLayout.setVisibility(View.GONE);
            }
        }

        // Created before the grids are set up, so the click listener and refreshProblemsList share
        // this one instance.
        problems = new ArrayList<>();
        // The no-argument Handler binds to the current thread's looper, here the main thread, so
        // posted runnables touch views safely.
        uiHandler = new Handler();
        // Both grid setups must come after shopPlatformType is read above, since each branches on
        // it.
        setupSelfServiceList();
        setupCommonProblemList();
        // The executors must exist before the two start calls that follow.
        initRpcExecutors();
        // Both requests start even when the sections they feed are hidden.
        exceptionOrderRpc.start();
        commonProblemRpc.start();
    }

    /**
     * 设置自主服务选项list
     */
    private void setupSelfServiceList() {
        // Example: platform type 2 yields complaint, complaint progress, report person, report
        // progress, phone, name and address, seven cells; any other type yields complaint,
        // progress, punish appeal, phone, name and address, six cells, laid out three per row.
        serviceCenterItems = new ArrayList<>();
        serviceCenterItems.add(new ServiceCenterRvItem(R.drawable.icon_complaint,
                getString(R.string.complaint_orders)));
        serviceCenterItems.add(new ServiceCenterRvItem(R.drawable.icon_complaint_progress,
                getString(R.string.check_complaint_progress)));

        // The two platform checks are complementary, so exactly one of the report pair or the
        // punish-appeal entry is added.
        if (shopPlatformType == 2) {
            serviceCenterItems.add(new ServiceCenterRvItem(
                    R.drawable.icon_report_courier, "举报人员"));
            serviceCenterItems.add(new ServiceCenterRvItem(
                    R.drawable.icon_report_progress, "举报进度"));
        }

        if (2 != shopPlatformType) {
            serviceCenterItems.add(new ServiceCenterRvItem(R.drawable.icon_punish_appeal,
                    getString(R.string.service_punish_appeal)));
        }

        serviceCenterItems.add(new ServiceCenterRvItem(R.drawable.icon_service_phone,
                getString(R.string.service_modify_phone)));

        // The label depends on platform type but the icon does not, so both versions reach the
        // same click case.
        serviceCenterItems.add(new ServiceCenterRvItem(R.drawable.icon_service_name,
                getString(2 != shopPlatformType ? R.string.service_modify_name : R.string.modify_shop_name)));

        // Highlights the "（联系客服）" keyword inside the address label using the given color resource;
        // this entry carries a SpannableString instead of a plain string.
        SpannableString sp = KeywordUtil.highlightKeyword(
                getResources().getColor(2131099722),
                getString(2 != shopPlatformType ? R.string.service_modify_addr : R.string.modify_shop_addr),
                "（联系客服）");
        serviceCenterItems.add(new ServiceCenterRvItem(R.drawable.icon_service_address, sp));

        // Three columns per row.
        selfServiceRv.setLayoutManager(new GridLayoutManager(this, 3));

        ServiceCenterRecyclerViewAdapter logisticsAdapter =
                new ServiceCenterRecyclerViewAdapter(serviceCenterItems, 1);
        logisticsAdapter.setOnSelfItemClickListener(new ServiceCenterRecyclerViewAdapter.OnSelfItemClickListener() {
            @Override
            public void onItemSelected(ServiceCenterRvItem item, int position) {
                System.out.println("selfServiceRv:" + position);
                // Dispatching on the icon rather than the position keeps each action correct even
                // though cell order differs between platform types.
                switch (item.iconRes) {
                    case R.drawable.icon_complaint:
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_COMPLAINT_CLICK);
                        openComplaintOrders();
                        break;
                    case R.drawable.icon_complaint_progress:
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_COMPLAINT_PROGRESS_CLICK);
                        openComplaintProgress();
                        break;
                    case R.drawable.icon_service_address:
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_MODIFY_ADDR_CLICK);
                        // The address entry opens no editor; it dials the service hotline.
                        AppEngine.dialServiceHotline(ServiceCenterActivity.this);
                        break;
                    case R.drawable.icon_service_name:
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_MODIFY_NAME_CLICK);
                        modifyShopName();
                        break;
                    case R.drawable.icon_service_phone:
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_MODIFY_NUM_CLICK);
                        modifyShopPhone();
                        break;
                    case R.drawable.icon_punish_appeal:
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_APPEAL_CLICK);
                        openPunishAppeal();
                        break;
                    case R.drawable.icon_report_courier:
                        // Opens the same feedback web page as the feedback section, without a log
                        // event.
                        openFeedbackPage();
                        break;
                    case R.drawable.icon_report_progress:
                        // Opens the complaint list with work_order_type 3, again without a log
                        // event.
                        Intent intent2 = new Intent(ServiceCenterActivity.this, ComplainListActivity.class);
                        intent2.putExtra("work_order_type", 3);
                        startActivity(intent2);
                        break;
                }
            }
        });

        selfServiceRv.setAdapter(logisticsAdapter);
    }

    private void openPunishAppeal() {
        Intent intent = new Intent(this, PunishAppealActivity.class);
        startActivity(intent);
    }

    private void openComplaintProgress() {
        Intent intent = new Intent(this, ComplaintProgressActivity.class);
        startActivity(intent);
    }

    /**
     * 设置常见问题
     */
    private void setupCommonProblemList() {
        // Both branches end with five cells in total, so tapped positions run from 0 to 4.
        commonProblemItems = new ArrayList<>();
        commonProblemItems.add(new ServiceCenterRvItem(R.drawable.icon_delete_bill,
                getString(2131690045)));

        if (2 == shopPlatformType) {
            /**快送商家*/
            commonProblemItems.add(new ServiceCenterRvItem(R.drawable.icon_waybill,
                    getString(R.string.there_are_no_orders)));
            commonProblemItems.add(new ServiceCenterRvItem(R.drawable.icon_resolve_conflict,
                    getString(R.string.express_5)));
            commonProblemItems.add(new ServiceCenterRvItem(R.drawable.icon_delete_ticket,
                    getString(2131689607)));
            commonProblemItems.add(new ServiceCenterRvItem(R.drawable.icon_attitude,
                    getString(R.string.deliver_be_polite)));
        } else {
            /**普通商家*/
            commonProblemItems.add(new ServiceCenterRvItem(R.drawable.icon_judge_not_arrive,
                    getString(R.string.judge_not_arrive)));
            commonProblemItems.add(new ServiceCenterRvItem(R.drawable.icon_delete_ticket,
                    getString(2131689910)));
            commonProblemItems.add(new ServiceCenterRvItem(R.drawable.icon_clear_time,
                    getString(R.string.clear_time)));
            commonProblemItems.add(new ServiceCenterRvItem(R.drawable.icon_clear_criteria,
                    getString(R.string.clear_criteria)));
            commonProblemItems.add(new ServiceCenterRvItem(R.drawable.icon_reconfirm_criteria,
                    getString(R.string.reconfirm_criteria)));
        }

        commonProblemRv.setLayoutManager(new GridLayoutManager(this, 3));

        ServiceCenterRecyclerViewAdapter commonAdapter =
                new ServiceCenterRecyclerViewAdapter(commonProblemItems, 2);
        commonAdapter.setOnCommonItemClickListener(new ServiceCenterRecyclerViewAdapter.OnCommonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Scrolls to the common-problem section on every tap, whether or not answers have
                // loaded.
                uiHandler.post(scrollRunnable);

                // Log events are sent only for non-express merchants; position 0 reports
                // QUESTION1, position 1 QUESTION2 and so on.
                if (2 != shopPlatformType) {
                    switch (position) {
                        case 0:
                            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_QUESTION1_CLICK);
                            break;
                        case 1:
                            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_QUESTION2_CLICK);
                            break;
                        case 2:
                            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_QUESTION3_CLICK);
                            break;
                        case 3:
                            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_QUESTION4_CLICK);
                            break;
                        case 4:
                            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_QUESTION5_CLICK);
                            break;
                        case 5:
                            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_QUESTION6_CLICK);
                            break;

                    }
                }
                // Until commonProblemRpc succeeds, a tap only scrolls and logs.
                if (null == commonProblems) return;

                // Takes the first item whose code equals the tapped position; e.g. tapping the
                // third cell (position 2) selects the item with code 2. If no item matches,
                // problems and the list keep their previous contents.
                for (int i = 0; i < commonProblems.size(); i++) {
                    CommonProblemItem problemItem = commonProblems.get(i);
                    if (null != problemItem) {

                        if (position == problemItem.code) {
                            // Cleared only once a match is found, then refilled with that item's
                            // questions, or left empty if questions is null.
                            problems.clear();
                            List<ProblemItem> questions = problemItem.questions;
                            if (null != questions) {
                                /**覆盖*/
                                for (int j = 0; j < questions.size(); j++) {
                                    problems.add(questions.get(j));
                                }
                            }

                            // The ListView is sized to show every question inside the ScrollView
                            // without scrolling on its own.
                            ViewGroup.LayoutParams layoutParams = problemsListView.getLayoutParams();
                            if (problems.size() > 0) {
                                // 50 dp per row; e.g. 4 questions give 200 dp converted to pixels,
                                // while zero questions collapse the list to height 0.
                                layoutParams.height = DisplayUtil.dpToPx(ServiceCenterActivity.this, problems.size() * 50);
                            } else {
                                layoutParams.height = 0;
                            }
                            problemsListView.setLayoutParams(layoutParams);

                            // Refresh after the height change so the adapter and the layout agree
                            // on the row count.
                            refreshProblemsList();
                            break;
                        }
                    }
                }

            }
        });
        commonProblemRv.setAdapter(commonAdapter);
    }

    void scrollToCommonProblem() {
        // The section's Y within its parent is used as the scroll offset; the null checks cover
        // views that are not bound.
        if (null != scrollView && null != commonProblemView) {
            scrollView.scrollTo(0, (int) commonProblemView.getY());
        }
    }

    private void refreshProblemsList() {
        // The first selection creates and attaches the adapter; later selections only notify it,
        // since it already holds the problems list.
        if (null == problemsAdapter) {
            problemsAdapter = new CommonProblemAdapter(ServiceCenterActivity.this, problems);
            problemsListView.setAdapter(problemsAdapter);
        } else {
            problemsAdapter.notifyDataSetChanged();
        }
    }


    private void initRpcExecutors() {
        exceptionOrderRpc = new RpcExcutorV2<ExceptionOrderListResult>(this) {
            @Override
            public Call<ExceptionOrderListResult> excute(Object[] params) {
                // The shop and city ids are read from the application on each start, so a reload
                // from onResume uses the current values.
                return rpcApiV2.getExceptionOrderList(BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId());
            }

            @Override
            public void onRpcFinish(ExceptionOrderListResult result, Object[] params) {
                super.onRpcFinish(result, params);
                // The pager and dots are shown only for a non-empty list; showExceptionOrders can
                // still fall back to the empty view if every item is null.
                if (result != null && result.orderList != null && result.orderList.size() > 0) {
                    excepEmptyView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    excepIndicator.setVisibility(View.VISIBLE);
                    showExceptionOrders(result.orderList);
                } else {
                    excepEmptyView.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    excepIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRpcException(int type, String errCode, String errMsg, Object[] reqParams) {
                super.onRpcException(type, errCode, errMsg, reqParams);

                // A failure shows the same empty state as an empty result, so the user cannot tell
                // the two apart.
                excepEmptyView.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                excepIndicator.setVisibility(View.GONE);
            }
        };
        // This load shows a progress dialog, unlike the common-problem load below.
        exceptionOrderRpc.setShowProgressDialog(true);

        commonProblemRpc = new RpcExcutorV2<CommonProblemResult>(this) {
            @Override
            public Call<CommonProblemResult> excute(Object[] params) {
                return rpcApiV2.getCommonProblemList(BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId());
            }

            @Override
            public void onRpcFinish(CommonProblemResult result, Object[] params) {
                super.onRpcFinish(result, params);

                // A null result keeps any earlier commonProblems; a non-null result with a null
                // list sets it to null, after which taps only scroll and log.
                if (null == result) return;

                commonProblems = result.list;
            }

            @Override
            public void onRpcException(int type, String errCode, String errMsg, Object[] reqParams) {
                super.onRpcException(type, errCode, errMsg, reqParams);

            }
        };
        // Loads in the background without a dialog, since nothing on screen waits for it.
        commonProblemRpc.setShowProgressDialog(false);

        shopDetailRpc = new RpcExcutorV2<Shop>(this) {
            @Override
            public Call<Shop> excute(Object[] params) {
                return rpcApiV2.getShopDetail(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId());
            }

            @Override
            public void onRpcFinish(Shop shop, Object[] params) {
                super.onRpcFinish(shop, params);

                //每次获取商家详情就需要更新一下html签名
                if (shop != null) {
                    ShareStoreHelper.putString(ServiceCenterActivity.this, "HTML_SIGNATURE",
                            shop.htmlSignature);
                    ShareStoreHelper.putInt(ServiceCenterActivity.this, "superior_review_status", shop.superiorReviewStatus);
                    BaseApplication.getInstance().setShopLatLng(shop.getLat(), shop.getLng());
                    BaseApplication.getInstance().setShopName(shop.getShopName());
                    AccountEngine.saveShop(shop);
                }
            }

            @Override
            public void onRpcException(int type, String errCode, String errMsg, Object[] reqParams) {
                super.onRpcException(type, errCode, errMsg, reqParams);
                // Shows the error code, not errMsg, in the toast.
                toast(errCode, Toast.LENGTH_SHORT);
            }
        };
        // No network error view for this reload, but a progress dialog while it runs.
        shopDetailRpc.setShowNetworkErrorView(false);
        shopDetailRpc.setShowProgressDialog(true);

    }

    private void showExceptionOrders(List<ExcepOrderItem> orderItems) {

        // One card per non-null item; null items are skipped, so the card count and the dot count
        // can be lower than the list size.
        exceptionOrderViews = new ArrayList<>();
        for (int i = 0; i < orderItems.size(); i++) {
            final ExcepOrderItem item = orderItems.get(i);
            if (null != item) {
                // Each card is inflated without a parent and handed to the pager adapter below.
                final View exceptionOrderView = LayoutInflater.from(this).inflate(R.layout.exception_order_viewpager_item, null);
                final TextView tvIdentifier = (TextView) exceptionOrderView.findViewById(R.id.tv_order_identifier);
                final TextView tvSource = (TextView) exceptionOrderView.findViewById(R.id.tv_source);
                final TextView tvStatus = (TextView) exceptionOrderView.findViewById(R.id.tv_status);
                final TextView tvAddr = (TextView) exceptionOrderView.findViewById(R.id.tv_addr);
                final TextView tvRecipientPhone = (TextView) exceptionOrderView.findViewById(R.id.tv_recipient_phone);
                final TextView tvOrderTime = (TextView) exceptionOrderView.findViewById(R.id.tv_order_time);

                // The serial id is formatted into the exception_order_id string resource.
                tvIdentifier.setText(getString(R.string.exception_order_id, item.serialId));
                // A null or empty text shows as an empty field here and in the fields below.
                tvSource.setText(TextUtils.isEmpty(item.orderSourceCn) ? "" : item.orderSourceCn);
                tvStatus.setText(TextUtils.isEmpty(item.currentStatusCn) ? "" : item.currentStatusCn);
                int orderStatusCode = item.currentStatus;
                // 订单状态颜色处理
                if (100 == orderStatusCode) {
                    tvStatus.setTextColor(Color.parseColor("#666666"));
                } else if (99 == orderStatusCode) {
                    tvStatus.setTextColor(Color.parseColor("#fc352b"));
                } else {
                    tvStatus.setTextColor(Color.parseColor("#fe751a"));
                }
                tvAddr.setText(TextUtils.isEmpty(item.address) ? "" : item.address);
                tvRecipientPhone.setText(TextUtils.isEmpty(item.phone) ? "" : item.phone);
                tvOrderTime.setText(TextUtils.isEmpty(item.timeStr) ? "" : item.timeStr);

                exceptionOrderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_ABNORMAL_ORDER_CARD_CLICK);
                        // 设置进入webview之前的状态为true
                        ShareStoreHelper.putBoolean(ServiceCenterActivity.this,
                                "is_back_from_excep_order", true);

                        Intent intent = new Intent(ServiceCenterActivity.this, WebviewActivity.class);
                        // The order id is appended directly to the configured "complainOrderIssue"
                        // URL, with no separator added.
                        intent.putExtra("URL",
                                UrlShared.getUrl(ServiceCenterActivity.this.getApplicationContext(),
                                        "complainOrderIssue") + item.orderId);
                        startActivity(intent);
                    }
                });

                exceptionOrderViews.add(exceptionOrderView);
            }
        }


        // Example: three items that are all null give zero cards, so the empty state is shown and
        // the pager is not touched.
        if (exceptionOrderViews.size() <= 0) {
            excepEmptyView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            excepIndicator.setVisibility(View.GONE);
            return;
        }

        // A new adapter on each load replaces any earlier cards.
        viewPager.setAdapter(new ViewPagerAdapter(exceptionOrderViews));
        initCircleNavigator();

        // Each reload starts again at the first card.
        viewPager.setCurrentItem(0);
    }

    private void initCircleNavigator() {
        // A new navigator is built per load so its dot count matches the current cards.
        circleNavigator = new DwdCircleNavigator(this);
        circleNavigator.setCircleCount(exceptionOrderViews.size());
        // Dots are 5 dp apart with a 4 dp radius, both converted to pixels.
        circleNavigator.setCircleSpacing(DisplayUtil.dpToPx(this, 5.0F));
        circleNavigator.setCircleColor(getResources().getColor(2131099713));
        circleNavigator.setUnselectedCircleColor(getResources().getColor(R.color.eleme_exception_circle));
        circleNavigator.setRadius(DisplayUtil.dpToPx(this, 4.0F));
        excepIndicator.setNavigator(circleNavigator);
        // Binding keeps the selected dot in step with the current page as the user swipes.
        ViewPagerHelper.bind(excepIndicator, viewPager);
    }


    @OnClick
    void onClick(View v) {
        // Dispatched by view id for the fixed buttons of the screen.
        switch (v.getId()) {
            case R.id.b_back:
                finish();
                break;
            case R.id.rl_problem_feedback_layout:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_FEEDBACK_CLICK);
                // Opens the same feedback web page as the report-person grid entry.
                openFeedbackPage();
                break;
            case R.id.rl_online_service:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_ONLINE_CLICK);
                // A new OnlineServiceManager is created and started on every tap.
                OnlineServiceManager onlineServiceManager = new OnlineServiceManager(this);
                onlineServiceManager.start();
                break;
            case R.id.rl_contact_kefu:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_PHONE_CLICK);
                AppEngine.dialServiceHotline(this);
                break;
            case R.id.rl_see_more_layout:
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_SERVICE_ABNORMAL_MORE_CLICK);
                openSeeMoreOrders();
                break;
        }
    }

    private void openFeedbackPage() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("URL",
                UrlShared.getUrl(this, "complainFeedback"));
        startActivity(intent);
    }

    private void openSeeMoreOrders() {
        Intent intent = new Intent();
        intent.setClass(this, OrderActivity.class);
        // Opens the order screen with is_see_more set and SELECT_ORDER 2, while the non-express
        // complaint entry uses SELECT_ORDER 1.
        intent.putExtra("is_see_more", true);
        intent.putExtra("SELECT_ORDER", 2);
        startActivity(intent);
    }

    private void openComplaintOrders() {
        // Express merchants get a dedicated complaint screen; other merchants pick the order to
        // complain about from the order screen.
        if (2 == shopPlatformType) {
            // 快送商家
            Intent intent = new Intent();
            intent.setClass(this, ExpressComplaintActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, OrderActivity.class);
            intent.putExtra("SELECT_ORDER", 1);
            startActivity(intent);
        }
    }

    private void modifyShopName() {
        Intent intent = new Intent();
        intent.setClass(this, ModifyShopNameActivity.class);
        // Name and phone edits share one activity, told apart by the Type extra and by request
        // codes 2011 and 2012.
        intent.putExtra("Type", "name");
        startActivityForResult(intent, 2011);
    }

    private void modifyShopPhone() {
        Intent intent = new Intent();
        intent.setClass(this, ModifyShopNameActivity.class);
        intent.putExtra("Type", "phone");
        startActivityForResult(intent, 2012);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
                data);
        // Only a RESULT_OK return from the name or phone editor reloads the shop; canceled edits
        // change nothing.
        if ((2011 == requestCode
                || 2012 == requestCode)
                && RESULT_OK == resultCode) {
            shopDetailRpc.start();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean isHasFocus) {
        super.onWindowFocusChanged(isHasFocus);
        // Passes the focus state to MethodBeat.at after the base handling.
        MethodBeat.at(this, isHasFocus);
    }
}
