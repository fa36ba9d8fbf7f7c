/*
 * Filters and orders a game list for a lobby screen. A tab picks an ordering or a subset, three
 * dropdowns pick platform, type and payline range, and a search box matches names. Each change
 * leads to applyFilters, which rebuilds filteredItems from allItems in order, sorts it for the hot
 * and update tabs, hands it to the adapter and updates the count label; the collection tab uses
 * refreshCollection instead. Call setFilterViews before filterByPlatform, which uses platformView
 * and supplies the adapter and output list, then the other setters, then bindEvents.
 */
package app.lorvotra.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.LorvoTraBean;
import com.milavia.ninelive.game.adapter.LorvoTraAdpter;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 游戏大厅
 */
public class LorvoTraFilter<T> implements View.OnClickListener {
    /**
     * Holds the filter state for the game list. sortMode picks the tab: 0 all, 1 hot, 2 bonus
     * pool, 3 update time, 4 collection. Each index value of 0 means "no filter". Items in
     * allItems are cast to LorvoTraBean, so T must be that type.
     */
    public TextView allTab;
    public TextView hotTab;
    public TextView bonusPoolTab;
    public TextView updateTimeTab;
    public TextView collectionTab;
    public TextView platformView;
    public TextView typeView;
    public TextView paylineView;
    public Context context;
    /**
     * The master list. It is only read here, never changed; each filter pass copies matching items
     * out of it.
     */
    public List<T> allItems;
    public LorvoTraAdpter adapter;
    public ImageView clearButton;     //搜索框清空按钮
    public EditText searchEdit;       //搜索框
    public TextView countView;        //顶部显示游戏总数
    public Button nextButton;

    public List<String> platforms;      //所有游戏平台
    public List<String> types;         //所有的游戏类型
    /**
     * Refilled in place on every pass. After filterByPlatform it is the caller's own list, and it
     * is what adapter.setData receives.
     */
    public List<T> filteredItems;      //已经过滤完成的数据集
    public List<String> paylines;      //所有线数
    /**
     * Bounds for each payline choice: choice k uses entry k-1 as its inclusive top and entry k-2
     * as its exclusive bottom.
     */
    public int[] paylineValues;    //数字型 方便过滤
    public int sortMode = 0;
    public int platformIndex = 0;
    public int typeIndex = 0;
    public int paylineIndex = 0;
    /**
     * Made from the chosen platform name by dropping its last two characters and lowercasing the
     * rest. It is only read while platformIndex is above 0.
     */
    public String platformKey;     //用于过滤游戏平台
    /**
     * Null or empty turns name matching off.
     */
    public String searchText;        //用于过滤搜索框文字

    public LorvoTraFilter(Activity context, List<T> allItems, List<String> platforms, List<String> typesList, List<String> paylines, int[] paylineValues) {
        this.context = context;
        this.allItems = allItems;
        this.platforms = platforms;
        this.types = typesList;
        this.paylines = paylines;
        this.paylineValues = paylineValues;
    }

    /**
     * Selects the first platform name that contains the upper-cased argument; if none matches,
     * platformIndex keeps its value. Only an empty argument fills data with every item. Otherwise
     * data stays empty until the next applyFilters, which bindEvents runs.
     */
    public LorvoTraFilter filterByPlatform(LorvoTraAdpter adapter, List<T> data, String platform) {
        this.adapter = adapter;
        this.filteredItems = data;
        data.clear();
        if (!TextUtils.isEmpty(platform)) {
            for (int i = 0; i < platforms.size(); i++) {
                if (platforms.get(i).contains(platform.toUpperCase())) {
                    platformIndex = i;
                    break;
                }
            }
        } else {
            data.addAll(allItems);
        }
        platformView.setText(platforms.get(platformIndex));
        // Example: a selected entry "ABCDxy" gives platformKey "abcd", which matchesPlatform
        // compares with each item's getTypeStr().
        if (platformIndex != 0) //首页平台过滤
            platformKey = platforms.get(platformIndex).substring(0, platforms.get(platformIndex).length() - 2).toLowerCase();
        return this;
    }

    public LorvoTraFilter setCountView(TextView countView) {
        this.countView = countView;
        return this;
    }

    public LorvoTraFilter setSearchViews(EditText editText, ImageView imageView) {
        this.searchEdit = editText;
        this.clearButton = imageView;
        return this;
    }

