package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import display.DensityUtil;

/**
 * Shows a content view as a full-screen dialog over a coloured mask. The settings say whether the
 * back key and a touch on the mask close it, whether a tap on the content closes it, and who is
 * told when it closes; show() places the content, rounds its corners and blurs what lies behind.
 */
public class DialogBuilder {
    public final Activity activity;
    public boolean cancelable = true;
    public boolean outsideCancelable = true;
    public int maskColor = 0x80000000;
    public View.OnClickListener dismissListener;
    public boolean closeOnTouch;
    public boolean shadow;
    public View contentView;
    public Dialog dialog;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static DialogBuilder with(Activity activity) {
        return new DialogBuilder(activity);
    }

    /** Whether the back key closes the dialog. */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Whether a touch on the mask around the content closes the dialog. */
    public DialogBuilder setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    public DialogBuilder setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        return this;
    }

    /** Told (with the content view) when the dialog closes, however it closes. */
    public DialogBuilder setDismissListener(View.OnClickListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /** Whether a tap on the content itself (not on a clickable child) closes the dialog. */
    public DialogBuilder setCloseOnTouch(boolean closeOnTouch) {
        this.closeOnTouch = closeOnTouch;
        return this;
    }

    /** Whether the content casts a shadow over the mask. */
    public DialogBuilder setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public DialogBuilder setContentView(View view) {
        this.contentView = view;
        return this;
    }

    /**
     * Shows the content. gravity is an android.view.Gravity value; a negative one centres it.
     * cornerRadius (dp) rounds the content, blurRadius (dp) blurs the screen behind the dialog
     * where the system supports it (API 31+).
     */
    public void show(int gravity, double cornerRadius, double blurRadius) {
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(cancelable);

        FrameLayout mask = new FrameLayout(activity);
        mask.setBackgroundColor(maskColor);
        mask.setOnClickListener(v -> {
            if (outsideCancelable) {
                dialog.dismiss();
            }
        });

        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        final float radius = DensityUtil.dp2px(activity, (float) cornerRadius);
        contentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        contentView.setClipToOutline(radius > 0);
        if (shadow) {
            contentView.setElevation(DensityUtil.dp2px(activity, 8));
        }
        // Clickable, so a tap on the content never reaches the mask.
        contentView.setOnClickListener(v -> {
            if (closeOnTouch) {
                dialog.dismiss();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity < 0 ? Gravity.CENTER : gravity);
        mask.addView(contentView, params);
        dialog.setContentView(mask);

        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onClick(contentView);
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && blurRadius > 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.setBlurBehindRadius(DensityUtil.dp2px(activity, (float) blurRadius));
                window.setAttributes(attributes);
            }
        }
        dialog.show();
    }

    /** Closes the dialog, after delayMillis when that is positive, else at once. */
    public void dismiss(int delayMillis) {
        final Dialog shown = dialog;
        if (delayMillis > 0) {
            contentView.postDelayed(shown::dismiss, delayMillis);
        } else {
            shown.dismiss();
        }
    }
}
