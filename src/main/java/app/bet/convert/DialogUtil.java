/*
 * Builds the app's dialogs: a password entry box, a download progress dialog, a confirm or alert
 * box and an update prompt. The static dialog field holds the AnimatedDialog last obtained by
 * showPasswordDialog or showUpdateDialog, and passwordDialog holds the one from
 * showPasswordDialog, so submitPassword closes the latest password dialog. A password tap runs
 * PasswordClickListener, then handlePasswordClick, then submitPassword. The download path hands a
 * DownloadProgressCallback to DownloadRequest, and that callback closes the dialog and reports to
 * DownloadListener.
 */
package app.bet.convert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.AnimatedDialog;
import app.net.request.DownloadRequest;
import callback.ResultCallback;
import com.dc6.a444.R;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.LinearProgressView;
import display.DensityUtil;
import network.ApiService;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;

public class DialogUtil {


    /**
     * 回调接口
     */
    public interface PasswordInputListener {
        /**
         * Receives the box's text as a String, possibly empty, before the dialog is dismissed.
         */
        void onPasswordEntered(String password);
    }

    /**
     * Shared by showPasswordDialog and showUpdateDialog. The update buttons reset it to null only
     * while it still points to their own dialog, so a dialog shown later is left in place.
     */
    public static AnimatedDialog dialog;

    private static AnimatedDialog passwordDialog;



    public static void submitPassword(
            PasswordInputListener callback,
            EditText input,
            View view
    ) {
        // The callback runs first, so it sees the dialog still open. With a null callback the
        // dialog is just closed.
        if (callback != null) {
            callback.onPasswordEntered(input.getText().toString());
        }
        // Dismisses the password dialog that was last shown.
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
    }







    /**
     * Both methods are called from a Runnable posted to the progress view, after the download
     * dialog has been dismissed.
     */
    public interface DownloadListener {
        void onDownloaded(File file);

        void onFailed(Throwable t);
    }



    public static void showDownloadDialog(Context context, String url, boolean isForcedUpdate, String fileName, DownloadListener listener) {
        View view = View.inflate(context, R.layout.dialog_donwload, null);
        LinearProgressView pv_progress = view.findViewById(R.id.progressBar);
        TextView tv_progress = view.findViewById(R.id.tvProgress);

        // Not cancelable, so the dialog stays until DownloadProgressCallback dismisses it on
        // success or failure. The title is the downloading string at 16dp, converted to pixels
        // because sizeText takes pixels.
        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false)
                .setTitle(SpanUtil.sizeText(context.getString(R.string.downloading_unit), DensityUtil.dp2px(context, 16)))
                .setView(view).create();
        dialog.show();
        // A new Retrofit with the RxJava2 call adapter and ConstantsUtil.uploadHost as base URL is
        // built on every call, and DownloadRequest uses it to fetch url.
        Retrofit cc_retrofit = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(ConstantsUtil.uploadHost).build();
        ApiService apiService = cc_retrofit.create(ApiService.class);
        DownloadRequest downloadRequest = new DownloadRequest(url, apiService);
        // Saved in the app's external Downloads folder as app name + fileName + .apk, so app name
        // Foo and fileName _v2 give Foo_v2.apk.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), context.getString(R.string.app_name) + fileName + ".apk");

        downloadRequest.download(file.getAbsolutePath(), new DownloadProgressCallback(pv_progress, dialog, listener, tv_progress));
    }

    /**
     * Prefills the custom chip saved last time. Tapping outside closes the dialog without calling the listener.
     */
    public static void showPasswordDialog(Context context, PasswordInputListener listener) {
        // Both shared fields point to the same dialog, so submitPassword can close it later.
        dialog = AnimatedDialog.getInstance(context);
        passwordDialog = dialog;
        dialog.setCancelableOnTouchOutside(true).setButtonsVisibility(View.GONE).setTransparentBackground();
        View view = View.inflate(context, R.layout.dialog_pwd_style, null);
        EditText et_pwd = view.findViewById(R.id.dialog_pwd_et);
        TextView tv_pwd = view.findViewById(R.id.dialog_pwd_tv);
        et_pwd.setText(UserPrefs.getCustomChip(context));

        // 👉 把 listener 传给外部类
        tv_pwd.setOnClickListener(new PasswordClickListener(listener, et_pwd));

        dialog.setCustomView(view, context, false).show();
    }


    /**
     * Entry point used by PasswordClickListener; it passes its arguments straight to
     * submitPassword.
     */
    public static void handlePasswordClick(PasswordInputListener listener, EditText et, View v) {
        submitPassword(listener, et, v);
    }




    /**
     * 确认取消弹窗
     *
     * @param context  上下文
     * @param msg      提示内容
     * @param okcl     确认回调
     * @param cancelcl 取消回调
     */
    public static AlertDialog showConfirmDialog(Context context, String msg,
                                                DialogInterface.OnClickListener okcl, DialogInterface.OnClickListener cancelcl) {
        return showAlertDialog(context, msg, context.getString(R.string.ok), okcl, context.getString(R.string.cancel), cancelcl);
    }

    /**
     * The dialog is shown before it is returned, and it ignores back and outside taps, so only its
     * two buttons close it. AlertDialog buttons dismiss on tap even when their listener is null.
     */
    public static AlertDialog showAlertDialog(Context context, String msg,
                                              String okMsg, DialogInterface.OnClickListener ok, String cancelMsg, DialogInterface.OnClickListener cancel) {
        return new AlertDialog.Builder(context).setTitle(context.getString(R.string.prompt)).setMessage(msg).setCancelable(false).setPositiveButton(okMsg, ok).setNegativeButton(cancelMsg, cancel).show();
    }

    /**
     * 显示对话框，提示有新版本,并下载新版本
     *
     * @param context
     * @param isForceUpdate
     * @param versionName
     * @param versionIntro
     * @param callback
     */
    public static void showUpdateDialog(Context context, boolean isForceUpdate, String versionName, String versionIntro,
                                        ResultCallback callback) {
        dialog = AnimatedDialog.getInstance(context);
        final AnimatedDialog updateDialog = dialog;
        // The dialog is shown and made non-cancelable before the custom view is set, so only the
        // sure or cancel views can close it.
        dialog.setCancelableOnTouchOutside(false).setButtonsVisibility(View.GONE).setTransparentBackground().show();
        dialog.setCancelable(false);
        View view = View.inflate(context, R.layout.dialog_update_apk_layout, null);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancle);
        tv_title.setText(versionName);
        tv_content.setText(versionIntro);
        dialog.setCustomView(view, context, false);
        // Sure reports true to the callback, then closes the captured dialog rather than whatever
        // the shared field holds now.
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(true, null);
                }
                // This dismisses the instance created above.
                updateDialog.dismiss();
                if (dialog == updateDialog) {
                    dialog = null;
                }
            }
        });
        // A forced update hides the cancel view, which leaves sure as the only way out.
        if (isForceUpdate) {
            tv_cancel.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Cancel reports false. The second argument is null for both buttons.
                        callback.onResult(false, null);
                    }
                    updateDialog.dismiss();
                    if (dialog == updateDialog) {
                        dialog = null;
                    }
                }
            });
        }
    }

}
