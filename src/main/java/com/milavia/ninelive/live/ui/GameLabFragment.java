/*
 * Shows a full-screen, undimmed dialog that fetches game categories from the server and lays them
 * out as swipeable tabs, one GameLabListFragment per category. onCreateView wires the views and
 * starts loadGames, which posts the session, currency, user name and language and hands the
 * response body to parseGames; that builds gameResult and calls showGameTabs to rebuild the
 * fragments list and pager adapter. The adapter reads both fragments and gameResult, which are
 * filled from the same category list. Taps on a game, the center image or recharge go to the
 * GameLabClickListener with an action code, and a network or parse failure turns the refresh text
 * into a retry prompt.
 */
package com.milavia.ninelive.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.SlidingTabLayout;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.GameBean;
import com.milavia.ninelive.beans.MobileUniversalGameConfigs;
import com.milavia.ninelive.beans.ResultGameBean;
import com.wang.avi.AVLoadingIndicatorView;

import app.bet.convert.AppConstants;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import network.HttpManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import tracker.PageTracker;

import network.Callback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GameJumpListener so each tab fragment can report the chosen game back to this dialog.
 */
public class GameLabFragment extends DialogFragment implements GameLabListFragment.GameJumpListener {
    private View rootView;
    private Context context;
    private SlidingTabLayout tabLayout;
    private TextView refreshText, balanceText;
    /**
     * Created in initViews, then dismissed and cleared in onStop; the null check lets a later
     * onStop pass without doing anything.
     */
    private PageTracker gameRequest;
    private AVLoadingIndicatorView loadingIndicator;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private GameLabPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab, kept current by the page listener registered in initViews; it
     * starts at 0.
     */
    public int currentPage;
    private ViewPager viewPager;
    /**
     * Parsed server result, null until the first successful load; its category list also supplies
     * the tab titles.
     */
    private ResultGameBean gameResult;
    private GameLabClickListener clickListener;
    /**
     * Action codes sent by this dialog: 0 with the chosen game when a game is tapped, 1 with null
     * for the center image, 2 with null for recharge.
     */
    public interface GameLabClickListener{
        void onGameLabAction(int type, MobileUniversalGameConfigs configs);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen dialog style makes the layout fill the window instead of a small
        // centered box.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_game_live_layout, container, false);
        context = getContext();
        initViews();
        loadGames();
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();// 在onStart中执行
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.dimAmount = 0f;//背景不变暗
            dialogWindow.setAttributes(params);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if(gameRequest!=null)gameRequest.dismiss();
        gameRequest = null;
    }
    public void setOnGameLabClickListener(GameLabClickListener gameLabClickListener) {
        this.clickListener = gameLabClickListener;
    }
    /**
     * Serves pages from the outer fragments list and takes each title from the category at the
     * same index in gameResult, so both need the same size whenever the pager asks for titles.
     */
    public  class GameLabPagerAdapter extends FragmentStatePagerAdapter{

