/*
 * Builds dialogs through CommonDialogFragment and shows them on a given FragmentManager: a
 * two-button confirmation, a free text input, and a password input that cannot be empty. Each
 * method passes an anonymous factory whose createDialog runs when the fragment creates its dialog,
 * with the hosting activity as the context. Results reach the caller through ResultCallback.
 */
package com.milavia.baselibrary.dialog.dialogFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;

import app.dialog.AnimatedDialog;

import callback.ResultCallback;

import com.milavia.baselibrary.R;

/**
 * 弹窗辅助类，快速的生成各种类型的对话框
 */
public class DialogHelper {

    /**
     * These are the fragment tags passed to show(). Both input dialogs share inputTag, so a lookup
     * by tag cannot tell them apart.
     */
    public static final String confirmTag = DialogHelper.class.getSimpleName() + ":confirm";
    public static final String inputTag = DialogHelper.class.getSimpleName() + ":input";

    /**
     * Theme used by the confirm dialog's AlertDialog.Builder.
     */
    public static final int baseDialogTheme = R.style.Base_AlertDialog;

    public static int getTheme() {
        return baseDialogTheme;
    }

    public  static void showConfirm(final FragmentManager fm, final String title, final String message,
                                   final ResultCallback<Integer> resultCallback,
                                   final boolean cancelable, CommonDialogFragment.CancelListener cancelListener) {
        // A width ratio of 0 keeps the AlertDialog's default width, and a dim amount of 0 removes
        // the background dim. The cancel listener fires only when the user cancels, not on button
        // clicks.
        CommonDialogFragment.newInstance(new CommonDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, getTheme());
                builder.setMessage(message);
                builder.setTitle(title);
                // Both buttons report success true, so the caller tells them apart by which:
                // DialogInterface.BUTTON_POSITIVE (-1) for ok and BUTTON_NEGATIVE (-2) for cancel.
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resultCallback != null) {
                            resultCallback.onResult(true, which);
                        }
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resultCallback != null) {
                            resultCallback.onResult(true, which);
                        }
                    }
                });
                return builder.create();
            }
        }, cancelable, 0f, 0f, cancelListener).show(fm, confirmTag);
    }


    /**
     * 显示自定义的输入框
     */
    public static void showInput(final FragmentManager fm, final String title,
                                 final ResultCallback<String> resultCallback,
                                 final boolean cancelable) {
        // Shown at 80% of screen width, without dimming and with no cancel listener.
        CommonDialogFragment.newInstance(new CommonDialogFragment.DialogFactory() {
            // View.setBackground, used below, exists only from API 16 (Jelly Bean), hence the
            // annotation.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public Dialog createDialog(Context context) {
                AnimatedDialog animatedDialog = AnimatedDialog.getInstance(context);
                animatedDialog.setTitleText(title).setTitleColor(context.getResources().getColor(R.color.white));
                animatedDialog.setNegativeText(context.getString(R.string.cancel));
                animatedDialog.setButtonsVisibility(View.VISIBLE)
                        .setRoundBackground();
                animatedDialog.getTitleLayout().setBackground(context.getResources().getDrawable(R.drawable.shape_top_radius5));
                EditText editText = new EditText(context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins and padding are raw pixel values, so their visual size varies with
                // screen density.
                layoutParams.setMargins(10, 10, 10, 10);
                editText.setLayoutParams(layoutParams);
                editText.setBackground(context.getResources().getDrawable(R.drawable.wheel_val));
                editText.setPadding(40, 10, 10, 20);
                // The negative button only dismisses and never calls resultCallback, so cancelling
                // the input produces no result.
                animatedDialog.setCustomView(editText, context, true).setNegativeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        animatedDialog.dismiss();
                    }
                }).setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is passed even when empty; unlike showInputWithExit, there is
                        // no empty check here.
                        if (resultCallback != null) {
                            resultCallback.onResult(true, editText.getText().toString());
                        }
                        animatedDialog.dismiss();
                    }
                });
                return animatedDialog;
            }
        }, cancelable, 0.8f, 0.f, null).show(fm, inputTag);
    }

    /**
     * 密码输入框，不能为空；取消按钮会关闭当前 Activity
     */
    public static void showInputWithExit(final FragmentManager fm, final String title,
                                         final ResultCallback<String> resultCallback,
                                         final boolean cancelable) {
        // Same layout as showInput, but with the dialog_untran theme, the window dimmed to 0.8 and
        // the width at 80% of the screen.
        CommonDialogFragment.newInstance(new CommonDialogFragment.DialogFactory() {
            @Override
            public Dialog createDialog(Context context) {
                AnimatedDialog animatedDialog = new AnimatedDialog(context,R.style.dialog_untran);
                animatedDialog.setTitleText(title).setTitleColor(context.getResources().getColor(R.color.white));
                animatedDialog.getTitleLayout().setBackground(context.getResources().getDrawable(R.drawable.shape_top_radius5));
                EditText editText = new EditText(context);
                // The password variation masks the typed characters.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 10, 10, 10);
                editText.setLayoutParams(layoutParams);
                editText.setBackground(context.getResources().getDrawable(R.drawable.wheel_val));
                editText.setPadding(40, 10, 10, 20);
                animatedDialog.setCustomView(editText, context, true).setNegativeText("退出房间").setNegativeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After dismissing, the context is cast to Activity and finished. This
                        // requires an Activity context, which holds because CommonDialogFragment
                        // passes getActivity() to createDialog.
                        animatedDialog.dismiss();
                        ((Activity)context).finish();
                    }
                }).setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input sets an error on the field and returns without dismissing,
                        // so the dialog stays open until text is entered or the user exits. For
                        // example, "" stops here, while a single space passes, since
                        // TextUtils.isEmpty checks only for null or zero length.
                        if (TextUtils.isEmpty(editText.getText().toString())){
                            editText.setError("请输入");
                            editText.requestFocus();
                            return;
                        }
                        if (resultCallback != null) {
                            resultCallback.onResult(true, editText.getText().toString());
                        }
                        animatedDialog.dismiss();
                    }
                });
                return animatedDialog;
            }
        }, cancelable, 0.8f, 0.8f, null).show(fm, inputTag);
    }
}
