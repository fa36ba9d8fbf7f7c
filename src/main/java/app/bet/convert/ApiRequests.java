/*
 * Sends the app's game, wallet and payment requests through the shared HttpManager and turns each
 * JSON reply into a web page, a toast, stored balances or a callback. The caller supplies a
 * LoadingDialog. collectAllBalances, transferToBalance and submitPayment show it themselves, while
 * launchGame expects it to be showing already. Each request method dismisses the dialog in both
 * its success and its error callback. Replies are parsed with org.json: launchGame,
 * transferToBalance and submitPayment read a "success" flag and a "result" payload, and
 * collect-all-balances reads an integer "ErrorCode". Parse errors are printed and swallowed, so
 * the dialog still closes. getDeviceSignature makes no request and depends only on Build fields.
 */
package app.bet.convert;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.mine.adapter.MineRecyclerAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.net.request.RequestBuilder;
import callback.ResultCallback;
import network.Callback;
import network.HttpManager;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与后台形成闭环的网络请求块
 *
 */
public class ApiRequests {

    /**
     * 以 "35" 开头，拼接各 Build 字段长度的个位数生成设备标识串
     */
    public static String getDeviceSignature() {

        // Because the expression starts with the string "35", each + appends rather than adds, and
        // each bracketed term is a single digit 0–9. The result is "35" followed by 13 digits, 15
        // characters in all. For example, a BRAND of "google" (length 6) contributes 6, and a
        // 12-character MODEL contributes 2.
        String deviceIMEI = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10);

