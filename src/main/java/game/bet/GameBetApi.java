/*
 * Places game bets, refreshes and shows balances, and leaves chat rooms, reporting outcomes
 * through ResultCallback objects. The two bet methods fill a BetBean with the caller's room and
 * game fields plus values from MyApplication, UserPrefs and AppConstants. They serialize it with
 * Gson and POST it to serviceHost, treating a BaseRes code of 200 as success. refreshBalance signs
 * form fields with SignUtil and, on code 20000, caches balance and level in UserPrefs. showBalance
 * copies a fetched balance into MyApplication and a TextView. Requests are asynchronous through
 * HttpManager.enqueue, and results arrive only in the callbacks.
 */
package game.bet;

import android.content.Context;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.games.bean.BetBJLList;
import com.milavia.ninelive.games.bean.BetBean;
import com.milavia.ninelive.games.bean.BetLotteryList;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;

import app.bet.convert.FormatUtil;
import app.bet.convert.AppConstants;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import app.chat.ChatRoomManager;

import callback.ResultCallback;

import sign.SignUtil;

import network.Callback;
import network.HttpManager;

import io.rong.imlib.RongIMClient;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GameBetApi {
    /**
     * The whole content string is wrapped in this value on both sides before hashing in
     * refreshBalance. Changing it therefore changes every signature the server checks.
     */
    public String signKey="YOUR_SIGN_KEY";
    public GameBetApi(ResultCallback resultCallback){
    }
    /**
     * 百家乐下注接口
     */
    public void placeBetBJL(final Context context, int id, String chatRoomId, String gameId, String gameType, String roomId,BetBean<BetBJLList> betBean, final ResultCallback<String> resultCallback , final ResultCallback<Integer> codeCallback){
        // Mutates the caller's betBean in place, and its bet list must already be set. Unlike
        // placeLotteryBet, this method builds no bean of its own and sets no gameBetInfo.
        betBean.setAnchorId(id);
        betBean.setChatRoomId(chatRoomId);
        betBean.setGameId(gameId);
        betBean.setGameType(gameType);
        betBean.setNickname(MyApplication.getNickname());
        betBean.setRoomId(roomId);
        betBean.setSessionId(MyApplication.getSessionId());
        betBean.setToken(MyApplication.getToken());
        betBean.setUserId(UserPrefs.getUserId(context));
        betBean.setUsername(UserPrefs.getUserName(context));
        betBean.setWebId(AppConstants.codeA);
        betBean.setCompanyCode(AppConstants.codeB);
        // The bean is serialized once here, so later changes to betBean do not reach the request.
        final String gameBet=new Gson().toJson(betBean);
        // The path is relative to ConstantsUtil.serviceHost, and the locale travels in a Locale
        // header.
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.serviceHost,"api/memberBet")
                .addHeader("Locale", MyApplication.getLocale())
                .jsonBody(gameBet)
                .enqueue(new network.Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        // codeCallback receives (true,1) on both the reply path and the error
                        // path, so it only tells the caller that the request finished. The actual
                        // outcome goes to resultCallback.
                        codeCallback.onResult(true,1);
                        try{
                            // ResponseBody.string() reads the whole body, and a body can be
                            // consumed only once.
                            String content=t.string();
                            // The anonymous TypeToken subclass keeps the generic BaseRes<String>
                            // type that Gson needs to fill the parameterized class.
                            Type type=new TypeToken<BaseRes<String>>(){}.getType();
                            BaseRes<String> response=new Gson().fromJson(content,type);
                            // Only code 200 succeeds, and it carries the fixed text "onResponse".
                            // Any other code, for example 500, yields (false, server message).
                            if (response.getCode()==200){
                                resultCallback.onResult(true,"onResponse");
                            }else {
                                resultCallback.onResult(false,response.getMessage());
                            }
                        }catch (Exception exception){
                            // If reading or parsing fails, the caller gets the localized
                            // request-error text.
                            exception.printStackTrace();
                            resultCallback.onResult(false,context.getString(R.string.toast_request_error));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("betBJL-->").append(e.toString());
                        // On a transport failure, resultCallback gets the localized error text
                        // before codeCallback hears (true,1). This is the reverse of the order on
                        // the reply path.
                        resultCallback.onResult(false,context.getString(R.string.toast_request_error));
                        codeCallback.onResult(true,1);
                    }
                });

    }
    /**
     * 彩票下注接口
     */
    public void placeLotteryBet(final Context context, int id, String chatRoomId, String gameId, String gameType, String roomId, final String gameBetInfo, List<BetLotteryList> betLotteryLists, final ResultCallback<String> resultCallback , final ResultCallback<Integer> codeCallback){
        // Builds a fresh bean around the given betLotteryLists and adds gameBetInfo. The remaining
        // fields are filled exactly as in placeBetBJL.
        BetBean<BetLotteryList> betBean=new BetBean<BetLotteryList>();
        betBean.setBetList(betLotteryLists);
        betBean.setAnchorId(id);
        betBean.setChatRoomId(chatRoomId);
        betBean.setGameBetInfo(gameBetInfo);
        betBean.setGameId(gameId);
        betBean.setGameType(gameType);
        betBean.setNickname(MyApplication.getNickname());
        betBean.setRoomId(roomId);
        betBean.setSessionId(MyApplication.getSessionId());
        betBean.setToken(MyApplication.getToken());
        betBean.setUserId(UserPrefs.getUserId(context));
        betBean.setUsername(UserPrefs.getUserName(context));
        betBean.setWebId(AppConstants.codeA);
        betBean.setCompanyCode(AppConstants.codeB);
        final String gameBet=new Gson().toJson(betBean);
        // Sends to api/memberLotteryGameBet, and the reply and error handling below mirror
        // placeBetBJL.
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.serviceHost,"api/memberLotteryGameBet")
                .addHeader("Locale", MyApplication.getLocale())
                .jsonBody(gameBet)
                .enqueue(new  Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        codeCallback.onResult(true,1);
                        try{
                            String content=t.string();
                            Type type=new TypeToken<BaseRes<String>>(){}.getType();
                            BaseRes<String> response=new Gson().fromJson(content,type);
                            if (response.getCode()==200){
                                resultCallback.onResult(true,"onResponse");
                            }else {
                                resultCallback.onResult(false,response.getMessage());
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                            resultCallback.onResult(false,context.getString(R.string.toast_request_error));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        new StringBuilder().append("betLottery-->").append(e.toString());
                        resultCallback.onResult(false,context.getString(R.string.toast_request_error));
                        codeCallback.onResult(true,1);
                    }
                });




    }
    /**
     * Sends a signed form request to the checkin URL under wsHost. On code 20000 it updates the
     * cached balance and level, then reports (true, id) to codeCallback.
     */
    public void refreshBalance(final Context context, int id, int type, String number, final String tk, final ResultCallback<Integer> codeCallback){
        //签名
        String content="tk"+tk+"id"+id+"type"+type+"num"+number+"user_id"+UserPrefs.getUserId(context)+"session_id"+UserPrefs.getSessionId(context)+"web_id"+AppConstants.codeA;
        // content joins each key and its value with no separators, in a fixed order. For example,
        // tk "a", id 5, type 1 and number "2" begin "tka" + "id5" + "type1" + "num2". The string
        // is wrapped in signKey on both ends, digested and uppercased. The params below must carry
        // the same values, or the signature will not match.
        String signature=SignUtil.digest(signKey+content+signKey).toUpperCase();
        //请求参数
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.wsHost,MyApplication.getLocale()+"/"+ConstantsUtil.checkinUrl)
                .build()
                .addParam("id",id)
                .addParam("type",type)
                .addParam("num",number)
                .addParam("signature",signature)
                .addParam("tk",tk)
                .addParam("user_id",UserPrefs.getUserId(context))
                .addParam("session_id",UserPrefs.getSessionId(context))
                .addParam("web_id",AppConstants.codeA)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(Object t) {
                        parseResponse((ResponseBody) t);
                    }
                    public void parseResponse(ResponseBody body){
                        try{
                            String content=body.string();
                            // When codeCallback is null, the body is read but nothing is parsed,
                            // stored or shown.
                            if(codeCallback!=null){
                                JSONObject object=new JSONObject(content);
                                int code=object.optInt("code");
                                // 20000 is this endpoint's success code, unlike the 200 used by
                                // the bet endpoints.
                                if(code==20000){
                                    JSONObject et=object.optJSONObject("et");
                                    // The balance is saved only when "et" exists and its balance
                                    // is not null, and the level is saved only together with a
                                    // balance. Success is still reported with the id even when
                                    // "et" is absent.
                                    if(et!=null && !et.isNull("balance")){
                                        long balance=et.optLong("balance");
                                        UserPrefs.setBalance(context,balance);
                                        if(!et.isNull("level")){
                                            int level=et.optInt("level");
                                            UserPrefs.saveLevel(context,level);
                                        }
                                    }
                                    codeCallback.onResult(true,id);
                                }else {
                                    // Any other code shows the server's "ms" text as a centered
                                    // toast and reports (false,0).
                                    ToastUtil.showCenteredApp(object.optString("ms"));
                                    codeCallback.onResult(false,0);
                                }
                            }
                        }catch (Exception e){
                            // A read or JSON failure is only logged, and in that case codeCallback
                            // is never called.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error reports (false,0) when a callback exists and always
                        // shows a long toast, even when codeCallback is null.
                        if(codeCallback!=null){
                            codeCallback.onResult(false,0);
                        }
                        ToastUtil.showLong(context,context.getString(R.string.toast_request_error));
                    }
                });
    }
    /**
     * Fetches the balance for anchorBean's id, sending the token as a "tk" header rather than as a
     * form param. On code 20000 it stores the value in MyApplication and shows it formatted in
     * text_balance. A failure is only logged and leaves the TextView unchanged.
     */
    public void showBalance(final AnchorHomeBean anchorBean,final TextView text_balance){
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.wsHost,MyApplication.getLocale()+"/" + ConstantsUtil.livePayBalanceUrl+"/"+anchorBean.getId())
                .addHeader("tk", MyApplication.getToken())
                .enqueue(new network.Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        try {
                            String content=t.string();
                            JSONObject object=new JSONObject(content);
                            if (object.getInt("code")==20000) {
                                // getJSONObject and getDouble throw if "et" or "balance" is
                                // missing, which sends control to the catch. refreshBalance
                                // instead uses the opt variants.
                                double balance=object.getJSONObject("et").getDouble("balance");
                                MyApplication.setBalance(balance);
                                text_balance.setText(FormatUtil.formatAmount(balance));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
    public void leaveChatRoom(String chatRoomId,int chatType){
        // chatType 0 leaves through EMClient; any other value leaves through ChatRoomManager
        // with a Rong callback.
        if(chatType==0){
            EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);
        }else{
            // Both callbacks are empty, so whether leaving succeeds is never observed.
            ChatRoomManager.quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }
    /**
     * Always leaves through ChatRoomManager, the same path leaveChatRoom takes for any nonzero
     * chatType. The result is ignored here too.
     */
    public void leaveRongChat(String rongRoomId){
        ChatRoomManager.quitChatRoom(rongRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
