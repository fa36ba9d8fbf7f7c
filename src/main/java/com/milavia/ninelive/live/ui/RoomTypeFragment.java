/*
 * Shows a full-screen dialog for entering a password or paid live room, filled from an
 * AnchorHomeBean passed as the "anchor" argument. bindRoom picks the layout from the room type.
 * Type 2 asks for a password, while types 3 and 4 show a price read from the room's JSON value
 * alongside the stored balance. Submitting passes a string to the Callback's onSubmit, and
 * cancelling calls onCancel and dismisses. A 30-second CountdownTimer, started when the view is
 * built, calls onCancel when it expires and is cancelled in onDismiss.
 */
package com.milavia.ninelive.live.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.RoomBean;
import com.milavia.ninelive.widget.CircleImageView;

import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import java.lang.reflect.Field;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

public class RoomTypeFragment extends DialogFragment implements View.OnClickListener {
    public TextView roomTypeText, priceText, huabiText, submitButton;
    public EditText passwordInput;
    public Context context;
    public LinearLayout huabiLayout;

    /**
     * May be null; every call site checks it before use.
     */
    public Callback callback;

    /**
     * Copied from the RoomBean in bindRoom. Only 2, 3 and 4 change the layout, and without
     * arguments it stays 0.
     */
    public int roomType;
    /**
     * For type 2 it is read from the input in submit. For types 3 and 4 it holds the ticket or
     * minuteMoeny value from the room JSON. Otherwise it stays null, and onSubmit receives
     * whichever of these is set.
     */
    public String password;

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onSubmit(String password);

        void onCancel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.room_type_live_dialog, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lays the content out behind the status bar with stable insets. The key listener is
        // installed each time the dialog starts.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getDialog().setOnKeyListener(RoomTypeFragment::isBackKey);
    }

    public final void initViews(View view) {
        // 30000 ms in total with 1000 ms ticks. The timer is started when the view is built, so
        // the time counts from view creation.
        countdownTimer = new CountdownTimer(30000L, 1000L);
        countdownTimer.start();
        // Must be set before bindRoom, which reads the stored balance through this context.
        context = getContext();

        roomTypeText = view.findViewById(R.id.tv_room_type);
        TextView nameText = view.findViewById(R.id.tv_anchor_name);
        priceText = view.findViewById(R.id.tv_room_unit_price);
        huabiText = view.findViewById(R.id.tv_huabi);

        submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        CircleImageView avatar = view.findViewById(R.id.iv_avatar);
        passwordInput = view.findViewById(R.id.edit_password);
        huabiLayout = view.findViewById(R.id.ll_huabi_view);
        view.findViewById(R.id.tv_top_up_huabi).setOnClickListener((v) -> Navigator.openTopUp(context));
        view.findViewById(R.id.btn_img_cancel).setOnClickListener(this);

        // Without arguments, the avatar, name and room-type views keep their layout defaults.
        if (getArguments() != null) {
            AnchorHomeBean anchor = getArguments().getParcelable("anchor");
            ImageLoader.with(avatar)
                    .load(anchor.getAvatarUrl())
                    .placeholder(R.mipmap.avatar_default)
                    .error(R.mipmap.avatar_default)
                    .into(avatar);
            nameText.setText(anchor.getNickName());

            bindRoom(anchor);
        }
    }

    public final void bindRoom(AnchorHomeBean anchor) {
        RoomBean room = anchor.getRoom();
        roomType = room.getRoomtype();

        switch (roomType) {
            case 2: // 密码房间
                roomTypeText.setText(R.string.psd_join_room_s);
                passwordInput.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.GONE);
                huabiLayout.setVisibility(View.GONE);
                submitButton.setText(R.string.psd_join_room_s);
                break;
            case 3: // 门票房间
                try {
                    // The JSON is parsed before any view changes, so a malformed value leaves the
                    // views at their defaults and password unchanged; the error is only printed.
                    JSONObject object = new JSONObject(room.getValue());
                    roomTypeText.setText(R.string.tickets_the_room_s);
                    passwordInput.setVisibility(View.GONE);
                    priceText.setVisibility(View.VISIBLE);
                    huabiLayout.setVisibility(View.VISIBLE);
                    huabiText.setText(String.valueOf(UserPrefs.getHuaBalance(context)));
                    submitButton.setText(R.string.use_live_money_watch);
                    // The ticket price is kept in password so that submit passes it to onSubmit.
                    // It is also formatted into fees_once_tips and rendered as HTML.
                    password = object.optString("ticket");
                    priceText.setText(Html.fromHtml(String.format(getString(R.string.fees_once_tips), password)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4: // 按时收费
                try {
                    JSONObject object = new JSONObject(room.getValue());
                    roomTypeText.setText(R.string.time_charges_s);
                    passwordInput.setVisibility(View.GONE);
                    priceText.setVisibility(View.VISIBLE);
                    huabiLayout.setVisibility(View.VISIBLE);
                    huabiText.setText(String.valueOf(UserPrefs.getHuaBalance(context)));
                    submitButton.setText(R.string.use_live_money_watch);
                    // An absent key gives an empty string from optString, and that empty string is
                    // what gets shown and submitted.
                    password = object.optString("minuteMoeny");
                    priceText.setText(Html.fromHtml(String.format(getString(R.string.fees_once_tips), password)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // consumes the back key so it cannot close the dialog
    public static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Only type 2 validates. The trimmed input must be non-empty, otherwise a toast is shown and
     * nothing is submitted. Other types submit the value bindRoom stored, and the dialog is not
     * dismissed here.
     */
    public final void submit() {
        if (roomType == 2) {
            password = passwordInput.getText().toString().trim();
            if (password.isEmpty()) {
                ToastUtil.showCenteredGlobal(getString(R.string.toast_pwd_null));
                return;
            }
        }
        if (callback != null) {
            callback.onSubmit(password);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Same steps as a normal show, but it first removes this instance and then sets the
            // base class's private flags by reflection. Any failure is printed and ends the method
            // before the add.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the timer, so onFinish cannot call onCancel after the dialog has closed.
        countdownTimer.cancel();
    }

    public CountdownTimer countdownTimer;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_img_cancel) {
            if (callback != null) {
                callback.onCancel();
            }
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        }
    }

    /**
     * onTick does nothing. Only expiry matters: onFinish calls onCancel but does not dismiss the
     * dialog itself.
     */
    public class CountdownTimer extends CountDownTimer {

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (callback != null) {
                callback.onCancel();
            }
            countdownTimer.cancel();
        }
    }
}
