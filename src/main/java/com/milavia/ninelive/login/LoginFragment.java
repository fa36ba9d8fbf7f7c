/*
 * Runs a login screen: it binds the account and password fields, fills them from saved
 * preferences, checks each field as it changes and makes the login button clickable only while
 * both checks pass. A tap on login first rejects empty input. When MyApplication.isTest() is true
 * it then runs a GT3 captcha flow, and that flow's challenge, validate and seccode go to
 * LoginRequester; otherwise it logs in at once with null captcha values. The result comes back to
 * onLoginResult, which shows toasts, shows the captcha dialog and notifies the LoginResultListener
 * given to setLoginCallback. bindViews must run before initData, because initData reads the view
 * fields that bindViews assigns. The static call* methods at the end let other classes reach the
 * private handlers.
 */
package com.milavia.ninelive.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;

import com.dc6.a444.R;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.utils.ApplicationUtils;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;

import app.bet.convert.Navigator;
import app.bet.convert.RegexValidator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import app.login.listener.LoginFragmentClickListener1;
import app.login.listener.LoginFragmentClickListener4;
import app.login.listener.LoginFragmentClickListener2;
import app.login.listener.LoginFragmentClickListener7;
import app.login.listener.LoginFragmentClickListener3;
import app.login.listener.LoginFragmentClickListener5;
import app.login.listener.LoginFragmentResultCallback;
import app.login.listener.LoginRequester;
import app.login.listener.LoginResultListener;
import app.login.listener.LoginFragmentClickListener8;
import app.login.listener.LoginFragmentClickListener6;

import app.ui2.WheelPickerPopup;

import callback.ResultCallback;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

import analytics.Analytics;

public class LoginFragment extends BaseFragment<NoViewModel> {

    private EditText usernameInput;
    private EditText passwordInput;
    private TextView registerView;
    private TextView accountHint;
    private TextView passwordHint;
    private TextView forgetView;
    private ImageView accountIcon;
    private ImageView passwordIcon;
    private ImageView accountClear;
    private ImageView passwordClear;
    private ImageView passwordToggle;
    private LinearLayout accountLayout;
    private LinearLayout passwordLayout;
    private WheelPickerPopup languagePicker;
    private TextView languageView;

    /**
     * These drawable ids are assigned in initData. checkAccount and checkPassword use the invalid
     * and valid icons, and togglePasswordVisible uses the hide and show icons.
     */
    private int invalidIconRes;
    private int validIconRes;
    private int hideIconRes;
    private int showIconRes;
    /**
     * Each check resets its flag to false and sets it true only when the value passes. The login
     * button's state is the AND of both flags, and onForgetPasswordClick also reads accountValid.
     */
    private boolean accountValid = false;
    private boolean passwordValid = false;

    /**
     * Index of the chosen language in languageKeys and languageNames. It starts at 0 and is looked
     * up again on every language click.
     */
    private int languageIndex;
    private TextView loginButton;
    /**
     * Both lists are built on the first language click from ApplicationUtils.languageStringIds, in
     * the map's iteration order. They stay aligned by index, so key i belongs to display name i.
     */
    private List<String> languageNames;
    private List<String> languageKeys;
    /**
     * Created in initData and released in onDestroyView. geetestConfig is rebuilt each time
     * startGeetestVerify runs, and fetchCaptcha later writes the server's data into it.
     */
    private GT3GeetestUtils geetestUtils;
    private GT3ConfigBean geetestConfig;
    /**
     * Created on the first login and reused for every later attempt.
     */
    private LoginRequester loginRequest;

