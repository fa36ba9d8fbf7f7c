/*
 * Runs a two-form sign-up screen: an account form (username, password, confirmation) and a phone
 * form (number, SMS code, password, transaction password, optional real name), with currentTab
 * choosing which one is live. One InputTextWatcher per field sends each edit to a validator by
 * view id; the validator updates that field's validity flag and hint row, then the watcher
 * combines the current tab's flags to enable or disable the submit view. A submit click checks the
 * inputs again for emptiness, then either starts the Geetest dialog or posts straight away; the
 * phone tab is always sent through submitPhoneRegister. A successful response stores credentials
 * and a token through UserPrefs, marks MyApplication ready and calls loginListener.onPositive, so
 * setLoginListener must run before any request completes. Requesting an SMS code starts a 60
 * second countdown that locks the request view until it ends.
 */
package com.milavia.ninelive.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.RsaEncryptor;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;

import app.login.listener.DialogActionListener;

import app.bet.convert.AppConstants;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.RegexValidator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import network.Callback;
import network.HttpManager;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

import analytics.Analytics;

public class RegisterFragment extends BaseFragment<NoViewModel> implements View.OnClickListener {

    /**
     * The two form containers. updateRegisterTypeView and the tab clicks keep one of them visible
     * and the other gone.
     */
    private LinearLayout accountStyleLayout;
    private LinearLayout phoneStyleLayout;

    /**
     * loginText hands control back to the login screen through loginListener.onNegative.
     * registerText is the submit control, and updateSubmitButton sets its colour, background and
     * clickability.
     */
    private TextView loginText;
    private TextView registerText;

    /** 账号注册 */
    private TextView accountRegisterTab;
    /**
     * Hint texts under each account field. Validators write rule feedback into them, green when
     * the field passes and red when it fails.
     */
    private TextView accountPwdHintText;
    private TextView sureHintText;
    private TextView accountTransHintText;
    private EditText accountEdit;
    private EditText accountPwdEdit;
    private EditText sureEdit;
    private ImageView accountPwdIcon;
    private ImageView accountPwdClearIcon;
    private ImageView accountPwdHideIcon;
    private ImageView sureIcon;
    private ImageView sureClearIcon;
    private ImageView sureHideIcon;
    private ImageView accountTransIcon;
    private ImageView accountTransClearIcon;
    private ImageView accountTransHideIcon;
    /**
     * Rows that hold the icon and hint for a field. Each row is made visible by its validator on
     * the first edit of that field.
     */
    private LinearLayout accountPwdRow;
    private LinearLayout sureRow;
    private LinearLayout accountTransRow;

    /**
     * The text of this view is saved as the user's currency after a successful submitWebRegister.
     */
    private TextView currencyText;

    /** 手机注册 */
    private TextView phoneRegisterTab;
    private TextView phoneHintText;
    private TextView phonePwdHintText;
    private TextView verifyHintText;
    private TextView phoneTransHintText;
    private TextView realNameHintText;
    private EditText phoneEdit;
    private EditText phonePwdEdit;
    private EditText verifyEdit;
    private EditText phoneTransEdit;
    private EditText realNameEdit;
    /**
     * Clicking this view requests an SMS code. SmsCountDownTimer rewrites its text and turns its
     * clickability off and back on.
     */
    private TextView verifyClearView;
    private ImageView  phoneClearIcon;
    private ImageView  phonePwdClearIcon;
    private ImageView  phoneTransClearIcon;
    private ImageView  realNameClearIcon;
    private ImageView phonePwdHideIcon;
    private ImageView phoneTransHideIcon;
    private ImageView phoneIcon;
    private ImageView phonePwdIcon;
    private ImageView phoneTransIcon;
    private ImageView verifyIcon;
    private ImageView realNameIcon;
    private LinearLayout phoneRow;
    private LinearLayout verifyRow;
    private LinearLayout phonePwdRow;
    private LinearLayout phoneTransRow;
    private LinearLayout realNameRow;

    private ConstraintLayout realNameContainer;

    /**
     * Set only by prefillAccount and sent by submitWebRegister. Android's JSONObject.put with a
     * null value leaves the key out, so the request has no nickname if prefill never ran.
     */
    private String nickname;

    /**
     * Per-field validity flags written by the validators and combined into the submit state.
     * usernameValid starts true and nothing in this class changes it, so the account tab's state
     * depends only on the password flags.
     */
    private boolean usernameValid = true;
    private boolean accountPwdValid = false;
    private boolean sureValid = false;
    private boolean accountTransValid = false;

    /**
     * realNameChecked, realNameError and phoneAgreed are read only when the account tab is
     * clicked. They are never assigned after these initialisers.
     */
    private boolean realNameChecked = false;
    private boolean realNameError = false;
    private boolean phoneValid =  false;
    private boolean verifyValid = false;
    private boolean phonePwdValid =  false;
    private boolean phoneTransValid =  false;
    private boolean phoneRealNameValid = false;
    /**
     * Decides three things: whether the real-name container is shown, whether realName is sent in
     * submitPhoneRegister, and whether phoneRealNameValid is needed for the phone tab to pass.
     */
    private boolean realNameRequired = false;

    private boolean phoneAgreed;
    /**
     * Gates three things: the captcha flow, whether geetest_* fields are added to requests, and
     * whether showLoading runs before a request. When it is on, the Geetest dialog shows progress
     * instead.
     */
    private boolean geetestEnabled =false;


    /**
     * Drawable ids for the pass and fail status icon and the show and hide toggle icon. They are
     * assigned in initData and loaded through ImageLoader placeholders.
     */
    private int errorIconRes;
    private int okIconRes;

    private int hideIconRes;
    private int showIconRes;

    /**
     * Created lazily by the first sendVerifyCode call, started only when onSmsResponse sees
     * success, and cancelled in onDestroyView.
     */
    private SmsCountDownTimer codeTimer;

    /**
     * Holds the password read when a request is built. The response handler saves this exact value
     * even if the field is edited while the request is in flight.
     */
    private String registerPassword;

    // 登录框监听
    private DialogActionListener loginListener;

    private GT3GeetestUtils geetestUtils;
    private GT3ConfigBean geetestConfig;

