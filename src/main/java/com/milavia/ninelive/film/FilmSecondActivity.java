/*
 * Hosts either a search page or a film category page in one container and switches between them by
 * hiding and showing rather than replacing. The launching intent's FilmType picks the first page:
 * 0 for search, 1 for the category page with FilmCategory preselected. Any other FilmType finishes
 * the activity. After that, a search click on the category page shows search, and a back click on
 * the search page shows the category page. currentFragment tracks the visible page, and
 * showFragment needs it to know which page to hide.
 */
package com.milavia.ninelive.film;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;

public class FilmSecondActivity extends BaseActivity<NoViewModel> implements SearchFragment.SearchBackListener, FilmCategoryFragment.SearchClickListener {

    public SearchFragment searchFragment;
    public FilmCategoryFragment categoryFragment;
    public Fragment currentFragment;

    @Override
    public int getLayoutId() {
        setTransparentStatusBar();
        return R.layout.act_film_second_layout;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onInit(Bundle savedInstanceState) {
        setFullScreenUi(this, true);

        // Pages restored after a recreate lack their listeners, so the new ones below replace them.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.act_film_second_fragment) {
                getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
            }
        }
        searchFragment = new SearchFragment();
        searchFragment.setOnSearchBackClickListener(this);

        categoryFragment = new FilmCategoryFragment();
        categoryFragment.setOnSearchClickListener(this);

        // A missing extra reads as -1; showInitialFragment finishes the activity when FilmType is
        // -1.
        int filmType = getIntent().getIntExtra("FilmType", -1);
        int filmCategory = getIntent().getIntExtra("FilmCategory", -1);
        showInitialFragment(filmType, filmCategory);
    }

    public final void showInitialFragment(int filmType, int filmCategory) {
        switch (filmType) {
            case 0:
                currentFragment = searchFragment;
                break;
            case 1:
                if (categoryFragment == null) {
                    categoryFragment = new FilmCategoryFragment();
                    categoryFragment.setOnSearchClickListener(this);
                }
                // The category is preselected before the page is added to the container.
                categoryFragment.selectCategory(filmCategory);
                currentFragment = categoryFragment;
                break;
            default:
                finish();
                break;
        }
        //显示
        this.getSupportFragmentManager().beginTransaction()
                .add(R.id.act_film_second_fragment, currentFragment)
                .commit();
    }

    /**
     * 根据type显示fragment
     *
     * @param type 0搜索 1电影分类
     */
    public final void switchFragment(int type) {
        switch (type) {
            case 0:
                if (searchFragment == null) {
                    searchFragment = new SearchFragment();
                    searchFragment.setOnSearchBackClickListener(this);
                }
                // The search page is reset to its default mode each time it is switched to, but
                // not on the first show from showInitialFragment.
                searchFragment.setMode(SearchFragment.modeDefault);
                showFragment(searchFragment);
                break;
            case 1:
                if (categoryFragment == null) {
                    categoryFragment = new FilmCategoryFragment();
                    categoryFragment.setOnSearchClickListener(this);
                }
                showFragment(categoryFragment);
                break;
            default:
                return;
        }
    }

    /**
     * A page that was added earlier and then hidden is shown again rather than added a second
     * time.
     */
    public final void showFragment(Fragment fragment) {
        //如果显示的目标fragment就是当前显示的节点，则不必操作
        if (currentFragment != fragment) {
            //如果fragment没有被添加
            if (!fragment.isAdded()) {
                //隐藏当前显示的节点，并添加下一个节点并显示
                this.getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .add(R.id.act_film_second_fragment, fragment)
                        .show(fragment)
                        .commit();
                //fragment已经被添加
            } else {
                //隐藏当前显示的节点，显示下一个节点
                this.getSupportFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .show(fragment)
                        .commit();
            }
            // Updated only after a transaction, so the next call hides the page that is now
            // visible.
            currentFragment = fragment;
        }
    }

    @Override
    public void onBackClick() {
        // Returns to the category page even when the activity opened on search; in that case the
        // category page is added at this point.
        switchFragment(1);
    }

    @Override
    public void onSearchClick() {
        switchFragment(0);
    }
}
