/*
 * Shows the user's VIP status: a header filled from values kept in preferences, and a two-column
 * grid of four reward cards for a VIP level that the previous and next buttons step through.
 * Startup calls updateHeader and fetchVipInfo, and both end in loadData. When its bonus request
 * succeeds, loadData stores levelBonus and then parses the level table saved in preferences, which
 * sets currentLevel and maxLevel and draws the cards through updateLevelView. A card's receive
 * button either claims the week or month bonus or opens the sign-in dialog, and a successful claim
 * calls fetchVipInfo again so the whole chain reruns.
 */
package com.milavia.ninelive.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.BaseResponse;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.LevelBonus;
import com.milavia.ninelive.beans.VipLevelItem;
import com.milavia.ninelive.beans.VipUserLevelBean;
import com.milavia.ninelive.dialogs.sign.SignDialog;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.mine.adapter.MineVipAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.bet.convert.UserPrefs;
import app.bet.convert.SpanUtil;
import app.bet.convert.ToastUtil;
import app.mine.listeners.MineVipItemClickListener;
import app.mine.listeners.MineVipSignListener;

import network.Callback;
import network.HttpManager;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MineVipActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {
    public MineVipAdapter vipAdapter;
    public ImageView levelImage, previousIcon, nextIcon;
    public TextView levelView, previousView, nextView, userNameView, vipEndView, experienceView, vipStartView, tipsView;
    public ProgressBar progressBar;
    /**
     * Backs the grid adapter by reference. updateLevelView adds four cards on the first draw in a
     * fixed order (upgrade, week, month, sign) and afterwards edits them by index, so that order
     * must not change.
     */
    public List<VipLevelItem> levelItems = new ArrayList<>();
    public LinearLayout nextLayout, previousLayout;
    /**
     * currentLevel is the level whose cards are shown and moves with the previous and next
     * buttons; maxLevel is the user's own level. parseUserLevels sets both together.
     */
    public int currentLevel, maxLevel;
    public SignDialog signDialog;
    /**
     * Parsed from the JSON kept in preferences and replaced with a new list on each parse; it
     * stays empty until the first successful loadData.
     */
    public List<VipUserLevelBean> userLevels = new ArrayList<>();
    /**
     * loadData sets this before it parses the level table, so a redraw started there gives the
     * week and month cards the bonus from that same response.
     */
    public LevelBonus levelBonus ;


    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(R.string.mine_vip);
        titleBar.setRightText(R.string.vip_detail);
        titleBar.getRightView().setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        previousLayout = findViewById(R.id.llPrevious);
        nextLayout = findViewById(R.id.llNext);
        userNameView = findViewById(R.id.tvUserName);
        levelView = findViewById(R.id.tvLevel);
        vipEndView = findViewById(R.id.tvVipEnd);
        experienceView = findViewById(R.id.tvExperience);
        progressBar = findViewById(R.id.progressBar);
        vipStartView = findViewById(R.id.tvVipStart);
        levelImage = findViewById(R.id.ivLevel);
        tipsView = findViewById(R.id.tvTips);
        previousView = findViewById(R.id.tvPrevious);
        nextView = findViewById(R.id.tvNext);
        nextIcon = findViewById(R.id.ivNext);
        previousIcon = findViewById(R.id.ivPrevious);

        previousLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        vipAdapter = new MineVipAdapter(this, levelItems);
        recyclerView.setAdapter(vipAdapter);

        // callOnReceiveClicked exposes the private card handler to classes outside this one.
        vipAdapter.setOnItemChildClickListener(new MineVipItemClickListener(this));

        // Fills the header right away and also starts a loadData request; fetchVipInfo starts
        // another one if its response is handled without an exception.
        updateHeader();
        // The cards come from the level table, which only the VIP info stores.
        fetchVipInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.getRightView()) {
            startActivity(new Intent(this, MineVipDetailActivity.class));
            return;
        }

        // currentLevel changes before the redraw. It stays inside the table only because
        // updateLevelView disables the buttons at the first and last levels.
        switch (v.getId()) {
            case R.id.llPrevious:
                updateLevelView(--currentLevel);
                break;
            case R.id.llNext:
                updateLevelView(++currentLevel);
                break;
        }

    }

    public static void callOnReceiveClicked(MineVipActivity activity, BaseRecycleAdapter adapter, View view, int position) {
        activity.onReceiveClicked(adapter, view, position);
    }

    public static void callFetchVipInfo(MineVipActivity activity) {
        activity.fetchVipInfo();
    }

    private void onReceiveClicked(BaseRecycleAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ivReceive) {
            // The card is matched by its icon resource, not by its position. The upgrade card has
            // no branch, so a tap on it does nothing.
            switch (levelItems.get(position).getIcon()) {
                case R.mipmap.ic_vip_month:
                    receiveBonus(1);
                    break;
                case R.mipmap.ic_vip_sign:
                    // Outside debug mode the sign card only shows a toast, and the dialog is not
                    // opened.
                    if(!MyApplication.isDebugMode()){
                        ToastUtil.showLong(this,getString(R.string.toast_sign_today_yes));
                        return;
                    }
                    // 每日签到
                    if (signDialog == null) {
                        signDialog = new SignDialog(this);
                    }
                    signDialog.setCloseOnTouch(true).showDialog(-15);
                    signDialog.setSuccessListener(new MineVipSignListener(this));
                    break;
                case R.mipmap.ic_vip_week:
                    receiveBonus(0);
                    break;
                default:
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_mine_vip;
    }

    /**
     * Draws only the bean whose level number equals levelLocal; if no bean matches, the screen
     * stays unchanged. The first draw creates the four cards, and later draws overwrite each
     * card's level index and amount in place before the grid is refreshed.
     */
    public final void updateLevelView(int levelLocal) {
        for (int i = 0; i < userLevels.size(); i++) {
            VipUserLevelBean bean = userLevels.get(i);
            if (bean.getVipUserLevel() != levelLocal ) continue;
            ImageLoader.with(this).load(bean.getVipLevelImg()).into(levelImage);
            String upGradeMons = String.valueOf(bean.getUpgradeBonus());
            String weekMons = String.valueOf(bean.getWeekBonus());
            String monthMons = String.valueOf(bean.getMonthBonus());
            String signMons = String.valueOf(bean.getAllSignBonus());
            if (levelItems.size() == 0) {
                //首次显示
                VipLevelItem item1 = new VipLevelItem(R.mipmap.ic_vip_cj, getString(R.string.advance_jackpot), upGradeMons, maxLevel,levelLocal);
                VipLevelItem item2 = new VipLevelItem(R.mipmap.ic_vip_week, getString(R.string.week_gif), weekMons, maxLevel,levelLocal);
                // Only the week and month cards carry levelBonus; the upgrade and sign cards get
                // just an amount.
                item2.setBonus(levelBonus);
                VipLevelItem item3 = new VipLevelItem(R.mipmap.ic_vip_month, getString(R.string.month_gif), monthMons, maxLevel,levelLocal);
                item3.setBonus(levelBonus);
                VipLevelItem item4 = new VipLevelItem(R.mipmap.ic_vip_sign, getString(R.string.Sign_in_cash), signMons, maxLevel,levelLocal);
                levelItems.add(item1);
                levelItems.add(item2);
                levelItems.add(item3);
                levelItems.add(item4);
            } else {
                //点了左右按钮
                levelItems.get(0).setLevelIndex(levelLocal);
                levelItems.get(0).setMoney(upGradeMons);
                levelItems.get(1).setLevelIndex(levelLocal);
                levelItems.get(1).setMoney(weekMons);
                levelItems.get(1).setBonus(levelBonus);
                levelItems.get(2).setLevelIndex(levelLocal);
                levelItems.get(2).setMoney(monthMons);
                levelItems.get(2).setBonus(levelBonus);
                levelItems.get(3).setLevelIndex(levelLocal);
                levelItems.get(3).setMoney(signMons);
            }
            // The range ends assume levels are numbered 1 to the table size. With 5 levels, level
            // 1 disables previous and level 5 disables next, and the text and icon follow the
            // layout's state.
            previousLayout.setEnabled(levelLocal!=1);
            previousView.setEnabled(previousLayout.isEnabled());
            previousIcon.setEnabled(previousLayout.isEnabled());

            nextLayout.setEnabled(levelLocal!=userLevels.size());
            nextIcon.setEnabled(nextLayout.isEnabled());
            nextView.setEnabled(nextLayout.isEnabled());
            vipAdapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Reads only cached preference values, with no network call, then starts loadData. The
     * experience line is built from two appends: white for the needed-experience text, then yellow
     * for the upgrade bonus.
     */
    public final void updateHeader() {
        int experience = UserPrefs.getExperience(this);
        int nextExperience = UserPrefs.getNextExperience(this);
        // The bar's maximum is the next-level threshold, measured against the stored experience.
        progressBar.setMax(nextExperience);
        // For example, experience 300 against a threshold of 1000 fills 30% of the bar.
        progressBar.setProgress(experience);

        userNameView.setText((String) UserPrefs.getSharedPref(this, "userName", getString(R.string.nick_default)));
        levelView.setText(UserPrefs.getVipLevelName(this));
        SpanUtil.appendColorText(experienceView, getString(R.string.tv_vip_LevelNeed_tip, UserPrefs.getExperience(this), UserPrefs.getVipLevel(this)), R.color.white);
        int upgradeMoney = UserPrefs.getUpgradeBonus(this);
        SpanUtil.appendColorText(experienceView, " "+getString(R.string.tv_vip_upgrade_bonus, upgradeMoney), R.color.text_descri_yelllo);
        tipsView.setText(getString(R.string.vip_exclusive_rights_tips, UserPrefs.getVipLevelName(this)));
        vipStartView.setText(UserPrefs.getVipLevelName(this));
        vipEndView.setText(getString(R.string.tv_vip_test, UserPrefs.getVipLevel(this)));

        loadData();
    }

    /**
     * Resets the shown level to the user's own level, so any stepping done with previous and next
     * is dropped on each reload.
     */
    public final void parseUserLevels(String data) {
        currentLevel = maxLevel = UserPrefs.getVipLevel(this);
        //  解析用户等级
        userLevels = new Gson().fromJson(data, new TypeToken<List<VipUserLevelBean>>() {}.getType());
        updateLevelView(currentLevel);
    }

    /**
     * Posts for the VIP info with a bearer header built from the stored token, and hands the body
     * to GameJsonParser together with the activity. If reading or handling the body throws, the
     * exception is printed and loadData is skipped.
     */
    public final void fetchVipInfo() {
        String vipInfoUrl = ConstantsUtil.vipLevelInfoUrl;
        HttpManager.getInstance().postRequest(vipInfoUrl)
                .addHeader("Authorization", "Bearer " + UserPrefs.getSharedPref(activity, "token", "token"))
                .withToken(true)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            GameJsonParser.handleVipResponse(activity, body);
                            loadData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = "onError >>> " + e.getMessage();
                    }
                });
    }

    /**
     * 领取奖励
     * @param type 0 周礼金，1 月礼金
     */
    public final void receiveBonus(int type) {
        // The type is appended to the endpoint; for example, type 1 adds "1" to receiveBonusUrl.
        HttpManager.getInstance().postRequest(ConstantsUtil.receiveBonusUrl + type)
                .withToken(true)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            BaseResponse baseResponse = GameJsonParser.parseBaseResponse(body);
                            if (baseResponse.isSuccess()) {
                                ToastUtil.showCentered(MineVipActivity.this,getString(R.string.received_successfully));
                                // Reruns fetchVipInfo, then loadData and the card redraw, so the
                                // cards reflect fresh server data.
                                fetchVipInfo();
                            } else {
                                // Falls back to the generic failure text when the response has no
                                // error object.
                                ToastUtil.showCentered(MineVipActivity.this,baseResponse.getError() == null ? getString(R.string.received_fail) : baseResponse.getError().getMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLong(MineVipActivity.this,getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * Requests the level bonus. Only when the root's success flag is true does it store levelBonus
     * and redraw from the table in preferences. A missing success or result key makes JSONObject
     * throw, which is caught and leaves the screen unchanged; an empty stored table also leaves
     * the cards unbuilt.
     */
    public final void loadData(){
        HttpManager.getInstance().getRequest(ConstantsUtil.levelBonusUrl)
                .withToken(true)
                .build().enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject root = new JSONObject(result);
                            boolean success = root.getBoolean("success");
                            if(success){
                                String data  = root.getString("result");
                                Gson gson = new Gson();
                                levelBonus = gson.fromJson(data, LevelBonus.class);

                                String json = UserPrefs.getUserLevelsJson(MineVipActivity.this);
                                // levelBonus is assigned first because this redraw attaches it to
                                // the week and month cards.
                                if (!json.isEmpty()) parseUserLevels(json);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
