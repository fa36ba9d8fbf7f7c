/*
 * Sends a login request and, on success, copies the returned account data into UserPrefs and
 * MyApplication, logs an analytics event, starts two services and reports through the given
 * ResultCallback. login builds a JSON body, enqueues a POST through HttpManager and returns at
 * once; the outcome arrives later in onSuccess or onError. Failures while building the body,
 * parsing the reply or sending the request report false with a message, while a fully processed
 * reply reports true with null info. A null listener is allowed and simply receives nothing.
 */
package app.login.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.server.CustomerService;
import com.milavia.ninelive.server.UserLiveServer;

import app.bet.convert.AppConstants;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.UserPrefs;

import callback.ResultCallback;

import network.Callback;
import network.HttpManager;

import analytics.Analytics;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequester {

    /**
     *
     * @param context 上下文
     * @param loginName 登录账号
     * @param loginPassword 登录密码
     * @param listener 登录结果回调
     */
    public void login(Context context, String loginName, String loginPassword, String geeTestchallenge, String geeTestvalidate, String geeTestseccode, ResultCallback listener) {
        JSONObject param = new JSONObject();
        // A JSONException from put maps to the parameter-error string and any other exception to a
        // separate string resource; either way login returns before any request is made.
        try {
            param.put("webId", AppConstants.codeA);
            param.put("username", loginName);
            param.put("password", loginPassword);

            param.put("from", "Android");
            param.put("IP", MyApplication.getWxAppId());
            // The three challenge fields are sent only when MyApplication.isTest() is true and
            // geeTestvalidate is non-empty; a null or empty validate string omits all three even
            // if the other two are set.
            if (MyApplication.isTest() && !TextUtils.isEmpty(geeTestvalidate)) {
                param.put("geetest_challenge", geeTestchallenge);
                param.put("geetest_validate", geeTestvalidate);
                param.put("geetest_seccode", geeTestseccode);
            }

        } catch (JSONException e) {
            if (listener != null) {
                listener.onResult(false, context.getString(R.string.toast_login_param_error));
            }
            e.printStackTrace();
            return;
        }catch (Exception e){
            if (listener != null) {
                listener.onResult(false, context.getString(R.string.toast_rsa_error));
            }
            e.printStackTrace();
            return;
        }
        String url = "/api/user/login";
        new StringBuilder().append("登录 >> ").append(param.toString());

        // The call is asynchronous, so callers must take the outcome from the listener, not from
        // login's return.
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost,url).jsonBody(param.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    // optInt returns 0 when ErrorCode is missing or not a number, so a reply
                    // without ErrorCode takes the success branch.
                    String json = body.string();
                    new StringBuilder().append("登录 json >> ").append(json);
                    JSONObject object = new JSONObject(json);
                    if (object.optInt("ErrorCode") == 0) {
                        // From here object is the nested data object; getJSONObject throws when
                        // data is missing, which the catch below reports as false.
                        object = object.getJSONObject("data");
                        UserPrefs.saveUserName(MyApplication.getApplicationInstance(), object.optString("username"));
                        MyApplication.setAppVersion(object.optString("username"));
                        MyApplication.setSessionKey(object.optString("sessionId"));
                        UserPrefs.saveRealName(MyApplication.getApplicationInstance(), object.optString("fullName"));
                        UserPrefs.saveAgentId(MyApplication.getApplicationInstance(), object.optInt("agentId"));
                        // Unlike the optX reads around it, getString throws when agentUsername is
                        // missing; saves already done stay written and the listener receives
                        // false.
                        UserPrefs.saveAgentUsername(MyApplication.getApplicationInstance(), object.getString("agentUsername"));
                        UserPrefs.savePassword(MyApplication.getApplicationInstance(), loginPassword);
                        UserPrefs.saveUserId(MyApplication.getApplicationInstance(), object.optString("userId"));
                        UserPrefs.setBalance(MyApplication.getApplicationInstance(), object.optDouble("balance"));
                        UserPrefs.saveSessionId(MyApplication.getApplicationInstance(), object.optString("sessionId"));
                        UserPrefs.saveWithdrawPass(MyApplication.getApplicationInstance(), object.optString("withdrawPass"));
                        UserPrefs.saveBankId(MyApplication.getApplicationInstance(), object.optString("bankId"));
                        UserPrefs.saveBankAccName(MyApplication.getApplicationInstance(), object.optString("bankAccName"));
                        UserPrefs.saveBankAccNo(MyApplication.getApplicationInstance(), object.optString("bankAccNo"));
                        MyApplication.setToken(DeviceIdProvider.getDeviceId(context));
                        MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");
                        UserPrefs.saveCurrencyId(MyApplication.getApplicationInstance(), object.optInt("currencyId"));
                        UserPrefs.saveCurrency(MyApplication.getApplicationInstance(), object.optString("currencyName"));
                        // Keep this after setChannel: it saves whatever getChannel returns at this
                        // point.
                        UserPrefs.saveString(MyApplication.getApplicationInstance(), "token", MyApplication.getChannel());

                        //储存直播信息
                        JSONObject stream = object.optJSONObject("streamData");
                        // Stream details are optional: they are saved only when streamData exists
                        // and its code is 20000, otherwise previously stored values are left
                        // untouched. Inside, a missing et object throws and fails the whole login.
                        if (stream != null && stream.optInt("code") == 20000) {
                            MyApplication.setDeviceId(stream.getJSONObject("et").optString("token"));
                            UserPrefs.saveHeadUrl(MyApplication.getApplicationInstance(), stream.getJSONObject("et").optString("headUrl"));
                            // Saves whatever getAppDeviceId returns after setDeviceId above, so
                            // the two calls must keep this order.
                            UserPrefs.saveDeviceId(MyApplication.getApplicationInstance(), MyApplication.getAppDeviceId());
                        }
                        //事件
                        Analytics.setUserId(UserPrefs.getUserId(context));
                        // The analytics user id is read back from UserPrefs after the save above,
                        // not taken from the reply.
                        HashMap<String, String> parameters = new HashMap<>();
                        parameters.put("userId", UserPrefs.getUserId(context));
                        Analytics.logEvent(context, "log", parameters);

                        // Both services start only on this success path, after every save above
                        // has run.
                        context.startService(new Intent(context, UserLiveServer.class));
                        context.startService(new Intent(context, CustomerService.class));

                        if (listener != null) {
                            listener.onResult(true, null);
                        }
                    } else {
                        if (listener != null) {
                            // optString yields an empty string when ErrorMsg is absent.
                            listener.onResult(false, object.optString("ErrorMsg"));
                        }
                    }
                } catch (Exception e) {
                    // Any exception inside the try, such as a failed body read or a missing
                    // required field, reports false with e.getMessage(), which can be null.
                    e.printStackTrace();
                    new StringBuilder().append("e >>> ").append(e.getMessage());
                    if (listener != null) {
                        listener.onResult(false, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    // Transport failure; the Throwable's message, possibly null, becomes the info.
                    listener.onResult(false, throwable.getMessage());
                }
            }
        });
    }
}
