/*
 * Shows one message passed in the launching Intent as a parcelable under "item", filling the
 * title, time and body views from it. When that message is unread, onInit calls setMailBoxStatus,
 * which sends the message id to the server. If the JSON reply carries a true "success" flag, it
 * clears the stored unread-message flag. The loading indicator is shown before the request and
 * hidden in both callbacks.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.MsgMailBean;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.UserPrefs;
import app.bet.convert.AppConstants;

import network.Callback;
import network.HttpManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 信息详情
 */
public class MessageDetailActivity extends BaseActivity<NoViewModel> {


    public TextView timeView, contentView, titleView;


    @Override
    public int getLayoutId() {
        return R.layout.act_message_detail;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.message_detail));
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.tv_time);
        contentView = findViewById(R.id.tv_content);
        // Null when the Intent carries no "item" extra; both blocks below then do nothing and the
        // views keep their layout defaults.
        MsgMailBean itemBean = getIntent().getParcelableExtra("item");
        if (itemBean != null) {
            titleView.setText(itemBean.getTitle());
            timeView.setText(itemBean.getCreateTime());
            contentView.setText(itemBean.getDescription());
        }

        // An isRead value of 0 marks the message unread; any other value skips the request, so an
        // already-read message causes no network call.
        if (itemBean != null && itemBean.getIsRead() == 0) {
            //修改为已读状态
            setMailBoxStatus(itemBean);
        }


    }

    public final void setMailBoxStatus(MsgMailBean itemBean) {
        // Only the message id identifies the mail on the server; the rest of the bean is used just
        // for display.
        int msgMailBoxId = itemBean.getId();
        showLoading();
        // The path is the language code, a slash, then the single-letter endpoint; userName is the
        // stored user name, a literal "0", then AppConstants.codeB.
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.setSiteLetterSingleUrl)
                .addParam("id", msgMailBoxId)
                .addParam("userName", UserPrefs.getUserName(this) + "0" + AppConstants.codeB)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        try {
                            String res = result.string();
                            JSONObject mailObj = new JSONObject(res);
                            // getBoolean throws when "success" is missing or not a boolean; the
                            // catch below swallows that and the stored unread flag stays
                            // unchanged.
                            if (mailObj.getBoolean("success")) {
                                UserPrefs.setHasUnreadMessage(activity, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the indicator is hidden even when reading
                        // or parsing the body fails.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                    }
                });
    }
}
