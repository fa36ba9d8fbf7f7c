/*
 * Dialog click listener that forwards the dialog and the pressed button index, together with the
 * MainActivity captured at construction, to the static MainActivity.onDialogClick.
 */
package app.ui3;

import android.content.DialogInterface;

import com.milavia.ninelive.MainActivity;

public final class MainActivityDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainActivityDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.onDialogClick(this.activity, dialog, which);
    }
}
