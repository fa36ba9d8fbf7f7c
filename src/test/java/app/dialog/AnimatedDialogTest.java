/*
 * Exercises AnimatedDialog through two entry points: DialogHelper.showInput, which shows it inside
 * a DialogFragment found by DialogHelper.inputTag, and the getInstance().showTwoButtonDialog
 * builder. Each test clicks the dialog's buttons directly and checks what reached the callback.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.milavia.baselibrary.dialog.dialogFragment.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The animated dialog hands the button the user pressed (or the text typed) to its callback. */
@RunWith(RobolectricTestRunner.class)
public class AnimatedDialogTest {

    @Test
    public void typedTextReachesTheCallbackThroughDialogHelper() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        DialogHelper.showInput(activity.getSupportFragmentManager(), "Name",
                (success, text) -> results.add(success + ":" + text), true);
        // Draining the looper lets the fragment transaction commit so findFragmentByTag can see
        // the dialog.
        ShadowLooper.idleMainLooper();

        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogHelper.inputTag);
        AnimatedDialog dialog = (AnimatedDialog) fragment.getDialog();
        // The input dialog's text box is the first child of customPanel, which the test casts to
        // FrameLayout.
        EditText input = (EditText) ((FrameLayout) dialog.customPanel).getChildAt(0);
        input.setText("alice");
        dialog.positiveButton.performClick();

        assertEquals("[true:alice]", results.toString());
        // The positive click both reports success with the typed text and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoButtonDialogReportsOneForPositiveAndZeroForNegative() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> results = new ArrayList<>();
        AnimatedDialog dialog = AnimatedDialog.getInstance(activity)
                .showTwoButtonDialog("Leave?", "No", "Yes", (success, which) -> results.add(which));
        // The same dialog object is shown twice so one instance reports both buttons: 1 for
        // positive, then 0 for negative, in click order.
        dialog.show();
        dialog.positiveButton.performClick();
        dialog.show();
        dialog.negativeButton.performClick();

        assertEquals("[1, 0]", results.toString());
        assertEquals("Yes", dialog.positiveButton.getText().toString());
    }
}
