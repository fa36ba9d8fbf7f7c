/*
 * Shows an invitation QR code, link and code taken from a CommissionBean passed in the intent,
 * with a segmented toggle between the app link and the H5 link. onInit finishes at once when the
 * extra is absent. Otherwise it renders both QR bitmaps up front at 480 by 480 pixels, writes the
 * invitation code in two colours and shows the app variant. showPromotion records the chosen
 * variant in promotionType, which copyInvitation reads to decide which URL goes on the clipboard.
 */
package com.milavia.ninelive.home.makeMoney;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.CommissionBean;

import app.bet.convert.QrCodeUtils;
import app.bet.convert.SpanUtil;
import app.bet.convert.ToastUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

public class PromoteShareActivity extends BaseActivity<NoViewModel> {

    /**
     * The extra key used by both MakeMoneyActiviy and PerformanceQueryActivity when they start
     * this screen.
     */
    public static String EXTRA_COMMISSION = "result";
    public ImageView qrCodeView;
    public CommissionBean commissionBean;
    public TextView copyLinkView, tipView, qrTipView;
    /**
     * 0 means the app link and 1 the H5 link. It changes only in showPromotion.
     */
    public int promotionType = 0;
    /**
     * Each bitmap is built once in onInit, and showPromotion treats a null one as having no code
     * to show.
     */
    public Bitmap appQrCode, h5QrCode;

    @Override
    public void onInit(Bundle bundle) {
        commissionBean = getIntent().getParcelableExtra(EXTRA_COMMISSION);

        // Leaves before any view is bound, since every later step reads the bean.
        if (commissionBean == null) {
            finish();
            return;
        }

        qrCodeView = findViewById(R.id.ivQRCode);
        copyLinkView = findViewById(R.id.tvCopyLink);
        Button btnCopyLink = findViewById(R.id.btnCopyLink);
        tipView = findViewById(R.id.tvTip);
        qrTipView = findViewById(R.id.tvQRCodeTip);
        TextView tvInviteCode = findViewById(R.id.tvInviteCode);

        SegmentedGroup segmentedGroup = findViewById(R.id.segmentedGroup);
        segmentedGroup.setOnCheckedChangeListener(this::onCheckedChange);

        btnCopyLink.setOnClickListener(this::copyInvitation);

        appQrCode = QrCodeUtils.createQrCode(commissionBean.getInvitationUrl(), 480, 480);
        h5QrCode = QrCodeUtils.createQrCode(commissionBean.getInvitationUrlH5(), 480, 480);

        // The localized prefix is drawn in black and the code itself is appended in red.
        tvInviteCode.setText(SpanUtil.colorText(this, getString(R.string.your_invitation_code_unit), R.color.black));
        tvInviteCode.append(SpanUtil.colorText(this, commissionBean.getInvitationCode(), R.color.tip_red_text));

        showPromotion(0);
    }

    // 0 shows the app link, 1 the H5 link; the QR tip stays visible while no code is shown
    public final void showPromotion(int position) {
        promotionType = position;
        // True until a bitmap is placed. For example, position 1 with a null h5QrCode keeps the
        // tip visible and leaves whatever image the view already held.
        boolean qrShowing = true;
        if (position == 0) {
            if (appQrCode != null) {
                qrCodeView.setImageBitmap(appQrCode);
                qrShowing = false;
            }
            copyLinkView.setText(commissionBean.getInvitationUrl());
            tipView.setText(R.string.promote_app_tip);
        } else {
            if (h5QrCode != null) {
                qrCodeView.setImageBitmap(h5QrCode);
                qrShowing = false;
            }
            copyLinkView.setText(commissionBean.getInvitationUrlH5());
            tipView.setText(R.string.promote_h5_tip);
        }
        qrTipView.setVisibility(qrShowing ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_promote_share;
    }


    /**
     * Only the two known button ids change the variant; any other id is ignored.
     */
    private void onCheckedChange(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.appPromotion:
                showPromotion(0);
                break;
            case R.id.webPromotion:
                showPromotion(1);
                break;
        }
    }

    private void copyInvitation(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The copied text follows promotionType, so it always matches the link currently
        // displayed.
        ClipData clip = ClipData.newPlainText("Label", promotionType == 0 ? commissionBean.getInvitationUrl(): commissionBean.getInvitationUrlH5());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        // The confirmation toast is shown whether or not a clipboard service was returned.
        ToastUtil.showCentered(this, getString(R.string.content_been_copied_clipboard));
    }
}
