/*
 * Shows the user's promotion info: share text that can be copied, three counts, a list of reward
 * tiers, and a QR code of the promotion link that can be saved to the gallery. initData attaches
 * the button listeners and calls loadPromotion. Its success path parses the result into the
 * promotion field and passes it to showPromotion, which fills the texts, builds the tier list and
 * renders two QR bitmaps. The tier adapter and applyReward both work on the settings list of that
 * same promotion object, so a claimed tier's new status appears when the adapter refreshes. The
 * large bitmap is shown on screen and the small one is the source for saving; both are released in
 * onDestroy.
 */
package com.milavia.ninelive.mine.fragments;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.PromotionBean;
import com.milavia.ninelive.mine.adapter.PromotionAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.google.gson.Gson;

import app.bet.convert.QrCodeUtils;
import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import analytics.Analytics;

public class SharePromotionFragment extends BaseFragment<NoViewModel> implements View.OnClickListener {

    public ImageView qrImage;
    public Button saveButton;
    public Button copyButton;
    public TextView detailText;
    public TextView watchCountView;
    public TextView shareCountView;
    public TextView watchMinuteView;
    public TextView countTipView;
    public RecyclerView settingsRecycler;

    /**
     * Set only by loadPromotion; applyReward reads the tier it updates from this field, so it must
     * be the object whose settings the adapter shows.
     */
    public PromotionBean promotion;
    public PromotionAdapter settingsAdapter;

    /**
     * The 480 by 480 code shown in qrImage.
     */
    public Bitmap largeQrBitmap;
    /**
     * The 240 by 240 code that saveQrImage marks with a logo and writes to the gallery.
     */
    public Bitmap smallQrBitmap;


    @Override
    public int getLayoutId() {
        return R.layout.fgm_sharepromotion;
    }

