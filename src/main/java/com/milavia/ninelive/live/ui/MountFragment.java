/*
 * Bottom dialog for buying a mount for one month, one quarter or one year, paid from the stored
 * balance. The host sets the arguments (mount, aid, position) before each show. onCreateView binds
 * the views, and fillViews reads those arguments, so each rebuild of the view shows the current
 * mount. The period tiles set period to 1, 3 or 12. pay takes the matching price, compares it with
 * the balance in UserPrefs, and either switches to a recharge prompt or posts the purchase. On
 * success the balance and mount code are updated locally, and listener.onMountBought tells the
 * host which row to mark.
 */
package com.milavia.ninelive.live.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.live.bean.MountBean;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.AppConstants;
import app.bet.convert.LoadingDialog;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import app.dialog.AnimatedDialog;

import network.Callback;
import network.HttpManager;

import image.ImageLoader;

import java.lang.reflect.Field;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * context and activity are captured in onCreateView and later used by the loading dialog and the
 * network callbacks. viewDestroyed lets showLoading skip showing once the view is gone.
 */
public class MountFragment extends DialogFragment implements View.OnClickListener {
    public Context context;
    public Activity activity;
    public boolean viewDestroyed = false;
    public LoadingDialog loadingDialog;
    public MountListener listener;
    public ImageView coverImage;
    public ImageView monthlyImage;
    public ImageView seasonImage;
    public ImageView yearImage;
    public TextView nameText;
    public TextView monthlyPriceText;
    public TextView seasonPriceText;
    public TextView seasonOriginalText;
    public TextView yearPriceText;
    public TextView yearOriginalText;
    public LinearLayoutCompat monthlyLayout;
    public LinearLayoutCompat seasonLayout;
    public LinearLayoutCompat yearLayout;
    /**
     * Billing length in months, sent as tp. Only 1, 3 and 12 are ever set, and pay leaves the
     * price at 0 for any other value.
     */
    public int period = 1;
    /**
     * Row index in the host's list, passed back unchanged through onMountBought.
     */
    public int position;
    public MountBean mount;
    public String aid;

    public MountFragment() {
    }

