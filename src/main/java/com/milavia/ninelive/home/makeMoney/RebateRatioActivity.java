/*
 * Shows rebate ratio settings for each rebate type, with a list of types on one side and the ratio
 * rows for the chosen type on the other. Setup loads the first type's ratios, and each type click
 * dismisses the floating label, marks the new selection and reloads. A successful load refills the
 * settings list in place, since the ratio adapter holds that same list, and then posts a
 * RebateRatioRunnable 500 ms later. showFloatingLabel pins an EasyFloat label over the row whose
 * level matches the stored user level, if that row is on screen. The static helpers let outside
 * listener and runnable classes reach this activity's private members.
 */
package com.milavia.ninelive.home.makeMoney;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.BaseResponse;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.RebateRatioBean;
import com.milavia.ninelive.beans.RebateTypeBean;
import com.milavia.ninelive.home.adapter.RebateRatioAdapter;
import com.milavia.ninelive.home.adapter.RebateTypeAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.google.gson.Gson;

import app.bet.convert.RebateHelper;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import app.ui.listeners.RebateRatioItemClickListener;
import app.ui.listeners.RebateRatioRunnable;

import network.Callback;
import network.HttpManager;

import com.lzf.easyfloat.EasyFloat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 反水比例
 */
public class RebateRatioActivity extends BaseActivity<NoViewModel> {

    public RebateTypeAdapter typeAdapter;
    public RebateRatioAdapter ratioAdapter;
    public RecyclerView recyclerView;
    /**
     * Shared by reference with ratioAdapter, so loadRatios must clear and refill this list rather
     * than assign a new one, or the adapter would keep showing the old rows.
     */
    public List<RebateRatioBean.SettingsEntity> settings = new ArrayList<>();
    /**
     * Kept as a field because showFloatingLabel looks up on-screen row views by adapter position
     * through it.
     */
    public LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    @Override
    public int getLayoutId() {
        return R.layout.act_rebate_ratio;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(R.string.rebate_ratio);
        RecyclerView typeRecyclerView = findViewById(R.id.typeRecyclerView);
        recyclerView = findViewById(R.id.recyclerView);

        typeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLayoutManager(layoutManager);

        List<RebateTypeBean> types = RebateHelper.getRebateTypes(activity);

        ratioAdapter = new RebateRatioAdapter(this, settings);
        recyclerView.setAdapter(ratioAdapter);

        typeAdapter = new RebateTypeAdapter(this, types);
        typeRecyclerView.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new RebateRatioItemClickListener(this));

        // Precondition: RebateHelper must return at least one type, because the first one is
        // loaded without a check.
        loadRatios(types.get(0).getType());
    }

    /**
     * The old label is dismissed before reloading, so a label placed over the previous type's rows
     * never lingers over the new list.
     */
    private void onTypeClicked(View view, int position) {
        EasyFloat.dismiss(this, "floating");
        typeAdapter.setSelectedPosition(position);
        RebateTypeBean typeBean = (RebateTypeBean) typeAdapter.getData().get(position);
        loadRatios(typeBean.getType());
    }

    /**
     * Sends a GET with the user token to the settings URL, with the type string appended directly,
     * and fills the shared list from the result.
     */
    public final void loadRatios(String type) {
        HttpManager.getInstance()
                .getRequest(ConstantsUtil.vipProSettingsUrl + type)
                .withToken(true)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody s) {
                        try {
                            // Reading the body can throw IOException, which the catch below turns
                            // into a parse-error toast.
                            BaseResponse response = GameJsonParser
                                    .parseBaseResponse(s.string());
                            if (response.isSuccess()) {
                                RebateRatioBean ratioBean = new Gson().fromJson(
                                        response.getResult().toString(), RebateRatioBean.class
                                );
                                List<RebateRatioBean.SettingsEntity> settings =
                                        ratioBean.getSettings();
                                // Layout after refill: a default-constructed entry sits at
                                // position 0, followed by the server entries. For example, 3
                                // server settings give a list of size 4, with server entry i at
                                // adapter position i + 1.
                                RebateRatioActivity.this.settings.clear();
                                RebateRatioActivity.this.settings
                                        .add(new RebateRatioBean.SettingsEntity());
                                RebateRatioActivity.this.settings.addAll(settings);
                                ratioAdapter.notifyDataSetChanged();
                                scrollToFloating();
                            } else {
                                // The server's error message is shown if present, otherwise the
                                // generic request-error text.
                                ToastUtil.showCentered(
                                        RebateRatioActivity.this,
                                        response.getError() == null ? getString(R.string
                                                .toast_request_error) : response.getError()
                                                .getMessage()
                                );
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.showCentered(RebateRatioActivity.this, getString(R.string
                                    .toast_parse_data_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showCentered(RebateRatioActivity.this,
                                getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * Compares each entry's level with the stored user level. The loop stops at the first match,
     * so at most one label is shown. If that row is scrolled off screen, findViewByPosition
     * returns null and no label appears.
     */
    private void showFloatingLabel() {
        int position = UserPrefs.getUserLevel(this);
        for (int i = 0; i < settings.size(); i++) {
            if (settings.get(i).getLevel() != position) {
                continue;
            }
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView == null) {
                break;
            }
            View labelName = itemView.findViewById(R.id.tvLabelName);

            int[] loc = new int[2];
            labelName.getLocationInWindow(loc);
            int left = loc[0];
            int top = loc[1];
            // Moves the label up by the view height minus 20 px. For example, a label at y = 300
            // with height 50 gives top = 300 − 30 = 270.
            top = top - (labelName.getHeight() - 20);
            // 浮标
            EasyFloat.with(this)
                    .setTag("floating")
                    .setLayout(R.layout.view_rebate_ratio)
                    .setDragEnable(false)
                    .setAnimator(null)
                    .setLocation(left, top)
                    .show();
            break;
        }
    }

    /**
     * Posts to the RecyclerView's queue with a 500 ms delay instead of running at once, leaving
     * time for the refreshed rows to be laid out.
     */
    public final void scrollToFloating() {
        recyclerView.postDelayed(new RebateRatioRunnable(this), 500);
    }

    /**
     * Static pass-throughs let classes outside this one call the private onTypeClicked and
     * showFloatingLabel and read the settings list and ratio adapter.
     */
    public static void callOnTypeClicked(RebateRatioActivity activity, View view, int selectedPosition) {
        activity.onTypeClicked(view, selectedPosition);
    }

    public static List getSettingsList(RebateRatioActivity activity) {
        return activity.settings;
    }

    public static RebateRatioAdapter getRatioAdapter(RebateRatioActivity activity) {
        return activity.ratioAdapter;
    }

    public static void callShowFloatingLabel(RebateRatioActivity activity) {
        activity.showFloatingLabel();
    }

    public static void callScrollToFloating(RebateRatioActivity activity) {
        activity.scrollToFloating();
    }
}
