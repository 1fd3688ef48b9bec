/*
 * Wraps the order-entry screen so its views come from the dwd_order_enter layout and its result
 * callbacks run on the main thread. onCreate loads three strings, lets the superclass create the
 * screen, then sets the layout. Each setContentView overload fires the instance notifier, which
 * calls onViewChanged to fill the view fields and then initViews. The six callbacks (distance,
 * order info, message, failure, success, charge) do no work themselves but post a task to the
 * main-looper handler. The static invokeSuper methods and private superOn wrappers give code
 * outside this class a way to run the superclass handlers.
 */
package com.selraro.merchant.activity.order;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.net.receivepack.OrderInfoResult;
import com.selraro.merchant.model.base.spec.net.receivepack.QueryDistributionChargeResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.widget.PlatformSelectionView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderEnterAcitivity_ extends OrderEnterAcitivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-activity notifier that holds this activity as its listener; calling notifyViewChanged on
   * it is what triggers onViewChanged.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  /**
   * Bound to the main looper when the activity is constructed, so anything posted through it runs
   * on the UI thread whichever thread called the callback.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  // Entry points for the posted tasks to run the superclass implementations
  static void invokeSuperOnDistanceReceived(OrderEnterAcitivity_ activity, double paramDouble)
  {
    activity.superOnDistanceReceived(paramDouble);
  }

  static void invokeSuperOnFailure(OrderEnterAcitivity_ activity, int paramInt, String paramString, Object[] paramArrayOfObject)
  {
    activity.superOnFailure(paramInt, paramString, paramArrayOfObject);
  }

  static void invokeSuperOnOrderInfoReceived(OrderEnterAcitivity_ activity, OrderInfoResult paramOrderInfoResult)
  {
    activity.superOnOrderInfoReceived(paramOrderInfoResult);
  }

  static void invokeSuperOnChargeReceived(OrderEnterAcitivity_ activity, QueryDistributionChargeResult paramQueryDistributionChargeResult)
  {
    activity.superOnChargeReceived(paramQueryDistributionChargeResult);
  }

  static void invokeSuperOnSuccess(OrderEnterAcitivity_ activity, SuccessResult paramSuccessResult, Object[] paramArrayOfObject)
  {
    activity.superOnSuccess(paramSuccessResult, paramArrayOfObject);
  }

  static void invokeSuperOnMessage(OrderEnterAcitivity_ activity, String paramString)
  {
    activity.superOnMessage(paramString);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Makes this instance's notifier the current one so the next line registers this activity with
    // it. The previous notifier is kept and put back once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Resources resources = getResources();
    // The three strings are read before super.onCreate, so the superclass's onCreate already sees
    // them set.
    this.notPayText = resources.getString(R.string.dwd_not_pay);
    this.alreadyPayText = resources.getString(R.string.dwd_already_pay);
    this.orderEnterTitle = resources.getString(R.string.dwd_order_enter);
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier does not unregister this activity. Its own
    // viewChangedNotifier still holds it, so the setContentView below still reaches onViewChanged.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate means onViewChanged, and so initViews, run only once
    // the superclass has finished creating the screen.
    setContentView(R.layout.dwd_order_enter);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifies only after the layout is attached, so the findViewById calls in onViewChanged can
    // find the new views; the two overloads below follow the same order.
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // On SDK levels below 5, the first press of key code 4 (the back key) calls onBackPressed by
    // hand. A held key sends later events with a repeat count above 0, and those are skipped. The
    // event is still passed to super.onKeyDown either way.
    if ((SdkVersionHelper.getSdkInt() < 5) &&
      (keyCode == 4) &&
      (event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Each field gets whatever findViewById returns for its id. An id missing from the layout
    // leaves the field null, and casting null does not throw, so the problem only shows when the
    // field is used.
    this.changePhoneTypeView = ((TextView)hasViews.findViewById(R.id.dwd_change_phone_type_view));
    this.areaCodeEdit = ((EditText)hasViews.findViewById(R.id.dwd_area_code_edit));
    this.ticketTipView = ((TextView)hasViews.findViewById(R.id.dwd_tip_ticket_view));
    this.discountLayout = hasViews.findViewById(R.id.dwd_discount_layout);
    this.guestPhoneTurnEdit = ((AutoCompleteTextView)hasViews.findViewById(R.id.atv_guest_phone_turn));
    this.removePhoneView = hasViews.findViewById(R.id.dwd_remove_phone);
    this.closeTipView = ((ImageView)hasViews.findViewById(R.id.close_tip_view));
    this.priceUnitView = ((TextView)hasViews.findViewById(R.id.dwd_price_unit_view));
    this.weightView = ((TextView)hasViews.findViewById(R.id.dwd_weight_view));
    this.extraFeeAddView = ((TextView)hasViews.findViewById(R.id.extra_fee_add_view));
    this.enterResultLayout = hasViews.findViewById(R.id.dwd_enter_result_layout);
    this.feeTipLayout = hasViews.findViewById(R.id.dwd_fee_tip_layout);
    this.guestAddressEdit = ((TextView)hasViews.findViewById(R.id.dwd_guest_address_edittext));
    this.backView = ((TextView)hasViews.findViewById(R.id.back_view));
    this.distanceToShopView = ((TextView)hasViews.findViewById(R.id.distance_to_shop_view));
    this.discountTicketDescView = ((TextView)hasViews.findViewById(R.id.dwd_discount_ticket_desc));
    this.carriageTicketView = ((TextView)hasViews.findViewById(R.id.dwd_carriage_ticket_view));
    this.deliveryYuanView = ((TextView)hasViews.findViewById(R.id.dwd_delivery_yuan));
    this.editNextOrderView = ((TextView)hasViews.findViewById(R.id.dwd_edit_next_order));
    this.enterResultView = ((TextView)hasViews.findViewById(R.id.dwd_enter_result_view));
    this.guestPhoneEdit = ((AutoCompleteTextView)hasViews.findViewById(R.id.dwd_guest_phone_edittext));
    this.moneyReducedView = ((TextView)hasViews.findViewById(R.id.dwd_money_reduced));
    this.platformSelectionView = ((PlatformSelectionView)hasViews.findViewById(R.id.dwd_platform_selection));
    this.guestPriceEdit = ((EditText)hasViews.findViewById(R.id.dwd_guest_price_edittext));
    this.guestFamilyPhoneEdit = ((AutoCompleteTextView)hasViews.findViewById(R.id.dwd_guest_family_phone_edittext));
    this.guestFamilyPhoneLayout = hasViews.findViewById(R.id.dwd_guest_family_phone_layout);
    this.serialIdEdit = ((EditText)hasViews.findViewById(R.id.serial_id_view));
    this.orderSerialLayout = ((RelativeLayout)hasViews.findViewById(R.id.order_serial_view));
    this.orderSourceChangeView = ((TextView)hasViews.findViewById(R.id.order_source_change_view));
    this.houseNumberEdit = ((EditText)hasViews.findViewById(R.id.house_number_view));
    this.submitButton = ((TextView)hasViews.findViewById(R.id.dwd_order_submit_button));
    this.extraFeeView = ((TextView)hasViews.findViewById(R.id.extra_fee_view));
    this.feeTipView = ((TextView)hasViews.findViewById(R.id.dwd_fee_tip_view));
    this.extraFeeReduceView = ((TextView)hasViews.findViewById(R.id.extra_fee_reduce_view));
    this.ticketLayout = hasViews.findViewById(R.id.dwd_ticket_layout);
    this.countPriceView = ((TextView)hasViews.findViewById(R.id.dwd_count_price));
    this.remarkView = ((TextView)hasViews.findViewById(R.id.remark_view));
    // Runs last, once every field above is assigned, so initViews sees all view fields set.
    initViews();
  }

  @Override
  public final void onDistanceReceived(double paramDouble)
  {
    // Handler.post only queues the task, so this returns at once and the distance is handled later
    // on the main thread, even when the caller is already on the main thread.
    this.mainHandler.post(new OrderEnterDoubleTask(this, paramDouble));
  }

  @Override
  public final void onOrderInfoReceived(OrderInfoResult paramOrderInfoResult)
  {
    this.mainHandler.post(new OrderEnterInfoTask(this, paramOrderInfoResult));
  }

  @Override
  public final void onMessage(String paramString)
  {
    this.mainHandler.post(new OrderEnterMessageTask(this, paramString));
  }

  @Override
  public final void onFailure(int paramInt, String paramString, Object[] paramArrayOfObject)
  {
    this.mainHandler.post(new OrderEnterFailureTask(this,paramInt,paramString,paramArrayOfObject));
  }

  @Override
  public final void onSuccess(SuccessResult paramSuccessResult, Object[] paramArrayOfObject)
  {
    this.mainHandler.post(new OrderEnterSuccessTask(this,paramSuccessResult,paramArrayOfObject));
  }

  @Override
  public final void onChargeReceived(QueryDistributionChargeResult paramQueryDistributionChargeResult)
  {
    this.mainHandler.post(new OrderEnterChargeTask(this,paramQueryDistributionChargeResult));
  }

  private void superOnDistanceReceived(double paramDouble)
  {
    // Calling super here is the only way to reach the superclass handler. Calling
    // onDistanceReceived on the activity would hit the override above and just post another task.
    super.onDistanceReceived(paramDouble);
  }

  private void superOnFailure(int paramInt, String paramString, Object[] paramArrayOfObject)
  {
    super.onFailure(paramInt, paramString, paramArrayOfObject);
  }

  private void superOnOrderInfoReceived(OrderInfoResult paramOrderInfoResult)
  {
    super.onOrderInfoReceived(paramOrderInfoResult);
  }

  private void superOnChargeReceived(QueryDistributionChargeResult paramQueryDistributionChargeResult)
  {
    super.onChargeReceived(paramQueryDistributionChargeResult);
  }

  private void superOnSuccess(SuccessResult paramSuccessResult, Object[] paramArrayOfObject)
  {
    super.onSuccess(paramSuccessResult, paramArrayOfObject);
  }

  private void superOnMessage(String paramString)
  {
    super.onMessage(paramString);
  }
}
