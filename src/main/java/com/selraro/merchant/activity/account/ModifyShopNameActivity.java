/*
 * Lets the merchant edit either the shop name or the shop contact phone and send the change to the
 * server. The "Type" intent extra decides which one is edited, and initViews inflates only the
 * matching ViewStub. The other layout's fields stay null, so every later method checks type before
 * it touches views. initData reads the saved Shop and fills the inputs through showShopInfo, and
 * the TextWatcher callbacks enable submit only while the active input is non-empty. submit checks
 * the input and starts rpcExecutor, which either closes the page with RESULT_OK or reports the
 * error, while a shopPlatformType of 2 swaps the plain name field for an area-code-plus-contact
 * field.
 */
package com.selraro.merchant.activity.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.progress.ProgressDialogDwd;
import com.weldaro.phone.android.mobilesdk.common_util.StringUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

/**
 * The activity is its own TextWatcher and click listener, so one onTextChanged and one onClick
 * serve every input and button of both layouts.
 */
public class ModifyShopNameActivity extends ActivityDwd implements TextWatcher, View.OnClickListener {

    private TextView backButton;
    private TextView submitButton;

    private EditText shopNameInput;

    private EditText contactInput;
    private TextView areaCodeText;
    private LinearLayout contactLayout;
    private TextView hintLabel;

    private ImageView clearNameIcon;
    private ImageView clearPhoneIcon;

    private RpcExcutorV2<SuccessResult> rpcExecutor;

    /**
     * Holds the "Type" extra. "phone" selects the phone layout; any other value, null included,
     * selects the name layout.
     */
    private String type;

    /**
     * Area code of the saved shop, null when no shop is saved. toggleContactMode puts it in the
     * area-code field when landline mode is entered before any area code was typed.
     */
    private String defaultAreaCode;
    private EditText phoneInput;
    private LinearLayout phoneSplitLayout;
    private EditText areaCodeInput;
    private EditText phoneNumberInput;
    private TextView switchModeButton;

    /**
     * Keeps the text of the mode that toggleContactMode is leaving, so switching back restores it.
     * savedPhone holds the mobile entry, and the other two hold the landline parts.
     */
    private String savedPhone;
    private String savedAreaCode;
    private String savedPhoneNumber;

    private TextView titleText;

