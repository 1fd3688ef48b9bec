/*
 * Lets the user build an order remark of at most 50 characters, by typing or by tapping preset
 * tags that are appended to the text. The caller passes the current remark and tag list in the
 * extras "REMERK_TEXT" and "REMERK_TAG_LIST". When no tags arrive, initViews builds a preset list
 * chosen by the saved shop's shopPlatformType. A tag tap runs appendTagToRemark, which rewrites
 * the edit text, and a TextWatcher keeps the "n/50" counter current through updateRemarkCount.
 * Confirm returns both extras with RESULT_OK, while back finishes without setting a result.
 */
package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.utils.KeyboardUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.RemarkItem;
import com.selraro.merchant.widget.TagListView;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

/**
 * 订单备注界面
 */

public class OrderRemarkActivity extends ActivityDwd implements View.OnClickListener {

    @BindView
    TextView backView;
    @BindView
    TextView titleView;
    @BindView
    TextView mConfirmView;

    @BindView
    TagListView tagListView;
    @BindView
    EditText remarkView;
    @BindView
    TextView remarkNumberView;

    /**
     * Tags shown in tagListView, indexed by the position TagListView reports on a tap, and sent
     * back unchanged on confirm.
     */
    private ArrayList<RemarkItem> remarkTags;
    /**
     * Scratch buffer reused by appendTagToRemark to assemble the new text; it is emptied after
     * every use so nothing carries over to the next tap.
     */
    private StringBuilder remarkBuilder;

    public OrderRemarkActivity() {
        MethodBeat.i(1164);
        remarkBuilder = new StringBuilder();
        MethodBeat.o(1164);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1165);
        super.onCreate(savedInstanceState);

        setContentView(2131427404);

        // Binding must come before initViews, which dereferences every bound view field.
        ButterKnife.bind(this);

