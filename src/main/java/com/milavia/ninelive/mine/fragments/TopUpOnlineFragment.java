/*
 * Shows the user's balance and a three-column grid of quick amounts for one payment channel, and
 * starts a payment when an amount is tapped. payBusinesses and quickAmounts are shared with the
 * adapters. selectedIndex picks the channel, and updateQuickAmounts rebuilds the amounts from that
 * channel, then refreshes the grid and the limit tip. Tapping an amount asks for confirmation in a
 * reused dialog before submitting. The refresh button fetches the balance from the server and
 * hands it to the host activity.
 */
package com.milavia.ninelive.mine.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AnimatedDialog;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.PayBusinesses;
import com.milavia.ninelive.mine.activity.TopUpActivity;
import com.milavia.ninelive.mine.adapter.TopUpRightAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.UserPrefs;
import app.bet.convert.ApiRequests;

import callback.ResultCallback;

import network.HttpManager;
import network.Callback;

import ui.adapter.BankConfigAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TopUpOnlineFragment extends BaseFragment<NoViewModel>
      implements View.OnClickListener, AdapterView.OnItemClickListener {
   public ListView mLeftListView;
   public TextView mBalanceTextview, tipsText;
   public ImageButton ib_refresh;
   public RecyclerView rightRecyclerView;
   public TopUpRightAdapter mRightAdapter;
   public BankConfigAdapter<PayBusinesses> mLeftAdapter;
   /**
    * Index into payBusinesses of the chosen channel; it starts at 0 and changes only through
    * onItemClick.
    */
   public int selectedIndex = 0;
   public AnimatedDialog dialog;

   public List<PayBusinesses> payBusinesses;
   public List<String> quickAmounts;

   @Override
   public int getLayoutId() {
      return R.layout.fragment_online;
   }

   /**
    * Both lists are created here so the adapters built in bindViews get non-null lists. This class
    * never fills payBusinesses, so it starts empty.
    */
   public TopUpOnlineFragment() {
      if (payBusinesses == null) {
         payBusinesses = new ArrayList<>();
      }
      if (quickAmounts == null) {
         quickAmounts = new ArrayList<>();
      }
   }

   public final void updateQuickAmounts() {
      // Cleared and refilled in place rather than replaced, keeping the same list object that
      // setupRightGrid passes to TopUpRightAdapter.
      if (quickAmounts != null && quickAmounts.size() > 0) quickAmounts.clear();
      if (payBusinesses != null && payBusinesses.size() > 0) {
         // Amounts are stored as one '#'-separated string; for example, "100#200#500" gives the
         // three entries 100, 200 and 500. With no channels, the amounts stay empty and the tip is
         // not updated.
         String[] split = payBusinesses.get(selectedIndex).getQuickAmounts().split("#");
         quickAmounts.addAll(Arrays.asList(split));
         // On the first call, from setupRightGrid, the adapter does not exist yet, so only later
         // calls notify it.
         if (mRightAdapter != null) {
            mRightAdapter.notifyDataSetChanged();
         }
         updateLimitTip();
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      selectedIndex = position;
      mLeftAdapter.setSelectedPosition(position);
      updateQuickAmounts();
   }

   @Override
   public void initData(Bundle savedInstanceState) {
      // showBalance writes to mBalanceTextview, so this needs bindViews to have run first.
      showBalance(UserPrefs.getBalance(activity));
   }

   @Override
   public void bindViews(Object savedInstanceState, View view) {
      mBalanceTextview = (TextView) view.findViewById(R.id.tv_money);
      mLeftListView = (ListView) view.findViewById(R.id.listview_left);
      ib_refresh = (ImageButton) view.findViewById(R.id.ib_refresh);
      rightRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_rightr);
      tipsText = (TextView) view.findViewById(R.id.tv_topup_tip);

      ib_refresh.setOnClickListener(this);
      mLeftAdapter = new BankConfigAdapter<PayBusinesses>(context, 0, payBusinesses);
      mLeftListView.setAdapter(mLeftAdapter);
      mLeftListView.setOnItemClickListener(this);
      // The channel list starts hidden (GONE), so the first channel, index 0, is the one used by
      // default.
      mLeftListView.setVisibility(View.GONE);

      setupRightGrid();
   }

   public final void setupRightGrid() {
      // Fills quickAmounts before the adapter is built, so the grid shows the amounts at once.
      updateQuickAmounts();
      mRightAdapter = new TopUpRightAdapter(context, quickAmounts);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
      rightRecyclerView.setLayoutManager(gridLayoutManager);
      rightRecyclerView.setAdapter(mRightAdapter);
      mRightAdapter.setItemClickListener(new TopUpRightAdapter.RightItemClickListener() {
         @Override
         public void onItemClick(View view, int position) {

            if (null == dialog) {
               dialog = AnimatedDialog.getInstance(activity);
            }
            dialog.showMessageDialog(getString(R.string.jump_pay_page), new ResultCallback() {
               @Override
               public void onResult(boolean b, Object o) {
                  // Proceeds only when b is true and o equals 1. The channel id and amount are
                  // read at confirm time, from the current selectedIndex and the tapped position.
                  if (b && 1 == ((Integer) o).intValue()) { // 跳转支付页面
                     int businessID = payBusinesses.get(selectedIndex).getId();

                     String amountStr = quickAmounts.get(position);
                     double amount = Double.parseDouble(amountStr);

                     ApiRequests.submitPayment(activity, businessID, amount, loadingDialog);
                  }
               }
            }).show();
         }
      });
   }

   public final void updateLimitTip() {
      if (tipsText != null) {
         // Builds HTML with the selected channel's limits in small red text; for example, a
         // minimum of 100 and a maximum of 5000 give the label, then 100 — 5000, followed by the
         // currency word.
         String tips =
               context.getString(R.string.tv_single_limit) + "："
                     + "<font color='#FF0000'><small>"
                     + payBusinesses.get(
                     selectedIndex).getMinMoney()
                     + "</small></font> — <font color='#FF0000'><small>"

                     + payBusinesses.get(selectedIndex).getMaxMoney()
                     + "</small></font>" + context.getString(R.string.yuan);
         tipsText.setText(Html.fromHtml(tips));
      }
   }

   public void setBalance(double amount) {
      showBalance(amount);
   }

   public final void showBalance(double amount) {
      // The raw double is printed unformatted, so 100 shows as 100.0 before the currency string.
      final String balanceFormatted =
            "<font color='#FF0000'><small>" + amount + "</small></font>" + getString(R.string.yuan);

      mBalanceTextview.setText(Html.fromHtml(balanceFormatted));
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.ib_refresh:
            showLoading();
            // Fetches the balance with a GET. A reply such as {"success":true,"result":88.5} is
            // saved to UserPrefs and passed to the host, which must be a TopUpActivity for the
            // cast to hold.
            HttpManager.getInstance().getRequest(ConstantsUtil.balanceUrl).build().enqueue(
               new Callback<ResponseBody>() {
                  @Override public void onSuccess(ResponseBody res) {
                     try {
                        String string = res.string();
                        JSONObject obj = new JSONObject(string);
                        boolean success = obj.getBoolean("success");
                        if (success) {
                           // optDouble gives NaN when result is absent or not numeric.
                           double amount = obj.optDouble("result");

                           UserPrefs.setBalance(context, amount);
                           ((TopUpActivity) activity).updateAmount(amount);
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                     // The loading indicator is hidden on every path, including parse failures and
                     // network errors.
                     hideLoading();
                  }

                  @Override public void onError(Throwable e) {
                     hideLoading();
                  }
               });
            break;
         default:
            break;
      }
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
   }
}
