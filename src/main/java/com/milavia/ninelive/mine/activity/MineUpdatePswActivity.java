/*
 * Runs a screen for setting one of two passwords, picked by the integer "type" extra read in
 * onInit. Type 0 takes the old, new and confirmation text and posts them to change_password. Type
 * 1 hides the old-password row, limits the new fields to numeric password input of at most eight
 * characters, and posts the new text as "withdrawPass" to UpdateUserInfo. Each edit box has a
 * TextWatcher that shows or hides its clear icon and passes a validity flag to an update*Error
 * method. That method shows or hides the field's error and sets the submit button by re-checking
 * the other fields, and onClick checks emptiness and matching again before any request.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;

import app.bet.convert.RegexValidator;
import app.bet.convert.UserPrefs;
import app.bet.convert.AppConstants;
import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NoViewModel is the BaseActivity type argument; getLayoutId and onInit are base-class hooks, and
 * titleBar, showLoading and hideLoading are inherited.
 */
public class MineUpdatePswActivity extends BaseActivity<NoViewModel> implements View.OnClickListener{

    /**
     * All views are looked up once in onInit and then shared by the watchers, the update*Error
     * methods and onClick, so none of those can run before onInit.
     */
    public EditText oldPswEdit;
    public EditText newPswEdit;
    public EditText newPswConfirmEdit;
    public EditText realNameEdit;
    public ImageView oldPswClearView;
    public ImageView newPswClearView;
    public ImageView newPswConfirmClearView;
    public ImageView realNameClearView;
    public TextView oldPswError;
    public TextView newPswError;
    public TextView newPswConfirmError;
    public TextView realNameError;
    /**
     * Starts disabled in onInit and is switched only by the three update*Error methods; the
     * real-name field never changes its state.
     */
    public TextView submitButton;
    /**
     * Defaults to 0 when the intent has no "type" extra. Any other value skips every type branch,
     * so the fields keep their layout settings and a submit that passes the checks sends nothing.
     */
    public int type = 0;//0:更改登录密码 1:更改提款密码

