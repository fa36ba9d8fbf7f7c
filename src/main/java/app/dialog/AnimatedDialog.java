/*
 * Builds a dialog from one fixed layout whose views are kept in public fields and adjusted through
 * chainable setters. getInstance reuses a single static dialog for as long as it is asked with an
 * equal context, and it records that context in appContext. The background setters and
 * showMessageDialog read appContext, so getInstance must have run first. When shown, the dialog
 * reveals its root layout and plays an entrance animation, defaulting to fade-in. The preset
 * layouts attach listener objects that route back through the static dispatch methods to private
 * handlers, which report 1 for confirm or 0 for cancel and then dismiss.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.milavia.baselibrary.R;
import com.milavia.baselibrary.dialog.AnimatorType;

import callback.ResultCallback;

public class AnimatedDialog extends Dialog {
    public RelativeLayout titleLayout;
    public LinearLayout backgroundLayout;
    public LinearLayout contentPanel;
    public FrameLayout customPanel;
    public View inflatedView;
    public RelativeLayout rootLayout;
    public TextView titleView;
    public TextView messageView;
    public View divider;
    public View buttonDivider;
    public Button positiveButton;
    public Button negativeButton;

    /**
     * Stays null until a caller sets it; the show listener replaces null with Fadein before
     * animating.
     */
    public AnimatorType animatorType = null;
    /**
     * A value of -1 leaves the animator's own duration in place; any other value is passed through
     * Math.abs, so -200 becomes 200 ms.
     */
    public int duration = -1;
    /**
     * Mirrors the flag given to the Dialog and also decides whether a click on the root layout
     * dismisses.
     */
    public boolean cancelableOnTouchOutside = false;

    public RelativeLayout getTitleLayout() {
        return titleLayout;
    }

    /**
     * Shared by every caller of getInstance and replaced whenever a different context is passed.
     */
    public static AnimatedDialog instance;
    public static Context appContext;

    public AnimatedDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    /**
     * Resolves the colour through the static appContext, not the dialog's own context.
     */
    public AnimatedDialog setTransparentBackground() {
        if (backgroundLayout != null) {
            backgroundLayout.setBackgroundColor(ContextCompat.getColor(appContext, R.color.transparent));
        }
        return this;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public AnimatedDialog setRoundBackground() {
        if (backgroundLayout != null) {
            backgroundLayout.setBackground(appContext.getDrawable(R.drawable.shape_bg_write_radius10));
        }
        return this;
    }

    /**
     * Stores the flag for the root-layout click check as well as handing it to the Dialog's own
     * outside-touch handling.
     */
    public AnimatedDialog setCancelableOnTouchOutside(boolean b) {
        cancelableOnTouchOutside = b;
        setCanceledOnTouchOutside(b);
        return this;
    }

    /**
     * Runs from the constructor, so every view field is filled before any setter can be called.
     */
    public final void initViews(Context context) {
        inflatedView = View.inflate(context, R.layout.dialog_layout, null);
        rootLayout = inflatedView.findViewById(R.id.main);
        backgroundLayout = inflatedView.findViewById(R.id.dialog_bg_);
        titleLayout = inflatedView.findViewById(R.id.rl_top_title);
        contentPanel = inflatedView.findViewById(R.id.contentPanel);
        customPanel = inflatedView.findViewById(R.id.customPanel);
        titleView = inflatedView.findViewById(R.id.alertTitle);
        messageView = inflatedView.findViewById(R.id.message);
        ImageView iconView = inflatedView.findViewById(R.id.icon);
        positiveButton = inflatedView.findViewById(R.id.tv_ok);
        negativeButton = inflatedView.findViewById(R.id.tv_cancle);
        divider = inflatedView.findViewById(R.id.ll_line);
        buttonDivider = inflatedView.findViewById(R.id.btn_line);

        setContentView(inflatedView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The root layout is made visible before the animation starts, so the animation
                // has a visible view to act on.
                getRootLayout(AnimatedDialog.this).setVisibility(View.VISIBLE);
                if (getAnimatorType(AnimatedDialog.this) == null) {
                    setAnimatorType(AnimatedDialog.this, AnimatorType.Fadein);
                }
                startAnimation(AnimatedDialog.this, getAnimatorType(AnimatedDialog.this));
            }
        });

        // Clicks that land on the root layout itself dismiss the dialog only when
        // cancelableOnTouchOutside is true.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable(AnimatedDialog.this)) {
                    dismiss();
                }
            }
        });
    }

    public static RelativeLayout getRootLayout(AnimatedDialog dialog) {
        return dialog.rootLayout;
    }

    public static AnimatorType getAnimatorType(AnimatedDialog dialog) {
        return dialog.animatorType;
    }

    public static AnimatorType setAnimatorType(AnimatedDialog dialog, AnimatorType type) {
        dialog.animatorType = type;
        return type;
    }

    public static void startAnimation(AnimatedDialog dialog, AnimatorType animatorType) {
        dialog.playAnimation(animatorType);
    }

    public static boolean isCancelable(AnimatedDialog dialog) {
        return dialog.cancelableOnTouchOutside;
    }

    /**
     * The dialog is rebuilt when none exists or when the context differs by equals. appContext is
     * only read once instance is non-null, which means an earlier call has already set it. For
     * example, two calls with context A return the same dialog, while a later call with B builds a
     * new one bound to B.
     */
    public static AnimatedDialog getInstance(Context context) {
        if (instance == null || !appContext.equals(context)) {
            synchronized (AnimatedDialog.class) {
                if (instance == null || !appContext.equals(context)) {
                    instance = new AnimatedDialog(context, R.style.dialog_untran);
                }
            }
        }
        appContext = context;
        return instance;
    }

    /**
     * Both confirm handlers report (true, 1) and both cancel handlers report (true, 0); each skips
     * a null callback and still dismisses.
     */
    private void onConfirmClick(ResultCallback callback, View view) {
        if (callback != null) callback.onResult(true, 1);
        dismiss();
    }

    private void onCancelClick(ResultCallback callback, View view) {
        if (callback != null) callback.onResult(true, 0);
        dismiss();
    }

    private void onConfirmAltClick(ResultCallback callback, View view) {
        if (callback != null) callback.onResult(true, 1);
        dismiss();
    }

    private void onCancelAltClick(ResultCallback callback, View view) {
        if (callback != null) callback.onResult(true, 0);
        dismiss();
    }

    /**
     * Only null hides the view, so an empty string still counts as content and keeps it visible.
     */
    public final void setVisibleIfPresent(View view, Object content) {
        if (content == null) view.setVisibility(View.GONE);
        else view.setVisibility(View.VISIBLE);
    }

    public AnimatedDialog setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public AnimatedDialog setTitleText(CharSequence text) {
        setVisibleIfPresent(titleLayout, text);
        titleView.setText(text);
        return this;
    }

    /**
     * Setting the text also forces the button visible, even after setButtonsVisibility hid it.
     */
    public AnimatedDialog setPositiveText(CharSequence text) {
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setText(text);
        return this;
    }

    public AnimatedDialog setNegativeText(CharSequence text) {
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setText(text);
        return this;
    }

    public AnimatedDialog setPositiveClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public AnimatedDialog setNegativeClickListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Each view is null-checked, so a layout missing one of them does not stop the others from
     * being updated.
     */
    public AnimatedDialog setButtonsVisibility(int visibility) {
        if (negativeButton != null) negativeButton.setVisibility(visibility);
        if (positiveButton != null) positiveButton.setVisibility(visibility);
        if (divider != null) divider.setVisibility(visibility);
        if (buttonDivider != null) buttonDivider.setVisibility(visibility);
        return this;
    }

    /**
     * Replaces any earlier custom view and hides the message panel. The title row is hidden unless
     * showOneButton is true.
     */
    public AnimatedDialog setCustomView(View view, Context context, boolean showOneButton) {
        if (customPanel.getChildCount() > 0) {
            customPanel.removeAllViews();
        }
        customPanel.addView(view);
        customPanel.setVisibility(View.VISIBLE);
        contentPanel.setVisibility(View.GONE);
        if (!showOneButton) {
            titleLayout.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Resets the dialog to the message layout and takes the cancel text from resources, but leaves
     * whatever positive text was set before. The positive button reports 1 and the negative button
     * reports 0.
     */
    public AnimatedDialog showMessageDialog(String message, ResultCallback<Integer> callback) {
        setCancelableOnTouchOutside(false);
        if (customPanel.getChildCount() > 0) {
            customPanel.removeAllViews();
        }
        customPanel.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        contentPanel.setVisibility(View.VISIBLE);
        setButtonsVisibility(View.VISIBLE);
        setNegativeText(appContext.getString(R.string.cancel));
        setRoundBackground();
        messageView.setText(message);
        positiveButton.setOnClickListener(new PositiveAltButtonListener(this, callback));
        negativeButton.setOnClickListener(new NegativeButtonListener(this, callback));
        return this;
    }

    /**
     * Same reset as showMessageDialog with caller-supplied texts for both buttons. Because the
     * buttons are made visible here, the listener pairing is the other way round, but the result
     * codes are the same.
     */
    public AnimatedDialog showTwoButtonDialog(String message, String negativeText, String positiveText, ResultCallback<Integer> callback) {
        setCancelableOnTouchOutside(false);
        if (customPanel.getChildCount() > 0) {
            customPanel.removeAllViews();
        }
        customPanel.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        contentPanel.setVisibility(View.VISIBLE);
        setNegativeText(negativeText);
        setPositiveText(positiveText);
        setButtonsVisibility(View.VISIBLE);
        setRoundBackground();
        messageView.setText(message);

        positiveButton.setOnClickListener(new PositiveButtonListener(this, callback));
        negativeButton.setOnClickListener(new NegativeAltButtonListener(this, callback));
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT, so the window spans the full width and only
        // as much height as its content needs.
        params.height = -2;
        params.width = -1;
        getWindow().setAttributes(params);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Reapplied each time the dialog starts, so the full width holds after every show.
        params.width = -1;
        window.setAttributes(params);
    }

    public final void playAnimation(AnimatorType animatorType) {
        BaseViewAnimator animator = animatorType.getAnimator();

        // The duration is applied before animate because applyAnimation reads it when building the
        // animators.
        if (duration != -1) {
            animator.setDuration(Math.abs(duration));
        }

        animator.animate(rootLayout);
    }

    /**
     * These static entry points let the separate listener classes reach the private click
     * handlers.
     */
    public static void dispatchNegativeClick(AnimatedDialog dialog, ResultCallback callback,
                                             View view) {
        dialog.onCancelClick(callback, view);
    }

    public static void dispatchNegativeAltClick(AnimatedDialog dialog, ResultCallback callback,
                                                View view) {
        dialog.onCancelAltClick(callback, view);
    }

    public static void dispatchPositiveAltClick(AnimatedDialog dialog, ResultCallback callback,
                                                View view) {
        dialog.onConfirmAltClick(callback, view);
    }

    public static void dispatchPositiveClick(AnimatedDialog dialog, ResultCallback callback,
                                             View view) {
        dialog.onConfirmClick(callback, view);
    }
}
