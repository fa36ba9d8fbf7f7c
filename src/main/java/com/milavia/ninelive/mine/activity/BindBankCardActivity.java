/*
 * Collects what is needed to bind a bank card: the holder's real name, a bank picked from a
 * server-supplied list, an optional region, and the account number entered twice. onInit binds the
 * views and click listeners and starts loadBankList, which fills bankBeans and bankNames for the
 * bank picker. setBankSelection writes a chosen bank into bankNameText and selectedBankId. The
 * real name can be saved on its own with submitRealName, while the bind button validates the form
 * in onClick and then calls submitBindCard. A successful bind stores the card in UserPrefs, sets
 * RESULT_OK and finishes, which is the code the launching screen checks before reloading its list.
 */
package com.milavia.ninelive.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.wheelview.city.bean.CityBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.DistrictBean;
import com.milavia.baselibrary.widgets.wheelview.city.bean.ProvinceBean;
import com.milavia.baselibrary.widgets.wheelview.city.citywheel.CityConfig;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.BankBean;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.AppConstants;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.bet.convert.ViewClickHelper;
import app.mine.listeners.BindBankCardInputFilter;
import app.mine.listeners.BindBankCardListener;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.popup.BankPicker;

import citypicker.CityPicker;

import citylistener.OnCityItemClickListener;