    @Override
    public void bindViews(Object view, View rootView) {

        LinearLayout imageLayout = rootView.findViewById(R.id.ll_qr_code);
        qrImage = rootView.findViewById(R.id.iv_er);
        saveButton = rootView.findViewById(R.id.btn_save_er);
        copyButton = rootView.findViewById(R.id.btn_copy);
        detailText = rootView.findViewById(R.id.tv_shape_detail);
        watchCountView = rootView.findViewById(R.id.tv_watch_count);
        shareCountView = rootView.findViewById(R.id.tv_share_count);
        watchMinuteView = rootView.findViewById(R.id.tv_watch_minute);
        countTipView = rootView.findViewById(R.id.tv_shape_count_tip);
        settingsRecycler = rootView.findViewById(R.id.recycler);



    }

    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_save_er:
                // Both storage permissions are requested together; RxPermissions emits a single
                // boolean that is true only when every one of them is granted.
                String[] permission = {
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"};
                // On API 23 and above, saving goes through the storage permission result in
                // handlePermission. Below that it saves directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    new com.tbruyelle.rxpermissions2.RxPermissions(SharePromotionFragment.this).request(permission)
                            .subscribe(this::handlePermission);
                } else {
                    saveQrImage();
                }
                break;
            case R.id.btn_copy:
                ClipboardManager myClip = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The share text is trimmed of surrounding whitespace before it is copied.
                String text = detailText.getText().toString().trim();
                ClipData myClipData = ClipData.newPlainText("Label", text);
                if (myClip != null) {
                    myClip.setPrimaryClip(myClipData);
                }
                ToastUtil.showCenteredApp(getString(R.string.content_been_copied_clipboard));
                break;
        }
    }

    /**
     * Receives the combined permission result; a denial shows a toast and nothing is saved.
     */
    private void handlePermission(Boolean granted) throws Exception {

        if (granted) {
            saveQrImage();
        } else {
            ToastUtil.showCenteredGlobal(getString(R.string.tv_permission));
        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {

        // These listeners rely on saveButton and copyButton having been found in bindViews.
        saveButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        loadPromotion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory, and a recycled bitmap can no longer be drawn, so the
        // fields are cleared as well.
        if (smallQrBitmap != null) {
            smallQrBitmap.recycle();
        }
        if (largeQrBitmap != null) {
            largeQrBitmap.recycle();
        }

        smallQrBitmap = null;
        largeQrBitmap = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("SharePromotionFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("SharePromotionFragment");
    }

    public final void showSettings(PromotionBean promotion) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A blank entry is inserted at index 0 of the promotion's own settings list, so adapter
        // positions match list indices with this leading item; the first real tier sits at
        // position 1. Each call adds one more blank entry.
        PromotionBean.Settings blankSetting = new PromotionBean.Settings();
        promotion.getSettings().add(0, blankSetting);
        settingsRecycler.setLayoutManager(linearLayoutManager);
        settingsAdapter = new PromotionAdapter(getContext(), promotion.getSettings());
        settingsRecycler.setAdapter(settingsAdapter);
        // Child clicks act only on tiers whose receiveStatus is 1; any other status is ignored.
        settingsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (promotion.getSettings().get(position).getReceiveStatus() == 1) {
                applyReward(promotion.getSettings().get(position).getId(), position);
            }
        });
    }
    public final void showPromotion(final PromotionBean promotion) {

        // A null bean leaves every view unfilled and creates no bitmaps.
        if (promotion != null) {
            detailText.setText(promotion.getTextpass());
            // The values are formatted into string resources and then parsed as HTML, so markup in
            // those resources is rendered.
            String tvPromotionCount = String.format(getString(R.string.promotion_people_count), promotion.getTotalPromoters());
            String tvFreeMovie = String.format(getString(R.string.free_movice_count), promotion.getMovieCount());
            String tvFreeLive = String.format(getString(R.string.free_live_minute), promotion.getLiveDuration());

            shareCountView.setText(Html.fromHtml(tvPromotionCount));
            watchCountView.setText(Html.fromHtml(tvFreeMovie));
            watchMinuteView.setText(Html.fromHtml(tvFreeLive));
            String tip = getString(R.string.promotes_tip);
            countTipView.setText(Html.fromHtml(tip));
            showSettings(promotion);

            new StringBuilder().append("二维码>>>> ").append(promotion.getPromotionLink());

            largeQrBitmap = QrCodeUtils.createQrCode(promotion.getPromotionLink(), 480, 480);
            smallQrBitmap = QrCodeUtils.createQrCode(promotion.getPromotionLink(), 240, 240);
            // If QR creation returns null, the image view is left unchanged.
            if (largeQrBitmap != null) {
                qrImage.setImageBitmap(largeQrBitmap);
            }

        }
    }

    /**
     * Sends the tier id as an "id" request header. On success the tier at that position is marked
     * 2 and the list is redrawn. Errors are ignored, so the tier keeps status 1 and can be tapped
     * again.
     */
    public final void applyReward(String id, int position) {
        HttpManager.getInstance().getRequest(ConstantsUtil.receiveAwardUrl)
                .addHeader("id", id)
                .build()
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    JSONObject obj = new JSONObject(response.string());
                    if (obj.getBoolean("success")) {
                        // The position includes the blank leading entry, so it indexes the same
                        // list the adapter shows.
                        promotion.getSettings().get(position).setReceiveStatus(2);
                        settingsAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public final void saveQrImage() {
        // Reports failure when no QR code exists yet, for example before loadPromotion has
        // succeeded.
        if (smallQrBitmap == null) {
            ToastUtil.showCenteredApp(getString(R.string.save_fail));
            return;
        }
        //把角标放入二维码
        Bitmap vipFlag = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_anchor_can);
        // The logo is drawn onto the small code, and the toast reflects the boolean that
        // saveToGallery returns.
        Bitmap newBitmap = QrCodeUtils.addLogo(smallQrBitmap, vipFlag);
        boolean saved = QrCodeUtils.saveToGallery(getContext(), newBitmap);
        ToastUtil.showCenteredApp(getString(saved ? R.string.save_success : R.string.save_fail));
    }
    public final void loadPromotion() {
        showLoading();
        HttpManager.getInstance().getRequest(ConstantsUtil.vipPromoteInfoUrl).build().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {

                try {
                    JSONObject obj = new JSONObject(response.string());
                    // When "success" is false nothing is shown, but loading is still hidden below.
                    if (obj.getBoolean("success")) {
                        promotion = new Gson().fromJson(obj.getString("result"), PromotionBean.class);
                        showPromotion(promotion);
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
}
