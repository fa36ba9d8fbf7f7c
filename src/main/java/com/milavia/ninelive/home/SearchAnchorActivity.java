/*
 * Shows a two-column grid of anchors passed in through the intent extra "anchor_list" and narrows
 * it by nickname substring when the user taps the search button, presses the keyboard's search
 * action, or retries from the status layout. anchorList keeps the full incoming set, searchResults
 * the current matches, and the adapter is handed whichever one should be on screen. Tapping a
 * result asks a logged-out user to log in; otherwise it requests storage and audio permissions and
 * opens the live room for that anchor, passing the full anchor list along.
 */
package com.milavia.ninelive.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AnimatedDialog;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.home.adapter.SearchAdapter;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.widget.StatusControlLayout;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主播页面
 */
public class SearchAnchorActivity extends BaseActivity<NoViewModel> implements OnItemClickListener {
    public StatusControlLayout statusLayout;
    public EditText searchEdit;
    //存放所有符合搜索的主播的集合
    public List<AnchorHomeBean> searchResults;
    /**
     * Full set from the intent, reassigned only in onInit; filterAnchors scans it and openLiveRoom
     * receives it.
     */
    public List<AnchorHomeBean> anchorList;

    /**
     * Created on first use in showLoginDialog and reused afterwards; onLoginDialogResult checks
     * whether it is still showing.
     */
    public AnimatedDialog loginDialog;

    public SearchAdapter adapter;

    @Override
    public int getLayoutId() {
        // Making the status bar transparent is a side effect of supplying the layout id.
        setTransparentStatusBar();
        return R.layout.activity_seach_anchor_layout;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Both lists exist before any listener can call filterAnchors; the empty anchorList is
        // replaced a few lines below.
        searchResults = new ArrayList<>();
        anchorList = new ArrayList<>();
        findViewById(R.id.search_img_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.search_tv_search).setOnClickListener(this::onSearchButtonClick);

        statusLayout = findViewById(R.id.status_layout);
        // Retrying from the status layout reruns the search with whatever text is in the box.
        statusLayout.setOnRetryListener(this::onSearchIconClick);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new SearchAdapter(this);
        // The activity itself handles clicks, and onItemClick indexes into searchResults, so the
        // adapter must always show that list's order.
        adapter.setOnItemClickListener(this);

        recyclerView.setAdapter(adapter);

        searchEdit = findViewById(R.id.search_edit);
        //通过intent传递到该页面的搜索主播的集合
        anchorList = getIntent().getParcelableArrayListExtra("anchor_list");
        // Before any search the grid shows every anchor, and searchResults starts as a copy of the
        // same list so click positions resolve to the same anchors.
        adapter.replaceItems(anchorList);
        searchResults.addAll(anchorList);

        searchEdit.setOnEditorActionListener(this::onEditorAction);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @SuppressLint("CheckResult")
    public void requestStoragePermission(final int anchorId) {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        // From Android M up, all three permissions are asked for first. Below M the room opens
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            // request emits a single value that is true only if every permission was granted; a
            // denial shows a toast and stays on this screen.
            rxPermissions.request(permissions).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {//权限全部都允许
                        Navigator.openLiveRoom(SearchAnchorActivity.this, anchorId, anchorList);
                    } else {
                        ToastUtil.showCenteredGlobal(getString(R.string.tv_permission));
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            Navigator.openLiveRoom(SearchAnchorActivity.this, anchorId, anchorList);
        }
    }

    /**
     * 进行搜索
     */
    public final void filterAnchors() {
        hideKeyboard();

        // The results and the grid are emptied before the scan, so a search with no match shows
        // the empty state over an empty grid instead of the previous results.
        statusLayout.showLoading();

        searchResults.clear();
        adapter.replaceItems(searchResults);

        // contains is a case-sensitive substring test and an empty search text matches every
        // nickname, restoring the full list; e.g. "na" matches "Nana" but not "NANA".
        String text = this.searchEdit.getText().toString();//要搜索的文字
        //遍历已加载的数据集合和要搜索的文字进行比较
        for (int i = 0; i < anchorList.size(); i++) {
            //如果包含要搜索的文字，就添加到符合搜索的集合中
            if (anchorList.get(i).getNickName().contains(text)) {
                searchResults.add(anchorList.get(i));
            }
        }
        statusLayout.showContent();

        //搜索结果
        if (searchResults.size() == 0) {
            statusLayout.showEmpty();
        } else {
            // Only non-empty matches are pushed to the adapter, so grid positions equal the
            // searchResults indices used by onItemClick.
            adapter.replaceItems(searchResults);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchButtonClick(View v) {
        filterAnchors();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //软键盘上的搜索按钮
            filterAnchors();
            // Returning true consumes the keyboard search action; any other editor action returns
            // false and keeps default handling.
            return true;
        }
        return false;
    }

    /**
     * Only a positive result with position 1, the login choice, opens the login screen, and only
     * while the dialog is showing and the activity is not finishing.
     */
    private void onLoginDialogResult(boolean isSuccess, Integer position) {
        if (isSuccess) {
            if (1 == position) {//登录
                if (loginDialog.isShowing() && !isFinishing()) {
                    Intent intent = new Intent(this, LoginAndRegisterActivity.class);
                    startActivity(intent);
                }
            }
        }
    }
    @Override
    public void onItemClick(View v, int position) {
        if (!MyApplication.isLoggedIn()) {
            showLoginDialog();
            return;
        }
        // Positions outside the current results are ignored, for instance a stale position after a
        // search shrank the list.
        if (position < searchResults.size() && position >= 0)
            requestStoragePermission(searchResults.get(position).getId());
    }

    public final void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = AnimatedDialog.getInstance(this);
        }
        loginDialog.showMessageDialog(getString(R.string.tv_login_notice),
                (isSuccess, position) -> onLoginDialogResult(isSuccess, (Integer) position)).show();
    }

    private void onSearchIconClick(View v) {
        filterAnchors();
    }
}
