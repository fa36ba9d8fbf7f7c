/*
 * Bank selection callback bound to one BindBankCardActivity; the picked bank's name and code are
 * passed with that activity to BindBankCardActivity.setBankSelection.
 */
package app.mine.listeners;

import com.milavia.ninelive.mine.activity.BindBankCardActivity;
import ui.popup.BankPicker;

public final class BindBankCardListener implements BankPicker.BankSelectedCallback {
    public final BindBankCardActivity activity;

    public BindBankCardListener(BindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBankSelected(String name, String code) {
        BindBankCardActivity.setBankSelection(activity, name, code);
    }
}