    /**
     * Can be null. onCallbackClick checks for null, but the success branch of onLoginResult calls
     * it without a check, so it must be set before any login can succeed.
     */
    private LoginResultListener loginCallback;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_login;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {

        // Built here with the host activity, so it exists before a login tap can start a captcha
        // flow.
        geetestUtils = new GT3GeetestUtils(getLifecycleActivity());

        // 图标资源在初始化时加载
        invalidIconRes = R.drawable.cancel_right;
        validIconRes = R.drawable.right;
        hideIconRes = R.drawable.hide;
        showIconRes = R.drawable.show;
        // Fills both fields from saved preferences. Each non-empty value is checked at once, so
        // icons, hints and the button match it before the user types. A field with an empty saved
        // value keeps its row as the layout defines it until the first edit.
        usernameInput.setText(UserPrefs.getUserName(context));
        passwordInput.setText(UserPrefs.getPassword(context));
        if (!TextUtils.isEmpty(usernameInput.getText())) {
            checkAccount(usernameInput.getText());
        }
        if (!TextUtils.isEmpty(passwordInput.getText())) {
            checkPassword(passwordInput.getText());
        }
        // Each listener object gets this fragment. The static call* methods are the only way from
        // outside the class to the private handlers.
        loginButton.setOnClickListener(new LoginFragmentClickListener5(this));
        forgetView.setOnClickListener(new LoginFragmentClickListener2(this));
        registerView.setOnClickListener(new LoginFragmentClickListener6(this));

        accountClear.setOnClickListener(new LoginFragmentClickListener1(this));
        passwordClear.setOnClickListener(new LoginFragmentClickListener4(this));
        passwordToggle.setOnClickListener(new LoginFragmentClickListener8(this));

        // The watchers are added after the setText calls above, so the prefill does not trigger
        // them. From here on, every edit re-runs the check, including the edits made by the clear
        // buttons.
        usernameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAccount(s);
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPassword(s);
            }
        });

        languageView.setOnClickListener(new LoginFragmentClickListener3(this));

    }

    @Override
    public void bindViews(Object item, View v) {
        usernameInput = v.findViewById(R.id.fgm_login_et_user);
        passwordInput = v.findViewById( R.id.fgm_login_et_pd);
        registerView =  v.findViewById( R.id.fgm_login_tv_register);
        loginButton =  v.findViewById( R.id.fgm_login_tv_login);
        accountHint =  v.findViewById( R.id.fgm_login_tv_user_hint);
        passwordHint =  v.findViewById( R.id.fgm_login_tv_pwd_hint);
        forgetView =  v.findViewById( R.id.fgm_login_tv_forget);
        accountIcon =  v.findViewById( R.id.fgm_login_img_user);
        passwordIcon =  v.findViewById( R.id.fgm_login_img_pwd);
        accountClear =  v.findViewById( R.id.fgm_login_img_user_cancel);
        passwordClear =  v.findViewById( R.id.fgm_login_img_pwd_clear);
        passwordToggle =  v.findViewById( R.id.fgm_login_img_pwd_hide);
        languageView =  v.findViewById( R.id.tv_language_set);
        // Every time the views are bound, the stored token and r_token are removed and the channel
        // is cleared, so no earlier tokens remain while this screen is shown.
        UserPrefs.remove(context, "token");
        MyApplication.setChannel(null);
        UserPrefs.remove(context, "r_token");
        accountLayout =  v.findViewById( R.id.fgm_login_ll_user);
        passwordLayout =  v.findViewById( R.id.fgm_login_ll_pwd);

        v.findViewById(R.id.tv_forgot_password_s).setOnClickListener(new LoginFragmentClickListener7(this));

        // A down touch on the root view takes focus from both fields and hides the keyboard.
        // Returning false leaves the event unconsumed, so other touch handling still runs.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    usernameInput.clearFocus();
                    passwordInput.clearFocus();
                    hideKeyboard();
                }
                return false;
            }
        });

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // window has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * 登录
     *
     * @param geetestChallenge 极验challenge
     * @param geetestValidate  极验validate
     * @param geetestSeccode   极验seccode
     */
    private void login(String geetestChallenge, String geetestValidate, String geetestSeccode) {
        // The username is trimmed but the password is sent exactly as typed, so spaces count in
        // the password. All three captcha arguments are null when no captcha ran. The outcome
        // returns through LoginFragmentResultCallback, which holds this fragment.
        if (loginRequest == null)
            loginRequest = new LoginRequester();
        showLoading();
        loginRequest.login(activity, usernameInput.getText().toString().trim(), passwordInput.getText().toString(), geetestChallenge, geetestValidate, geetestSeccode, new LoginFragmentResultCallback(this));
    }

    /**
     * On success it shows a toast, shows the captcha success dialog in test mode and calls
     * loginCallback.onSuccess. On failure it shows the failed dialog and toasts data, so data must
     * be a String there or the cast throws. The loading indicator is hidden last, in both cases.
     */
    private void onLoginResult(boolean success, Object data) {
        if (success) {
            ToastUtil.showCenteredGlobal(getString(R.string.toast_login_sucess));
            showGeetestSuccessDialog();
            loginCallback.onSuccess();
        } else {
            showGeetestFailedDialog();
            ToastUtil.showCenteredApp((String) data);
        }
        hideLoading();
    }


    /**
     * The arguments bundle is empty; nothing in this class reads arguments.
     */
    public static LoginFragment newInstance() {

        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 验证用户名和密码的输入
     */
    private boolean validateInput(String username, String password) {
        // The caller trims the username before this check, so a username of only spaces arrives
        // empty and is rejected here. A password of only spaces passes.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showCenteredGlobal(getString(R.string.toast_username_null));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showCenteredGlobal(getString(R.string.toast_pwd_null));
            return false;
        }
        return true;
    }

    /**
     * In test mode, login happens only later, from the captcha dialog's result. Otherwise it runs
     * at once with null captcha values.
     */
    private void onLoginClick(View v) {
        if (validateInput(usernameInput.getText().toString().trim(), passwordInput.getText().toString())) {
            if (MyApplication.isTest())
                startGeetestVerify();
            else {
                showLoading();
                login(null, null, null);
            }
        }
    }

    private void startGeetestVerify() {
        // The config is pattern 1, cannot be cancelled by a touch outside, has a null language and
        // a value of 10000 for both the request timeout and the web view timeout.
        geetestConfig = new GT3ConfigBean();
        geetestConfig.setPattern(1);
        geetestConfig.setCanceledOnTouchOutside(false);
        geetestConfig.setLang(null);
        geetestConfig.setTimeout(10000);
        geetestConfig.setWebviewTimeout(10000);
        geetestConfig.setListener(new GT3Listener() {
            @Override
            public void onReceiveCaptchaCode(int code) {

            }

            @Override
            public void onDialogResult(String result) {
                // The dialog is dismissed first. The result must be JSON holding
                // geetest_challenge, geetest_validate and geetest_seccode. If any key is missing,
                // getString throws and the failed dialog is shown instead of a login.
                geetestUtils.dismissGeetestDialog();
                JSONObject resultJson;
                try {
                    resultJson = new JSONObject(result);
                    login(resultJson.getString("geetest_challenge"), resultJson.getString("geetest_validate"), resultJson.getString("geetest_seccode"));
                } catch (JSONException e) {
                    geetestUtils.showFailedDialog();
                    e.printStackTrace();

                }
            }

            @Override
            public void onStatistics(String result) {

            }

            @Override
            public void onClosed(int num) {

            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {

            }

            /**
             * 自定义API1回调
             */
            @Override
            public void onButtonClick() {
                // Called during the custom flow started below. fetchCaptcha loads the first-step
                // data and then calls getGeetest so the flow can go on.
                fetchCaptcha();
            }
        });
        // init must come before startCustomFlow, because the flow uses the config and listener set
        // above.
        geetestUtils.init(geetestConfig);
        geetestUtils.startCustomFlow();
    }

    /**
     * 获取自定义API1的数据
     */
    private void fetchCaptcha() {
        // Expects a response body whose result member is a JSON object. A read or parse failure,
        // or a request error, ends in the failed dialog rather than leaving the flow waiting.
        HttpManager.getInstance().getRequest("api/Captcha").enqueue(new Callback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    JSONObject jsonObject = new JSONObject(result);
                    // Writes into the same config object that was passed to init, then getGeetest
                    // continues the flow with that data.
                    geetestConfig.setApi1Json(jsonObject.getJSONObject("result"));
                    geetestUtils.getGeetest();

                } catch (Exception e) {
                    e.printStackTrace();
                    geetestUtils.showFailedDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                geetestUtils.showFailedDialog();
            }


        });
    }


    /*
     * 显示geetest成功对话框
     * */
    private void showGeetestSuccessDialog() {
        // Both dialog helpers act only in test mode, the same condition under which onLoginClick
        // starts a captcha flow.
        if (MyApplication.isTest()) {
            geetestUtils.showSuccessDialog();
        }
    }

    private void showGeetestFailedDialog() {
        if (MyApplication.isTest()) {
            geetestUtils.showFailedDialog();
        }
    }

    private void onServiceClick(View v) {
        // Opens ConstantsUtil.socketHost through Navigator as an external link.
        Navigator.openExternalLink(context, ConstantsUtil.socketHost);
    }

    private void onCallbackClick(View v) {
        // Reports onFailure to the listener. Does nothing while no listener is set.
        if (loginCallback != null) {
            loginCallback.onFailure();
        }
    }

    /**
     * Shows the account row and updates its icon, hint text and colour. An empty field marks it
     * required. Otherwise it passes only when RegexValidator.isEightToTwelveDigits accepts the text.
     */
    private void checkAccount(Editable s) {
        accountLayout.setVisibility(View.VISIBLE);
        // Reset first, so each path below leaves a fresh result; only the passing branch sets it
        // true.
        accountValid = false;

        if (TextUtils.isEmpty(s)) {
            accountClear.setVisibility(View.GONE);
            ImageLoader.with(context).load(invalidIconRes).into(accountIcon);
            accountHint.setText(R.string.tv_account_is_necessary);
            accountHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            // Empty input disables the button at once and returns, skipping the combined update at
            // the end.
            updateLoginButton(false);
            return;
        } else {
            accountClear.setVisibility(View.VISIBLE);
            if (RegexValidator.isEightToTwelveDigits(s.toString())) {
                accountValid = true;
                ImageLoader.with(context).load(validIconRes).into(accountIcon);
                accountHint.setText(R.string.tv_account_verify_pass);
                accountHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                ImageLoader.with(context).load(invalidIconRes).into(accountIcon);
                accountHint.setText(R.string.tv_input_right_phone_no);
                accountHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
        // Example: the account is 10 digits, but the password has not yet passed, so passwordValid
        // is false and the button stays disabled.
        updateLoginButton(accountValid && passwordValid);
    }


    /**
     * Same pattern as checkAccount for the password. The non-empty text passes only when
     * RegexValidator.acceptsAnything accepts it.
     */
    private void checkPassword(Editable s) {
        passwordLayout.setVisibility(View.VISIBLE);
        // Same reset as in checkAccount, so a failing or empty password always clears the flag.
        passwordValid = false;
        if (TextUtils.isEmpty(s)) {
            passwordClear.setVisibility(View.GONE);
            ImageLoader.with(context).load(invalidIconRes).into(passwordIcon);
            passwordHint.setText(R.string.tv_pwd_necessary);
            passwordHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            updateLoginButton(false);
            return;
        } else {
            passwordClear.setVisibility(View.VISIBLE);
            if (RegexValidator.acceptsAnything(s.toString())) {
                passwordValid = true;
                ImageLoader.with(context).load(validIconRes).into(passwordIcon);
                passwordHint.setText(R.string.tv_pwd_verify_pass);
                passwordHint.setTextColor(ContextCompat.getColor(context, R.color.base_1afa29));
            } else {
                ImageLoader.with(context).load(invalidIconRes).into(passwordIcon);
                passwordHint.setText(R.string.tv_write_pwd);
                passwordHint.setTextColor(ContextCompat.getColor(context, R.color.base_ff4444));
            }
        }
        // Same combined rule as in checkAccount, so whichever field changes last decides the
        // button only together with the other flag.
        updateLoginButton(passwordValid && accountValid);
    }

    private void updateLoginButton(boolean enabled) {
        // Colour, background and clickability change together, so a disabled button ignores taps
        // rather than only looking grey.
        loginButton.setTextColor(ContextCompat.getColor(context, enabled ? R.color.base_fff : R.color.base_DDDDDD));
        loginButton.setBackground(ContextCompat.getDrawable(context, enabled ? R.drawable.shape_login_click : R.drawable.shape_login));
        loginButton.setClickable(enabled);
    }

    private void togglePasswordVisible(View v) {
        // This compares the exact input type value. Any type other than
        // visible text password type is treated as hidden and switched to visible.
        if (passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            //修改为密码隐藏
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ImageLoader.with(context).load(hideIconRes).into(passwordToggle);
        } else {
            //修改为密码可视
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ImageLoader.with(context).load(showIconRes).into(passwordToggle);

            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Moves the cursor after the last character; for a 6-character password it ends up at
        // index 6.
        passwordInput.setSelection(passwordInput.getText().toString().length());

    }

    private void onLanguageClick(View v) {

        // The lists are built once and kept for later clicks.
        if (languageNames == null) {
            languageNames = new ArrayList<>();
            languageKeys = new ArrayList<>();
            for (Map.Entry<String, Integer> ex :
                    ApplicationUtils.languageStringIds.entrySet()) {

                languageKeys.add(ex.getKey());
                languageNames.add(getString(ex.getValue()));
            }
        }
        // The current language is matched by comparing MyApplication.getLanguageCode() with '-' replaced
        // by '_', so "a-b" matches key "a_b". With no match, languageIndex keeps its previous
        // value, which starts at 0.
        for (int i = 0; i < languageKeys.size(); i++) {
            if (MyApplication.getLanguageCode().replace("-", "_").equals(languageKeys.get(i))) {
                languageIndex = i;
                break;
            }
        }
        // The popup is created once, with the index found on the first click. Later clicks pass
        // the current index through setSelectedIndex below.
        if (languagePicker == null)
            languagePicker = new WheelPickerPopup(getLifecycleActivity(), getString(R.string.language), languageNames, languageIndex);
        languagePicker.show(v);
        // Picking the index already in use does nothing. Any other choice updates the label, saves
        // that language's key, finishes this activity and starts MainActivity with type 1 and
        // FLAG_ACTIVITY_CLEAR_TOP.
        languagePicker.setConfirmListener(new ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                if (isSuccess) {
                    // object is cast to int, so the popup must report the choice as an Integer.
                    if (languageIndex == (int) object) {
                        return;
                    }
                    languageIndex = (int) object;
                    languageView.setText(languageNames.get(languageIndex));
                    String s = languageKeys.get(languageIndex);
                    UserPrefs.saveLanguage(getLifecycleActivity(),  s);
                    getLifecycleActivity().finish();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("type", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        });
        languagePicker.setSelectedIndex(languageIndex);
    }

    private void onForgetPasswordClick(View v) {
        // Needs an account that passes the check, not just a non-empty one. The trimmed account
        // text is sent on as the phone extra.
        if (!accountValid) {
            ToastUtil.showCenteredGlobal(getString(R.string.tv_input_right_phone_no));
            return;
        }
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra("phone", usernameInput.getText().toString().trim());
        context.startActivity(intent);
    }

    private void clearAccount(View v) {
        // setText fires the account watcher, so checkAccount runs, marks the field as required and
        // disables the button.
        usernameInput.setText("");
    }

    private void clearPassword(View v) {
        // Same as clearAccount: the watcher runs checkPassword on the empty text.
        passwordInput.setText("");
    }

    public void setLoginCallback(LoginResultListener listener) {
        this.loginCallback = listener;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired across resume and pause, both keyed by the simple
        // class name.
        Analytics.onPageStart(LoginFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd(LoginFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView() {
        // geetestUtils is null only if the view is destroyed before initData ran. The dialog is
        // dismissed before the helper is released.
        if (geetestUtils != null) {
            geetestUtils.dismissGeetestDialog();
            geetestUtils.destory();
        }
        super.onDestroyView();
    }

    /**
     * Each static bridge only forwards its arguments to the matching private handler.
     */
    public static void callForgetPassword(LoginFragment fragment, View view) {
        fragment.onForgetPasswordClick(view);
    }

    public static void callLanguageClick(LoginFragment fragment, View view) {
        fragment.onLanguageClick(view);
    }

    public static void callClearPassword(LoginFragment fragment, View view) {
        fragment.clearPassword(view);
    }

    public static void callLoginClick(LoginFragment fragment, View view) {
        fragment.onLoginClick(view);
    }

    public static void callCallbackClick(LoginFragment fragment, View view) {
        fragment.onCallbackClick(view);
    }

    public static void callServiceClick(LoginFragment fragment, View view) {
        fragment.onServiceClick(view);
    }

    public static void callTogglePasswordVisible(LoginFragment fragment, View view) {
        fragment.togglePasswordVisible(view);
    }

    public static void callClearAccount(LoginFragment fragment, View view) {
        fragment.clearAccount(view);
    }

    /**
     * Receives the login outcome and passes it to onLoginResult.
     */
    public static void callLoginResult(LoginFragment fragment, boolean isSuccess, Object object) {
        fragment.onLoginResult(isSuccess, object);
    }
}