    public LorvoTraFilter setTabViews(TextView all, TextView hot, TextView bonus, TextView update, TextView collection) {
        this.allTab = all;
        this.hotTab = hot;
        this.bonusPoolTab = bonus;
        this.updateTimeTab = update;
        this.collectionTab = collection;
        return this;
    }

    public LorvoTraFilter setFilterViews(TextView platform, TextView type, TextView payline, Button nextButton) {
        this.platformView = platform;
        this.typeView = type;
        this.paylineView = payline;
        this.nextButton = nextButton;
        return this;
    }

    /**
     * Every view setter and filterByPlatform must run first. The listeners use those fields, and
     * the closing applyFilters needs adapter and countView.
     */
    public void bindEvents() {
        allTab.setOnClickListener(this);
        hotTab.setOnClickListener(this);
        bonusPoolTab.setOnClickListener(this);
        updateTimeTab.setOnClickListener(this);
        collectionTab.setOnClickListener(this);
        platformView.setOnClickListener(this);
        typeView.setOnClickListener(this);
        paylineView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clearButton.setOnClickListener(this::clearSearch);
        searchEdit.setOnKeyListener(this::onSearchKey);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so filtering follows each keystroke. The clear button's
                // setText(null) also lands in the empty branch.
                if (s.toString().equals("")) {  //清空
                    clearButton.setVisibility(View.GONE);
                    // Set to null rather than kept as text, so TextUtils.isEmpty skips name
                    // matching.
                    searchText = null;
                    applyFilters();
                } else {  //如果有数据，则显示清空按钮
                    if (clearButton.getVisibility() == View.GONE) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    searchText = s.toString();      //保存搜索框的字符串，用于匹配过滤
                    applyFilters();
                }
            }
        });
        applyFilters();
    }

    /**
     * 清空搜索框
     */
    private void clearSearch(View view) {
        searchEdit.setText(null);
    }

    /**
     * 按下回车键或搜索键时收起软键盘并消费该事件
     */
    private boolean onSearchKey(View view, int keyCode, KeyEvent event) {
        // Consumes both the down and up events of these keys, so the EditText never receives them.
        // Other keys return false and pass through normally.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
            View currentFocus = ((Activity) context).getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return true;
        }
        return false;
    }

    /**
     * 根据 代表 Tab 页排序规则的 sortMode 变量值，
     * 设置全部，热门， 奖池，更新时间，收藏项的颜色
     */
    public final void highlightTab(int sortMode) {
        // Values outside 0 to 4 leave every tab colour as it is.
        switch (sortMode) {
            case 0:
                setTabColors(allTab, hotTab, bonusPoolTab, updateTimeTab, collectionTab);
                break;
            case 1:
                setTabColors(hotTab, allTab, bonusPoolTab, updateTimeTab, collectionTab);
                break;
            case 2:
                setTabColors(bonusPoolTab, allTab, hotTab, updateTimeTab, collectionTab);
                break;
            case 3:
                setTabColors(updateTimeTab, allTab, hotTab, bonusPoolTab, collectionTab);
                break;
            case 4:
                setTabColors(collectionTab, allTab, hotTab, bonusPoolTab, updateTimeTab);
                break;
        }
    }

    /**
     * The first argument gets the highlight colour and the other four get the plain colour, so
     * each caller passes the active tab first.
     */
    public final void setTabColors(TextView tab1, TextView tab2, TextView tab3, TextView tab4, TextView tab5) {
        tab1.setTextColor(context.getResources().getColor(R.color.gradient_start_purple));
        tab2.setTextColor(context.getResources().getColor(R.color.tv_light_black));
        tab3.setTextColor(context.getResources().getColor(R.color.tv_light_black));
        tab4.setTextColor(context.getResources().getColor(R.color.tv_light_black));
        tab5.setTextColor(context.getResources().getColor(R.color.tv_light_black));
    }

    /**
     * 根据 sortMode 对数据集排序（按热门值和更新时间等排序规则）；并在排序后刷新 UI
     */
    public final void sortAndNotify() {

        // Only modes 1 and 3 sort; the other modes keep the allItems order. Collections.sort is
        // stable, so equal items also keep that order.
        if (filteredItems != null && filteredItems.size() > 0) {
            if (sortMode == 1) {     //热门趋势，降序
                Collections.sort(filteredItems, new Comparator<T>() {
                    @Override
                    public int compare(T o1, T o2) {
                        // Sorts by popularity, highest first: the larger value returns -1 and so
                        // comes earlier.
                        if (((LorvoTraBean) o1).getPopularity() == ((LorvoTraBean) o2).getPopularity()) {
                            return 0;
                        } else if (((LorvoTraBean) o1).getPopularity() > ((LorvoTraBean) o2).getPopularity()) {
                            return -1;
                        }
                        return 1;
                    }
                });
            } else if (sortMode == 3) {  //最近更新，按时间戳降序
                // Sorts by timestamp, largest first, in the same way as the popularity comparator.
                Collections.sort(filteredItems, new Comparator<T>() {
                    @Override
                    public int compare(T o1, T o2) {
                        if (((LorvoTraBean) o1).getTimeStamp() == ((LorvoTraBean) o2).getTimeStamp()) {
                            return 0;
                        } else if (((LorvoTraBean) o1).getTimeStamp() > ((LorvoTraBean) o2).getTimeStamp()) {
                            return -1;
                        }
                        return 1;
                    }
                });
            }
            // Passes filteredItems itself to the adapter.
            adapter.setData(filteredItems);
        } else {
            // An empty result skips setData and only asks the adapter to redraw.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The next button resets to the All tab, just like the All tab does. Each branch returns
        // early if its mode is already active, so clicking the active tab again does no filtering.
        if (id == R.id.tv_all || id == R.id.btn_next_select) {
            if (sortMode == 0) return;
            sortMode = 0;
            highlightTab(sortMode);
            applyFilters();
        } else if (id == R.id.tv_hot) {
            if (sortMode == 1) return;
            sortMode = 1;
            highlightTab(sortMode);
            applyFilters();
        } else if (id == R.id.tv_bonuspool) {
            if (sortMode == 2) return;
            sortMode = 2;
            highlightTab(sortMode);
            applyFilters();
        } else if (id == R.id.tv_update_time) {
            if (sortMode == 3) return;
            sortMode = 3;
            highlightTab(sortMode);
            applyFilters();
        } else if (id == R.id.tv_collection) {
            if (sortMode == 4) return;
            // Unlike the other tabs, collection goes through refreshCollection, which ignores the
            // platform, type and payline choices.
            sortMode = 4;
            highlightTab(sortMode);
            //收藏页只按收藏和搜索框过滤，不排序
            refreshCollection();
        } else if (id == R.id.tv_all_platform) {    //平台
            Drawable drawable = context.getResources().getDrawable(R.mipmap.triangle_up);  //设置图片箭头向上
            platformView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            // The popup opens with the current index checked. Picking an entry stores it, updates
            // the label and filters again. Index 0 leaves platformKey at its old value, which
            // matchesPlatform then ignores.
            PopupWindow popupWindow = new DropdownPopup<String>((Activity) context, platforms, platformView, platformIndex, new ResultCallback<Integer>() {
                @Override
                public void onResult(boolean success, Integer index) {
                    platformIndex = index;
                    platformView.setText(platforms.get(index));
                    //选择某个游戏平台，则用去掉末尾两个字符的平台名进行平台匹配过滤
                    if (platformIndex != 0) {
                        platformKey = platforms.get(index).substring(0, platforms.get(index).length() - 2).toLowerCase();
                    }
                    applyFilters(); //每次改变都要刷新一次
                }
            });
            // Shown 10 pixels below the label. The popup's dismiss listener turns the arrow back
            // down.
            popupWindow.showAsDropDown(platformView, 0, 10);
        } else if (id == R.id.tv_all_type) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.triangle_up);  //设置图片箭头向上
            typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            PopupWindow popupWindow = new DropdownPopup<String>((Activity) context, types, typeView, typeIndex, new ResultCallback<Integer>() {
                @Override
                public void onResult(boolean success, Integer index) {
                    typeIndex = index;
                    typeView.setText(types.get(index));
                    applyFilters(); //每次改变都要刷新一次
                }
            });
            popupWindow.showAsDropDown(typeView, 0, 10);

        } else if (id == R.id.tv_payline) {        //线数
            paylineView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.triangle_up), null);
            PopupWindow popupWindow = new DropdownPopup<String>((Activity) context, paylines, paylineView, paylineIndex, new ResultCallback<Integer>() {
                @Override
                public void onResult(boolean success, Integer index) {
                    paylineIndex = index;
                    paylineView.setText(paylines.get(index));
                    applyFilters(); //每次改变都要刷新一次
                }
            });
            popupWindow.showAsDropDown(paylineView, 0, 10);
        }
    }

    /**
     * 收藏项的刷新
     */
    public final void refreshCollection() {
        // Rebuilds the list like applyFilters does, but only the tab test (collected items while
        // sortMode is 4) and the name test apply, and nothing is sorted.
        if (filteredItems == null)
            filteredItems = new ArrayList<>();
        if (filteredItems.size() > 0)
            filteredItems.clear();
        for (int i = 0; i < allItems.size(); i++) {
            LorvoTraBean item = (LorvoTraBean) allItems.get(i);
            if (matchesTab(item)) {
                if (TextUtils.isEmpty(searchText) || matchesName(item)) {   //是否匹配搜索框过滤
                    filteredItems.add((T) item);
                }
            }
        }
        adapter.setData(filteredItems);        //并没有排序，顺序和原来的顺序一致
        countView.setText(String.format(context.getString(R.string.game_count), filteredItems.size()));
    }

    /**
     * 通用过滤方法，将所有过滤结果都整理起来，生成一个经过过滤后的数据集
     */
    public final void applyFilters() {
        // Reuses the existing list instead of creating a new one, so anything holding
        // filteredItems, such as the list passed to filterByPlatform, sees the new contents.
        if (filteredItems == null)
            filteredItems = new ArrayList<>();
        if (filteredItems.size() > 0)
            filteredItems.clear();
        for (int i = 0; i < allItems.size(); i++) {
            LorvoTraBean item = (LorvoTraBean) allItems.get(i);
            // The tests short-circuit from left to right. An item must pass all four, then the
            // search test, to be kept.
            if (matchesTab(item)         //是否匹配 tab 标签过滤
                    && matchesPlatform(item)    //是否匹配平台过滤
                    && matchesType(item)          //是否匹配游戏类型过滤
                    && matchesPayline(item)    //是否匹配线数过滤
                    ) {
                if (TextUtils.isEmpty(searchText) || matchesName(item)) {   //是否匹配搜索框过滤
                    filteredItems.add((T) item);
                }
            }
        }
        sortAndNotify();
        // The count shows the size after filtering, placed into the game_count format string.
        countView.setText(String.format(context.getString(R.string.game_count), filteredItems.size()));
    }

    public final boolean matchesName(LorvoTraBean item) {
        // A case-sensitive substring test. Callers check that searchText is not empty first,
        // because contains(null) would throw here.
        if (item.getName().contains(searchText))
            return true;
        return false;
    }

    public final boolean matchesTab(LorvoTraBean item) {
        // The all, hot and update-time tabs only reorder, so they keep every item. Bonus pool and
        // collection keep a subset. Any other mode keeps nothing.
        if (sortMode == 0 || sortMode == 1 || sortMode == 3)
            return true;
        else if (sortMode == 2) {
            return item.getIsBonuspool();
        } else if (sortMode == 4) {
            return item.getCollect();
        }
        return false;
    }

    /**
     * 是否匹配游戏类型过滤
     */
    public final boolean matchesType(LorvoTraBean item) {
        // An item matches when the selected type name exactly equals its type id. An index of 0 or
        // below accepts every item.
        if (typeIndex <= 0) {
            return true;
        } else if (types.get(typeIndex).equals(item.getTypeId())) {
            return true;
        }
        return false;
    }

    /**
     * 是否匹配游戏平台过滤
     */
    public final boolean matchesPlatform(LorvoTraBean item) {
        // Compares platformKey, not the name shown on the label, with getTypeStr using an exact,
        // case-sensitive equals.
        if (platformIndex <= 0) {
            return true;
        } else if (platformKey.equals(item.getTypeStr())) {
            return true;
        }
        return false;
    }

    /**
     * 是否匹配线数过滤
     */
    public final boolean matchesPayline(LorvoTraBean item) {
        // Example with paylineValues {9, 25, 50}: choice 1 keeps paylines up to 9, choice 2 keeps
        // those above 9 and at most 25, and choice 3 keeps those above 25 and at most 50.
        if (paylineIndex <= 0) {
            return true;
        } else if (paylineIndex > 1) {
            // The lower bound is exclusive and the upper bound inclusive, so neighbouring ranges
            // never overlap.
            if (item.getPayline() > paylineValues[paylineIndex - 2] && item.getPayline() <= paylineValues[paylineIndex - 1]) {
                return true;
            }
        } else {
            // The first range has no lower bound.
            if (item.getPayline() <= paylineValues[paylineIndex - 1]) {
                return true;
            }
        }
        return false;
    }
}
