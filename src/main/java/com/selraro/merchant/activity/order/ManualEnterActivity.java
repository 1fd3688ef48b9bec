/*
 * Lets the user type express account numbers one at a time into a list that arrives through, and
 * is returned in, the intent extra express_account_list. onCreate reads that list and a stored cap
 * on entries. initViews hooks the input so the confirm button works only for non-blank text.
 * submitAccount checks the cap and case-insensitive duplicates before prepending the entry and
 * resetting the field. The bar button toggles the camera flash as a torch, which onPause and
 * onDestroy release, and leaving through back or capture returns the list with RESULT_OK.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class ManualEnterActivity extends ActivityDwd implements View.OnClickListener {
    @BindView(R.id.back)
    TextView backView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.express_count)
    TextView expressCountView;
    @BindView(R.id.express_account)
    EditText expressAccountView;
    @BindView(R.id.confirm_enter)
    TextView confirmEnter;
    @BindView(R.id.bar)
    TextView barView;
    @BindView(R.id.capture)
    TextView captureView;

    /**
     * Non-null once onCreate has run; the newest entry sits at index 0.
     */
    private ArrayList<String> accountList;
    /**
     * Upper bound on entries, read in onCreate from shared storage under max_waybill_count.
     */
    private int maxWaybillCount;
    /**
     * Non-null only while the torch is on. It is opened in onClick and released on toggle-off, in
     * onPause and in onDestroy.
     */
    private Camera camera;
    /**
     * Tracks whether the torch is on and decides which branch the bar button takes.
     */
    private boolean flashOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1298);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dwd_activity_manual_enter);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if(intent != null) {
            accountList = intent.getStringArrayListExtra("express_account_list");
        }
        // Covers both a missing intent and a missing extra, so later code can call size and add
        // without null checks.
        if(accountList == null) {
            accountList = new ArrayList<>();
        }
        maxWaybillCount = ShareStoreHelper.getInt(this, "max_waybill_count");
        initViews();
        MethodBeat.o(1298);
    }

    protected void initViews() {
        MethodBeat.i(1299);
        titleView.setText(getString(R.string.string_manual_enter));
        refreshCountText();
        backView.setOnClickListener(this);
        confirmEnter.setOnClickListener(this);
        barView.setOnClickListener(this);
        captureView.setOnClickListener(this);

        // Starts unclickable because the field is empty; the text watcher below enables it once
        // non-blank text appears.
        confirmEnter.setClickable(false);
        spaceFilter(expressAccountView);
        // Caps each entry at 20 characters.
        InputFilter lengthfilter = new InputFilter.LengthFilter(20);
        expressAccountView.setFilters(new InputFilter[]{lengthfilter});
        expressAccountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodBeat.i(1504);
                // The text is trimmed, so input of only spaces keeps the button dimmed and
                // unclickable.
                String input = expressAccountView.getText().toString().trim();
                if(TextUtils.isEmpty(input)) {
                    confirmEnter.setAlpha(0.3f);
                    confirmEnter.setClickable(false);
                } else {
                    confirmEnter.setAlpha(1f);
                    confirmEnter.setClickable(true);
                }
                MethodBeat.o(1504);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        expressAccountView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                MethodBeat.i(1254);
                // Accepts the keyboard's send or done action, or a hardware enter key on its down
                // event only. One key press therefore submits once rather than on both down and
                // up.
                if(actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event
                        .getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    // Returning true consumes the action. With empty text the method falls through
                    // to false and the keyboard handles the action as usual.
                    if(!TextUtils.isEmpty(expressAccountView.getText().toString())) {
                        submitAccount();
                        MethodBeat.o(1254);
                        return true;
                    }

                }
                MethodBeat.o(1254);
                return false;
            }
        });
        MethodBeat.o(1299);
    }

    /**
     * Clears the field, which through the text watcher also dims the confirm button. It then shows
     * the number of the entry being typed, one more than the list size, with that number
     * highlighted: two saved entries show 3.
     */
    private void refreshCountText() {
        MethodBeat.i(1300);
        expressAccountView.setText("");
        if(accountList == null) {
            expressCountView.setText(KeywordUtil.highlightKeyword(getResources().getColor(R.color
                            .dwd_little_orange), getString(R.string.money_count, "1"),
                    "1"));
        } else {
            expressCountView.setText(KeywordUtil.highlightKeyword(getResources().getColor(R.color
                            .dwd_little_orange), getString(R.string.money_count, String
                            .valueOf(accountList.size() + 1)),
                    String.valueOf(accountList.size() + 1)));
        }
        MethodBeat.o(1300);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1301);
        switch(v.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.confirm_enter:
                submitAccount();
                break;
            // The capture button leaves the page the same way as back, returning the collected
            // list.
            case R.id.capture:
                closePage();
                break;
            case R.id.bar:
                // Turning the torch off releases the camera entirely and resets the button to its
                // open label, white text and open icon.
                if(flashOn) {
                    if(camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(camera.getParameters());
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                        flashOn = false;
                        barView.setText(getString(R.string.open_bar));
                        barView.setTextColor(getResources().getColor(R.color.dwd_white));
                        barView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.open_bar, 0, 0);
                    }
                } else {
                    // Camera.open throws when it cannot connect to the camera. In that case a
                    // toast is shown and camera stays null, so the block below is skipped and
                    // flashOn remains false.
                    try {
                        camera = Camera.open();
                    } catch(Exception e) {
                        toast("您的设备不支持闪光灯");
                    }
                    if(camera != null) {
                        camera.startPreview();
                        Camera.Parameters parameters = camera.getParameters();
                        // Torch mode keeps the light on continuously while the camera is held.
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        flashOn = true;
                        barView.setText(getString(R.string.close_bar));
                        barView.setTextColor(getResources().getColor(R.color
                                .dwd_little_orange));
                        barView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.close_bar, 0, 0);
                    }
                }
                break;
        }
        MethodBeat.o(1301);
    }

    private void submitAccount() {
        MethodBeat.i(1302);
        // Rejects input when the list already holds maxWaybillCount entries. With a cap of 5 and 5
        // saved, the tip shows 5 and the field is cleared without adding anything.
        if(accountList.size() >= maxWaybillCount) {
            toast(getString(R.string.max_waybill_count_tip, String.valueOf(maxWaybillCount)), Toast.LENGTH_SHORT);
            refreshCountText();
            MethodBeat.o(1302);
            return;
        }
        String inputAccount = expressAccountView.getText().toString().trim();
        // Compares lowercased forms, so AB12 and ab12 count as the same entry. On a match the
        // field keeps the text for editing.
        for(int i = 0; i < accountList.size(); i++) {
            String account = accountList.get(i);
            if(TextUtils.equals(inputAccount.toLowerCase(), account.toLowerCase())) {
                toast(getString(R.string.account_exist), Toast.LENGTH_SHORT);
                MethodBeat.o(1302);
                return;
            }
        }

        // Prepends the entry, keeping the newest first in the returned list.
        accountList.add(0, inputAccount);
        toastWithImage(getString(R.string.add_success), Toast.LENGTH_SHORT);
        refreshCountText();
        MethodBeat.o(1302);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(1303);
        super.closePage();
        // The list is set as the result before finish, so the caller receives it in its activity
        // result under the same extra key it sent.
        Intent intent = new Intent();
        intent.putExtra("express_account_list", accountList);
        setResult(RESULT_OK, intent);
        finish();
        MethodBeat.o(1303);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(1304);
        super.onDestroy();
        if(camera != null) {
            camera.release();
            camera = null;
        }
        MethodBeat.o(1304);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(1305);
        // Pausing always turns the torch off and resets the button, so returning to the page shows
        // the open state even if the torch had been on.
        super.onPause();
        if(camera != null) {
            camera.release();
            camera = null;
        }
        flashOn = false;
        barView.setText(getString(R.string.open_bar));
        barView.setTextColor(getResources().getColor(R.color.dwd_white));
        barView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.open_bar, 0, 0);
        MethodBeat.o(1305);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change and this activity to Matrix tracing.
        MethodBeat.at(this, hasFocus);
    }
}
