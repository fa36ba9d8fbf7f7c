/*
 * Personal settings screen: initView wires the click handlers, fills the phone, bank account name,
 * bank account number and email views from stored preferences, then calls loadUserInfo to refresh
 * them from the server. Edits are held as pending values in the string fields, set through
 * storeFieldValue (via setFieldText) or, for the phone, in onActivityResult after the binding
 * screen returns. saveUserInfo sends only the non-empty pending values and finishes the screen
 * when the reply's ErrorCode is 0. The logout button resets application state, clears stored user
 * data, ends chat and analytics sessions and opens the main screen logged out.
 */
package com.milavia.ninelive.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.ChatRoomManager;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;

import app.bet.convert.UserPrefs;
import app.bet.convert.AppConstants;
import app.bet.convert.ToastUtil;
import app.bet.convert.Navigator;

import network.Callback;
import network.HttpManager;

import app.ui2.PayCallbacks;

import app.mine.listeners.MineSetListener;

import analytics.Analytics;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人设置
 */
public class MineSetActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    /**
     * Request code for the phone-binding screen; onActivityResult accepts a result only when it
     * comes back with this value.
     */
    public static int requestCode = 101;
    public TextView   accountNameView, accountNoView, phoneView, emailView;
    public LinearLayout loginPwdLayout, payPwdLayout;
    public Button logoutButton;

    /**
     * Pending edits start empty, so saveUserInfo leaves out every field the user did not change on
     * this screen; loadUserInfo fills views but never these fields.
     */
    public String bankAccountName = "";
    public String bankAccountNo = "";
    public String phone = "";
    public String email = "";
    public String withdrawPassword = "";
    /**
     * Created on the first showEditDialog call and reused after that.
     */
    public PayCallbacks editDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_set;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Posts webId, userId and sessionId as a JSON body. The reply's "data" object updates the
     * stored balances, agent name and bank details, sets the stream token when present, and fills
     * the email, phone and account-name views. A view is changed only for a non-empty value that
     * is not the literal text "null", so the stored value shown by initView stays when the server
     * has none.
     */
    public final void loadUserInfo() {
        // 获取个人信息
		JSONObject obj = new JSONObject();
        try {
            obj.put("webId", AppConstants.codeB);
            obj.put("userId", UserPrefs.getUserId(this));
            obj.put("sessionId", UserPrefs.getSessionId(this));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(this, getString(R.string.tv_params_error));
            return;
        }
	
		showLoading();
		new StringBuilder().append("获取用户数据 obj >> ").append(obj.toString());
		HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/user/GetUserInfo")
				.jsonBody(obj.toString())
				.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        // Hidden before parsing so the indicator goes away even when the body
                        // turns out to be unreadable.
                        hideLoading();
                        try {
                            String body = result.string();
							JSONObject obj = new JSONObject(body);
                            // getJSONObject throws when "data" is missing, which jumps to the
                            // catch and shows the parse-error toast; none of the updates below run
                            // then.
                            JSONObject data = obj.getJSONObject("data");

							// optDouble yields NaN and optInt yields 0 when the key is absent, and
							// those values are stored as they are.
							UserPrefs.setBalance(MineSetActivity.this, data.optDouble("balance"));
							UserPrefs.setHuaBalance(MineSetActivity.this, data.optInt("huaBalance"));
							// agentUsername is stored only when the response carries it.
							if (data.has("agentUsername")) {
								UserPrefs.saveAgentUsername(MineSetActivity.this, data.optString("agentUsername"));
							}

                            String email = data.optString("email");

                            JSONObject streamData = data.optJSONObject("streamData");
                            // The token is taken only when streamData exists and its code equals
                            // 20000; any other code leaves the current token and stored device id
                            // untouched.
                            if (streamData != null && streamData.optInt("code") == 20000) {
                                JSONObject et = streamData.optJSONObject("et");
                                String token = et.optString("token");
								MyApplication.setToken(token);
								UserPrefs.saveDeviceId(MyApplication.getApplicationInstance(), MyApplication.getAppDeviceId());
                            }
                            if (!TextUtils.isEmpty(email) && !email.equals("null")) {
                                getEmailView(MineSetActivity.this).setText(email);
                            }

                            String tel = data.optString("tel");
                            if (!TextUtils.isEmpty(tel) && !tel.equals("null")) {
                                getPhoneView(MineSetActivity.this).setText(tel);
                            }
                            String bankAccName = data.optString("bankAccName");
                            if (!TextUtils.isEmpty(bankAccName) && !bankAccName.equals("null")) {
                                getAccountNameView(MineSetActivity.this).setText(bankAccName);
                            }

							// Unlike the view updates above, these saves skip the "null" check, so
							// a missing key (optString gives "") or a "null" value overwrites what
							// was stored.
							UserPrefs.saveBankAccNo(MineSetActivity.this, data.optString("bankAccNo"));
							UserPrefs.saveBankAccName(MineSetActivity.this, bankAccName);
							UserPrefs.saveBankId(MineSetActivity.this, data.optString("bankId"));

                            new StringBuilder().append("获取用户数据 >> ").append(body);
                        } catch (Exception e) {
                            new StringBuilder().append("获取用户数据 e >> ").append(e.getMessage());
                            e.printStackTrace();
                            ToastUtil.showLong(MineSetActivity.this, getString(R.string.tv_parse_error));
                        }
					}

					@Override
					public void onError(Throwable error) {
						hideLoading();
						new StringBuilder().append("获取用户数据 T >> ").append(error.getMessage());
                        ToastUtil.showLong(MineSetActivity.this, getString(R.string.tv_request_error));
					}
				});
    }

    public final void saveUserInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("webId", AppConstants.codeB);
            obj.put("userId", UserPrefs.getUserId(this));
            obj.put("sessionId", UserPrefs.getSessionId(this));
            if (!TextUtils.isEmpty(email)) {
                obj.put("email", email);
            }
            if (!TextUtils.isEmpty(bankAccountNo)) {
                obj.put("bankAccNo", bankAccountNo);
            }
            if (!TextUtils.isEmpty(bankAccountName)) {
                obj.put("bankAccName", bankAccountName);
            }
            if (!TextUtils.isEmpty(phone)) {
                obj.put("tel", phone);
            }
            if (!TextUtils.isEmpty(withdrawPassword)) {
                obj.put("withdrawPass", withdrawPassword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(this, getString(R.string.tv_params_error));
            return;
        }

        new StringBuilder().append("修改提交数据 >> ").append(obj.toString());
		showLoading();
		HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/user/UpdateUserInfo")
				.jsonBody(obj.toString())
				.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        hideLoading();
						try {
							String body = result.string();
							new StringBuilder().append("修改个人信息 str >> ").append(body);
							JSONObject jsonObject = new JSONObject(body);
                            // ErrorCode defaults to -1 when missing, so a reply without it counts
                            // as failure and shows ErrorMsg, which is empty when that key is
                            // absent too.
                            int code = jsonObject.optInt("ErrorCode", -1);
                            if (code == 0) {
                                ToastUtil.showLong(MineSetActivity.this, getString(R.string.tv_edit_success));
								// Stores the name held in bankAccountName only when it was edited
								// on this screen.
								if (!TextUtils.isEmpty(getBankAccountName(MineSetActivity.this))) {
									UserPrefs.saveBankAccName(MineSetActivity.this, getBankAccountName(MineSetActivity.this));
								}
                                // Runs only on success; on failure the screen stays open with its
                                // pending edits so the user can try again.
                                finish();
                            } else {
                                ToastUtil.showLong(MineSetActivity.this, jsonObject.optString("ErrorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append("修改个人信息 e >> ").append(e.getMessage());
                            ToastUtil.showLong(MineSetActivity.this, getString(R.string.tv_parse_error));
                        }
					}

					@Override
					public void onError(Throwable error) {
						hideLoading();
						ToastUtil.showLong(MineSetActivity.this, error.getMessage());
						new StringBuilder().append("修改个人信息 error >> ").append(error.getMessage());
					}
				});
    }

    /**
     * Keeps the shown text and the pending value in step; textID is passed through but not read
     * here.
     */
    private void setTextAndStore(TextView editText, String text, int textID) {
        editText.setText(text);
        storeFieldValue(editText, text);
    }

    /**
     * Picks the pending field by the view's id; a view with any other id is ignored, so its text
     * is never sent by saveUserInfo.
     */
    public final void storeFieldValue(TextView editText, String value) {
        switch (editText.getId()) {
            case R.id.tv_bank_account_name:
                bankAccountName = value;
                break;
            case R.id.tv_bank_account:
                bankAccountNo = value;
                break;
            case R.id.tv_email:
                email = value;
                break;
            case R.id.tv_phone:
                phone = value;
                break;
        }
    }

    /**
     * One dialog is reused: the first call creates it with the title from res and the view's
     * current text, while later calls only replace that content. The confirm listener is replaced
     * on every call with one bound to the given view, so confirming edits that view and not one
     * from an earlier call.
     */
    public final void showEditDialog(View view, int res, TextView textView) {
        if (null == editDialog) {
            editDialog = new PayCallbacks(activity, getResources().getString(res), textView.getText().toString());
        } else {
            editDialog.setContent(getResources().getString(res), textView.getText().toString());
        }
        editDialog.show(view);
        editDialog.setOnConfirmListener(new MineSetListener(this, textView));
    }

    public final void initView() {
        titleBar.setTitle(getString(R.string.self_set));


        accountNameView = findViewById(R.id.tv_bank_account_name);
        phoneView = findViewById(R.id.tv_phone);
        accountNoView = findViewById(R.id.tv_bank_account);
        emailView = findViewById(R.id.tv_email);
        loginPwdLayout = findViewById(R.id.login_pwd_ll);
        payPwdLayout = findViewById(R.id.pay_pwd_ll);
        logoutButton = findViewById(R.id.bt_login_out);

        findViewById(R.id.phone_ll).setOnClickListener(this);
        findViewById(R.id.bank_account_ll).setOnClickListener(this);
        findViewById(R.id.bank_account_name_ll).setOnClickListener(this);
        findViewById(R.id.email_ll).setOnClickListener(this);
        findViewById(R.id.bind_code_ll).setOnClickListener(this);

        loginPwdLayout.setOnClickListener(this);
        payPwdLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        findViewById(R.id.act_mine_set_save).setOnClickListener(this);

		// Cached values are shown at once, before the server reply arrives; empty values and the
		// literal text "null" leave the layout default in place.
		String phoneNo = UserPrefs.getPhone(this);
        if (!TextUtils.isEmpty(phoneNo) && !phoneNo.equals("null")) {
            phoneView.setText(phoneNo);
        }
		String bankAccName = UserPrefs.getBankAccountName(this);
        if (!TextUtils.isEmpty(bankAccName) && !bankAccName.equals("null")) {
            accountNameView.setText(bankAccName);
        }
		String bankAccNo = UserPrefs.getBankAccountNo(this);
        if (!TextUtils.isEmpty(bankAccNo) && !bankAccNo.equals("null")) {
            accountNoView.setText(bankAccNo);
        }
		String email = UserPrefs.getEmail(this);
        if (!TextUtils.isEmpty(email) && !email.equals("null")) {
            emailView.setText(email);
        }

        // Called last so every view is already looked up when the response callback writes into
        // them.
        loadUserInfo();

    }

    /**
     * Static accessors let code holding an activity reference, such as the response callbacks,
     * reach its views and pending fields.
     */
    public static TextView getPhoneView(MineSetActivity activity) {
        return activity.phoneView;
    }

    public static TextView getEmailView(MineSetActivity activity) {
        return activity.emailView;
    }

    public static String getBankAccountName(MineSetActivity activity) {
        return activity.bankAccountName;
    }

    public static TextView getAccountNameView(MineSetActivity activity) {
        return activity.accountNameView;
    }

    /**
     * Lets code outside the activity set a view's text and record it as a pending edit in one
     * step.
     */
    public static void setFieldText(MineSetActivity activity, TextView editText, String text, int textID) {
        activity.setTextAndStore(editText, text, textID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so results from any other launched screen are ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == MineSetActivity.requestCode) {
            phoneView.setText(data.getStringExtra("phone"));
            // The phone field is copied from the view, so the newly bound number is included the
            // next time saveUserInfo runs.
            phone = phoneView.getText().toString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.act_mine_set_save:
                //保存按钮
                saveUserInfo();
                break;

            case R.id.phone_ll:
                // Started for result with requestCode so the bound phone number comes back through
                // onActivityResult.
                startActivityForResult(new Intent(this, BindPhoneActivity.class), requestCode);
                break;

            case R.id.bank_account_ll:
                //修改银行账号
                showEditDialog(v, R.string.tv_binding_account_no, accountNoView);
                break;

            case R.id.bank_account_name_ll:
                // 修改银行账号名字
                showEditDialog(v, R.string.tv_binding_account_name, accountNameView);
                break;

            case R.id.bind_code_ll:
                // 绑定推广码页面
                String bindCodeStr = UserPrefs.getBindCode(this);
                // The bind-code screen opens only when no bind code is stored (empty or the
                // literal "null"); otherwise a toast says one is already bound.
                if (TextUtils.isEmpty(bindCodeStr) || bindCodeStr.equals("null")) {
                    startActivity(new Intent(this, BindCodeActivity.class));
                } else {
                    ToastUtil.showCenteredGlobal(getString(R.string.proxy_bound_s));
                }
                break;

            case R.id.email_ll:
                //修改邮箱
                showEditDialog(v, R.string.tv_binding_email, emailView);
                break;

            case R.id.login_pwd_ll:
                //修改登入密码
                Navigator.openUpdatePassword(activity, 0);
                break;

            case R.id.pay_pwd_ll:
                //修改提现密码
                startActivity(new Intent(this, SetPayPwdActivity.class));
                break;

            case R.id.bt_login_out:

                String userName = UserPrefs.getUserName(this);
                new StringBuilder().append("userName >>> ").append(userName);

                // 登出时回到未登录状态
                MyApplication.setReady(false);
                MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");
                MyApplication.setIgnoredFlag(false);
                UserPrefs.clearUserData(activity);
                // The "token" entry is written as an empty string on top of clearUserData.
                UserPrefs.saveString(this,"token", "");

				ChatRoomManager.logout();
                Analytics.reset();
				Navigator.openMainAsLogout(this);
                // Finishing keeps this screen from staying on the back stack after logout.
                finish();
                break;
        }
    }
}
