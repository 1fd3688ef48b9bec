/*
 * Hosts the errand home screen: a drawer layout whose content frame holds an order fragment and
 * whose left drawer holds a shop-info fragment, both created during onCreate through
 * initFromIntent. Three RPC executors fetch shop detail, a second shop detail and a login-status
 * change, and they push their results into the fragments and into application state. EventBus
 * messages and lifecycle callbacks start these requests again, so onCreate must bind views, read
 * the login flag and build the executors before anything calls start. Back presses go through
 * closePage, which needs two quick presses to exit.
 */
package com.selraro.merchant.activity.errand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.account.LoginActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.errand.main.OrderErrandFragment;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.dialog.ErrandCouponDialog;
import com.selraro.merchant.dialog.VerifyDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.event.PersonalErrandEvent;
import com.selraro.merchant.event.WebViewEvent;
import com.selraro.merchant.manager.ReachToolManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.engine.busi.notify.NotifyEngine;
import com.selraro.merchant.model.result.ChangeLoginResult;
import com.selraro.merchant.model.result.MonitorResult;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.drouter.routecenter.DRouter;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class PersonalErrandActivity extends ActivityDwd {

	@BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
	@BindView(R.id.content_frame) FrameLayout contentFrame;
	@BindView(R.id.left_frame) FrameLayout leftFrame;
	private OrderErrandFragment orderFragment;
	private LeftErrandFragment leftFragment;
	private RpcExcutorV2<Shop> shopDetailExecutor;
	private RpcExcutorV2<Shop> bShopDetailExecutor;
	private RpcExcutorV2<ChangeLoginResult> changeLoginExecutor;
	private ReachToolManager reachToolManager;

	/**
	 * Login flag read from AccountCookies in onCreate and again on each onResume. It decides
	 * whether the shop requests run and whether the login button opens the login screen or starts
	 * the login-status change request.
	 */
	private boolean isLoggedIn;
	/**
	 * Taken from the "extra_restart" extra. When it is true, the order fragment gets address input
	 * enabled, and the coupon dialog and reach tool are skipped.
	 */
	private boolean isRestart;

	public boolean isRestart() {
		return isRestart;
	}

	/**
	 * Press counter for closePage; it runs from 0 to 2 and is reset to 0 after every second press.
	 */
	private int backPressCount = 0;
	private long lastBackTime;

	/**
	 * Same as createRestartIntent with the restart flag set to false.
	 */
	public static Intent createIntent(Context context) {
		MethodBeat.i(2261);
		Intent intent = createRestartIntent(context, false);
		MethodBeat.o(2261);
		return intent;
	}

	public static Intent createRestartIntent(Context context, boolean isRestart) {
		MethodBeat.i(2262);
		Intent intent = new Intent(context, PersonalErrandActivity.class);
		intent.putExtra("extra_restart", isRestart);
		MethodBeat.o(2262);
		return intent;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		MethodBeat.i(2263);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_personal_errand);
		ButterKnife.bind(this);

		// This registration pairs with the unregister in onDestroy, so the two @Subscribe handlers
		// receive events on the main thread only between those calls.
		EventBus.getDefault().register(this);

		CrashReport.setUserId(this, BaseApplication.getInstance().getShopId());

		// Must be read before initFromIntent, which uses it to decide whether to fetch the second
		// shop detail and show the coupon dialog.
		isLoggedIn = AccountCookies.isLoginFlag();

		// ButterKnife.bind above has to run first, because initFromIntent reads mDrawerLayout and
		// leftFrame.
		initFromIntent();
		MethodBeat.o(2263);
	}

	@Override protected void onNewIntent(Intent intent) {
		MethodBeat.i(2264);
		super.onNewIntent(intent);
		// bShopDetailExecutor already exists here because onCreate built it. This check uses the
		// application's login state rather than the isLoggedIn field.
		if (BaseApplication.getInstance().isLogin()) {
			bShopDetailExecutor.start();
		}
		if (intent != null) {
			boolean isCloseDrawerLayout =
					intent.getBooleanExtra("is_close_drawlayout", false);
			// The "is_close_drawlayout" extra sets the drawer state. When it is true and the
			// drawer is closed, the left drawer opens. When it is false or missing and the drawer
			// is open, the drawer closes. Any other combination leaves the drawer as it is.
			if (!isCloseDrawerLayout && mDrawerLayout.isDrawerOpen(leftFrame)) {
				mDrawerLayout.closeDrawers();
			} else if (isCloseDrawerLayout && !mDrawerLayout.isDrawerOpen(leftFrame)) {
				mDrawerLayout.openDrawer(leftFrame);
			}
		}
		MethodBeat.o(2264);
	}

	private void setupFragments() {
		MethodBeat.i(2265);
		orderFragment = new OrderErrandFragment();
		orderFragment.setAddressEnabled(isRestart);
		orderFragment.setBaseActivity(this);
		leftFragment = new LeftErrandFragment();
		leftFragment.setPresenter(this);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Both containers are replaced in one transaction, so the two fragments appear together.
		// commitAllowingStateLoss lets the commit go through even after the state has been saved,
		// where commit would throw.
		transaction.addToBackStack(null);
		transaction.replace(R.id.content_frame, orderFragment, "CONTENT_FRAME");
		transaction.replace(R.id.left_frame, leftFragment, "LEFT_FRAME");
		transaction.commitAllowingStateLoss();
		MethodBeat.o(2265);
	}

	@Override protected void onResume() {
		MethodBeat.i(2266);
		super.onResume();
		// Re-read on every resume, so a login or logout made on another screen takes effect before
		// the shop detail request is decided.
		isLoggedIn = AccountCookies.isLoginFlag();

		if (isLoggedIn) {
			shopDetailExecutor.start();
		}

		// Reports an exposure log on every resume, not only the first one.
		SpiderLogAgent.reportBaseLog("home_exposure",
				"\u9996\u9875-C\u7aef\u9996\u9875\u66dd\u5149\u6b21\u6570");
		MethodBeat.o(2266);
	}

	@Override protected void onPause() {
		MethodBeat.i(2267);
		super.onPause();
		MethodBeat.o(2267);
	}

	private void initFromIntent() {
		MethodBeat.i(2268);
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to false when the extra is absent, which matches createIntent.
			isRestart = intent.getBooleanExtra("extra_restart", false);
			boolean isCloseDrawerLayout =
					intent.getBooleanExtra("is_close_drawlayout", false);
			if (!isCloseDrawerLayout && mDrawerLayout.isDrawerOpen(leftFrame)) {
				mDrawerLayout.closeDrawers();
			} else if (isCloseDrawerLayout && !mDrawerLayout.isDrawerOpen(leftFrame)) {
				mDrawerLayout.openDrawer(leftFrame);
			}
		}

		// Fragments are set up before the executors, and the executors before the start call
		// below, because the executor callbacks use the fragments and start needs the executor.
		setupFragments();
		initRpcExecutors();

		if (isLoggedIn) {
			bShopDetailExecutor.start();
		}

		// Worked cases: not restarted and logged in shows the coupon dialog and the protocol
		// dialog, and the reach tool waits until the coupon dialog finishes. Not restarted and
		// logged out shows the reach tool at once. Restarted shows none of these.
		if (!isRestart) {
			//没有重启App
			if (isLoggedIn) {
				ErrandCouponDialog errandCouponDialog = new ErrandCouponDialog(this, 1);
				errandCouponDialog.setFinishListener(new ErrandCouponDialog.FinishListener() {
					@Override public void onFinish() {
						MethodBeat.i(2284);
						showReachTool();
						MethodBeat.o(2284);
					}
				});
				errandCouponDialog.show();
				NotifyEngine.showProtocolDialog(this);
			} else {
				//未登录
				showReachTool();
			}
		}
		MethodBeat.o(2268);
	}

	private void initRpcExecutors() {
		MethodBeat.i(2269);
		changeLoginExecutor =
				new RpcExcutorV2<ChangeLoginResult>(PersonalErrandActivity.this) {

					@Override
					public void onRpcFinish(ChangeLoginResult result, Object... params) {
						MethodBeat.i(2539);
						handleChangeLoginResult(result, params);
						MethodBeat.o(2539);
					}

					// Sends shop id, city id, a true flag, phone number, app version, platform
					// version and device id, all read from global state when the request starts.
					@Override public Call<ChangeLoginResult> excute(Object... params) {
						MethodBeat.i(2536);
						Call<ChangeLoginResult> call =
								ApiClientV2.createShopApi(RpcApiV2.class)
										.changeLoginStatus(
												BaseApplication.getInstance().getShopId(),
												BaseApplication.getInstance().getCityId(), true,
												BaseApplication.phoneNumber, BaseApplication.appVersion,
												UrlConfig.platformVersion, AppEngine.getUniqueDeviceId());
						MethodBeat.o(2536);
						return call;
					}

					public void handleChangeLoginResult(ChangeLoginResult result,
							Object... params) {
						MethodBeat.i(2537);

						DRouter.with(PersonalErrandActivity.this)
								.load(RoutePath.buildViewUri("identityVerify"))
								.addInterceptors("openEnterpriseGuide")
								.launch();

						MethodBeat.o(2537);
					}

					@Override
					public void onRpcException(int code, String msg, String logId,
							Object... params) {
						MethodBeat.i(2538);
						//签约协议
						if (code == 5007) {
							String url = UrlShared.getUrl(PersonalErrandActivity.this,
									"shopProtocolUrl");
							Intent intent = new Intent(PersonalErrandActivity.this,
									WebviewActivity.class);
							intent.putExtra("URL", url);
							startActivity(intent);
						} else if (code == 5008)
						{
							CustomDialog.showSimpleDialog(PersonalErrandActivity.this, getString(
									R.string.hint), getString(R.string.call_admin_service), getString(
									R.string.dial), getString(R.string.cancel), new View.OnClickListener() {
								@Override public void onClick(View view) {
									MethodBeat.i(2531);
									CustomDialog.dismissDialog();
									MethodBeat.o(2531);
								}
							}, new View.OnClickListener() {
								@Override public void onClick(View view) {
									MethodBeat.i(2285);
									AppEngine.dialBoundMobile(PersonalErrandActivity.this);
									CustomDialog.dismissDialog();
									MethodBeat.o(2285);
								}
							});
						} else if (code == 5006)
						{
							CustomDialog.showSimpleDialog(PersonalErrandActivity.this, getString(
									R.string.hint), getString(R.string.store_forbidden), "",
									getString(R.string.ok), null, new View.OnClickListener() {
										@Override public void onClick(View view) {
											MethodBeat.i(2544);
											CustomDialog.dismissDialog();
											MethodBeat.o(2544);
										}
									});
						} else if (code == 7000)
						{
							BaseApplication.getInstance().clearAndRestart(false);
						} else if (code == 5009) {
							Intent intent =
									new Intent(PersonalErrandActivity.this, VerifyDialog.class);
							// NEW_TASK plus REORDER_TO_FRONT brings an existing VerifyDialog
							// instance to the front instead of stacking another one; the extra
							// passes 1 as the caller marker.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							intent.putExtra("extra_from", 1);
							startActivity(intent);
						} else {
							toast(msg);
						}

						MethodBeat.o(2538);
					}
				};
		// Errors are reported only through onRpcException, with no network error view and no
		// progress dialog.
		changeLoginExecutor.setShowNetworkErrorView(false);
		changeLoginExecutor.setShowProgressDialog(false);

		shopDetailExecutor = new RpcExcutorV2<Shop>(PersonalErrandActivity.this) {

			@Override
			public void onRpcFinish(Shop result, Object... params) {
				MethodBeat.i(2293);
				handleShopDetail(result, params);
				MethodBeat.o(2293);
			}

			@Override public Call<Shop> excute(Object... params) {
				MethodBeat.i(2290);
				Call<Shop> call = ApiClientV2.createShopApi(RpcApiV2.class)
						.getShopDetail(BaseApplication.getInstance().getCityId(),
								BaseApplication.getInstance().getShopId());
				MethodBeat.o(2290);
				return call;
			}

			public void handleShopDetail(Shop detail, Object... params) {
				MethodBeat.i(2291);

				// Name and id go into application state before the drawer is updated, so later
				// requests that read getShopId use the id from this response.
				BaseApplication.getInstance().setShopName(detail.shopName);
				BaseApplication.getInstance().setShopId(String.valueOf(detail.shopId));
				if (orderFragment != null && orderFragment.isAdded()) {
				}

				// isAdded skips the update when the response arrives before the fragment is
				// attached or after it is removed.
				if (leftFragment != null && leftFragment.isAdded()) {
					leftFragment.showShopDetail(detail);
				}
				MethodBeat.o(2291);
			}

			@Override
			public void onRpcException(int errorCode, String msg, String logId, Object... params) {
				MethodBeat.i(2292);
				// 7000 clears state and restarts the app; any other code shows the message as a
				// toast.
				if (errorCode == 7000)
				{
					BaseApplication.getInstance().clearAndRestart(false);
				} else {
					toast(msg);
				}
				MethodBeat.o(2292);
			}
		};
		shopDetailExecutor.setShowProgressDialog(false);

		// Second shop detail request, which also sends the phone number. It is started from
		// onCreate, onNewIntent and REFRESH_B_DETAIL events.
		bShopDetailExecutor = new RpcExcutorV2<Shop>(this) {
			@Override
			public void onRpcFinish(Shop result, Object... params) {
				MethodBeat.i(2303);
				handleBShopDetail(result, params);
				MethodBeat.o(2303);
			}

			@Override public Call<Shop> excute(Object... params) {
				MethodBeat.i(2300);
				Call<Shop> call = ApiClientV2.createShopApi(RpcApiV2.class)
						.getBShopDetail(BaseApplication.getInstance().getCityId(),
								BaseApplication.getInstance().getShopId(), BaseApplication.phoneNumber);
				MethodBeat.o(2300);
				return call;
			}

			public void handleBShopDetail(Shop detail, Object... params) {
				MethodBeat.i(2301);
				if (leftFragment != null && leftFragment.isAdded()) {
					leftFragment.showBShopDetail(detail);
				}

				// The shop is saved even when the drawer fragment is not attached, with null
				// passed as the second argument.
				AccountEngine.saveShopAndBanner(detail, null);
				MethodBeat.o(2301);
			}

			@Override
			public void onRpcException(int errorCode, String msg, String logId, Object... params) {
				MethodBeat.i(2302);
				// There is no code-specific handling here, so the base executor's error handling
				// applies.
				super.onRpcException(errorCode, msg, logId, params);
				MethodBeat.o(2302);
			}
		};
		bShopDetailExecutor.setShowProgressDialog(false);
		MethodBeat.o(2269);
	}

	public void openLeftDrawer() {
		MethodBeat.i(2270);
		// Opening is skipped when the drawer is already open, so repeated calls change nothing.
		if (!mDrawerLayout.isDrawerOpen(leftFrame)) {
			mDrawerLayout.openDrawer(leftFrame);
		}
		MethodBeat.o(2270);
	}

	// Two presses within two seconds exit the app
	@Override protected void closePage() {
		MethodBeat.i(2271);
		// Worked example: the first press sets the count to 1 and shows a toast. A second press
		// 1500 ms later gives 1500/1000 = 1, which is at most 2, with a count of 2, so the app
		// exits. Because of integer division, a gap of up to 2999 ms still counts. A late second
		// press shows the toast instead, but the count still resets to 0, so the next press starts
		// a new pair.
		backPressCount++;
		if ((System.currentTimeMillis() - lastBackTime) / 1000 <= 2 && backPressCount == 2) {
			BaseApplication.getInstance().exit();
		} else {
			toast(getString(R.string.please_click_again), Toast.LENGTH_SHORT);
		}
		if (backPressCount == 2) {
			backPressCount = 0;
		}
		// Updated on every press, including the one that exits.
		lastBackTime = System.currentTimeMillis();
		MethodBeat.o(2271);
	}

	private void goToLogin() {
		MethodBeat.i(2272);
		startActivity(LoginActivity.createIntentWithStrategy(this, 1));
		MethodBeat.o(2272);
	}

	// 点击登录/设置
	public void onLoginClick() {
		MethodBeat.i(2273);
		// When logged out, this logs a click event and opens LoginActivity with strategy 1. When
		// logged in, it starts the login-status change request, whose success opens the next
		// route.
		if (!isLoggedIn) {
			//报点日志,点击登录
			SpiderLogAgent.reportLogEvent(LogEvent.LOGIN_ENTERPRISE_CLICK);
			goToLogin();
		} else {
			changeLoginExecutor.start();
		}
		MethodBeat.o(2273);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PersonalErrandEvent event) {
		MethodBeat.i(2274);
		switch (event.type) {
		case REFRESH_B_DETAIL:
			bShopDetailExecutor.start();
			break;
		case EXIT:
			if (orderFragment != null) {
				orderFragment.resetAddress();
			}
			break;
		case ERRAND_LOGIN_SUCCESS:
			if (orderFragment != null) {
				orderFragment.resetAddress();
			}
			// Worked cases for event.message: null shows the coupon dialog, and 1 does nothing
			// more. 3 posts a successful LOGIN WebViewEvent and returns. Any other Integer shows
			// the coupon dialog. A non-Integer payload does nothing more.
			if (event.message == null || (event.message instanceof Integer) && (int) event.message != 1) {
				if (event.message != null && (Integer)event.message == 3) {
					EventBus.getDefault().post(new WebViewEvent("success", EventEnum.LOGIN));
					MethodBeat.o(2274);
					return;
				}
				ErrandCouponDialog errandCouponDialog = new ErrandCouponDialog(this, 1);
				errandCouponDialog.setFinishListener(new ErrandCouponDialog.FinishListener() {
					@Override public void onFinish() {
						MethodBeat.i(2248);
						// When the coupon dialog finishes, any open drawer is closed.
						if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(leftFrame)) {
							mDrawerLayout.closeDrawers();
						}
						MethodBeat.o(2248);
					}
				});
				errandCouponDialog.show();
			}
			break;
		case FINISH_ACTIVITY:
			finish();
			break;
		}
		MethodBeat.o(2274);
	}

	private void showReachTool() {
		MethodBeat.i(2275);
		// The manager is created on the first call and reused after that; each call loads with the
		// argument 8.
		if (reachToolManager == null) {
			reachToolManager = new ReachToolManager(this);
		}
		reachToolManager.loadReachTool(8);
		MethodBeat.o(2275);
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onHomeEvent(HomeEvent event) {
		MethodBeat.i(2276);
		// Only REFRESH_MONITOR events carrying a MonitorResult are handled, and the same result
		// updates the indicators in both fragments.
		if (event.type == EventEnum.REFRESH_MONITOR) {
			if (event.message instanceof MonitorResult) {
				MonitorResult result = (MonitorResult) event.message;
				if (orderFragment != null) {
					orderFragment.updateMessagePoint(result);
				}
				if (leftFragment != null) {
					leftFragment.updateMonitor(result);
				}
			}
		}
		MethodBeat.o(2276);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MethodBeat.i(2277);
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is passed to the order fragment when that
		// fragment exists.
		if (orderFragment != null) {
			orderFragment.onActivityResult(requestCode, resultCode, data);
		}
		MethodBeat.o(2277);
	}

	@Override protected void onDestroy() {
		MethodBeat.i(2278);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		MethodBeat.o(2278);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		MethodBeat.at(this, hasFocus);
	}
}