    @Override
    public int getLayoutId() {
        return R.layout.act_updatepsw;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The branch below reads this value at once, and the watchers read it again on every edit.
        type = getIntent().getIntExtra("type",0);
        oldPswEdit = (EditText)findViewById(R.id.et_old_psw);
        newPswEdit = (EditText)findViewById(R.id.et_new_psw);
        newPswConfirmEdit = (EditText)findViewById(R.id.et_new_psw2);
        oldPswClearView = (ImageView)findViewById(R.id.iv_clear_old_psw);
        newPswClearView = (ImageView)findViewById(R.id.iv_clear_new_psw);
        newPswConfirmClearView = (ImageView)findViewById(R.id.iv_clear_new_psw2);
        oldPswError = (TextView)findViewById(R.id.tv_old_psw_error);
        newPswError = (TextView)findViewById(R.id.tv_new_psw_error);
        newPswConfirmError = (TextView)findViewById(R.id.tv_new_psw_error2);
        submitButton = (TextView)findViewById(R.id.tv_update_psw);
        realNameEdit = (EditText)findViewById(R.id.et_real_name);
        realNameClearView = (ImageView)findViewById(R.id.iv_clear_real_name);
        realNameError = (TextView)findViewById(R.id.tv_real_name_error);
        // Kept only as a local because type 1 needs it once, to hide the whole old-password row
        // rather than just its edit box.
        LinearLayout ll_old_psw = findViewById(R.id.ll_old_psw);

        submitButton.setOnClickListener(this);
        oldPswClearView.setOnClickListener(this);
        newPswClearView.setOnClickListener(this);
        newPswConfirmClearView.setOnClickListener(this);
        realNameClearView.setOnClickListener(this);
        // Stays disabled until a watcher reports valid input. A field that was never edited fires
        // no watcher, so it counts only through the cross-checks in the update*Error methods.
        submitButton.setEnabled(false);

        // Attached before the type-specific setup below; that setup changes input types, hints and
        // filters but sets no text.
        bindTextWatchers();

        if (type == 0) {
            titleBar.setTitle(getString(R.string.login_psw));
            // Type 0 keeps free-text password input in both new fields, so letters and symbols can
            // be typed.
            newPswEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPswConfirmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (type == 1) {
            ll_old_psw.setVisibility(View.GONE);
            titleBar.setTitle(getString(R.string.pay_psw));
            submitButton.setText(getString(R.string.ok));
            oldPswEdit.setHint(R.string.tv_input_pwd_need_hint);
            newPswEdit.setHint(R.string.tv_input_pwd_need_hint);
            // Numeric password input brings up a digit keyboard and masks what is typed.
            newPswEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            newPswConfirmEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

            // LengthFilter(8) refuses characters beyond the eighth, so a pasted ten-character
            // value is cut to its first eight. The old-password box gets no such filter.
            newPswEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            newPswConfirmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }
    }

    /**
     * Registers one TextWatcher per edit box. Only afterTextChanged does work, and it judges the
     * full current text rather than the changed range.
     */
    public final void bindTextWatchers() {
        oldPswEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text always counts as invalid, so clearing the field shows its error and
                // disables submit.
                if (s.toString().equals("")) {
                    oldPswClearView.setVisibility(View.GONE);
                    updateOldPswError(false);
                } else {
                    // Checking visibility first avoids setting the icon again on every keystroke
                    // once it is shown.
                    if (oldPswClearView.getVisibility() != View.VISIBLE) {
                        oldPswClearView.setVisibility(View.VISIBLE);
                    }
                    if (type == 0) {
                        // Validity is whatever the validator returns for the whole text; that flag
                        // then drives both the error label and the submit button.
                        updateOldPswError(RegexValidator.acceptsAnything(s.toString()));
                    } else if (type == 1) {
                        //原密码不用验证默认true
                        updateOldPswError(true);
                    }
                }
            }
        });

        newPswEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    newPswClearView.setVisibility(View.GONE);
                    updateNewPswError(false);
                } else {
                    if (newPswClearView.getVisibility() != View.VISIBLE) {
                        newPswClearView.setVisibility(View.VISIBLE);
                    }
                    if (type == 0) {
                        updateNewPswError(RegexValidator.acceptsAnything(s.toString()));
                    } else if (type == 1) {
                        // For type 1 the new field goes through isFourToEightDigits. Text accepted
                        // here can still be refused on submit if it differs from the confirmation.
                        updateNewPswError(RegexValidator.isFourToEightDigits(s.toString()));
                    }
                }
            }
        });

        newPswConfirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    newPswConfirmClearView.setVisibility(View.GONE);
                    updateNewPswConfirmError(false);
                } else {
                    if (newPswConfirmClearView.getVisibility() != View.VISIBLE) {
                        newPswConfirmClearView.setVisibility(View.VISIBLE);
                    }
                    if (type == 0) {
                        updateNewPswConfirmError(RegexValidator.acceptsAnything(s.toString()));
                    } else if (type == 1) {
                        updateNewPswConfirmError(RegexValidator.isFourToEightDigits(s.toString()));
                    }
                }
            }
        });

        realNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles this field's own error and clear icon and calls no update*Error
                // method, so submit ignores the real name.
                if (s.toString().equals("")) {
                    realNameClearView.setVisibility(View.GONE);
                    realNameError.setVisibility(View.VISIBLE);
                } else {
                    if (realNameClearView.getVisibility() != View.VISIBLE) {
                        realNameClearView.setVisibility(View.VISIBLE);
                    }
                    realNameError.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows or hides the old-password error, then sets submit. A valid flag enables submit only
     * when both new fields also pass the validator for the current type; an invalid flag disables
     * it at once. Each call overwrites the button state, so it follows the most recent edit.
     * Example, type 1: the new field holds "1234" and the confirmation is emptied, so that watcher
     * passes false and submit is disabled.
     */
    public final void updateOldPswError(boolean isValid) {
        if (isValid == true) {
            oldPswError.setVisibility(View.GONE);
            if (type == 0) {
                if (RegexValidator.acceptsAnything(newPswEdit.getText().toString()) &&
                        RegexValidator.acceptsAnything(newPswConfirmEdit.getText().toString())) {
                    submitButton.setEnabled(true);
                }
            } else if (type == 1) {
                if (RegexValidator.isFourToEightDigits(newPswEdit.getText().toString()) &&
                        RegexValidator.isFourToEightDigits(newPswConfirmEdit.getText().toString())) {
                    submitButton.setEnabled(true);
                }
            }
        } else {
            oldPswError.setVisibility(View.VISIBLE);
            // The error text depends on type: type 0 shows the write-password string, type 1
            // reuses the string set as the hint in onInit.
            if (type == 0) {
                oldPswError.setText(getString(R.string.tv_write_pwd));
            } else if (type == 1) {
                oldPswError.setText(getString(R.string.tv_input_pwd_need_hint));
            }
            submitButton.setEnabled(false);
        }
    }

    /**
     * Follows the same pattern for the new field, re-checking the old and confirmation fields for
     * type 0. With type 0, once old and confirmation are accepted, submit turns on as soon as this
     * field's text is accepted, and emptying it turns submit off again.
     */
    public final void updateNewPswError(boolean isValid) {
        if (isValid == true) {
            newPswError.setVisibility(View.GONE);
            if (type == 0) {
                if (RegexValidator.acceptsAnything(oldPswEdit.getText().toString()) &&
                        RegexValidator.acceptsAnything(newPswConfirmEdit.getText().toString())) {
                    submitButton.setEnabled(true);
                }
            } else if (type == 1) {
                // For type 1 the old-password text is not re-checked here, and its row is hidden
                // in onInit; only the confirmation field is validated again.
                if (RegexValidator.isFourToEightDigits(newPswConfirmEdit.getText().toString())) {
                    submitButton.setEnabled(true);
                }
            }
        } else {
            newPswError.setVisibility(View.VISIBLE);
            if (type == 0) {
                newPswError.setText(getString(R.string.tv_write_pwd));
            } else if (type == 1) {
                newPswError.setText(getString(R.string.tv_input_pwd_need_hint));
            }
            submitButton.setEnabled(false);
        }
    }

    /**
     * Same pattern for the confirmation field. The two new texts are compared only at submit, not
     * here.
     */
    public final void updateNewPswConfirmError(boolean isValid) {
        if (isValid == true) {
            newPswConfirmError.setVisibility(View.GONE);
            if (type == 0) {
                if (RegexValidator.acceptsAnything(oldPswEdit.getText().toString()) &&
                        RegexValidator.acceptsAnything(newPswEdit.getText().toString())) {
                    submitButton.setEnabled(true);
                }
            } else if (type == 1) {
                if (RegexValidator.isFourToEightDigits(newPswEdit.getText().toString())) {
                    submitButton.setEnabled(true);
                }
            }
        } else {
            newPswConfirmError.setVisibility(View.VISIBLE);
            if (type == 0) {
                newPswConfirmError.setText(getString(R.string.tv_write_pwd));
            } else if (type == 1) {
                newPswConfirmError.setText(getString(R.string.tv_input_pwd_need_hint));
            }
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the submit button and the four clear icons, chosen by view id.
        switch (v.getId()) {
            case R.id.tv_update_psw:
                String newPsw = newPswEdit.getText().toString();
                String confirmPsw = newPswConfirmEdit.getText().toString();
                // Re-checked on click because the button state comes from per-field validators
                // that never compare the two new fields.
                if (TextUtils.isEmpty(newPsw)) {
                    ToastUtil.showCenteredApp(getString(R.string.tv_new_pwd_not_null));
                    return;
                }
                if (TextUtils.isEmpty(confirmPsw)) {
                    ToastUtil.showCenteredApp(getString(R.string.tv_input_new_pwd));
                    return;
                }
                // Plain string equality: "1234" and "1234 " differ, so the mismatch toast appears
                // and no request is sent.
                if (!newPswEdit.getText().toString().equals(newPswConfirmEdit.getText().toString())) {
                    ToastUtil.showCenteredApp(getString(R.string.tv_sure_no_pass));
                    return;
                }
                // A request starts only here; changePassword reads the old-password text as it
                // stands.
                if (type == 0) {
                    changePassword();
                } else if (type == 1) {
                    updateUserInfo();
                }
                break;
            case R.id.iv_clear_old_psw:
                // Setting null empties the field and fires its watcher, which hides the clear
                // icon, shows the error and, for the password fields, disables submit.
                oldPswEdit.setText(null);
                break;
            case R.id.iv_clear_new_psw:
                newPswEdit.setText(null);
                break;
            case R.id.iv_clear_new_psw2:
                newPswConfirmEdit.setText(null);
                break;
            case R.id.iv_clear_real_name:
                realNameEdit.setText(null);
                break;
        }
    }

    /**
     * 修改密码接口
     */
    public final void changePassword() {
        // The body carries the site code, the stored user and session ids and both password texts.
        // A JSONException toasts and returns before the loading indicator appears.
        JSONObject object = new JSONObject();
        try {
            object.put("webId", AppConstants.codeA);
            object.put("userId", UserPrefs.getUserId(this));
            object.put("sessionId", UserPrefs.getSessionId(this));
            object.put("newPassword", newPswEdit.getText().toString());
            object.put("oldPassword", oldPswEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(this, getString(R.string.tv_params_error));
            return;
        }
        // Loading is shown only once the body is built, and both callback paths hide it before any
        // toast.
        showLoading();
        // enqueue runs the request asynchronously. This method returns at once, and the outcome
        // arrives through onSuccess or onError.
        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost,"/api/user/change_password")
                .build()
                .jsonBody(object.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        hideLoading();
                        try {
                            String body = response.string();
                            JSONObject data = new JSONObject(body);
                            // A missing or non-numeric ErrorCode yields -1, so only an explicit 0
                            // counts as success; any other value shows the server's ErrorMsg.
                            int err =  data.optInt("ErrorCode", -1);
                            if (err == 0) {
                                // On success this screen stays open, the fields keep their text
                                // and no result is set.
                                ToastUtil.showLong(MineUpdatePswActivity.this, getString(R.string.tv_edit_success));
                            } else {
                                ToastUtil.showLong(MineUpdatePswActivity.this, data.optString("ErrorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached when the body cannot be read or is not a JSON object.
                            ToastUtil.showLong(MineUpdatePswActivity.this, getString(R.string.tv_parse_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        // The exception's own message becomes the toast text.
                        ToastUtil.showLong(MineUpdatePswActivity.this, e.getMessage());
                    }
                });
    }

    /**
     * 更改用户基本信息
     */
    public final void updateUserInfo() {
        showLoading();
        JSONObject object = new JSONObject();
        try {
            object.put("webId", AppConstants.codeA);
            object.put("userId", UserPrefs.getUserId(this));
            object.put("sessionId", UserPrefs.getSessionId(this));
            // withdrawPass is added only for non-empty text. onClick already refuses empty new
            // text, so on the submit path the field is always sent.
            if (!TextUtils.isEmpty(newPswEdit.getText().toString())) {
                object.put("withdrawPass", newPswEdit.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(this, getString(R.string.tv_params_error));
            return;
        }
        showLoading();
        // Posts to UpdateUserInfo with the same site, user and session fields as changePassword.
        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost,"/api/user/UpdateUserInfo")
                .jsonBody(object.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        hideLoading();
                        try {
                            String body = response.string();
                            JSONObject data = new JSONObject(body);
                            // Same ErrorCode rule as in changePassword: -1 when the field is
                            // absent, and only 0 leads to saving the text and closing the screen.
                            int err =  data.optInt("ErrorCode", -1);
                            if (err == 0) {
                                ToastUtil.showLong(MineUpdatePswActivity.this, getString(R.string.tv_edit_success));
                                // The new text is stored as the withdraw password before the
                                // result is set. The caller then receives RESULT_OK and this
                                // screen finishes.
                                UserPrefs.saveWithdrawPass(MineUpdatePswActivity.this, newPswEdit.getText().toString());
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtil.showLong(MineUpdatePswActivity.this, data.optString("ErrorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showLong(MineUpdatePswActivity.this, getString(R.string.tv_parse_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showLong(MineUpdatePswActivity.this, e.getMessage());
                    }
                });
    }
}
