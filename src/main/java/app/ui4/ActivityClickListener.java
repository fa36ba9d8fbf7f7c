/*
 * Click listener that forwards every click to BaseActivity.onBackButtonClick, together with the
 * activity it was created for and the clicked view.
 */
package app.ui4;

import android.view.View;

import com.milavia.ninelive.base.BaseActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity.onBackButtonClick(this.activity, view);
    }
}
