/*
 * Lists the user's bound bank cards and opens the binding screen to add one. loadAccounts fetches
 * the cards, stores them in cards and hands the same list to the adapter. The add button launches
 * BindBankCardActivity through bindLauncher, and handleBindResult reloads the list when that
 * screen returns RESULT_OK. When this screen is started with extra type 1, tapping a card sends it
 * back to the caller as the bankCard extra and closes the screen.
 */
package com.milavia.ninelive.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.BankCard;
import com.milavia.ninelive.mine.adapter.BankCardAdapter;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import app.bet.convert.AppConstants;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.mine.listeners.BankCardManageClickListener;
import app.mine.listeners.BankCardManageResultCallback;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class BankCardManageActivity extends BaseActivity<NoViewModel> implements BankCardAdapter.OnBankCardClickListener {

    public BankCardAdapter adapter;

    public List<BankCard> cards;

    /**
     * Registered in a field initializer so registration happens before the activity starts, as
     * ActivityResult registration requires. Results are delivered to BankCardManageResultCallback.
     */
    public final ActivityResultLauncher<Integer> bindLauncher =
            registerForActivityResult(new BindCardContract(), new BankCardManageResultCallback(this));

    public static void handleAddCardClick(BankCardManageActivity activity, View view) {
        // BindCardContract.createIntent ignores the Integer input, so this value only fills the
        // launcher's parameter type.
        activity.bindLauncher.launch(17);
    }

    /**
     * Receives the raw code from BindCardContract.parseResult. Any code other than RESULT_OK, such
     * as backing out, leaves the list unchanged.
     */
    public static void handleBindResult(BankCardManageActivity activity, Integer resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            activity.loadAccounts();  // 绑定成功后刷新银行卡列表
        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Defaults to -1 when the extra is absent, which keeps the list display-only.
        int type = getIntent().getIntExtra("type", -1);

        titleBar.setTitle(getString(R.string.bank_card_management));

        cards = new ArrayList<>();
        LoadMoreRecyclerView cardList = findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cardList.setLayoutManager(layoutManager);

        adapter = new BankCardAdapter(activity);
        cardList.setAdapter(adapter);

        findViewById(R.id.btn_add_card).setOnClickListener(new BankCardManageClickListener(this));

        if (type == 1) {
            // Only in selection mode does a card tap reach onItemClick.
            adapter.setListener(this);
        }

        loadAccounts();
    }

    public final void loadAccounts() {

        showLoading();
        HttpManager.getInstance().getLocalizedRequest(AppConstants.apiHost, "api/Transfer/Accounts")
                .addParam("sessionId", UserPrefs.getSessionId(this))
                .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody result) {
                    // The spinner is dismissed before parsing, so the list update and every toast
                    // below appear without it.
                    hideLoading();
                    try {
                        String body = result.string();
                        JSONObject res = new JSONObject(body);
                        new StringBuilder().append("user_info >> ").append(body);
                        // A missing ErrorCode reads as -1 and counts as failure, so only an
                        // explicit 0 updates the list.
                        int ret = res.optInt("ErrorCode", -1);
                        if (ret == 0) {
                            // cards is replaced and the same list goes to the adapter, so the
                            // positions onItemClick receives index into the displayed data.
                            cards = GameJsonParser.parseJsonArray(res.optString("data"), BankCard[].class);
                            adapter.setCards(cards);  // 设置数据到适配器
                            return;
                        }
                        ToastUtil.showCenteredApp(res.optString("ErrorMsg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                        ToastUtil.showLong(BankCardManageActivity.this, getString(R.string.tv_parse_error));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    new StringBuilder().append("e2 >>> ").append(e.getMessage());
                    hideLoading();
                    ToastUtil.showLong(BankCardManageActivity.this, getString(R.string.tv_request_error));
                }
            });
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions at or beyond the end of cards, including while cards is still the
        // empty list from onInit.
        if (cards != null && cards.size() > position) {
            BankCard card = cards.get(position);
            Intent intent = new Intent();
            intent.putExtra("bankCard", card);
            // The result is set before finish so the caller receives RESULT_OK together with the
            // card.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bank_manage;
    }

    // --- 内部 ActivityResult 合同类 ---
    public class BindCardContract extends ActivityResultContract<Integer, Integer> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            return new Intent(BankCardManageActivity.this, BindBankCardActivity.class);
        }
        @Override
        public Integer parseResult(int resultCode, @Nullable Intent intent) {
            // Passes the result code through unchanged and drops the Intent, so handleBindResult
            // sees only the code.
            return resultCode;
        }
    }

}
