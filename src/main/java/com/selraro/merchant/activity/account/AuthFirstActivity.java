/*
 * Runs the shop verification form: it restores a previously submitted shop along with per-field
 * rejection reasons, collects shop type, map address, BD, operator and card photos, validates
 * them, and submits them. Submission is a chain of asynchronous steps that share state through
 * fields. submitForm validates and starts the city lookup; its success uploads the front photo,
 * the front upload's success uploads the back, and the back upload's success calls
 * submitVerification. The submit request reads cityId, frontImageUrl and backImageUrl from fields
 * at send time, so each step must finish before the next starts. Server error codes send the user
 * back to the failing field, to a photo retake, or to a manual-review resubmission, while
 * credential type and shop type switch labels, visible rows and validation rules.
 */
package com.selraro.merchant.activity.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selraro.lib.dpermissions.DPermissionsManager;
import com.selraro.lib.dpermissions.Permission;
import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.BDNameAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.dialog.IdCardOcrTipDialog;
import com.selraro.merchant.dialog.SelectBDListDialog;
import com.selraro.merchant.dialog.SelectCardPicDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.PersonalErrandEvent;
import com.selraro.merchant.manager.ReadAgreementManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.manager.SpiderOssManager;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.utils.IDCardUtil;
import com.selraro.merchant.model.base.pub.utils.ImageUtil;
import com.selraro.merchant.model.base.pub.utils.InputFilterUtil;
import com.selraro.merchant.model.base.pub.utils.KeyboardUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.BD;
import com.selraro.merchant.model.result.BDListResult;
import com.selraro.merchant.model.result.ChangeLoginResult;
import com.selraro.merchant.model.result.CityResult;
import com.selraro.merchant.route.RoutePath;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RpcApiV2;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.util.PermissionCheckerUtil;
import com.selraro.merchant.util.PhotoUtil;
import com.selraro.merchant.view.SingleToast;
import com.selraro.merchant.view.progress.ProgressDialogDwd;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.common_util.PictureUtil;
import com.weldaro.phone.android.mobilesdk.common_util.Preconditions;
import com.weldaro.phone.android.mobilesdk.common_util.ReflectUtils;
import com.weldaro.phone.android.mobilesdk.common_util.StringUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.common_util.keyboard.KeyboardVisibilityMonitor;
import com.weldaro.phone.android.mobilesdk.common_util.sp.SharedKv;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 商家认证第一页
 */
