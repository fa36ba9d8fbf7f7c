/*
 * Shows a daily sign-in dialog with seven day icons, loads which days were already claimed, and
 * posts a claim when the sign button is tapped. showDialog inflates the layout, collects the icons
 * into itemImages, shows the dialog through DialogBuilder and then calls loadSignDays, while the
 * button calls signIn. Both requests hide avContainer when they finish and hand the body to a
 * parser, and an exception while reading or parsing becomes a parse-error toast. A successful
 * claim replaces the dialog with a success dialog showing the server's result text and then
 * notifies the SuccessCallback.
 */
package com.milavia.ninelive.dialogs.sign;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.ToastUtil;

import app.sign.SignItem;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogBuilder;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignDialog {
    public View rootView;
    /**
     * These stay null until showDialog binds them, so the parse methods depend on showDialog
     * having run first.
     */
    public ImageView itemImageOne, itemImageTwo, itemImageThree, itemImageFour,
            itemImageFive, itemImageSix, itemImageSeven; //签到图标
    /**
     * avContainer is made visible on a sign click and hidden when either request returns.
     */
    public RelativeLayout signRootLayout, avContainer; // 整个签到页面 容器 和 加载中 容器
    /**
     * Holds the seven icons in day order, and parseSignDays maps the i-th server entry onto the
     * i-th icon, so this order is the mapping.
     */
    public List<ImageView> itemImages;

    public Activity activity;
    public SuccessCallback successListener;
    /**
     * Replaced by showDialog and again by showSignSuccess, which dismisses the current one first,
     * so it must be non-null before a claim succeeds.
     */
    public DialogBuilder dialogBuilder;

    /**
     * Used only for the success dialog; showDialog uses its own gravity argument instead.
     */
    public int dialogGravity;
    public boolean cancelable;
    public boolean outsideCancelable;
    public View.OnClickListener dismissListener;
    public boolean closeOnTouch;
    public int maskColor;
    public double cornerRadius;
    public double blurRadius;

    /**
     * Sets defaults shared by both dialogs: not cancelable but closable by an outside tap, close
     * on touch on, a translucent black mask, corner radius 8 and blur radius 2.
     */
    public SignDialog(Activity ctx) {
        new DisplayMetrics();
        itemImages = new ArrayList<>();
        dialogGravity = -15;
        cancelable = false;
        outsideCancelable = true;
        dismissListener = null;
        maskColor = Color.parseColor("#BF000000");
        cornerRadius = 8;
        blurRadius = 2;
        closeOnTouch = true;

        this.activity = ctx;

    }

    /**
     * The listener fires in showSignSuccess after the success dialog is shown, and leaving it null
     * is allowed.
     */
    public void setSuccessListener(SuccessCallback listener) {
        successListener = listener;
    }

    /**
     * Returns this for chaining, and it must be called before showDialog or showSignSuccess
     * because each reads closeOnTouch when it builds its DialogBuilder.
     */
    public SignDialog setCloseOnTouch(boolean close){
        closeOnTouch = close;
        return this;
    }

    /**
     * The gravity argument goes straight to DialogBuilder.show for this first dialog, and calling
     * this again re-inflates the layout and rebinds every view field.
     */
    public void showDialog(int gravity) {
        // 为签到页添加监听事件和签到页构建等UI操作

        rootView = LayoutInflater.from(activity).inflate(R.layout.sign_layout, null);
        signRootLayout = (RelativeLayout) rootView.findViewById(R.id.sign_root);

        avContainer = signRootLayout.findViewById(R.id.sign_dialog_av_container);

        itemImageOne = signRootLayout.findViewById(R.id.sign_item_img_one);
        itemImageTwo = signRootLayout.findViewById(R.id.sign_item_img_two);
        itemImageThree = signRootLayout.findViewById(R.id.sign_item_img_three);
        itemImageFour = signRootLayout.findViewById(R.id.sign_item_img_four);
        itemImageFive = signRootLayout.findViewById(R.id.sign_item_img_five);
        itemImageSix = signRootLayout.findViewById(R.id.sign_item_img_six);
        itemImageSeven = signRootLayout.findViewById(R.id.sign_item_img_seven);

        // Cleared so a repeated showDialog replaces the icons from an earlier inflation instead of
        // appending to them.
        itemImages.clear();
        itemImages.add(itemImageOne);
        itemImages.add(itemImageTwo);
        itemImages.add(itemImageThree);
        itemImages.add(itemImageFour);
        itemImages.add(itemImageFive);
        itemImages.add(itemImageSix);
        itemImages.add(itemImageSeven);

        // Every icon starts hidden, and parseSignDays reveals only the days marked as received.
        for (int i=0; i<itemImages.size(); i++) {
            ImageView imageView = itemImages.get(i);
            imageView.setVisibility(View.GONE);
        }

        ImageView signBtn = signRootLayout.findViewById(R.id.sign_item_img_btn);
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside debug mode the loading container is shown and the claim is posted, and
                // in debug mode no request is made and only the toast_today_sign_yes string is
                // shown.
                if (!MyApplication.isDebugMode()) {
                    avContainer.setVisibility(View.VISIBLE);
                    signIn();
                } else {
                    ToastUtil.showLong(activity, activity.getString(R.string.toast_today_sign_yes));
                }
            }
        });

        dialogBuilder = DialogBuilder.with(activity)
                .setCancelable(cancelable)
                .setOutsideCancelable(outsideCancelable)
                .setMaskColor(maskColor)
                .setDismissListener(dismissListener)
                .setCloseOnTouch(closeOnTouch)
                .setContentView(rootView);
        // The status request starts right after the dialog is shown, so the icons stay hidden
        // until its response arrives.
        dialogBuilder.show(gravity, cornerRadius, blurRadius);

        loadSignDays();
    }

    public final void loadSignDays() {
        // Posts to levelAttendsUrl with the token, and both the success and the error callback
        // hide avContainer before doing anything else.
        HttpManager.getInstance().postRequest(ConstantsUtil.levelAttendsUrl)
                .build().withToken(true).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody rBody) {
                        avContainer.setVisibility(View.GONE);
                        try {
                            // Reading the body and parsing share one try, so a JSONException, a
                            // missing key or an index error from parseSignDays all end in the same
                            // parse-error toast.
                            String info = rBody.string();
                            parseSignDays(info);
                        } catch (Exception e) {
                            e.printStackTrace();

                            ToastUtil.showLong(activity, activity.getString(R.string.toast_parse_data_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        avContainer.setVisibility(View.GONE);
                        new StringBuilder().append("info >>> ").append(throwable.getMessage());

                        ToastUtil.showLong(activity, activity.getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * 请求签到链接
     * */
    public final void signIn() {
        // Follows the same flow as loadSignDays but posts to receiveAttendUrl and hands the body
        // to parseSignResult.
        HttpManager.getInstance().postRequest(ConstantsUtil.receiveAttendUrl)
                .build().withToken(true).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody rBody) {
                        avContainer.setVisibility(View.GONE);
                        try {
                            String info = rBody.string();
                            parseSignResult(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showLong(activity, activity.getString(R.string.toast_parse_data_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        avContainer.setVisibility(View.GONE);
                        ToastUtil.showLong(activity, activity.getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * 显示已签到天数
     * */
    public final void parseSignDays(String response) throws Exception{
        // Expects success plus a result array of objects with date and isReceived, or success
        // false with an error object holding message; only each entry's array position and
        // isReceived decide which icon shows.
        JSONObject json = new JSONObject(response);
        List<SignItem> items = new ArrayList<>();
        new StringBuilder().append("info >>> ").append(response);
        boolean isSuccess = json.getBoolean("success");
        if (isSuccess) {
            JSONArray result = json.getJSONArray("result");
            for (int i=0; i<result.length(); i++) {
                SignItem item = new SignItem();
                JSONObject signJson = result.getJSONObject(i);
                item.setLevel(signJson.getInt("date"));
                item.setChecked(signJson.getBoolean("isReceived"));
                items.add(item);
            }

            // Entry i sets icon i visible when received and gone otherwise, so a result of
            // [received, not received] shows day one, hides day two and leaves days three to seven
            // hidden. A result with more than seven entries makes itemImages.get throw, which
            // loadSignDays reports as a parse error.
            for (int i=0; i<items.size(); i++) {
                ImageView imageView = itemImages.get(i);
                SignItem item = items.get(i);
                imageView.setVisibility(item.getChecked() ? View.VISIBLE : View.GONE);
            }
        } else {
            // The server's own error message is shown as it is, and the icons keep their hidden
            // state.
            JSONObject error = json.getJSONObject("error");
            ToastUtil.showLong(activity, error.getString("message"));
        }
    }

    /**
     * 解析今日签到结果
     * */
    public final void parseSignResult(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        new StringBuilder().append("info >>> start ").append(response);
        boolean isSuccess = json.getBoolean("success");
        if (isSuccess) {
            // On success the result field is read as a plain string and shown as the text of the
            // success dialog.
            String result = json.getString("result");

            showSignSuccess(result);
        } else {
            JSONObject errorObj = json.getJSONObject("error");
            int errCode = errorObj.getInt("errorCode");
            // Code 4008 gets a centered toast with a fixed string, and any other code gets a long
            // toast of tv_sign_fial_result followed by the server's message.
            if (errCode == 4008) { // 未到签到时间
                ToastUtil.showCentered(activity, activity.getString(R.string.sign_in_not_open));
            } else { // 其他原因 签到失败
                ToastUtil.showLong(activity, activity.getString(R.string.tv_sign_fial_result) + errorObj.getString("message"));
            }
        }
    }

    /**
     * 签到成功
     * */
    public final void showSignSuccess(String result) {
        // The sign dialog is closed before its builder is replaced, so only the success dialog
        // remains on screen.
        dialogBuilder.dismiss(-13);
        dialogBuilder = null;

        // rootView now points at the success layout, while the icon and container fields still
        // refer to the dismissed sign layout.
        rootView = LayoutInflater.from(activity).inflate(R.layout.sign_success_layout, null);
        RelativeLayout rootLayout = rootView.findViewById(R.id.sign_success_root);
        TextView tvSiginSuccess = rootLayout.findViewById(R.id.sign_success_tv_money);
        tvSiginSuccess.setText(result);

        dialogBuilder = DialogBuilder.with(activity)
                .setCancelable(cancelable)
                .setOutsideCancelable(outsideCancelable)
                .setMaskColor(maskColor)
                .setDismissListener(dismissListener)
                .setCloseOnTouch(closeOnTouch)
                .setContentView(rootView);
        // Shown at dialogGravity, not at the gravity that was passed to showDialog.
        dialogBuilder.show(dialogGravity, cornerRadius, blurRadius);

        // The callback fires only on this success path, after the success dialog is already
        // visible.
        if (successListener != null)  successListener.onSuccess();
    }

    /**
     * The caller of setSuccessListener implements this to react to a completed claim.
     */
    public interface SuccessCallback {
        void onSuccess();
    }
}