        public GameLabPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return gameResult.getResult().get(position).getName();
        }
    }
    private void initViews() {
        tabLayout = rootView.findViewById(R.id.fgm_game_tab);
        refreshText = rootView.findViewById(R.id.fgm_game_tv_refresh);
        balanceText = rootView.findViewById(R.id.fgm_game_tv_balance);
        // The stored balance is read once here; nothing in this dialog updates it while it stays
        // open.
        balanceText.setText(String.valueOf(UserPrefs.getBalance(context)));
        refreshText.setOnClickListener(view -> onRefreshClicked(view));
        // Tapping the outer container closes the dialog.
        rootView.findViewById(R.id.fgm_game_live_container).setOnClickListener(this::onCloseClicked);
        rootView.findViewById(R.id.fgm_game_img_center).setOnClickListener(this::onCenterClicked);
        rootView.findViewById(R.id.fgm_game_img_recharge).setOnClickListener(this::onRechargeClicked);
        loadingIndicator =rootView.findViewById(R.id.dialog_av_loading_indicator);
        // The spinner starts visible because loadGames runs right after initViews.
        loadingIndicator.setVisibility(View.VISIBLE);
        viewPager = rootView.findViewById(R.id.fgm_game_vp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        gameRequest = new PageTracker(context).init();
    }

    private void onRechargeClicked(View view) {
        if(clickListener!=null)clickListener.onGameLabAction(2,null);
    }

    private void onCenterClicked(View view) {
        if(clickListener!=null)clickListener.onGameLabAction(1, null);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onRefreshClicked(View v){
        loadGames();
    }
    /**
     * Can run again from the refresh text; each call hides that text and shows the spinner until
     * one of the callbacks hides it.
     */
    private void loadGames(){

        loadingIndicator.setVisibility(View.VISIBLE);

        refreshText.setVisibility(View.GONE);
        String languageCode = MyApplication.getLanguageCode();
        // 语言: 含"en"为en, 否则含"CN"为cn, 其余为vn
        String lang = "en";
        // The match is case-sensitive and "en" wins over "CN" when both occur, so a language code
        // containing both gives "en".
        if (!languageCode.contains("en")) {
            // Examples: "en_US" gives "en", "zh_CN" gives "cn", while "zh_cn" gives "vn" because
            // the check is case-sensitive.
            lang = languageCode.contains("CN") ? "cn" : "vn";
        }
        JSONObject json = new JSONObject();
        try {

            json.put("sessionId", UserPrefs.getSessionId(context));
            json.put("currency", UserPrefs.getCurrency(context));
            json.put("username", UserPrefs.getUserName(context));
            json.put("lang",lang);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(context, getString(R.string.tv_params_error));
        }
        new StringBuilder().append("请求游戏列表界面 >> ").append(json.toString());

        // Posts the JSON body to the game list endpoint; both callbacks hide the spinner before
        // anything else.
        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "/api/game/gameList")
                .jsonBody(json.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        loadingIndicator.setVisibility(View.GONE);
                        try {
                            // Reading the body and parsing share one catch, so malformed JSON, a
                            // missing data array or a category without gameList all end in the
                            // refresh prompt.
                            String data = t.string();
                            parseGames(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                            showRefreshError(context.getString(R.string.tv_request_refresh));
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        loadingIndicator.setVisibility(View.GONE);
                        showRefreshError(context.getString(R.string.tv_request_error_refresh));
                    }
                });
    }
    /**
     * Expects an object with ErrorCode and, when it is 0, a data array of categories each holding
     * a gameList array. Example: two categories with 3 and 5 games give two GameBeans and so two
     * tabs. A missing ErrorCode reads as -1 and takes the else branch, which toasts ErrorMsg
     * (empty if absent) without throwing, so the refresh text stays hidden there.
     */
    private void parseGames(String gameInfo) throws Exception{
        JSONObject response = new JSONObject(gameInfo);
        int state = response.optInt("ErrorCode", -1);
        if (state == 0) {
            JSONArray jsonData = response.optJSONArray("data");
            if (jsonData == null) {
                throw new Exception("no data");
            }
            List<GameBean> list = new ArrayList<>();

            for (int i = 0; i < jsonData.length(); i++) {
                List<MobileUniversalGameConfigs> configs = new ArrayList<>();
                JSONObject dataItem = jsonData.getJSONObject(i);
                GameBean gameBean = new GameBean();
                // optInt gives 0 when layoutStyle is missing, and the optString calls give empty
                // strings for missing fields.
                gameBean.setLayoutStyle(dataItem.optInt("layoutStyle"));
                gameBean.setName(dataItem.optString("categoryName"));
                // getJSONArray throws when a category has no gameList, which aborts the whole
                // parse rather than skipping that one category.
                JSONArray gameList = dataItem.getJSONArray("gameList");
                for (int index = 0; index < gameList.length(); index++) {
                    MobileUniversalGameConfigs mb = new MobileUniversalGameConfigs();
                    JSONObject itemGame = gameList.getJSONObject(index);
                    mb.setId(itemGame.optString("id"));
                    mb.setName(itemGame.optString("name"));
                    mb.setCategory(itemGame.optString("category"));
                    mb.setLogo(itemGame.optString("logo"));
                    mb.setGameLogin(itemGame.optString("gameLogin"));
                    configs.add(mb);
                }
                gameBean.setMobileUniversalGameConfigs(configs);
                list.add(gameBean);
            }
            // An empty data array still replaces gameResult and reaches showGameTabs, which then
            // returns without touching the pages.
            gameResult = new ResultGameBean();
            gameResult.setResult(list);
            showGameTabs();
        } else {
            ToastUtil.showLong(context, response.optString("ErrorMsg"));
        }
    }

    private void showGameTabs() {
        // Nothing changes when the result or its list is missing or empty.
        if(gameResult==null || gameResult.getResult()==null || gameResult.getResult().size()<1)return;
        refreshText.setVisibility(View.GONE);
        refreshText.setText("");
        // Fragments and adapter are rebuilt from scratch on every successful load, so a refresh
        // replaces all tabs.
        fragments.clear();
        for (int i = 0; i < gameResult.getResult().size(); i++) {
            GameLabListFragment fragment = GameLabListFragment.newInstance(i, gameResult.getResult().get(i));
            fragment.setOnGameJumpClickListener(this);
            fragments.add(fragment);
        }
        // The child fragment manager ties the pages to this dialog, and only the visible page is
        // resumed.
        pagerAdapter = new GameLabPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // With saving off, the ViewPager does not store or restore its own state, so no earlier
        // page state is applied over the freshly built adapter.
        viewPager.setSaveEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    private void showRefreshError(String msg){
        refreshText.setVisibility(View.VISIBLE);
        refreshText.setText(msg);
    }

    /**
     * Replaces DialogFragment.show: removes this fragment in one transaction, sets through
     * reflection the private dismissed and shown-by-me flags that show normally sets, then adds it
     * in a second transaction. Both commits allow state loss, so a call after the host has saved
     * its state does not throw. If the fields are not found, the exception is caught and the
     * dialog is not added.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            //在每个add事务前增加一个remove事务
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            //通过反射将mDismissed置为false
            Field dismissField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissField.setAccessible(true);
            dismissField.set(this, false);
            //通过反射将mShownByMe置为true
            Field showField = DialogFragment.class.getDeclaredField("mShownByMe");
            showField.setAccessible(true);
            showField.set(this, true);
            //建立一个单独的事务用于添加
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();//允许状态丢失
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGameJump(MobileUniversalGameConfigs mobileUniversalGameConfigs) {
        if(clickListener!=null)clickListener.onGameLabAction(0, mobileUniversalGameConfigs);
        dismiss();
    }
}
