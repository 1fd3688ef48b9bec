/*
 * Renders one coupon as a card: the constructors inflate coupon_layout into this RelativeLayout,
 * bind its child views, and read two visibility attributes and the value text's original left
 * margin. setData then fills the children from a CouponItem. It first calls updateStatusStyle, so
 * colours, header art and the status icon match the item's status, then writes the amount, count,
 * description and notes. The validity line is set before appendValidDateNote runs because that
 * method rebuilds the current text. The card intercepts all touches until setCouponGoUseListener
 * is called.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.result.CouponItem;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.weldaro.phone.android.mobilesdk.common_util.SpannableStringUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class CouponItemView extends RelativeLayout {

    @BindView(R.id.rl_coupon_header)
    RelativeLayout rlCouponHeader;
    @BindView(R.id.tv_rmb_unit)
    TextView tvRmbUnit;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.tv_coupon_hint)
    TextView tvCouponHint;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;
    @BindView(R.id.tv_coupon_title)
    TextView tvCouponTitle;
    @BindView(R.id.tv_coupon_unusable_reason)
    TextView tvCouponUnusableReason;
    @BindView(R.id.tv_coupon_valid_date)
    TextView tvCouponValidDate;
    @BindView(R.id.tv_coupon_desc)
    TextView tvCouponDesc;
    @BindView(R.id.tv_coupon_go_use)
    TextView tvCouponGoUse;
    @BindView(R.id.cb_coupon_select)
    CheckBox cbCouponSelect;
    @BindView(R.id.iv_coupon_status)
    ImageView ivCouponStatus;

    /**
     * Checkbox visibility from the first styleable attribute (default GONE), and below it go-use
     * visibility from the second; setData reapplies both on each call, because a non-zero status
     * hides both controls.
     */
    private int selectVisibility;
    /**
     * Returned by onInterceptTouchEvent: true by default, so children never receive touches; only
     * setCouponGoUseListener clears it.
     */
    private boolean interceptTouches = true;
    private int goUseVisibility;
    /**
     * Left margin of the value text as the layout defines it, captured once so the cash style can
     * restore it after the discount style replaced it with 15dp.
     */
    private int valueLeftMargin;

    public CouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(835);
        initView(context, attrs);
        MethodBeat.o(835);
    }

    public CouponItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(836);
        initView(context, attrs);
        MethodBeat.o(836);
    }

    private void initView(Context context, AttributeSet attrs) {
        MethodBeat.i(837);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes this view the parent of the layout's children,
        // which ButterKnife then binds; the margin is read right after binding, before any setData
        // can change it.
        View couponView = inflater.inflate(R.layout.coupon_layout, this, true);
        ButterKnife.bind(this, couponView);
        valueLeftMargin = ((RelativeLayout.LayoutParams) tvCouponValue.getLayoutParams()).leftMargin;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CouponItemView);
        // Attributes are read by index 0 and 1 of the CouponItemView styleable, so the attribute
        // order in that styleable decides which one controls the checkbox and which the go-use
        // text.
        selectVisibility = a.getInt(0, View.GONE);
        goUseVisibility = a.getInt(1, View.GONE);
        a.recycle();
        MethodBeat.o(837);
    }

    public void setData(CouponItem couponItem, int coupon_status) {
        MethodBeat.i(838);
        // A coupon_status of 1 forces the active style (status 0) by writing to the passed
        // CouponItem itself, so the change stays on that object for later renders; other values
        // leave status as it is.
        if (coupon_status == 1) {
            couponItem.status = 0;
        }
        setData(couponItem);
        MethodBeat.o(838);
    }

    public void setData(CouponItem couponItem) {
        MethodBeat.i(839);
        // Visibilities are reset from the attributes first, and updateStatusStyle may then hide
        // both controls, so a recycled view never keeps a previous coupon's hidden state.
        tvCouponGoUse.setVisibility(goUseVisibility);
        cbCouponSelect.setVisibility(selectVisibility);
        // Written afresh on every call so notes appended by an earlier call do not pile up.
        tvCouponValidDate.setText(String.format("有效期：%s~%s", couponItem.startDate, couponItem.validDate));
        //设置顶部的样式
        updateStatusStyle(couponItem.status, couponItem.couponType);

        // Cash coupon: currency sign plus the value with two decimals, and the layout margin
        // restored in case the view last showed a discount.
        if (!couponItem.discountCoupon) {//代金券（显示￥xxx的样式）
            tvRmbUnit.setVisibility(VISIBLE);
            tvRmbUnit.setText("¥");
            tvCouponValue.setText(DecimalUtils.formatTwoDecimals(couponItem.value));
            RelativeLayout.LayoutParams cashLp = (RelativeLayout.LayoutParams) tvCouponValue.getLayoutParams();
            cashLp.leftMargin = valueLeftMargin;
            tvCouponValue.setLayoutParams(cashLp);
            tvCouponHint.setText(couponItem.thresholdCn);
        } else {//折扣券（显示xx折的样式）
            tvRmbUnit.setVisibility(GONE);
            // The discount is multiplied by 10.0 and printed with String.valueOf, then the unit is
            // added in a smaller font; for example, 0.5 renders as "5.0" at size 32 followed by
            // the unit at size 12.
            SpannableStringUtil.Builder discountSsb = new SpannableStringUtil.Builder()
                    .append(String.valueOf(couponItem.discount * 10.0)).setFontSize(32, true)
                    .append("折").setFontSize(12, true);
            tvCouponValue.setText(discountSsb.create());

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvCouponValue.getLayoutParams();
            // 15dp is converted to pixels for the screen density.
            lp.leftMargin = DisplayUtil.dip2px(getContext(), 15);
            tvCouponValue.setLayoutParams(lp);

            tvCouponHint.setText(couponItem.thresholdCn);
        }

        // The count badge shows only for two or more copies, for example count 3 gives "x 3张"; 0
        // or 1 hides it.
        if (couponItem.count > 1) {
            tvCouponCount.setVisibility(VISIBLE);
            tvCouponCount.setText(String.format("x %s张", String.valueOf(couponItem.count)));
        } else {
            tvCouponCount.setVisibility(GONE);
        }

        tvCouponTitle.setText(couponItem.name);
        tvCouponDesc.setText(String.format("说   明：%s", StringUtil.isEmpty(couponItem.validTime) ? "无其他限制" : couponItem.validTime));
        cbCouponSelect.setChecked(couponItem.choosed);

        // A reason is shown only for non-active statuses. A reason containing the in-use marker
        // becomes a red note on the validity line and the reason row is hidden; any other reason
        // fills that row with its prefix.
        if (couponItem.status != 0 && !StringUtil.isEmpty(couponItem.mismatchReason)) {
            if (couponItem.mismatchReason.contains("使用中")) {
                appendValidDateNote("（使用中）");
                tvCouponUnusableReason.setVisibility(GONE);
            } else {
                tvCouponUnusableReason.setVisibility(VISIBLE);
                tvCouponUnusableReason.setText(String.format("不可用原因：%s", couponItem.mismatchReason));
            }
        } else {
            tvCouponUnusableReason.setVisibility(GONE);
        }

        // An overdue date is appended after any in-use note, so both notes can stack on the
        // validity line.
        if (!StringUtil.isEmpty(couponItem.overdueDate)) {
            appendValidDateNote(String.format("（%s）", couponItem.overdueDate));
        }
        MethodBeat.o(839);
    }

    public void setCouponGoUseListener(OnClickListener onClickListener) {
        MethodBeat.i(840);
        // Turning interception off lets taps reach every child, including the checkbox; nothing in
        // this class turns it back on.
        interceptTouches = false;
        tvCouponGoUse.setOnClickListener(onClickListener);
        MethodBeat.o(840);
    }

    /**
     * 取顶部的背景颜色、品类名称的背景颜色、品类名称、
     * 查看全部门店/选择超市的颜色、查看全部门店/选择超市图标以及文字、
     * 白色/灰色背景的图标
     */
    private void updateStatusStyle(int status, int poiType) {
        MethodBeat.i(841);
        applyTextColors(status);
        // Status 0 is the active style: the status icon is hidden and poiType picks a coloured
        // header. Any other status greys the header and label, keeps the category text, hides
        // go-use and the checkbox, and then picks the icon.
        if (status == 0) {
            ivCouponStatus.setVisibility(GONE);
            applyHeaderStyle(poiType);
        } else {
            rlCouponHeader.setBackgroundResource(R.drawable.grey_header_bg);
            tvCouponLabel.setBackgroundResource(R.drawable.grey_header_tag_bg);
            setLabelText(poiType);
            tvCouponGoUse.setVisibility(View.GONE);
            cbCouponSelect.setVisibility(View.GONE);
            setStatusIcon(status);
        }
        MethodBeat.o(841);
    }
    // 字体的颜色设置
    private void applyTextColors(int status) {
        MethodBeat.i(842);
        // Active coupons use green text with a white label; other statuses use white text, a muted
        // label and grey date and description lines.
        if (status == 0) {
            tvRmbUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.ff03c198));
            tvCouponValue.setTextColor(ContextCompat.getColor(getContext(), R.color.ff03c198));
            tvCouponCount.setTextColor(ContextCompat.getColor(getContext(), R.color.ff03c198));
            tvCouponHint.setTextColor(ContextCompat.getColor(getContext(), R.color.ff03c198));
            tvCouponTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.ff03c198));
            tvCouponLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvCouponValidDate.setTextColor(ContextCompat.getColor(getContext(), R.color.ff01bf9f));
            tvCouponDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.ff01bf9f));
        } else {
            tvRmbUnit.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvCouponValue.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvCouponCount.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvCouponHint.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvCouponTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvCouponLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c));
            tvCouponValidDate.setTextColor(ContextCompat.getColor(getContext(), R.color.ffbbbbbb));
            tvCouponDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.ffbbbbbb));
        }
        MethodBeat.o(842);
    }
    //顶头的颜色设置
    private void applyHeaderStyle(int poiType) {
        MethodBeat.i(843);
        // Known category codes are 1, 2, 3 and 5; any other poiType leaves the header, label and
        // go-use text as they were, which on a recycled view means the previous coupon's look.
        switch (poiType) {
            case 1:
                rlCouponHeader.setBackgroundResource(R.drawable.orange_header_bg);
                tvCouponLabel.setBackgroundResource(R.drawable.orange_header_tag_bg);
                tvCouponLabel.setText(R.string.all_coupon);
                tvCouponGoUse.setTextColor(ContextCompat.getColor(getContext(), R.color.ffFF5340));
                tvCouponGoUse.setText(R.string.check_all_shop);
                break;
            case 2:
                rlCouponHeader.setBackgroundResource(R.drawable.green_header_bg);
                tvCouponLabel.setBackgroundResource(R.drawable.green_header_tag_bg);
                tvCouponLabel.setText(R.string.catering);
                tvCouponGoUse.setTextColor(ContextCompat.getColor(getContext(), R.color.ff70C27C));
                tvCouponGoUse.setText(R.string.check_all_shop);
                break;
            case 3:
                rlCouponHeader.setBackgroundResource(R.drawable.blue_header_bg);
                tvCouponLabel.setBackgroundResource(R.drawable.blue_header_tag_bg);
                tvCouponLabel.setText(R.string.shop_coupon_flower);
                tvCouponGoUse.setTextColor(ContextCompat.getColor(getContext(), R.color.ff3F84F0));
                tvCouponGoUse.setText(R.string.flower);
                break;
            case 5:
                rlCouponHeader.setBackgroundResource(R.drawable.red_header_bg);
                tvCouponLabel.setBackgroundResource(R.drawable.resd_header_tag_bg);
                tvCouponLabel.setText(R.string.shop_coupon_market);
                tvCouponGoUse.setTextColor(ContextCompat.getColor(getContext(), R.color.ffFE7A78));
                tvCouponGoUse.setText(R.string.select_market);
                break;
            default:
                break;
        }
        MethodBeat.o(843);
    }

    //品类的描述样式
    private void setLabelText(int poiType) {
        MethodBeat.i(844);
        // The same category codes as applyHeaderStyle, but text only, because the grey style fixes
        // the backgrounds.
        switch (poiType) {
            case 1:
                tvCouponLabel.setText(R.string.all_coupon);
                break;
            case 2:
                tvCouponLabel.setText(R.string.catering);
                break;
            case 3:
                tvCouponLabel.setText(R.string.shop_coupon_flower);
                break;
            case 5:
                tvCouponLabel.setText(R.string.shop_coupon_market);
                break;
            default:
                break;
        }
        MethodBeat.o(844);
    }

    private void setStatusIcon(int status) {
        MethodBeat.i(845);
        ivCouponStatus.setVisibility(VISIBLE);
        // 1 shows the expired icon and 2 the used icon; any other non-zero status hides the icon
        // again after it was made visible above.
        switch (status) {
            case 1:
                ivCouponStatus.setImageResource(R.drawable.coupon_expired_icon);
                break;
            case 2:
                ivCouponStatus.setImageResource(R.drawable.coupon_used_icon);
                break;
            default:
                ivCouponStatus.setVisibility(GONE);
                break;
        }
        MethodBeat.o(845);
    }

    private void appendValidDateNote(String note) {
        MethodBeat.i(846);
        // The text is read back as a plain string, so earlier spans are dropped; the whole prior
        // text gets the view's current colour and the note is drawn in red, both at size 10.
        String validDateText = tvCouponValidDate.getText().toString();
        int originalTextColor = tvCouponValidDate.getCurrentTextColor();
        if (!StringUtil.isEmpty(validDateText)) {
            SpannableStringUtil.Builder ssb = new SpannableStringUtil.Builder()
                    .append(validDateText).setFontSize(10, true).setForegroundColor(originalTextColor)
                    .append(note).setFontSize(10, true).setForegroundColor(ContextCompat.getColor(getContext(), R.color.red));

            tvCouponValidDate.setText(ssb.create());
        }
        MethodBeat.o(846);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every gesture to this view's own onTouchEvent instead of the
        // children.
        return interceptTouches;
    }
}
