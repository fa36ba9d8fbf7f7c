/*
 * Adapts a dialog's key events to LiveCheckDialogFragment.onBackKey and returns its boolean, which
 * tells the dialog whether the key was consumed.
 */
package app.dialog.key;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.milavia.ninelive.dialogs.dialogfragment.LiveCheckDialogFragment;

public final class LiveCheckKeyListener implements DialogInterface.OnKeyListener {
    /**
     * One shared instance serves every dialog, since the listener keeps no state.
     */
    public static final LiveCheckKeyListener INSTANCE = new LiveCheckKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return LiveCheckDialogFragment.onBackKey(dialog, keyCode, event);
    }
}
