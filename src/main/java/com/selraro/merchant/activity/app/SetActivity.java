/*
 * Shows the merchant settings screen. It binds its views, picks which rows are visible from the
 * locally saved shop, and then redoes that choice from a shop-detail request. Clicks go through
 * the single onClick switch, which opens sub-pages, starts logout or flips the customer-message
 * toggle. The three RPC executors are built once in initRpcExecutors and must exist before
 * setupViews starts the shop-detail request. Their callbacks write back into the bound views, and
 * the message executor rolls the toggle back when its request fails.
 */
package com.selraro.merchant.activity.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.setting.FastOrderWebActivity;
import com.selraro.merchant.activity.setting.VoiceSettingActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.spec.beans.CustomerMessageResult;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.adapter.DialogClickListenerDWD;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

/** 
  *@Description: 设置
*/
public class SetActivity extends ActivityDwd implements View.OnClickListener{

    @BindView(R.id.back)
    TextView bBack;
    @BindView(R.id.title)
    TextView tTitle;
    @BindView(R.id.exit)
    TextView bExit;
    @BindView(R.id.about)
    TextView bAbout;
    @BindView(R.id.close_open_tip)
    TextView tCloseOpenTip;
    @BindView(R.id.account_safe_layout)//账号安全
    View accountSafe;
    @BindView(R.id.auth_tip)
    View setPasswordTipView;//设置账户密码提示
    @BindView(R.id.receive_message_notice)
    RelativeLayout receiveMessageNoticeLayout;
    @BindView(R.id.switch_receiver)
    ToggleButton tReceiverToggleButton;
    @BindView(R.id.voice_setting)//语音设置
	TextView notifySettingView;
    @BindView(R.id.imageview_fastorder) //批量下单
    View fastOrderLayout;
    @BindView(R.id.quick_issue_line)
    View mFastOrderLayoutLine;

    /**
     * Shop loaded from local storage in setupViews and used only there for the first visibility
     * choice; onShopLoaded works on its own parameter of the same name.
     */
    private Shop shop;

    /**
     * The three executors are created in initRpcExecutors and stay null until setupViews runs, so
     * nothing may start them earlier.
     */
    private RpcExcutorV2<CommonResult> logoutRpc;
    private RpcExcutorV2<Shop> shopDetailRpc;
    private RpcExcutor<CustomerMessageResult> messageRpc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	// MethodBeat.i and MethodBeat.o bracket each method body with matching arguments, and
    	// every exit path here reaches the closing call.
    	MethodBeat.i(2750);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Binding must come before setupViews, which reads and writes the bound views.
        ButterKnife.bind(this);
        setupViews();
        
