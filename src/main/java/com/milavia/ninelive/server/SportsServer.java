/*
 * Registers or logs the current user into the sports service once per started Intent and keeps
 * what comes back for later sports use. loadSportToken posts a JSON body built from the saved
 * currency and user id, the user agent name and the device id. On success it saves the returned
 * token in UserPrefs. It also replaces the shared static ConstantsUtil.gameHost with the returned
 * URL, which every later reader of that field sees.
 */
package com.milavia.ninelive.server;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.SportToken;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.bet.convert.UserPrefs;

import network.Callback;
import network.HttpManager;

import app.net.request.UploadRequestBuilder;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class SportsServer extends IntentService {

    public SportsServer() {
        super("SportsServer");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        loadSportToken();
    }


    /*
     * 体育登录
     * */
    public final void loadSportToken() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("currency", UserPrefs.getCurrency(this));
        jsonObject.addProperty("user_id", UserPrefs.getUserId(this));
        jsonObject.addProperty("userName", MyApplication.getUserAgent());
        jsonObject.addProperty("tk", MyApplication.getAppDeviceId());
        UploadRequestBuilder requestBuilder =
                HttpManager.getInstance()
                        .postLocalizedRequest(ConstantsUtil.wsHost, "/" + MyApplication.getLanguageCode()+"/sportsapi/Values/registerOrLogin")
                        .jsonBody(jsonObject.toString());
        requestBuilder.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String response = body.string();
                    Type type = new TypeToken<BaseRes<SportToken>>() {
                    }.getType();
                    BaseRes<SportToken> res = new Gson().fromJson(response, type);
                    // This endpoint signals success with code 0, whereas the other loaders check
                    // 200 or 20000. Any other code keeps the previous token and gameHost.
                    if (res.getCode() == 0) {
                        // A null data object throws here and lands in the catch, so neither the
                        // token nor the host is updated.
                        String token = res.getData().getCode();
                        UserPrefs.saveSportToken(SportsServer.this, token);
                        String url = res.getData().getUrl();
                        // This is a plain assignment to a static field, so the new host is held
                        // only in memory, unlike the token saved to UserPrefs.
                        ConstantsUtil.gameHost = url;
                    }
                } catch (Exception e) {
                    new StringBuilder().append("体育--->注册").append(e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("体育--->注册").append(e.getMessage());
                e.printStackTrace();

            }
        });
    }


}
