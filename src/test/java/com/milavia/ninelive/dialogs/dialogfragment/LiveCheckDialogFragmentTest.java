/*
 * Shows LiveCheckDialogFragment for a room built from a room type and value, and records what its
 * CheckListener reports. For room type 2, the password type, the dialog shows the password label
 * and input, and submit reports only once text is typed.
 */
package com.milavia.ninelive.dialogs.dialogfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.RoomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The check shown before a password live room. */
@RunWith(RobolectricTestRunner.class)
public class LiveCheckDialogFragmentTest {

    /**
     * Wraps a RoomBean with the given type and value in an AnchorHomeBean, the argument
     * newInstance takes.
     */
    private static AnchorHomeBean anchor(int roomType, String value) {
        RoomBean room = new RoomBean();
        room.setRoomtype(roomType);
        room.setValue(value);
        AnchorHomeBean anchor = new AnchorHomeBean();
        anchor.setRoom(room);
        return anchor;
    }

    /** Shows the dialog as the live room does and returns what the room is told. */
    private static LiveCheckDialogFragment show(AnchorHomeBean anchor, List<String> told) {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveCheckDialogFragment dialog = LiveCheckDialogFragment.newInstance(anchor);
        // Each listener call is recorded as a string, submit:<password> or cancel, so order and
        // values compare as one list.
        dialog.setListener(new LiveCheckDialogFragment.CheckListener() {
            @Override
            public void onPasswordSubmit(String password) {
                told.add("submit:" + password);
            }

            @Override
            public void onCancel() {
                told.add("cancel");
            }
        });
        dialog.show(room.getSupportFragmentManager(), "checkDialogFragment");
        // Idling the looper commits the show transaction so the dialog's view exists.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void passwordRoomSubmitsTheTypedPasswordOnly() {
        List<String> told = new ArrayList<>();
        LiveCheckDialogFragment dialog = show(anchor(2, ""), told);
        assertEquals(2, dialog.roomType);
        assertEquals(dialog.getString(R.string.psd_join_room_s), dialog.roomTypeView.getText().toString());
        assertEquals(View.VISIBLE, dialog.passwordInput.getVisibility());

        View submit = dialog.getView().findViewById(R.id.btn_submit);
        submit.performClick();
        // An empty password submits nothing.
        assertTrue(told.isEmpty());

        dialog.passwordInput.setText("8888");
        submit.performClick();
        // Exactly one submit, carrying the typed text.
        assertEquals(List.of("submit:8888"), told);
    }
}
