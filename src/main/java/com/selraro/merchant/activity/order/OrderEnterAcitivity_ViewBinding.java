/*
 * Binds the view fields of an order-entry screen to views found in a given root view, fills three
 * of its string fields from resources, and later clears the view fields again. The constructor
 * must run on the UI thread before the screen reads any of these fields, and it fills each field
 * by resource id. unbind() is the matching teardown and works only once. The stored target
 * reference serves as the flag that says whether the bindings are still live.
 */
package com.selraro.merchant.activity.order;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.widget.PlatformSelectionView;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Implements ButterKnife's Unbinder, so the owner of this object can release the screen's view
 * references by calling unbind().
 */
public class OrderEnterAcitivity_ViewBinding implements Unbinder {
    /**
     * Screen whose fields this object fills. It is set in the constructor and set to null by
     * unbind(), so null means the bindings were already cleared.
     */
    private OrderEnterAcitivity target;

    /**
     * Looks up every view in source, so source must be an inflated root that contains all of these
     * ids. Views are resolved in order, and the first missing or mistyped one aborts construction
     * with an exception, leaving the fields assigned before it set.
     */
    @UiThread
    public OrderEnterAcitivity_ViewBinding(OrderEnterAcitivity target, View source) {
        // The same id 1697 is passed here and at the end of the constructor, so the two calls
        // bracket the whole binding. An exception thrown between them skips the closing call.
        MethodBeat.i(1697);
        this.target = target;
        // findRequiredViewAsType both finds the view and casts it. The quoted text is used only in
        // the exception message when the id is absent or the view is not a TextView.
        target.backView = Utils.findRequiredViewAsType(source, 2131296346, "field 'backView'", TextView.class);
        target.tvActivityHint = Utils.findRequiredViewAsType(source, 2131298172, "field 'tvActivityHint'", TextView.class);
        target.guestPhoneEditText = Utils.findRequiredViewAsType(source, 2131296774, "field 'guestPhoneEditText'", AutoCompleteTextView.class);
        target.guestPhoneTurnEditText = Utils.findRequiredViewAsType(source, 2131296336, "field 'guestPhoneTurnEditText'", AutoCompleteTextView.class);
        target.guestAddressTextView = Utils.findRequiredViewAsType(source, 2131296769, "field 'guestAddressTextView'", TextView.class);
        target.houseNumberView = Utils.findRequiredViewAsType(source, 2131297321, "field 'houseNumberView'", EditText.class);
        target.priceUnitTextView = Utils.findRequiredViewAsType(source, 2131296905, "field 'priceUnitTextView'", TextView.class);
        target.guestPriceEditText = Utils.findRequiredViewAsType(source, 2131296779, "field 'guestPriceEditText'", EditText.class);
        target.distanceToShopView = Utils.findRequiredViewAsType(source, 2131296540, "field 'distanceToShopView'", TextView.class);
        target.feeView = Utils.findRequiredViewAsType(source, 2131296652, "field 'feeView'", TextView.class);
        target.feeUnitView = Utils.findRequiredViewAsType(source, 2131296675, "field 'feeUnitView'", TextView.class);
        target.orderInputSubmitButton = Utils.findRequiredViewAsType(source, 2131296882, "field 'orderInputSubmitButton'", TextView.class);
        target.orderInputNextOrderButton = Utils.findRequiredViewAsType(source, 2131296688, "field 'orderInputNextOrderButton'", TextView.class);
        target.remarkView = Utils.findRequiredViewAsType(source, 2131297882, "field 'remarkView'", TextView.class);
        // ticketLayout, removePhoneView, notifyView, familyPhoneLayout, discountLayout and
        // feeTipLayout come from findRequiredView, so they are plain View values and get no type
        // check.
        target.ticketLayout = Utils.findRequiredView(source, 2131297081, "field 'ticketLayout'");
        target.tipTicketView = Utils.findRequiredViewAsType(source, 2131297085, "field 'tipTicketView'", TextView.class);
        target.carriageTicketView = Utils.findRequiredViewAsType(source, 2131296612, "field 'carriageTicketView'", TextView.class);
        target.discountTicketDescView = Utils.findRequiredViewAsType(source, 2131296682, "field 'discountTicketDescView'", TextView.class);
        target.removePhoneView = Utils.findRequiredView(source, 2131296942, "field 'removePhoneView'");
        target.totalMoneyView = Utils.findRequiredViewAsType(source, 2131296850, "field 'totalMoneyView'", TextView.class);
        target.serialLayout = Utils.findRequiredViewAsType(source, 2131297592, "field 'serialLayout'", RelativeLayout.class);
        target.serialView = Utils.findRequiredViewAsType(source, 2131297986, "field 'serialView'", EditText.class);
        target.changePlatformView = Utils.findRequiredViewAsType(source, 2131297593, "field 'changePlatformView'", TextView.class);
        target.addExtraFeeView = Utils.findRequiredViewAsType(source, 2131297187, "field 'addExtraFeeView'", TextView.class);
        target.reduceExtraFeeView = Utils.findRequiredViewAsType(source, 2131297189, "field 'reduceExtraFeeView'", TextView.class);
        target.extraFeeView = Utils.findRequiredViewAsType(source, 2131297192, "field 'extraFeeView'", TextView.class);
        target.changePhoneView = Utils.findRequiredViewAsType(source, 2131296619, "field 'changePhoneView'", TextView.class);
        target.notifyView = Utils.findRequiredView(source, 2131296698, "field 'notifyView'");
        target.enterResultView = Utils.findRequiredViewAsType(source, 2131296699, "field 'enterResultView'", TextView.class);
        target.familyPhoneLayout = Utils.findRequiredView(source, 2131296772, "field 'familyPhoneLayout'");
        target.areaCodeEdit = Utils.findRequiredViewAsType(source, 2131296572, "field 'areaCodeEdit'", EditText.class);
        target.familyPhoneEdit = Utils.findRequiredViewAsType(source, 2131296771, "field 'familyPhoneEdit'", AutoCompleteTextView.class);
        target.discountLayout = Utils.findRequiredView(source, 2131296681, "field 'discountLayout'");
        target.weightView = Utils.findRequiredViewAsType(source, 2131297144, "field 'weightView'", TextView.class);
        target.feeTipLayout = Utils.findRequiredView(source, 2131296739, "field 'feeTipLayout'");
        target.addFeeTipView = Utils.findRequiredViewAsType(source, 2131296740, "field 'addFeeTipView'", TextView.class);
        target.closeFeeTipView = Utils.findRequiredViewAsType(source, 2131296454, "field 'closeFeeTipView'", ImageView.class);
        // The cast here targets the app's own widget class, so the layout must place a
        // PlatformSelectionView at this id or binding fails.
        target.platformSelectionView = Utils.findRequiredViewAsType(source, 2131296902, "field 'platformSelectionView'", PlatformSelectionView.class);
        target.ivTipReSelectAddress = Utils.findRequiredViewAsType(source, 2131297401, "field 'ivTipReSelectAddress'", ImageView.class);

        // Strings are read through the context of source, so they resolve with that context's
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.title = res.getString(2131689986);
        target.alreadyPayText = res.getString(2131689615);
        target.notPayText = res.getString(2131689954);
        MethodBeat.o(1697);
    }

