/*
 * Shows the user's mount list and lets the user preview a mount's SVGA animation, switch the mount
 * in use, or open MountFragment to buy one. loadMounts replaces the mounts list from the server
 * and decides what the status layout and refresh layout show. onItemClick indexes into that same
 * list, so every handler works on positions from the latest load. Status 2 marks the mount in use:
 * applyMount and onMountBought both set every status-2 row to 1 and then set the chosen row to 2,
 * so afterwards exactly one row has status 2. The single MountFragment built in onInit is reused
 * for every purchase and reports back through onMountBought.
 */
package com.milavia.ninelive.live.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.live.adapter.MountAdapter;
import com.milavia.ninelive.live.bean.MountBean;
import com.milavia.ninelive.live.bean.MountRes;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.StatusControlLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import network.Callback;
import network.HttpManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The fields are public and shared by the network callbacks, the click handler and the SVGA
 * callback. playing is the only guard against starting a second animation while one is loading or
 * running.
 */
public class MountActivity extends BaseActivity<NoViewModel> implements OnRefreshListener, OnItemClickListener, SVGACallback, MountFragment.MountListener {
    public StatusControlLayout statusLayout;
    public SmartRefreshLayout refreshLayout;
    /**
     * Replaced as a whole on each successful load. Null and empty are both treated as the empty
     * state.
     */
    public List<MountBean> mounts;
    public SVGAImageView svgaImage;
    public MountAdapter adapter;
    public MountFragment fragment;
    /**
     * Read from the launching intent's "aid" extra and only passed on to MountFragment in its
     * arguments. It is null when the extra is absent.
     */
    public String aid;
    public boolean playing = false;

    /**
     * Bound as the status layout's retry action. It shows the loading state before reloading,
     * because a failed load leaves the refresh layout hidden.
     */
    private void onRetryClick(View view) {
        statusLayout.showLoading();
        loadMounts();
    }

    @Override
    public int getLayoutId() {
        // Runs inside getLayoutId, so the transparent status bar is applied whenever the base
        // class asks for the layout.
        setTransparentStatusBar();
        return R.layout.activity_mount_layout;
    }

    @Override
    public void onInit(Bundle savedInstance) {
        mounts = new ArrayList<>();
        aid = getIntent().getStringExtra("aid");
        titleBar.setTitle(getString(R.string.mount_txt_s));
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        statusLayout = findViewById(R.id.status_layout);
        svgaImage = findViewById(R.id.mount_svg);
        svgaImage.setCallback(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MountAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        statusLayout.setOnRetryListener(this::onRetryClick);
        // One dialog instance serves the whole activity. onItemClick replaces its arguments before
        // each show.
        fragment = MountFragment.newInstance();
        fragment.setListener(this);
        statusLayout.showLoading();
        loadMounts();
    }

    /**
     * Fetches the mount list with the device id as tk. Every outcome first ends the
     * pull-to-refresh spinner and leaves the loading state. Code 20000 with items shows the list,
     * and code 20000 with a null or empty list shows the empty state. Any other code, a parse
     * exception or a network error hides the list and shows the error state with its retry.
     */
    public final void loadMounts() {
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.wsHost,MyApplication.getLanguageCode() + "/api/user/mount")
                .addParam("tk", MyApplication.getAppDeviceId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        statusLayout.showContent();
                        refreshLayout.finishRefresh();
                        try {
                            String json = response.string();
                            final Gson gson = new Gson();
                            MountRes res = gson.fromJson(json, MountRes.class);
                            if (res.getCode() == 20000) {
                                mounts = res.getEt();
                                if (mounts == null || mounts.size() == 0) {
                                    refreshLayout.setVisibility(View.GONE);
                                    statusLayout.showEmpty();
                                } else {
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    adapter.setItems(mounts);
                                }
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                statusLayout.showError();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            refreshLayout.setVisibility(View.GONE);
                            statusLayout.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // showContent clears the loading state first, and the later showError
                        // leaves the error view as the visible one.
                        statusLayout.showContent();
                        refreshLayout.finishRefresh();
                        refreshLayout.setVisibility(View.GONE);
                        statusLayout.showError();
                    }
                });
    }

