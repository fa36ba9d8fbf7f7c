/*
 * Dialog click listener holding two references, the owning MainActivity and a second Activity. On
 * every click it passes both, plus the dialog and the pressed button index, to the static
 * MainActivity.onActivityDialogClick.
 */
package app.ui3;

import android.app.Activity;
import android.content.DialogInterface;

import com.milavia.ninelive.MainActivity;

public final class MainActivityDialogWithActivityListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public final Activity dialogActivity;

    public MainActivityDialogWithActivityListener(MainActivity activity, Activity dialogActivity) {
        this.activity = activity;
        this.dialogActivity = dialogActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.onActivityDialogClick(this.activity, this.dialogActivity, dialog, which);
    }
}
