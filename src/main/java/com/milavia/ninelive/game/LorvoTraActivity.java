/*
 * Shows a four-column grid of games loaded from the game-list endpoint, lets the user narrow it
 * with tab, filter and search views, and launches a chosen game after a login check and a
 * confirmation dialog. onInit finds the views, builds the adapter over gameList, seeds the
 * platform and type name lists with their "all" entries and only then calls loadGames. On a
 * successful response the parsed games are appended to allGames, and a LorvoTraFilter is built
 * over allGames, the name lists and the payline data, wired to the views and first applied with
 * the platform from the launching intent. Item clicks read from gameList, the list the adapter
 * shows, and static getters expose the private fields.
 */
package com.milavia.ninelive.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AnimatedDialog;

import callback.ResultCallback;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.LorvoTraBean;
import com.milavia.ninelive.game.adapter.LorvoTraAdpter;
import com.milavia.ninelive.game.adapter.RightMenuAdapter;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;

import app.bet.convert.ApiRequests;

import app.lorvotra.filter.LorvoTraFilter;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tracker.PageTracker;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 游戏大厅
 */
public class LorvoTraActivity extends BaseActivity<NoViewModel> implements View.OnClickListener, RightMenuAdapter.OnItemClickListener2 {

    private List<String> platformNames; // 存储平台名称
    private List<String> typeNames; // 存储种类名称
    private TextView tvAllPlatform, tvAllType, tvPayline; // 用于显示所有平台、种类和赔付线的文本视图
    private TextView tvAll, tvHot, tvBonusPool, tvUpdateTime, tvCollection; // 文本视图
    private TextView tvGameCount; // 用于显示游戏数量的文本视图
    private Button btnNextSelect; // 下一步按钮
    private EditText etSearch; // 搜索框
    private ImageView ivClear; // 清除搜索框图标
    /**
     * Full set returned by the server; stays empty until loadGames succeeds.
     */
    private List<LorvoTraBean> allGames; // 所有游戏数据
    /**
     * List the adapter displays; the same instance is passed to the filter, so click positions
     * index into it.
     */
    private List<LorvoTraBean> gameList;
    private RecyclerView recycleView; // 用于显示游戏列表的 RecyclerView
    private LorvoTraAdpter adapter; // 游戏列表适配器
    /**
     * Platform passed by the caller under the "plate" extra; may be null if the extra is absent,
     * and is used as the initial platform filter.
     */
    private String plate;
    private PageTracker loginDialog; // 登录对话框
    /**
     * Created only after a successful load, so it stays null and no filter views are bound if the
     * request fails or reports success false.
     */
    private LorvoTraFilter filterController;

    private List<String> lineNames; // 存储赔付线
    /**
     * Six numbers, while payLineLabels holds seven labels whose first entry is the all-paylines
     * option.
     */
    private int[] payLineValues = new int[]{10, 30, 50, 242, 243, 1024}; // 赔付线值
    /**
     * Created lazily on the first item click and reused afterwards.
     */
    private AnimatedDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.act_game_hall;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // 获取从上一个活动传递过来的平台名称
        Intent intent = getIntent();
        plate = intent.getStringExtra("plate");

        // Views must be looked up before the layout manager and adapter are attached to
        // recycleView.
        initView();

        loginDialog = new PageTracker(this).init();
        // 设置游戏列表布局为网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recycleView.setLayoutManager(layoutManager);

        // Creates allGames and gameList, which loadGames later fills and hands to the filter.
        initAdapter();

