/*
 * Bottom popup that lets the user choose a bank from a wheel list and reports the chosen bank's
 * name and id to a registered callback. initView builds the popup, creates empty bankBeans and
 * bankNames lists and feeds bankNames to the wheel. initBankList, which the two-argument
 * constructor runs when isFirst is true, sends a request and, on a zero ErrorCode, refills both
 * lists in step. The wheel's selection updates selectedIndex, which the confirm button uses to
 * pick from bankBeans. setBankData swaps in caller-supplied lists instead, and showPopup dims the
 * window, which any dismissal restores.
 */
package ui.popup;

import android.app.Activity;
import android.view.View;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.wheelview.WheelPicker;
import com.milavia.ninelive.beans.BankBean;

import app.bet.convert.AppConstants;
import app.bet.convert.DeviceIdProvider;
import app.popup2.PopupController;
import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankPicker implements WheelPicker.OnItemSelectedListener {

    public PopupController popupHelper;
    public WheelPicker wheelPicker;
    public List<BankBean> bankBeans;
    /**
     * Raw list of bank names. initBankList fills it in the same order as bankBeans, so one wheel
     * position indexes both lists.
     */
    public List bankNames;
    public Activity activity;
    /**
     * Kept across list refills and setBankData, so it can point past a shorter new list; the
     * confirm handler guards against that.
     */
    public int selectedIndex;
    public BankSelectedCallback selectListener;

    public void setSelectListener(BankSelectedCallback selectListener) {
        this.selectListener = selectListener;
    }

    public interface BankSelectedCallback {
        void onBankSelected(String bankName, String bankCode);
    }

    public BankPicker(Activity activity) {
        this.activity = activity;
        initView();
    }

    public BankPicker(Activity activity, boolean isFirst) {
        this.activity = activity;
        initView();

        // Only this path fetches the list. Otherwise the wheel stays empty until setBankData
        // supplies data.
        if (isFirst) {
            initBankList();
        }
    }

    /**
     * 请求银行列表
     */
    public final void initBankList() {
        JSONObject object = new JSONObject();

        try {
            // If put throws, the error is printed and the request still goes out with the body
            // built so far.
            object.put("webId", AppConstants.codeA);
        }catch(JSONException e){
            e.printStackTrace();
        }

        HttpManager.getInstance()
                .postLocalizedRequest(AppConstants.apiHost, "/api/pay/GetBankList")
                .jsonBody(object.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            String content = body.string();
                            new StringBuilder().append(">>>>> 1 ").append(content);

                            JSONObject json = new JSONObject(content);

                            // optInt returns -1 when ErrorCode is missing or cannot be read as an
                            // int, so only a code of 0 refreshes the lists. Any other code leaves
                            // the old entries in place.
                            if (json.optInt("ErrorCode", -1) == 0) {

                                // Both lists are cleared before the loop, and each pass adds one
                                // name and one bean, so index i in each list always refers to the
                                // same bank.
                                bankNames.clear();
                                bankBeans.clear();

                                JSONArray array = json.getJSONArray("data");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject o = array.getJSONObject(i);
                                    BankBean bean = new BankBean();
                                    // optString does not throw for missing keys, so every element
                                    // of data yields exactly one entry, even one with blank
                                    // fields.
                                    bean.setId(o.optString("bankId"));
                                    bean.setName(o.optString("bankName"));
                                    bankNames.add(bean.getName());
                                    bankBeans.add(bean);

                                }

                            }

                            // This runs even when ErrorCode is not 0, handing the unchanged lists
                            // back to the wheel.
                            wheelPicker.setData(bankNames);
                        }catch(Exception e) {
                            // Any failure while reading the body or parsing the JSON is printed
                            // and swallowed, and setData is then skipped.
                            e.printStackTrace();
                            new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        new StringBuilder().append("e2 >>> ").append(e.getMessage());
                    }
                });
    }

    public final void initView() {
        bankBeans = new ArrayList<>();
        bankNames = new ArrayList<>();

        View contentView = View.inflate(activity, R.layout.popup_bank_list, null);

        // Creates the controller only if none exists yet, wrapping the freshly inflated view.
        if (null == popupHelper) {
            popupHelper = new PopupController(contentView);
        }

        wheelPicker = contentView.findViewById(R.id.view_wheel);
        // The wheel text size is converted from 10 sp to pixels for this activity.
        wheelPicker.setItemTextSize(DeviceIdProvider.sp2px(activity, 10.0f));
        wheelPicker.setData(bankNames);
        // Registers this object so that wheel selections arrive at onItemSelected.
        wheelPicker.setOnItemSelectedListener(this);

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedIndex starts at 0 and indexes bankBeans, so the listener is only called
                // when it lies within the list. The listener gets the name first and the id second.
                if (null != selectListener && selectedIndex < bankBeans.size()) {
                    selectListener.onBankSelected(bankBeans.get(selectedIndex).getName(),
                            bankBeans.get(selectedIndex).getId());
                }

                // Confirm dismisses the popup whether or not a listener was called.
                popupHelper.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupHelper.dismiss();
            }
        });

        // Every dismissal, by confirm, by cancel or by any other path, brings the background back
        // to full alpha 1.0.
        popupHelper.setDismissCallback(new PopupController.OnDismissCallback() {
            @Override
            public void onDismiss() {
                popupHelper.dimBackground(activity, 1.0f);
            }
        });
    }

    /**
     * Replaces both lists by reference rather than copying them, then pushes the names to the
     * wheel. Callers must keep index i of both lists on the same bank, because confirm reads
     * bankBeans at the wheel position.
     */
    public void setBankData(List<BankBean> bankBeans, List bankNames) {
        this.bankBeans = bankBeans;
        this.bankNames = bankNames;
        wheelPicker.setData(bankNames);
    }

    /**
     * Shows the popup through showAtBottom, anchored on parentView, then dims the background to
     * 0.5 alpha.
     */
    public void showPopup(View parentView) {
        popupHelper.showAtBottom(parentView);
        popupHelper.dimBackground(activity, 0.5f);
    }

    @Override
    public void onItemSelected(WheelPicker you, Object data, int position) {
        // Only events from the view_wheel picker update the index; events from any other picker
        // using this listener are ignored.
        if (you.getId() == R.id.view_wheel) {
            selectedIndex = position;
        }
    }
}
