/*
 * Shows the signed-in user's commission summary and opens the related agent screens. onInit binds
 * the views and listeners, then calls loadCommission, whose token-authenticated GET turns the
 * "result" object into a CommissionBean. That bean is stored in commissionBean and drawn by
 * showCommission. onClick reads the same field to hand it to PromoteShareActivity, so sharing
 * opens only after a load has succeeded. The claim button posts a claim request behind a loading
 * indicator and toasts the server's error message when the response reports failure.
 */
package com.milavia.ninelive.home.makeMoney;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.CommissionBean;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.gson.NullStringEmptyTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MakeMoneyActiviy extends BaseActivity<NoViewModel> implements View.OnClickListener {

    @Override
    public void onInit(Bundle bundle) {

        titleBar.setTitle(getString(R.string.proxy_make_money));
        titleBar.setRightText(getString(R.string.proxy_directions));

        estimatedCommission = findViewById(R.id.tv_estimated_commission);
        directCommission = findViewById(R.id.tv_direct_commission);
        teamCommission = findViewById(R.id.tv_team_commission);
        successCommission = findViewById(R.id.tv_success_commission);
        getCommissionButton = findViewById(R.id.bt_get_commission);
        addTeamCount = findViewById(R.id.tv_add_team_count);
        addTeamTodayCount = findViewById(R.id.tv_add_team_today_count);
        addDirectCount = findViewById(R.id.tv_add_direct_count);
        addDirectTodayCount = findViewById(R.id.tv_add_direct_today_count);

        performanceButton = findViewById(R.id.bt_yeji);
        playersButton = findViewById(R.id.bt_wanjia);
        subordinateQueryButton = findViewById(R.id.bt_xiajichaxun);
        promoteSubordinateButton = findViewById(R.id.bt_fazhanxiaji);

        getCommissionButton.setOnClickListener(this);
        performanceButton.setOnClickListener(this);
        playersButton.setOnClickListener(this);
        subordinateQueryButton.setOnClickListener(this);
        promoteSubordinateButton.setOnClickListener(this);

        titleBar.getRightView().setOnClickListener(this);

        // Runs after every view is bound, because showCommission writes into those views from the
        // response callback.
        loadCommission();
    }

    /**
     * Fetches the commission summary asynchronously. Nothing is shown on network failure or on a
     * response without success, so the labels keep their layout text.
     */
    public final void loadCommission() {
        HttpManager.getInstance().getRequest(ConstantsUtil.vipPromoteUrl)
                .withToken(true)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String string = response.string();
                            JSONObject jsonObject = new JSONObject(string);
                            // getBoolean throws a JSONException when "success" is missing or not a
                            // boolean, and the catch below absorbs it.
                            if (jsonObject.getBoolean("success")) {
                                // Unlike a plain Gson, this instance consults
                                // NullStringEmptyTypeAdapterFactory for the types it reads while
                                // parsing CommissionBean.
                                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<>()).create();

                                // The field is assigned before showCommission runs. onClick can
                                // therefore use the bean even if drawing it throws, and the same
                                // catch swallows that exception too.
                                commissionBean = gson.fromJson(jsonObject.optString("result"), CommissionBean.class);

                                showCommission(commissionBean);
                            }
                        } catch (Exception e) {
                            // Failures are only logged here and are never reported to the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Posts the claim request. Only a failed result produces feedback: a centred toast with
     * error.message. A successful claim shows nothing and does not reload the summary.
     */
    public final void claimCommission() {
        showLoading();
        HttpManager.getInstance().postRequest(ConstantsUtil.receiveVipProUrl)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {
                            String string = response.string();
                            JSONObject jsonObject = new JSONObject(string);
                            if (!jsonObject.getBoolean("success")) {
                                ToastUtil.showCenteredApp(jsonObject.optJSONObject("error").optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sits after the try/catch, so the indicator shown by showLoading is
                        // dismissed even when reading or parsing the body throws.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure only dismisses the indicator, with no message.
                        hideLoading();
                    }
                });
    }

    /**
     * Concatenating with "" turns whatever each getter returns into its string form before it is
     * set as text.
     */
    public final void showCommission(CommissionBean bean) {
        estimatedCommission.setText("" + bean.getCosionToday());
        directCommission.setText("" + bean.getImmediateCosion());
        teamCommission.setText("" + bean.getTeamCosion());
        successCommission.setText("" + bean.getClaimedAmount());

        // The localized label comes first with the number appended directly, for example the
        // all_count text followed by the value of getTeamSize.
        addTeamCount.setText(getString(R.string.all_count) + bean.getTeamSize());
        addTeamTodayCount.setText(getString(R.string.today_add) + bean.getTeamSizeAddToday());
        addDirectCount.setText(getString(R.string.all_count) + bean.getImmediateSize());
        addDirectTodayCount.setText(getString(R.string.today_add) + bean.getImmediateSizeAddToday());

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_make_money;
    }

    /**
     * All view fields are assigned in onInit and must not be used before it runs.
     */
    public TextView estimatedCommission, directCommission, teamCommission, successCommission;
    public Button getCommissionButton;
    public TextView addTeamCount, addTeamTodayCount, addDirectCount, addDirectTodayCount;

    public Button performanceButton, playersButton, subordinateQueryButton, promoteSubordinateButton;
    /**
     * Null until the first successful loadCommission. The bt_fazhanxiaji case checks it before
     * sharing.
     */
    public CommissionBean commissionBean;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_fazhanxiaji:
                // sharing needs the invitation data loaded by loadCommission
                if (commissionBean != null)
                    startActivity(new Intent(this, PromoteShareActivity.class)
                    .putExtra(PromoteShareActivity.EXTRA_COMMISSION, commissionBean));
                break;
            case R.id.bt_get_commission:
                claimCommission();
                break;
            // The boolean selects MinePlayerActivity's mode: true gives the player list, false the
            // lower-level query.
            case R.id.bt_wanjia:
                MinePlayerActivity.start(this, true);
                break;
            case R.id.bt_xiajichaxun:
                MinePlayerActivity.start(this, false);
                break;
            case R.id.bt_yeji:
                // PerformanceQueryActivity loads its own commission data rather than receiving
                // this bean.
                startActivity(new Intent(this, PerformanceQueryActivity.class));
                break;
            default:
                break;
        }
    }
}
