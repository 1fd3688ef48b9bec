/*
 * Shows and edits the two ends of an errand inside a map screen, a fetch side and a send side, and
 * reports taps to one OnErrandMapAddressListener. The mode field (1 or 2) decides which side
 * setAddress, setFloor, setUserInfo and setAddressSearchStatus write to. Taps on the two help tabs
 * in onClick switch the mode, restyle the tabs and carry the current address across to the side
 * that becomes active. Each side keeps its address, floor, name and phone in string fields for the
 * getters and the confirm callbacks, while hasFetchInfo, isFetchComplete and their send twins read
 * the TextViews instead. After setFetchAll or setSendAll fills one side, the other side's info row
 * shakes on a shared Handler until cancelAnimations or detaching the view removes the repeating
 * post.
 */
package com.selraro.merchant.activity.errand.main;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class ErrandMapAddressView extends RelativeLayout {
    @BindView
    ImageView circle_fetch;
    @BindView
    TextView tvCityLocation;
    @BindView
    TextView tvNearRiders;
    @BindView
    TextView tvOrderDetail;
    @BindView
    TextView tvHelpSend;
    @BindView
    TextView tvHelpFetch;
    @BindView
    TextView tvAddressFetch;
    @BindView
    TextView tvAddressSend;
    @BindView
    TextView tvCompleteFetchInfo;
    @BindView
    TextView tvCompleteSendInfo;
    @BindView
    TextView tvUsualFetchAddress;
    @BindView
    TextView tvUsualSendAddress;
    /**
     * Created with the looper of the thread that constructs the view; it runs the shake posts from
     * startFetchBlink and startSendBlink.
     */
    Handler handler = new Handler();
    /**
     * Moves a view from 0 to 30 pixels on the x axis with no vertical motion. The two-argument
     * constructor configures it, and both info rows share this one instance.
     */
    TranslateAnimation shakeAnimation = new TranslateAnimation(0, 30f, 0, 0);
    /**
     * Hold the self-reposting shake runnables so that cancelAnimations and onDetachedFromWindow
     * can remove them; each stays null until its start method first runs.
     */
    private Runnable sendRunnable, fetchRunnable;
    private OnErrandMapAddressListener listener;
    // 1 => fetch mode, 2 => send mode
    private int mode = 1;
    /**
     * Marker drawable for the active mode, read through getMarkerRes; onClick swaps it whenever a
     * help tab is tapped.
     */
    @DrawableRes
    private int markerRes = 2131231359;

    @DrawableRes
    private int secondaryMarkerRes = 2131231360;
    /**
     * Start as empty strings, so the getters and confirm callbacks return "" rather than null
     * until something is set. They change only through the set, clear and mode-switch methods and
     * are never read back from the TextViews.
     */
    private String
            fetchAddress = "",
            sendAddress = "",
            fetchFloor = "",
            sendFloor = "",
            fetchUserName = "",
            sendUserName = "",
            fetchUserPhone = "",
            sendUserPhone = "";

    public ErrandMapAddressView(Context context) {
        super(context);
        MethodBeat.i(2368);
        MethodBeat.o(2368);
    }

    /**
     * Only this constructor inflates the layout and binds the fields. The view must be created
     * through it, for example from XML, before any method that touches a TextView is called.
     */
    public ErrandMapAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(2369);
        // Inflating with this view as parent attaches the layout here; ButterKnife then fills the
        // @BindView fields and click handlers from the result.
        ButterKnife.bind(LayoutInflater.from(context)
                .inflate(2131427626, this));
        // A 30 ms duration with three repeats in REVERSE mode gives four legs (out, back, out,
        // back), about 120 ms in all, ending where it started; the overshoot interpolator lets
        // each outward swing pass 30 pixels before settling.
        shakeAnimation.setInterpolator(new OvershootInterpolator());
        shakeAnimation.setDuration(30);
        shakeAnimation.setRepeatCount(3);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        MethodBeat.o(2369);
    }

    public ErrandMapAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(2370);
        MethodBeat.o(2370);
    }

    public int getMode() {
        return mode;
    }

    /**
     * Returns one of two fixed hint strings: the send-mode text when mode is 2, and the fetch-mode
     * text for any other value.
     */
    public String getHint() {
        return mode == 2 ? "送到这里" : "从这里寄出";
    }

    public int getMarkerRes() {
        return markerRes;
    }

    public void setOnErrandMapAddressListener(OnErrandMapAddressListener listener) {
        this.listener = listener;
    }

    /**
     * Once the view leaves the window, removes the repeating shake runnables and stops any running
     * shake. Without these removals, each runnable would keep posting itself every 2000 ms.
     */
    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(2371);
        super.onDetachedFromWindow();
        handler.removeCallbacks(fetchRunnable);
        handler.removeCallbacks(sendRunnable);
        handler.removeCallbacks(null);
        clearAnimation();
        shakeAnimation.cancel();
        MethodBeat.o(2371);
    }

    /**
     * Empties the fetch fields and both fetch TextViews and hides the info row, so hasFetchInfo
     * and isFetchComplete then see empty text. Mode, the tab styles and any running shake are left
     * unchanged.
     */
    public void clearFetchInfo() {
        MethodBeat.i(2372);
        fetchAddress = "";
        fetchFloor = "";
        fetchUserName = "";
        fetchUserPhone = "";
        tvAddressFetch.setText(null);
        tvCompleteFetchInfo.setText(null);
        tvCompleteFetchInfo.setVisibility(GONE);
        MethodBeat.o(2372);
    }

    /**
     * Send-side twin of clearFetchInfo; switchToFetchMode also calls it to wipe the side being
     * left.
     */
    public void clearSendInfo() {
        MethodBeat.i(2373);
        sendAddress = "";
        sendFloor = "";
        sendUserName = "";
        sendUserPhone = "";
        tvAddressSend.setText(null);
        tvCompleteSendInfo.setText(null);
        tvCompleteSendInfo.setVisibility(GONE);
        MethodBeat.o(2373);
    }

    /**
     * Picks one of two styles for the rider line. When either count is positive it shows the
     * active icon and text; otherwise it shows a fixed idle text with its own icon, colour and
     * background. The idle branch changes neither the click listener nor tvOrderDetail, so both
     * keep what the last active call set. Example: (3, 0, id) highlights "3" in the riders text,
     * clears the click listener and hides tvOrderDetail, while (0, 2, id) highlights "2" in the
     * orders text and shows tvOrderDetail.
     */
    public void updateNearRiders(int nearRiders, int orderCount, final String orderId) {
        MethodBeat.i(2374);
        if (nearRiders > 0 || orderCount > 0) {
            tvNearRiders.setTextColor(ContextCompat.getColor(getContext(), 2131099717));
            Drawable drawable = ContextCompat.getDrawable(getContext(), 2131231370);
            // setCompoundDrawables needs drawables whose bounds are already set, so the bounds
            // come first, taken from the drawable's own size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            tvNearRiders.setCompoundDrawables(drawable, null, null, null);
            // Reached only when nearRiders is positive and there are no orders.
            if (orderCount <= 0) {
                // Passes the rider count and the literal "5" as the keywords to colour in the
                // formatted rider text.
                SpannableString highlightedText = KeywordUtil.highlightKeywords(ContextCompat.getColor(getContext(), 2131099813),
                        String.format(getContext().getString(2131690340), String.valueOf(nearRiders)),
                        new String[]{String.valueOf(nearRiders), String.valueOf(5)});
                tvNearRiders.setText(highlightedText);
                tvNearRiders.setOnClickListener(null);
                tvOrderDetail.setVisibility(GONE);
            } else {
                SpannableString highlightedText = KeywordUtil.highlightKeyword(ContextCompat.getColor(getContext(), 2131099813),
                        String.format(getContext().getString(2131690339), String.valueOf(orderCount)),
                        String.valueOf(orderCount));
                tvNearRiders.setText(highlightedText);
                tvOrderDetail.setVisibility(VISIBLE);
                // With more than one order, a tap always reports onNearRidersClick. With exactly
                // one order, it reports onOrderDetailClick when orderId is non-empty and
                // onNearRidersClick when it is empty.
                if (orderCount > 1) {
                    tvNearRiders.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodBeat.i(2430);
                            if (listener != null) {
                                listener.onNearRidersClick();
                            }
                            MethodBeat.o(2430);
                        }
                    });
                } else {
                    tvNearRiders.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodBeat.i(2478);
                            if (listener != null) {
                                if (StringUtil.isEmpty(orderId)) {
                                    listener.onNearRidersClick();
                                } else {
                                    listener.onOrderDetailClick(orderId);
                                }
                            }
                            MethodBeat.o(2478);
                        }
                    });
                }
            }
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), 2131231369);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            tvNearRiders.setCompoundDrawables(drawable, null, null, null);
            tvNearRiders.setTextColor(ContextCompat.getColor(getContext(), 2131099812));
            tvNearRiders.setBackgroundResource(2131231827);
            tvNearRiders.setText(2131690818);
        }
        MethodBeat.o(2374);
    }

    public void setCityName(String cityName) {
        MethodBeat.i(2375);
        tvCityLocation.setText(cityName);
        MethodBeat.o(2375);
    }

    /**
     * Routes by mode exactly like setAddress and differs only in the hint colour given to the
     * active side's info row.
     */
    public void setAddressSearchStatus(String address) {
        MethodBeat.i(2376);
        if (mode == 2) {
            setSendAddress(address);
            tvCompleteSendInfo.setHintTextColor(ContextCompat.getColor(getContext(), 2131099714));
        } else if (mode == 1) {
            setFetchAddress(address);
            tvCompleteFetchInfo.setHintTextColor(ContextCompat.getColor(getContext(), 2131099714));
        }
        MethodBeat.o(2376);
    }

    /**
     * Writes the address to the side chosen by mode: 2 targets send, 1 targets fetch, and any
     * other value changes nothing.
     */
    public void setAddress(String address) {
        MethodBeat.i(2377);
        if (mode == 2) {
            setSendAddress(address);
            tvCompleteSendInfo.setHintTextColor(ContextCompat.getColor(getContext(), 2131099951));
        } else if (mode == 1) {
            setFetchAddress(address);
            tvCompleteFetchInfo.setHintTextColor(ContextCompat.getColor(getContext(), 2131099951));
        }
        MethodBeat.o(2377);
    }

    /**
     * Changes only the stored floor; no TextView shows it.
     */
    public void setFloor(String floor) {
        MethodBeat.i(2378);
        if (mode == 2) {
            setSendFloor(floor);
        } else if (mode == 1) {
            setFetchFloor(floor);
        }
        MethodBeat.o(2378);
    }

    /**
     * Sets the stored field and the visible text, bolds the address and reveals the info row below
     * it. switchToFetchMode repeats these steps inline when it copies an address across.
     */
    private void setFetchAddress(String address) {
        MethodBeat.i(2379);
        fetchAddress = address;
        tvAddressFetch.setText(address);
        tvAddressFetch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvCompleteFetchInfo.setVisibility(VISIBLE);
        MethodBeat.o(2379);
    }

    private void setSendAddress(String address) {
        MethodBeat.i(2380);
        sendAddress = address;
        tvAddressSend.setText(address);
        tvAddressSend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvCompleteSendInfo.setVisibility(VISIBLE);
        MethodBeat.o(2380);
    }

    private void setFetchFloor(String floor) {
        fetchFloor = floor;
    }

    private void setSendFloor(String floor) {
        sendFloor = floor;
    }

    /**
     * Routes by mode like setAddress.
     */
    public void setUserInfo(String userName, String userPhone) {
        MethodBeat.i(2381);
        if (mode == 2) {
            setSendUserInfo(userName, userPhone);
        } else if (mode == 1) {
            setFetchUserInfo(userName, userPhone);
        }
        MethodBeat.o(2381);
    }

    /**
     * The info row shows name and phone joined with no separator, so "Ann" and "123" give
     * "Ann123". A null argument is concatenated as the text null.
     */
    private void setFetchUserInfo(String userName, String userPhone) {
        MethodBeat.i(2382);
        fetchUserName = userName;
        fetchUserPhone = userPhone;
        tvCompleteFetchInfo.setText(userName + userPhone);
        tvCompleteFetchInfo.setVisibility(VISIBLE);
        MethodBeat.o(2382);
    }

    private void setSendUserInfo(String userName, String userPhone) {
        MethodBeat.i(2383);
        sendUserName = userName;
        sendUserPhone = userPhone;
        tvCompleteSendInfo.setText(userName + userPhone);
        tvCompleteSendInfo.setVisibility(VISIBLE);
        MethodBeat.o(2383);
    }

    /**
     * Fills every fetch value at once, whatever the mode. Then, unless the send side already has
     * both address text and info text, it starts the send row's shake: once at 1000 ms and then
     * every 2000 ms from 2000 ms on.
     */
    public void setFetchAll(String address, String floor, String userName, String userPhone) {
        MethodBeat.i(2384);
        setFetchAddress(address);
        setFetchFloor(floor);
        setFetchUserInfo(userName, userPhone);
        cancelAnimations();
        if (isSendComplete()) {
            MethodBeat.o(2384);
            return;
        }
        cancelAnimations();
        startSendBlink();
        MethodBeat.o(2384);
    }

    /**
     * Send-side mirror of setFetchAll: after storing the send values, it shakes the fetch info row
     * unless isFetchComplete holds.
     */
    public void setSendAll(String address, String floor, String userName, String userPhone) {
        MethodBeat.i(2385);
        setSendAddress(address);
        setSendFloor(floor);
        setSendUserInfo(userName, userPhone);
        cancelAnimations();
        if (isFetchComplete()) {
            MethodBeat.o(2385);
            return;
        }
        cancelAnimations();
        startFetchBlink();
        MethodBeat.o(2385);
    }

    /**
     * Removes the repeating post for each side and clears any shake on both info rows. It runs
     * before every blink start and mode switch, so only one repeating shake post is pending at a
     * time.
     */
    public void cancelAnimations() {
        MethodBeat.i(2386);
        handler.removeCallbacks(fetchRunnable);
        tvCompleteFetchInfo.clearAnimation();
        handler.removeCallbacks(sendRunnable);
        tvCompleteSendInfo.clearAnimation();
        MethodBeat.o(2386);
    }

    /**
     * Posts one shake of the fetch info row at 1000 ms and a self-reposting one from 2000 ms, so
     * shakes land at 1 s, 2 s, 4 s, 6 s and so on.
     */
    private void startFetchBlink() {
        MethodBeat.i(2387);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(2465);
                tvCompleteFetchInfo.startAnimation(shakeAnimation);
                MethodBeat.o(2465);
            }
        }, 1000);
        fetchRunnable = new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(2473);
                tvCompleteFetchInfo.startAnimation(shakeAnimation);
                // Reposting keeps the cycle alive; it ends only when fetchRunnable is removed from
                // the handler, as cancelAnimations and onDetachedFromWindow do.
                handler.postDelayed(this, 2000);
                MethodBeat.o(2473);
            }
        };
        handler.postDelayed(fetchRunnable, 2000);
        MethodBeat.o(2387);
    }

    /**
     * Send-side copy of startFetchBlink, driving tvCompleteSendInfo through sendRunnable.
     */
    private void startSendBlink() {
        MethodBeat.i(2388);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(2422);
                tvCompleteSendInfo.startAnimation(shakeAnimation);
                MethodBeat.o(2422);
            }
        }, 1000);
        sendRunnable = new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(2476);
                tvCompleteSendInfo.startAnimation(shakeAnimation);
                handler.postDelayed(this, 2000);
                MethodBeat.o(2476);
            }
        };
        handler.postDelayed(sendRunnable, 2000);
        MethodBeat.o(2388);
    }

    /**
     * True when the fetch address text or the fetch info text is non-empty. It reads the TextViews
     * rather than the stored fields, so a floor set on its own does not count.
     */
    public boolean hasFetchInfo() {
        MethodBeat.i(2389);
        boolean result = !StringUtil.isEmpty(tvAddressFetch.getText().toString())
                || !StringUtil.isEmpty(tvCompleteFetchInfo.getText().toString());
        MethodBeat.o(2389);
        return result;
    }

    public boolean hasSendInfo() {
        MethodBeat.i(2390);
        boolean result = !StringUtil.isEmpty(tvAddressSend.getText().toString())
                || !StringUtil.isEmpty(tvCompleteSendInfo.getText().toString());
        MethodBeat.o(2390);
        return result;
    }

    /**
     * Needs both texts. The info text holds the name and phone from setFetchUserInfo, so an
     * address alone, such as the one a mode switch copies across, is not complete.
     */
    public boolean isFetchComplete() {
        MethodBeat.i(2391);
        boolean result = !StringUtil.isEmpty(tvAddressFetch.getText().toString())
                && !StringUtil.isEmpty(tvCompleteFetchInfo.getText().toString());
        MethodBeat.o(2391);
        return result;
    }

    public boolean isSendComplete() {
        MethodBeat.i(2392);
        boolean result = !StringUtil.isEmpty(tvAddressSend.getText().toString())
                && !StringUtil.isEmpty(tvCompleteSendInfo.getText().toString());
        MethodBeat.o(2392);
        return result;
    }

    /**
     * onClick calls this before it updates mode, so the guard sees the previous mode and does
     * nothing when fetch mode is already active. Otherwise it moves the send address to the fetch
     * side. For example, in send mode with send address "A", the result is fetchAddress "A" with
     * empty floor, name and phone, and every send field and text cleared.
     */
    private void switchToFetchMode() {
        MethodBeat.i(2393);
        if (mode == 1) {
            MethodBeat.o(2393);
            return;
        }
        cancelAnimations();
        circle_fetch.setImageResource(2131231388);
        setHelpStyle(tvHelpSend, true);
        setHelpStyle(tvHelpFetch, false);
        // copy send address to fetch address
        fetchAddress = sendAddress;
        fetchFloor = "";
        fetchUserName = "";
        fetchUserPhone = "";
        tvAddressFetch.setText(sendAddress);
        tvAddressFetch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvAddressSend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvCompleteFetchInfo.setVisibility(VISIBLE);
        // Empty info text keeps isFetchComplete false even though the row is visible.
        tvCompleteFetchInfo.setText("");
        // Runs after sendAddress has been copied; calling it earlier would copy an empty address.
        clearSendInfo();
        MethodBeat.o(2393);
    }

    /**
     * Mirror of switchToFetchMode that moves the fetch address to the send side. It also resets
     * the fetch address hint, which the fetch switch does not touch.
     */
    private void switchToSendMode() {
        MethodBeat.i(2394);
        if (mode == 2) {
            MethodBeat.o(2394);
            return;
        }
        cancelAnimations();
        circle_fetch.setImageResource(2131231363);
        setHelpStyle(tvHelpSend, false);
        setHelpStyle(tvHelpFetch, true);
        // copy fetch address to send address
        sendAddress = fetchAddress;
        sendFloor = "";
        sendUserName = "";
        sendUserPhone = "";
        tvAddressSend.setText(fetchAddress);
        tvAddressSend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvAddressFetch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvCompleteSendInfo.setVisibility(VISIBLE);
        tvCompleteSendInfo.setText("");
        // Must follow the copy of fetchAddress above, because it empties that field.
        clearFetchInfo();
        tvAddressFetch.setHint("去哪里取物品");
        MethodBeat.o(2394);
    }

    /**
     * A highlighted tab gets bold text, the highlight colour and the drawable below its text; the
     * other gets normal text and no drawable. Each switch method passes true for one tab and false
     * for the other.
     */
    private void setHelpStyle(TextView textView, boolean highlighted) {
        MethodBeat.i(2395);
        Drawable drawable = ContextCompat.getDrawable(getContext(), 2131231221);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (highlighted) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextColor(ContextCompat.getColor(getContext(), 2131099807));
            textView.setCompoundDrawables(null, null, null, drawable);
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(ContextCompat.getColor(getContext(), 2131099812));
            textView.setCompoundDrawables(null, null, null, null);
        }
        MethodBeat.o(2395);
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the two entries in the layout, so hiding them
     * does not shift the views around them.
     */
    public void setUsualAddressVisible(boolean visible) {
        MethodBeat.i(2396);
        tvUsualFetchAddress.setVisibility(visible ? VISIBLE : INVISIBLE);
        tvUsualSendAddress.setVisibility(visible ? VISIBLE : INVISIBLE);
        MethodBeat.o(2396);
    }

    /**
     * Handles every click bound in ErrandMapAddressView_ViewBinding. Each listener call is skipped
     * while no listener is set, but the mode switches still take effect.
     */
    @OnClick
    void onClick(View view) {
        MethodBeat.i(2397);
        switch (view.getId()) {
            case R.id.tv_btn:
                if (listener != null) {
                    listener.onBackClick();
                }
                break;
            case R.id.tvCityLocation:
                if (listener != null) {
                    listener.onCityClick();
                }
                break;
            case R.id.tv_help_send:
                // The switch runs before mode is set, so its guard compares against the old mode.
                // The marker resources and onModeChanged follow even when the guard returned
                // early.
                switchToSendMode();
                markerRes = 2131231361;
                secondaryMarkerRes = 2131231362;
                mode = 2;
                if (listener != null) {
                    listener.onModeChanged();
                }
                break;
            case R.id.tv_help_getaly:
                switchToFetchMode();
                markerRes = 2131231359;
                secondaryMarkerRes = 2131231360;
                mode = 1;
                if (listener != null) {
                    listener.onModeChanged();
                }
                break;
            case R.id.tv_confirm_getaly:
                if (listener != null) {
                    // Passes the stored fetch values, not the TextView text.
                    listener.onFetchInfoConfirmed(fetchAddress, fetchFloor, fetchUserName, fetchUserPhone);
                }
                break;
            case R.id.btnSendSubmit:
                if (listener != null) {
                    listener.onSendInfoConfirmed(sendAddress, sendFloor, sendUserName, sendUserPhone);
                }
                break;
            case R.id.tv_getaly_start:
                if (listener != null) {
                    listener.onHelpClick("fetch");
                }
                break;
            case R.id.tv_send_start:
                if (listener != null) {
                    listener.onHelpClick("send");
                }
                break;
        }
        MethodBeat.o(2397);
    }

    public String getFetchAddress() {
        return fetchAddress;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public String getFetchFloor() {
        return fetchFloor;
    }

    public String getSendFloor() {
        return sendFloor;
    }

    public String getFetchUserName() {
        return fetchUserName;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getFetchUserPhone() {
        return fetchUserPhone;
    }

    public String getSendUserPhone() {
        return sendUserPhone;
    }

    /**
     * onHelpClick receives "fetch" or "send" from the two usual-address entries.
     * onOrderDetailClick is called only from the near-riders line when there is exactly one order
     * and a non-empty id.
     */
    public interface OnErrandMapAddressListener {
        void onModeChanged();

        void onBackClick();

        void onHelpClick(String type);

        void onOrderDetailClick(String orderId);

        void onCityClick();

        void onNearRidersClick();

        void onFetchInfoConfirmed(String address, String floor,String name, String phone);

        void onSendInfoConfirmed(String address,String floor, String name, String phone);
    }
}
