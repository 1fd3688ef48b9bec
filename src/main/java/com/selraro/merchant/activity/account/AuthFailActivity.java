/*
 * Shows why a shop's verification was rejected: it fills read-only fields and two credential
 * photos from the locally saved shop, then lays an error overlay on each field named by the shop's
 * failure codes and lists the matching reason texts. initViews must run before initData, because
 * initData writes into the views and layouts that initViews looks up. The shared StringBuilder
 * collects reason texts during initData and is read once at the end. The submit button sends the
 * user to AuthFirstActivity to redo verification, passing whether the credential is an identity
 * card or a passport, and finishes this page.
 */
package com.selraro.merchant.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;

public class AuthFailActivity extends ActivityDwd implements View.OnClickListener {

    private TextView backView, titleView;

    private RelativeLayout nameLayout, idNumberLayout, shopNameLayout,
            phoneLayout, addressLayout;

    private RelativeLayout layoutImg1, layoutImg2;

    private ImageView authImg1, authImg2;

    private TextView authText1, authText2;

    private Button submitButton;

    private TextView nameView, idNumberView, shopNameView,
            phoneView,
            addressView, recommendBdView, authStatusReasonView;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Collects the reason texts joined by full-width commas; only initData fills it, and the
     * result goes into authStatusReasonView.
     */
    private StringBuilder builder = new StringBuilder();

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_auth_fail);
        initViews();
        initData();
    }

    /** {@inheritDoc} */
    @Override
    protected final void initViews() {
        super.initViews();
        backView = (TextView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        submitButton = (Button) findViewById(R.id.submit);
        authStatusReasonView = (TextView) findViewById(R.id.auth_status_reason_text);

        nameView = (TextView) findViewById(R.id.name_edit);
        idNumberView = (TextView) findViewById(R.id.id_number_edit);
        shopNameView = (TextView) findViewById(R.id.shop_name_edit);
        phoneView = (TextView) findViewById(R.id.phone_edit);
        addressView = (TextView) findViewById(R.id.address_edit);

        authImg1 = (ImageView) findViewById(R.id.auth_img_1);
        authImg2 = (ImageView) findViewById(R.id.auth_img_2);

        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        idNumberLayout = (RelativeLayout) findViewById(R.id.id_number_layout);
        shopNameLayout = (RelativeLayout) findViewById(R.id.shop_name_layout);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);

        recommendBdView = (TextView) findViewById(R.id.recommend_bd_tv);

        layoutImg1 = (RelativeLayout) findViewById(R.id.layout_img_1);
        layoutImg2 = (RelativeLayout) findViewById(R.id.layout_img_2);

        authText1 = (TextView) findViewById(R.id.auth_text_1);
        authText2 = (TextView) findViewById(R.id.auth_text_2);

        // The two square photo boxes share the screen width after a fixed 35dp is taken off; for
        // example, with a 1080 px screen and 35dp coming to 105 px, each side is (1080 - 105) / 2
        // = 487 px.
        int imageWidth = (BaseApplication.screenWidth - DisplayUtil.dip2px(self, 35.0F)) / 2;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                imageWidth, imageWidth);
        layoutImg1.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                imageWidth, imageWidth);
        // Only the second box gets a 15dp left margin, which puts a gap between the two squares in
        // their LinearLayout row.
        layoutParams2.leftMargin = DisplayUtil.dip2px(self, 15.0F);

        layoutImg2.setLayoutParams(layoutParams2);

        backView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /** {@inheritDoc} */
    @Override
    protected final void initData() {
        super.initData();
        imageLoader = ImageLoader.getInstance();
        // The loader is set up with default settings here, before the displayImage calls below use
        // it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(self));
        // Memory and disk caching are both off, so the credential photos are not kept by the
        // loader between loads.
        options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).build();

        Shop shop = AccountEngine.getSavedShop(self);
        if (shop != null) {
            titleView.setText(getString(R.string.dwd_vertify_fail));

            // credentialsType 1 labels the photos as passport front and back, and 0 as identity
            // card front and back; any other value leaves the layout's labels unchanged.
            if(shop.credentialsType == 1){
                authText1.setText(getString(R.string.dwd_passport_front_pic));
                authText2.setText(getString(R.string.dwd_passport_back_pic));
            }else if(shop.credentialsType == 0){
                authText1.setText(getString(R.string.dwd_identify_front_pic));
                authText2.setText(getString(R.string.dwd_identify_back_pic));
            }
            nameView.setText(shop.getShopOwner());
            idNumberView.setText(shop.getIdentifyId());
            shopNameView.setText(shop.getShopName());
            phoneView.setText(shop.getPhone());
            addressView.setText(shop.getAddress());
            // When there is no recommending bd name, a fixed placeholder string is shown instead.
            if (TextUtils.isEmpty(shop.bdName)) {
                recommendBdView.setText("无");
            } else {
                recommendBdView.setText(shop.bdName);
            }

            String url1 = shop.getIdentifyImgUrl();
            String url2 = shop.getIdentifyBackImgUrl();

            // Each photo is requested only when its URL is non-empty; otherwise the ImageView
            // keeps its layout content.
            if (!TextUtils.isEmpty(url1)) {
                imageLoader.displayImage(url1, authImg1, options);
            }
            if (!TextUtils.isEmpty(url2)) {
                imageLoader.displayImage(url2, authImg2, options);
            }

            String reasonStr = shop.failedReason;
            String reasonCn = shop.failedReasonCn;

            // Turning a null reason text into "" keeps the split below from failing, and every
            // code then gets an empty text.
            if (TextUtils.isEmpty(reasonCn)) {
                reasonCn = "";
            }

            // failedReason and failedReasonCn are parallel lists separated by '|': the i-th code
            // picks where the overlay goes, and the i-th text is its wording. For example, "10|40"
            // with "A|B" puts A over the name row and B over the first photo, and the summary
            // reads A，B.
            if (!TextUtils.isEmpty(reasonStr)) {
                String[] reason = reasonStr.split("\\|");
                String[] reasoncn = reasonCn.split("\\|");

                if (reason != null && reason.length > 0) {
                    int realLen = reason.length;
                    int cnLen = reasoncn.length;

                    for (int i = 0; i < realLen; i++) {
                        String sectionStr = reason[i];

                        String sectionCnStr = "";
                        // When there are fewer texts than codes, the extra codes get an empty
                        // text, so their overlays are blank and the summary gains empty entries.
                        if (i < cnLen) {
                            sectionCnStr = reasoncn[i];
                        }
                        // Only the last entry goes in without a trailing full-width comma.
                        if (i == realLen - 1) {
                            builder = builder.append(sectionCnStr);
                        } else {
                            builder = builder.append(sectionCnStr + "，");
                        }

                        // An empty code, as in "10||40", still adds its text to the summary but
                        // gets no overlay.
                        if (!TextUtils.isEmpty(sectionStr)) {
                            int type = 0;
                            // A code that is not a number stays 0 after the caught exception, and
                            // 0 matches no case below, so no overlay is added.
                            try {
                                type = Integer.valueOf(sectionStr);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Each overlay is a new TextView with centred white 16sp text that
                            // fills its target RelativeLayout and is drawn on the error background
                            // over the field.
                            TextView errorTextView = new TextView(self);
                            errorTextView.setText(sectionCnStr);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.MATCH_PARENT);
                            errorTextView.setGravity(Gravity.CENTER);
                            errorTextView.setLayoutParams(layoutParams);
                            errorTextView.setTextColor(Color.WHITE);
                            errorTextView.setTextSize(
                                    TypedValue.COMPLEX_UNIT_SP,
                                    16);
                            errorTextView
                                    .setBackgroundResource(R.drawable.layout_error_bg);

                            // The reason code tells which field the error overlay covers
                            switch (type) {
                                // Codes not listed here, such as 60, add no overlay, but their
                                // text still appears in the summary.
                                case 10:
                                    nameLayout.addView(errorTextView);
                                    break;
                                case 20:
                                    idNumberLayout.addView(errorTextView);
                                    break;
                                case 30:
                                    addressLayout.addView(errorTextView);
                                    break;
                                case 40:
                                    layoutImg1.addView(errorTextView);
                                    break;
                                case 50:
                                    layoutImg2.addView(errorTextView);
                                    break;
                                case 70:
                                    shopNameLayout.addView(errorTextView);
                                    break;
                                case 80:
                                    phoneLayout.addView(errorTextView);
                                    break;
                            }
                        }
                    }

                    // The summary is set only when failedReason is non-empty; otherwise the reason
                    // view keeps its layout text.
                    authStatusReasonView.setText("原因：" + builder);
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected final void closePage() {
        super.closePage();
        finish();
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.submit:
                // The shop is read again when the button is tapped; with no saved shop the tap
                // does nothing and the page stays open.
                Shop shop = AccountEngine.getSavedShop(self);
                if (shop != null) {
                    Intent intent = new Intent();
                    intent.setClass(self, AuthFirstActivity.class);
                    // The "is_china_people" extra is true for credentialsType 0 and false for 1;
                    // for any other type it is not put into the Intent at all.
                    if(shop.credentialsType == 1){
                        intent.putExtra("is_china_people", false);
                    }else if(shop.credentialsType == 0){
                        intent.putExtra("is_china_people", true);
                    }

                    startActivity(intent);
                    // This page is finished, so going back from AuthFirstActivity does not return
                    // to the failure screen.
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearBackground(self, android.R.id.content);
    }

}
