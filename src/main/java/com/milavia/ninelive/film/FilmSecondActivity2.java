/*
 * Hosts a search page and a film category page in one container and switches between them by
 * hiding and showing, not replacing. onInit builds both pages and registers this activity as the
 * listener of each. The Intent's "FilmType" then picks the first page, and "FilmCategory" goes to
 * the category page as its label id. Later, the category page's search click and the search page's
 * back click come back here as switchFragment calls, which run through showFragment.
 * currentFragment records the visible page and must match what the transactions put on screen.
 */
package com.milavia.ninelive.film;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;

public class FilmSecondActivity2 extends BaseActivity<NoViewModel> implements
        SearchFragment.SearchBackListener, FilmCategoryFragment2.OnSearchClickListener {

    public SearchFragment searchFragment;
    public FilmCategoryFragment2 categoryFragment;
    /**
     * The page last added or shown. showFragment hides it before showing another, so it must be
     * set once showInitialFragment has committed.
     */
    public Fragment currentFragment;

    @Override
    public int getLayoutId() {
        //设置 顶部栏
        setTransparentStatusBar();
        return R.layout.act_film_second_layout;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onInit(Bundle savedInstanceState) {
        //设置 全屏布局适配
        setFullScreenUi(this, true);

        // Pages restored after a recreate lack their listeners, so the new ones below replace them.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // Only pages in this activity's container are removed. commitNow runs at once, so they
            // are gone before the fresh page is added below.
            if (restored.getId() == R.id.act_film_second_fragment) {
                getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
            }
        }
        searchFragment = new SearchFragment();
        searchFragment.setOnSearchBackClickListener(this);

        categoryFragment = new FilmCategoryFragment2();
        categoryFragment.setOnSearchClickListener(this);

        // 初始化显示通过Intent传递的Fragment
        showInitialFragment(getIntent().getIntExtra("FilmType", -1),
                getIntent().getIntExtra("FilmCategory", -1));
    }

    /**
     * Type 0 shows search and 1 shows category with label_id. Any other value, including the -1
     * default for a missing extra, finishes the activity before any transaction. The search page
     * keeps its starting mode here, so its back button finishes the activity instead of returning
     * to category.
     */
    public final void showInitialFragment(int type, int label_id) {
        switch (type) {
            case 0:
                currentFragment = searchFragment;
                break;
            case 1:
                // 确保category只有一个实例
                if (categoryFragment == null) {
                    categoryFragment = new FilmCategoryFragment2();
                    categoryFragment.setOnSearchClickListener(this); // 必须在创建后设置监听器
                }
                categoryFragment.setLabelId(label_id);
                currentFragment = categoryFragment;
                break;
            default:
                finish();
                return;
        }

        // The first page is added rather than shown, since nothing of this activity's is in the
        // container yet.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.act_film_second_fragment, currentFragment)
                .commit();
    }

    // 切换Fragment：0 显示search，1 显示category
    public final void switchFragment(int toType) {
        Fragment target;
        // Values other than 0 and 1 change nothing.
        switch (toType) {
            case 0: // 从category -> search
                if (searchFragment == null) {
                    searchFragment = new SearchFragment();
                    searchFragment.setOnSearchBackClickListener(this);
                }
                // In modeDefault the search page's back button calls onBackClick, which returns to
                // category instead of finishing the activity.
                searchFragment.setMode(SearchFragment.modeDefault);
                target = searchFragment;
                showFragment(target);
                break;

            case 1: // 从search -> category（回退）
                if (categoryFragment == null) {
                    categoryFragment = new FilmCategoryFragment2();
                    categoryFragment.setOnSearchClickListener(this);
                }
                target = categoryFragment;
                showFragment(target);
                break;
        }
    }

    /**
     * A page is added to the container the first time it appears and only shown after that, so the
     * same instance is reused on every switch.
     */
    public final void showFragment(Fragment target) {
        if (currentFragment == target) return;

        if (!target.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .add(R.id.act_film_second_fragment, target)
                    .show(target)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(currentFragment)
                    .show(target)
                    .commit();
        }

        // Set right after commit, which is scheduled rather than run at once, so a quick second
        // switch already sees the new page as current.
        currentFragment = target;
    }

    @Override
    public void onBackClick() {
        // 从search返回到category
        switchFragment(1);
    }

    @Override
    public void onSearchClick() {
        // 从category跳转到search
        switchFragment(0);
    }
}
