/*
 * Forwards each click to the static AppStart.onViewClick, passing the AppStart captured at
 * construction together with the clicked view.
 */
package app.ui3;

import android.view.View;

import com.milavia.ninelive.AppStart;

public final class AppStartClickListener implements View.OnClickListener {

    public final AppStart appStart;

    public AppStartClickListener(AppStart appStart) {
        this.appStart = appStart;
    }

    @Override
    public final void onClick(View view) {
        AppStart.onViewClick(this.appStart, view);
    }
}
