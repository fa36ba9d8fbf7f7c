/*
 * Fetches three sets of startup data on the IntentService worker thread and stores each where the
 * rest of the app reads it: the game list in BetDataInfo, the gift catalogue and unlock-gift ids
 * in UserPrefs, and the followed-anchor ids in UserPrefs. Each load builds a localized,
 * authenticated request and parses the body in its callback. A failed request, an unexpected code
 * or a parse error is swallowed and leaves that store unwritten. The three loads write to separate
 * stores, so their order in onHandleIntent does not change what ends up saved. loadGiftList also
 * replaces the application session id.
 */
package com.milavia.ninelive.server;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.WatchlistRes;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.GamesBean;
import com.milavia.ninelive.live.bean.GiftModel;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;

import network.Callback;
import network.HttpManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs onHandleIntent once for each Intent that starts it, so every start refreshes all three
 * stores.
 */
public class CustomerService extends IntentService {

    public CustomerService() {
        super("CustomerService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        // Each call only builds and sends a request; the storing happens inside that request's
        // callback.
        loadGiftList();

        loadGameList();

        loadWatchlist();

    }

    /**
     * Requests the game list with the app language in the Locale header. On a body whose code is
     * 200 it filters the list and stores it in the BetDataInfo singleton.
     */
    public final void loadGameList() {
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.serviceHost, "api/gameList")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            Type type = new TypeToken<BaseRes<List<GamesBean>>>() {
                            }.getType();
                            BaseRes<List<GamesBean>> res = new Gson().fromJson(json, type);
                            // Only code 200 is accepted here, unlike the 20000 the gift feed uses;
                            // any other code leaves the game list in BetDataInfo untouched.
                            if (res.getCode() == 200) {

                                // If data is null, the add below throws and the catch drops the
                                // whole update.
                                List<GamesBean> list = res.getData();
                                // An extra bean whose room id is set to the empty string is
                                // appended after the server entries. It survives the filter below,
                                // because only two exact ids are removed. The stored list
                                // therefore always ends with this bean.
                                GamesBean bean = new GamesBean();
                                bean.setRoomId("");
                                list.add(bean);
                                // Removal goes through the Iterator because calling list.remove
                                // inside a for-each loop would throw
                                // ConcurrentModificationException. Example: rooms "100", "140000",
                                // "200" plus the appended bean leave "100", "200", "". A server
                                // entry with a null room id throws here, and the catch skips the
                                // update.
                                Iterator<GamesBean> iter = list.iterator();
                                while (iter.hasNext()) {
                                    GamesBean s = iter.next();
                                    if (s.getRoomId().equals("140000") || s.getRoomId().equals("150000")) {
                                        iter.remove();
                                    }
                                }
                                BetDataInfo.getInstance().setGameList(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                    }
                });
    }

    //礼物
    public final void loadGiftList() {
        // Sends the device id as tk and the app user id as curLogogram, then hands the raw body to
        // parseGifts. Any JSON error thrown there is caught here, so a malformed feed saves
        // neither gift list.
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguageCode()+"/" + ConstantsUtil.giftListUrl)
                .addParam("tk", MyApplication.getAppDeviceId())
                .addParam("curLogogram", MyApplication.getAppUserId())
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String gift = responseBody.string();
                            new StringBuilder().append("gift >>> URL_GET_GIFT_LIST ").append(gift);
                            parseGifts(gift);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("gift2 >>> ").append(e.getMessage());
                    }
                });
    }

    /**
     * Asks the CDN host for the ids of followed anchors, identified by the user agent name and the
     * company code.
     */
    public final void loadWatchlist() {
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguageCode()+"/"+ConstantsUtil.attentionAnchorByIdListUrl)
                .addParam("username", MyApplication.getUserAgent())
                .addParam("company", AppConstants.codeB)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            String response = body.string();
                            Gson gson = new Gson();
                            WatchlistRes res = gson.fromJson(response, WatchlistRes.class);
                            if (res.isSuccess()) {
                                List<Integer> data = res.getResult();
                                // A null result is stored as an empty list, so after a successful
                                // response the saved watchlist is never null. A response with
                                // isSuccess false stores nothing.
                                if (data == null) {//没有关注
                                    data = new ArrayList<>();
                                }
                                UserPrefs.saveWatchlist(CustomerService.this, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                    }
                });
    }

    /**
     * Parses the gift feed with org.json. Only when code is 20000 does it read the et array, take
     * newID as the new session id, and build one GiftModel per entry. codeName, code, price and
     * isSpecial are required: getString or getInt throws JSONException when one is missing, which
     * aborts after the session id is set but before either list is saved. isProp and propCount
     * fall back to 0 through optInt.
     */
    public final void parseGifts(String json) throws Exception {
        List<GiftModel> giftModelList = new ArrayList<>();
        List<String> giftIds = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.getInt("code") == 20000) {
            JSONArray dataArray = jsonObject.getJSONArray("et");
            MyApplication.setSessionId(jsonObject.getString("newID"));
            for (int i = 0; i < dataArray.length(); i++) {
                GiftModel giftModel = new GiftModel();
                JSONObject data = dataArray.getJSONObject(i);
                giftModel.setGiftName(data.getString("codeName"));
                giftModel.setGiftId(data.getString("code"));
                giftModel.setGiftPrice(data.getInt("price"));
                giftModel.setIsProp(data.optInt("isProp"));
                giftModel.setPropCount(data.optInt("propCount"));
                giftModel.setIsSpecial(data.getString("isSpecial"));
                giftModelList.add(giftModel);
                // Ids of gifts marked unlock are collected for a separate store. Example: entries
                // with code 1 (isSpecial "unlock") and code 2 (isSpecial "no") give a two-model
                // gift list and unlock ids ["1"].
                if (giftModel.getIsSpecial().equals("unlock")) {
                    giftIds.add(giftModel.getGiftId());
                }
            }
            // Both lists are serialized to JSON strings with Gson before saving; an empty et array
            // saves two empty JSON arrays.
            String specialGiftsJson = new Gson().toJson(giftIds);
            UserPrefs.saveUnlockGiftIds(CustomerService.this, specialGiftsJson);

            String giftsJson = new Gson().toJson(giftModelList);
            UserPrefs.saveGiftList(CustomerService.this, giftsJson);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
