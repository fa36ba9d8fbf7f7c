/*
 * Shows one menu section as a grid of icon-and-label cells. Each tap becomes an action chosen by
 * the label's string resource id: sharing a link, opening a page or activity, showing a toast, or
 * picking a language. The message-center cell swaps its icon when UserPrefs reports unread
 * messages. For the language picker, the index-aligned keys/titles lists and the popup are built
 * on the first language tap and reused; a confirmed different choice is saved and MainActivity is
 * started again.
 */
package com.milavia.ninelive.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.MineMenuBean;
import com.milavia.ninelive.dialogs.sign.SignDialog;
import com.milavia.ninelive.mine.activity.BankCardManageActivity;
import com.milavia.ninelive.mine.activity.MineSetActivity;
import com.milavia.ninelive.mine.activity.QuotaConversionActivity;
import com.milavia.ninelive.mine.activity.TaskCenterActivity;
import com.milavia.ninelive.mine.activity.TopUpReportActivity;
import com.milavia.ninelive.utils.ApplicationUtils;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.viewHolder.SimpleIconTextViewHolder;

import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui2.WheelPickerPopup;

/**
 * “我的”功能菜单网格适配器。
 */
public class MineRecyclerChildAdapter extends RecyclerView.Adapter<SimpleIconTextViewHolder> {
    public Context context;
    public Activity activity;
    public List<MineMenuBean.Data> items;
    /**
     * Index into keys/titles of the language marked as selected in the picker; it starts at 0.
     */
    public int selectedIndex;
    public WheelPickerPopup languageDialog;
    /**
     * titles[i] is the display name for language code keys[i]. Both lists are filled together,
     * only once.
     */
    public List<String> titles;
    public List<String> keys;

    public MineRecyclerChildAdapter(Context context, List<MineMenuBean.Data> items, Activity activity) {
        this.context = context;
        this.activity = activity;
        // A null input becomes an empty list, so counting and binding never see null.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleIconTextViewHolder holder, int position) {
        MineMenuBean.Data data = items.get(position);
        holder.textView.setText(context.getString(data.getDesicription()));
        // Matched by label id, so any Data carrying message_center gets the unread-aware icon
        // instead of its own image.
        if (data.getDesicription() == R.string.message_center) {
            if (UserPrefs.hasUnreadMessage(activity)) {
                holder.iconView.setImageResource(R.mipmap.mine_msg1);
            } else {
                holder.iconView.setImageResource(R.mipmap.mine_msg);
            }
        } else {
            holder.iconView.setImageResource(data.getImage());
        }
        // The listener captures this item's Data, so a recycled cell dispatches on whatever it was
        // last bound to.
        holder.itemLayout.setOnClickListener(view -> handleItemClick(data, view));
    }