        initViews();
        MethodBeat.o(1165);
    }

    protected void initViews() {
        MethodBeat.i(1166);
        titleView.setText(getString(2131690006));
        mConfirmView.setText(getString(2131689566));
        mConfirmView.setVisibility(View.VISIBLE);
        // The extra keys are spelled "REMERK" and must match the caller's keys exactly;
        // submitRemark writes back under the same keys.
        String remark = getIntent().getStringExtra("REMERK_TEXT");
        remarkTags = getIntent().getParcelableArrayListExtra("REMERK_TAG_LIST");
        // Presets only replace a missing or empty incoming list, so a non-empty list from the
        // caller wins whatever the platform type. Type 0 or no saved shop loads the food tags, 1
        // the cold-chain tags and 2 the pickup tags; any other type keeps the incoming list as it
        // is.
        Shop shop = AccountEngine.getSavedShop(this);
        if (null != shop) {
            if (shop.shopPlatformType == 0) {
                if (null == remarkTags || remarkTags.size() == 0) {
                    loadFoodRemarkTags();
                }
            } else if (shop.shopPlatformType == 1) {
                if (null == remarkTags || remarkTags.size() == 0) {
                    loadColdChainRemarkTags();
                }
            } else if (shop.shopPlatformType == 2) {
                if (null == remarkTags || remarkTags.size() == 0) {
                    loadPickupRemarkTags();
                }
            }
        } else {
            if (null == remarkTags || remarkTags.size() == 0) {
                loadFoodRemarkTags();
            }
        }

        tagListView.addTags(remarkTags);

        backView.setOnClickListener(this);
        mConfirmView.setOnClickListener(this);

        // Only the position is used; tagId is ignored and the tag is looked up in remarkTags by
        // index.
        tagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {

            @Override
            public void onTagClick(int position, int tagId) {
                MethodBeat.i(1292);
                appendTagToRemark(position);
                MethodBeat.o(1292);
            }
        });

        // Recounts after every edit, including the setText calls made by appendTagToRemark and the
        // prefill below.
        remarkView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodBeat.i(1180);
                updateRemarkCount();
                MethodBeat.o(1180);
            }
        });

        // The prefill runs after the watcher is attached, so the counter shows the restored
        // length; the cursor goes to the end.
        if (remark != null) {
            remarkView.setText(remark);
            remarkView.setSelection(remark.length());
        }
        MethodBeat.o(1166);
    }

    /**
     * Does nothing when remarkTags is null. The limit check adds the tag name's length to the
     * current text's length and shows a toast instead of appending when the sum exceeds 50; the
     * joining comma is not part of that sum.
     */
    void appendTagToRemark(int pos) {
        MethodBeat.i(1167);
        if (null == remarkTags) {
            MethodBeat.o(1167);
            return;
        }

        int length = remarkTags.get(pos).name.length();
        String remark = remarkView.getText().toString();
        int originLen = remark.length();
        // An empty field gets just the tag name. Otherwise the tag follows the existing text after
        // a full-width comma: "A" plus tag "B" gives "A，B".
        if (TextUtils.isEmpty(remark)) {

            if (originLen + length > 50) {
                toast(getString(2131689914));
                MethodBeat.o(1167);
                return;
            }
            remarkBuilder.append(remarkTags.get(pos).name);
        } else {
            if (originLen + length > 50) {
                toast(getString(2131689914));
                MethodBeat.o(1167);
                return;
            }
            remarkBuilder.append(remark);
            remarkBuilder.append("，");
            remarkBuilder.append(remarkTags.get(pos).name);
        }
        remarkView.setText(remarkBuilder);
        // The cursor moves to the end only when the built text is 50 characters or fewer;
        // otherwise the selection is left where setText put it.
        if (remarkBuilder.length() <= 50) {
            remarkView.setSelection(remarkBuilder.length());
        }
        // Clearing the buffer means the next tap starts again from whatever the field then holds.
        remarkBuilder.delete(0, remarkBuilder.length());
        updateRemarkCount();
        MethodBeat.o(1167);
    }

    /**
     * Writes "length/50" with the leading digits colored. The span covers one character for
     * lengths up to 9 and two characters above that: 12 characters gives "12/50" with "12"
     * colored. An empty field shows a plain "0/50".
     */
    private void updateRemarkCount() {
        MethodBeat.i(1168);
        String remark = remarkView.getText().toString();
        if (!TextUtils.isEmpty(remark)) {
            int remarkLen = remark.length();
            if (remarkLen <= 9) {
                SpannableString sp = new SpannableString(remarkLen + "/50");
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(2131099713)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                remarkNumberView.setText(sp);
            } else {
                SpannableString sp = new SpannableString(remarkLen + "/50");
                sp.setSpan(new ForegroundColorSpan(getResources().getColor(2131099713)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                remarkNumberView.setText(sp);
            }

        } else {
            remarkNumberView.setText("0/50");
        }
        MethodBeat.o(1168);
    }

    /**
     * Replaces remarkTags with six preset tags, ids 1 to 6 in display order. Ids restart at 1 in
     * each preset list, so an id identifies a tag only within its own list.
     */
    private void loadFoodRemarkTags() {
        MethodBeat.i(1169);
        remarkTags = new ArrayList<>();

        RemarkItem item = new RemarkItem();
        item.id = 1;
        item.name = "加急";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 2;
        item.name = "餐已好";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 3;
        item.name = "有门禁";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 4;
        item.name = "东西很多";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 5;
        item.name = "取货前电话联系";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 6;
        item.name = "送货上门";
        remarkTags.add(item);
        MethodBeat.o(1169);
    }

    /**
     * Replaces remarkTags with the six cold-chain presets, ids 1 to 6; a few names also appear in
     * the other lists under different ids.
     */
    private void loadColdChainRemarkTags() {
        MethodBeat.i(1170);
        remarkTags = new ArrayList<>();

        RemarkItem item = new RemarkItem();
        item.id = 1;
        item.name = "保温";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 2;
        item.name = "保冷";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 3;
        item.name = "封条";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 4;
        item.name = "加急";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 5;
        item.name = "有门禁";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 6;
        item.name = "取货前电话联系";
        remarkTags.add(item);

        MethodBeat.o(1170);
    }

    /**
     * Replaces remarkTags with the three pickup presets, ids 1 to 3.
     */
    private void loadPickupRemarkTags() {
        MethodBeat.i(1171);
        remarkTags = new ArrayList<>();

        RemarkItem item = new RemarkItem();
        item.id = 1;
        item.name = "加急";
        remarkTags.add(item);

        item = new RemarkItem();
        item.id = 2;
        item.name = "货品很多";
        remarkTags.add(item);


        item = new RemarkItem();
        item.id = 3;
        item.name = "取件前电话联系";
        remarkTags.add(item);
        MethodBeat.o(1171);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1172);
        // These are the same ids the view binding uses for backView and mConfirmView.
        switch (v.getId()) {
            case 2131296345:
                closePage();
                break;

            case 2131296959:
                submitRemark();
                break;
        }
        MethodBeat.o(1172);
    }

    /**
     * Hides the soft keyboard using the focused view's window token before finishing.
     */
    @Override
    protected void closePage() {
        MethodBeat.i(1173);
        super.closePage();
        KeyboardUtil.hideKeyboard(this, getCurrentFocus().getWindowToken());
        finish();
        MethodBeat.o(1173);
    }

    /**
     * Hides the keyboard, then returns the typed text together with the tag list that was shown,
     * so the caller can reopen this screen in the same state.
     */
    private void submitRemark() {
        MethodBeat.i(1174);
        KeyboardUtil.hideKeyboard(this, getCurrentFocus().getWindowToken());

        String remark = remarkView.getText().toString();

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("REMERK_TAG_LIST", remarkTags);
        intent.putExtra("REMERK_TEXT", remark);
        setResult(Activity.RESULT_OK, intent);
        finish();
        MethodBeat.o(1174);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(1175);
        super.onDestroy();
        MethodBeat.o(1175);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
