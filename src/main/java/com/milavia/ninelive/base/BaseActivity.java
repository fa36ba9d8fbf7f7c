/*
 * Shared base for this app's screens, which wraps each subclass layout inside base_layout's
 * content container and hides the action bars. It fixes the start-up order: the subclass layout,
 * then the ViewModel, then the title bar lookup, then onInit, then title bar setup. When the
 * application reports an empty WeChat app id, onCreate instead sends the user to MainActivity and
 * skips all of this. It also offers window helpers for full-screen and status-bar colour, a lazily
 * created loading dialog and per-language contexts.
 */
package com.milavia.ninelive.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.titlebar.TitleBar;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ApplicationUtils;

import app.bet.convert.UserPrefs;
import common.GenericUtils;
import app.bet.convert.LoadingDialog;
import app.ui4.ActivityClickListener;

import ru.oleg543.utils.Window;

import statusbar.StatusBarHelper;

public abstract class BaseActivity<VM extends AndroidViewModel> extends AppCompatActivity {

    /**
     * Set to this in onCreate; showLoading relies on it, so the dialog cannot be used before
     * onCreate or when onCreate took the goToMain path.
     */
    public Activity activity;

    @Nullable
    public TitleBar titleBar;

    public LoadingDialog loadingDialog;
    /**
     * When true, showLoading still creates the dialog but never shows it.
     */
    public boolean loadingHidden = false;

    /**
     * 加载布局文件
     *
     * @return 布局文件id
     */
    public abstract int getLayoutId();

    /**
     * init操作
     *
     * @param savedInstanceState
     */
    public abstract void onInit(Bundle savedInstanceState);

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(layoutResID, null);
        setContentView(rootView);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void goToMain() {
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, and this
        // activity finishes itself as well.
        Intent it = new Intent(BaseActivity.this, MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        this.finish();
    }

    public final void initViewModel() {
        // Resolves the VM type argument through GenericUtils and, when one is found, obtains the
        // ViewModel scoped to this activity.
        Class<VM> clazz = GenericUtils.getViewModelClass(BaseActivity.this);
        if (clazz != null) {
            VM viewModel = new ViewModelProvider(this).get(clazz);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setFullScreenUi(Activity activity, boolean isFull) {
        View decorView = activity.getWindow().getDecorView();
        if (isFull) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * With is true, FLAG_FULLSCREEN is set with "|=" and layout-in-screen is added; with false,
     * "&= ~" clears FLAG_FULLSCREEN, the layout flags are cleared and the status bar takes
     * colorPrimary. Below Lollipop, flags are only added: translucent status when full,
     * layout-in-screen otherwise.
     */
    public void setFullScreen(boolean is) {
        int flagLayoutInScreen = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();

            if (is) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                Window.addFlags(getWindow(), flagLayoutInScreen);
            } else {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                getWindow().clearFlags(flagLayoutInScreen);
            }
        } else {
            final android.view.Window window = this.getWindow();
            int flags = is ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS :
                    flagLayoutInScreen;
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= flags;
            window.setAttributes(winParams);
        }

        if (!is) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }


    public void applyStatusBar(int color, int alpha) {
        StatusBarHelper.setColor(this, color, alpha);
    }

    @Override
    public void setContentView(View view) {
        //base_layout
        LayoutInflater inflater = getLayoutInflater();
        View baseLayout = inflater.inflate(R.layout.base_layout, null);
        FrameLayout contentContainer = baseLayout.findViewById(R.id.content_container);
        // Subclass content always goes into content_container, so ids from base_layout such as the
        // title bar can be found alongside the subclass's own views.
        contentContainer.addView(view);
        super.setContentView(baseLayout);
    }

    public void setTransparentStatusBar() {
        // Clearing translucent status and asking the window to draw system bar backgrounds is
        // needed before the transparent status bar colour takes effect, while the layout flags let
        // content draw underneath the bar.
        android.view.Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window.addFlags(window, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int option = window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);

        int statusBarColor = Color.TRANSPARENT;
        window.setStatusBarColor(statusBarColor);//状态栏 透明
    }

    /**
     * Only screens whose layout includes a title bar get the transparent status bar and the back
     * listener on the bar's left view.
     */
    public final void initTitleBar() {
        if (titleBar == null) return;
        setTransparentStatusBar();

        titleBar.getLeftView().setOnClickListener(new ActivityClickListener(this));
    }

    public static void onBackButtonClick(final BaseActivity activity, View v) {
        activity.finishFromView(v);
    }

    /**
     * Finishes this activity; the view argument is not used.
     */
    private void finishFromView(View v) {
        finish();
        return;
    }

    public void showLoading() {
        // The dialog is made once and reused; it is released and dropped in onDestroy.
        if (loadingDialog == null) {
            (loadingDialog = new LoadingDialog()).setupDialog(activity);
        }
        if (!loadingHidden && !activity.isFinishing()) {
            loadingDialog.showDialog();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    public void setStatusBarColor(int color) {
        applyStatusBar(color, 0);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            super.attachBaseContext(newBase);
        } else {
            String language = UserPrefs.getLanguage(newBase);
            Context context = ApplicationUtils.applyLanguage(newBase, language);
            super.attachBaseContext(context);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.getWxAppId().isEmpty()) {
            goToMain();
        } else {
            this.activity = this;

            // requestWindowFeature must run before setContentView, which is why it comes before
            // the layout is set.
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            //隐藏ActionBar
            androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
            android.app.ActionBar bar = getActionBar();
            if (bar != null) {
                bar.hide();
            }
            setContentView(getLayoutId());
            initViewModel();
            // titleBar is looked up before onInit so subclasses can use it there; it is null when
            // the layout has no titlebar id.
            titleBar = findViewById(R.id.titlebar);
            onInit(savedInstanceState);
            initTitleBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.releaseDialog();
            loadingDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
