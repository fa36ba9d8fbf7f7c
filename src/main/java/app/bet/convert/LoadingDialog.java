/*
 * Holds at most one loading Dialog built from the progress layout. setupDialog must run before
 * showDialog or dismissDialog do anything, since both are no-ops while the field is null.
 * releaseDialog returns to that state.
 */
package app.bet.convert;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dc6.a444.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog {

    public Dialog dialog;

    public void setupDialog(Context context){
        View datatimepickview = LayoutInflater.from(context)
                .inflate(R.layout.dialog_progress_layout, null);
        RelativeLayout contentView = datatimepickview.findViewById(R.id.dialog_view);

        AVLoadingIndicatorView avi = datatimepickview.findViewById(R.id.dialog_av_loading_indicator);

        dialog = new Dialog(context, R.style.loading_dialog);
        // The back key can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // The window's enter and exit animations are replaced with the no-animation style.
        dialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
    }

    public void dismissDialog(){
        // Guards against dismissing a dialog that is null or not showing, so repeated calls are
        // harmless.
        if (dialog!=null && dialog.isShowing()) dialog.dismiss();
    }

    public void releaseDialog(){
        // Only drops the reference and does not dismiss. A still-showing dialog needs
        // dismissDialog first.
        dialog = null;
    }

    public void showDialog(){
        // Skips show when the dialog is already visible, so a second request does not stack
        // another call.
        if (dialog!=null && !dialog.isShowing()) dialog.show();
    }
}
