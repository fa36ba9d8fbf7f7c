/*
 * A full-screen dialog shows one anchor's profile and lets the user follow or unfollow that
 * anchor. newInstance stores the anchor in the arguments, and the overridden setArguments reads it
 * back into the anchor field. onCreateView finds the views first and then fills them. The follow
 * state comes from the stored list of followed ids. A toggle changes the fan count, saves the new
 * state, tells the listener and redraws the button.
 */
package com.milavia.ninelive.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.widget.CircleImageView;
import com.wang.avi.AVLoadingIndicatorView;

import app.bet.convert.DeviceIdProvider;
import app.bet.convert.UserPrefs;

import java.lang.reflect.Field;
import java.util.List;

import image.ImageLoader;

public class AnchorFriendFragment extends DialogFragment {

    public View rootView;
    public Context context;
    public TextView birthdayView;
    public TextView weightView;
    public TextView heightView;
    public TextView bodyView;
    public TextView fansView;
    public TextView giftNumView;
    public TextView rankView;
    public TextView focusView;
    public TextView carteView;
    public TextView nameView;
    public CircleImageView avatarView;
    public AVLoadingIndicatorView loadingView;

    /**
     * Set from the arguments. If it is null or has an empty birthday, bindAnchorInfo leaves every
     * view at its layout default.
     */
    public AnchorHomeBean anchor;

    /**
     * Called only after a user toggle, not when the initial state is bound.
     */
    public FollowChangeListener followListener;

    public interface FollowChangeListener {
        void onFollowChanged(boolean isFollowed);
    }


    public static AnchorFriendFragment newInstance(AnchorHomeBean anchor) {
        Bundle args = new Bundle();
        AnchorFriendFragment fragment = new AnchorFriendFragment();
        args.putParcelable("anchor", anchor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog_FullScreen is applied here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_anchor_friend_layout, container, false);
        context = getContext();
        // initViews must run first, because bindAnchorInfo writes to the views it assigns.
        initViews();
        bindAnchorInfo();
        return rootView;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The anchor is read as soon as newInstance attaches the Bundle, which is before
            // onCreateView binds it.
            anchor = args.getParcelable("anchor");
        }
    }

    public void setOnFocusChangeListener(FollowChangeListener listener) {
        this.followListener = listener;
    }

    /**
     * Removes any earlier add of this fragment, and sets DialogFragment's private mDismissed to
     * false and mShownByMe to true by reflection. It then adds the fragment with
     * commitAllowingStateLoss, so showing after state is saved does not throw. If a field lookup
     * fails, the exception is printed and the add is never reached.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            //在每个add事务前增加一个remove事务
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);

            Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(this, true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindAnchorInfo() {
        if (anchor != null && !TextUtils.isEmpty(anchor.getBirthday())) {
            ImageLoader.with(context)
                    .load(anchor.getHeadUrl())
                    .placeholder(R.mipmap.avatar_default)
                    .error(R.mipmap.avatar_default)
                    .into(avatarView);

            // Example: "1998-05-21 00:00:00" splits into ["1998","05","21 00:00:00"] and shows
            // "05/21". With fewer than three parts, the birthday view keeps its old text.
            String[] bArray = anchor.getBirthday().split("-");
            String birthday = "";
            if (bArray.length > 2) {
                birthday = bArray[1] + "/" + bArray[2].split(" ")[0];
                birthdayView.setText(birthday);
            }
            String weight = anchor.getWeight() + "kg";
            String height = anchor.getHeight() + "CM";
            String sanwei = anchor.getSanWei();
            String follow = anchor.getFollow() + "";
            String rank = anchor.getRank() + "";
            String giftNum = anchor.getGiftNum() + "";

            weightView.setText(weight);
            heightView.setText(height);
            bodyView.setText(sanwei);
            fansView.setText(follow);
            giftNumView.setText(giftNum);
            rankView.setText(rank);

            List<Integer> focusList = UserPrefs.getFollowedAnchorIds(context);
            // The follow flag is recomputed from the stored ids on every bind, replacing the value
            // that came in the Bundle.
            anchor.setIsatte(focusList != null && focusList.contains(anchor.getId()));

            updateFollowButton();

            nameView.setText(anchor.getNickName());
        }
    }

    public final void initViews() {

        avatarView = rootView.findViewById(R.id.fgm_friend_icon);
        birthdayView = rootView.findViewById(R.id.fgm_friend_tv_data);
        weightView = rootView.findViewById(R.id.fgm_friend_tv_weight);
        heightView = rootView.findViewById(R.id.fgm_friend_tv_height);
        bodyView = rootView.findViewById(R.id.fgm_friend_tv_body);
        fansView = rootView.findViewById(R.id.fgm_friend_tv_fans);
        giftNumView = rootView.findViewById(R.id.fgm_friend_tv_gift_num);
        rankView = rootView.findViewById(R.id.fgm_friend_tv_no);
        carteView = rootView.findViewById(R.id.tv_anchor_carte);
        loadingView = rootView.findViewById(R.id.fgm_friend_iv);
        loadingView.setVisibility(View.GONE);
        nameView = rootView.findViewById(R.id.fgm_friend_tv_name);
        focusView = rootView.findViewById(R.id.fgm_friend_tv_focus);
        focusView.setOnClickListener((view) -> toggleFollow());
        carteView.setOnClickListener((view) -> {

        });
        rootView.findViewById(R.id.dialog_cancel).setOnClickListener((view) -> {
            // dismissAllowingStateLoss, like show, avoids throwing after state is saved.
            dismissAllowingStateLoss();
        });
    }

    /**
     * Example: with 10 fans and not followed, a tap sets followed and shows 11; a second tap
     * returns to 10.
     */
    public final void toggleFollow() {
        anchor.setIsatte(!anchor.isIsatte());
        int newFollow = anchor.getFollow() + (anchor.isIsatte() ? 1 : -1);
        anchor.setFollow(newFollow);
        fansView.setText(String.valueOf(anchor.getFollow()));
        // Saves the new follow state for this anchor id through DeviceIdProvider.
        DeviceIdProvider.setFollowState(context, anchor.getId(), anchor.isIsatte());

        if (followListener != null) {
            followListener.onFollowChanged(anchor.isIsatte());
        }

        updateFollowButton();
    }

    /**
     * Followed shows the tv_has_focus text on the un-focus shape; not followed shows tv_focus on
     * the focus selector.
     */
    public final void updateFollowButton() {
        focusView.setText(getString(anchor.isIsatte() ? R.string.tv_has_focus : R.string.tv_focus));
        focusView.setBackground(ContextCompat.getDrawable(context, anchor.isIsatte() ? R.drawable.shape_live_btn_un_focus : R.drawable.selector_live_focus));
    }

}
