/*
 * Shows a bottom popup with a title and a WheelPicker listing the items, and tracks the picked
 * position. Confirming reports that position through a ResultCallback. The constructor runs
 * setupView before bindData, so the picker exists when data is set. selectedIndex is shared state:
 * the constructor seeds it, scroll selection and setSelectedIndex update it, and confirm sends it
 * out. show dims the window to 0.5, and the dismiss callback restores 1.
 */
package app.ui2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.wheelview.WheelPicker;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import app.popup2.PopupController;

/**
 * 类描述：滚动列表弹窗
 */

public class WheelPickerPopup<T> implements WheelPicker.OnItemSelectedListener {

    public Activity activity;
    public PopupController popup;
    public WheelPicker wheelPicker;
    public List<T> items;
    public int selectedIndex;
    public ResultCallback confirmListener;

    public WheelPickerPopup(Activity activity, String title, List<T> items, int selectedIndex) {
        this.activity = activity;
        this.items = items;
        this.selectedIndex = selectedIndex;
        setupView(title);
        bindData();
    }

    /**
     * Only events from the view_wheel picker update selectedIndex; events from any other id are
     * ignored.
     */
    @Override
    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
        switch (wheelPicker.getId()) {
            case R.id.view_wheel:
                selectedIndex = position;
                break;
        }
    }

    public final void bindData() {
        // A null list becomes an empty one, so setData never receives null.
        if (null == items) items = new ArrayList<>();
        wheelPicker.setSelectedItemPosition(selectedIndex);
        wheelPicker.setData(items);
    }

    public final void setupView(String title) {
        View view = View.inflate(activity, R.layout.popup_bank_list, null);
        // An existing popup is reused rather than replaced.
        if (null == popup) popup = new PopupController(view);

        wheelPicker = view.findViewById(R.id.view_wheel);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(title)) tv_title.setVisibility(View.GONE);
        else tv_title.setText(title);

        wheelPicker.setOnItemSelectedListener(this);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends true with the current selectedIndex. The popup is dismissed even when no
                // listener is set.
                if (null != confirmListener) confirmListener.onResult(true, selectedIndex);
                popup.dismiss();
            }
        });

        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without calling confirmListener.
                popup.dismiss();
            }
        });

        popup.setDismissCallback(new PopupController.OnDismissCallback() {
            @Override
            public void onDismiss() {
                // Restores full brightness however the popup closes, whether by confirm, cancel or
                // an outside dismissal.
                popup.dimBackground(activity, 1f);
            }
        });
    }

    /**
     * The index is stored even if the picker does not exist yet; after construction the picker is
     * set, so the wheel also moves.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (null != wheelPicker)
            wheelPicker.setSelectedItemPosition(this.selectedIndex);
    }

    public void setConfirmListener(ResultCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * view is only the anchor passed to showAtBottom; the popup shows its own inflated layout.
     */
    public void show(View view) {
        popup.showAtBottom(view);
        popup.dimBackground(activity, 0.5f);
    }
}
