/*
 * Click listener that forwards each click, with the clicked view, to TurntableView.handleClick for
 * the TurntableView it was built with.
 */
package app.ui2;

import android.view.View;

import com.milavia.ninelive.widget.TurntableView;

public final class TurntableClickListener
implements View.OnClickListener {
    public final TurntableView turntableView;

    public TurntableClickListener(TurntableView turntableView) {
        this.turntableView = turntableView;
    }

    @Override
    public final void onClick(View view) {
        TurntableView.handleClick(this.turntableView, view);
    }
}