public class BindBankCardActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public EditText realNameEdit, bankAccountEdit, bankAccount2Edit;
    public TextView bankNameText, commitRealnameText, realNameErrorText, bankNameErrorText, bankAccountErrorText,
                     bankAccount2ErrorText, bankAreaText, bindText;

    public BankPicker bankPicker;
    public CityPicker cityPicker;
    public List<BankBean> bankBeans;
    /**
     * A raw List kept index-aligned with bankBeans: entry i is the name of bankBeans entry i.
     */
    public List bankNames;

    /**
     * Wheels for province, city and district. showCityPicker passes this into a new config on
     * every call.
     */
    public CityConfig.WheelType wheelType = CityConfig.WheelType.PRO_CITY_DIS;  // 显示省市县
    /**
     * Last region parts chosen in the picker, null until the first selection. They are fed back
     * into the config so the wheels reopen at that choice.
     */
    public String province;
    public String city;
    public String district;
    /**
     * Stays empty until a bank is chosen, and while it is empty submitBindCard leaves bankId out
     * of the body.
     */
    public String selectedBankId = "";

    /**
     * Stores the bank's display name and id together, so the text that the bind validation checks
     * and the id that submitBindCard sends come from the same choice.
     */
    public static void setBankSelection(BindBankCardActivity activity, String bankName, String bankId) {
        activity.bankNameText.setText(bankName);
        activity.selectedBankId = bankId;
        new StringBuilder().append("选中的银行id >> ").append(bankId);
    }

    /**
     * Follows the InputFilter contract: it returns "" to drop the whole inserted text when that
     * text contains any listed ASCII or full-width punctuation, space or underscore, and null to
     * keep the edit. Because find scans the entire source, pasting "ab c" is rejected completely
     * because of its space, while "abc" passes.
     */
    public static CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}': ;_'\\-\"\",\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher m = p.matcher(source.toString());
        if (m.find()) {
            return "";
        } else {
            return null;  // 不过滤，允许这个字符
        }
    }

    /**
     * setFilters replaces any filters already on the field with the single shared
     * BindBankCardInputFilter instance.
     */
    public static void applyNameFilter(EditText editText) {
        // 设置 EditText 的 InputFilter
        editText.setFilters(new InputFilter[]{ BindBankCardInputFilter.instance });
    }

    public final void initOptions() {
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.bind_card));

        realNameEdit = (EditText) findViewById(R.id.et_real_name);
        applyNameFilter(realNameEdit);
        bankNameText = (TextView) findViewById(R.id.tv_bank_name);
        bankAccountEdit = (EditText) findViewById(R.id.et_bank_account);
        bankAccount2Edit = (EditText) findViewById(R.id.et_bank_account2);
        EditText bankAdressEid = (EditText) findViewById(R.id.et_bank_adress);
        EditText bankPwdEid = (EditText) findViewById(R.id.et_bank_pwd);

        commitRealnameText = (TextView) findViewById(R.id.tv_commit_realname);
        realNameErrorText = (TextView) findViewById(R.id.tv_real_name_error);
        bankNameErrorText = (TextView) findViewById(R.id.tv_bank_name_error);
        bankAccountErrorText = (TextView) findViewById(R.id.tv_bank_account_error);
        bankAccount2ErrorText = (TextView) findViewById(R.id.tv_bank_account2_error);
        TextView bankAreaErrorText = (TextView) findViewById(R.id.tv_bank_area_error);
        TextView bankAdressErrorText = (TextView) findViewById(R.id.tv_bank_adress_error);

        bankAreaText = (TextView) findViewById(R.id.tv_bank_area);
        bindText = (TextView) findViewById(R.id.tv_bind);

        // Created empty here. loadBankList later refills these same objects rather than replacing
        // them.
        bankBeans = new ArrayList<>();
        bankNames = new ArrayList<>();

        bindListeners();

        UserPrefs.getRealName(activity);

        initOptions();
        loadBankList();
    }

    public final void bindListeners() {
        bankNameText.setOnClickListener(this);
        bankAreaText.setOnClickListener(this);
        commitRealnameText.setOnClickListener(this);
        bindText.setOnClickListener(this);
    }

    public final void loadBankList() {
        showLoading();
        JSONObject json = new JSONObject();
        try {
            // webId is the only body field. A JSONException here is only printed, and the request
            // is still sent.
            json.put("webId", AppConstants.codeA);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/pay/GetBankList")
                .jsonBody(json.toString())
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody result) {
                try {
                    String body = result.string();
                    JSONObject res = new JSONObject(body);
                    new StringBuilder().append("银行列表 > ").append(body);
                    int ret = res.optInt("ErrorCode", -1);
                    if (ret == 0) {
                        // getJSONArray throws when data is missing or is not an array. The catch
                        // then leaves both lists unchanged, because clearing happens after this
                        // lookup.
                        JSONArray dataArray = res.getJSONArray("data");
                        // Both lists are cleared and filled in one loop so index i matches across
                        // them. They are refilled in place, so the references held since onInit
                        // stay the same.
                        bankBeans.clear();
                        bankNames.clear();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject o = dataArray.getJSONObject(i);
                            BankBean bankBean = new BankBean();
                            // Missing bankId or bankName keys do not throw, because optString
                            // returns an empty value instead.
                            bankBean.setId(o.optString("bankId"));
                            bankBean.setName(o.optString("bankName"));
                            bankNames.add(bankBean.getName());
                            bankBeans.add(bankBean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    new StringBuilder().append(">>>>>3 ").append(e.getMessage());
                }
                // Runs after the catch, so loading ends the same way on success, on a nonzero
                // ErrorCode and on a parse failure.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                new StringBuilder().append("e2 >>> ").append(e.getMessage());
                hideLoading();
            }
        });
    }

    public final void submitRealName() {
        showLoading();
        // Sends the trimmed real name as a request parameter alongside the auth header.
        HttpManager.getInstance().postRequest(ConstantsUtil.vipRealNameUrl)
                .build()
                .addAuthHeader()
                .addParam("realName", realNameEdit.getText().toString().trim())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        try {
                            String body = result.string();
                            new StringBuilder().append(">>>>> 1 ").append(body);
                            JSONObject jsonObject = new JSONObject(body);
                            // Both success and result must be true. A missing success key makes
                            // getBoolean throw, which the catch below handles, while a missing
                            // result counts as false.
                            if (jsonObject.getBoolean("success") && jsonObject.optBoolean("result")) {
                                ToastUtil.showCenteredApp(getString(R.string.request_success));
                                // After the name is saved, the submit button is hidden and the
                                // field disabled, so the stored name cannot be edited again on
                                // this screen.
                                UserPrefs.saveRealName(activity, realNameEdit.getText().toString().trim());
                                commitRealnameText.setVisibility(View.GONE);
                                realNameEdit.setEnabled(false);
                                realNameErrorText.setVisibility(View.GONE);
                            } else {
                                ToastUtil.showCenteredApp(getString(R.string.save_fail));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
    }

    public final void submitBindCard() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("webId", AppConstants.codeA);
            obj.put("userId", UserPrefs.getUserId(this));
            obj.put("sessionId", UserPrefs.getSessionId(this));
            // bankId is added only after a bank has been picked; otherwise the key is absent from
            // the body.
            if (!TextUtils.isEmpty(selectedBankId))
                obj.put("bankId", selectedBankId);
            obj.put("bankAccName", realNameEdit.getText().toString());
            obj.put("bankAccNo", bankAccountEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException stops here before showLoading, so there is no spinner to dismiss.
            ToastUtil.showLong(this, getString(R.string.tv_params_error));
            return;
        }

        showLoading();
        // Uses the same path as the account listing in BankCardManageActivity, but as a POST
        // carrying the JSON body built above.
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "api/Transfer/Accounts")
                .jsonBody(obj.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        // Loading ends before parsing, so every outcome below, including a parse
                        // error, leaves the spinner dismissed.
                        hideLoading();
                        try {
                            String body = result.string();
                            new StringBuilder().append("提交绑定银行卡 str >> ").append(body);
                            JSONObject res = new JSONObject(body);
                            int ret = res.optInt("ErrorCode", -1);
                            if (ret == 0) {
                                UserPrefs.saveBankId(BindBankCardActivity.this, selectedBankId);
                                UserPrefs.saveBankAccName(BindBankCardActivity.this, realNameEdit.getText().toString());
                                UserPrefs.saveBankAccNo(BindBankCardActivity.this, bankAccountEdit.getText().toString());
                                // setResult must run before finish. BankCardManageActivity's
                                // contract passes this code to handleBindResult, which reloads the
                                // card list only for RESULT_OK.
                                setResult(Activity.RESULT_OK); //手动设结果码
                                finish();
                            } else {
                                ToastUtil.showLong(BindBankCardActivity.this, res.optString("ErrorMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append("提交绑定银行卡 e >> ").append(e.getMessage());
                            ToastUtil.showLong(BindBankCardActivity.this, getString(R.string.tv_parse_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showLong(BindBankCardActivity.this, e.getMessage());
                        new StringBuilder().append("提交绑定银行卡 error >> ").append(e.getMessage());
                    }
                });
    }

    public final void showCityPicker() {
        // The config is rebuilt on every call from the current province, city and district, so the
        // wheels start at the previous selection.
        CityConfig cityConfig = new CityConfig.Builder()
                .title(getString(R.string.select_city))
                .visibleItemsCount(5)
                .province(province)
                .city(city)
                .district(district)
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                .setCityWheelType(wheelType)
                .showBackground(true)
                .build();
        cityPicker.setConfig(cityConfig);
        //监听选择点
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Joins the non-null parts with single spaces. For example, province A, city B and
                // no district give "A B", and a null province with city B gives " B". A null part
                // leaves its field holding the earlier value.
                StringBuilder builder = new StringBuilder();
                if (province != null) {
                    BindBankCardActivity.this.province = province.getName();
                    builder.append(province.getName());
                }
                if (city != null) {
                    BindBankCardActivity.this.city = city.getName();
                    builder.append(" " + city.getName());
                }
                if (district != null) {
                    BindBankCardActivity.this.district = district.getName();
                    builder.append(" " + district.getName());
                }
                bankAreaText.setText("" + builder.toString());
            }
            @Override
            public void onCancel() {}
        });
        cityPicker.showCityPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit_realname:
                // The check is trimmed, so a name made only of spaces shows the error instead of
                // being submitted.
                if (TextUtils.isEmpty(realNameEdit.getText().toString().trim())) {
                    realNameErrorText.setVisibility(View.VISIBLE);
                    return;
                }
                submitRealName();
                break;
            case R.id.tv_bank_name:
                ViewClickHelper.hideKeyboard(v);
                // Created on the first tap with the bank lists as they are at that moment; later
                // taps reuse the same picker.
                if (bankPicker == null) {
                    bankPicker = new BankPicker(activity);
                    bankPicker.setBankData(bankBeans, bankNames);
                    bankPicker.setSelectListener(new BindBankCardListener(this));
                }
                bankPicker.showPopup(v);
                break;
            case R.id.tv_bank_area:
                ViewClickHelper.hideKeyboard(v);
                // init runs only once; showCityPicker then installs a new config and listener each
                // time it is called.
                if (cityPicker == null) {
                    cityPicker = new CityPicker();
                    cityPicker.init(this);
                }
                showCityPicker();
                break;
            case R.id.tv_bind:
                ViewClickHelper.hideKeyboard(v);
                // The checks run in order and stop at the first failure. This name check is not
                // trimmed, unlike the check for the real-name submit.
                if (TextUtils.isEmpty(realNameEdit.getText().toString())) {
                    ToastUtil.showCenteredApp(getString(R.string.tv_card_owner_name));
                    return;
                }
                // Rejects an empty bank name text by showing its error line.
                if (TextUtils.isEmpty(bankNameText.getText().toString())) {
                    bankNameErrorText.setVisibility(View.VISIBLE);
                    return;
                }
                // Only the confirmation field is tested for emptiness; the equality check below
                // then rejects an empty first field whenever this one is filled. The first field's
                // error is hidden so that only one account error shows.
                if (TextUtils.isEmpty(bankAccount2Edit.getText().toString())) {
                    bankAccountErrorText.setVisibility(View.GONE);
                    bankAccount2ErrorText.setVisibility(View.VISIBLE);
                    return;
                }
                // Any difference blocks submission, for example "6222" against "6223".
                if (!bankAccount2Edit.getText().toString().equals(bankAccountEdit.getText().toString())) {
                    ToastUtil.showCenteredApp(getString(R.string.inconsistent_account));
                    return;
                }
                submitBindCard();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_bankcard;
    }

}
