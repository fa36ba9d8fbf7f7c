package app.mine.listeners;

import android.widget.TextView;

import app.ui2.PayCallbacks.OnAmountSubmitListener;
import com.milavia.ninelive.mine.activity.MineSetActivity;

/**
 * Each instance is tied to one TextView, so every field needs its own listener; amount and index
 * go to setFieldText.
 */
public final class MineSetListener implements OnAmountSubmitListener {
    public final MineSetActivity activity;
    public final TextView textView;

    public MineSetListener(MineSetActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onSubmit(String amount, int index) {
        MineSetActivity.setFieldText(activity, textView, amount, index);
    }
}
