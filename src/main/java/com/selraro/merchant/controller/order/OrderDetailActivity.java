/*
 * Opens the detail screen for one order: it reads an OrderStatus from the Intent, requests that
 * order's detail by id, and fills the screen when netSucess receives the FUN_ORDER_DETAIL reply.
 * The loaded Order is kept in a field. Dialing and the back-result check use that field, so they
 * do nothing until the reply has been handled. Cancelling goes through a confirm dialog that sends
 * a cancel request. A reply with flag "1" sets RESULT_OK and closes the screen. On back, RESULT_OK
 * is set only if the loaded order's status differs from the status passed in.
 */
package com.selraro.merchant.controller.order;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Order;
import com.selraro.merchant.model.base.spec.beans.OrderState;
import com.selraro.merchant.model.base.spec.beans.OrderStatus;
import com.selraro.merchant.model.base.spec.net.IServiceData;
import com.selraro.merchant.model.base.spec.net.receivepack.OrderCancelResult;
import com.selraro.merchant.model.base.spec.net.receivepack.OrderDetailResult;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.engine.busi.net.TransMethods;
import com.selraro.merchant.model.engine.busi.order.OrderEngine;
import com.selraro.merchant.view.SingleToast;
import com.selraro.merchant.view.progress.ProgressDialogDwd;

import java.util.ArrayList;

public class OrderDetailActivity extends ActivityDwd implements View.OnClickListener{

    private Button bBack;
    private Button bCancel;
    private TextView tTitle, tOrderNumber, tOrderDate, tPhone, tAddress, tRiderName, tRiderPhone, tOrderId,
            tPrice, tFee, tRiderType;

    /**
     * Supplied by the caller as the "OrderStatus" extra. When it is absent, no detail request is
     * made, the date line is not filled and cancel does nothing.
     */
    private OrderStatus orderStatus;
    /**
     * Assigned only from the detail reply in netSucess. It is null until then, so both dial
     * actions and the status comparison in back are skipped.
     */
    private Order order;

