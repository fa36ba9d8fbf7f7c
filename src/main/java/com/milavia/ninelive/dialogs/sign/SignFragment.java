/*
 * A DialogFragment that requests the sign-in status as soon as its view is created, turns the
 * response into SignItem objects and hands them to app.sign.SignDialog, then dismisses itself.
 * loadingIndicator is shown before the request and hidden on either outcome. A failure ends in a
 * toast and leaves the fragment open.
 */
package com.milavia.ninelive.dialogs.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dc6.a444.R;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.wang.avi.AVLoadingIndicatorView;

import app.bet.convert.ToastUtil;

import app.sign.SignItem;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 签到 弹出框
 * */
public class SignFragment extends DialogFragment implements app.sign.SignDialog.ItemClickListener {

    public Context context;
    public AVLoadingIndicatorView loadingIndicator;
    public app.sign.SignDialog signDialog; // 签到弹出框

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_dialog_sign_layout, container, false);

        // context is cached here for the toasts in the callbacks, and the dialog is created here,
        // so showSignDialog normally reuses it.
        context = getContext();
        signDialog = new app.sign.SignDialog(getActivity());
        loadingIndicator = view.findViewById(R.id.dialog_av_loading_indicator);

        // Started before the view is returned, so loadingIndicator must already be bound on the
        // line above.
        requestSignStatus();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 去掉背景变暗效果
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0 turns off the dimming behind the dialog window, and this is done in
        // onStart because the dialog's window exists by then.
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    /**
     * 请求签到状态
     * */
    public final void requestSignStatus() {
        showLoading();
        // Posts to levelAttendsUrl with the token, and the body is read and parsed inside one try,
        // so any parse failure shows the parse-error toast.
        HttpManager.getInstance().postRequest(ConstantsUtil.levelAttendsUrl)
                .build().withToken(true).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody rBody) {
                        hideLoading();
                        try {
                            String info = rBody.string();
                            parseSignResponse(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        ToastUtil.showLong(context, getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * 处理签到链接返回数据
     * */
    public final void parseSignResponse(String response) throws Exception{
        // Reads the same shape as SignDialog.parseSignDays: on success each result entry becomes a
        // SignItem with date as level and isReceived as checked, and on failure the server's
        // message is toasted and nothing is shown.
        JSONObject json = new JSONObject(response);
        List<SignItem> items = new ArrayList<>();
        boolean isSuccess = json.getBoolean("success");
        if (isSuccess) { // 返回数据成功
            JSONArray result = json.getJSONArray("result");
            for (int i=0; i<result.length(); i++) {
                SignItem item = new SignItem();
                JSONObject signJson = result.getJSONObject(i);
                item.setLevel(signJson.getInt("date"));
                item.setChecked(signJson.getBoolean("isReceived"));
                items.add(item);
            }

            showSignDialog(items);
        } else { // 返回数据失败
            JSONObject error = json.getJSONObject("error");
            ToastUtil.showLong(context, error.getString("message"));
        }
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE, and the lint suppression covers passing them as raw
     * ints.
     */
    @SuppressLint("WrongConstant")
    public final void showLoading() {
        loadingIndicator.setVisibility(0);
    }

    public final void hideLoading() {
        loadingIndicator.setVisibility(8);
    }

    /**
     * 显示签到弹出框
     * */
    public final void showSignDialog(List<SignItem> items) {
        // Creates the dialog again only if the field is null, since onCreateView already sets it.
        if (signDialog == null) {
            signDialog = new app.sign.SignDialog(getActivity());
        }
        // The parsed items are passed through with -15 as they are, and this fragment registers
        // itself as the item click listener.
        signDialog.setShadow(true)
                .setItemClickListener(this)
                .updateSignItems(-15, items);

        // The fragment closes itself once the dialog has its items, so it stays up only for the
        // length of the status request.
        dismiss();
    }

    @Override
    public void onItemClick(View view, ImageView imageView) {

    }
}
