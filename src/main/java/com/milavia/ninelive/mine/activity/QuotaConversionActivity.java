/*
 * Shows the user's main balance and a three-column grid of game plates with their amounts, and
 * moves money between the main balance and one plate. onInit wires the views, builds the adapter
 * over the plateMaintains list and then calls loadBalanceAndPlates, which fills the lists from one
 * response and copies each plate's amount across by plate id. Row taps open showTransferDialog to
 * deposit or withdraw, or call fetchPlateBalance to refresh one plate. A successful submitTransfer
 * reloads everything. The lists are cleared and refilled in place, never reassigned, and each
 * change is followed by an adapter notify call.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.dialog.AnimatedDialog;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.BalanceResultsBean;
import com.milavia.ninelive.beans.PlateMaintains;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.mine.adapter.QuotaConversionAdpter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import app.bet.convert.UserPrefs;
import app.bet.convert.ToastUtil;
import app.bet.convert.ApiRequests;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 转点
 */

public class QuotaConversionActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    /**
     * Toggles the adapter's edit mode through the listener set in onInit.
     */
    public CheckBox checkMoneySwitch;
    public TextView tvMyMoney;
    public Button btClickCollection;
    public Button btUpdate;
    public LoadMoreRecyclerView recyclerView;
    public AnimatedDialog transferDialog;

    public QuotaConversionAdpter adapter;
    /**
     * The list handed to the adapter in initRecyclerView; every update mutates it and then
     * notifies the adapter.
     */
    public List<PlateMaintains> plateMaintains;
    /**
     * Only read inside loadBalanceAndPlates, as the source of per-plate amounts matched by plate
     * id.
     */
    public List<BalanceResultsBean> balanceResults;

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(R.string.quota_conversion);
        checkMoneySwitch = (CheckBox) findViewById(R.id.check_money_switch);
        tvMyMoney = (TextView) findViewById(R.id.tv_my_money);
        btUpdate = (Button) findViewById(R.id.bt_update);
        btClickCollection = (Button) findViewById(R.id.bt_click_collection);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // This must come before loadBalanceAndPlates because it creates the lists and the adapter
        // that the load callback clears, fills and notifies.
        initRecyclerView();
        loadBalanceAndPlates();
        btUpdate.setOnClickListener(this);
        btClickCollection.setOnClickListener(this);
        // This is set before the listener is attached, so the initial unchecked state never
        // reaches adapter.setEditMode.
        checkMoneySwitch.setChecked(false);
        checkMoneySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                adapter.setEditMode(b);
            }
        });
    }



    /**
     * The request path is built from the plate's type string, so a plate "XY" requests
     * "api/Transfer/XY/getbalance". Only that row's amount changes.
     */
    public final void fetchPlateBalance(int position) {
        showLoading();
        String plateStr = plateMaintains.get(position).getMaintainPlateTypeStr();
        HttpManager.getInstance()
                .getRequest("api/Transfer/" + plateStr + "/getbalance")
                .addAuthHeader()
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        try {
                            String json = data.string();
                            JSONObject object = new JSONObject(json);

                            // When success is false nothing changes, but loading is still hidden
                            // below.
                            if (object.getBoolean("success")) {
                                // The plate's amount is replaced, so the row shows the fresh balance.
                                double result = object.getJSONObject("result").optDouble("amount");
                                object.getJSONObject("result").optString("plateId");

                                // 更新列表
                               plateMaintains.get(position).setAmount(result);
                                // Only the row at position is redrawn, not the whole grid.
                                adapter.notifyItemChanged(position);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                        }
                        // This sits after the try/catch, so the loading view also closes when the
                        // body can't be read or parsed.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        new StringBuilder().append("e2 >>> ").append(error.getMessage());
                        hideLoading();
                    }
                });
    }

    /**
     * Reloads the main balance and every plate amount, and is used for startup, the update button,
     * collection and successful transfers.
     */
    public final void loadBalanceAndPlates() {
        showLoading();
        HttpManager.getInstance()
                .getRequest(ConstantsUtil.transferInitUrl)
                .addAuthHeader()
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        try {
                            String json = data.string();
                            JSONObject object = new JSONObject(json);

                            if (object.getBoolean("success")) {
                                // org.json's optDouble gives NaN when "balance" is absent. The
                                // value is saved to UserPrefs because the dialog reads it for the
                                // deposit limit and the "All" button.
                                double result = object.optJSONObject("result").optDouble("balance");
                                UserPrefs.setBalance(activity, result);
                                String balanceText = String.format(getString(R.string.account_money_over2), result);
                                tvMyMoney.setText(Html.fromHtml(balanceText));

                                // Both lists are cleared before addAll so repeated refreshes don't
                                // append duplicate plates.
                                plateMaintains.clear();
                                balanceResults.clear();
                                plateMaintains.addAll(GameJsonParser.parseJsonArray(object.optJSONObject("result").optString("plateMaintains"), PlateMaintains[].class));
                                balanceResults.addAll( GameJsonParser.parseJsonArray(object.optJSONObject("result").optString("balanceResults"), BalanceResultsBean[].class));


                                // index counts matched balance entries. Once it equals
                                // balanceResults.size() every balance has been placed, so the
                                // outer loop stops early. For example, with 5 plates and 2
                                // balances both matched by plate 3, plates 4 and 5 are not
                                // scanned. With an empty balanceResults, 0 == 0 ends the loop
                                // after the first plate. Plates with no match keep the amount they
                                // were parsed with.
                                int index = 0;
                                out:
                                for (int i = 0; i < plateMaintains.size(); i++ ) {
                                    for (int j = 0; j < balanceResults.size(); j++) {
                                        // If a balance entry's plate id is null, equals throws
                                        // here, and the catch skips notifyDataSetChanged.
                                        if (balanceResults.get(j).getPlateId().equals(plateMaintains.get(i).getMaintainPlateTypeStr())) {
                                            plateMaintains.get(i).setAmount( balanceResults.get(j).getAmount() );
                                            index++;
                                        }
                                    }
                                    if (index == balanceResults.size())
                                        break out;
                                }

                                // A full refresh is used because both the size and the contents of
                                // the list may have changed.
                                adapter.notifyDataSetChanged();


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        new StringBuilder().append("e2 >>> ").append(error.getMessage());
                        hideLoading();
                    }
                });

    }

    /**
     * url picks the direction (depositUrl or withdrawalUrl), and amountStr is sent as typed. On
     * success the whole balance and plate list is reloaded; a refusal shows the server's message.
     */
    public final void submitTransfer(String url, int position, String amountStr) {
        showLoading();
        // The server identifies the plate by its type string, the same key used in
        // fetchPlateBalance's path.
        String plateId = plateMaintains.get(position).getMaintainPlateTypeStr();
        // 构造请求
        HttpManager.getInstance().postRequest(url)
                .addParam("amount", amountStr)
                .addParam("plate", plateId)
                .build().addAuthHeader()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        try {
                            String json = data.string();
                            JSONObject object = new JSONObject(json);
                            if (object.getBoolean("success")) {
                                // 刷新余额
                                loadBalanceAndPlates();
                            } else {
                                // If a refusal carries no "error" object, optJSONObject returns
                                // null, the call throws, and the catch shows the parse-error toast
                                // instead.
                                ToastUtil.showCenteredApp(object.optJSONObject("error").optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                            ToastUtil.showCenteredApp(getString(R.string.toast_parse_data_error));
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        new StringBuilder().append("e2 >>> ").append(error.getMessage());
                        hideLoading();
                    }
                });
    }

    /**
     * The null checks let a repeat call keep the existing lists rather than replace them.
     */
    public final void initRecyclerView() {
        if (plateMaintains == null) {
            plateMaintains = new ArrayList<>();
        }
        if (balanceResults == null) {
            balanceResults = new ArrayList<>();
        }
        adapter = new QuotaConversionAdpter(activity, plateMaintains
        );
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseRecycleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecycleAdapter adapter, View view, int position) {
                // Child view ids choose the action: tv_in deposits into the plate, tv_out
                // withdraws from it, and iv_update refreshes its balance.
                if (view.getId() == R.id.tv_in) {// 存入
                    showTransferDialog(true, position);
                } else if (view.getId() == R.id.tv_out) {    // 提出
                    showTransferDialog(false, position);
                } else if (view.getId() == R.id.iv_update){
                   //请求这个游戏的余额
                    fetchPlateBalance(position);
                }
            }
        });

    }

    /**
     * When hintMoneyToSport is true the main balance is the source (tv_plate1) and the plate is
     * the target (tv_plate2); when false the order is swapped.
     */
    public final void showTransferDialog(boolean hintMoneyToSport, int position) {
        // One dialog instance is kept and reused, but its content view and both button listeners
        // are rebuilt on every open, so they always capture the current position and direction.
        if (transferDialog == null)
            transferDialog = AnimatedDialog.getInstance(activity);
        transferDialog.setTitle(getString(R.string.quota_conversion));
        View contentView = View.inflate(activity, R.layout.dialog_quata_conversion, null);
        EditText etContent = contentView.findViewById(R.id.et_content);
        TextView tvPlate1 = contentView.findViewById(R.id.tv_plate1);
        TextView tvPlate2 = contentView.findViewById(R.id.tv_plate2);
        Button btAll = contentView.findViewById(R.id.bt_all);

        // This is the balance last stored by loadBalanceAndPlates, not a fresh server value.
        String hintMoneyEmpty = String.format(getString(R.string.account_money_over), UserPrefs.getBalance(activity));
        // This builds HTML with the plate title on one line and its amount below it in small red
        // text.
        String hintSportEmpty = plateMaintains.get(position).getShowTitle() + "\n<br> <font color='#ee0a24'><small>" + plateMaintains.get(position).getAmount() + "</small></font>";
        if (hintMoneyToSport) {
            tvPlate1.setText(Html.fromHtml(hintMoneyEmpty));
            tvPlate2.setText(Html.fromHtml(hintSportEmpty));
        } else {
            tvPlate1.setText(Html.fromHtml(hintSportEmpty));
            tvPlate2.setText(Html.fromHtml(hintMoneyEmpty));
        }
        // "All" fills in the available amount for the current direction.
        btAll.setOnClickListener(v -> setAmountText(hintMoneyToSport, etContent, position, v));
        transferDialog.setCustomView(contentView, activity, true)
                .setNegativeClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transferDialog.dismiss();
                    }
                })
                .setPositiveClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank or whitespace-only input is rejected, and the dialog stays open.
                        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                            etContent.setError(getString(R.string.quotaconversion_tip));
                            etContent.requestFocus();
                            return;
                        }
                        // Parsing here first means the Double.valueOf calls below cannot throw.
                        try {
                            Double.parseDouble(etContent.getText().toString());
                        } catch (NumberFormatException e) {
                            etContent.setError(getString(R.string.quotaconversion_tip));
                            etContent.requestFocus();
                            return;
                        }

                        // Each limit is checked on the client side: a deposit is limited by the
                        // stored main balance, and a withdrawal by the plate's amount. For
                        // example, a balance of 100 with 150 typed shows the toast and keeps the
                        // dialog open.
                        if (hintMoneyToSport) { //存入
                            if (UserPrefs.getBalance(activity) < Double.valueOf(etContent.getText().toString())) {
                                ToastUtil.showCenteredApp(getString(R.string.tv_balance_finish));
                                return;
                            }
                            // The original text is sent, not the parsed number, so the server
                            // receives the amount exactly as typed.
                            submitTransfer(ConstantsUtil.depositUrl, position, etContent.getText().toString());
                        } else {
                            //提出
                            if (plateMaintains.get(position).getAmount() < Double.valueOf(etContent.getText().toString())) {
                                ToastUtil.showCenteredApp(getString(R.string.tv_balance_finish));
                                return;
                            }

                            submitTransfer(ConstantsUtil.withdrawalUrl, position, etContent.getText().toString());

                        }
                        // The dialog closes as soon as the request is queued, without waiting for
                        // the server's reply.
                        transferDialog.dismiss();
                    }
                });
        transferDialog.show();
    }

    @Override
    public int getLayoutId() { return R.layout.act_quota_conversion; }

    @Override
    public void onClick(View v) {
        // Dispatches the two top buttons registered in onInit.
        switch (v.getId()) {
            case R.id.bt_click_collection:
                // 调用一键归集接口
                ApiRequests.collectAllBalances(activity, loadingDialog, null, btClickCollection);

                // 延迟刷新所有子平台余额
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新所有子平台余额
                        loadBalanceAndPlates();
                    }
                }, 1000); // 延迟 1 秒执行
                break;
            case R.id.bt_update:
                loadBalanceAndPlates();
                break;
        }
    }

    /**
     * The (int) cast drops the fraction, so 99.75 becomes "99" and the filled value never exceeds
     * a non-negative available amount.
     */
    private void setAmountText(boolean hintMoneyToSport, EditText etContent, int position, View view) {
        if (hintMoneyToSport) {
            etContent.setText((int) UserPrefs.getBalance(activity) + "");
        } else {
            etContent.setText((int) plateMaintains.get(position ).getAmount() + "");
        }
    }





}
