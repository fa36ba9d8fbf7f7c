/*
 * Shows the user's live VIP level and the list of level tiers. onInit picks an explanation image
 * by language, creates an empty levelSettings list, starts loadLevelData and attaches an adapter
 * over that same list. The request sends the device id as tk and aid 0. When code is 20000, it
 * parses et.user into a LiveVipLevelBean with a Gson that registers
 * NullStringEmptyTypeAdapterFactory, appends the et.list entries to the shared list, fills the
 * header and refreshes the adapter. Any other code shows ms; parse failures are only printed, and
 * the loading indicator is hidden in both callbacks.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bet.convert.ToastUtil;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.beans.LiveLevelSetting;
import com.milavia.ninelive.beans.LiveVipLevelBean;
import com.milavia.ninelive.mine.adapter.LiveLevelManifestAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.utils.gson.NullStringEmptyTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import display.DensityUtil;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import image.ImageLoader;

public class LiveVipManifestActivity extends BaseActivity {

    public ProgressBar levelProgressBar;
    public ImageView currentLevelImage;
    public TextView expValueText;
    public TextView differenceText;
    public RecyclerView levelRecyclerView;
    public LiveLevelManifestAdapter levelAdapter;
    /**
     * The adapter holds this same list instance, so new data has to be added to it rather than
     * assigned as a new list, or the adapter would not see it.
     */
    public List<LiveLevelSetting> levelSettings;

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.level_manifest));
        titleBar.setBackground(null);
        TextView currentLevelText = findViewById(R.id.tv_current_level);
        expValueText = findViewById(R.id.tv_value);
        TextView valueTipText = findViewById(R.id.tv_value_tip);
        differenceText = findViewById(R.id.tv_difference_value);
        levelProgressBar = findViewById(R.id.progress_bar);
        levelRecyclerView = findViewById(R.id.recyclerView);
        currentLevelImage = findViewById(R.id.iv_current_level);
        ImageView explanationImage = findViewById(R.id.iv_level_explanation);
        String languageCode = MyApplication.getLanguageCode();
        // Picks the explanation image by the substring found in MyApplication.getLanguageCode(). Anything
        // matching none of zh, en or vi falls back to the vi image.
        if (languageCode.contains("zh")) {
            explanationImage.setImageResource(R.mipmap.ic_level_explanation_zh);
        } else if (languageCode.contains("en")) {
            explanationImage.setImageResource(R.mipmap.ic_level_explanation_en);
        } else if (languageCode.contains("vi")) {
            explanationImage.setImageResource(R.mipmap.ic_level_explanation_vi);
        } else {
            explanationImage.setImageResource(R.mipmap.ic_level_explanation_vi);
        }
        levelSettings = new ArrayList<>();
        loadLevelData();
        setupRecyclerView();
    }


    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        levelRecyclerView.setLayoutManager(layoutManager);
        levelAdapter = new LiveLevelManifestAdapter(activity, levelSettings);
        levelRecyclerView.setAdapter(levelAdapter);

    }

    public final void loadLevelData() {
        showLoading();
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.liveLevelUrl)
                .addParam("tk", MyApplication.getAppDeviceId())
                .addParam("aid", 0)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String body = response.string();
                            JSONObject obj = new JSONObject(body);
                            if (obj.getInt("code") == 20000) {
                                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<>()).create();
                                // If et is missing, optJSONObject returns null and this line
                                // throws. The catch only prints the error, and loading is still
                                // hidden below.
                                LiveVipLevelBean levelBean = gson.fromJson(obj.optJSONObject("et").optString("user"), LiveVipLevelBean.class);
                                levelSettings.addAll(GameJsonParser.parseJsonArray(obj.optJSONObject("et").optString("list"), LiveLevelSetting[].class));
                                updateLevelView(levelBean);
                                levelAdapter.notifyDataSetChanged();
                            } else {
                                String message = obj.optString("ms");
                                ToastUtil.showCenteredApp(message);
                            }
                        } catch (Exception e) {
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

    public final void updateLevelView(LiveVipLevelBean bean) {
        // Looks up a mipmap named "vip_" plus the level, for example level 3 looks up vip_3.
        // getIdentifier returns 0 when no such resource exists, and then the current image is left
        // unchanged.
        int resId = activity.getResources().getIdentifier("vip_" + bean.getLevel(), "mipmap", activity.getPackageName());
        if (resId > 0) {
            ImageLoader.with(activity).load(resId).into(currentLevelImage);
        }
        // The bar's maximum is nextTargetExp and its progress is nextTargetExp minus nextLevelExp,
        // where nextLevelExp is the remaining amount shown in the text. For example, a target of
        // 1000 with 250 remaining gives progress 750, so the bar is 75% full.
        levelProgressBar.setMax(bean.getNextTargetExp());
        differenceText.setText(getString(R.string.distance_upgrade) + bean.getNextLevelExp());
        expValueText.setText(bean.getExp() + "");
        int progress = bean.getNextTargetExp() - bean.getNextLevelExp();
        levelProgressBar.setProgress(progress);
        // Places the exp label along the bar in pixels. Multiplying before dividing keeps the
        // integer result from being cut to 0: a 400 px bar with 750 of 1000 gives 400*750/1000 =
        // 300. The cast below needs the label's parent to be a RelativeLayout.
        int width = levelProgressBar.getWidth() * progress / bean.getNextTargetExp();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) expValueText.getLayoutParams();
        lp.leftMargin = width + DensityUtil.dp2px(20.0F);
        expValueText.setLayoutParams(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_vip;
    }
}
