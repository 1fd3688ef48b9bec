/*
 * Extends AuthFirstActivity to inflate activity_auth_first and assign the form inputs, picture
 * modules, failure labels and example views to the parent's fields before initViews runs. onCreate
 * finishes super.onCreate under this object's notifier, restores the earlier notifier and then
 * sets the layout. That setContentView call notifies the notifier, which calls onViewChanged. Each
 * of the three setContentView overloads notifies after its superclass call, so any later content
 * swap repeats the full lookup and initViews.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthFirstActivity_
        extends AuthFirstActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Owned by this activity alone. It is registered as the listener target in onCreate and fired
     * by each setContentView overload.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whatever notifier was current, so nested creations can each
        // restore their predecessor. The swap must come before registerOnViewChangedListener,
        // which adds the listener to the current notifier.
        OnViewChangedNotifier previousOnViewChangedListenerBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousOnViewChangedListenerBinder);
        // Comes after the restore, so the layout set here does not yet exist while super.onCreate
        // runs.
        setContentView(R.layout.activity_auth_first);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, the first, non-repeated press of key code 4 calls onBackPressed.
        // super.onKeyDown is still returned, so default handling continues.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // The superclass call must come first. Notifying before the view hierarchy exists would
        // make every lookup in onViewChanged return null.
        super.setContentView(layoutResID);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Each cast fixes the widget type the parent's field expects, so changing an element's
        // type in activity_auth_first needs the matching cast here. A missing id leaves its field
        // null.
        exampleText3 = ((TextView) hasViews.findViewById(R.id.example_text3));
        stateBdNameView = ((AutoCompleteTextView) hasViews.findViewById(R.id.dwd_state_bd_name));
        shopInfoLayout = ((RelativeLayout) hasViews.findViewById(R.id.dwd_shop_info));
        areaCodeEdit = ((EditText) hasViews.findViewById(R.id.area_code));
        shopPicModule = ((RelativeLayout) hasViews.findViewById(R.id.dwd_shop_pic_module));
        submitView = ((TextView) hasViews.findViewById(R.id.submit));
        failedShopInfoView = ((TextView) hasViews.findViewById(R.id.dwd_failed_shop_info));
        failedFrontPicView = ((TextView) hasViews.findViewById(R.id.dwd_failed_front_pic));
        backView = ((TextView) hasViews.findViewById(R.id.back));
        shopNameEdit = ((EditText) hasViews.findViewById(R.id.dwd_shop_name));
        markAddressView = ((TextView) hasViews.findViewById(R.id.mark_address_view));
        shopUseView = ((TextView) hasViews.findViewById(R.id.dwd_shop_use_view));
        switchPhoneView = ((TextView) hasViews.findViewById(R.id.switch_phone));
        shadeView = hasViews.findViewById(R.id.dwd_shade);
        exampleText2 = ((TextView) hasViews.findViewById(R.id.example_text2));
        idNumberEdit = ((EditText) hasViews.findViewById(R.id.id_number));
        shopInfoView = ((TextView) hasViews.findViewById(R.id.dwd_shop_info_view));
        shopImg2 = ((ImageView) hasViews.findViewById(R.id.shop_img_2));
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        bdNameView = ((TextView) hasViews.findViewById(R.id.dwd_bd_name));
        stateNumberEdit = ((EditText) hasViews.findViewById(R.id.dwd_state_number));
        phoneEdit = ((EditText) hasViews.findViewById(R.id.phone));
        selectShopTypeView = ((TextView) hasViews.findViewById(R.id.dwd_select_shop_type));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scroll_auth_first));
        identifyBackModule = ((RelativeLayout) hasViews.findViewById(R.id.dwd_identify_back_module));
        exampleImg3 = ((ImageView) hasViews.findViewById(R.id.example_img3));
        ownerInfoLayout = ((RelativeLayout) hasViews.findViewById(R.id.dwd_owner_info));
        failedBackPicView = ((TextView) hasViews.findViewById(R.id.dwd_failed_back_pic));
        housePhoneLayout = ((LinearLayout) hasViews.findViewById(R.id.house_phone_layout));
        // line4 and shadeView are kept as plain View, so any view type is accepted for these ids.
        line4 = hasViews.findViewById(R.id.line4);
        identifyFrontModule = ((RelativeLayout) hasViews.findViewById(R.id.dwd_identify_front_module));
        exampleImg2 = ((ImageView) hasViews.findViewById(R.id.example_img2));
        nameEdit = ((EditText) hasViews.findViewById(R.id.name));
        housePhoneEdit = ((EditText) hasViews.findViewById(R.id.house_phone));
        verifyTipView = ((TextView) hasViews.findViewById(R.id.verify_tip));
        shopImg3 = ((ImageView) hasViews.findViewById(R.id.shop_img_3));
        failedShopUseView = ((TextView) hasViews.findViewById(R.id.dwd_failed_shop_use));
        // Runs after every field above is assigned, and again on each later setContentView.
        initViews();
    }
}