@DRoute(path = "identityVerify")
public class AuthFirstActivity extends ActivityDwd implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Local file path of the front card photo. It is set from the camera or album result, or by
     * loadCardImage from the saved server image. submitForm stops while it is empty, and
     * compressAndUpload reads it to start the upload chain.
     */
    private String frontImagePath;
    /**
     * Local file path of the back photo, with the same sources and checks as the front path; the
     * back upload starts only after the front upload succeeds.
     */
    private String backImagePath;

    // 提交认证信息
    private RpcExcutorV2<ChangeLoginResult> submitExecutor;
    /**
     * Loads BDs near the chosen coordinates; its result replaces bdItems and, for station shops,
     * feeds the autocomplete adapter.
     */
    private RpcExcutorV2<BDListResult> bdListExecutor;

    // 查询cityID
    private RpcExcutorV2<CityResult> cityExecutor;

    /**
     * isPassport() tests for 1. handleSubmitResult persists the value under the "credentialsType"
     * preference, and initView reads it back, defaulting to 0.
     */
    private int credentialsType; // 证件类型：0 身份证，1 护照
    /**
     * City id returned by the coordinate lookup. Both the photo uploads and the submit request
     * send it, so it must be set before either runs.
     */
    private int cityId;
    private BDNameAdapter bdNameAdapter;
    /**
     * Filtered BD list captured when a row is clicked; click positions index into this list, not
     * into bdItems.
     */
    private ArrayList<BD> currentBdList;
    /**
     * onItemClick sets this and the dropdown dismiss listener resets it; a dismiss that finds it
     * false clears the typed text.
     */
    private boolean bdItemPicked;
    /**
     * Internal popup of the autocomplete field, obtained by reflection; it is used only below API
     * 17 to attach a dismiss listener.
     */
    private ListPopupWindow dropDownPopup;
    /**
     * Vertical offset of shopBdView inside the scroll view, measured by computeScrollOffset and
     * used by scrollToShopBd.
     */
    private int scrollOffset;
    /**
     * Set when the BD field is touched and cleared by the next keyboard-visible callback, so only
     * the keyboard opened by that touch triggers a scroll.
     */
    private boolean stateBdTouched;
    /**
     * Created on first use in showCardPicDialog and reused for later shows.
     */
    private SelectCardPicDialog cardPicDialog;
    /**
     * 2 for the front, 3 for the back; it routes the activity result, the capture mode and the
     * preview.
     */
    private int cardSide; // 身份证照片面
    /**
     * 1 after a camera capture, 2 after an album pick. It is copied into frontPhotoSource or
     * backPhotoSource when the result arrives; the default 0 logs nothing in submitVerification.
     */
    private int photoSource; // 照片来源
    private int frontPhotoSource; // 正面照片来源
    private int backPhotoSource; // 反面照片来源
    private String ownerName; // 经营者名称
    @BindView(R.id.address_tv)
    TextView addressView; // 门店地址
    @BindView(R.id.area_code)
    EditText areaCodeView;
    private String idNumber;
    @BindView(R.id.bsubmit)
    TextView bSubmit;
    @BindView(R.id.tv_back_hint)
    TextView tvBackHint;
    @BindView(R.id.tv_front_hint)
    TextView tvFrontHint;
    @BindView(R.id.bswitchphone)
    TextView bSwitchPhone;
    private String shopAddress; // 门店地址
    private String addressMainTitle; // 地图选点门详细名称——主标题
    private String addressSubTitle; // 地图选点门详细名称——副标题
    @BindView(R.id.house_phone_et)
    EditText housePhoneView;
    private String houseNumber = ""; // 门牌号
    @BindView(R.id.iv_id_card_number_hint)
    TextView tvIdNumberHint;
    @BindView(R.id.et_identify_id)
    EditText idNumberView; // 身份证号或护照号
    @BindView(R.id.iv_front_ic)
    ImageView ivFrontIc;
    @BindView(R.id.iv_back_ic)
    ImageView ivBackIc;
    private String shopName;
    /**
     * Stored in degrees and sent as microdegrees through (int)(value * 1E6). A value of 0 in both
     * coordinates means no location was chosen, which gates the address restore in fillShopInfo.
     */
    private double latitude;
    private double longitude;
    @BindView(R.id.layout_house_phone)
    LinearLayout layoutHousePhone;

    @BindView(R.id.layout_shop_use)
    RelativeLayout layoutShopUse;
    @BindView(R.id.layout_shop_info)
    RelativeLayout layoutShopInfo;
    private String phone;
    @BindView(R.id.sv_certify)
    ScrollView mScrollView;
    @BindView(R.id.tv_verify_tip)
    TextView mVerifyTip;
    private String areaCode;
    private String housePhone;
    @BindView(R.id.owner_et)
    EditText ownerNameView; // 经营者姓名
    private String mobilePhone;
    private String bdName; // bd名称
    private String bdCode; // bd编号
    @BindView(R.id.rl_upload_ic_pic)
    RelativeLayout rlUploadIcPic;
    @BindView(R.id.line4)
    View line4;
    private String stateNumber;
    @BindView(R.id.shop_type_layout)
    TextView selectShopTypeView; // 选择商户类型
    @BindView(R.id.shade_view)
    View shadeView;
    @BindView(R.id.shop_bd)
    TextView shopBdView;
    @BindView(R.id.shop_info_tip)
    TextView shopInfoTipView;
    @BindView(R.id.shop_name_tip)
    TextView shopNameTipView;
    @BindView(R.id.shop_name_et)
    EditText shopNameView; // 门店名称和网点名称
    @BindView(R.id.state_bd_name)
    AutoCompleteTextView stateBdNameView; // bd输入
    @BindView(R.id.state_number_et)
    EditText stateNumberView;
    @BindView(R.id.tv_failed_shop_info)
    TextView tFailedShopInfo;
    @BindView(R.id.tv_failed_shop_use)
    TextView tFailedShopUse;
    @BindView(R.id.tel_phone_et)
    EditText telPhoneView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_failed_ic_pic)
    TextView tvFailedIcPic;
    @BindView(R.id.tv_shop_address_tip)
    TextView tvShopAddressTip;
    @BindView(R.id.tv_shop_name_tip)
    TextView tvShopNameTip;
    @BindView(R.id.tv_state_number_hint)
    View tvStateNumberHint;
    @BindView(R.id.tv_upload_back_ic)
    TextView tvUploadBackIc;
    @BindView(R.id.tv_upload_front_ic)
    TextView tvUploadFrontIc;
    @BindView(R.id.tv_upload_ic_tip)
    TextView tvUploadIcTip;
    // 已保存的门店信息
    private Shop shop;

    private int shopType; // 门店类型
    private String shopTypeName; // 商户类型描述
    private String expressTypeName; // 网点类型描述
    /**
     * -1 means no express type: the submit sends it as "" and the BD query sends -1 as it is.
     */
    private int expressType = -1; // 网点类型
    private GeocodeSearch geocodeSearch;
    // 位图
    private Bitmap photoBitmap = null;
    /**
     * Upload category sent with each photo: 20 before the front upload and 21 before the back. The
     * two uploads run one after the other, so the value read inside the compression callback
     * belongs to the side being uploaded.
     */
    private int uploadType = 1;
    // BD列表
    private ArrayList<BD> bdItems = new ArrayList<>();
    /**
     * Remote photo URLs. The uploads fill them and submitExecutor.excute reads them at send time;
     * toggleCredentialsType and clearFailedPhoto null them.
     */
    private String frontImageUrl = "";
    private String backImageUrl = "";
    // 输入变化后的字符数，用于恢复光标位置
    private int lastCursorPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4099);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_first);
        // Binding must happen after setContentView and before initView, because initView
        // dereferences every bound view.
        ButterKnife.bind(this);

        initView();
        MethodBeat.o(4099);
    }

    /**
     * Wires listeners, input filters and keyboard tracking, then restores state in a fixed order:
     * credential type from preferences, hint texts, saved shop (switching to the station layout
     * when the saved type is 2), shop info, BD field setup, and the geocoder.
     */
    private void initView() {
        MethodBeat.i(4100);
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodBeat.i(4172);
                closePage();
                MethodBeat.o(4172);
            }
        });
        // The right title button toggles the credential type, and its label names the mode it
        // switches to.
        titleBar.setRightNoBgButtonText("护照验证");
        titleBar.setRightNoBgButtonVisiable(true);
        titleBar.setRightNoBgButtonTextColor(R.color.text_blue);
        titleBar.setRightNoBgButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodBeat.i(3946);
                toggleCredentialsType();
                MethodBeat.o(3946);
            }
        });
        selectShopTypeView.setOnClickListener(this);
        shopBdView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        bSubmit.setOnClickListener(this);
        shadeView.setOnClickListener(this);
        bSwitchPhone.setOnClickListener(this);
        // Runs before fillShopInfo, because fillShopInfo may call queryBdList, which starts
        // bdListExecutor.
        initExecutors();
        // 经营者名称、门店名称、门店电话区号、座机号码为不能输入空格的文本框
        spaceFilter(ownerNameView, telPhoneView, areaCodeView, housePhoneView, shopNameView, idNumberView, stateNumberView,
                stateBdNameView);
        // setFilters replaces any array installed earlier. For that reason the area code and
        // landline fields below list the no-space filter again, next to their 4- and 8-character
        // caps.
        InputFilter[] stateNumberFilter = {new InputFilter.LengthFilter(16)};
        stateNumberView.setFilters(stateNumberFilter);

        areaCodeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4),
                InputFilterUtil.getNoSpaceFilters()[0]});
        housePhoneView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8),
                InputFilterUtil.getNoSpaceFilters()[0]});

        // Accepts an inserted chunk only if every character is a CJK ideograph in U+4E00–U+9FA5,
        // an underscore, an ASCII letter or a digit. Returning "" drops the whole chunk and null
        // keeps it. For example, typing "李a1" passes, but pasting "李 a" is rejected as a whole. A
        // deletion has an empty source that fails the + pattern, but replacing it with "" is the
        // deletion itself.
        InputFilter[] bdNameFilter = {new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                MethodBeat.i(4218);
                Pattern p = Pattern.compile("^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$");
                Matcher m = p.matcher(source);
                if (!m.matches()) {
                    MethodBeat.o(4218);
                    return "";
                }
                MethodBeat.o(4218);
                return null;
            }
        }};
        stateBdNameView.setFilters(bdNameFilter);

        // When the keyboard opens after a touch on the BD field, the scroll view jumps to the BD
        // row so the dropdown has room below it.
        KeyboardVisibilityMonitor keyboardVisibilityMonitor = new KeyboardVisibilityMonitor();
        keyboardVisibilityMonitor.attachToActivity(this).setListener(new KeyboardVisibilityMonitor.KeyboardVisibilityListener() {

            @Override
            public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
                MethodBeat.i(3887);
                if (keyboardVisible && stateBdTouched) {
                    scrollToShopBd();
                    stateBdTouched = false;
                }
                MethodBeat.o(3887);
            }
        });

        stateBdNameView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MethodBeat.i(4070);
                stateBdTouched = true;
                MethodBeat.o(4070);
                // Returning false leaves the touch to the field's own handling, so focus and the
                // keyboard still follow.
                return false;
            }
        });
        credentialsType = ShopShared.getPreferences(this).getInt("credentialsType", 0);
        updateHintTexts();
        shop = AccountEngine.getSavedShop(self);
        // A saved station shop gets the type-2 layout before fillShopInfo fills its fields.
        if (shop != null && shop.shopPlatformType == 2) {
            applyShopType(2);
        }
        fillShopInfo();
        setupStateBdNameView();
        // Forward-geocoding results arrive in onGeocodeSearched; reverse results are ignored.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        MethodBeat.o(4100);
    }

    /**
     * Switches between ID card and passport and updates the titles. It then wipes the owner name,
     * ID number, local photo files, uploaded URLs and preview bitmap, so nothing captured for one
     * document type reaches a submission of the other.
     */
    private void toggleCredentialsType() {
        MethodBeat.i(4101);
        if (credentialsType == 0) {
            SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_PASSPORT_CLICK);
            credentialsType = 1;
            titleBar.setTitleText("护照验证");
            titleBar.setRightNoBgButtonText("身份验证");
        } else {
            credentialsType = 0;
            titleBar.setTitleText("身份验证");
            titleBar.setRightNoBgButtonText("护照验证");
        }
        refreshPhotoPlaceholders();

        // applyShopType hides shadeView on every call, so its visibility is saved here and
        // restored afterwards.
        int visible = shadeView.getVisibility();
        applyShopType(shopType);
        updateHintTexts();
        shadeView.setVisibility(visible);

        // 清除验证信息
        ownerNameView.setText("");
        idNumberView.setText("");
        // The files are deleted from disk, not just forgotten, and the null paths make submitForm
        // ask for new photos.
        if (!StringUtil.isEmpty(frontImagePath)) {
            FileUtils.deletePath(frontImagePath);
            frontImagePath = null;
        }
        if (!StringUtil.isEmpty(backImagePath)) {
            FileUtils.deletePath(backImagePath);
            backImagePath = null;
        }
        frontImageUrl = null;
        backImageUrl = null;
        recycleBitmap(photoBitmap);
        MethodBeat.o(4101);
    }

    /**
     * Resets both previews to the empty placeholders of the current credential type, whether or
     * not a photo was chosen.
     */
    private void refreshPhotoPlaceholders() {
        MethodBeat.i(4102);
        if (credentialsType == 0) {
            ivFrontIc.setImageResource(R.drawable.icon_auth_front);
            ivBackIc.setImageResource(R.drawable.icon_auth_back);
        } else {
            ivFrontIc.setImageResource(R.drawable.img_passport_front);
            ivBackIc.setImageResource(R.drawable.img_passport_back);
        }
        MethodBeat.o(4102);
    }

    /**
     * Both positions are in window coordinates, so the difference is shopBdView's distance from
     * the scroll view's visible top. This equals the content offset only while the scroll view
     * sits at 0, which is why fillShopInfo's delayed task scrolls to 0 first. For example, a
     * scroll view top at 200 px and a BD row at 950 px give an offset of 750.
     */
    private void computeScrollOffset() {
        MethodBeat.i(4103);
        int[] screenLoc = new int[2];
        int[] locOnScreen = new int[2];
        mScrollView.getLocationInWindow(screenLoc);
        shopBdView.getLocationInWindow(locOnScreen);
        scrollOffset = locOnScreen[1] - screenLoc[1];
        MethodBeat.o(4103);
    }

    private void scrollToShopBd() {
        MethodBeat.i(4104);
        mScrollView.scrollTo(0, scrollOffset);
        MethodBeat.o(4104);
    }

    /**
     * Prepares the autocomplete BD field: popup handle, dropdown offsets, focus gating on the
     * address, text clearing and row selection.
     */
    private void setupStateBdNameView() {
        MethodBeat.i(4105);
        // AutoCompleteTextView keeps its dropdown in the private mPopup field; reading it by
        // reflection gives setBdAdapter a ListPopupWindow for older API levels.
        dropDownPopup = (ListPopupWindow) ReflectUtils.reflect(stateBdNameView).field("mPopup").get();
        // 下拉框左对齐
        stateBdNameView.setDropDownHorizontalOffset(DisplayUtil.dip2px(this, 15.0f));
        // The negative vertical offset lifts the list 15 dp toward the field.
        stateBdNameView.setDropDownVerticalOffset(DisplayUtil.dip2px(this, -15.0f));

        // Without an address there is nothing to pick from, so the field is made unfocusable and
        // taps go to onClick instead of the keyboard. onActivityResult calls fetchFocus on the
        // field once an address is chosen.
        if (TextUtils.isEmpty(addressView.getText().toString())) {
            stateBdNameView.setFocusable(false);
            stateBdNameView.setOnClickListener(this);
        } else {
            fetchFocus(stateBdNameView);
        }
        stateBdNameView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MethodBeat.i(3904);
                // after is the length of the incoming text, not a cursor index. When onItemClick
                // calls setText(""), this callback first fires with after 0, so its following
                // setSelection(lastCursorPosition) is setSelection(0).
                lastCursorPosition = after;
                MethodBeat.o(3904);
            }


            @Override
            public void afterTextChanged(Editable s) {
                MethodBeat.i(3905);
                // Emptying the field also drops the chosen code, so an erased name never leaves a
                // stale code for submitForm.
                if (TextUtils.isEmpty(stateBdNameView.getText().toString())) {
                    bdCode = "";
                    bdName = "";
                }
                MethodBeat.o(3905);
            }
        });

        stateBdNameView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodBeat.i(4035);
                bdItemPicked = true;
                // Positions refer to the adapter's filtered results, not to bdItems, so the list
                // is read from the adapter at click time.
                currentBdList = bdNameAdapter.getFilteredItems();
                if (currentBdList == null || currentBdList.size() == 0) {
                    MethodBeat.o(4035);
                    return;
                }
                bdName = currentBdList.get(position).name;
                // A row whose name equals error_client_bd_desc is a placeholder rather than a BD;
                // picking it empties the field instead of selecting anything.
                if (bdName.equals(getString(R.string.error_client_bd_desc))) {
                    stateBdNameView.setText("");
                    stateBdNameView.setSelection(lastCursorPosition);
                    MethodBeat.o(4035);
                    return;
                }
                stateBdNameView.setText(bdName);
                // bdCode is set only here, in the BD dialog callback and from the saved shop.
                // Typing a name without picking a row therefore leaves no code.
                bdCode = currentBdList.get(position).code;
                stateBdNameView.setSelection(currentBdList.get(position).name.length());
                MethodBeat.o(4035);
            }
        });
        MethodBeat.o(4105);
    }

    /**
     * Sets the upload labels, ID hint and ID label for the current credential type, refreshes the
     * placeholders, and re-enables the owner and ID fields.
     */
    private void updateHintTexts() {
        MethodBeat.i(4106);
        if (isPassport()) {
            tvUploadIcTip.setText("上传护照");
            tvFrontHint.setText("护照信息页");
            tvBackHint.setText("护照封面");
            this.idNumberView.setHint(getString(R.string.hint_passport_id));
            this.tvIdNumberHint.setText("护照号码");

        } else {
            tvUploadIcTip.setText("上传身份证");
            tvFrontHint.setText("身份证头像面");
            tvBackHint.setText("身份证国徽面");
            this.idNumberView.setHint(getString(R.string.Hint_identify_id));
            this.tvIdNumberHint.setText("身份证号");
        }
        refreshPhotoPlaceholders();
        mVerifyTip.setVisibility(View.VISIBLE);
        idNumberView.setEnabled(true);
        ownerNameView.setEnabled(true);
        MethodBeat.o(4106);
    }

    /**
     * 切换门店类型
     */
    private void applyShopType(int type) {
        MethodBeat.i(4107);
        // Only 0 (shop) and 2 (station) change the layout; any other value just hides shadeView.
        // Type 0 shows the tap-to-pick BD row and hides the station number. Type 2 shows the
        // station number and the typed autocomplete BD field, and uses station wording for name,
        // address and ID hints.
        shadeView.setVisibility(View.GONE);
        if (type == 0) {
            this.shopNameTipView.setText(getString(R.string.create_shop_tip));
            this.shopInfoTipView.setText(getString(R.string.auth_info_tip));
            this.ownerNameView.setHint(getString(R.string.owner));
            if (isPassport()) {
                this.tvIdNumberHint.setText("护照号码");
                this.idNumberView.setHint(getString(R.string.hint_passport_id));
            } else {
                this.tvIdNumberHint.setText("身份证号");
                this.idNumberView.setHint(getString(R.string.Hint_identify_id));
            }
            this.tvStateNumberHint.setVisibility(View.GONE);
            this.stateNumberView.setVisibility(View.GONE);
            this.line4.setVisibility(View.GONE);
            shopBdView.setVisibility(View.VISIBLE);
            stateBdNameView.setVisibility(View.GONE);
            // hint 提示
            tvShopNameTip.setText(R.string.res_shop_name);
            shopNameView.setHint(getString(R.string.shop_name));
            tvShopAddressTip.setText(R.string.res_shop_addr);
            this.addressView.setHint(getString(R.string.shop_address));

        } else if (type == 2) {
            this.shopNameTipView.setText(getString(R.string.site_info_tip));
            this.shopInfoTipView.setText(getString(R.string.station_info_tip));
            this.ownerNameView.setHint(getString(R.string.login_name_hint));
            if (isPassport()) {
                this.tvIdNumberHint.setText("护照号码");
                this.idNumberView.setHint(getString(R.string.error_client_valid_passport_number));
            } else {
                this.tvIdNumberHint.setText("身份证号");
                this.idNumberView.setHint(getString(R.string.login_id_number_hint));
            }
            this.tvStateNumberHint.setVisibility(View.VISIBLE);
            this.stateNumberView.setVisibility(View.VISIBLE);
            this.line4.setVisibility(View.VISIBLE);
            tvShopNameTip.setText(R.string.res_site_name);
            shopNameView.setHint(getString(R.string.register_hint_));
            tvShopAddressTip.setText(R.string.site_addr);
            this.addressView.setHint(getString(R.string.site_address));

            shopBdView.setVisibility(View.GONE);
            stateBdNameView.setVisibility(View.VISIBLE);
        }
        MethodBeat.o(4107);
    }

    /**
     * 填入信息
     */
    private void fillShopInfo() {
        // Restores a saved shop for editing. Only a shop whose getVerified() is 8 is restored;
        // otherwise just areaCode is read. Rejection codes in failedReason first blank the
        // affected values and build one message per section, and the views are then filled from
        // what remains.
        MethodBeat.i(4108);
        final StringBuilder failedShopUse = new StringBuilder(); // 经营者信息失败原因（姓名、证件号、电话）
        final StringBuilder failedShopInfo = new StringBuilder(); // 门店信息失败原因（名称、地址）
        final StringBuilder frontIcPicFailed = new StringBuilder();
        final StringBuilder backIcPicFailed = new StringBuilder();
        // Area code cached per city under "CITY_ID" plus the city id; toggleHousePhone copies it
        // into the landline field.
        areaCode = ShareStoreHelper.getString(this, "CITY_ID" + BaseApplication.getInstance().getCityId());
        if (shop != null && shop.getVerified() == 8) {
            titleBar.setRightNoBgButtonVisiable(false);
            selectShopTypeView.setTextColor(getResources().getColor(R.color.des_blue_text));
            selectShopTypeView.setCompoundDrawables(null, null, null, null);
            titleBar.setTitleText(getString(R.string.shop_prompt_info));
            shadeView.setVisibility(View.GONE);

            shopType = shop.shopPlatformType;
            shopTypeName = shop.shopPlatformTypeCn;
            expressTypeName = shop.branchTypeCn;
            // A non-numeric branchType leaves expressType at -1, meaning no express type.
            if (StringUtils.isNumeric(shop.branchType)) {
                expressType = Integer.parseInt(shop.branchType);
            } else {
                expressType = -1;
            }
            this.phone = shop.getPhone();
            this.shopName = shop.shopNameOnly;
            this.shopAddress = shop.getAddress();
            // Saved coordinates are integers in millionths of a degree: 31230416 becomes
            // 31.230416.
            this.latitude = shop.getLat() / (1E6 * 1.0);
            this.longitude = shop.getLng() / (1E6 * 1.0);
            this.ownerName = shop.getShopOwner();
            this.idNumber = shop.getIdentifyId();
            this.bdName = shop.bdName;
            this.bdCode = shop.bdCode;
            this.stateNumber = shop.exSiteCode;
            credentialsType = shop.credentialsType;
            titleBar.setTitleText(credentialsType == 0 ? "身份验证" : "护照验证");
            String identifyBackImgUrl = shop.getIdentifyBackImgUrl();
            String identifyImgUrl = shop.getIdentifyImgUrl();

            String failedReason = shop.failedReason;
            if (!TextUtils.isEmpty(failedReason)) {
                // failedReason is a "|"-separated list of numeric codes. A code that is not a
                // number parses to 0 and matches no branch.
                String[] failedReasonArray = failedReason.split("\\|");

                if (failedReasonArray != null && failedReasonArray.length > 0) {
                    for (String code : failedReasonArray) {
                        // split drops trailing empty strings, so only a leading or doubled
                        // separator, as in "10||20", reaches this return. The return also skips
                        // all view filling below.
                        if (TextUtils.isEmpty(code)) { // 遇到空项直接返回
                            MethodBeat.o(4108);
                            return;
                        }
                        int value = 0;
                        try {
                            value = Integer.valueOf(code);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Within a section, the first code starts the sentence and later ones
                        // append with "、". For an ID card, "10|20" gives "请重新填写姓名、身份证号". Each
                        // matched code also blanks its value so the field shows empty.
                        if (value == 10) { // 姓名有误
                            if (TextUtils.isEmpty(failedShopUse)) {
                                failedShopUse.append("请重新填写姓名");
                            } else {
                                failedShopUse.append("、姓名");
                            }
                            this.ownerName = "";
                        } else if (value == 20) { // 证件号有误
                            if (TextUtils.isEmpty(failedShopUse)) {
                                if (credentialsType == 0) {
                                    failedShopUse.append("请重新填写身份证号");
                                } else if (isPassport()) {
                                    failedShopUse.append("请重新填写护照证件号");
                                }
                            } else {
                                if (credentialsType == 0) {
                                    failedShopUse.append("、身份证号");
                                } else if (isPassport()) {
                                    failedShopUse.append("、护照证件号");
                                }
                            }
                            this.idNumber = "";
                        } else if (value == 80) { // 电话有误
                            // The phone message says landline or mobile according to the "-" in
                            // the saved number; with no saved number, nothing is added for this
                            // code.
                            if (TextUtils.isEmpty(failedShopUse)) {
                                if (!TextUtils.isEmpty(phone)) {
                                    if (phone.contains("-")) {
                                        failedShopUse.append("请重新填写座机号");
                                    } else {
                                        failedShopUse.append("请重新填写手机号");
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(phone)) {
                                    if (phone.contains("-")) {
                                        failedShopUse.append("、座机号");
                                    } else {
                                        failedShopUse.append("、手机号");
                                    }
                                }
                            }
                            this.phone = "";
                        } else if (value == 70) { // 商户名称不一致
                            if (TextUtils.isEmpty(failedShopInfo)) {
                                if (shopType == 2) {
                                    failedShopInfo.append("请重新填写站点名称");
                                } else {
                                    failedShopInfo.append("请重新填写商户名称");
                                }
                            } else {
                                if (shopType == 2) {
                                    failedShopInfo.append("、站点名称");
                                } else {
                                    failedShopInfo.append("、商户名称");
                                }
                            }
                            this.shopName = "";
                        } else if (value == 30) { // 商户地址不一致，地址与 BD 一并清空
                            if (TextUtils.isEmpty(failedShopInfo)) {
                                failedShopInfo.append("请重新填写地址");
                            } else {
                                failedShopInfo.append("、地址");
                            }
                            this.shopAddress = "";
                            this.addressMainTitle = "";
                            this.addressSubTitle = "";
                            this.houseNumber = "";
                            this.latitude = 0;
                            this.longitude = 0;
                            // For a station (type 2) the BD name and code survive an address
                            // rejection; other types lose them together with bdItems.
                            if (shopType != 2) {
                                this.bdName = "";
                                this.bdCode = "";
                                bdItems.clear();
                            }
                        } else if (value == 50) { // 背面照有误
                            // Photo codes fill their own builders. Nulling the URL keeps the
                            // rejected image from being shown or saved to a local file below.
                            if (credentialsType == 0) {
                                backIcPicFailed.append("请重新上传反面照");
                            } else if (isPassport()) {
                                backIcPicFailed.append("请重新上传护照封面照");
                            }
                            identifyBackImgUrl = null;
                        } else if (value == 40) { // 正面照有误
                            if (credentialsType == 0) {
                                frontIcPicFailed.append("请重新上传正面照");
                            } else if (isPassport()) {
                                frontIcPicFailed.append("请重新上传护照信息照");
                            }
                            identifyImgUrl = null;
                        }
                    }
                }
            }
            // 门店信息审核失败原因
            if (!TextUtils.isEmpty(failedShopInfo)) {
                tFailedShopInfo.setText(failedShopInfo.toString());
                tFailedShopInfo.setVisibility(View.VISIBLE);
            } else {
                tFailedShopInfo.setVisibility(View.GONE);
            }
            // 经营者信息审核失败原因
            if (!TextUtils.isEmpty(failedShopUse)) {
                tFailedShopUse.setText(failedShopUse.toString());
                tFailedShopUse.setVisibility(View.VISIBLE);
            } else {
                tFailedShopUse.setVisibility(View.GONE);
            }
            // 证件照审核失败原因
            if (!TextUtils.isEmpty(frontIcPicFailed)) {
                tvFailedIcPic.setText(frontIcPicFailed.toString());
                tvFailedIcPic.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(backIcPicFailed)) {
                tvFailedIcPic.setText(backIcPicFailed.toString());
                tvFailedIcPic.setVisibility(View.VISIBLE);
            } else {
                tvFailedIcPic.setVisibility(View.GONE);
            }

            // 滚动到第一处审核失败的位置
            mScrollView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    MethodBeat.i(4452);
                    mScrollView.scrollTo(0, 0);
                    computeScrollOffset();
                    if (!TextUtils.isEmpty(failedShopUse)) {
                        mScrollView.scrollTo(0, layoutShopUse.getTop());
                    } else if (!TextUtils.isEmpty(failedShopInfo)) {
                        mScrollView.scrollTo(0, layoutShopInfo.getTop());
                    } else if (!TextUtils.isEmpty(frontIcPicFailed)
                            || !TextUtils.isEmpty(backIcPicFailed)) {
                        mScrollView.scrollTo(0, rlUploadIcPic.getTop());
                    }
                    MethodBeat.o(4452);
                }
            }, 100L);

            // 不可编辑
            selectShopTypeView.setEnabled(false);
            if (TextUtils.isEmpty(expressTypeName)) {
                selectShopTypeView.setText(shopTypeName);
            } else {
                selectShopTypeView.setText(shopTypeName + "-" + expressTypeName);
            }

            stateNumberView.setText(stateNumber);
            ownerNameView.setText(ownerName);
            tvIdNumberHint.setText(credentialsType == 0 ? "身份证号" : "护照号码");
            idNumberView.setText(idNumber);
            // A "-" marks a landline: "010-12345678" fills area "010" and number "12345678", and
            // any other part count leaves both fields empty. Tag 1 puts toggleHousePhone and
            // submitForm into landline mode; the mobile branch leaves the tag unset, which both
            // read as 0.
            if (!TextUtils.isEmpty(phone)) {
                if (phone.contains("-")) { // 座机号
                    bSwitchPhone.setText("切换手机");
                    bSwitchPhone.setTag(1);
                    layoutHousePhone.setVisibility(View.VISIBLE);
                    telPhoneView.setVisibility(View.GONE);
                    String[] phones = phone.split("-");
                    if (phones != null && phones.length == 2) {
                        areaCodeView.setText(phones[0]);
                        housePhoneView.setText(phones[1]);
                    }
                } else { // 手机号
                    layoutHousePhone.setVisibility(View.GONE);
                    telPhoneView.setVisibility(View.VISIBLE);
                    telPhoneView.setText(phone);
                }
            }

            shopNameView.setText(shopName);
            stateBdNameView.setText(bdName);
            shopBdView.setText(bdName);
            // The address and BD lookup are restored only when both coordinates are nonzero, and
            // an address rejection (code 30) zeroes them. The map picker later reopens at the
            // saved address title.
            if (0D != latitude && 0D != longitude) {
                this.addressView.setText(shopAddress);
                addressMainTitle = shopAddress;
                addressSubTitle = "";
                houseNumber = "";
                queryBdList();
            }
            // Each surviving image is loaded twice: once into the preview, and once as a bitmap
            // saved to a local file, so submitForm's photo checks pass and the upload chain has a
            // path to read.
            if (!TextUtils.isEmpty(identifyImgUrl)) {
                Glide.with(this).load(identifyImgUrl).into(ivFrontIc);
                loadCardImage(identifyImgUrl, true);
            }
            if (!TextUtils.isEmpty(identifyBackImgUrl)) {
                Glide.with(this).load(identifyBackImgUrl).into(ivBackIc);
                loadCardImage(identifyBackImgUrl, false);
            }
        }
        MethodBeat.o(4108);
    }

    /**
     * The path field is set only when Glide delivers the bitmap, so a submit attempted before then
     * finds it empty and asks for the photo.
     */
    private void loadCardImage(String url, boolean front) {
        MethodBeat.i(4109);
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                MethodBeat.i(4258);
                if (front) {
                    frontImagePath = AppEngine.saveImageToFile(bitmap, front);
                } else {
                    backImagePath = AppEngine.saveImageToFile(bitmap, front);
                }
                MethodBeat.o(4258);
            }
        });
        MethodBeat.o(4109);
    }

    /**
     * Builds the three RPC executors: submission with server-code handling, the BD list, and the
     * city lookup that starts the upload chain.
     */
    private void initExecutors() {
        MethodBeat.i(4110);
        submitExecutor = new RpcExcutorV2<ChangeLoginResult>(
                this) {

            @Override
            public Call<ChangeLoginResult> excute(Object... params) {
                MethodBeat.i(4280);
                // params arrive in caller order: 0 shopName, 1 idNumber, 2 phone, 3 shopAddress, 4
                // ownerName, 5–6 latitude and longitude as microdegree strings, 7 bdCode, 8
                // credential type, 9 false, 10 shopType, 11 expressType string, 12 stateNumber,
                // and 13 is 1 from submitVerification or 2 from the manual-review buttons. cityId
                // and both image URLs come from fields.
                Call<ChangeLoginResult> returnCall = rpcApiV2.submitshopInfo(String.valueOf(cityId),
                        BaseApplication.getInstance().getShopId(), params[0].toString(), params[1].toString(), params[2]
                                .toString(), params[3].toString(), params[4].toString(), params[5].toString(), params[6]
                                .toString(), params[7].toString(), (Integer) params[8], (Boolean) params[9],
                        (Integer) params[10], (String) params[11], (String) params[12], frontImageUrl, backImageUrl,
                        true, BaseApplication.phoneNumber, (Integer) params[13]);
                MethodBeat.o(4280);
                return returnCall;
            }

            @Override
            public void onRpcFinish(ChangeLoginResult result, Object... params) {
                MethodBeat.i(4281);
                handleSubmitResult(result);
                MethodBeat.o(4281);
            }

            @Override
            public void onRpcException(int code, String msg, String addition, Object... params) {
                MethodBeat.i(4282);
                // Every rejection code is passed to logging before the branches below.
                logRejectReason(code);
                if (code == 5003) { // 门店名称有误
                    toast(msg, Toast.LENGTH_SHORT);
                    shopNameView.setText("");
                    shopNameView.requestFocus();
                    KeyboardUtil.toggleKeyboard(AuthFirstActivity.this);
                } else if (code == 5002) { // 提示拨打电话
                    // The message has the form "text|number". With a non-empty number, the
                    // dialog's second button dials it; otherwise only the text is toasted.
                    String[] messageArray = msg.split("\\|");
                    if (messageArray.length < 2 || TextUtils.isEmpty(messageArray[1])) {
                        toast(messageArray[0], Toast.LENGTH_SHORT);
                    } else {
                        CustomDialog.showSimpleDialog(AuthFirstActivity.this, getString(R.string.s_prompt),
                                messageArray[0], getString(R.string.close), getString(R.string.call), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        MethodBeat.i(4374);
                                        dismiss();
                                        MethodBeat.o(4374);
                                    }
                                }, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        MethodBeat.i(4244);
                                        AppEngine.dialOrDefault(AuthFirstActivity.this, messageArray[1]);
                                        MethodBeat.o(4244);
                                    }
                                });
                    }
                } else if (code == 5004) { // BD 不存在
                    toast(getString(R.string.error_client_bd_unexist), Toast.LENGTH_SHORT);
                    stateBdNameView.setText("");
                    stateBdNameView.requestFocus();
                    KeyboardUtil.toggleKeyboard(AuthFirstActivity.this);
                } else if (code == 5005) { // 已认证
                    // Treated like an approved result, but unlike handleSubmitResult this path
                    // does not call finish().
                    navigateAfterVerify(true);
                } else if (code == 5020 || code == 5021 || code == 5022) { // 自动审核不通过
                    // The negative button resubmits the same field values with flag 2 and no new
                    // uploads, because frontImageUrl and backImageUrl are still set. The positive
                    // button returns to editing and shows msg under the operator section.
                    new DwdAlertDialog.Builder(AuthFirstActivity.this).setTitle("自动审核不通过")
                            .setMessage(String.format("%s，请重新检查填写\n你也可以提交人工审核（需要1-3天）", msg))
                            .setMessageGravity(Gravity.LEFT).setNegativeButton("提交人工审核", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MethodBeat.i(4360);
                            SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_POPUP_MANUAL);
                            dialog.dismiss();
                            submitExecutor.start(shopName, idNumber, phone, shopAddress,
                                    ownerName, String.valueOf((int) (latitude * 1E06)),
                                    String.valueOf((int) (longitude * 1E06)),
                                    TextUtils.isEmpty(bdCode) ? "" : bdCode, isPassport() ? 1 : 0, false, shopType,
                                    (expressType == -1) ? "" : String.valueOf(expressType), stateNumber, 2);
                            MethodBeat.o(4360);
                        }
                    }).setPositiveButton("返回修改", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MethodBeat.i(4371);
                            SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_POPUP_MODIFY);
                            dialog.dismiss();
                            tFailedShopUse.setVisibility(View.VISIBLE);
                            tFailedShopUse.setText(msg);
                            MethodBeat.o(4371);
                        }
                    }).show();
                } else if (code == 5023 || code == 5024 || code == 5025) { // 照片无法识别
                    toast(String.format("%s\n请重新拍摄上传", msg));
                    clearFailedPhoto(code, msg);
                } else if (code == 5026) { // 证件过期
                    toast(String.format("%s\n请更换有效身份证件", msg));
                    tvFailedIcPic.setVisibility(View.VISIBLE);
                    tvFailedIcPic.setText(msg);
                } else if (code == 5027 || code == 5028 || code == 5029) {
                    new DwdAlertDialog.Builder(AuthFirstActivity.this)
                            .setTitle("身份证信息无法识别")
                            .setMessage(
                                    "您可以直接提交人工审核处理（1-3天），或重新拍摄更加清晰的照片").setMessageGravity(Gravity.START).setCancelable(false)
                            .setPositiveButton("提交人工审核", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MethodBeat.i(4253);
                                submitExecutor.start(shopName, idNumber, phone, shopAddress,
                                        ownerName, String.valueOf((int) (latitude * 1E06)),
                                        String.valueOf((int) (longitude * 1E06)),
                                        TextUtils.isEmpty(bdCode) ? "" : bdCode, isPassport() ? 1 : 0, false, shopType,
                                        (expressType == -1) ? "" : String.valueOf(expressType), stateNumber, 2);
                                MethodBeat.o(4253);
                            }
                        })
                            .setNegativeButton("重新拍摄", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MethodBeat.i(4421);
                                // Returns without action when isActive() is false.
                                if (!isActive()) {
                                    MethodBeat.o(4421);
                                    return;
                                }
                                dialog.dismiss();
                                clearFailedPhoto(code, msg);
                                switch (code) {
                                    case 5027:
                                    case 5029:
                                        requestCameraPermission(2);
                                        break;
                                    case 5028:
                                        requestCameraPermission(3);
                                        break;
                                    default:
                                        break;
                                }
                                MethodBeat.o(4421);
                            }
                        }).show();
                } else {
                    toast(msg, Toast.LENGTH_SHORT);
                }
                MethodBeat.o(4282);
            }

        };
        // The submission shows a progress dialog while the request runs.
        submitExecutor.setShowProgressDialog(true);


        bdListExecutor = new RpcExcutorV2<BDListResult>(
                this, 0) {

            @Override
            public Call<BDListResult> excute(Object... params) {
                MethodBeat.i(4429);
                Call<BDListResult> returnCall = rpcApiV2.getBDList(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), (String) params[0], (String) params[1],
                        (Integer) params[2], (Integer) params[3], (String) params[4]);
                MethodBeat.o(4429);
                return returnCall;
            }

            @Override
            public void onRpcFinish(BDListResult result, Object... os) {
                MethodBeat.i(4430);
                // bdItems is emptied and then replaced by the server list. A null list leaves it
                // empty, which the BD picker in onClick reports with a toast.
                super.onRpcFinish(result, os);
                bdItems.clear();
                if (result.list != null) {
                    bdItems = result.list;
                    // The autocomplete adapter is fed only for station shops with an express type
                    // other than 0; type 0 picks BDs through SelectBDListDialog instead.
                    if (expressType != 0) {
                        if (shopType == 2) {
                            setBdAdapter(bdItems);
                        }
                    }
                }
                MethodBeat.o(4430);
            }

            @Override
            public void onRpcException(int code, String msg, String addition, Object... os) {
                MethodBeat.i(4431);
                super.onRpcException(code, msg, addition, os);
                bdItems.clear();
                toast(msg);
                MethodBeat.o(4431);
            }

        };

        cityExecutor = new RpcExcutorV2<CityResult>(
                this) {

            @Override
            public Call<CityResult> excute(Object... os) {
                MethodBeat.i(4355);
                // With no shop server URL, no call is built.
                if (StringUtil.isEmpty(ApiClientV2.getShopServerUrl())) {
                    MethodBeat.o(4355);
                    return null;
                }
                RpcApiV2 cityService = Preconditions.checkNotNull(ApiClientV2.createApi(RpcApiV2.class, ApiClientV2.getShopServerUrl()));
                // Coordinates go out as truncated microdegree strings: 39.9088236 becomes
                // "39908823".
                Call<CityResult> call = cityService.getCity(BaseApplication.appVersion, UrlConfig.platformVersion, "spider", String.valueOf((int) (latitude * 1E06)), String.valueOf((int) (longitude * 1E06)), null);

                MethodBeat.o(4355);
                return call;
            }

            @Override
            public void onRpcFinish(CityResult rslt, Object... os) {
                MethodBeat.i(4356);
                cityId = rslt.cityId;
                // First link of the upload chain. The city id is stored before the front photo is
                // uploaded, because the upload sends it.
                compressAndUpload(frontImagePath, true);
                MethodBeat.o(4356);
            }

            @Override
            public void onRpcException(int errCode, String errMsg, String addition, Object... os) {
                MethodBeat.i(4357);
                super.onRpcException(errCode, errMsg, addition, os);
                // A failed lookup offers to retry the lookup itself (isCity true) rather than an
                // upload.
                showUploadRetryDialog(false, true);
                MethodBeat.o(4357);
            }
        };
        cityExecutor.setShowProgressDialog(true);

        MethodBeat.o(4110);
    }

    /**
     * Resets the failed side(s) to the placeholder and forgets the local path and URL, so
     * submitForm demands a new photo. 5023 and 5027 affect the front, 5024 and 5028 the back, and
     * any other code, such as 5025 or 5029, both. The dialog codes 5027–5029 hide the message line
     * right after it is set; the toast codes leave it visible.
     */
    private void clearFailedPhoto(int code, String msg) {
        MethodBeat.i(4111);
        tvFailedIcPic.setVisibility(View.VISIBLE);
        tvFailedIcPic.setText(msg);
        if (code == 5023 || code == 5027) {
            if (code == 5027) {
                tvFailedIcPic.setVisibility(View.GONE);
            }
            ivFrontIc.setImageResource(isPassport() ? R.drawable.img_passport_front : R.drawable.icon_auth_front);
            frontImagePath = null;
            frontImageUrl = null;
        } else if (code == 5024 || code == 5028) {
            if (code == 5028) {
                tvFailedIcPic.setVisibility(View.GONE);
            }
            ivBackIc.setImageResource(isPassport() ? R.drawable.img_passport_back : R.drawable.icon_auth_back);
            backImagePath = null;
            backImageUrl = null;
        } else {
            // 正反面都不合格
            if (code == 5029) {
                tvFailedIcPic.setVisibility(View.GONE);
            }
            ivFrontIc.setImageResource(isPassport() ? R.drawable.img_passport_front : R.drawable.icon_auth_front);
            ivBackIc.setImageResource(isPassport() ? R.drawable.img_passport_back : R.drawable.icon_auth_back);
            frontImagePath = null;
            backImagePath = null;
            frontImageUrl = null;
            backImageUrl = null;
        }
        MethodBeat.o(4111);
    }

    /**
     * Only 5020–5026 have log events; every other code, including 5027–5029, logs nothing.
     */
    private void logRejectReason(int code) {
        MethodBeat.i(4112);
        switch (code) {
            case 5020:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_NAME_DIFFER);
                break;
            case 5021:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_NUM_DIFFER);
                break;
            case 5022:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_TOTAL_DIFFER);
                break;
            case 5023:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_FRONTIDCARD_NRECOGNIZED_TOAST);
                break;
            case 5024:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_BACKIDCARD_NRECOGNIZED_TOAST);
                break;
            case 5025:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_FRONTANDBACKIDCARD_NRECOGNIZED_TOAST);
                break;
            case 5026:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_OVERDUE_TOAST);
                break;
            default:
                break;
        }
        MethodBeat.o(4112);
    }

    private void setBdAdapter(ArrayList<BD> list) {
        MethodBeat.i(4113);
        bdNameAdapter = new BDNameAdapter(list, this);
        stateBdNameView.setAdapter(bdNameAdapter);
        stateBdNameView.setThreshold(1);//输入1个字母就开始查询
        // The adapter reports how many rows match: many matches cap the dropdown at 176 dp, and
        // few let it wrap its content.
        bdNameAdapter.setEditViewChangeTypeListener(new BDNameAdapter.EditViewChangeTypeListener() {

            @Override
            public void onManyMatches() {
                MethodBeat.i(4425);
                stateBdNameView.setDropDownHeight(DisplayUtil.dip2px(AuthFirstActivity.this, 176.0f));
                MethodBeat.o(4425);
            }


            @Override
            public void onFewMatches() {
                MethodBeat.i(4426);
                stateBdNameView.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                MethodBeat.o(4426);
            }
        });
        // AutoCompleteTextView has its own dismiss listener from API 17; older versions attach one
        // to the reflected popup, and none is attached if that popup is null. Either way, closing
        // the dropdown without a pick clears the text. AutoCompleteTextView calls onItemClick
        // before it dismisses, so a pick is already recorded here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            stateBdNameView.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {

                @Override
                public void onDismiss() {
                    MethodBeat.i(4247);
                    if (!bdItemPicked) {
                        stateBdNameView.setText(null);
                    }
                    bdItemPicked = false;
                    MethodBeat.o(4247);
                }
            });
        } else if (dropDownPopup != null) {
            dropDownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    MethodBeat.i(4369);
                    if (!bdItemPicked) {
                        stateBdNameView.setText(null);
                    }
                    bdItemPicked = false;
                    MethodBeat.o(4369);
                }
            });
        }
        MethodBeat.o(4113);
    }

    /**
     * 处理提交结果
     */
    private void handleSubmitResult(ChangeLoginResult result) {
        // Stores the new session (shop id, token, user type, city id). It records verified 7 when
        // auditType is 1 and 5 otherwise, and persists the credential type so initView restores it
        // next time. commit() writes synchronously before the activity finishes.
        MethodBeat.i(4114);
        BaseApplication.getInstance().setShopId(result.tobShopId);
        DwdApplication.getInstance().setToken(result.token);
        AccountCookies.setUserType(result.loginStatus);
        BaseApplication.getInstance().setCityId(cityId);
        SharedPreferences.Editor editor = ShopShared.getEditor(self);
        if (result.auditType == 1) {
            editor.putInt("verified", 7);
        } else {
            editor.putInt("verified", 5);
        }
        if (isPassport()) {
            editor.putInt("credentialsType", 1);
        } else {
            editor.putInt("credentialsType", 0);
        }
        editor.commit();
        recycleBitmap(photoBitmap);
        // auditType 1 leads to the agreement check instead of the completion page.
        boolean checkFlag = false; // 审核通过时检查协议状态
        if (result.auditType == 1) {
            checkFlag = true;
        }
        navigateAfterVerify(checkFlag);
        finish();
        MethodBeat.o(4114);
    }

    /**
     * 认证后跳转
     */
    private void navigateAfterVerify(boolean checkFlag) {
        // true shows a toast and checks the agreement from cache. false opens the completion page
        // and posts FINISH_ACTIVITY on EventBus so subscribed screens can close.
        MethodBeat.i(4115);
        if (checkFlag) {
            SingleToast.showToast(self, 0, 0);
            ReadAgreementManager.getInstance().checkAgreementFromCache(this);
        } else {
            // 跳转认证结果页面
            toast(getString(R.string.submited), Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.setClass(this, AuthCompleteActivity.class);
            startActivity(intent);
            EventBus.getDefault().post(new PersonalErrandEvent(null, EventEnum.FINISH_ACTIVITY));
        }
        MethodBeat.o(4115);
    }

    private void queryBdList() {
        MethodBeat.i(4116);
        // Skipped until an address is shown. It sends microdegree strings with shopType and
        // expressType, where -1 means none.
        if (TextUtils.isEmpty(addressView.getText().toString())) {
            MethodBeat.o(4116);
            return;
        }
        int shopLat = (int) (latitude * 1E06);
        int shopLng = (int) (longitude * 1E06);
        bdListExecutor.start(String.valueOf(shopLat), String.valueOf(shopLng), shopType, expressType, "");
        MethodBeat.o(4116);
    }

    /**
     * Dispatches on view id. Each guard that toasts calls MethodBeat.o before returning early.
     */
    @OnClick
    @Override
    public void onClick(View v) {
        MethodBeat.i(4117);
        switch (v.getId()) {
            case R.id.iv_header_back: // 头部后退
                closePage();
                break;
            case R.id.t_switch_phone: // 切换分机号码或手机号
                toggleHousePhone();
                break;
            case R.id.b_submit: // 提交认证
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_SUBMIT_CLICK);
                submitForm();
                break;
            case R.id.iv_front_ic: // 上传身份证正面照片
                chooseCardPhoto(2);
                break;
            case R.id.iv_back_ic: // 上传身份证反面照片
                chooseCardPhoto(3);
                break;
            case R.id.shop_in_bd: // 选择 BD
                // The BD picker needs a shown address and a non-empty bdItems from queryBdList.
                if (TextUtils.isEmpty(addressView.getText().toString())) {
                    toast(getString(R.string.error_client_loc), Toast.LENGTH_SHORT);
                    MethodBeat.o(4117);
                    return;
                }
                if (bdItems.size() == 0) {
                    toast(getString(R.string.error_client_loc_toast));
                    MethodBeat.o(4117);
                    return;
                }
                int shopLat = (int) (latitude * 1E06);
                int shopLng = (int) (longitude * 1E06);
                SelectBDListDialog bdListDialog = new SelectBDListDialog(this);
                bdListDialog.loadBdList(String.valueOf(shopLat), String.valueOf(shopLng), shopType, expressType, bdCode,
                        bdName);
                // An empty name or code from the dialog clears both the shown name and the code,
                // so no half-filled pair reaches submit.
                bdListDialog.setOnBdListClickListener(new SelectBDListDialog.OnBdListClickListener() {

                    @Override
                    public void onBdSelected(String name, String code) {
                        MethodBeat.i(4227);
                        bdName = name;
                        bdCode = code;
                        if (!TextUtils.isEmpty(bdName) && !TextUtils.isEmpty(bdCode)) {
                            shopBdView.setText(bdName);
                        } else {
                            shopBdView.setText("");
                            bdCode = "";
                        }
                        MethodBeat.o(4227);
                    }
                });
                bdListDialog.show();
                break;
            case R.id.tv_select_shop_type:
                Intent intent = new Intent(this, ShopTypeActivity.class);
                intent.putExtra("shop_type_id", shopType);
                intent.putExtra("shop_type_name", shopTypeName);
                intent.putExtra("express_type_id", expressType);
                // Result code 2033 is matched in onActivityResult, which applies the chosen type.
                startActivityForResult(intent, 2033);
                break;
            case R.id.tv_address: // 选择地图地址
                // An address without coordinates (latitude 0) is geocoded first, and
                // onGeocodeSearched opens the picker at the result. Otherwise the map picker opens
                // at the current coordinates. Both paths use request code 2022.
                if (!TextUtils.isEmpty(shopAddress) && latitude == 0) {
                    geocodeAddress(this.shopAddress);
                } else {
                    launchMapSelect();
                }
                break;
            case R.id.shade_view:
                toast(getString(R.string.station_influence_tip));
                break;
            case R.id.tv_state_bd_name:
                if (TextUtils.isEmpty(addressView.getText().toString())) {
                    toast(getString(R.string.station_bd_not_enable_except), Toast.LENGTH_SHORT);
                    MethodBeat.o(4117);
                    return;
                }
                break;
            default:
                break;
        }
        MethodBeat.o(4117);
    }

    /**
     * Passports go straight to the picker. ID cards show the OCR tip until the user taps upload in
     * it once, because the flag is stored only in that callback; dismissing the tip shows it again
     * next time.
     */
    private void chooseCardPhoto(int ic_side) {
        MethodBeat.i(4118);
        if (isPassport()) {
            showCardPicDialog(ic_side);
        } else {
            boolean hideTips = SharedKv.getDefault().getBoolean("key_hide_ocr_tip", false);
            if (!hideTips) {
                new IdCardOcrTipDialog(this, new IdCardOcrTipDialog.UploadListener() {

                    @Override
                    public void onUpload() {
                        MethodBeat.i(4381);
                        showCardPicDialog(ic_side);
                        SharedKv.getDefault().putBoolean("key_hide_ocr_tip", true);
                        MethodBeat.o(4381);
                    }
                }).show();
            } else {
                showCardPicDialog(ic_side);
            }
        }
        MethodBeat.o(4118);
    }

    /**
     * 切换座机号码
     */
    private void toggleHousePhone() {
        // Swaps mobile and landline input and stashes the text of the hidden mode (mobilePhone, or
        // areaCode and housePhone), so switching back restores it. The cursor is placed at the end
        // of the restored text.
        MethodBeat.i(4119);
        int flag;
        try {
            // The tag is unset until the first switch or a restored landline. Casting null to
            // Integer and unboxing it throws, which is caught here as 0, meaning mobile mode.
            flag = (Integer) bSwitchPhone.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            flag = 0;
        }
        if (1 == flag) {
            /*座机号码换成手机号码*/
            telPhoneView.setVisibility(View.VISIBLE);
            layoutHousePhone.setVisibility(View.GONE);

            areaCode = areaCodeView.getText().toString();
            housePhone = housePhoneView.getText().toString();

            bSwitchPhone.setText("切换座机");
            bSwitchPhone.setTag(0);

            if (TextUtils.isEmpty(mobilePhone)) {
                mobilePhone = "";
            }
            telPhoneView.setText(mobilePhone);
            telPhoneView.requestFocus();
            int position = telPhoneView.getText().toString().length();
            telPhoneView.setSelection(position);
        } else {
            // 手机号码换成座机号码
            telPhoneView.setVisibility(View.GONE);
            layoutHousePhone.setVisibility(View.VISIBLE);

            mobilePhone = telPhoneView.getText().toString().trim();

            bSwitchPhone.setText("切换手机");
            bSwitchPhone.setTag(1);

            if (TextUtils.isEmpty(housePhone)) {
                housePhone = "";
            }

            areaCodeView.setText(areaCode);
            housePhoneView.setText(housePhone);
            housePhoneView.requestFocus();
            int position = housePhoneView.getText().toString().length();
            housePhoneView.setSelection(position);
        }
        MethodBeat.o(4119);
    }

    /**
     * 地址地理编码
     */
    public void geocodeAddress(String address) {
        MethodBeat.i(4120);
        // The progress dialog is dismissed in onGeocodeSearched.
        ProgressDialogDwd.show(self);

        String cityName = BaseApplication.getInstance().getCityName();
        // The query is limited to the app's current city name.
        GeocodeQuery query = new GeocodeQuery(address, cityName);
        geocodeSearch.getFromLocationNameAsyn(query);
        MethodBeat.o(4120);
    }

    private void launchMapSelect() {
        // Passes the current address parts and type so the map opens on the existing selection;
        // the result comes back under 2022.
        MethodBeat.i(4121);
        Bundle bundle = new Bundle();
        bundle.putString("mainTitle", addressMainTitle);
        bundle.putString("subTitle", addressSubTitle);
        bundle.putString("houseNumber", houseNumber);
        bundle.putString("pageJump", "pageJump");
        bundle.putInt("chooseShopTypeId", shopType);
        DRouter.with(this).load(RoutePath.buildViewUri("common/selectMapAddress")).extra("lat", latitude).extra("lng", longitude).extra("ShopInfo", bundle).requestCode(2022).launch();
        MethodBeat.o(4121);
    }

    /**
     * 提交表单认证
     */
    private void submitForm() {
        // Checks in the order network, owner, ID, phone, station number (type 2), name, address,
        // front photo, back photo. Each failure toasts, usually focuses the field, and returns.
        // Success only starts the city lookup, and the uploads and the submit request follow from
        // its callbacks.
        MethodBeat.i(4122);
        // Moves focus onto the scroll view, away from the field being edited.
        fetchFocus(mScrollView);

        if (!NetworkUtils.isConnected(this)) {
            toast(getString(R.string.tip_network_error), Toast.LENGTH_SHORT);
            MethodBeat.o(4122);
            return;
        }

        ownerName = ownerNameView.getText().toString();
        if (TextUtils.isEmpty(ownerName)) {
            toast(getString(R.string.input_owner), Toast.LENGTH_SHORT);
            ownerNameView.requestFocus();
            KeyboardUtil.toggleKeyboard(this);
            MethodBeat.o(4122);
            return;
        }
        idNumber = idNumberView.getText().toString();
        if (TextUtils.isEmpty(idNumber)) {
            if (isPassport()) {
                toast(getString(R.string.input_passport_number), Toast.LENGTH_SHORT);
            } else {
                toast(getString(R.string.input_id_number), Toast.LENGTH_SHORT);
            }
            idNumberView.requestFocus();
            KeyboardUtil.toggleKeyboard(this);
            MethodBeat.o(4122);
            return;
        }

        // Passports skip this check; ID numbers must be exactly 18 characters and pass
        // IDCardUtil.isValid.
        if (!(credentialsType == 1) && !(18 == idNumber.length() && IDCardUtil.isValid(idNumber))) {
            toast(getString(R.string.input_id_right), Toast.LENGTH_SHORT);
            idNumberView.requestFocus();
            KeyboardUtil.toggleKeyboard(this);
            MethodBeat.o(4122);
            return;
        }

        int flag;
        try {
            flag = (Integer) bSwitchPhone.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            flag = 0;
        }
        if (1 == flag) {
            // The landline value joins area code and number with "-". With both fields empty it is
            // "-", which is not empty, so it fails isValidLandline rather than the empty check.
            phone = areaCodeView.getText().toString() + "-" + housePhoneView.getText().toString();
        } else {
            phone = telPhoneView.getText().toString();
        }

        if (TextUtils.isEmpty(phone) || phone.trim().length() == 0) {
            toast(getString(R.string.input_phone_num), Toast.LENGTH_SHORT);
            telPhoneView.requestFocus();
            KeyboardUtil.toggleKeyboard(this);
            MethodBeat.o(4122);
            return;
        } else {
            if (1 == flag) {
                if (!AppEngine.isValidLandline(phone)) {
                    toast(getString(R.string.input_phone_num_right), Toast.LENGTH_SHORT);
                    housePhoneView.requestFocus();
                    KeyboardUtil.toggleKeyboard(this);
                    MethodBeat.o(4122);
                    return;
                }
            } else {
                if (!AppEngine.isValidMobile(phone)) {
                    toast(getString(R.string.input_phone_num_right), Toast.LENGTH_SHORT);
                    telPhoneView.requestFocus();
                    KeyboardUtil.toggleKeyboard(this);
                    MethodBeat.o(4122);
                    return;
                }
            }
        }
        stateNumber = stateNumberView.getText().toString().trim();
        shopName = shopNameView.getText().toString();
        shopAddress = this.addressView.getText().toString();
        // Station rules apply if either the saved shop or the current selection is type 2.
        if ((shop != null && shop.shopPlatformType == 2) || shopType == 2) { // 配送网点
            if (TextUtils.isEmpty(stateNumber)) {
                toast(getString(R.string.input_state_number), Toast.LENGTH_SHORT);
                stateNumberView.requestFocus();
                KeyboardUtil.toggleKeyboard(this);
                MethodBeat.o(4122);
                return;
            }
            if (TextUtils.isEmpty(shopName)) {
                toast(getString(R.string.input_site_name), Toast.LENGTH_SHORT);
                shopNameView.requestFocus();
                KeyboardUtil.toggleKeyboard(this);
                MethodBeat.o(4122);
                return;
            }
            // Unlike the empty checks, an isInvalidName failure focuses the field without toggling
            // the keyboard.
            if (StringUtils.isInvalidName(shopName)) {
                toast(getString(R.string.site_name_digits), Toast.LENGTH_SHORT);
                shopNameView.requestFocus();
                MethodBeat.o(4122);
                return;
            }
            if (TextUtils.isEmpty(shopAddress)) {
                toast(getString(R.string.no_site_address), Toast.LENGTH_SHORT);
                MethodBeat.o(4122);
                return;
            }
        } else {
            if (TextUtils.isEmpty(shopName)) {
                toast(getString(R.string.input_shop_name), Toast.LENGTH_SHORT);
                shopNameView.requestFocus();
                KeyboardUtil.toggleKeyboard(this);
                MethodBeat.o(4122);
                return;
            }
            if (StringUtils.isInvalidName(shopName)) {
                toast(getString(R.string.shop_name_digits), Toast.LENGTH_SHORT);
                shopNameView.requestFocus();
                MethodBeat.o(4122);
                return;
            }
            if (TextUtils.isEmpty(shopAddress)) {
                toast(getString(R.string.no_shop_address), Toast.LENGTH_SHORT);
                MethodBeat.o(4122);
                return;
            }
        }

        if (TextUtils.isEmpty(frontImagePath)) {
            if (isPassport()) {
                toast(getString(R.string.passport_info_no_pic), Toast.LENGTH_SHORT);
            } else {
                toast(getString(R.string.front_ic_no_pic), Toast.LENGTH_SHORT);
            }
            MethodBeat.o(4122);
            return;
        }
        if (TextUtils.isEmpty(backImagePath)) {
            if (isPassport()) {
                toast(getString(R.string.passport_cover_no_pic), Toast.LENGTH_SHORT);
            } else {
                toast(getString(R.string.back_ic_no_pic), Toast.LENGTH_SHORT);
            }
            MethodBeat.o(4122);
            return;
        }

        // BD 未填写时清空编号
        if (TextUtils.isEmpty(shopBdView.getText().toString().trim()) && shopType == 0) {
            bdCode = "";
        }
        if (TextUtils.isEmpty(stateBdNameView.getText().toString().trim()) && shopType == 2) {
            bdCode = "";
        }
        // Starts the chain; see cityExecutor's onRpcFinish.
        cityExecutor.start();
        MethodBeat.o(4122);
    }

    /**
     * Runs after the back upload succeeds. It logs each side's source (1 camera, 2 album; 0 for a
     * photo from the saved shop, which logs nothing), then submits with credential 1 or 0 and flag
     * 1.
     */
    private void submitVerification() {
        MethodBeat.i(4123);
        switch (frontPhotoSource) {
            case 1:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_FRONTIDCARD_PHOTO);
                break;
            case 2:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_FRONTIDCARD_ALBUM);
                break;
            default:
                break;
        }

        switch (backPhotoSource) {
            case 1:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_BACKIDCARD_PHOTO);
                break;
            case 2:
                SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_BACKIDCARD_ALBUM);
                break;
            default:
                break;
        }

        if (isPassport()) {
            submitExecutor.start(shopName, idNumber, phone, shopAddress, ownerName,
                    String.valueOf((int) (latitude * 1E06)),
                    String.valueOf((int) (longitude * 1E06)),
                    TextUtils.isEmpty(bdCode) ? "" : bdCode, 1, false, shopType,
                    expressType == -1 ? "" : String.valueOf(expressType), stateNumber, 1);
        } else {
            submitExecutor.start(shopName, idNumber, phone, shopAddress, ownerName,
                    String.valueOf((int) (latitude * 1E06)),
                    String.valueOf((int) (longitude * 1E06)),
                    TextUtils.isEmpty(bdCode) ? "" : bdCode, 0, false, shopType,
                    expressType == -1 ? "" : String.valueOf(expressType), stateNumber, 1);
        }
        MethodBeat.o(4123);
    }

    private void showCardPicDialog(int ic_side) {
        MethodBeat.i(4124);
        // The reused dialog's listener reads cardSide when tapped, so the field is updated on
        // every show.
        cardSide = ic_side;

        if (cardPicDialog == null) {
            cardPicDialog = new SelectCardPicDialog(this, new SelectCardPicDialog.PhotoModeListener() {

                @Override
                public void onTakePhoto() {
                    MethodBeat.i(4156);
                    requestCameraPermission(cardSide);
                    MethodBeat.o(4156);
                }


                @Override
                public void onPickAlbum() {
                    MethodBeat.i(4157);
                    // Album picks share request code 2010 with camera capture; onActivityResult
                    // tells the sides apart by cardSide.
                    photoSource = 2;
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, 2010);
                    MethodBeat.o(4157);
                }
            });
        }

        cardPicDialog.show();
        MethodBeat.o(4124);
    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission(int ic_side) {
        MethodBeat.i(4125);
        cardSide = ic_side;
        DPermissionsManager manager = new DPermissionsManager(this);
        // The camera plus storage read and write are requested together.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // buffer(3) gathers three emitted results into one list, which mergePermissions folds into
        // a single Permission.
        manager.request(permissions).buffer(3).map(new Function<List<Permission>, Permission>() {

            @Override
            public Permission apply(List<Permission> permission) throws Exception {
                MethodBeat.i(3879);
                Permission result = mergePermissions(permission);
                MethodBeat.o(3879);
                return result;
            }

            // 合并多个权限的请求结果
            private Permission mergePermissions(List<Permission> permission) throws Exception {
                // Lists the denied permissions, comma-separated. granted is true only if none was
                // denied, and shouldShowRationale is true if any result asks for it. For example,
                // camera granted with both storage permissions denied gives the two storage names
                // joined by "," and granted false.
                MethodBeat.i(3878);
                StringBuilder permissionNames = new StringBuilder();
                boolean hasDenied = false;
                boolean shouldShowRequestPermissionRationale = false;
                for (Permission p : permission) {
                    if (!p.granted) {
                        permissionNames.append(StringUtil.isEmpty(permissionNames.toString()) ? "" : ",");
                        permissionNames.append(p.name);
                    }

                    shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale || p.shouldShowRationale;

                    hasDenied = hasDenied || !p.granted;
                }
                Permission result = new Permission(permissionNames.toString(), !hasDenied, shouldShowRequestPermissionRationale);
                MethodBeat.o(3878);
                return result;
            }
        }).subscribe(new Consumer<Permission>() {

            @Override
            public void accept(Permission permission) throws Exception {
                MethodBeat.i(4010);
                if (permission.granted) {
                    launchCaptureActivity();
                } else {
                    showPermissionDialog(permission);
                }
                MethodBeat.o(4010);
            }
        });
        MethodBeat.o(4125);
    }

    private void showPermissionDialog(final Permission permission) {
        MethodBeat.i(4126);
        String hint = null;
        // The storage hint wins when storage and camera are both denied.
        if (permission.name.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            hint = "示例应用向您申请读写权限，以便您能正常使用App中的功能";
        } else if (permission.name.contains(Manifest.permission.CAMERA)) {
            hint = "示例应用向您申请获取相机权限，以便您能正常使用App中的功能";
        }

        new DwdAlertDialog.Builder(this).setMessage(hint).setCancelable(false).setPositiveButton("去设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MethodBeat.i(4155);
                // If the system will still show its prompt, the request is repeated. Otherwise the
                // settings page opens and BaseApplication's exit() is called.
                if (permission.shouldShowRationale) { // 再次提示
                    requestCameraPermission(cardSide);
                } else {
                    PermissionCheckerUtil.openPermissionSettings(AuthFirstActivity.this, 1);
                    BaseApplication.getInstance().exit();
                }
                MethodBeat.o(4155);
            }
        }).show();
        MethodBeat.o(4126);
    }

    /**
     * Mode 1 for the front (side 2), 2 for the back (side 3), 0 otherwise; a passport overrides
     * all of them with 3. The result returns under 2010.
     */
    private void launchCaptureActivity() {
        MethodBeat.i(4127);
        photoSource = 1;
        int mode = 0;
        if (cardSide == 2) {
            mode = 1;
        } else if (cardSide == 3) {
            mode = 2;
        }

        if (isPassport()) {
            mode = 3;
        }
        Intent intent = new Intent(this, CaptureIcCardActivity.class);
        intent.putExtra("extra_ic_mode", mode);
        startActivityForResult(intent, 2010);
        MethodBeat.o(4127);
    }

    /**
     * Closing also finishes the activity after the base handling.
     */
    @Override
    protected void closePage() {
        MethodBeat.i(4128);
        super.closePage();
        finish();
        MethodBeat.o(4128);
    }

    /**
     * Only rCode 1000 with a non-empty list, a non-null first address and a non-null point yields
     * coordinates; other outcomes keep 0,0. A null first address or point toasts and stops. Every
     * other path, including an empty list or another rCode, opens the address picker under 2022.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        MethodBeat.i(4129);
        ProgressDialogDwd.dismiss();
        double shopLatD = 0D;
        double shopLonD = 0D;
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                if (address == null) {
                    toast(getResources().getString(R.string.loc_fail), Toast.LENGTH_SHORT);
                    MethodBeat.o(4129);
                    return;
                }
                LatLonPoint latLonPoint = address.getLatLonPoint();
                if (latLonPoint == null) {
                    toast(getResources().getString(R.string.loc_fail), Toast.LENGTH_SHORT);
                    MethodBeat.o(4129);
                    return;
                }
                shopLatD = latLonPoint.getLatitude();
                shopLonD = latLonPoint.getLongitude();
            } else {
                toast(getResources().getString(R.string.loc_fail), Toast.LENGTH_SHORT);
            }
        }
        Intent intent = new Intent();
        intent.setClass(self, SelectAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("ShopLat", shopLatD);
        bundle.putDouble("ShopLng", shopLonD);
        bundle.putString("mainTitle", addressMainTitle);
        bundle.putString("subTitle", addressSubTitle);
        bundle.putString("houseNumber", houseNumber);
        bundle.putString("pageJump", "pageJump");
        intent.putExtra("ShopInfo", bundle);
        startActivityForResult(intent, 2022);
        MethodBeat.o(4129);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes. ReadAgreementManager then receives every result, whatever
        // its code.
        MethodBeat.i(4130);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2010 && Activity.RESULT_OK == resultCode) {
            if (data == null) {
                MethodBeat.o(4130);
                return;
            }
            // cardSide, set when the picker or camera started, decides which slot the returned
            // file fills.
            if (cardSide == 2) {
                frontImagePath = PhotoUtil.getPathFromIntent(data);
                frontPhotoSource = photoSource;
                loadPickedPhoto(frontImagePath);
            } else if (cardSide == 3) {
                backImagePath = PhotoUtil.getPathFromIntent(data);
                backPhotoSource = photoSource;
                loadPickedPhoto(backImagePath);
            }
        } else if (2022 == requestCode && Activity.RESULT_OK == resultCode) {// 选择map选点地址
            if (data != null) {
                latitude = data.getDoubleExtra("ShopLat", 0);
                longitude = data.getDoubleExtra("ShopLng", 0);
                addressMainTitle = data.getStringExtra("mainTitle");
                addressSubTitle = data.getStringExtra("subTitle");
                houseNumber = data.getStringExtra("houseNumber");
                // The shown address is subtitle, main title and house number joined with no
                // separator.
                shopAddress = addressSubTitle + addressMainTitle + houseNumber;
                addressView.setText(shopAddress);
                // New coordinates refresh the BD list, and the BD field becomes focusable again.
                queryBdList();
                fetchFocus(stateBdNameView);
            }
        } else if (2033 == requestCode && Activity.RESULT_OK == resultCode) {// 门店类型选择处理
            if (data != null) {
                expressType = data.getIntExtra("express_type_id", -1);
                expressTypeName = data.getStringExtra("express_type_name");
                shopTypeName = data.getStringExtra("shop_type_name");
                shopType = data.getIntExtra("shop_type_id", 0);
                selectShopTypeView.setText(shopTypeName + "-" + expressTypeName);
                switch (shopType) {
                    case 0:
                        SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_FOOD_CLICK);
                        break;
                    case 2:
                        SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_IDENTITYVERIFICATION_EXPRESS_CLICK);
                        break;
                    default:
                        break;
                }

                // The layout is switched first, then the BD row offset is remeasured because rows
                // appeared or vanished, and finally BDs are queried for the new type.
                applyShopType(shopType);
                computeScrollOffset();
                queryBdList();
            }
        }
        ReadAgreementManager.getInstance().onAgreementResult(this, requestCode, resultCode, data);
        MethodBeat.o(4130);
    }

    /**
     * One link of the upload chain; an empty path stops silently. A front upload stores its URL
     * and then recurses for the back, and a back upload stores its URL and submits. Compression
     * failure dismisses the progress dialog and toasts, upload failure offers a retry of that
     * side, and an exception thrown while starting is reported through CrashReport.
     */
    private void compressAndUpload(final String imagePath, final boolean front) {
        MethodBeat.i(4131);
        if (TextUtils.isEmpty(imagePath)) {
            MethodBeat.o(4131);
            return;
        }
        if (front) {
            uploadType = 20;
        } else {
            uploadType = 21;
        }
        try {
            final Tiny.FileCompressOptions fileCompressOptions = new Tiny.FileCompressOptions();
            fileCompressOptions.config = Bitmap.Config.ARGB_4444;
            // Tiny compresses with ARGB_4444 and a size option of 100.
            fileCompressOptions.size = 100F;
            Tiny.getInstance().source(imagePath).asFile().withOptions(fileCompressOptions).compress(new FileWithBitmapCallback() {

                @Override
                public void callback(boolean isSuccess, Bitmap bitmap, final String outfile) {
                    MethodBeat.i(3911);
                    if (TextUtils.isEmpty(outfile)) {
                        dismissProgressDialog();
                        toast(getString(R.string.img_compress_fail));
                        MethodBeat.o(3911);
                        return;
                    }

                    SpiderOssManager.getInstance().uploadPictureWithParam(AuthFirstActivity.this,
                            uploadType, "", outfile,
                            String.valueOf(cityId), new OssUploadClient.OssUploadListener() {

                                @Override
                                public void onUploadSuccess(final String url) {
                                    MethodBeat.i(3868);
                                    // The compressed copy is deleted after upload; the original
                                    // file stays in place for retries.
                                    FileUtils.deletePath(outfile);
                                    if (front) {
                                        frontImageUrl = url;
                                        compressAndUpload(backImagePath, false);
                                    } else {
                                        backImageUrl = url;
                                        // 照片上传完毕，提交
                                        submitVerification();
                                    }
                                    MethodBeat.o(3868);
                                }


                                @Override
                                public void onUploadFailed() {
                                    MethodBeat.i(3869);
                                    showUploadRetryDialog(front, false);
                                    MethodBeat.o(3869);
                                }
                            });
                    MethodBeat.o(3911);
                }
            });
        } catch (Exception e) {
            String message = "上传身份证照片失败：" + e.getMessage();
            CrashReport.postCatchedException(new Exception(message));
        }
        MethodBeat.o(4131);
    }

    /**
     * 缩放照片并显示
     */
    private void loadPickedPhoto(String photoPath) {
        // Decodes the file at a reduced sample size, scales the result to 150 by 150 for the
        // preview, and relabels that side for re-upload. A decode failure toasts and leaves the
        // preview unchanged.
        MethodBeat.i(4132);
        if (StringUtil.isEmpty(photoPath)) {
            MethodBeat.o(4132);
            return;
        }
        photoBitmap = PictureUtil.decodeSampledBitmap(photoPath);
        if (photoBitmap == null) {
            toast(getString(R.string.photo_no_suppor_try_again), Toast.LENGTH_SHORT);
            MethodBeat.o(4132);
            return;
        }
        int size = 150;
        photoBitmap = ImageUtil.scaleBitmap(photoBitmap, size, size);
        if (cardSide == 2) {
            ivFrontIc.setImageBitmap(photoBitmap);
            tvUploadFrontIc.setText("重新上传");
        } else if (cardSide == 3) {
            ivBackIc.setImageBitmap(photoBitmap);
            tvUploadBackIc.setText("重新上传");
        }
        MethodBeat.o(4132);
    }

    /**
     * isCity retries the city lookup; otherwise front picks which photo to re-upload, and the
     * chain continues from there. Nothing is shown while the activity is finishing. The dialog
     * cannot be cancelled, and its negative button only closes it.
     */
    public void showUploadRetryDialog(final boolean front, final boolean isCity) {
        MethodBeat.i(4133);
        if (self.isFinishing()) {
            MethodBeat.o(4133);
            return;
        }
        final Dialog dialog = new Dialog(self, R.style.dialog_no_title);
        View contentView = LayoutInflater.from(self).inflate(R.layout.dialog_simple, null);
        TextView mContentV = (TextView) contentView.findViewById(R.id.message);
        Button mNegativeV = (Button) contentView.findViewById(R.id.dwd_negative_button);
        Button mPositiveV = (Button) contentView.findViewById(R.id.dwd_positive_button);
        mPositiveV.setText(getString(R.string.life_still_submit));
        mContentV.setText(getString(R.string.life_submit_pic_failed));
        dialog.setCancelable(false);

        mPositiveV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodBeat.i(4031);
                dialog.dismiss();
                if (isCity) {
                    cityExecutor.start();
                } else if (front) {
                    compressAndUpload(frontImagePath, true);
                } else {
                    compressAndUpload(backImagePath, false);
                }
                MethodBeat.o(4031);
            }
        });
        mNegativeV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodBeat.i(3992);
                dialog.dismiss();
                MethodBeat.o(3992);
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        MethodBeat.o(4133);
    }

    /**
     * 获取edittext焦点
     */
    public void fetchFocus(View view) {
        // Makes the view focusable, including in touch mode, and requests focus; this re-enables
        // the BD field after an address is chosen.
        MethodBeat.i(4134);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        MethodBeat.o(4134);
    }

    /**
     * 是否是护照认证
     */
    private boolean isPassport() {
        return credentialsType == 1;
    }

    /**
     * Releases the preview bitmap and resets the upload client after the base teardown.
     */
    @Override
    protected void onDestroy() {
        MethodBeat.i(4135);
        super.onDestroy();
        clearBackground(self, R.id.rl_content);
        recycleBitmap(photoBitmap);
        OssUploadClient.getInstance().reset();
        MethodBeat.o(4135);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
