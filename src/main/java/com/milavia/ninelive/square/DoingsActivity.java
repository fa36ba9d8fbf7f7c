/*
 * Shows one campaign as a full-width banner image with a claim button and lets the user claim its
 * bonus. onInit reads an ActivityData and a list position from the launching Intent, loads the
 * banner through Glide into a scale image view, and decides whether the claim button is shown.
 * claimBonus posts a JSON body carrying the session, the user and AppConstants.codeA; on ErrorCode
 * 0 it marks activityData as claimed. Leaving through back or close calls returnResult, which
 * hands the possibly updated activityData and its position back with RESULT_OK so the caller can
 * refresh that entry.
 */
package com.milavia.ninelive.square;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dc6.a444.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.ActivityBean;

import app.bet.convert.AppConstants;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.ui.listener.DoingsBackClickListener;
import app.ui.listener.DoingsClickListener;

import network.Callback;
import network.HttpManager;

import java.io.IOException;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import image.ImageLoader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DoingsActivity extends BaseActivity<NoViewModel> {

    private SubsamplingScaleImageView bannerView;
    private TextView claimButton;
    /**
     * Deserialized from the Intent; claimBonus changes it and returnResult sends it back.
     */
    private ActivityBean.ActivityData activityData;
    /**
     * Index of the entry in the caller's list, or -1 when the extra is missing.
     */
    private int position;

    @Override
    public int getLayoutId() {
        // The status bar is made transparent here, as a side step of supplying the layout id.
        setTransparentStatusBar();
        return R.layout.activity_doings_layout;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setFullScreenUi(this, true);
        }

        findViewById(R.id.iv_back).setOnClickListener(new DoingsBackClickListener(this));

        bannerView = findViewById(R.id.iv_activity_bg);
        claimButton = findViewById(R.id.btn_commit);
        // With zoom off, the user cannot pinch away from the scale set once the bitmap loads.
        bannerView.setZoomEnabled(false);

        activityData = (ActivityBean.ActivityData) getIntent().getSerializableExtra("activityData");
        position = getIntent().getIntExtra("position",-1);
        // Without data there is nothing to show or claim, so the screen stops after a toast and
        // the button keeps its layout defaults.
        if (activityData == null) {
            ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
            return;
        }

        ImageLoader.with(this).asBitmap().load(activityData.getBannerUrl()).into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Fits the bitmap to the screen width: a 1080-pixel-wide image on a 720-pixel
                // screen gives a startScale of 0.667 and a max scale of 1.333, applied at once
                // through ImageViewState with orientation 0.
                int imageWidth = resource.getWidth();
                float viewWidth = DeviceIdProvider.getScreenWidth(DoingsActivity.this,false);
                // The 1.0f factor forces float division; integer division would round a fraction
                // like 720/1080 down to 0.
                float startScale = 1.0f * viewWidth / imageWidth;

                bannerView.setMaxScale(startScale * 2);

                bannerView.setImage(ImageSource.bitmap(resource), new ImageViewState(startScale, new PointF(0, 0),0));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        // The button is hidden for auto-claimed, unclaimable or ineligible campaigns. Only when
        // all three checks pass is it shown; if the campaign is already claimed, it is then
        // disabled, grey and labelled as received.
        if (activityData.isAutoClaim()) {
            claimButton.setVisibility(View.GONE);
        } else if (!activityData.isClaimable()) {
            claimButton.setVisibility(View.GONE);
        } else if (!activityData.isEligible()) {
            claimButton.setVisibility(View.GONE);
        } else {
            claimButton.setOnClickListener(new DoingsClickListener(this));
            claimButton.setVisibility(View.VISIBLE);
            claimButton.setEnabled(!activityData.isClaimed());
            claimButton.setBackgroundResource(activityData.isClaimed() ?
                    R.drawable.shape_activity_gray_btn_bg : R.drawable.shape_activity_main_btn);
            claimButton.setText(activityData.isClaimed() ?
                    getString(R.string.already_received) : getString(R.string.receive));
        }
    }

    /**
     * Always returns RESULT_OK, whether or not a claim happened; the caller reads position to know
     * which entry to replace.
     */
    public final void returnResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("activityData", activityData);
        resultIntent.putExtra("position",position);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Disabling the button before the request stops a second tap from sending a duplicate claim
     * while the first is pending.
     */
    public final void claimBonus(String activityType, int activityId) {
        showLoading();
        claimButton.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", MyApplication.getSessionKey());
            jsonObject.put("userId", UserPrefs.getUserId(this));
            jsonObject.put("webId", AppConstants.codeA);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // For example, type "daily" and id 5 give the path api/campaigns/daily/5/claim-bonus on
        // AppConstants.apiHost.
        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost,"api/campaigns/"+activityType+"/"+activityId+"/claim-bonus")
                .jsonBody(jsonObject.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // The button is re-enabled first and disabled again below only when the
                        // claim succeeds, so a failed claim can be retried.
                        claimButton.setEnabled(true);
                        hideLoading();
                        try {
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            // getInt throws JSONException if ErrorCode is missing or not numeric,
                            // which shows the failure toast just as a non-zero code does.
                            int errorCode = jsonObject.getInt("ErrorCode");
                            if (errorCode == 0) {
                                // This change to activityData is what returnResult later reports
                                // to the caller.
                                activityData.setClaimed(true);
                                claimButton.setEnabled(!activityData.isClaimed());
                                claimButton.setBackgroundResource(activityData.isClaimed() ?
                                        R.drawable.shape_activity_gray_btn_bg : R.drawable.shape_activity_main_btn);
                                claimButton.setText(activityData.isClaimed() ?
                                        getString(R.string.already_received) : getString(R.string.receive));
                                ToastUtil.showCenteredGlobal(getString(R.string.received_successfully));
                            } else {
                                ToastUtil.showCenteredGlobal(getString(R.string.received_fail));
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showCenteredGlobal(getString(R.string.received_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        claimButton.setEnabled(true);
                        new StringBuilder().append("t >>>").append(t.getMessage());
                        ToastUtil.showCenteredGlobal(getString(R.string.toast_request_error));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // returnResult sets the result and finishes before super handles back, so the caller
        // receives the data rather than a cancelled result.
        returnResult();
        super.onBackPressed();
    }

    /**
     * These static entry points let code outside the class reach the private click handlers.
     */
    public static void handleCloseClick(DoingsActivity activity, View view) {
        activity.onCloseClick(view);
    }

    public static void handleClaimClick(DoingsActivity activity, View view) {
        activity.onClaimClick(view);
    }

    private void onCloseClick(View view) {
        returnResult();
    }

    private void onClaimClick(View view) {
        claimBonus(activityData.getType(), activityData.getId());
    }
}
