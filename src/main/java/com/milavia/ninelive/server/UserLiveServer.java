/*
 * Prepares the signed-in user's live-room state once per started Intent: profile, gift messages,
 * balance, chat login and mount are each fetched and written into UserPrefs or static fields of
 * MyApplication. On Android O and later the service context is wrapped with the saved language, so
 * strings it reads, such as the parameter-error toast, follow the app language. Chat login depends
 * on the saved chat type. Type 0 logs out of Easemob and, on success, signs in again with a cached
 * or freshly fetched token; any other type makes sure Rong IM is connected, trying a cached token
 * before asking the server. connectRongIm, requestRongToken and ensureRongConnected call one
 * another through callbacks, so a token reset or a connection error leads back into another
 * connect attempt.
 */
package com.milavia.ninelive.server;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.live.bean.MountSet;
import com.milavia.ninelive.utils.ApplicationUtils;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import app.bet.convert.AppConstants;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import app.chat.ChatRoomManager;

import app.net.request.UploadRequestBuilder;

import network.Callback;
import network.HttpManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import rong.RongImManager;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*初始化所有用到的聊天室、礼物参数
 * */
public class UserLiveServer extends IntentService {
    public UserLiveServer() {
        super("UserLiveServer");
    }

    /**
     * Below Android O the base context is passed through unchanged. From O on, the saved language
     * is read from the raw base context, because the service's own context is not attached yet,
     * and applyLanguage wraps that context.
     */
    @Override
    public void attachBaseContext(Context base) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            super.attachBaseContext(base);
        } else {
            //获取本地语言种类
            String language = UserPrefs.getLanguage(base);
            //设置语言种类
            super.attachBaseContext(ApplicationUtils.applyLanguage(base, language));
        }
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Each call starts its own request, and its results are written only from that request's
        // callback.
        loadUserInfo();

        loadGiftMessages();

        loadBalance();

        checkEasemobSession();

        loadMounts();
    }


    /**
     * 登录环信或连接融云
     */
    public final void checkEasemobSession() {
        // Chat type 0 takes the Easemob path, which logs out first and signs in only after the
        // logout succeeds; every other value takes the Rong IM path.
        if (UserPrefs.getChatType(this) == 0) {
            logoutEasemob();
        } else {
            ensureRongConnected();
        }
    }

    /**
     * The callbacks do nothing, so a failed login leaves the cached Easemob token in place. The
     * login is tried again only on a later start with chat type 0.
     */
    public final void signInEasemob(String userName, String token) {
        EMClient.getInstance().loginWithToken(userName, token, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Connects the Rong IM client with the token last handed to RongImManager.setToken; what
     * happens next is decided by the three callbacks.
     */
    public final void connectRongIm() {
        RongImManager.connect(new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // The value returned on success goes through setOpenInstallData, the same setter
                // loadUserInfo feeds with the profile id, so whichever callback runs last decides
                // the stored value.
                MyApplication.setOpenInstallData(s);
                String userId = UserPrefs.getUserId(UserLiveServer.this);
                if (TextUtils.isEmpty(userId)) return;
                new StringBuilder().append("链接融云成功").append(s);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                new StringBuilder().append("链接融云失败").append(errorCode);
                // On any connection error this calls connectRongIm again at once with the same
                // token, so attempts repeat until another callback fires.
                connectRongIm();
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                // Here the saved Rong token is cleared and requestRongToken asks the server for a
                // replacement. If the client is still not connected, that replacement is saved and
                // fed into a new connectRongIm call.
                UserPrefs.saveRongToken(
                        UserLiveServer.this,
                        ""
                );
                requestRongToken();
            }
        }, UserLiveServer.this);
    }


    //登录环信
    public final void fetchEasemobToken() {
        // The user name is read once, before any request, and the callback signs in with that same
        // value.
        String userName = MyApplication.getUserAgent();
        String token = UserPrefs.getEasemobToken(UserLiveServer.this);
        // A cached token skips the network. It is handed to RongImManager.setToken here too, the
        // same as in the fetched-token path below.
        if (!TextUtils.isEmpty(token)) {
            RongImManager.setToken(token);
            signInEasemob(userName, token);
            return;
        }

        HttpManager.getInstance()
                .getLocalizedRequest(
                        ConstantsUtil.wsHost,
                        MyApplication.getLanguageCode()+"/" + ConstantsUtil.emTokenUrl
                )
                .addParam("tk", MyApplication.getAppDeviceId())
                .addParam("aid", 0)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String response = responseBody.string();
                            JSONObject object = new JSONObject(response);
                            new StringBuilder().append("获取环信token >> ").append(response);
                            // getString throws if access_token is absent, so the catch skips
                            // saving, setting and signing in.
                            String token = object.getString("access_token");
                            UserPrefs.saveEasemobToken(UserLiveServer.this, token);
                            RongImManager.setToken(token);
                            signInEasemob(userName, token);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("环信token2 e >>>> ").append(e.getMessage());

                    }
                });
    }

    //登录用户信息
    public final void loadUserInfo() {
        // Fetches the profile with the stored user id and session id, the site code, the device id
        // and the current time in milliseconds. On code 20000 it spreads the profile fields over
        // MyApplication and UserPrefs.
        HttpManager.getInstance()
                .getLocalizedRequest(
                        ConstantsUtil.wsHost,
                        MyApplication.getLanguageCode()+"/" + ConstantsUtil.profileUrl
                )
                .addParam("user_id", UserPrefs.getUserId(UserLiveServer.this))
                .addParam("web_id", AppConstants.codeA)
                .addParam("session_id", UserPrefs.getSessionId(UserLiveServer.this))
                .addParam("tk", MyApplication.getAppDeviceId())
                .addParam("gt", 0)
                .addParam("timestamp", System.currentTimeMillis())
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String res = responseBody.string();
                            JSONObject jsonObject = new JSONObject(res);
                            if (jsonObject.getInt("code") == 20000) {
                                JSONObject et = jsonObject.getJSONObject("et");
                                String nick = et.getString("nick");
                                // When the profile has no nick, the device id is used instead;
                                // both branches then make the same setToken call.
                                if (TextUtils.isEmpty(nick)) {
                                    nick = DeviceIdProvider.getDeviceId(UserLiveServer.this);
                                    MyApplication.setToken(nick);
                                } else {
                                    MyApplication.setToken(nick);
                                }
                                String userId = UserPrefs.getUserId(UserLiveServer.this);
                                // The chat user pairs the stored user id with the token just set,
                                // so this must come after the setToken call above.
                                ChatRoomManager.setCurrentUser(new UserInfo(userId, MyApplication.getToken(), null));
                                // getInt throws if id is missing. The catch then leaves the later
                                // fields unset and saves modifyNick as false.
                                String id = et.getInt("id") + "";
                                MyApplication.setOpenInstallData(id);
                                MyApplication.setUserId(et.optString("curLogogram"));

                                MyApplication.setDeviceId(et.getString("key"));

                                UserPrefs.saveExp(MyApplication.getApplicationInstance(), et.optLong("exp"));
                                // A missing level falls back to 1 here, and a missing exp falls
                                // back to 0 through optLong.
                                UserPrefs.saveLevel(MyApplication.getApplicationInstance(), et.optInt("level", 1));
                                // The live level is the VIP level the rooms check, as the mine tab saves it.
                                UserPrefs.setVipLevel(MyApplication.getApplicationInstance(), et.optInt("level", 1));

                                String wordsUrl = et.optString("wordsUrl");
                                MyApplication.setIgnoredValue(wordsUrl);

                                // optBoolean gives false when isModifyNick is absent.
                                boolean isModifyNick = et.optBoolean("isModifyNick");
                                UserPrefs.saveModifyNick(UserLiveServer.this, isModifyNick);

                            } else {
                                // Every non-success path saves modifyNick as false: another code
                                // here, a parse error in the catch, or a request error. A true
                                // value from an earlier run therefore never survives a failed
                                // refresh.
                                UserPrefs.saveModifyNick(UserLiveServer.this, false);
                            }
                        } catch (Exception e) {
                            UserPrefs.saveModifyNick(UserLiveServer.this, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("---2-").append(e.getMessage());
                        UserPrefs.saveModifyNick(UserLiveServer.this, false);

                    }
                });

    }

    /**
     * Reads the user's current mount and always writes a mount code. It stores the server's code
     * when et is present, and an empty string otherwise, including after a bad code, a parse
     * exception or a request error.
     */
    public final void loadMounts() {
        HttpManager.getInstance()
                .getLocalizedRequest(
                        ConstantsUtil.wsHost,
                        MyApplication.getLanguageCode()+"/api/user/mounts"
                )
                .addParam("tk", MyApplication.getAppDeviceId())
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String response = responseBody.string();
                            Gson gson = new Gson();
                            MountSet res = gson.fromJson(response, MountSet.class);
                            if (res.getCode() == 20000) {
                                // newID goes to setMemberName even when et is null.
                                MyApplication.setMemberName(res.getNewID());
                                if (res.getEt() != null) {
                                    String code = res.getEt().getCode();
                                    UserPrefs.saveMountCode(UserLiveServer.this, code);
                                } else {
                                    UserPrefs.saveMountCode(UserLiveServer.this, "");
                                }

                            } else {
                                UserPrefs.saveMountCode(UserLiveServer.this, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UserPrefs.saveMountCode(UserLiveServer.this, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UserPrefs.saveMountCode(UserLiveServer.this, "");
                    }
                });
    }


    /**
     * 确保融云已连接
     */
    public final void ensureRongConnected() {
        // Returns at once while Rong IM is already connected. Otherwise a token saved in UserPrefs
        // is used first, and only when none is saved is one fetched from userTokenUrl.
        if (RongImManager.isConnected()) {
            return;
        }
        //先从sp中取出rong token
        String rongToken = UserPrefs.getRongToken(UserLiveServer.this);
        // An empty saved token, such as the one onDatabaseOpened writes, falls through to the
        // network request below.
        if (!TextUtils.isEmpty(rongToken)) {
            RongImManager.setToken(rongToken);
            connectRongIm();
            return;
        }

        //在网络请求token
        HttpManager.getInstance()
                .getLocalizedRequest(
                        ConstantsUtil.wsHost,
                        MyApplication.getLanguageCode()+"/" + ConstantsUtil.userTokenUrl
                )
                .addParam("tk", MyApplication.getAppDeviceId())
                .addParam("aid", 0)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String s = response.string();
                            new StringBuilder().append("RongToken >>>> ").append(s);
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            // Only code 200 counts; on any other code nothing is saved and no
                            // connection is attempted.
                            if (code == 200) {
                                String token = jsonObject.getString("token");
                                UserPrefs.saveRongToken(UserLiveServer.this, token);
                                RongImManager.setToken(token);
                                connectRongIm();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("融云token1 e >>>> ").append(e.getMessage());
                    }
                });
    }

    /**
     * Works like the network half of ensureRongConnected, but it ignores any saved token and asks
     * reUserTokenUrl, which suits onDatabaseOpened after it clears the cache. It still returns
     * early when already connected.
     */
    public final void requestRongToken() {
        if (RongImManager.isConnected()) {
            return;
        }
        HttpManager.getInstance()
                .getLocalizedRequest(
                        ConstantsUtil.wsHost,
                        MyApplication.getLanguageCode()+"/" + ConstantsUtil.reUserTokenUrl
                )
                .addParam("tk", MyApplication.getAppDeviceId())
                .addParam("aid", 0)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody s) {
                        try {
                            String response = s.string();
                            JSONObject object = new JSONObject(response);
                            new StringBuilder().append("获取token >> ").append(response);
                            int code = object.getInt("code");
                            if (code == 200) {
                                String token = object.getString("token");
                                UserPrefs.saveRongToken(UserLiveServer.this, token);
                                RongImManager.setToken(token);
                                connectRongIm();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("融云token2 e >>>> ").append(e.getMessage());
                    }
                });
    }


    /**
     * On code 20000, each entry's ms string is passed to saveGiftMessage in array order. An entry
     * without ms throws and stops the loop, with the earlier entries already passed on.
     */
    public final void loadGiftMessages() {
        HttpManager.getInstance()
                .getLocalizedRequest(
                        ConstantsUtil.wsHost,
                        MyApplication.getLanguageCode()+"/" + ConstantsUtil.msUrl
                )
                .addParam("tk", MyApplication.getAppDeviceId())
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String response = responseBody.string();
                            new StringBuilder().append("gift >>> ").append(response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 20000) {
                                JSONArray dataArray = jsonObject.getJSONArray("et");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject data = dataArray.getJSONObject(i);
                                    String giftMsg = data.getString("ms");
                                    UserPrefs.saveGiftMessage(UserLiveServer.this, giftMsg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append("gift 1>>> ").append(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("gift 2>>> ").append(e.getMessage());
                    }
                });
    }

    /**
     * Posts webId and userId as a JSON body to the live API host and stores both balances on
     * success.
     */
    public final void loadBalance() {
        final JSONObject params = new JSONObject();
        try {
            params.put("webId", AppConstants.codeA);
            params.put("userId", UserPrefs.getUserId(UserLiveServer.this));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(UserLiveServer.this, getString(R.string.tv_params_error));
            return;
        }
        UploadRequestBuilder requestBuilder = HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "/api/live/getBalance")
                .jsonBody(params.toString());

        requestBuilder.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    String body = responseBody.string();
                    new StringBuilder().append("余额信息 str >> ").append(body);
                    JSONObject result = new JSONObject(body);
                    // A missing ErrorCode reads as -1, so only an explicit 0 updates the balances.
                    // Inside data, a missing balance becomes NaN through optDouble, and a missing
                    // huaBalance becomes 0 through optLong.
                    if (result.optInt("ErrorCode", -1) == 0) {
                        JSONObject data = result.getJSONObject("data");
                        UserPrefs.setBalance(UserLiveServer.this, data.optDouble("balance"));
                        UserPrefs.setHuaBalance(UserLiveServer.this, data.optLong("huaBalance"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("balance  >> ").append(e.toString());
            }
        });
    }

    /**
     * Logs out of Easemob and, only after a successful logout, reuses or fetches a token and signs
     * in. After a failed logout no sign-in is attempted in this run.
     */
    public final void logoutEasemob() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                fetchEasemobToken();
            }

            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

}