        MethodBeat.o(2750);
    }

    /**
     * 设置初始数据
     */
    private void setupViews() {

    	MethodBeat.i(2751);
        // The executors are built first because shopDetailRpc.start() further down would otherwise
        // hit a null field.
        initRpcExecutors();
        shop = AccountEngine.getSavedShop(SetActivity.this);
        // This is a first choice from the cached shop: the fast-order row and its divider are
        // hidden only for platform type 2, and a missing cached shop leaves them visible.
        // updateShopState may change it once the shop-detail request answers.
        if(shop == null || shop.shopPlatformType != 2){
            fastOrderLayout.setVisibility(View.VISIBLE);
            mFastOrderLayoutLine.setVisibility(View.VISIBLE);
        }else{
            fastOrderLayout.setVisibility(View.GONE);
            mFastOrderLayoutLine.setVisibility(View.GONE);
        }

        // An absent key counts as false, so the password hint is visible until the flag has been
        // stored as true.
        boolean hasClickPassword = ShareStoreHelper.getBooleanOrDefault(
                SetActivity.this, "has_click_set_password", false);
        setPasswordTipView.setVisibility(hasClickPassword ? View.GONE : View.VISIBLE);
        tTitle.setText(getResources().getString(R.string.more_set));

        // The request is asynchronous and its result reaches updateShopState through onShopLoaded.
        // On failure this code changes no views, so the cached-shop layout stays.
        shopDetailRpc.start();

        // receiveMessageNoticeLayout and tCloseOpenTip get no listener; the toggle itself takes
        // the click.
        bBack.setOnClickListener(this);
        bAbout.setOnClickListener(this);
        bExit.setOnClickListener(this);
        fastOrderLayout.setOnClickListener(this);
        notifySettingView.setOnClickListener(this);
        tReceiverToggleButton.setOnClickListener(this);
        accountSafe.setOnClickListener(this);
        
        MethodBeat.o(2751);
    }

    /**
     * 更新商户状态
     */
    private void updateShopState(int shopPlatformType, boolean enableCustomerMessage, boolean customerMessageOpen) {

    	MethodBeat.i(2752);
        // Type 0 shows the customer-message row only when enableCustomerMessage is true, and then
        // sets the toggle and tip to customerMessageOpen. Type 1 hides that row, and type 2 hides
        // it along with the fast-order row. Any other value leaves every view as it was. Example:
        // (0, true, false) shows the row, unchecks the toggle and sets the closed tip text.
        if (shopPlatformType == 0) {

            if (enableCustomerMessage) {
                receiveMessageNoticeLayout.setVisibility(View.VISIBLE);
                tReceiverToggleButton.setChecked(customerMessageOpen);
                if (customerMessageOpen) {
                    tCloseOpenTip.setText(getString(R.string.message_send_open));
                } else {
                    tCloseOpenTip.setText(getString(R.string.message_send_close));
                }

            } else {
                receiveMessageNoticeLayout.setVisibility(View.GONE);
            }
            // Types 0 and 1 show the fast-order row again, undoing a hide made earlier in
            // setupViews from a cached type 2.
            fastOrderLayout.setVisibility(View.VISIBLE);
            mFastOrderLayoutLine.setVisibility(View.VISIBLE);
        } else if (shopPlatformType == 1) {

            receiveMessageNoticeLayout.setVisibility(View.GONE);
            fastOrderLayout.setVisibility(View.VISIBLE);
            mFastOrderLayoutLine.setVisibility(View.VISIBLE);

        }
        else if(shopPlatformType == 2){//不显示快单

            receiveMessageNoticeLayout.setVisibility(View.GONE);
            fastOrderLayout.setVisibility(View.GONE);
            mFastOrderLayoutLine.setVisibility(View.GONE);
        }
        
        MethodBeat.o(2752);
    }

    @Override
    public void onClick(View v) {
    	
    	MethodBeat.i(2753);
        // Every case ends in a break that leaves the switch, including the early exits in the
        // fast-order case, so the closing MethodBeat.o call runs on each path.
        switch (v.getId()) {
            case R.id.back://返回
                closePage();
                break;
            case R.id.exit://退出登录
            	// Logout does not start here; the dialog's LogoutListener starts logoutRpc.
            	AppEngine.showConfirmDialog(self, new LogoutListener());
                break;
            case R.id.about://关于
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MORE_ABOUT_CLICK);
                openAbout();
                break;
            case R.id.switch_receiver:
                // A ToggleButton flips its checked state before onClick is called, so recycleView
                // sees the newly requested state.
                recycleView(v);
                break;
            case R.id.voice_setting://声音设置
            	openVoiceSettings();
                break;
            case R.id.imageview_fastorder://快单

                // Reads the verified status from the shop preferences, defaulting to 0 when the
                // key is absent.
                int status= ShopShared.getPreferences(
                        BaseApplication.getInstance().getApplicationContext()).getInt("verified"
                        ,0);

                // Statuses 5 and 8 each show a short toast and leave the switch without opening
                // the page; any other value goes on to the account check.
                if(5 == status){
                    toast("\u60a8\u7684\u8d44\u6599\u6b63\u5728\u5ba1\u6838\u4e2d,\u6682\u65f6\u4e0d\u80fd\u8bbe\u7f6e\u4e00\u952e\u53d1\u5355",Toast.LENGTH_SHORT);
                    break;
                }
                else if(8 == status){
                    toast("\u60a8\u7684\u8d44\u6599\u672a\u901a\u8fc7\u5ba1\u6838,\u6682\u65f6\u4e0d\u80fd\u8bbe\u7f6e\u4e00\u952e\u53d1\u5355",Toast.LENGTH_SHORT);
                    break;
                }

                // When isAccountEnabled returns true, the page is likewise not opened.
                if(AccountCookies.isAccountEnabled()){
                    toast("\u60a8\u7684\u8d26\u53f7\u88ab\u7981\u7528,\u6682\u65f6\u4e0d\u80fd\u8bbe\u7f6e\u4e00\u952e\u53d1\u5355",Toast.LENGTH_SHORT);
                    break;
                }
                // Called on the class itself, before the intent is built and the activity started.
                FastOrderWebActivity.setBackMode(1);
                Intent intent = new Intent(this, FastOrderWebActivity.class);
                // With CLEAR_TOP, if a FastOrderWebActivity is already in the task, the activities
                // above it are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Example: with shopId 123, popup windows enabled and notifications disabled, the
                // extra becomes
                // "#setting?appType=1&os=1&shopId=123&isFloatWindowEnable=1&isNotificationEnable=0&dwdShopUrl="
                // followed by h5BaseUrl and a trailing "/".
                intent.putExtra("WEBVIEW_URL",
                        String.format("#setting?appType=1&os=1&shopId=%s&isFloatWindowEnable=%s&isNotificationEnable=%s&dwdShopUrl=%s/",
                                BaseApplication.getInstance().getShopId(),
                                BaseApplication.getInstance().isPopupWindowEnabled() ? "1":"0",
                                BaseApplication.getInstance().isNotificationEnabled() ? "1":"0",
                                UrlConfig.h5BaseUrl)
                );
                startActivity(intent);
                break;
            case R.id.account_safe_layout://账号安全
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MORE_SAFETY_CLICK);
                openAccountSafe();
                break;
            default:
                break;
        }
        
        MethodBeat.o(2753);
    }

    private void openAccountSafe() {
        
    	MethodBeat.i(2754);
        Intent intent = new Intent(this, AccountAndSafeActivity.class);
        // onActivityResult checks for request code 2018 to hide the password hint.
        startActivityForResult(intent, 2018);
        MethodBeat.o(2754);
    }

    /**实时订单信息打开关闭**/
    private void recycleView(View v){
        
    	MethodBeat.i(2755);
    	// Anything other than a ToggleButton sends no request.
    	if(v != null && v instanceof ToggleButton) {
    		ToggleButton t = (ToggleButton)v;
    		final boolean checked = t.isChecked();
    		if (checked) {
    			SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MORE_MESSAGE_OPEN_CLICK);
    		} else {
    			SpiderLogAgent.reportLogEvent(LogEvent.SHOP_MORE_MESSAGE_CLOSE_CLICK);
    		}
    		// The new state is passed as args[0]. requestMessage sends it, and both callbacks read
    		// it to update or roll back the tip.
    		messageRpc.startSync(checked);
        }
    	
    	MethodBeat.o(2755);
    }

    /**
     * 声音设置
     */
    private void openVoiceSettings() {
        
    	MethodBeat.i(2756);
        Intent intent = new Intent(SetActivity.this, VoiceSettingActivity.class);
        startActivity(intent);
        
        MethodBeat.o(2756);
    }

    /**
     * 关于
     */
    private void openAbout() {
        
    	MethodBeat.i(2757);
        Intent intent = new Intent(SetActivity.this, AboutDwdActivity.class);
        startActivity(intent);
        
        MethodBeat.o(2757);
    }

    /**
     * 关闭页面
     */
    @Override
    protected void closePage() {
        
    	MethodBeat.i(2758);
        super.closePage();
        // finish runs after the base close logic.
        finish();
        
        MethodBeat.o(2758);
    }

    /**
     * 退出登录
     */
    class LogoutListener implements DialogClickListenerDWD {

        /**
         * onConfirm has an empty body; the logout request is started from onCancel.
         */
        @Override
        public void onConfirm() {
            
        }

        @Override
        public void onCancel() {
            
        	MethodBeat.i(2582);
            logoutRpc.start();
            
            MethodBeat.o(2582);
        }
    }

    private void initRpcExecutors() {

    	MethodBeat.i(2759);
        // Logout executor: it resets the upload client, sends the logout request, and on success
        // clears app state and restarts through clearAndRestart.
        logoutRpc = new RpcExcutorV2<CommonResult>(this, 0) {

            @Override
            public void onRpcFinish(CommonResult result, Object... customObjects) {

                MethodBeat.i(2609);
                onLogoutSuccess(result, customObjects);

                MethodBeat.o(2609);
            }
        	
            @Override
            public Call<CommonResult> excute(Object... params) {
                
            	MethodBeat.i(2606);
                // The reset happens while the call is being built, before any response, so it has
                // already taken effect even if the request later fails.
                OssUploadClient.getInstance().reset();
                Call<CommonResult> rpc = rpcApiV2.logout(BaseApplication.getInstance().getCityId(),BaseApplication.getInstance().getShopId(), AppEngine.getUniqueDeviceId(),BaseApplication.getInstance().getCid(),"android");
                
                MethodBeat.o(2606);
                return rpc;
            }

            public void onLogoutSuccess(CommonResult result,
                    Object... customObjects) {
                
            	MethodBeat.i(2607);
                BaseApplication.getInstance().clearAndRestart(true);
                
                MethodBeat.o(2607);
            }

            @Override
            public void onRpcException(int status, String code,
                    String message, Object... customArgs) {

            	MethodBeat.i(2608);
                super.onRpcException(status, code, message, customArgs);
                // Shows the error code, not the message text; 0 is the value of
                // Toast.LENGTH_SHORT.
                toast(code, 0);
                
                MethodBeat.o(2608);
            }
        };
        // Logout shows a progress dialog but no network error view.
        logoutRpc.setShowNetworkErrorView(false);
        logoutRpc.setShowProgressDialog(true);

        // The shop-detail executor shows neither a progress dialog nor a network error view.
        shopDetailRpc = new RpcExcutorV2<Shop>(this, 0) {

            @Override
            public void onRpcFinish(Shop shop, Object... customObjects) {

                MethodBeat.i(2569);
                onShopLoaded(shop, customObjects);

                MethodBeat.o(2569);
            }
        	
            @Override
            public Call<Shop> excute(Object... params) {
            
            	MethodBeat.i(2566);
                Call<Shop> rpc = rpcApiV2.getShopDetail(BaseApplication.getInstance().getCityId(),BaseApplication.getInstance().getShopId());
                
                MethodBeat.o(2566);
                return rpc;
            }

            public void onShopLoaded(Shop shop, Object... customObjects) {
                
            	MethodBeat.i(2567);
                // riderLocMsgBuyed decides whether the message row appears, and customerMsgOpen
                // sets the toggle and tip.
                updateShopState(shop.shopPlatformType, shop.riderLocMsgBuyed, shop.customerMsgOpen);
                
                MethodBeat.o(2567);
            }

            @Override
            public void onRpcException(int status, String code, String message, Object... customArgs) {

            	MethodBeat.i(2568);
                // Only the base handling runs, so the views keep the layout chosen from the cached
                // shop.
                super.onRpcException(status, code, message, customArgs);
                
                MethodBeat.o(2568);
            }
        };
        
        shopDetailRpc.setShowNetworkErrorView(false);
        shopDetailRpc.setShowProgressDialog(false);

        // This executor is driven only through startSync from recycleView; its asynchronous excute
        // has an empty body.
        messageRpc = new RpcExcutor<CustomerMessageResult>(this, 0) {
            @Override
            public void excute(Object... args) {
            }

            @Override
            public CustomerMessageResult excuteSync(Object[] args) {
               
            	MethodBeat.i(2638);
            	CustomerMessageResult result = requestMessage(args);
            	
            	MethodBeat.o(2638);
                return result;
            }

            @Override
            public void onRpcFinish(CustomerMessageResult result,
                    Object... customArgs) {
                
            	MethodBeat.i(2639);
                onMessageSuccess(result, customArgs);
                
                MethodBeat.o(2639);
            }

            public CustomerMessageResult requestMessage(Object... args) {
                
            	MethodBeat.i(2635);
                // args[0] must be a boolean; a missing or differently typed first argument throws
                // before the request is sent.
                CustomerMessageResult result = rpcApi.setCustomerMessage(BaseApplication.getInstance().getCityId(),
                		BaseApplication.getInstance().getShopId(),
                        (boolean) args[0]);
                
                MethodBeat.o(2635);
                return result;
            }

            public void onMessageSuccess(CustomerMessageResult result, Object... args) {

            	MethodBeat.i(2636);
                final boolean checked = (boolean) args[0];

                // The tip update is posted with runOnUiThread, so it runs on the UI thread
                // whichever thread calls onMessageSuccess.
                runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						MethodBeat.i(2634);
						// On success only the tip text changes; the toggle already shows the
						// requested state from the click.
						if (checked) {
                            tCloseOpenTip.setText(getString(R.string.message_send_open));
                        } else {
                            tCloseOpenTip.setText(getString(R.string.message_send_close));
                        }
						
						MethodBeat.o(2634);
					}
				});
                
                MethodBeat.o(2636);
            }

            @Override
            public void onRpcException(int status, String code,
                    Object... customArgs) {
                
            	MethodBeat.i(2637);
                // The error code is toasted before the rollback is posted.
                toast(code);

                final boolean checked = (boolean) customArgs[0];

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        
                    	MethodBeat.i(2574);
                        // This restores the state from before the click. A failed switch-on
                        // (checked true) sets the closed tip and unchecks the toggle. A failed
                        // switch-off sets the open tip and checks the toggle again.
                        if (checked) {
                            tCloseOpenTip.setText(getString(R.string.message_send_close));
                            tReceiverToggleButton.setChecked(!checked);
                        } else {
                            tCloseOpenTip.setText(getString(R.string.message_send_open));
                            tReceiverToggleButton.setChecked(!checked);
                        }
                        
                        MethodBeat.o(2574);
                    }
                });
                
                MethodBeat.o(2637);
            }

        };
        // The toggle request shows neither a progress dialog nor a network error view.
        messageRpc.setShowProgressDialog(false);
        messageRpc.setShowNetworkErrorView(false);
        
        MethodBeat.o(2759);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    	MethodBeat.i(2760);
        super.onActivityResult(requestCode, resultCode, data);

        // Only the view is hidden. The stored has_click_set_password flag is not written here, so
        // setupViews reads the stored flag again on the next visit.
        if (Activity.RESULT_OK == resultCode
                && 2018 == requestCode) {
            setPasswordTipView.setVisibility(View.GONE);
        }
        
        MethodBeat.o(2760);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change to MethodBeat after the base handling.
        MethodBeat.at(this, hasFocus);
    }
}