    /**
     * The file comes from MyApplication.getMemberName() + "/" + code + ".svga", so code "m01"
     * gives ".../m01.svga". playing stays true until onFinished or one of the failures below.
     */
    public final void playMountAnimation(String code) {
        playing = true;
        // The shared parser decodes asynchronously. Only onComplete makes the view visible and
        // starts playback, so the view stays hidden on any failure.
        SVGAParser parser = SVGAParser.Companion.shareParser();
        try {
            String url = MyApplication.getMemberName() + "/" + code + ".svga";
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    svgaImage.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaImage.setImageDrawable(drawable);
                    svgaImage.startAnimation();
                }

                @Override
                public void onError() {
                    playing = false;
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            playing = false;
        }
    }

    /**
     * Switches the mount in use to code, for a row whose status is 1. A failure while building
     * parameters shows a toast and returns before the loading dialog appears. On code 20000 the
     * code is saved to UserPrefs, every status-2 row becomes 1 and position becomes 2, each change
     * notified with the "status" payload. Other codes and parse exceptions only show a toast, and
     * network errors only hide the loading dialog.
     */
    public final void applyMount(String code, int position) {
        JSONObject param = new JSONObject();
        try {
            param.put("tk", MyApplication.getAppDeviceId());
            param.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showCenteredGlobal(getString(R.string.tv_params_error));
            return;
        }
        showLoading();
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.wsHost,MyApplication.getLanguageCode() + "/api/user/packs")
                .jsonBody(param.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        hideLoading();
                        try {
                            String json = response.string();
                            final JSONObject object = new JSONObject(json);
                            int code1 = object.getInt("code");
                            if (code1 == 20000) {
                                UserPrefs.saveMountCode(MountActivity.this,code);
                                ToastUtil.showCenteredGlobal(getString(R.string.save_success));
                                for (int i = 0; i < mounts.size(); i++) {
                                    if (mounts.get(i).getStatus() == 2) {
                                        mounts.get(i).setStatus(1);
                                        adapter.notifyItemChanged(i,"status");
                                    }
                                }
                                mounts.get(position).setStatus(2);
                                adapter.notifyItemChanged(position,"status");
                            } else {
                                //操作失败
                                ToastUtil.showCenteredGlobal(getString(R.string.save_fail));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                    }
                });
    }


    @Override
    public void onFinished() {
        playing = false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout event) {
        loadMounts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (svgaImage != null) {
            svgaImage.stopAnimation(true);
            svgaImage.setCallback(null);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mounts == null) return;
        if (position >= mounts.size()) return;
        MountBean mount = mounts.get(position);
        if (view.getId() == R.id.btn_mount_anim) {
            if (playing) return;
            playMountAnimation(mount.getCode());
        } else if (view.getId() == R.id.tv_btn) {
            if (mount.getStatus() == 1) {
                applyMount(mount.getCode(),position);
            } else {
                Bundle args = new Bundle();
                args.putParcelable("mount",mount);
                args.putString("aid",aid);
                args.putInt("position",position);
                fragment.setArguments(args);
                if (!fragment.isAdded()) {
                    fragment.show(getSupportFragmentManager(),"mountFragment");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onMountBought(int position,String expired) {
        for (int i = 0; i < mounts.size(); i++) {
            if (mounts.get(i).getStatus() == 2) {
                mounts.get(i).setStatus(1);
                adapter.notifyItemChanged(i,"status");
            }
        }
        mounts.get(position).setStatus(2);
        mounts.get(position).setExpired(expired);
        adapter.notifyItemChanged(position,"status");
    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    @Override
    public void onRepeat() {

    }
}
