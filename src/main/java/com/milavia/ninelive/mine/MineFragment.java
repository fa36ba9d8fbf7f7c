/*
 * Profile screen fragment. bindViews wires the views and the list adapter, and initData fills in
 * the name, avatar and VIP level from UserPrefs. onResume repeats initData and then refreshes VIP
 * level, balance and user statistics from the network, writing the results to UserPrefs or the
 * adapter. Tapping the avatar opens a popup that dims the window. Its buttons lead through
 * requestImageSource, a runtime permission check and the picture picker, whose result arrives in
 * onResult and is uploaded as the new avatar. Network callbacks update views directly, so
 * bindViews must have run before any request starts.
 */
package com.milavia.ninelive.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.LiveVipLevelBean;
import com.milavia.ninelive.beans.TotalStatus;
import com.milavia.ninelive.mine.adapter.MineRecyclerAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.gson.NullStringEmptyTypeAdapterFactory;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.bet.convert.AppConstants;
import app.bet.convert.ImageEngineProvider;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import analytics.Analytics;

import network.Callback;
import network.HttpManager;

import java.io.IOException;
import java.util.List;

import app.ui2.LayoutHelper;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import image.ImageLoader;

import ui.popup.MineOptionClick;
import ui.popup.MinePopupButtonClick;
import ui.popup.MinePopupDismiss;
import ui.popup.MinePopupShowClick;

import ru.oleg543.utils.Window;

public class MineFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, MineRecyclerAdapter.MineCollectionCallback, OnResultCallbackListener<LocalMedia> {

