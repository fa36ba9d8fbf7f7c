/*
 * Full-screen gate shown before entering a live room that needs a password or a payment. The
 * anchor passed through the arguments decides the room type; bindViews reads it when the view is
 * created and updateRoomInfo switches the views for types 2, 3 and 4. Submit hands a value to the
 * CheckListener, and cancel notifies the listener and dismisses. show is overridden to remove and
 * re-add the fragment with state-loss-tolerant commits.
 */
package com.milavia.ninelive.dialogs.dialogfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.RoomBean;

import app.bet.convert.ToastUtil;
import app.dialog.key.LiveCheckKeyListener;

import java.lang.reflect.Field;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCheckDialogFragment extends DialogFragment implements View.OnClickListener {

    public TextView roomTypeView;
    public TextView priceView;
    public EditText passwordInput;
    /**
     * Optional; when null, cancel and submit still run but nobody is told.
     */
    public CheckListener listener;
    /**
     * 2 is a password room, 3 a ticket room, 4 a per-minute room; other values leave the layout as
     * inflated.
     */
    public int roomType;
    /**
     * Despite its name, for types 3 and 4 this holds the ticket price or per-minute price from the
     * room's JSON, and that value is what submit passes on.
     */
    public String password;

    public interface CheckListener {
        void onPasswordSubmit(String password);

        void onCancel();
    }

    /**
     * Stores the anchor as a Parcelable argument so it survives recreation; the full-screen style
     * is set before the dialog is built.
     */
    public static LiveCheckDialogFragment newInstance(AnchorHomeBean anchor) {
        Bundle bundle = new Bundle();
        LiveCheckDialogFragment instance = new LiveCheckDialogFragment();
        instance.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        bundle.putParcelable("anchor", anchor);
        instance.setArguments(bundle);
        return instance;
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                // Cancel always dismisses, while submit leaves the dialog open.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_check_live, container);
        bindViews(rootView);
        return rootView;
    }

    public final void bindViews(View rootView) {
        roomTypeView = rootView.findViewById(R.id.tv_room_type);
        priceView = rootView.findViewById(R.id.tv_room_unit_price);
        passwordInput = rootView.findViewById(R.id.edit_password);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_submit).setOnClickListener(this);

        // Without arguments the dialog shows the inflated defaults and roomType stays 0.
        if (getArguments() != null) {
            updateRoomInfo(getArguments().getParcelable("anchor"));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Throws at once if the fragment has no dialog, rather than failing later on the window.
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // lay the content out behind the system bars
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getDialog().setOnKeyListener(LiveCheckKeyListener.INSTANCE);
    }

    /**
     * Replaces the arguments with a new bundle; it has to run before the view is created, since
     * bindViews reads the anchor only then.
     */
    public void setAnchorBean(AnchorHomeBean anchor) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("anchor", anchor);
        this.setArguments(bundle);
    }

    /**
     * Expects an anchor whose getRoom is non-null.
     */
    public final void updateRoomInfo(AnchorHomeBean anchor) {
        RoomBean roomInfo = anchor.getRoom();
        roomType = roomInfo.getRoomtype();
        JSONObject roomValue;
        switch (roomType) {
            case 2:
                roomTypeView.setText(R.string.psd_join_room_s);
                passwordInput.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
                break;
            case 3:
                // If the room value is not valid JSON, the exception is printed and the views stay
                // unchanged.
                try {
                    roomValue = new JSONObject(roomInfo.getValue());
                    roomTypeView.setText(R.string.tickets_the_room_s);
                    passwordInput.setVisibility(View.GONE);
                    priceView.setVisibility(View.VISIBLE);
                    // optString gives an empty string when the key is missing, so the tip then
                    // shows an empty price.
                    password = roomValue.optString("ticket");
                    priceView.setText(Html.fromHtml(String.format(getString(R.string.tv_ticket_tip), password)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    roomValue = new JSONObject(roomInfo.getValue());
                    roomTypeView.setText(R.string.time_charges_s);
                    passwordInput.setVisibility(View.GONE);
                    priceView.setVisibility(View.VISIBLE);
                    // The key is read exactly as minuteMoeny; the server's JSON must use that
                    // spelling.
                    password = roomValue.optString("minuteMoeny");
                    priceView.setText(Html.fromHtml(String.format(getString(R.string.tv_pay_room_tip), password)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public final void submit() {
        // Only password rooms read the input; an empty or all-space entry shows a toast and
        // nothing is submitted.
        if (roomType == 2) {  //密码房
            password = passwordInput.getText().toString().trim();
            if (password.isEmpty()) {
                ToastUtil.showCenteredGlobal(getString(R.string.toast_pwd_null));
                return;
            }
        }
        // For types 3 and 4 this passes the price read in updateRoomInfo; for other types,
        // password stays null.
        if (listener != null) {
            listener.onPasswordSubmit(password);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing first means a second show call does not add the same fragment twice.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // These private DialogFragment flags are set by reflection to match what the base show
            // sets, so dismiss and lifecycle handling treat the dialog as shown by this fragment.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, where a plain commit would throw.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 监听返回键
     *
     * @return 返回真表示处理返回事件，否则
     */
    public static boolean onBackKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        return isBackKey(dialog, keyCode, event);
    }

    /**
     * Only the key code is checked, so both the down and up events of the back key count, and the
     * dialog and event are ignored.
     */
    public static boolean isBackKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
