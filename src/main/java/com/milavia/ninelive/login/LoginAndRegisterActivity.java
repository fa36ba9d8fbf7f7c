/*
 * Hosts a two-page pager that cannot be swiped, with login at index 0 and registration at index 1,
 * over a looping background video. The activity registers itself as the callback of both
 * fragments, both when initView creates them and whenever the pager adapter instantiates or
 * restores them. A login success marks the application ready, sets RESULT_OK and opens
 * MainActivity. onFailure launches PhoneRegisterActivity through registerLauncher, and onPositive
 * logs a "reg" analytics event before logging in with the stored user name and password. Static
 * bridge methods let the listener classes pass back the registration intent or the login outcome.
 */
package com.milavia.ninelive.login;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dc6.a444.R;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.video.view.CustomVideoView;
import com.milavia.ninelive.widget.CustomViewPager;

import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import java.util.HashMap;

import analytics.Analytics;

import app.login.listener.DialogActionListener;
import app.login.listener.LoginActivityResultCallback;
import app.login.listener.LoginAndRegisterResultCallback;
import app.login.listener.LoginRequester;
import app.login.listener.LoginResultListener;

public class LoginAndRegisterActivity extends BaseActivity<NoViewModel> implements LoginResultListener, DialogActionListener,
        View.OnClickListener {
    /**
     * Index 0 holds the login fragment and index 1 the registration fragment. The adapter
     * overwrites these entries with the instances the FragmentManager actually attaches, including
     * restored ones.
     */
    public SparseArray<Fragment> fragments;
    public CustomViewPager viewPager;
    public ImageView cancelImage;
    public RelativeLayout rootLayout;
    /**
     * Kept so that handleIntentExtras can prefill it. instantiateItem reassigns it so it points at
     * the attached instance.
     */
    public RegisterFragment registerFragment;
    public CustomVideoView videoView;

    @Override
    public int getLayoutId() {
        setTransparentStatusBar();
        return R.layout.act_login_register;
    }

    @Override
    public void onInit(@Nullable Bundle savedInstanceState) {
        initView();
        Intent intent = getIntent();
        boolean logout = intent.getBooleanExtra("logout", false);
        boolean appStart = intent.getBooleanExtra("AppStart", false);

        String userNameLabel = "用户名>>>>>>>> " + UserPrefs.getUserName(this);
    }

    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    public final ActivityResultLauncher<Boolean> registerLauncher = registerForActivityResult(
            new PhoneRegisterContract(), new LoginActivityResultCallback(this));

    /**
     * createIntent does not read the Boolean input and always opens PhoneRegisterActivity.
     * parseResult ignores resultCode and hands the returned Intent, which may be null, to the
     * callback.
     */
    public class PhoneRegisterContract extends ActivityResultContract<Boolean, Intent> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            return new Intent(LoginAndRegisterActivity.this, PhoneRegisterActivity.class);
        }

        @Override
        public Intent parseResult(int resultCode, @Nullable Intent intent) {
            return intent;
        }
    }

    @Override
    public void onSuccess() {
        MyApplication.setReady(true);
        setResult(RESULT_OK);
        gotoMain();
    }

    public final void initVideo() {
        videoView = findViewById(R.id.video_view);

        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.more_game_bg_2;

        videoView.setVideoURI(Uri.parse(uriPath));

        videoView.start();
        // Restarting the same VideoView on completion makes the background video loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });

    }

    public final void initView() {
        fragments = new SparseArray<>();
        viewPager = findViewById(R.id.view_pager);
        cancelImage = findViewById(R.id.act_login_register_img_cancel);
        rootLayout = findViewById(R.id.act_login_rl);
        cancelImage.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        LoginFragment loginFragment = LoginFragment.newInstance();
        loginFragment.setLoginCallback(this);
        fragments.append(0, loginFragment);
        registerFragment = RegisterFragment.newInstance();
        registerFragment.setLoginListener(this);
        fragments.append(1, registerFragment);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed. With
        // scrolling off, pages change only through setCurrentItem calls.
        viewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        viewPager.setScrollable(false);

        initVideo();
    }

    @Override
    public void onNegative() {
        // Returns the pager to the login page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onFailure() {
        registerLauncher.launch(true);
    }

    @Override
    public void onPositive() {
        // Uses the stored user name as both userId and acc for the analytics event, then logs in
        // with the stored name and password. The loading indicator shown here is hidden in
        // onRegisterResult.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserPrefs.getUserName(activity));
        params.put("acc", UserPrefs.getUserName(activity));
        Analytics.logEvent(this, "reg", params);
        LoginRequester loginRequester = new LoginRequester();
        showLoading();
        loginRequester.login(activity, UserPrefs.getUserName(activity), UserPrefs.getPassword(activity), null, null, null, new LoginAndRegisterResultCallback(this));
    }

    private void handleIntentExtras(Intent intent) {
        // A null result intent leaves the current page as it is. Otherwise the registration page
        // is shown and prefilled with the phone and nickName extras, either of which may be null.
        if (intent != null) {
            viewPager.setCurrentItem(1);
            String phone = intent.getStringExtra("phone");
            String nickName = intent.getStringExtra("nickName");
            registerFragment.prefillAccount(phone, nickName);
        }
    }

    /**
     * The main screen opens once the login after registration has worked; a failed login shows
     * its message and keeps this screen.
     */
    private void onRegisterResult(boolean isSuccess, Object data) {
        // On failure the data object is cast to String for the toast, so callers must pass the
        // message text there. Loading is hidden in both cases.
        if (isSuccess) gotoMain();
        else ToastUtil.showCenteredApp((String) data);
        hideLoading();
    }

    public final void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so pressing back from the main screen does not return
        // here.
        finish();
    }

    public class LoginPagerAdapter extends FragmentStatePagerAdapter {

        public LoginPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super may return a fragment the FragmentManager restored instead of the one from
            // getItem, so the callbacks are attached again and the cached entry is replaced.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof LoginFragment) {
                ((LoginFragment) fragment).setLoginCallback(LoginAndRegisterActivity.this);
            } else if (fragment instanceof RegisterFragment) {
                registerFragment = (RegisterFragment) fragment;
                registerFragment.setLoginListener(LoginAndRegisterActivity.this);
            }
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed to the two pages put into fragments in initView.
            return 2;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.act_login_register_img_cancel) {
            finish();
        }
    }

    @Override
    public void onRestart() {
        // initView builds the fragment map, a new adapter and the video again, because onStop
        // released the video player.
        initView();
        super.onRestart();
    }

    @Override
    public void onStop() {
        videoView.stopPlayback();
        super.onStop();
    }

    /** Bridges for the listener classes in app.login.listener. */
    public static void onIntentReceived(LoginAndRegisterActivity activity, Intent intent) {
        activity.handleIntentExtras(intent);
    }

    public static void onRegisterResultBridge(LoginAndRegisterActivity activity, boolean isSuccess, Object data) {
        activity.onRegisterResult(isSuccess, data);
    }
}
