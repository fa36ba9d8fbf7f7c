/*
 * Lets a signed-in user bind an agent tracking code. onClick trims the input and either shows a
 * prompt for an empty value or passes the value to bindAgentCode. bindAgentCode posts the code as
 * JSON together with the web id, user id and session id. When ErrorCode is 0 it stores the
 * username returned under data and closes the screen; any other code shows the server's ErrorMsg.
 * The loading indicator is hidden first thing in both the success and the error callback.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.bet.convert.AppConstants;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;

import network.Callback;
import network.HttpManager;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCodeActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public EditText codeInput;

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(R.string.binding_agent_s);
        codeInput = findViewById(R.id.edit_code);
        findViewById(R.id.bind_code_commit).setOnClickListener(this);

    }


    /**
     * The JSON body is built before showLoading, so a failure while building it returns with only
     * a toast and leaves no loading indicator to hide.
     */
    public final void bindAgentCode(String agentCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("webId", AppConstants.codeA);
            object.put("userId", UserPrefs.getUserId(this));
            object.put("sessionId", UserPrefs.getSessionId(this));
            object.put("agentTrackingCode", agentCode);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(this, getString(R.string.tv_params_error));
            return;
        }

        showLoading();

        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "api/user/set-agent")
                .jsonBody(object.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        hideLoading();
                        try {
                            String body = response.string();
                            JSONObject jsonObject = new JSONObject(body);
                            // optInt with a -1 default makes a missing or non-numeric ErrorCode
                            // count as a failure, so the else branch shows ErrorMsg.
                            if (jsonObject.optInt("ErrorCode", -1) == 0) {
                                // getJSONObject and getString throw when data or username is
                                // absent. The catch below turns that into the parse-error toast,
                                // and the screen stays open with nothing saved.
                                JSONObject subObject = jsonObject.getJSONObject("data");
                                String userName = subObject.getString("username");
                                UserPrefs.saveUserName(BindCodeActivity.this, userName);
                                ToastUtil.showCenteredGlobal(getString(R.string.save_success));
                                finish();
                            } else {
                                ToastUtil.showCenteredGlobal(jsonObject.optString("ErrorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showCenteredGlobal(getString(R.string.tv_parse_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showCenteredGlobal(e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input of only spaces count as empty. For example, "   " becomes "" and
        // shows the prompt without sending a request.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showCenteredGlobal(getString(R.string.enter_the_proxy_invitation_code_s));
        } else {
            bindAgentCode(code);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_code_layout;
    }
}