        // 初始化赔付线
        lineNames = Arrays.asList(payLineLabels);
        // The name lists start with their "all" entry before loadGames passes them to the parser
        // and the filter, so that entry comes first.
        typeNames = new ArrayList<>();
        typeNames.add(getString(R.string.all_type));
        platformNames = new ArrayList<>();
        platformNames.add(getString(R.string.all_plate));
        loadGames();
    }

    private void initView() {
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvHot = (TextView) findViewById(R.id.tv_hot);
        tvBonusPool = (TextView) findViewById(R.id.tv_bonuspool);
        tvUpdateTime = (TextView) findViewById(R.id.tv_update_time);
        tvCollection = (TextView) findViewById(R.id.tv_collection);
        tvAllPlatform = (TextView) findViewById(R.id.tv_all_platform);
        tvAllType = (TextView) findViewById(R.id.tv_all_type);
        tvPayline = (TextView) findViewById(R.id.tv_payline);
        btnNextSelect = (Button) findViewById(R.id.btn_next_select);
        tvGameCount = (TextView) findViewById(R.id.tv_game_count); // 用于显示游戏数量的文本视图
        etSearch = (EditText) findViewById(R.id.et_search);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        recycleView = (RecyclerView) findViewById(R.id.recycleview);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A user who is not ready is shown the login prompt and no game is launched.
        if (!MyApplication.isReady()) {
            showLoginDialog();
            return;
        }

        if (dialog == null) dialog = AnimatedDialog.getInstance(activity);
        dialog.showMessageDialog(getString(R.string.join_game_tip), new ResultCallback() {
            @Override
            public void onResult(boolean b, Object data) {
                // Launches only when the callback reports true and its data unboxes to 1; any
                // other result just closes the flow.
                if (b && 1 == (int) data) {
                    showLoading();
                    // Position refers to the currently displayed gameList, not allGames.
                    LorvoTraBean bean = gameList.get(position);
                    ApiRequests.launchGame(activity, bean.getReal() + "", bean.getTypeStr(), "slot", bean.getName(), loadingDialog, view);
                    // The loading indicator is hidden after a fixed 2000 ms delay, whether or not
                    // the launch has finished.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    }, 2000);
                }
            }
        }).show();
    }

    /**
     * Resolved through the application instance because this initializer runs during construction,
     * before the activity has its own context ready.
     */
    final String[] payLineLabels = new String[]{
            MyApplication.getApplicationInstance().getString(R.string.all_payline),
            MyApplication.getApplicationInstance().getString(R.string.line_1to10),
            MyApplication.getApplicationInstance().getString(R.string.line_11to30),
            MyApplication.getApplicationInstance().getString(R.string.line_31to50),
            MyApplication.getApplicationInstance().getString(R.string.line_50up),
            MyApplication.getApplicationInstance().getString(R.string.line_243),
            MyApplication.getApplicationInstance().getString(R.string.line_1024)
    };

    private void loadGames() {
        showLoading();
        // Authenticated GET; onSuccess and onError both hide the loading indicator shown here.
        HttpManager.getInstance()
                .getRequest(ConstantsUtil.gameListUrl)
                .withToken(true)
                .addAuthHeader()
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject json = new JSONObject(result);
                            // When "success" is false nothing is added and no filter is created,
                            // but loading is still hidden below.
                            if (json.getBoolean("success")) {
                                JSONObject payload = json.optJSONObject("result");
                                // The parser receives platformNames and typeNames, which already
                                // hold their "all" entries from onInit.
                                List<LorvoTraBean> games = GameJsonParser.parseGameHalls(payload.optJSONArray("data"), platformNames, typeNames);
                                // addAll appends, so calling loadGames again would add the games a
                                // second time to allGames.
                                allGames.addAll(games);

                                // Built only after allGames is filled, so the filter sees the full
                                // set.
                                filterController = new LorvoTraFilter<LorvoTraBean>(activity, allGames, platformNames, typeNames, lineNames, payLineValues);
                                filterController.setTabViews(tvAll, tvHot, tvBonusPool, tvUpdateTime, tvCollection)
                                        .setFilterViews(tvAllPlatform, tvAllType, tvPayline, btnNextSelect)
                                        .setSearchViews(etSearch, ivClear)
                                        .setCountView(tvGameCount)
                                        .filterByPlatform(adapter, gameList, plate)
                                        .bindEvents();
                            }
                        } catch (Exception e) {
                            // A malformed body or missing key lands here and leaves the grid
                            // empty; hideLoading still runs after the catch.
                            e.printStackTrace();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
    }

    private void initAdapter() {
        // 初始化 gameList 避免 NullPointerException
        if (allGames == null) allGames = new ArrayList<>();
        if (gameList == null) gameList = new ArrayList<>();
        adapter = new LorvoTraAdpter(activity, gameList);
        recycleView.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    private void showLoginDialog() {
        // reset() clears earlier settings so the reused dialog is rebuilt with this message and
        // buttons each time.
        loginDialog.reset()
                .setMessage(getString(R.string.login_then_game))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the login screen; only the cancel button dismisses the dialog
                        // here.
                        Intent intent = new Intent(LorvoTraActivity.this, LoginAndRegisterActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.cancel), R.color.base_333333, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loginDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * These getters return the live fields, not copies, so callers share the same lists and views;
     * they return null until onInit has set them.
     */
    public static List getPlatformNames(LorvoTraActivity activity) {
        return activity.platformNames;
    }

    public static List getTypeNames(LorvoTraActivity activity) {
        return activity.typeNames;
    }

    public static TextView getAllPlatformView(LorvoTraActivity activity) {
        return activity.tvAllPlatform;
    }

    public static TextView getAllTypeView(LorvoTraActivity activity) {
        return activity.tvAllType;
    }

    public static TextView getPaylineView(LorvoTraActivity activity) {
        return activity.tvPayline;
    }

    public static Button getNextSelectButton(LorvoTraActivity activity) {
        return activity.btnNextSelect;
    }

    public static TextView getAllView(LorvoTraActivity activity) {
        return activity.tvAll;
    }

    public static TextView getHotView(LorvoTraActivity activity) {
        return activity.tvHot;
    }

    public static TextView getBonusPoolView(LorvoTraActivity activity) {
        return activity.tvBonusPool;
    }

    public static TextView getUpdateTimeView(LorvoTraActivity activity) {
        return activity.tvUpdateTime;
    }

    public static TextView getCollectionView(LorvoTraActivity activity) {
        return activity.tvCollection;
    }

    public static PageTracker getLoginDialog(LorvoTraActivity activity) {
        return activity.loginDialog;
    }

    /**
     * Holds no games until loadGames succeeds.
     */
    public static List getAllGames(LorvoTraActivity activity) {
        return activity.allGames;
    }

    public static List getLineNames(LorvoTraActivity activity) {
        return activity.lineNames;
    }

    public static int[] getPayLineValues(LorvoTraActivity activity) {
        return activity.payLineValues;
    }

    public static LorvoTraAdpter getAdapter(LorvoTraActivity activity) {
        return activity.adapter;
    }

    /**
     * The list the adapter shows, so changes to it affect what the grid displays.
     */
    public static List getGameList(LorvoTraActivity activity) {
        return activity.gameList;
    }

    public static TextView getGameCountView(LorvoTraActivity activity) {
        return activity.tvGameCount;
    }

    public static EditText getSearchEdit(LorvoTraActivity activity) {
        return activity.etSearch;
    }

    public static ImageView getClearIcon(LorvoTraActivity activity) {
        return activity.ivClear;
    }
}
