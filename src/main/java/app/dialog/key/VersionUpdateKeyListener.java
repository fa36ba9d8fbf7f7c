/*
 * Adapts a dialog's key events to VersionUpdateDialog.onBackKey and returns its boolean, which
 * tells the dialog whether the key was consumed.
 */
package app.dialog.key;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.milavia.ninelive.dialogs.dialogfragment.VersionUpdateDialog;

public final class VersionUpdateKeyListener implements DialogInterface.OnKeyListener {
    /**
     * One shared instance serves every dialog, since the listener keeps no state.
     */
    public static final VersionUpdateKeyListener INSTANCE = new VersionUpdateKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return VersionUpdateDialog.onBackKey(dialog, keyCode, event);
    }
}