    @NonNull
    @Override
    public SimpleIconTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SimpleIconTextViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.viewholder_simple_icon_text, parent, false));
    }

    private void handleItemClick(MineMenuBean.Data data, View view) {
        // Dispatch is by label resource id. Ids without a case fall to default and do nothing.
        switch (data.getDesicription()) {
            case R.string.tv_share_tuig:
                // Shares the stream host address as plain text through the system chooser, titled
                // with the same label.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, ConstantsUtil.streamHost);
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.tv_share_tuig)));
                return;
            case R.string.customer_center:
                Navigator.openExternalLink(context, ConstantsUtil.socketHost);
                return;
            case R.string.alternate_url:
                Navigator.openLinkIfValid(context, ConstantsUtil.payHost);
                return;
            case R.string.download_app:
                Navigator.openLinkIfValid(context, ConstantsUtil.downloadAppUrl);
                return;
            case R.string.vip_level:
                Navigator.openLiveVipManifest(activity);
                return;
            case R.string.message_center:
                // The adapter's context must be an Activity here, since it is cast for this
                // launch.
                Navigator.openMessageForResult((Activity) context, ConstantsUtil.platformId);
                return;
            case R.string.betting_record:
                // The number selects which report opens: 1 for betting records, 2 for account
                // details, 3 for withdrawal records and 4 for huabi details.
                Navigator.openRecordReport(context, 1);
                return;
            case R.string.account_details:
                Navigator.openRecordReport(context, 2);
                return;
            case R.string.withdrawal_records:
                Navigator.openRecordReport(context, 3);
                return;
            case R.string.bank_card_management:
                context.startActivity(new Intent(context, BankCardManageActivity.class));
                return;
            case R.string.self_set:
                context.startActivity(new Intent(context, MineSetActivity.class));
                return;
            case R.string.recharge_record:
                context.startActivity(new Intent(context, TopUpReportActivity.class));
                return;
            case R.string.huabi_record:
                Navigator.openTopUpReport(activity, 2);
                return;
            case R.string.huabi_details:
                Navigator.openRecordReport(context, 4);
                return;
            case R.string.promotions:
                context.startActivity(Navigator.createWebViewIntent(context, ConstantsUtil.baseUrl + "taf/activity/", context.getString(R.string.promotions), true, false, true));
                return;
            case R.string.quota_conversion:
                context.startActivity(new Intent(context, QuotaConversionActivity.class));
                return;
            case R.string.task_center:
                context.startActivity(new Intent(context, TaskCenterActivity.class));
                return;
            case R.string.tv_recharge:
                Navigator.openDepositPage(context);
                return;
            case R.string.withdraw:
                context.startActivity(Navigator.createWithdrawIntent(context));
                return;
            case R.string.sign_in:
                // In debug mode a toast is shown instead of the sign-in dialog.
                if (MyApplication.isDebugMode()) {
                    ToastUtil.showLong(context, context.getString(R.string.toast_sign_today_yes));
                    return;
                } else {
                    new SignDialog(activity).setCloseOnTouch(true).showDialog(-15);
                    return;
                }
            case R.string.small_vault:
                // Shows a fixed coming-soon toast; nothing opens.
                ToastUtil.showCenteredGlobal("即将上线，敬请期待");
                return;
            case R.string.language:
                // The iteration order of languageStringIds decides the order of the wheel entries.
                if (titles == null) {
                    titles = new ArrayList<>();
                    keys = new ArrayList<>();
                    for (Map.Entry<String, Integer> item : ApplicationUtils.languageStringIds.entrySet()) {
                        keys.add(item.getKey());
                        titles.add(context.getResources().getString(item.getValue()));
                    }
                }
                // App language codes use '-' while keys use '_', so for example "zh-CN" is
                // compared as "zh_CN". If nothing matches, selectedIndex keeps its previous value.
                for (int index = 0; index < keys.size(); index++) {
                    if (MyApplication.getLanguageCode().replace("-", "_").equals(keys.get(index))) {
                        selectedIndex = index;
                        break;
                    }
                }
                // The popup is created once with the selectedIndex at that time. On every open the
                // index is set again after show, so the wheel points at the current language.
                if (this.languageDialog == null) {
                    this.languageDialog = new WheelPickerPopup<>(
                            (Activity) this.context,
                            context.getString(R.string.language),
                            titles,
                            selectedIndex
                    );
                }
                languageDialog.show(view);
                languageDialog.setSelectedIndex(selectedIndex);
                // The confirm listener is replaced on every open, so only the latest one is
                // registered.
                languageDialog.setConfirmListener(new ResultCallback() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        // Acts only on a confirmed choice that differs from the current index;
                        // result is the chosen index into keys.
                        if (success && MineRecyclerChildAdapter.this.selectedIndex != (Integer) result) {
                            MineRecyclerChildAdapter.this.selectedIndex = (Integer) result;
                            String language = keys.get(selectedIndex);
                            UserPrefs.saveLanguage(context, language);
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("type", 1);
                            // Starts MainActivity with extra type=1 and FLAG_ACTIVITY_CLEAR_TOP,
                            // after the new language is saved.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                        }
                    }
                });
                return;
            default:
                return;
        }
    }

}