    @Override
    public void unbind() {
        // Copied to a local so that the field can be nulled first while the view fields are still
        // reachable for clearing.
        OrderEnterAcitivity target = this.target;
        // A second call finds target already null and throws, which makes double teardown fail
        // loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only the view fields are cleared. title, alreadyPayText and notPayText keep their
        // strings after unbind().
        target.backView = null;
        target.tvActivityHint = null;
        target.guestPhoneEditText = null;
        target.guestPhoneTurnEditText = null;
        target.guestAddressTextView = null;
        target.houseNumberView = null;
        target.priceUnitTextView = null;
        target.guestPriceEditText = null;
        target.distanceToShopView = null;
        target.feeView = null;
        target.feeUnitView = null;
        target.orderInputSubmitButton = null;
        target.orderInputNextOrderButton = null;
        target.remarkView = null;
        target.ticketLayout = null;
        target.tipTicketView = null;
        target.carriageTicketView = null;
        target.discountTicketDescView = null;
        target.removePhoneView = null;
        target.totalMoneyView = null;
        target.serialLayout = null;
        target.serialView = null;
        target.changePlatformView = null;
        target.addExtraFeeView = null;
        target.reduceExtraFeeView = null;
        target.extraFeeView = null;
        target.changePhoneView = null;
        target.notifyView = null;
        target.enterResultView = null;
        target.familyPhoneLayout = null;
        target.areaCodeEdit = null;
        target.familyPhoneEdit = null;
        target.discountLayout = null;
        target.weightView = null;
        target.feeTipLayout = null;
        target.addFeeTipView = null;
        target.closeFeeTipView = null;
        target.platformSelectionView = null;
        target.ivTipReSelectAddress = null;
    }
}
