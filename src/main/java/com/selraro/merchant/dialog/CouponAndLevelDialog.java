/*
 * Shows an activity-style dialog announcing either a shop level upgrade or a coupon, chosen by the
 * dialog_type extra. onCreate first clears the level and coupon hints stored in ShopShared, then
 * initDialogContent fills the icon, title and message. Tapping the receive image opens the coupon
 * package page in WebviewActivity and finishes; the close image only finishes.
 */
package com.selraro.merchant.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 商家等级提升或获得优惠券后的提示弹窗
 */
public class CouponAndLevelDialog extends BaseActivity implements View.OnClickListener {
    /**
     * Shown after a fixed greeting in the title for both dialog types.
     */
    private String shopLevelName;
    /**
     * Stays 0 unless a branch below sets it, so a LEVEL dialog with level 1 or above 5, or an
     * unknown type, passes 0 to setImageResource.
     */
    private int iconRes;
    private String title;
    private String content;
    private String dialogType;
    private int shopLevel;

    @BindView(R.id.dialog_img)
    ImageView dialogImg;
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.receive_pager)
    ImageView iReceivePagerView;
    @BindView(R.id.close_coupon_dialog)
    ImageView iCloseCouponDialog;
    @BindView(R.id.dialog_content)
    TextView dialogContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(5371);
        super.onCreate(savedInstanceState);
        setContentView(2131427470);
        ButterKnife.bind(this);

        // 清空SharedPreferences中保存的商家等级和优惠券提示信息
        SharedPreferences.Editor editor = ShopShared.getEditor(this);
        editor.putInt("shopLevel", 0);
        editor.putString("shopLevelName", "");
        editor.putString("couponOrLevel", "");
        // commit writes synchronously, so the cleared values are stored before the dialog content
        // is built.
        editor.commit();

        initDialogContent();
        MethodBeat.o(5371);
    }

    private void initDialogContent() {
        MethodBeat.i(5372);
        //获取传递的通知类型，商家等级，判断显示的文字
        Intent intent = getIntent();
        dialogType = intent.getStringExtra("dialog_type");


        //判断是优惠券还是商家等级
        shopLevel = intent.getIntExtra("SHOP_LEVEL", 1);
        shopLevelName = intent.getStringExtra("SHOP_LEVEL_NAME");

        // TextUtils.equals accepts null, so a missing dialog_type falls through both branches and
        // leaves title and content null.
        if (TextUtils.equals(dialogType, "LEVEL")) {
            title = "恭喜你升级为" + shopLevelName;
            content = getString(2131689742);
            // Levels 2 to 5 each map to their own drawable by exact value.
            if (shopLevel == 2) {
                iconRes = 2131231064;
            } else if (shopLevel == 3) {
                iconRes = 2131231067;
            } else if (shopLevel == 4) {
                iconRes = 2131231066;
            } else if (shopLevel == 5) {
                iconRes = 2131231065;
            }
        } else if (TextUtils.equals(dialogType, "COUPON")) {
            iconRes = 2131230980;
            title = "亲爱的" + shopLevelName;
            content = getResources().getString(2131689894);
        }
        // The views are filled and the listeners set whatever the type, including when neither
        // branch matched.
        dialogImg.setImageResource(iconRes);
        dialogTitle.setText(title);
        dialogContent.setText(content);
        iReceivePagerView.setOnClickListener(this);
        iCloseCouponDialog.setOnClickListener(this);
        MethodBeat.o(5372);
    }


    @Override
    public void onClick(View view) {
        MethodBeat.i(5373);
        switch (view.getId()) {
            case R.id.receive_pager:
                //查看优惠券页面
                openCouponPackage();
                break;
            case R.id.close_coupon_dialog:
                finish();
                break;
            default:
                break;
        }
        MethodBeat.o(5373);
    }

    private void openCouponPackage() {
        MethodBeat.i(5374);
        // The coupon page URL is read from UrlShared under shopCouponsPackageUrl with nothing
        // appended.
        StringBuffer strUrl = new StringBuffer();//优惠券地址
        strUrl.append(UrlShared.getUrl(this, "shopCouponsPackageUrl"));
        // 跳转到优惠券界面
        Intent intentX5 = new Intent(this, WebviewActivity.class);
        intentX5.putExtra("URL", strUrl.toString());
        intentX5.setClass(this, WebviewActivity.class);
        startActivity(intentX5);
        // Finishing after the start removes the dialog, so returning from the web page does not
        // show it again.
        this.finish();
        MethodBeat.o(5374);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(5375);
        super.onDestroy();
        MethodBeat.o(5375);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

}
