/*
 * Builds the amount sheet once and reuses it across channels: the constructor inflates the layout,
 * wires the cancel and submit buttons and fills the views through update, which can later be
 * called again to switch channel. show puts the sheet at the bottom and dims the activity, and the
 * dismiss callback undoes the dimming however the sheet closes. submit reads the amount field and
 * checks it against the channel held by the last update before anything reaches the listener.
 */
package app.popup2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.PayBusinesses;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.ToastUtil;
import app.ui2.PayCallbacks;

/**
 * The amount sheet of an online pay channel: its icon (by pay type), message and min–max range,
 * and an amount field. Submit hands a number inside the range, with the channel's id, to the
 * submit listener; anything else is refused with a toast.
 */
public class TopUpPopup {
    private final Activity activity;
    private final PopupController popup;
    private final ImageView iconView;
    private final TextView messageView;
    private final TextView rangeView;
    private final EditText amountEdit;
    private PayBusinesses businesses;
    private PayCallbacks.OnAmountSubmitListener submitListener;

    public TopUpPopup(Activity activity, int webPayType, String message, PayBusinesses businesses) {
        this.activity = activity;
        View content = View.inflate(activity, R.layout.popup_top_up, null);
        iconView = content.findViewById(R.id.iv_pay_icon);
        messageView = content.findViewById(R.id.tv_pay_message);
        rangeView = content.findViewById(R.id.tv_pay_range);
        amountEdit = content.findViewById(R.id.et_pay_amount);
        content.findViewById(R.id.tv_pay_cancel).setOnClickListener(v -> dismiss());
        content.findViewById(R.id.tv_pay_submit).setOnClickListener(v -> submit());
        popup = new PopupController(content);
        // Every way of closing (cancel, a tap outside, back) ends in the PopupWindow's dismiss
        // listener, so the window's alpha is always put back to 1 here.
        popup.setDismissCallback(() -> popup.dimBackground(activity, 1.0f));
        update(webPayType, message, businesses, true);
    }

    /** Shows another channel; clearAmount empties the amount typed for the previous one. */
    public void update(int webPayType, String message, PayBusinesses businesses, boolean clearAmount) {
        this.businesses = businesses;
        // The map gives null for a pay type it does not know, and that case falls back to the
        // launcher icon instead of unboxing null.
        Integer icon = ConstantsUtil.payIconMap.get(webPayType);
        iconView.setImageResource(icon == null ? R.mipmap.ic_launcher : icon);
        messageView.setText(message);
        // Without a channel (the developer screen hands none) there is no range to show or check.
        rangeView.setText(businesses == null ? "" : activity.getString(R.string.amount) + ": "
                + businesses.getMinMoney() + " - " + businesses.getMaxMoney());
        // Passing false keeps what the user typed, e.g. when the same channel is refreshed.
        if (clearAmount) {
            amountEdit.setText("");
        }
    }

    public void setSubmitListener(PayCallbacks.OnAmountSubmitListener listener) {
        this.submitListener = listener;
    }

    public void show(View parent) {
        popup.showAtBottom(parent);
        // The dimming set here lasts until the dismiss callback from the constructor resets it.
        popup.dimBackground(activity, 0.5f);
    }

    public void dismiss() {
        popup.dismiss();
    }

    private void submit() {
        String text = amountEdit.getText().toString().trim();
        double amount;
        try {
            // Both an empty field and text that does not parse become -1, so the single check
            // below refuses them with the same toast; "0" is refused there as well.
            amount = TextUtils.isEmpty(text) ? -1 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (amount <= 0) {
            ToastUtil.showCenteredApp(activity.getString(R.string.input_select_money));
            return;
        }
        // With no channel only the positive check applies, and id 0 is handed on.
        if (businesses == null) {
            if (submitListener != null) {
                submitListener.onSubmit(text, 0);
            }
            return;
        }
        // Example with min 100 and max 5000: "50" gets the min toast, "6000" the max toast, "200"
        // reaches the listener with the channel's id.
        if (amount < businesses.getMinMoney()) {
            ToastUtil.showCenteredApp(activity.getString(R.string.min_amount_hint) + businesses.getMinMoney());
            return;
        }
        // A max of 0 or less means there is no upper limit.
        if (businesses.getMaxMoney() > 0 && amount > businesses.getMaxMoney()) {
            ToastUtil.showCenteredApp(activity.getString(R.string.max_amount_hint) + businesses.getMaxMoney());
            return;
        }
        if (submitListener != null) {
            // The trimmed text is passed on as typed, not the parsed double.
            submitListener.onSubmit(text, businesses.getId());
        }
    }
}