    /**
     * currentTab is 0 for the account form and 1 for the phone form. It chooses which checks,
     * validity formula and request builder apply. registerType is read by updateRegisterTypeView
     * and by the tab clicks to recolour the tabs.
     */
    private int registerType = 0;// 0=账号注册；2=账号+手机；其他=手机注册
    private int currentTab = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_register;
    }

    /**
     * Binds the header views and both forms. Every later method assumes these fields are non-null,
     * so this must run before initData and before prefillAccount.
     */
    @Override
    public void bindViews(Object viewModel, View contentView) {
        loginText = contentView.findViewById(R.id.fgm_register_tv_login);
        registerText = contentView.findViewById(R.id.fgm_register_tv_register);

        bindAccountViews(contentView);
        bindPhoneViews(contentView);

        // 点击空白处时收起键盘
        contentView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                accountEdit.clearFocus();
                accountPwdEdit.clearFocus();
                sureEdit.clearFocus();

                hideKeyboard();
            }
            return false;
        });
    }

    private void bindAccountViews(View view) {
        accountStyleLayout = view.findViewById(R.id.fgm_register_style_ll_account);
        accountRegisterTab = view.findViewById(R.id.fgm_register_tv_a_r);
        accountPwdHintText = view.findViewById(R.id.fgm_register_tv_pwd_hint);
        sureHintText = view.findViewById(R.id.fgm_register_tv_sure_hint);
        accountTransHintText = view.findViewById(R.id.fgm_register_tv_trans_hint);
        accountEdit = view.findViewById(R.id.fgm_register_et_account);
        accountPwdEdit = view.findViewById(R.id.fgm_register_et_pwd);
        sureEdit = view.findViewById(R.id.fgm_register_et_sure);
        accountPwdIcon = view.findViewById(R.id.fgm_register_img_pwd);
        accountPwdClearIcon = view.findViewById(R.id.fgm_register_img_pwd_clear);
        accountPwdHideIcon = view.findViewById(R.id.fgm_register_img_pwd_hide);
        sureIcon = view.findViewById(R.id.fgm_register_img_sure);
        sureClearIcon = view.findViewById(R.id.fgm_register_img_sure_clear);
        sureHideIcon = view.findViewById(R.id.fgm_register_img_sure_hide);
        accountTransIcon = view.findViewById(R.id.fgm_register_img_trans);
        accountTransClearIcon = view.findViewById(R.id.fgm_register_img_trans_clear);
        accountTransHideIcon = view.findViewById(R.id.fgm_register_img_trans_hide);
        accountPwdRow = view.findViewById(R.id.fgm_register_ll_pwd);
        sureRow = view.findViewById(R.id.fgm_register_ll_sure);
        accountTransRow = view.findViewById(R.id.fgm_register_ll_trans);
        currencyText = view.findViewById(R.id.tv_currency);
    }

    private void bindPhoneViews(View view) {
        phoneStyleLayout = view.findViewById(R.id.fgm_register_style_ll_phone);
        phoneRegisterTab = view.findViewById(R.id.fgm_register_tv_p_r);
        phoneHintText = view.findViewById(R.id.fgm_register_phone_tv_phone_hint);
        phonePwdHintText = view.findViewById(R.id.fgm_register_phone_tv_pwd_hint);
        verifyHintText = view.findViewById(R.id.fgm_register_phone_tv_verify_hint);
        phoneTransHintText = view.findViewById(R.id.fgm_register_phone_tv_trans_hint);
        realNameHintText = view.findViewById(R.id.fgm_register_phone_tv_real_name_hint);
        phoneEdit = view.findViewById(R.id.fgm_register_phone_et_phone);
        phonePwdEdit = view.findViewById(R.id.fgm_register_phone_et_pwd);
        verifyEdit = view.findViewById(R.id.fgm_register_phone_et_verify);
        phoneTransEdit = view.findViewById(R.id.fgm_register_phone_et_transaction);
        realNameEdit = view.findViewById(R.id.fgm_register_phone_et_real_name);
        verifyClearView = view.findViewById(R.id.fgm_register_phone_img_verify_clear);
        phoneClearIcon = view.findViewById(R.id.fgm_register_phone_img_phone_clear);
        phonePwdClearIcon = view.findViewById(R.id.fgm_register_phone_img_pwd_clear);
        phoneTransClearIcon = view.findViewById(R.id.fgm_register_phone_img_trans_clear);
        realNameClearIcon = view.findViewById(R.id.fgm_register_phone_img_real_name_clear);
        phonePwdHideIcon = view.findViewById(R.id.fgm_register_phone_img_pwd_hide);
        phoneTransHideIcon = view.findViewById(R.id.fgm_register_phone_img_trans_hide);
        phoneIcon = view.findViewById(R.id.fgm_register_phone_img_phone);
        phonePwdIcon = view.findViewById(R.id.fgm_register_phone_img_pwd);
        phoneTransIcon = view.findViewById(R.id.fgm_register_phone_img_trans);
        verifyIcon = view.findViewById(R.id.fgm_register_phone_img_verify);
        realNameIcon = view.findViewById(R.id.fgm_register_phone_img_real_name);
        phoneRow = view.findViewById(R.id.fgm_register_phone_ll_phone);
        verifyRow = view.findViewById(R.id.fgm_register_phone_ll_verify);
        phonePwdRow = view.findViewById(R.id.fgm_register_phone_ll_pwd);
        phoneTransRow = view.findViewById(R.id.fgm_register_phone_ll_trans);
        realNameRow = view.findViewById(R.id.fgm_register_phone_ll_real_name);
        realNameContainer = view.findViewById(R.id.fgm_register_phone_cl_real);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // geetestUtils is created here, before any click can start the captcha flow. onDestroyView
        // releases it.
        geetestUtils = new GT3GeetestUtils(context);
        errorIconRes = R.drawable.cancel_right;
        okIconRes = R.drawable.right;

        hideIconRes = R.drawable.hide;
        showIconRes = R.drawable.show;

        // 绑定点击事件
        loginText.setOnClickListener(this);
        // Listeners must be attached before updateRegisterTypeView, because registerType 2 calls
        // onClick(phoneRegisterTab) directly.
        registerText.setOnClickListener(this);

        accountPwdClearIcon.setOnClickListener(this);
        accountPwdHideIcon.setOnClickListener(this);
        sureClearIcon.setOnClickListener(this);
        sureHideIcon.setOnClickListener(this);
        accountTransClearIcon.setOnClickListener(this);
        accountTransHideIcon.setOnClickListener(this);
        currencyText.setOnClickListener(this);
        // The watcher for accountEdit has no validator case, so username edits only recompute the
        // submit state.
        accountEdit.addTextChangedListener(new InputTextWatcher(accountEdit));
        accountPwdEdit.addTextChangedListener(new InputTextWatcher(accountPwdEdit));
        sureEdit.addTextChangedListener(new InputTextWatcher(sureEdit));

        phoneClearIcon.setOnClickListener(this);
        phonePwdClearIcon.setOnClickListener(this);
        verifyClearView.setOnClickListener(this);
        phoneTransClearIcon.setOnClickListener(this);
        realNameClearIcon.setOnClickListener(this);
        phonePwdHideIcon.setOnClickListener(this);
        phoneTransHideIcon.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new InputTextWatcher(phoneEdit));
        phonePwdEdit.addTextChangedListener(new InputTextWatcher(phonePwdEdit));
        verifyEdit.addTextChangedListener(new InputTextWatcher(verifyEdit));
        phoneTransEdit.addTextChangedListener(new InputTextWatcher(phoneTransEdit));
        realNameEdit.addTextChangedListener(new InputTextWatcher(realNameEdit));

        phoneRegisterTab.setOnClickListener(this);
        accountRegisterTab.setOnClickListener(this);

        // Both phone views start hidden. updateRegisterTypeView then shows them when registerType
        // calls for it.
        phoneStyleLayout.setVisibility(View.GONE);
        phoneRegisterTab.setVisibility(View.GONE);

        updateRegisterTypeView();
    }

    /**
     * Sets up the tabs for registerType. With 0, only the account form shows and the phone tab
     * stays hidden. With 2, both tabs show and the simulated click on phoneRegisterTab makes the
     * phone tab active. With 1 or any other value, only the phone form shows and the account tab
     * is hidden.
     */
    private void updateRegisterTypeView() {
        switch (registerType) {
            case 0:
                currentTab = 0;
                phoneStyleLayout.setVisibility(View.GONE);
                accountStyleLayout.setVisibility(View.VISIBLE);

                phoneRegisterTab.setVisibility(View.GONE);
                break;
            case 2:
                currentTab = 1;
                phoneStyleLayout.setVisibility(View.GONE);
                accountStyleLayout.setVisibility(View.VISIBLE);

                phoneRegisterTab.setVisibility(View.VISIBLE);
                phoneRegisterTab.setTextColor(ContextCompat.getColor(context, R.color.base_66333333));
                // Goes through the normal tab branch of onClick, so the layouts, tab colours,
                // currentTab and the submit state are all set in one place.
                onClick(phoneRegisterTab);
                break;
            case 1:
            default:
                currentTab = 1;
                accountStyleLayout.setVisibility(View.GONE);
                phoneStyleLayout.setVisibility(View.VISIBLE);

                accountRegisterTab.setVisibility(View.GONE);
                break;
        }
        // Runs for every registerType, so the real-name container follows realNameRequired
        // whichever form is shown.
        realNameContainer.setVisibility(realNameRequired ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is paired: onResume starts it and onPause ends it under the same page name.
        Analytics.onPageStart("RegisterFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("RegisterFragment");
    }

    /**
     * 设置参数
     */
    @SuppressLint("SetTextI18n")
    public void prefillAccount(String userName, String nickname) {
        // setText fires the account watcher, which recomputes the submit state for the current
        // tab. accountEdit must already be bound by bindViews.
        this.nickname = nickname;
        accountEdit.setText(userName);
    }

    /**
     * 提交注册
     */
    private void submitWebRegister() {
        // Both submit paths meet here. When the phone tab is active, the request is built by
        // submitPhoneRegister instead.
        if (currentTab == 1) { // 手机注册
            submitPhoneRegister();
            return;
        }

        // 版本号
        String currentVersion = DeviceIdProvider.getAppVersion(context);
        // 账号信息
        String account = accountEdit.getText().toString().trim();
        // Only the username is trimmed; the password is sent exactly as typed. currency is sent as
        // the constant 8, and IP, marketingChannel and agentTrackingCode come from the
        // MyApplication getters as named.
        JSONObject jsonRequest = new JSONObject();
        try {
            registerPassword = accountPwdEdit.getText().toString();
            jsonRequest.put("webId", AppConstants.codeA);
            jsonRequest.put("username", account);
            jsonRequest.put("password", registerPassword);
            jsonRequest.put("nickname", nickname);
            jsonRequest.put("from", "Android");
            jsonRequest.put("currency", 8);
            jsonRequest.put("IP", MyApplication.getWxAppId());
            jsonRequest.put("appVersion", currentVersion);
            jsonRequest.put("marketingChannel", MyApplication.getPhoneNumber());
            jsonRequest.put("agentTrackingCode", MyApplication.getClientKey());
        } catch (Exception ee) {
            // If the body cannot be built, the method returns before showLoading, so no loading
            // state is left open.
            ee.printStackTrace();
            return;
        }
        if (!geetestEnabled) {
            showLoading();
        }

        HttpManager.getInstance().postRequest(AppConstants.apiHost + "/api/user/register")
                .jsonBody(jsonRequest.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        // Called before parsing, so the loading state or Geetest dialog closes
                        // whatever the response holds.
                        showGeetestSuccess();
                        try {
                            String result = response.string();
                            JSONObject resultObj = new JSONObject(result);
                            // optInt returns 0 when ErrorCode is missing, so a body without that
                            // key is treated as success. If data is absent, optJSONObject returns
                            // null and the NullPointerException falls to the catch, which shows
                            // the parse-error toast.
                            if (resultObj.optInt("ErrorCode") == 0) {
                                UserPrefs.saveUserName(context, resultObj.optJSONObject("data").optString("username"));
                                UserPrefs.savePassword(context, registerPassword);
                                // The channel is set to this fixed literal and then read back into
                                // the "token" preference. Unlike onRegisterResponse, no token from
                                // the response is used.
                                MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");
                                UserPrefs.saveString(context, "token", MyApplication.getChannel());

                                MyApplication.setReady(true);
                                ToastUtil.showCenteredApp(getString(R.string.tv_register_success));
                                loginListener.onPositive();

                                // This runs after loginListener.onPositive, so the currency is
                                // saved once the listener returns.
                                UserPrefs.saveCurrency(context, currencyText.getText().toString());
                            } else {
                                ToastUtil.showLong(context, resultObj.optString("ErrorMsg"));
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showGeetestFailure();
                        ToastUtil.showLong(context, getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * The account request used by the Geetest flow. It carries the three captcha values when
     * geetestEnabled, and nulls otherwise, which put leaves out.
     */
    private void submitAccountRegister(String challenge, String validate, String seccode) {
        if (currentTab == 1) { // 手机注册
            submitPhoneRegister();
            return;
        }

        JSONObject jsonRequest = new JSONObject();
        try {
            registerPassword = accountPwdEdit.getText().toString();

            // Username and password go through RsaEncryptor and are wrapped in a String. Here the
            // username is not trimmed, unlike in submitWebRegister.
            jsonRequest.put("userName", new String(RsaEncryptor.encrypt(accountEdit.getText().toString())));
            jsonRequest.put("passWord", new String(RsaEncryptor.encrypt(registerPassword)));
            jsonRequest.put("operatingSys", 0);
            // The value from MyApplication.getPhoneNumber is sent as invitationCode only when it
            // passes isSixAlphanumeric; otherwise an empty string is sent.
            jsonRequest.put("invitationCode", RegexValidator.isSixAlphanumeric(MyApplication.getPhoneNumber()) ? MyApplication.getPhoneNumber() : "");

            if (geetestEnabled) {
                jsonRequest.put("geetest_challenge", challenge);
                jsonRequest.put("geetest_validate", validate);
                jsonRequest.put("geetest_seccode", seccode);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            return;
        }
        if (!geetestEnabled) {
            showLoading();
        }

        // The response is posted to ConstantsUtil.registerUrl. Parsing and storing are shared with
        // the phone path through onRegisterResponse.
        HttpManager.getInstance().postRequest(ConstantsUtil.registerUrl)
                .jsonBody(jsonRequest.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        showGeetestSuccess();
                        try {
                            String resultData = response.string();
                            onRegisterResponse(resultData);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showGeetestFailure();
                        ToastUtil.showLong(context, getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * 校验账号
     */
    private boolean checkAccountInput(String account, String pwd, String sure) {
        // Checks emptiness only, in field order, and shows a toast for the first empty field.
        // Format and password matching are enforced earlier by the watcher flags, which control
        // whether the submit view is clickable.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showCenteredGlobal(getString(R.string.toast_username_null));
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showCenteredGlobal(getString(R.string.toast_pwd_null));
            return false;
        }
        if (TextUtils.isEmpty(sure)) {
            ToastUtil.showCenteredGlobal(getString(R.string.tv_sure_not_allow_null));
            return false;
        }
        return true;
    }

    /**
     * 校验手机
     */
    private boolean checkPhoneInput(String phone, String pwd, String verifyCode, String trans) {
        // Checks, in order, phone, password, SMS code and transaction password, and toasts the
        // first empty one. The real name is not checked here even when realNameRequired.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showCenteredGlobal(getString(R.string.phone_not_empty));
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showCenteredGlobal(getString(R.string.toast_pwd_null));
            return false;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showCenteredGlobal(getString(R.string.verification_code_empty));
            return false;
        }
        if (TextUtils.isEmpty(trans)) {
            ToastUtil.showCenteredGlobal(getString(R.string.trans_pwd_not_allow_nu));
            return false;
        }
        return true;
    }

    public void setLoginListener(DialogActionListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onClick(View view) {
        // One listener handles every click; the view id picks the branch. A click on a view with
        // no case, such as currencyText, does nothing.
        switch (view.getId()) {
            case R.id.fgm_register_tv_login:
                if (loginListener != null) { // 跳回登录
                    loginListener.onNegative();
                }
                break;

            case R.id.fgm_register_tv_register:
                boolean isValid;
                // The isValid local is declared in this case and reused by the tab cases below,
                // which is legal because a switch body is a single scope.
                if (currentTab == 1) {
                    isValid = checkPhoneInput(phoneEdit.getText().toString(), phonePwdEdit.getText().toString(),
                            verifyEdit.getText().toString(), phoneTransEdit.getText().toString());
                } else {
                    isValid = checkAccountInput(accountEdit.getText().toString(), accountPwdEdit.getText().toString(),
                            sureEdit.getText().toString());
                }
                if (!isValid) {
                    return;
                }

                // The captcha runs only for the account tab. The phone tab always goes through
                // submitWebRegister, which passes it on to submitPhoneRegister.
                if (geetestEnabled && currentTab == 0) {
                    startGeetestVerification(false);
                } else {
                    submitWebRegister();
                }
                break;
            case R.id.fgm_register_img_pwd_clear:
                accountPwdEdit.setText("");
                break;
            // Each hide icon toggles its own field only. The password and confirmation fields
            // switch visibility separately.
            case R.id.fgm_register_img_pwd_hide:
                togglePasswordVisibility(accountPwdEdit, accountPwdHideIcon);
                break;

            case R.id.fgm_register_img_sure_clear:
                sureEdit.setText("");
                break;

            case R.id.fgm_register_img_sure_hide:
                togglePasswordVisibility(sureEdit, sureHideIcon);
                break;

            /**
             * 手机注册
             */
            case R.id.fgm_register_phone_img_pwd_clear:
                phonePwdEdit.setText("");
                break;
            case R.id.fgm_register_phone_img_trans_clear:
                phoneTransEdit.setText("");
                break;
            case R.id.fgm_register_phone_img_real_name_clear:
                realNameEdit.setText("");
                break;
            case R.id.fgm_register_phone_img_pwd_hide:
                togglePasswordVisibility(phonePwdEdit, phonePwdHideIcon);
                break;
            case R.id.fgm_register_phone_img_trans_hide:
                togglePasswordVisibility(phoneTransEdit, phoneTransHideIcon);
                break;
            case R.id.fgm_register_phone_img_verify_clear: // 获取验证码
                // Only emptiness of the phone field is checked here. A number that fails
                // isMobileNumber is still sent to the SMS endpoint.
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtil.showLong(context, getString(R.string.tv_input_phone_first));
                } else {
                    if (geetestEnabled) {
                        startGeetestVerification(true);
                    } else {
                        // Without the captcha, the three Geetest values are null and
                        // sendVerifyCode leaves them out of the body.
                        sendVerifyCode(null, null, null);
                    }
                }
                break;
            case R.id.fgm_register_phone_img_phone_clear:
                phoneEdit.setText("");
                break;

            case R.id.fgm_register_tv_p_r: // 手机注册
                accountStyleLayout.setVisibility(View.GONE);
                phoneStyleLayout.setVisibility(View.VISIBLE);

                // 修改tab状态
                if (registerType == 2) {
                    accountRegisterTab.setTextColor(ContextCompat.getColor(context, R.color.base_66333333));
                    phoneRegisterTab.setTextColor(ContextCompat.getColor(context, R.color.base_333333));
                }
                currentTab = 1;

                // Recomputes the submit state straight away with the phone formula, so the button
                // matches the newly shown form without waiting for a keystroke.
                isValid = phoneValid && verifyValid && phonePwdValid && phoneTransValid;
                isValid = isValid && (!realNameRequired || phoneRealNameValid);
                updateSubmitButton(isValid);
                break;

            case R.id.fgm_register_tv_a_r: // 账号注册
                accountStyleLayout.setVisibility(View.VISIBLE);
                phoneStyleLayout.setVisibility(View.GONE);

                // 修改tab状态
                if (registerType == 2) {
                    accountRegisterTab.setTextColor(ContextCompat.getColor(context, R.color.base_333333));
                    phoneRegisterTab.setTextColor(ContextCompat.getColor(context, R.color.base_66333333));
                }
                currentTab = 0;
                // Adds the realNameChecked and phoneAgreed/realNameError terms to the account
                // formula. With their defaults all false, and realNameRequired false, both terms
                // are true, so the result equals the flag checks alone. The watcher later
                // recomputes without these terms.
                isValid = usernameValid && accountPwdValid && sureValid;
                isValid = isValid && (!realNameRequired || realNameChecked) && (!phoneAgreed || realNameError);
                updateSubmitButton(isValid);
                break;

        }
    }

    /**
     * 校验输入信息
     */
    private class InputTextWatcher implements TextWatcher {
        private EditText editText;
        public InputTextWatcher(EditText v) {
            editText = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable editable) {
            // Each watcher keeps its own EditText, and the id of that view picks the validator.
            // Ids with no case, such as the account username, skip straight to recomputing the
            // submit state.
            switch (editText.getId()) {
                case R.id.fgm_register_et_pwd:
                    validateAccountPwd(editable);
                    break;
                case R.id.fgm_register_et_sure:
                    validateSurePwd(editable);
                    break;
                case R.id.fgm_register_et_transaction:
                    validateAccountTrans(editable);
                    break;
                case R.id.fgm_register_phone_et_phone:
                    validatePhoneNumber(editable);
                    break;

                case R.id.fgm_register_phone_et_verify:
                    validateVerifyCode(editable);
                    break;

                case R.id.fgm_register_phone_et_pwd:
                    validatePhonePwd(editable);
                    break;
                case R.id.fgm_register_phone_et_transaction:
                    validatePhoneTrans(editable);
                    break;
                case R.id.fgm_register_phone_et_real_name:
                    validateRealName(editable);
                    break;
            }

            // Recomputed after every edit with the formula of the active tab, not the tab that
            // owns the edited field. A change on the hidden form can therefore re-enable or
            // disable the button for the visible one.
            if (currentTab == 0) {
                boolean isValid = usernameValid && accountPwdValid && sureValid;
                updateSubmitButton(isValid);
            } else {
                boolean isValid = phoneValid && verifyValid && phonePwdValid && phoneTransValid;
                isValid = isValid && (!realNameRequired || phoneRealNameValid);
                updateSubmitButton(isValid);
            }
        }
    }

    /**
     * Shows the field only when its input type equals the exact visible-password combination. Any
     * other type, including one with extra flags, takes the else branch and becomes visible, so
     * the first click on a masked field reveals it.
     */
    private void togglePasswordVisibility(EditText editText, ImageView toggleView) {
        if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // The icon tracks the state just set: hideIconRes when masked, showIconRes when shown.
            ImageLoader.with(context).placeholder(hideIconRes).into(toggleView);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ImageLoader.with(context).placeholder(showIconRes).into(toggleView);
        }
        // Moves the cursor to the end of the text after the input type and transformation change.
        editText.setSelection(editText.getText().toString().length());
    }

    private void validateAccountPwd(Editable s) {
        accountPwdRow.setVisibility(View.VISIBLE);
        // Reset first, so every path below other than a passing check leaves the flag false.
        accountPwdValid = false;

        if (TextUtils.isEmpty(s)) {
            accountPwdClearIcon.setVisibility(View.GONE);
            ImageLoader.with(context).placeholder(errorIconRes).into(accountPwdIcon);
            accountPwdHintText.setText(getString(R.string.tv_pwd_necessary));
            accountPwdHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        } else {
            accountPwdClearIcon.setVisibility(View.VISIBLE);
            if (RegexValidator.acceptsAnything(s.toString())) {
                accountPwdValid = true;

                // Re-checks the match when the password changes after the confirmation was typed.
                // Only sureValid and its hint are updated here; sureIcon keeps its last image. For
                // example, password "abc" with confirmation "abc" sets sureValid true, and editing
                // the password to "abcd" sets it false.
                if (!TextUtils.isEmpty(sureEdit.getText()) && sureRow.getVisibility() == View.VISIBLE) { // 确认密码有输入 - 校验密码一致性
                    sureHintText.setText(getString(s.toString().equals(sureEdit.getText().toString()) ? R.string.tv_sure_pwd_pass : R.string.tv_sure_no_pass));
                    sureHintText.setTextColor(ContextCompat.getColor(context, s.toString().equals(sureEdit.getText().toString()) ? R.color.base_1afa29 : R.color.base_ff4444));
                    sureValid = s.toString().equals(sureEdit.getText().toString());
                }

                ImageLoader.with(context).placeholder(okIconRes).into(accountPwdIcon);
                accountPwdHintText.setText(getString(R.string.tv_pwd_verify_pass));
                accountPwdHintText.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                ImageLoader.with(context).placeholder(errorIconRes).into(accountPwdIcon);
                accountPwdHintText.setText(getString(R.string.tv_write_pwd));
                accountPwdHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
    }

    /**
     * Same pattern as the password check, but a transaction password must pass
     * isFourToEightDigits. A failing value shows the input-rule hint in red.
     */
    private void validateAccountTrans(Editable s) {
        accountTransRow.setVisibility(View.VISIBLE);
        accountTransValid = false;

        if (TextUtils.isEmpty(s)) {
            accountTransClearIcon.setVisibility(View.GONE);
            ImageLoader.with(context).placeholder(errorIconRes).into(accountTransIcon);
            accountTransHintText.setText(getString(R.string.tv_trans_necessary));
            accountTransHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        } else {
            accountTransClearIcon.setVisibility(View.VISIBLE);
            if (RegexValidator.isFourToEightDigits(s.toString())) {
                accountTransValid = true;

                ImageLoader.with(context).placeholder(okIconRes).into(accountTransIcon);
                accountTransHintText.setText(getString(R.string.tv_trans_pwd_pass));
                accountTransHintText.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                ImageLoader.with(context).placeholder(errorIconRes).into(accountTransIcon);
                accountTransHintText.setText(getString(R.string.tv_input_pwd_need_hint));
                accountTransHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
    }

    /**
     * Compares the confirmation with the current password text exactly, with no trimming. "abc "
     * and "abc" do not match.
     */
    private void validateSurePwd(Editable s) {
        sureRow.setVisibility(View.VISIBLE);
        sureValid = false;

        if (TextUtils.isEmpty(s)) {
            sureClearIcon.setVisibility(View.GONE);
            ImageLoader.with(context).placeholder(errorIconRes).into(sureIcon);
            sureHintText.setText(getString(R.string.tv_sure_pwd_necessary));
            sureHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        } else {
            sureClearIcon.setVisibility(View.VISIBLE);

            if (accountPwdEdit.getText().toString().equals(s.toString())) {
                sureValid = true;

                ImageLoader.with(context).placeholder(okIconRes).into(sureIcon);
                sureHintText.setText(getString(R.string.tv_sure_pwd_pass));
                sureHintText.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                ImageLoader.with(context).placeholder(errorIconRes).into(sureIcon);
                sureHintText.setText(getString(R.string.tv_sure_no_pass));
                sureHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
    }

    /**
     * Sets phoneValid only when the text passes isMobileNumber. The clear icon shows for any
     * non-empty value, passing or not.
     */
    private void validatePhoneNumber(Editable s) {
        phoneRow.setVisibility(View.VISIBLE);
        phoneValid = false;

        if (TextUtils.isEmpty(s)) { // 没有内容
            phoneClearIcon.setVisibility(View.GONE);
            ImageLoader.with(context).placeholder(errorIconRes).into(phoneIcon);
            phoneHintText.setText(getString(R.string.tv_phone_is_necessary));
            phoneHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        } else {
            phoneClearIcon.setVisibility(View.VISIBLE);
            if (RegexValidator.isMobileNumber(s.toString())) {
                phoneValid = true;

                ImageLoader.with(context).placeholder(okIconRes).into(phoneIcon);
                phoneHintText.setText(getString(R.string.tv_phone_pass_rule));
                phoneHintText.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                ImageLoader.with(context).placeholder(errorIconRes).into(phoneIcon);
                phoneHintText.setText(getString(R.string.tv_input_right_phone_no));
                phoneHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
    }

    /**
     * No clear icon is toggled here, because verifyClearView serves as the send-code control. The
     * code passes only when isSixDigits accepts it.
     */
    private void validateVerifyCode(Editable s) {
        verifyRow.setVisibility(View.VISIBLE);
        verifyValid = false;
        if (TextUtils.isEmpty(s)) { // 没有内容
            ImageLoader.with(context).placeholder(errorIconRes).into(verifyIcon);
            verifyHintText.setText(R.string.tv_verify_code_must);
            verifyHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        } else {
            if (RegexValidator.isSixDigits(s.toString())) {
                verifyValid = true;

                ImageLoader.with(context).placeholder(okIconRes).into(verifyIcon);
                verifyHintText.setText(getString(R.string.hint_sms_right));
                verifyHintText.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                ImageLoader.with(context).placeholder(errorIconRes).into(verifyIcon);
                verifyHintText.setText(getString(R.string.hint_sms_rule));
                verifyHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
    }

    /**
     * The phone form has no confirmation field, so unlike validateAccountPwd nothing else is
     * re-checked here.
     */
    private void validatePhonePwd(Editable s) {
        phonePwdRow.setVisibility(View.VISIBLE);
        phonePwdValid = false;
        if (TextUtils.isEmpty(s)) { // 没有内容
            phonePwdClearIcon.setVisibility(View.GONE);
            ImageLoader.with(context).placeholder(errorIconRes).into(phonePwdIcon);
            phonePwdHintText.setText(getString(R.string.tv_pwd_necessary));
            phonePwdHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        } else {
            phonePwdClearIcon.setVisibility(View.VISIBLE);
            if (RegexValidator.acceptsAnything(s.toString())) {
                phonePwdValid = true;

                ImageLoader.with(context).placeholder(okIconRes).into(phonePwdIcon);
                phonePwdHintText.setText(getString(R.string.tv_pwd_verify_pass));
                phonePwdHintText.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                ImageLoader.with(context).placeholder(errorIconRes).into(phonePwdIcon);
                phonePwdHintText.setText(getString(R.string.tv_write_pwd));
                phonePwdHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
    }

    /**
     * Applies the same isFourToEightDigits rule and hint strings as the account transaction check,
     * to the phone form's fields.
     */
    private void validatePhoneTrans(Editable s) {
        phoneTransRow.setVisibility(View.VISIBLE);
        phoneTransValid = false;

        if (TextUtils.isEmpty(s)) {
            phoneTransClearIcon.setVisibility(View.GONE);
            ImageLoader.with(context).placeholder(errorIconRes).into(phoneTransIcon);
            phoneTransHintText.setText(getString(R.string.tv_trans_necessary));
            phoneTransHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        } else {
            phoneTransClearIcon.setVisibility(View.VISIBLE);
            if (RegexValidator.isFourToEightDigits(s.toString())) {
                phoneTransValid = true;

                ImageLoader.with(context).placeholder(okIconRes).into(phoneTransIcon);
                phoneTransHintText.setText(getString(R.string.tv_trans_pwd_pass));
                phoneTransHintText.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                ImageLoader.with(context).placeholder(errorIconRes).into(phoneTransIcon);
                phoneTransHintText.setText(getString(R.string.tv_input_pwd_need_hint));
                phoneTransHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
    }

    /**
     * Writes phoneRealNameValid, which counts toward the phone tab's state only while
     * realNameRequired is true. The name must pass isChineseName.
     */
    private void validateRealName(Editable s) {
        realNameRow.setVisibility(View.VISIBLE);
        phoneRealNameValid = false;

        if (TextUtils.isEmpty(s)) {
            realNameClearIcon.setVisibility(View.GONE);
            ImageLoader.with(context).placeholder(errorIconRes).into(realNameIcon);
            realNameHintText.setText(getString(R.string.tv_real_is_necessary));
            realNameHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
        } else {
            realNameClearIcon.setVisibility(View.VISIBLE);
            if (RegexValidator.isChineseName(s.toString())) {
                phoneRealNameValid = true;
                ImageLoader.with(context).placeholder(okIconRes).into(realNameIcon);
                realNameHintText.setText(getString(R.string.tv_rean_pass_rule));
                realNameHintText.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                ImageLoader.with(context).placeholder(errorIconRes).into(realNameIcon);
                realNameHintText.setText(getString(R.string.tv_real_no_pass_rule));
                realNameHintText.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
    }

    /**
     * Password and transaction password are sent as typed, without RsaEncryptor, unlike
     * submitAccountRegister. realName is added only when realNameRequired.
     */
    private void submitPhoneRegister() {
        JSONObject jsonRequest = new JSONObject();
        try {
            registerPassword = phonePwdEdit.getText().toString();

            jsonRequest.put("code", verifyEdit.getText().toString());
            jsonRequest.put("passWord", registerPassword);
            jsonRequest.put("transactionPassword", phoneTransEdit.getText().toString());
            jsonRequest.put("phoneNumber", phoneEdit.getText().toString());
            if (realNameRequired) {
                jsonRequest.put("realName", realNameEdit.getText().toString());
            }
            jsonRequest.put("operatingSys", 0);
            // Uses the same invitationCode rule as the account request: the MyApplication value if
            // six alphanumeric, otherwise an empty string.
            jsonRequest.put("invitationCode", RegexValidator.isSixAlphanumeric(MyApplication.getPhoneNumber()) ? MyApplication.getPhoneNumber() : "");
        } catch (Exception ee) {
            ee.printStackTrace();
            return;
        }
        // With the captcha on, its dialog shows progress instead. showGeetestSuccess and
        // showGeetestFailure call hideLoading either way.
        if (!geetestEnabled) {
            showLoading();
        }

        HttpManager.getInstance().postRequest(ConstantsUtil.mpRegisterUrl)
                .jsonBody(jsonRequest.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        showGeetestSuccess();
                        try {
                            String resultData = response.string();
                            onRegisterResponse(resultData);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showGeetestFailure();
                        ToastUtil.showLong(context, getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * Builds a fresh config on every call, so each attempt gets a new listener capturing its own
     * isSendSms. init must come before startCustomFlow, and the flow then calls back into
     * onButtonClick.
     */
    private void startGeetestVerification(boolean isSendSms) {
        geetestConfig = new GT3ConfigBean();
        // 设置验证模式
        geetestConfig.setPattern(1);
        // 点击灰色区域不消失
        geetestConfig.setCanceledOnTouchOutside(false);
        // 设置语言
        geetestConfig.setLang(null);
        // 设置加载超时时间，单位毫秒
        geetestConfig.setTimeout(10 * 1000);
        // 设置webview请求超时，单位毫秒
        geetestConfig.setWebviewTimeout(10 * 1000);
        // 设置回调监听
        geetestConfig.setListener(new GT3Listener() {

            // The dialog result is a JSON string holding the three geetest_* values. getString
            // throws on a missing key, which brings up the failure dialog instead of sending a
            // request.
            @Override
            public void onDialogResult(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    if (isSendSms) { // 获取验证码
                        sendVerifyCode(jsonResult.getString("geetest_challenge"),
                                jsonResult.getString("geetest_validate"),
                                jsonResult.getString("geetest_seccode"));
                    } else { // 直接提交注册
                        submitAccountRegister(jsonResult.getString("geetest_challenge"),
                                jsonResult.getString("geetest_validate"),
                                jsonResult.getString("geetest_seccode"));
                    }
                } catch (JSONException ee) {
                    geetestUtils.showFailedDialog();
                    ee.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
            }

            // The SDK asks for its first-step data here. loadGeetestApi fetches it and feeds it
            // back to the same config object.
            @Override
            public void onButtonClick() { // api1
                loadGeetestApi();
            }

            @Override
            public void onStatistics(String s) {
            }

            @Override
            public void onClosed(int i) {
            }

            @Override
            public void onReceiveCaptchaCode(int code) {
            }
        });
        geetestUtils.init(geetestConfig);
        geetestUtils.startCustomFlow();
    }

    /**
     * Reads the server's "result" object into geetestConfig and then calls getGeetest to continue
     * the flow. A body without that object throws, and the failure dialog is shown.
     */
    private void loadGeetestApi() {
        HttpManager.getInstance().getRequest(ConstantsUtil.captchaUrl)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String resultData = response.string();
                            JSONObject json = new JSONObject(resultData);

                            geetestConfig.setApi1Json(json.getJSONObject("result"));
                            geetestUtils.getGeetest();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            geetestUtils.showFailedDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * The timer is created once and reused on later requests. It is not started here; only a
     * successful response in onSmsResponse starts it.
     */
    private void sendVerifyCode(String challenge, String validate, String seccode) {
        if (codeTimer == null) {
            // Runs for 60000 ms with a tick every 1000 ms. onTick divides with truncation, so
            // 59500 ms remaining shows 59 seconds.
            codeTimer = new SmsCountDownTimer(60000, 1000, context);
        }
        // Unlike the register requests, loading is shown even when the captcha is on. onSuccess
        // hides it after parsing, and onError hides it through showGeetestFailure.
        showLoading();
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("newPhoneNumber", phoneEdit.getText().toString());
            if (geetestEnabled) {
                jsonRequest.put("geetest_challenge", challenge);
                jsonRequest.put("geetest_validate", validate);
                jsonRequest.put("geetest_seccode", seccode);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            ToastUtil.showLong(context, getString(R.string.toast_request_error));
            return;
        }
        HttpManager.getInstance().postRequest(ConstantsUtil.registerSmsCodeUrl)
                .jsonBody(jsonRequest.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        showGeetestSuccess();
                        try {
                            String resultData = response.string();
                            onSmsResponse(resultData);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showGeetestFailure();
                        ToastUtil.showLong(context, getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * The body is read as {success, result{accessToken, userName}} on success and {error{message}}
     * otherwise. Any missing key throws, and the caller turns that into the parse-error toast.
     */
    private void onRegisterResponse(String resultData)  throws Exception {
        JSONObject jsonObject = new JSONObject(resultData);

        if (jsonObject.getBoolean("success")) {// 注册成功
            JSONObject result = jsonObject.getJSONObject("result");
            String token = result.getString("accessToken");
            // The user name is stored both under the "userName" key and through saveUserName. The
            // token is stored under both "accessToken" and "token", and becomes MyApplication's
            // channel.
            UserPrefs.saveString(context, "userName", result.getString("userName"));
            UserPrefs.saveUserName(context, result.getString("userName"));

            // 保存密码
            UserPrefs.savePassword(context, registerPassword);

            UserPrefs.saveString(context, "accessToken", token); // 保存 token
            UserPrefs.saveString(context, "token", token);

            MyApplication.setReady(true);
            MyApplication.setChannel(token);
            ToastUtil.showCenteredApp(getString(R.string.tv_register_success));
            // Called without a null check, so setLoginListener must have been called before the
            // response arrives.
            loginListener.onPositive();
        } else {
            JSONObject error = jsonObject.getJSONObject("error");
            ToastUtil.showCenteredApp( error.getString("message"));
        }
    }

    /**
     * On success the countdown starts and the server's message is shown. On failure the view stays
     * clickable so the user can retry.
     */
    private void onSmsResponse(String resultData) throws Exception {
        JSONObject jsonObject = new JSONObject(resultData);

        if (jsonObject.getBoolean("success")) { // 发送成功, 开始倒计时
            // codeTimer is non-null here, because sendVerifyCode creates it before sending the
            // request.
            codeTimer.start();
            JSONObject result = jsonObject.getJSONObject("result");
            ToastUtil.showLong(context, result.getString("message"));
        } else {
            JSONObject error = jsonObject.getJSONObject("error");
            ToastUtil.showLong(context, error.getString("message"));
        }
    }

    /**
     * An inner class, so it can reach the fragment's verifyClearView. The null checks skip updates
     * while that field is unset.
     */
    public class SmsCountDownTimer extends CountDownTimer {
        private Context context;

        public SmsCountDownTimer(long millisInFuture, long countDownInterval, Context context) {
            super(millisInFuture, countDownInterval);
            this.context = context;
        }

        @Override
        public void onFinish() { // 结束
            // Restores the re-request text, clickability and normal colour so another code can be
            // requested.
            if (verifyClearView == null) return;
            verifyClearView.setText(context.getString(R.string.tv_reget));
            verifyClearView.setClickable(true);
            verifyClearView.setTextColor(ContextCompat.getColor(context, R.color.base_333333));
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) { // millisUntilFinished 剩余的毫秒数
            if (verifyClearView == null) return;
            // Clickability is switched off on every tick. The view stays locked for the whole
            // countdown even though the first click already started it.
            verifyClearView.setClickable(false);
            verifyClearView.setText(context.getString(R.string.tv_re_send) + (millisUntilFinished / 1000) + getString(R.string.tv_verify_time_s));
            verifyClearView.setTextColor(ContextCompat.getColor(context, R.color.base_66333333));
        }
    }

    private void hideKeyboard() {
        // Uses the window token of the activity's decor view, so the keyboard closes whichever
        // field had focus.
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Closes the Geetest dialog with a success state when the captcha is on, and always ends the
     * loading state opened before the request.
     */
    private void showGeetestSuccess() {
        if (geetestEnabled)  geetestUtils.showSuccessDialog();
        hideLoading();
    }

    /**
     * The single place that ties the validity result to the submit view. setClickable(false) keeps
     * the shared click listener from firing for it.
     */
    private void updateSubmitButton(boolean isEnabled) {
        registerText.setTextColor(ContextCompat.getColor(context, isEnabled ? R.color.base_fff : R.color.base_333333));
        registerText.setBackground(ContextCompat.getDrawable(context, isEnabled ? R.drawable.shape_login_click : R.drawable.shape_gray_bg_radius5));
        registerText.setClickable(isEnabled);
    }

    /**
     * Mirror of showGeetestSuccess for request errors: shows the failure dialog only when the
     * captcha is on, and always hides loading.
     */
    private void showGeetestFailure() {
        if (geetestEnabled) geetestUtils.showFailedDialog();
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from writing to views that are being torn down.
        if (codeTimer != null) { // 取消计时器
            codeTimer.cancel();
        }
        if (geetestUtils != null) {
            // Closes any open captcha dialog before the SDK helper is destroyed, using destory as
            // the SDK spells it.
            geetestUtils.dismissGeetestDialog();
            geetestUtils.destory();
        }
    }

    /**
     * Attaches an empty arguments bundle. All configuration arrives later through prefillAccount
     * and setLoginListener.
     */
    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