    /**
     * Copied from the saved shop. A value of 2 selects the contact-style fields and titles; 0, the
     * value when no shop is saved, takes the default path.
     */
    private int shopPlatformType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4161);
        super.onCreate(savedInstanceState);
        // The layout is set before initViews looks up views, and initViews runs before initData,
        // because showShopInfo writes into those views.
        setLayoutRes(2131427394);
        // Keeps the soft keyboard shown whenever this window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initViews();
        initData();
        MethodBeat.o(4161);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(4162);
        super.initViews();
        type = getIntent().getStringExtra("Type");
        if (TextUtils.equals("phone", type)) {
            //inflate phone layout
            ViewStub stub = findViewById(R.id.vs_phone);
            // Inflating replaces the stub, so the phone ids below only resolve after this call.
            // The name stub stays uninflated on this path.
            stub.inflate();

            clearPhoneIcon = findViewById(R.id.ic_clear_phone);
            phoneInput = findViewById(R.id.et_phone);
            phoneSplitLayout = findViewById(R.id.ll_splite_phone);
            areaCodeInput = findViewById(R.id.et_area_code);
            phoneNumberInput = findViewById(R.id.et_phone_number);
            switchModeButton = findViewById(R.id.btn_switch_phone);
            switchModeButton.setOnClickListener(this);
            clearPhoneIcon.setOnClickListener(this);
            spaceFilter(phoneInput, areaCodeInput, phoneNumberInput);
        } else {
            //inflate nickname layout
            ViewStub stub = findViewById(R.id.vs_name);
            stub.inflate();

            shopNameInput = findViewById(R.id.et_shop_name);
            contactLayout = findViewById(R.id.ll_contact);
            areaCodeText = findViewById(R.id.tv_contact_area_code);
            contactInput = findViewById(R.id.et_contact_number);
            clearNameIcon = findViewById(R.id.ic_clear_name);
            hintLabel = findViewById(R.id.tv_hint);
            spaceFilter(shopNameInput, contactInput);
            clearNameIcon.setOnClickListener(this);
        }

        // The back, submit and title views sit outside both stubs and are shared by the two modes.
        backButton = findViewById(R.id.tv_back);
        submitButton = findViewById(R.id.tv_submit);

        titleText = findViewById(R.id.title);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);


        // Watchers are added only to inputs of the inflated layout. Each one routes to
        // onTextChanged, which re-reads the whole form instead of the field that changed.
        if (TextUtils.equals("phone", type)) {
            phoneInput.addTextChangedListener(this);
            areaCodeInput.addTextChangedListener(this);
            phoneNumberInput.addTextChangedListener(this);
        } else {
            shopNameInput.addTextChangedListener(this);
            contactInput.addTextChangedListener(this);
        }
        MethodBeat.o(4162);
    }

    @Override
    protected void initData() {
        MethodBeat.i(4163);
        super.initData();
        initRpcExecutor();
        // Null when no shop is saved. The inputs then show empty text, shopPlatformType stays 0
        // and defaultAreaCode stays null.
        Shop shop = AccountEngine.getSavedShop(self);

        String shopName ="";
        String shopPhone = "";
        if(shop != null){
            defaultAreaCode = shop.areaCode;
            shopName=shop.getShopName();
            shopPhone=shop.getPhone();
            shopPlatformType = shop.shopPlatformType;
        }

        showShopInfo(shopName, shopPhone);
        MethodBeat.o(4163);
    }

    private void initRpcExecutor() {
        MethodBeat.i(4164);
        // One executor is reused by every submit. start(name, contact) hands its two arguments to
        // excute as params[0] and params[1].
        rpcExecutor = new RpcExcutorV2<SuccessResult>(this) {
            @Override
            public Call<SuccessResult> excute(Object... params) {
                MethodBeat.i(4011);
                // Sends the current city and shop ids with the new name and contact. A name edit
                // sends contact as "" and a phone edit sends name as "", so submit must keep the
                // order name, then contact.
                Call<SuccessResult> call = rpcApiV2.modifyShopOrPhone(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), params[0].toString(), params[1].toString(), "");
                MethodBeat.o(4011);
                return call;
            }

            @Override
            public void onRpcFinish(SuccessResult result, Object... params) {
                MethodBeat.i(4012);
                super.onRpcFinish(result, params);
                ProgressDialogDwd.dismiss();
                // Reports RESULT_OK to the launching activity, then closes the page.
                ModifyShopNameActivity.this.setResult(RESULT_OK);
                ModifyShopNameActivity.this.finish();
                MethodBeat.o(4012);
            }

            @Override
            public void onRpcException(int errorCode, String noticeMsg, String bizCode, Object... params) {
                MethodBeat.i(4013);
                super.onRpcException(errorCode, noticeMsg, bizCode, params);
                // Error code 5010 opens an alert whose button listener dismisses it and closes the
                // page. Any other code shows the server message as a toast and leaves the edit
                // open.
                if (errorCode == 5010) {
                    ModifyShopNameActivity.this.alert(ModifyShopNameActivity.this.getString(2131690072), noticeMsg, ModifyShopNameActivity.this.getString(2131690367), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MethodBeat.i(4154);
                            ModifyShopNameActivity.this.dismissAlertDialog();
                            ModifyShopNameActivity.this.finish();
                            MethodBeat.o(4154);
                        }
                    }, null, null, false);
                } else {
                    ModifyShopNameActivity.this.toast(noticeMsg);
                }
                MethodBeat.o(4013);
            }
        };
        MethodBeat.o(4164);
    }

    private void showShopInfo(String shopName, String shopPhone) {
        MethodBeat.i(4165);
        // Turns a null name into "" so the setText and setSelection calls below get a valid
        // length.
        if (null == shopName) {
            shopName = "";
        }

        if (TextUtils.equals("phone", type)) {

            if(shopPlatformType == 2){
                titleText.setText("站点联系方式");
            }else{
                titleText.setText(getString(2131689710));
            }

            // With no saved phone, neither layout's visibility is changed and the mode tag stays
            // unset, which the tag readers treat as mobile mode.
            if (null != shopPhone) {
                // A phone containing a hyphen or an em dash is shown as a landline. The split
                // fields become visible and the tag is set to 1, which submit, clearPhoneInput,
                // toggleContactMode and onTextChanged all read as landline mode.
                if (shopPhone.contains("-") || shopPhone.contains("\u2014")) {
                    switchModeButton.setText("切换手机");
                    switchModeButton.setTag(1);
                    phoneSplitLayout.setVisibility(View.VISIBLE);
                    phoneInput.setVisibility(View.GONE);
                    String[] phones = shopPhone.split("-");
                    // Only a value that splits on "-" into exactly two parts fills the fields. For
                    // example, "0571-88886666" gives area code "0571" and number "88886666"; any
                    // other value leaves both fields empty.
                    if (null != phones && phones.length == 2) {
                        areaCodeInput.setText(phones[0]);
                        phoneNumberInput.setText(phones[1]);
                    }
                } else {
                    phoneSplitLayout.setVisibility(View.GONE);
                    phoneInput.setVisibility(View.VISIBLE);
                    // Spaces are stripped for mobile numbers, e.g. "138 0000 0000" becomes
                    // "13800000000", and the cursor is put at the end.
                    String phone = shopPhone.replace(" ", "");
                    phoneInput.setText(phone);
                    phoneInput.setSelection(phone.length());
                }
            }

        } else {
            // Default shops edit the name directly in shopNameInput. Platform type 2 edits a
            // contact that is stored in the name as area code, hyphen, contact.
            if(shopPlatformType != 2){
                titleText.setText(getString(2131690190));
                contactInput.setHint(getString(2131690323));
                hintLabel.setText(getString(2131690192));
                shopNameInput.setText(shopName);
                shopNameInput.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.GONE);
                shopNameInput.setSelection(shopName.length());
            }else{
                titleText.setText(getString(2131690197));
                contactInput.setHint(getString(2131690324));
                hintLabel.setText(getString(2131690198));
                if(null != shopName) {
                    String[] contactDetail = shopName.split("-");
                    StringBuilder contactName = new StringBuilder();
                    // The first segment is the area code and the rest is rejoined with hyphens.
                    // "021-ab-cd" gives "021" and "ab-cd", and "021-ab" gives "ab". A name without
                    // a hyphen leaves both fields unfilled and their visibility unchanged.
                    if (null != contactDetail && contactDetail.length >= 2) {
                        if (contactDetail.length > 2) {
                            for (int i = 1; i < contactDetail.length; i++) {
                                if (i == contactDetail.length - 1) {
                                    contactName.append(contactDetail[i]);
                                } else {
                                    contactName.append(contactDetail[i] + "-");
                                }
                            }
                        } else {
                            contactName.append(contactDetail[1]);
                        }

                        String areaCode = contactDetail[0];
                        areaCodeText.setText(areaCode);
                        contactInput.setText(contactName.toString());
                        contactInput.setSelection(contactName.length());
                        shopNameInput.setVisibility(View.GONE);
                        contactLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        MethodBeat.o(4165);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(4166);
        switch (v.getId()) {
            case R.id.tv_back:
                closePage();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.ic_clear_name:
                // Clears whichever name-mode input showShopInfo made editable, using the same
                // platform-type test.
                if(shopPlatformType != 2){
                    shopNameInput.setText("");
                }else{
                    contactInput.setText("");
                }
                break;
            case R.id.ic_clear_phone:
                clearPhoneInput();
                break;
            case R.id.btn_switch_phone:
                toggleContactMode();
                break;

        }
        MethodBeat.o(4166);
    }

    private void submit() {
        MethodBeat.i(4167);
        String name = "";
        String contact = "";
        // Empty input is rejected with a toast before any request is made. Name mode leaves
        // contact as "".
        if (TextUtils.equals("name", type)) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_CENTER_NAME_SAVE_CLICK);

            if(shopPlatformType != 2){
                name = shopNameInput.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    toast(getString(2131689712), Toast.LENGTH_SHORT);
                    MethodBeat.o(4167);
                    return;
                }
            }else{
                name = contactInput.getText().toString();
                if(StringUtils.isEmpty(name)){
                    toast(getString(2131689712), Toast.LENGTH_SHORT);
                    MethodBeat.o(4167);
                    return;
                }
            }

        } else if (TextUtils.equals("phone", type)) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_CENTER_CONTACT_SAVE_CLICK);
            int phoneMode = 0;
            try {
                // The tag stays unset until showShopInfo or toggleContactMode writes it. Unboxing
                // a null tag throws, the exception is caught, and phoneMode stays 0, meaning
                // mobile.
                phoneMode = (Integer) switchModeButton.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (1 == phoneMode) {

                // Rebuilds the landline value as area code, hyphen, number, the same form that
                // showShopInfo splits apart.
                contact = areaCodeInput.getText().toString() + "-" + phoneNumberInput.getText().toString();
            } else {
                contact = phoneInput.getText().toString();
            }
            if (TextUtils.isEmpty(contact)) {
                toast(getString(2131690317), Toast.LENGTH_SHORT);
                phoneInput.requestFocus();
                MethodBeat.o(4167);
                return;
            }

            // Landline and mobile numbers use separate AppEngine validators. Either failure shows
            // the same message and returns without sending.
            if (1 == phoneMode) {
                if (!AppEngine.isValidLandline(contact)) {
                    toast(getString(2131690320), Toast.LENGTH_SHORT);
                    phoneNumberInput.requestFocus();
                    MethodBeat.o(4167);
                    return;
                }
            } else {
                if (!AppEngine.isValidMobile(contact)) {
                    toast(getString(2131690320), Toast.LENGTH_SHORT);
                    phoneInput.requestFocus();
                    MethodBeat.o(4167);
                    return;
                }
            }

        }
        // Reached in name mode after the empty check, or in phone mode after validation. A type
        // that is neither "name" nor "phone" sends both values as "".
        rpcExecutor.start(name, contact);
        MethodBeat.o(4167);
    }

    /**
     * In landline mode this empties only the number and keeps the area code; in mobile mode it
     * empties the single phone field.
     */
    private void clearPhoneInput() {
        MethodBeat.i(4168);
        int phoneMode = 0;
        try {
            phoneMode = (Integer) switchModeButton.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (1 == phoneMode) {
            phoneNumberInput.setText("");
        } else {
            phoneInput.setText("");
        }
        MethodBeat.o(4168);
    }

    /**
     * Swaps between mobile and landline entry. It saves the text of the mode being left and
     * restores what was saved for the other mode, so switching back and forth keeps what was
     * typed.
     */
    private void toggleContactMode() {
        MethodBeat.i(4169);
        int phoneMode = 0;
        try {
            phoneMode = (Integer) switchModeButton.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (1 == phoneMode) {
            phoneInput.setVisibility(View.VISIBLE);
            phoneSplitLayout.setVisibility(View.GONE);

            savedAreaCode = areaCodeInput.getText().toString();
            savedPhoneNumber = phoneNumberInput.getText().toString();
            switchModeButton.setText("切换座机");
            // Mode lives only in this tag, and every other method reads it from here.
            switchModeButton.setTag(0);

            if (TextUtils.isEmpty(savedPhone)) {
                savedPhone = "";
            }
            phoneInput.setText(savedPhone);
            phoneInput.requestFocus();
            int length = phoneInput.getText().toString().length();
            phoneInput.setSelection(length);
        } else {

            phoneInput.setVisibility(View.GONE);
            phoneSplitLayout.setVisibility(View.VISIBLE);

            savedPhone = phoneInput.getText().toString();
            switchModeButton.setText("切换手机");
            switchModeButton.setTag(1);

            // An empty saved area code falls back to the shop's own. For example, the first switch
            // to landline with nothing typed fills defaultAreaCode and leaves the number empty.
            if (TextUtils.isEmpty(savedAreaCode)) {
                savedAreaCode = defaultAreaCode;
            }
            if (TextUtils.isEmpty(savedPhoneNumber)) {
                savedPhoneNumber = "";
            }

            areaCodeInput.setText(savedAreaCode);
            phoneNumberInput.setText(savedPhoneNumber);
            phoneNumberInput.requestFocus();
            int length = phoneNumberInput.getText().toString().length();
            phoneNumberInput.setSelection(length);
        }
        MethodBeat.o(4169);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4170);
        super.closePage();
        // finish runs after the base class's closePage, so the back button always ends this page.
        finish();
        MethodBeat.o(4170);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        MethodBeat.i(4171);
        String input = "";
        // In phone mode the active field depends on the same tag that submit reads, including the
        // fallback to mobile when the tag is unset.
        if (TextUtils.equals("phone", type)) {
            int phoneMode = 0;
            try {
                phoneMode = (Integer) switchModeButton.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In landline mode, input ends up empty unless both the area code and the number are
            // non-empty. Submit is therefore enabled only when both are filled.
            if (1 == phoneMode) {
                input = areaCodeInput.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    input = phoneNumberInput.getText().toString();
                }
            } else {
                input = phoneInput.getText().toString();
            }
        } else {
            if(shopPlatformType != 2){
                input = shopNameInput.getText().toString();
            }else{
                input = contactInput.getText().toString();
            }
        }


        // Empty input disables submit, changes its text colour and hides the active layout's clear
        // icon; non-empty input undoes all three.
        if (TextUtils.isEmpty(input)) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(2131099827));
            if (TextUtils.equals("phone", type)) {
                clearPhoneIcon.setVisibility(View.GONE);
            } else {
                clearNameIcon.setVisibility(View.GONE);
            }
        } else {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(2131099713));

            if (TextUtils.equals("phone", type)) {
                clearPhoneIcon.setVisibility(View.VISIBLE);
            } else {
                clearNameIcon.setVisibility(View.VISIBLE);
            }
        }
        MethodBeat.o(4171);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