    /**
     * Applies the bottom-dialog style and an empty arguments bundle, which the host replaces
     * before each show.
     */
    public static MountFragment newInstance() {
        MountFragment picker = new MountFragment();
        picker.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_BottomTwo);
        Bundle args = new Bundle();
        picker.setArguments(args);
        return picker;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the dialog window hosts the view. viewDestroyed is
        // reset here because the same instance is shown again after an earlier onDestroyView.
        View view = inflater.inflate(R.layout.fragment_mount, null, false);
        context = getContext();
        activity = getActivity();
        viewDestroyed = false;
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    public void setListener(MountListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction oldTransaction = manager.beginTransaction();
            oldTransaction.remove(this);
            oldTransaction.commitAllowingStateLoss();

            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);

            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the LoadingDialog once with the context captured in onCreateView and reuses it after
     * that. Showing is skipped once the view is destroyed or the host activity is finishing.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setupDialog(context);
        }
        if (!viewDestroyed && !activity.isFinishing()) {
            loadingDialog.showDialog();
        }
    }

    /**
     * Does nothing if showLoading never created the dialog.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * Runs from bindViews on every view creation, so period goes back to 1 each time. When
     * arguments are present, it reads the mount, aid and position. These drive the cover image,
     * the name and the five price labels, and each label gets a space and the live_money_name
     * string after the number. The cover path is built like the animation path, so code "m01"
     * loads ".../m01.png".
     */
    @SuppressLint("SetTextI18n")
    public final void fillViews() {
        String languageCode = MyApplication.getLanguageCode();
        // getLanguageCode() also prefixes the request paths, and its text picks the card artwork. "zh" is
        // checked before "vi"; anything else uses the _en set.
        if (languageCode.contains("zh")) {
            monthlyImage.setImageResource(R.mipmap.ic_monthly_card);
            seasonImage.setImageResource(R.mipmap.ic_season_card);
            yearImage.setImageResource(R.mipmap.ic_year_card);
        } else if (languageCode.contains("vi")) {
            monthlyImage.setImageResource(R.mipmap.ic_monthly_card_vi);
            seasonImage.setImageResource(R.mipmap.ic_season_card_vi);
            yearImage.setImageResource(R.mipmap.ic_year_card_vi);
        } else {
            monthlyImage.setImageResource(R.mipmap.ic_monthly_card_en);
            seasonImage.setImageResource(R.mipmap.ic_season_card_en);
            yearImage.setImageResource(R.mipmap.ic_year_card_en);
        }
        period = 1;
        if (getArguments() != null) {
            mount = getArguments().getParcelable("mount");
            aid = getArguments().getString("aid");
            position = getArguments().getInt("position");
            ImageLoader.with(context)
                    .load(MyApplication.getMemberName() + "/" + mount.getCode() + ".png")
                    .into(coverImage);
            nameText.setText(mount.getName());
            monthlyPriceText.setText(mount.getPrice() + " " + context.getString(R.string.live_money_name));
            seasonPriceText.setText(mount.getQuarter() + " " + context.getString(R.string.live_money_name));
            seasonOriginalText.setText(mount.getOldquarter() + " " + context.getString(R.string.live_money_name));
            yearPriceText.setText(mount.getYear() + " " + context.getString(R.string.live_money_name));
            yearOriginalText.setText(mount.getOldyear() + " " + context.getString(R.string.live_money_name));
        }
    }

    /**
     * Looks up every view and routes the three period tiles, the payment button and the close
     * button to onClick. fillViews runs last because it writes to the views found here.
     */
    public final void bindViews(View v) {
        coverImage = v.findViewById(R.id.iv_mount_cover);
        monthlyImage = v.findViewById(R.id.iv_monthly);
        seasonImage = v.findViewById(R.id.iv_season);
        yearImage = v.findViewById(R.id.iv_year);
        nameText = v.findViewById(R.id.tv_mount_name);
        monthlyPriceText = v.findViewById(R.id.tv_monthly_present_price);
        seasonPriceText = v.findViewById(R.id.tv_season_present_price);
        seasonOriginalText = v.findViewById(R.id.tv_season_original_price);
        yearPriceText = v.findViewById(R.id.tv_year_present_price);
        yearOriginalText = v.findViewById(R.id.tv_year_original_price);
        monthlyLayout = v.findViewById(R.id.ll_monthly);
        monthlyLayout.setOnClickListener(this);
        seasonLayout = v.findViewById(R.id.ll_season);
        seasonLayout.setOnClickListener(this);
        yearLayout = v.findViewById(R.id.ll_year);
        yearLayout.setOnClickListener(this);
        v.findViewById(R.id.btn_payment).setOnClickListener(this);
        v.findViewById(R.id.btn_close).setOnClickListener(this);

        fillViews();
    }

    /**
     * Result handler for the recharge dialog. When isVideo is true and activityResult equals 1, it
     * opens the deposit page unless the activity is finishing. context is cast to Activity here.
     */
    private void showIfReady(boolean isVideo, Integer activityResult) {
        if (isVideo && 1 == activityResult.intValue()) {
            if (!((Activity) context).isFinishing()) {
                Navigator.openDepositPage(context);
            }
        }
    }

    /**
     * Picks the price for period: 1 uses getPrice, 3 getQuarter and 12 getYear. If that price
     * exceeds the stored balance, this dialog closes and the recharge prompt opens instead of a
     * request. For example, period 3 with a quarter price of 300 and a balance of 250 goes to
     * recharge, while a balance of 300 goes ahead. The request carries the user and session ids,
     * the device id, aid as id, the mount code, the period as tp and the current time.
     */
    public final void pay(String code) {
        int str = 0;
        if (period == 1) {
            str = mount.getPrice();
        }
        if (period == 3) {
            str = mount.getQuarter();
        }
        if (period == 12) {
            str = mount.getYear();
        }
        if (str > UserPrefs.getBalance(context)) {
            dismissAllowingStateLoss();
            showRechargeDialog();
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("web_id", AppConstants.codeB);
            param.put("user_id", UserPrefs.getUserId(context));
            param.put("session_id", UserPrefs.getSessionId(context));
            param.put("tk",MyApplication.getAppDeviceId());
            param.put("id",aid);
            param.put("code", code);
            param.put("tp", period);
            param.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showCenteredGlobal(getString(R.string.tv_params_error));
            return;
        }

        showLoading();
        // Copies the price into an effectively final local so the callback can deduct it.
        int finalStr = str;
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.wsHost,MyApplication.getLanguageCode() + "/api/user/mounts")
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
                                ToastUtil.showCenteredGlobal(context.getString(R.string.deposit_successful));
                                UserPrefs.setBalance(context, UserPrefs.getBalance(context) - finalStr);
                                UserPrefs.saveMountCode(context,code);
                                JSONObject objectEt = object.getJSONObject("et");
                                String date = objectEt.getString("time");
                                if (listener != null) {
                                    listener.onMountBought(position, date);
                                }
                                dismissAllowingStateLoss();
                            } else {
                                //操作失败
                                ToastUtil.showCenteredGlobal(context.getString(R.string.toast_request_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showCenteredGlobal(context.getString(R.string.toast_request_error));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        t.toString();
                        ToastUtil.showCenteredGlobal(context.getString(R.string.toast_request_error));
                    }
                });
    }

    /**
     * The dialog's result comes back through showIfReady.
     */
    public final void showRechargeDialog() {
        AnimatedDialog.getInstance(context).showMessageDialog(context.getString(R.string.live_recharge_tip), this::showIfReady).show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.ll_monthly) {
            period = 1;
            monthlyLayout.setBackgroundResource(R.drawable.shape_mount_selected_bg);
            seasonLayout.setBackgroundResource(R.drawable.shape_mount_un_selected_bg);
            yearLayout.setBackgroundResource(R.drawable.shape_mount_un_selected_bg);
        } else if (view.getId() == R.id.ll_season) {
            period = 3;
            monthlyLayout.setBackgroundResource(R.drawable.shape_mount_un_selected_bg);
            seasonLayout.setBackgroundResource(R.drawable.shape_mount_selected_bg);
            yearLayout.setBackgroundResource(R.drawable.shape_mount_un_selected_bg);
        } else if (view.getId() == R.id.ll_year) {
            period = 12;
            monthlyLayout.setBackgroundResource(R.drawable.shape_mount_un_selected_bg);
            seasonLayout.setBackgroundResource(R.drawable.shape_mount_un_selected_bg);
            yearLayout.setBackgroundResource(R.drawable.shape_mount_selected_bg);
        } else if (view.getId() == R.id.btn_payment) {
            pay(mount.getCode());
        }
    }

    /**
     * Implemented by MountActivity to update its row after a purchase. expired is the et.time
     * string from the purchase response.
     */
    public interface MountListener {
        void onMountBought(int position, String expired);
    }
}
