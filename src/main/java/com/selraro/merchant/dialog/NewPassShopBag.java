/*
 * Full-screen activity that shows a new-shop gift bag image. Opening it sets the is_get_new_bag
 * flag to true in shared storage before any tap. Tapping the image logs a click event, opens
 * WebviewActivity on a stored URL and closes this screen.
 */
package com.selraro.merchant.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

public class NewPassShopBag extends BaseActivity {
    @BindView(R.id.bag)
    ImageView getBagVIew;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(5396);
        super.onCreate(savedInstanceState);
        setContentView(2131427499);
        // bind must run after setContentView so that getBagVIew can be found in the layout,
        // because setupBagClick dereferences it right away.
        ButterKnife.bind(this);
        ShareStoreHelper.putBoolean(this, "is_get_new_bag", true);
        setupBagClick();
        MethodBeat.o(5396);
    }

    private void setupBagClick() {
        MethodBeat.i(5397);
        getBagVIew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5361);
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_NEW_GIFT_POPUP_GET_CLICK);
                Intent intent = new Intent(NewPassShopBag.this, WebviewActivity.class);
                // The page address is looked up under the key newShopCouponsUrl and passed as the
                // URL extra.
                intent.putExtra("URL", UrlShared.getUrl(NewPassShopBag.this, "newShopCouponsUrl"));
                startActivity(intent);
                // finish removes this screen, so going back from the web page does not return to
                // the gift popup.
                NewPassShopBag.this.finish();
                MethodBeat.o(5361);
            }
        });
        MethodBeat.o(5397);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are passed to MethodBeat.at together with this activity.
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