    private OrderEngine mOrderEngine;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDwd(R.layout.activity_order_detail);
        // Must be read before initData, because initData takes the order id from it to start the
        // detail request.
        orderStatus = (OrderStatus) getIntent().getSerializableExtra("OrderStatus");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        bBack = (Button) findViewById(R.id.back);
        bCancel = (Button) findViewById(R.id.order_cancel);
        tTitle = (TextView) findViewById(R.id.title);
        tTitle.setText("订单详情");
        tOrderNumber = (TextView) findViewById(R.id.order_number);
        tOrderDate = (TextView) findViewById(R.id.order_date);
        tPhone = (TextView) findViewById(R.id.phone);
        tAddress = (TextView) findViewById(R.id.address);
        tRiderName = (TextView) findViewById(R.id.rider_name);
        tRiderPhone = (TextView) findViewById(R.id.rider_phone);
        tOrderId = (TextView) findViewById(R.id.order_id);
        tPrice = (TextView) findViewById(R.id.price);
        tFee = (TextView) findViewById(R.id.fee);
        tRiderType = (TextView) findViewById(R.id.rider_type);
        // All four views share this activity as listener, and onClick routes them by view id.
        bBack.setOnClickListener(this);
        bCancel.setOnClickListener(this);
        tPhone.setOnClickListener(this);
        tRiderPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mOrderEngine = OrderEngine.getInstance();
        if (orderStatus != null) {
            String orderId = orderStatus.getOrderId();
            // The reply is handled in netSucess under FUN_ORDER_DETAIL, which stores the order and
            // calls updateView.
            mOrderEngine.requestOrderDetail(mThis, mCommunicate, dwdHandler, orderId);
        }
    }

    /**
     * Fills the text fields and colours a four-step progress bar from the order's current status.
     * A null order leaves the screen as it was.
     */
    private void updateView (Order order) {
        if (order != null) {
            if (orderStatus != null) {
                // An order from today shows only its time; any other order shows its date and time
                // separated by a space.
                if (orderStatus.isTodayOrder()) {
                    tOrderDate.setText("下单时间：" + order.getPlaceTime());
                } else {
                    tOrderDate.setText("下单时间：" + order.getPlaceDate() + " " + order.getPlaceTime());
                }
            }

            int status = order.getCurrentStatus();
            // Cancel is offered only while the status is below 3. For example, status 2 shows the
            // button, and status 3 or above hides it.
            if (status < 3) {
                bCancel.setVisibility(View.VISIBLE);
            } else {
                bCancel.setVisibility(View.GONE);
            }
            tOrderNumber.setText("#" + order.getOrderId());
            tPhone.setText(order.getPhone());
            tAddress.setText(order.getAddress());
            tRiderName.setText(order.getRiderName());
            tRiderPhone.setText(order.getRiderPhone());
            tOrderId.setText(order.getOrderId());
            tPrice.setText(order.getPriceDisplay());
            tFee.setText(order.getFeeDisplay());
            tRiderType.setText(order.getRiderTypeCn());
            // The step views are looked up on each call rather than kept in fields.
            TextView tStatusCircle1 = (TextView) findViewById(R.id.status_circle_1);
            TextView tStatusLine1 = (TextView) findViewById(R.id.status_line_1);
            TextView tStatusText1 = (TextView) findViewById(R.id.status_text_1);
            TextView tStatusCircle2 = (TextView) findViewById(R.id.status_circle_2);
            TextView tStatusLine21 = (TextView) findViewById(R.id.status_line_21);
            TextView tStatusLine22 = (TextView) findViewById(R.id.status_line_22);
            TextView tStatusText2 = (TextView) findViewById(R.id.status_text_2);
            TextView tStatusCircle3 = (TextView) findViewById(R.id.status_circle_3);
            TextView tStatusLine31 = (TextView) findViewById(R.id.status_line_31);
            TextView tStatusLine32 = (TextView) findViewById(R.id.status_line_32);
            TextView tStatusText3 = (TextView) findViewById(R.id.status_text_3);
            TextView tStatusCircle4 = (TextView) findViewById(R.id.status_circle_4);
            TextView tStatusLine41 = (TextView) findViewById(R.id.status_line_41);
            TextView tStatusText4 = (TextView) findViewById(R.id.status_text_4);
            int lineOrange = Color.parseColor("#ff5e22");

            // The checks run from the highest step down with no else, so they add up. Status 3
            // turns steps 1 to 3, their texts and their connecting lines orange; status 4 or more
            // also turns step 4 orange; status 0 or below leaves the layout colours. Colours are
            // only ever set, never reset, so a later call with a lower status would not undo them.
            if (status > 3) {
                tStatusCircle4.setBackgroundResource(R.drawable.circle_orange_bg);
                tStatusLine41.setBackgroundColor(lineOrange);
                tStatusLine32.setBackgroundColor(lineOrange);
                tStatusText4.setTextColor(lineOrange);
            }

            if (status > 2) {
                tStatusCircle3.setBackgroundResource(R.drawable.circle_orange_bg);
                tStatusLine31.setBackgroundColor(lineOrange);
                tStatusLine22.setBackgroundColor(lineOrange);
                tStatusText3.setTextColor(lineOrange);
            }

            if (status > 1) {
                tStatusCircle2.setBackgroundResource(R.drawable.circle_orange_bg);
                tStatusLine21.setBackgroundColor(lineOrange);
                tStatusLine1.setBackgroundColor(lineOrange);
                tStatusText2.setTextColor(lineOrange);
            }

            if (status > 0) {
                tStatusCircle1.setBackgroundResource(R.drawable.circle_orange_bg);
                tStatusText1.setTextColor(lineOrange);
            }

            // The step labels are rewritten only when the list has at least four entries. With
            // fewer, each label keeps its layout text. Each label shows the state's meaning and
            // its time on two lines.
            ArrayList<OrderState> stateList = order.getOrderStatus();
            if (stateList != null) {
                int size = stateList.size();
                if (size > 3) {

                    OrderState  state1 = stateList.get(0);
                    OrderState  state2 = stateList.get(1);
                    OrderState  state3 = stateList.get(2);
                    OrderState  state4 = stateList.get(3);

                    // At status 5 the fourth label shows the fifth entry, when one exists, in place of the fourth.
                    if (status == 5 && size > 4) {
                        state4 = stateList.get(4);
                    }
                    tStatusText1.setText(state1.getMean() + "\n" + state1.getTime());
                    tStatusText2.setText(state2.getMean() + "\n" + state2.getTime());
                    tStatusText3.setText(state3.getMean() + "\n" + state3.getTime());
                    tStatusText4.setText(state4.getMean() + "\n" + state4.getTime());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the four registered ones fall through the switch and are ignored.
        int id = v.getId();
        switch(id) {
            case R.id.back:
                back();
                break;
            case R.id.phone:
                dail();
                break;
            case R.id.order_cancel:
                orderCancel();
                break;
            case R.id.rider_phone:
                dailRider();
                break;
        }
    }

    /**
     * Dials the customer phone of the loaded order. Before the detail reply arrives, a tap does
     * nothing.
     */
    private void dail() {
        if (order != null) {
            AppEngine.dialPhone(mThis, order.getPhone());
        }
    }

    /**
     * Same as dail, but uses the rider's phone number.
     */
    private void dailRider() {
        if (order != null) {
            AppEngine.dialPhone(mThis, order.getRiderPhone());
        }
    }

    /**
     * The order id comes from the passed-in status, not the loaded order, so this works even
     * before the detail reply arrives. Nothing is sent until confirm is pressed.
     */
    private void orderCancel() {
        if (orderStatus != null) {
            final String orderId = orderStatus.getOrderId();
            final Dialog dialog = new Dialog(mThis, R.style.MyDialogStyle);
            View view = LayoutInflater.from(mThis).inflate(R.layout.dialog, null);
            TextView msgs = (TextView) view.findViewById(R.id.msg);
            Button cancel = (Button) view.findViewById(R.id.cancel);
            Button confrim = (Button) view.findViewById(R.id.confirm);
            confrim.setText("确定");
            msgs.setText("确定需要取消订单吗？");
            confrim.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the request starts. The reply is handled in
                    // netSucess under FUN_ORDER_CANCEL.
                    dialog.dismiss();
                    mOrderEngine.requestOrderCancel(mThis, mCommunicate, dwdHandler, orderId);
                }
            });
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
        }
    }

    @Override
    protected void back() {
        super.back();
        if (orderStatus != null && order != null) {
            if (orderStatus.getCurrentStatus() != order.getCurrentStatus()){
				setResult(Activity.RESULT_OK);
            }
        }
        finish();
    }

    @Override
    public void netSucess(String method, IServiceData data) {
        super.netSucess(method,data);
        // The progress dialog is closed for every reply, before the method is checked.
        ProgressDialogDwd.close();
        if (TransMethods.FUN_ORDER_DETAIL.equals(method)) {
            // The cast relies on the FUN_ORDER_DETAIL method always carrying an OrderDetailResult.
            OrderDetailResult resultData = (OrderDetailResult) data;
            order = resultData.getOrder();
            updateView(order);
        } else  if (TransMethods.FUN_ORDER_CANCEL.equals(method)) {
            OrderCancelResult resultData = (OrderCancelResult) data;
            String flag = resultData.getFlag();
            // Only a flag equal to "1" counts as cancelled: the activity reports RESULT_OK and
            // closes. Any other flag shows the server's message and the screen stays open.
            if (StringUtil.isEqual("1", flag)) {
                SingleToast.ShowToast(mThis, "你的订单已取消");
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                SingleToast.ShowToast(mThis, resultData.getMsg());
            }
        }
    }

    @Override
    public void netFail(String method, IServiceData data) {
        // Failures get no handling beyond the base class, so the screen keeps whatever it showed
        // before.
        super.netFail(method, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the root layout id to the base class's cleanup after the base onDestroy.
        screenDestory(mThis, R.id.layout_main);
    }
}
