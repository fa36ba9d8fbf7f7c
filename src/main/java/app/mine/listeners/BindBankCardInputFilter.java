/*
 * Stateless InputFilter, shared through one instance, that delegates every filter call unchanged
 * to BindBankCardActivity.filterInput, so that method's return decides each edit; per the
 * InputFilter contract, null keeps the typed text.
 */
package app.mine.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.milavia.ninelive.mine.activity.BindBankCardActivity;

public final class BindBankCardInputFilter implements InputFilter {
    public static final BindBankCardInputFilter instance = new BindBankCardInputFilter();
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return BindBankCardActivity.filterInput(source, start, end, dest, dstart, dend);
    }
}
