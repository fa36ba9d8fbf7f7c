/*
 * DialogFragment that shows a dialog built by a caller-supplied factory and adjusts the dialog
 * window when it starts. newInstance stores the factory, cancel listener, width ratio and dim
 * amount in plain fields. onCreateDialog then asks the factory for the dialog, passing the hosting
 * activity. onStart resizes and dims the window. When the factory is null, the default
 * DialogFragment dialog is used.
 */
package com.milavia.baselibrary.dialog.dialogFragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import display.DensityUtil;

public class CommonDialogFragment extends DialogFragment {
    /**
     * Fraction of screen width for the dialog; any value not above zero, such as this default of
     * -1, leaves the width unchanged.
     */
    public float widthRatio = -1;
    public float dimAmount = 0;

    public CancelListener cancelListener;
    public DialogFactory dialogFactory;

    public CommonDialogFragment() {
    }

    public static CommonDialogFragment newInstance(DialogFactory dialogFactory, boolean cancelable, float widthRatio, float dimAmount, CancelListener cancelListener) {
        CommonDialogFragment commonDialogFragment = new CommonDialogFragment();
        commonDialogFragment.widthRatio = widthRatio;
        commonDialogFragment.setCancelable(cancelable);
        commonDialogFragment.cancelListener = cancelListener;
        commonDialogFragment.dialogFactory = dialogFactory;
        commonDialogFragment.dimAmount = dimAmount;
        return commonDialogFragment;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs after the framework's cancel handling, only on a cancel such as back press or
        // outside touch, not on dismiss().
        if (cancelListener != null) {
            cancelListener.onCancel();
        }

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialogFactory == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return dialogFactory.createDialog(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // On API 19 and below, progress and date picker dialogs get a transparent window
            // background.
            if (Build.VERSION.SDK_INT <= 19 && (dialog instanceof ProgressDialog || dialog instanceof DatePickerDialog)) {
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            final Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (widthRatio > 0) {
                int screenWidth = DensityUtil.getScreenWidth();
                // For example, a 1080 px screen with widthRatio 0.8 gives 864 px; the cast
                // truncates.
                params.width = (int) (screenWidth * widthRatio);
            }
            // Applied unconditionally, so a dimAmount of 0 removes the dim behind the dialog.
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        }
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface DialogFactory {
        Dialog createDialog(Context context);
    }
}
