package app.bet.convert;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click helpers for form screens: closes the soft keyboard before a picker opens over the form.
 */
public class ViewClickHelper {

    /** Hides the soft keyboard of the window that holds the view. */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