    /**
     * Anchor view for showAtLocation in showAvatarPopup.
     */
    public ConstraintLayout  rootLayout;
    public ImageView         avatarView;
    public TextView          levelView, nameView, levelNeedView;
    /**
     * Receives the user statistics and the balance. Its collection callback comes back through
     * onCollect.
     */
    public MineRecyclerAdapter adapter;
    public ProgressBar       vipProgress;
    /**
     * Set in bindViews. Its window is dimmed and restored around the popup, and it supplies the
     * shared preferences for the user name.
     */
    public Activity          hostActivity;


    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_mine;
    }

    /**
     * Cancelling the picker needs no action, so the current avatar stays.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void bindViews(Object ignored, View viewTree) {

        hostActivity = getLifecycleActivity();
        // 状态栏处理
        LayoutHelper.applyTransparentBarStyle(getContext(), viewTree.findViewById(R.id.frame_status_bar));

        rootLayout = (ConstraintLayout) viewTree.findViewById(R.id.root_view);

        avatarView = (ImageView) viewTree.findViewById(R.id.iv_avatar);


        // 头像点击
        viewTree.findViewById(R.id.rl_avatar).setOnClickListener(this);
        // VIP 等级
        levelView = (TextView) viewTree.findViewById(R.id.tv_level);

        nameView = (TextView) viewTree.findViewById(R.id.tv_name);
        levelNeedView = (TextView) viewTree.findViewById(R.id.tv_description1);

        vipProgress = (ProgressBar) viewTree.findViewById(R.id.vip_level);


        RecyclerView rv = (RecyclerView) viewTree.findViewById(R.id.recycleview);

        // 添加布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // 设置滑动方向，默认 纵向
        manager.setOrientation(RecyclerView.VERTICAL);
        // 添加布局管理器
        rv.setLayoutManager(manager);
        // The adapter is created here and filled later by fetchUserStats and fetchBalance. This
        // fragment is registered as its collection listener.
        adapter = new MineRecyclerAdapter(getContext(), getLifecycleActivity());
        adapter.setCollectionListener(this);
        // 添加适配器
        rv.setAdapter(adapter);

    }

    /**
     * 更新VIP 信息
     */
    @SuppressLint("SetTextI18n")
    public final void updateVipInfo() {
        // The bar shows experience earned toward the next level: max is the next level's total,
        // and progress is that total minus what is still needed. Example: nextLevelExp 1000 and
        // diffExp 250 give 750 of 1000, and the text names the current level plus one.
        int diffExp = UserPrefs.getNeededExp(context);
        levelNeedView.setText(String.format(getString(R.string.tv_vip_LevelNeed_tip),diffExp, UserPrefs.getVipLevel(context) + 1));
        int nextLevelExp = UserPrefs.getNextExperience(context);
        vipProgress.setMax(nextLevelExp);
        vipProgress.setProgress(nextLevelExp - diffExp);
        levelView.setText("VIP" + UserPrefs.getVipLevel(context));
    }


    @Override
    @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
    public void initData(Bundle savedInstanceState) {
        // Shows the bundled default avatar first; onResume then loads the saved head URL over it.
        avatarView.setImageResource(R.mipmap.avatar);
        levelView.setText("VIP" + UserPrefs.getVipLevel(context));
        // Falls back to the nick_default string when no userName is stored.
        nameView.setText((String) UserPrefs.getSharedPref(hostActivity, "userName", getString(R.string.nick_default)));
        updateVipInfo();
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rl_avatar) {
            showAvatarPopup();
        }
    }

    /**
     * 显示头像拍照的弹框
     */
    public final void showAvatarPopup() {
        View contentView = View.inflate(hostActivity, R.layout.layout_popup_window, null);
        TextView      cameraTv, galleryTv, cancelTv;

        cameraTv = (TextView) contentView.findViewById(R.id.btn_camera);
        galleryTv = (TextView) contentView.findViewById(R.id.btn_photo);
        cancelTv = (TextView) contentView.findViewById(R.id.btn_cancel);

        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Each listener gets the popup and, where it needs one, this fragment. The public static
        // call* methods below give code outside the class a way to reach the private popup
        // actions.
        cancelTv.setOnClickListener(new MinePopupShowClick(popupWindow));
        cameraTv.setOnClickListener(new MinePopupButtonClick(this, popupWindow));

        // 打开相册
        galleryTv.setOnClickListener(new MineOptionClick(this, popupWindow));

        // 变暗
        WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
        // Dims the whole activity behind the popup. setWindowAlphaOpaque reverses both this alpha
        // and the FLAG_DIM_BEHIND flag, and the dismiss listener set below runs when the popup
        // closes.
        lp.alpha = 0.4f;
        Window.addFlags(hostActivity.getWindow(), WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        hostActivity.getWindow().setAttributes(lp);
        // A background drawable, here fully transparent, works with setOutsideTouchable and
        // setFocusable so the popup closes on an outside touch or a back press.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        //控制popupwindow返回时的背景透明度
        popupWindow.setOnDismissListener(new MinePopupDismiss(this));

        popupWindow.showAtLocation(rootLayout, 90, 0, 0);
    }

    /**
     * popupwindow返回时的背景透明度
     */
    private void setWindowAlphaOpaque() {
        // Sets alpha back to 1 and clears FLAG_DIM_BEHIND, reversing exactly what showAvatarPopup
        // set.
        WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
        lp.alpha = 1f;
        hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        hostActivity.getWindow().setAttributes(lp);
    }

    /**
     * These static forwarders take the fragment or popup as arguments and call the matching
     * private method or dismiss.
     */
    public static void callDismissWindow(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    public static void callResetWindowAlpha(MineFragment fragment) {
        fragment.setWindowAlphaOpaque();
    }

    public static void callGalleryAndDismiss(MineFragment fragment, PopupWindow popupWindow, View v) {
        fragment.requestGalleryAndDismiss(popupWindow, v);
    }

    public static void callCameraAndDismiss(MineFragment fragment, PopupWindow popupWindow, View v) {
        fragment.requestCameraAndDismiss(popupWindow, v);
    }

    private void requestGalleryAndDismiss(PopupWindow popupWindow, View v) {
        // Code 0 selects the gallery in requestImageSource; the popup is closed right after the
        // request is made.
        requestImageSource(0);
        popupWindow.dismiss();
    }

    private void requestCameraAndDismiss(PopupWindow popupWindow, View v) {
        // Code 1 selects the camera in requestImageSource.
        requestImageSource(1);
        popupWindow.dismiss();
    }

    // 0 opens the gallery, any other value the camera
    @SuppressLint("CheckResult")
    public final void requestImageSource(int requestCode) {
        // From API 23 the permissions are requested first. Below that, the picker opens directly
        // without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // RxPermissions asks for both permissions together and emits a single Boolean that is
            // true only when every one is granted. If either is denied, the permission toast is
            // shown and nothing opens.
            new RxPermissions(this)
                    .request(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    )
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Boolean granted) {
                            if (granted) {
                                if (requestCode == 0) {
                                    openGallery();
                                } else {
                                    openCamera();
                                }
                            } else {
                                ToastUtil.showCenteredGlobal(getString(R.string.tv_permission));
                            }
                        }

                        // A failure in the permission flow is ignored: nothing opens and no
                        // message is shown.
                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            if (requestCode == 0) {
                openGallery();
            } else {
                openCamera();
            }
        }
    }

    /**
     * Same options as openGallery apart from the source, so keep both in step. Crop starts at
     * 1:1, but free-style cropping lets the user change the ratio. The result arrives in onResult.
     */
    public final void openCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getInstance())
                .selectionMode(1)
                .isPreviewImage(false)
                .isCamera(false)
                .isEnableCrop(true)
                .rotateEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .scaleEnabled(true)
                .isDragFrame(false)
                .freeStyleCropEnabled(true)
                .withAspectRatio(1, 1)
                .forResult(this);
    }

    /**
     * Picks from the device gallery. The rest of the chain mirrors openCamera, and the result
     * likewise arrives in onResult.
     */
    public final void openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.getInstance())
                .selectionMode(1)
                .isPreviewImage(false)
                .isCamera(false)
                .isEnableCrop(true)
                .rotateEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .scaleEnabled(true)
                .isDragFrame(false)
                .freeStyleCropEnabled(true)
                .withAspectRatio(1, 1)
                .forResult(this);
    }

    @Override
    public void onResult(List<LocalMedia> list) {
        // Picker results land here because forResult was given this fragment as the callback.
        handleSelectedMedia(list);
    }

    /**
     * 处理选中的图片
     */
    public final void handleSelectedMedia(List<LocalMedia> list) {
        // The loop keeps only the last item's path, which with a one-image selection is the chosen
        // image. The Android Q copy path is used when it is non-empty, otherwise the plain path. A
        // null list uploads nothing; an empty list calls uploadAvatar with an empty path.
        if (list != null) {
            String path = "";
            for (int i = 0; i < list.size(); i++) {
                LocalMedia lm = list.get(i);
                path = TextUtils.isEmpty(lm.getAndroidQToPath()) ? lm.getPath() : lm.getAndroidQToPath();
            }

            uploadAvatar(path);
        }
    }

    public final void uploadAvatar(String path) {
        showLoading();
        // The URL carries the language code, the device id and the current head URL as oldImage.
        // The file at path is attached to the request.
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.wsHost,MyApplication.getLanguageCode()+"/api/Service/heads/" + MyApplication.getAppDeviceId() + "?" + "oldImage=" + UserPrefs.getHeadUrl(context))
                .filePath(path)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody t) {

                        hideLoading();
                        try {
                            String    res       = t.string();
                            JSONObject jsonObject = new JSONObject(res);
                            // Only code 20000 counts as success. The new image name from
                            // et.newImgName is saved to UserPrefs and displayed, with the default
                            // avatar as placeholder and on error.
                            if (jsonObject.getInt("code") == 20000) {
                                JSONObject head = jsonObject.getJSONObject("et");
                                String     headUrl = head.getString("newImgName");
                                UserPrefs.saveHeadUrl(context, headUrl);
                                ImageLoader.with(avatarView)
                                        .load(headUrl)
                                        .placeholder(R.mipmap.avatar)
                                        .error(R.mipmap.avatar)
                                        .into(avatarView);
                                ToastUtil.showCenteredGlobal(getString(R.string.save_success));

                            } else {
                                ToastUtil.showCenteredGlobal(getString(R.string.save_fail));
                            }
                        } catch (IOException | JSONException e) {
                            // A body that cannot be read or parsed is reported with the same toast
                            // as a rejected upload.
                            e.printStackTrace();
                            ToastUtil.showCenteredGlobal(getString(R.string.save_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden on either outcome, matching the showLoading call at
                        // the start of uploadAvatar.
                        hideLoading();
                        new StringBuilder().append("onError: ").append(e.toString());
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A login made from this tab comes back here: show the user now logged in.
        initData(null);
        // Each request updates its own part of the screen when its reply arrives.
        fetchVipLevel();
        fetchBalance();
        fetchUserStats();
        Analytics.onPageStart("MineFragment");
        // Loads the saved head URL over the default set in initData; the default also shows while
        // loading and if the load fails.
        ImageLoader.with(avatarView)
                .load(UserPrefs.getHeadUrl(context))
                .placeholder(R.mipmap.avatar)
                .error(R.mipmap.avatar)
                .into(avatarView);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        Analytics.onPageEnd("MineFragment");
    }

    public final void fetchUserStats() {
        // The body carries webId, userId and sessionId. A JSON failure here abandons the request
        // before it is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("webId", AppConstants.codeA);
            object.put("userId", UserPrefs.getUserId(getContext()));
            object.put("sessionId", UserPrefs.getSessionId(getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "api/user/GetUserStats")
                .addAuthHeader()
                .jsonBody(object.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        try {
                            String body = t.string();
                            JSONObject jsonObject = new JSONObject(body);
                            // ErrorCode 0 means success; any other value shows the server's
                            // ErrorMsg.
                            int errCode = jsonObject.getInt("ErrorCode");
                            if (errCode == 0) {
                                JSONObject object = jsonObject.getJSONObject("data");

                                // getDouble throws if any of the four totals is missing or not
                                // numeric. The catch below then drops the whole update, and the
                                // adapter keeps its previous status.
                                TotalStatus totalStatus = new TotalStatus();
                                totalStatus.setTotalBet(object.getDouble("totalBet"));
                                int i = 2 & 7;
                                totalStatus.setTotalSpending(object.getDouble("totalSpending"));
                                totalStatus.setTotalDepositAmount(object.getDouble("totalDepositAmount"));
                                totalStatus.setTotalWithdrawAmount(object.getDouble("totalWithdrawAmount"));

                                adapter.setStatus(totalStatus);

                            } else {
                                ToastUtil.showCenteredGlobal(jsonObject.getString("ErrorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure shows only the generic request error toast.
                        ToastUtil.showCenteredGlobal(getString(R.string.tv_request_error));
                    }
                });
    }


    /**
     * 获取VIP 等级。
     */
    public final void fetchVipLevel() {

        // GET request with the device id as tk and aid 0. Code 20000 means success, and the user
        // object under et is parsed with Gson using the null-string adapter factory.
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.wsHost,MyApplication.getLanguageCode()+"/"+ConstantsUtil.liveLevelUrl)
                .addParam("tk", MyApplication.getAppDeviceId())
                .addParam("aid",0)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        try {
                            String json = t.string();
                            JSONObject retObj = new JSONObject(json);
                            if (retObj.getInt("code") == 20000) {
                                JSONObject obj = retObj.getJSONObject("et");
                                LiveVipLevelBean data = new GsonBuilder()
                                        .registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<>())
                                        .create()
                                        .fromJson(obj.optString("user"),LiveVipLevelBean.class);

                                // These values are stored before updateVipInfo runs, because it
                                // reads its figures back from UserPrefs rather than from data.
                                UserPrefs.setNextLevelExp(getContext(), data.getNextLevelExp());
                                UserPrefs.setNextTargetExp(getContext(), data.getNextTargetExp());
                                UserPrefs.setVipLevel(getContext(), data.getLevel());
                                UserPrefs.saveLevel(getContext(), data.getLevel());

                                updateVipInfo();

                            } else {
                                // On a non-success code, the server message from ms is shown.
                                ToastUtil.showCenteredApp(retObj.optString("ms"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached alike after success, a failure code or a caught exception.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
    }

    public final void fetchBalance() {
        // The body carries webId and userId. A JSON failure shows the parameter error toast and
        // sends nothing.
        JSONObject obj = new JSONObject();
        try {
            obj.put("webId", AppConstants.codeA);
            obj.put("userId", UserPrefs.getUserId(getContext()));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(getContext(), getString(R.string.tv_params_error));
            return;
        }
        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "/api/live/getBalance")
                .jsonBody(obj.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        // Loading is hidden before parsing, so a bad body still clears it.
                        hideLoading();
                        try {
                            String      body = t.string();
                            new StringBuilder().append("余额信息 str >> ").append(body);
                            JSONObject jsonObject = new JSONObject(body);
                            int i = 3 << 3;
                            // Defaulting to -1 makes a missing ErrorCode count as failure. Any
                            // value other than 0 leaves the stored balances and the adapter
                            // unchanged, with no message.
                            int        errorCode  = jsonObject.optInt("ErrorCode", -1);
                            if (errorCode == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                UserPrefs.setBalance(getContext(), data.optDouble("balance"));
                                double huaBalance = data.optDouble("huaBalance");
                                // huaBalance is stored as a long through optLong but passed to the
                                // adapter as a double. Example: 12.7 is stored as 12, while the
                                // adapter gets 12.7.
                                UserPrefs.setHuaBalance(getContext(), data.optLong("huaBalance"));
                                adapter.updateBalance(huaBalance);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                });

    }

    @Override
    public void onCollect() {
        // The adapter's collection callback re-fetches the balance, so the adapter receives the
        // new figure through updateBalance.
        fetchBalance();
    }

    public void refreshAdapterItem() {
        // Rebinds only the row at adapter position 2.
        adapter.notifyItemChanged(2);
    }

}
