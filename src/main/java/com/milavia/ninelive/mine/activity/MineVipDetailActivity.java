/*
 * Lists every VIP level with a local icon, using the level table cached in preferences, and shows
 * the user's own level icon in the header. onInit builds the adapter over userLevels, and
 * loadLevels then fills that same list in place and notifies the adapter.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.VipUserLevelBean;
import com.milavia.ninelive.mine.adapter.MineVipDetailAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.bet.convert.UserPrefs;
import app.bet.convert.RebateHelper;

import java.util.ArrayList;
import java.util.List;

public class MineVipDetailActivity extends BaseActivity<NoViewModel> {

    public MineVipDetailAdapter detailAdapter;

    /**
     * The adapter shares this list by reference, so loadLevels clears and refills it instead of
     * replacing it.
     */
    public List<VipUserLevelBean> userLevels = new ArrayList<>();

    public TextView userNameView;

    public ImageView currentLevelIcon;

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.vip_detail).toUpperCase());

        detailAdapter = new MineVipDetailAdapter(this, userLevels);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(detailAdapter);

        userNameView = findViewById(R.id.tvUserName);
        currentLevelIcon = findViewById(R.id.ivCurrentLevel);

        loadLevels();
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_vip_detail;
    }


    public final void loadLevels() {

        int vipLevel = UserPrefs.getVipLevel(this);
        userNameView.setText((String) UserPrefs.getSharedPref(this, "userName", getString(R.string.nick_default)));
        Gson gson = new Gson();
        List<VipUserLevelBean> data = gson.fromJson(UserPrefs.getUserLevelsJson(this), new TypeToken<List<VipUserLevelBean>>() {}.getType());
        int[] icons = RebateHelper.getVipIcons();
        // Levels start at 1, so level 3 shows icons[2]; level 0 leaves the header icon unset.
        if (vipLevel > 0) currentLevelIcon.setImageResource(icons[vipLevel - 1]);

        // We expect API levels == local icon list length
        if (data == null || icons.length != data.size()) return;

        // Set icons
        for (int i = 0; i < data.size(); i++) {
            // Icons pair with levels by list position, which is why the two sizes must match.
            VipUserLevelBean lvl = data.get(i);
            lvl.setLocalLevelIcon(icons[i]);
        }
        userLevels.clear();
        userLevels.addAll(data);
        detailAdapter.notifyDataSetChanged();
    }
}
