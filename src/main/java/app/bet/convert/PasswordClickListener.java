/*
 * Click handler for the password dialog's confirm view: it holds the listener and the password
 * box, and on click hands both to DialogUtil.handlePasswordClick, which reports the text and
 * closes the dialog.
 */
package app.bet.convert;

import android.view.View;
import android.widget.EditText;

public final class PasswordClickListener implements View.OnClickListener {
    public final DialogUtil.PasswordInputListener callback;
    public final EditText input;

    public PasswordClickListener(DialogUtil.PasswordInputListener cb, EditText et) {
        this.callback = cb;
        this.input = et;
    }

    @Override
    public final void onClick(View v) {
        DialogUtil.handlePasswordClick(callback, input, v);
    }
}