        return deviceIMEI;
    }

    /**
     * 一键启动游戏并跳转
     *
     * @param context       上下文
     * @param gameId        游戏id，为空时不传
     * @param plate         平台
     * @param type          游戏类型
     * @param title         webview的标题
     * @param loadingDialog loading对话框
     * @param dismissView   延迟后结束对话框的view
     */
    public static void launchGame(final Context context, String gameId, String plate, String type, final String title,
                                  final LoadingDialog loadingDialog, final View dismissView) {

        // Builds a GET to the game-login URL. The auth header is added and the authenticated
        // execute path is used below.
        RequestBuilder builder = HttpManager.getInstance().getRequest(ConstantsUtil.gameLoginUrl);

        // A null or empty gameId leaves the "gameid" parameter out entirely rather than sending it
        // blank.
        if (!TextUtils.isEmpty(gameId))
            builder.addParam("gameid", gameId);

        builder.addParam("plate", plate)
                .addParam("type", type)
                .addAuthHeader()
                .executeWithAuth(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody t) {
                try {
                    // The body is read once here. The same string feeds both the parse and the log
                    // builder.
                    String result = t.string();
                    StringBuilder sb = new StringBuilder();
                    sb.append(">>>>> 1 ").append(result);
                    JSONObject json = new JSONObject(result);
                    // getBoolean throws if "success" is missing or not a boolean. The catch below
                    // absorbs that, so such a reply only closes the dialog.
                    boolean success = json.getBoolean("success");
                    if (success) {

                        // Inside a successful reply, result.code selects what happens next.
                        JSONObject jsonObject = json.optJSONObject("result");
                        int code = jsonObject.optInt("code");
                        // Code 0 opens the redirect URL in the WebView screen. Codes 1 to 4 each
                        // show the server's "message" as a long toast. Any other code shows an
                        // empty long toast.
                        switch (code) {
                            //跳转
                            case 0:
                                String redirectUrl = jsonObject.optString("redirectUrl");
                                // The WebView is opened with the caller's title, no title bar, the
                                // floating drag view shown, and no token.
                                context.startActivity(Navigator.createWebViewIntent(context, redirectUrl, title, false, true, false));
                                break;
                            case 1:
                                String s = jsonObject.optString("message");
                                if (context != null)
                                    ToastUtil.showLong(context, s);
                                break;
                            case 2:
                                s = jsonObject.optString("message");
                                if (context != null)
                                    ToastUtil.showLong(context, s);
                                break;
                            case 3:
                                s = jsonObject.optString("message");
                                if (context != null)
                                    ToastUtil.showLong(context, s);
                                break;
                            case 4:
                                s = jsonObject.optString("message");
                                if (context != null)
                                    ToastUtil.showLong(context, s);
                                break;
                            default:
                                if (context != null)
                                    ToastUtil.showLong(context, "");
                                break;
                        }

                    } else {
                        // When "success" is false, the text shown comes from error.message, using
                        // the app-level centered toast rather than the context.
                        json = json.optJSONObject("error");
                        String description = json.optString("message");
                        ToastUtil.showCenteredApp(description);
                    }

                } catch (Exception e) {
                    // Exceptions from reading, parsing or starting the activity end up here.
                    // Control then falls through to the dialog dismissal, so the dialog closes
                    // whatever the reply held.
                    e.printStackTrace();

                    StringBuilder sb = new StringBuilder();
                    sb.append(">>>>>3 ").append(e.getMessage());

                }

                // The dialog closes 2000 ms after the response, posted on dismissView. With a null
                // dismissView it is dismissed at once.
                if (dismissView != null) {
                    dismissView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null)
                                loadingDialog.dismissDialog();
                        }
                    }, 2000);
                } else if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                StringBuilder sb = new StringBuilder();
                sb.append("e2 >>> ").append(e.getMessage());
                // On a transport error the dialog closes at once, with no delay and no toast.
                if (loadingDialog != null)
                    loadingDialog.dismissDialog();
            }
        });
    }

    /**
     * 一键归集账户余额
     *
     * @param context          上下文
     * @param loadingDialog    圆圈等待对话框
     * @param collectionListener 归集成功的回调
     * @param clickableView 一建归集按钮，控制连击
     */
    public static void collectAllBalances(final Context context, final LoadingDialog loadingDialog,
                                          final MineRecyclerAdapter.MineCollectionCallback collectionListener,
                                          final View clickableView) {

        // The dialog is shown before the request. Each callback below dismisses it.
        if (loadingDialog != null)
            loadingDialog.showDialog();

        // The body carries the session, user and web identifiers as JSON. If a put throws, the
        // fields already added are still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", UserPrefs.getSessionId(context));
            object.put("userId", UserPrefs.getUserId(context));
            object.put("webId", AppConstants.codeA);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is posted to the path under AppConstants.apiHost, with the device id as
        // query parameter "tk".
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/wallets/collect-all-balances")
                .jsonBody(object.toString())
                .addParam("tk", MyApplication.getAppDeviceId())
                .enqueue(new Callback<ResponseBody>() {
                    // The view is re-enabled before parsing, so the button is usable again even if
                    // the reply cannot be read.
                    @Override
                    public void onSuccess(ResponseBody t) {
                        //解除禁点
                        clickableView.setEnabled(true);
                        try {
                            String json = t.string();

                            JSONObject jsonObject = new JSONObject(json);
                            // getInt throws if "ErrorCode" is missing, which is caught below. Only
                            // 0 counts as success. Any other value closes the dialog without a
                            // message.
                            int errorCode = jsonObject.getInt("ErrorCode");
                            // The success toast and onCollect both need a non-null context. With a
                            // null context, a successful collect only closes the dialog.
                            if (errorCode == 0) {
                                if(context!=null){
                                    ToastUtil.showCenteredApp((String)context.getText(R.string.request_success));

                                    if(collectionListener!=null){
                                        collectionListener.onCollect();
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so the dialog closes on success, on a non-zero
                        // ErrorCode, and on a parse failure alike.
                        if (loadingDialog != null) loadingDialog.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //解除禁点
                        clickableView.setEnabled(true);
                        if (loadingDialog != null) loadingDialog.dismissDialog();
                    }
                });
    }

    /**
     * 转账余额到直播账户，注意这个方法会改变均衡余额数据，但是需要手动刷新ui
     * @param context          上下文
     * @param amount           转账金额
     * @param loadingDialog    圆圈等待对话框
     * @param resultCallback   调用成功时回调
     */
    public static void transferToBalance(final Context context, double amount, final LoadingDialog loadingDialog,
                                         final ResultCallback resultCallback) {

        // Shown before the POST is queued, and dismissed in both callbacks.
        if (loadingDialog != null)
            loadingDialog.showDialog();

        // A POST carrying only the "amount" parameter. No auth header is added on this path,
        // unlike launchGame and submitPayment.
        HttpManager.getInstance().postRequest(ConstantsUtil.exchangeLiveBalanceUrl)
                .addParam("amount", amount)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        try {

                            String json =t.string();
                            StringBuilder sb = new StringBuilder();
                            sb.append(">>>>> 1 ").append(json);

                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            if(success){
                                // The result is read as text and parsed again. optString returns
                                // the JSON text of a nested object, so this works whether the
                                // server sends an object or a string that holds JSON.
                                String result = jsonObject.optString("result");
                                JSONObject resultObject = new JSONObject(result);

                                // Stores the new wallet balance as a double. A missing "balance"
                                // gives NaN.
                                UserPrefs.setBalance(context, resultObject.optDouble("balance"));
                                // The live balance is stored as a long, so a fractional value is
                                // truncated (12.9 becomes 12), and a missing key gives 0.
                                UserPrefs.setHuaBalance(context, resultObject.optLong("liveBalance"));
                                if(resultCallback!=null){
                                    // The callback only ever receives true, together with the raw
                                    // reply. On failure, a parse error or a network error it is
                                    // not called at all.
                                    resultCallback.onResult(true, json);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            StringBuilder sb = new StringBuilder();
                            sb.append(">>>>>3 ").append(e.getMessage());

                        }
                        // Closes the dialog whether or not the transfer succeeded.
                        if (loadingDialog != null) loadingDialog.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("e2 >>> ").append(e.getMessage());
                        if (loadingDialog != null) loadingDialog.dismissDialog();
                    }
                });
    }

    /**
     * 提交支付
     * @param context          上下文
     * @param payId            渠道编码
     * @param amount           转账金额
     * @param loadingDialog    圆圈等待对话框
     */
    public static void submitPayment(final Context context, final int payId, double amount,
                                     final LoadingDialog loadingDialog) {

        if (loadingDialog != null)
            loadingDialog.showDialog();

        // A GET with the channel id and amount, sent with the auth header on the authenticated
        // execute path.
        HttpManager.getInstance().getRequest(ConstantsUtil.submitPayUrl)
                .addParam("payid", payId)
                .addParam("amount", amount)
                .addAuthHeader()
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        try {
                            String json =t.string();
                            StringBuilder sb = new StringBuilder();
                            sb.append(">>>>> 1 ").append(json);

                            JSONObject jsonObject = new JSONObject(json);
                            boolean success = jsonObject.getBoolean("success");
                            if(success){
                                String result = jsonObject.optString("result");
                                // optString yields "" when "result" is absent, and openLinkIfValid
                                // then shows the try-again toast. A result without "http" gets the
                                // illegal-link toast instead.
                                Navigator.openLinkIfValid(context, result);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            StringBuilder sb = new StringBuilder();
                            sb.append(">>>>>3 ").append(e.getMessage());

                        }
                        // Closes the dialog after the link attempt, or after a parse failure.
                        if (loadingDialog != null) loadingDialog.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("e2 >>> ").append(e.getMessage());
                        if (loadingDialog != null) loadingDialog.dismissDialog();
                    }
                });
    }


}
