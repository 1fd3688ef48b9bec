/*
 * Shows the details of a shop with finished verification: owner, ID or passport number, phone,
 * shop name, address, bdName and two ID images, all from one shop-detail request. onCreate binds
 * the views, and setupViews runs initData, initRpc and initImageLoader in that order, sizes the
 * image slots and then starts the request. The result flows through onShopLoaded to bindShop.
 * credentialsType is read in initData and picks both the image captions and the ID label in
 * bindShop. Either title bar button or backView runs closePage, which also checks agreements and
 * posts a finish event.
 */
package com.selraro.merchant.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.PersonalErrandEvent;
import com.selraro.merchant.manager.ReadAgreementManager;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class AuthCompleteActivity extends ActivityDwd implements View.OnClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ownerInfoTipView)
    TextView ownerInfoTipView;
    @BindView(R.id.ownerNameView)
    TextView ownerNameView;
    @BindView(R.id.idNumberView)
    TextView idNumberView;
    @BindView(R.id.phoneView)
    TextView phoneView;
    @BindView(R.id.shopInfoTipView)
    TextView shopInfoTipView;

    @BindView(R.id.stateNumberView)
    TextView stateNumberView;
    @BindView(R.id.stateNumberViewLine)
    View stateNumberViewLine;
    @BindView(R.id.shopNameView)
    TextView shopNameView;
    @BindView(R.id.addressView)
    TextView addressView;
    @BindView(R.id.bdNameView)
    TextView bdNameView;
    @BindView(R.id.imageTip1)
    TextView imageTip1;
    @BindView(R.id.imageTip2)
    TextView imageTip2;

    @BindView(R.id.layoutImg1)
    RelativeLayout layoutImg1;
    @BindView(R.id.layoutImg2)
    RelativeLayout layoutImg2;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;

    /**
     * Built in initRpc and started at the end of setupViews.
     */
    private RpcExcutorV2<Shop> rpcExecutor;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * A value of 1 selects passport texts. In bindShop, any other value selects ID-card texts.
     */
    private int credentialsType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4174);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_auth_complete);
        ButterKnife.bind(this);
        setupViews();
        MethodBeat.o(4174);
    }

    private void setupViews() {
        MethodBeat.i(4175);
        // initData must come first, so credentialsType is set before the response reaches
        // bindShop. initRpc must run before rpcExecutor.start() below.
        initData();
        initRpc();
        initImageLoader();

        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4424);
                closePage();
                MethodBeat.o(4424);
            }
        });

        // Both the left button and the right text button close the page the same way.
        titleBar.setRightNoBgButtonVisiable(true);
        titleBar.setRightNoBgButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(4284);
                closePage();
                MethodBeat.o(4284);
            }
        });

        // two square image slots side by side
        int w = (BaseApplication.screenWidth - DisplayUtil.dip2px(self, 35.0F)) / 2;
        // Integer division drops any odd pixel. If screenWidth is 1080 and DisplayUtil.dip2px(self,
        // 35.0F) returns 105, each slot is 487 by 487.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w, w);
        layoutImg1.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(w, w);
        // Only the second square gets the 15 dp left margin, which keeps the two squares apart.
        params2.leftMargin = DisplayUtil.dip2px(self, 15.0F);
        layoutImg2.setLayoutParams(params2);

        // Started last, after both slots have their sizes, so the images load into views that are
        // already sized.
        rpcExecutor.start();
        MethodBeat.o(4175);
    }

    @Override
    protected void initData() {
        MethodBeat.i(4176);
        super.initData();
        // Read from ShopShared preferences under "credentialsType", with a default of 0.
        credentialsType = ShopShared.getPreferences(this).getInt("credentialsType", 0);
        if (credentialsType == 1) {
            imageTip1.setText(getString(R.string.account_passport_positive));
            imageTip2.setText(getString(R.string.account_passport_back));
        } else if (credentialsType == 0){
            imageTip1.setText(getString(R.string.account_idcard_positive));
            imageTip2.setText(getString(R.string.account_idcard_back));
        }
        MethodBeat.o(4176);
    }

    private void initRpc() {
        MethodBeat.i(4177);
        // onRpcFinish forwards to onShopLoaded, which runs the base handling first and then fills
        // the views.
        rpcExecutor = new RpcExcutorV2<Shop>(this, 0) {
            @Override
            public void onRpcFinish(Shop shop, Object... args) {
                MethodBeat.i(4436);
                onShopLoaded(shop, args);
                MethodBeat.o(4436);
            }

            @Override
            public Call<Shop> excute(Object... args) {
                MethodBeat.i(4433);
                // City id and shop id are read from BaseApplication each time the call is built.
                Call<Shop> shopInfoCall = rpcApiV2.getShopDetail(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId());
                MethodBeat.o(4433);
                return shopInfoCall;
            }

            public void onShopLoaded(Shop shop, Object... args) {
                MethodBeat.i(4434);
                super.onRpcFinish(shop, args);
                bindShop(shop);
                MethodBeat.o(4434);
            }

            @Override
            public void onRpcException(int errCode, String errMsg, String identifier, Object... args) {
                MethodBeat.i(4435);
                super.onRpcException(errCode, errMsg, identifier, args);
                // Shows the server's message as a short toast, after the base error handling.
                AuthCompleteActivity.this.toast(errMsg, Toast.LENGTH_SHORT);
                MethodBeat.o(4435);
            }
        };
        // Configured here so the settings are in place before setupViews calls start().
        rpcExecutor.setShowNetworkErrorView(false);
        rpcExecutor.setShowProgressDialog(true);
        MethodBeat.o(4177);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4178);
        super.closePage();
        // Runs after super.closePage(). It is followed by a PersonalErrandEvent carrying
        // FINISH_ACTIVITY and a null first argument, posted on the default EventBus.
        ReadAgreementManager.getInstance().checkAgreementFromCache(this);
        EventBus.getDefault().post(new PersonalErrandEvent(null, EventEnum.FINISH_ACTIVITY));
        MethodBeat.o(4178);
    }

    private void bindShop(Shop shop) {
        MethodBeat.i(4179);
        // A null shop leaves every view as it was.
        if (shop != null) {
            // Stores the shop's signature and review status under "HTML_SIGNATURE" and
            // "superior_review_status".
            ShareStoreHelper.putString(this, "HTML_SIGNATURE", shop.htmlSignature);
            ShareStoreHelper.putInt(this, "superior_review_status", shop.superiorReviewStatus);
            String photoPath01 = shop.getIdentifyImgUrl();
            String photoPath02 = shop.getIdentifyBackImgUrl();
            // A null or empty URL skips loading, so that slot keeps whatever it showed before.
            if(!TextUtils.isEmpty(photoPath01)) {
                imageLoader.displayImage(photoPath01, imageView1, displayOptions);
            }
            if(!TextUtils.isEmpty(photoPath02)) {
                imageLoader.displayImage(photoPath02, imageView2, displayOptions);
            }

            // Platform type 2 switches both headings and shows the "网点编码:" row with exSiteCode.
            // Any other type hides that row and its divider.
            if (shop.shopPlatformType == 2) {
                ownerInfoTipView.setText(getString(R.string.account_net_center_admin));
                shopInfoTipView.setText(getString(R.string.account_net_center_info));
                stateNumberView.setVisibility(View.VISIBLE);
                stateNumberViewLine.setVisibility(View.VISIBLE);
                stateNumberView.setText("网点编码:" + shop.exSiteCode);
            } else {
                ownerInfoTipView.setText(getString(R.string.account_owner_info));
                shopInfoTipView.setText(getString(R.string.account_shop_info));
                stateNumberView.setVisibility(View.GONE);
                stateNumberViewLine.setVisibility(View.GONE);
            }

            shopNameView.setText(shop.shopName);
            addressView.setText("地址:" + shop.getAddress());
            ownerNameView.setText(shop.getShopOwner());
            // Unlike initData, every value except 1 gets the "身份证:" prefix, including unknown
            // types.
            if (credentialsType == 1) {
                idNumberView.setText("护照号:" + shop.getIdentifyId());
            } else {
                idNumberView.setText("身份证:" + shop.getIdentifyId());
            }

            phoneView.setText("手机号:" + shop.getPhone());
            // A null or empty bdName is shown as "无".
            if (TextUtils.isEmpty(shop.bdName)) {
                bdNameView.setText("无");
            } else {
                bdNameView.setText(shop.bdName);
            }
        }
        MethodBeat.o(4179);
    }

    private void initImageLoader() {
        MethodBeat.i(4180);
        imageLoader = ImageLoader.getInstance();
        // Uses the default configuration built from the activity context self.
        imageLoader.init(ImageLoaderConfiguration.createDefault(self));
        // With both memory and disk caching off, each display loads the image again from its URL.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(false).build();
        MethodBeat.o(4180);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(4181);
        // Only backView closes the page; other ids are ignored.
        if (v.getId() == R.id.backView) {
            closePage();
        }
        MethodBeat.o(4181);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(4182);
        super.onDestroy();
        // Runs after super.onDestroy(), on the view with id layout_main.
        clearBackground(self, R.id.layout_main);
        MethodBeat.o(4182);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(4183);
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to ReadAgreementManager with the same request code, result code
        // and data.
        ReadAgreementManager.getInstance().onAgreementResult(this, requestCode, resultCode, data);
        MethodBeat.o(4183);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
