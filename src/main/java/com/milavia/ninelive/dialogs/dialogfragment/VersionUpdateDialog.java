/*
 * Version update prompt that shows the new version name and, on OK, opens the download address in
 * an external viewer. Arguments from newInstance feed bindViews when the view is created. A forced
 * update, marked by the flag "1", hides cancel and makes the dialog impossible to dismiss by touch
 * or back.
 */
package com.milavia.ninelive.dialogs.dialogfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dc6.a444.R;

import app.bet.convert.ToastUtil;
import app.dialog.key.VersionUpdateKeyListener;

import java.util.Objects;

/**
 * 版本更新提示框
 */
public class VersionUpdateDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set from the address argument in bindViews; onClick relies on it being non-null.
     */
    public String downloadUrl;

    /**
     * All values travel as strings; isMastUpdate must be non-null, because bindViews compares it
     * with equals.
     */
    public static VersionUpdateDialog newInstance(String versionName, String address, String content, String isMastUpdate) {
        Bundle bundle = new Bundle();
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        bundle.putString("versionName", versionName);
        bundle.putString("address", address);
        bundle.putString("content", content);
        bundle.putString("isMastUpdate", isMastUpdate);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.btn_ok) {
            // The prefix check accepts both http and https; any other scheme gets the illegal-link
            // toast.
            if (downloadUrl.startsWith("http")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(downloadUrl);
                    intent.setData(content_url);
                    // ACTION_VIEW hands the URL to whatever app can open it; failures such as no
                    // matching activity are printed. The dialog stays open either way.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showCenteredGlobal(getString(R.string.the_download_link_is_illegal_s));
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.version_update_layout, container, false);
        bindViews(rootView);
        return rootView;
    }

    public final void bindViews(View rootView) {
        getContext();
        TextView btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(VersionUpdateDialog.this);
        TextView btnOk = rootView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(VersionUpdateDialog.this);
        TextView versionNumber = rootView.findViewById(R.id.tv_version_num);

        if (getArguments() != null) {
            downloadUrl = getArguments().getString("address");
            versionNumber.setText(getArguments().getString("versionName"));
            String content = getArguments().getString("content");
            String isMastUpdate = getArguments().getString("isMastUpdate");
            // Only the exact string "1" forces the update; any other value keeps the cancel
            // button.
            if (isMastUpdate.equals("1")) {
                // 1:为强制更新
                btnCancel.setVisibility(View.GONE);
                btnOk.setBackgroundResource(R.drawable.alert_btn_main);
                // The dialog already exists when onCreateView runs, so getDialog is expected to be
                // non-null here.
                Objects.requireNonNull(getDialog()).setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                // With cancel hidden and cancelable off, the OK button is the only control left,
                // and it never dismisses.
                getDialog().setOnKeyListener(VersionUpdateKeyListener.INSTANCE);
            }
        }

    }

    /**
     * 监听返回键
     *
     * @return 返回真表示处理返回事件，否则
     */
    public static boolean onBackKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        return isBackKey(dialog, keyCode, event);
    }

    /**
     * Returns true for the back key on both its down and up events, whatever the dialog or event.
     */
    public static boolean isBackKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
