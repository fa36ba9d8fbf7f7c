/*
 * Shows a vertical list of payment channels taken from a TopUpBean in the fragment arguments, and
 * runs a two-step payment for the channel the user taps. bindViews reads the arguments, then
 * initRecyclerView builds the adapter, which reports taps back through onChildClick. A tap opens
 * one reused TopUpPopup. When the user submits an amount there, startPayment asks for confirmation
 * in one reused AnimatedDialog and, on confirm, submits the payment and closes the popup.
 */
package com.milavia.ninelive.mine.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AnimatedDialog;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.PayBusinesses;
import com.milavia.ninelive.beans.TopUpBean;
import com.milavia.ninelive.mine.adapter.TopUpBankAdapter;

import app.bet.convert.ApiRequests;

import callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import app.ui2.PayCallbacks;

import app.popup2.TopUpPopup;

/**
 * 存款基础
 */
public class TopUpBaseFragment extends BaseFragment<NoViewModel>
        implements TopUpBankAdapter.OnChildClickListener {

   public RecyclerView recyclerView;

   public int viewType;

   public String iconUrl;

   public List<PayBusinesses> payBusinesses;

   public TopUpBankAdapter bankAdapter;

   public Context bankContext;

   public AnimatedDialog dialog;

   public TopUpPopup topUpPopup;

   /** 初始化 */
   public final void initRecyclerView(View view) {
      recyclerView = (RecyclerView) view.findViewById(R.id.fgm_top_up_rv);

      // Stamps the fragment's viewType onto every channel before the adapter sees them; a null or
      // empty list is skipped here.
      if (null != payBusinesses && payBusinesses.size() > 0) {
         for (int i = 0; i < payBusinesses.size(); i++) {
            payBusinesses.get(i).setViewType(viewType);
         }
      }

      /** 切换ViewType */
      if (viewType == 0) { // 线上存款
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(bankContext);
         linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
         recyclerView.setLayoutManager(linearLayoutManager);
         // A missing list is replaced by an empty one, so the adapter is never given null.
         if (payBusinesses == null) {
            payBusinesses = new ArrayList<>();
         }
         bankAdapter = new TopUpBankAdapter(bankContext, payBusinesses, iconUrl);
         bankAdapter.setOnlineChildItemClickListener(this);
         recyclerView.setAdapter(bankAdapter);
      }

   }

   /**
    * 用户确认后启动支付流程
    */
   public final void startPayment(int businessID, double amount) {
      // The dialog is created on first use and reused by later payments.
      if (dialog == null) {
         dialog = AnimatedDialog.getInstance(getLifecycleActivity());
      }

      dialog.showMessageDialog(
              getString(R.string.jump_pay_page),
              new ResultCallback() {
                 @Override
                 public void onResult(boolean b, Object o) {
                    // Nothing is submitted unless the callback reports b as true and o as the
                    // Integer 1; any other result also leaves the popup open.
                    if (!b) {
                       return;
                    }
                    if (1 == ((Integer) o).intValue()) { // 跳转支付页面
                       ApiRequests.submitPayment(activity,
                               businessID, amount, loadingDialog);
                       if (topUpPopup != null) {
                          topUpPopup.dismiss();
                       }
                    }
                 }
              })
              .show();

   }

   /** 显示弹窗 */
   public final void showPopup(View view, PayBusinesses businesses) {
      // The first tap builds the popup; later taps refill the same instance with the tapped
      // channel's pay type, message and data.
      if (topUpPopup == null) {
         topUpPopup = new TopUpPopup(getLifecycleActivity(), businesses.getWebPayType(),
                 businesses.getMessage(), businesses);
      } else {
         topUpPopup.update(businesses.getWebPayType(), businesses.getMessage(), businesses, true);
      }
      topUpPopup.show(view);
      // The listener is set again on every show and hands the amount to startPayment.
      // Double.parseDouble throws on text that is not a number, so the popup must pass a numeric
      // string; for example, "200" becomes 200.0.
      topUpPopup.setSubmitListener(new PayCallbacks.OnAmountSubmitListener() {
         @Override public void onSubmit(String amountStr, int id) {
            double amount = Double.parseDouble(amountStr);
            int businessID = id;
            startPayment(businessID, amount);
         }
      });
   }

   @Override public int getLayoutId() {
      return R.layout.fgm_top_up_layout;
   }

   @Override public void initData(Bundle savedInstanceState) {

   }

   @Override public void bindViews(Object savedInstanceState, View view) {
      bankContext = getContext();

      Bundle bundle = getArguments();
      if (null != bundle) {
         // The bean is read under the key TopUpBeanValue. Without arguments or a bean,
         // payBusinesses stays null and initRecyclerView falls back to an empty list.
         TopUpBean bean = (TopUpBean) bundle.getParcelable("TopUpBeanValue");
         if (null != bean) {
            payBusinesses = bean.getPayBusinesses();
            viewType = 0;
            iconUrl = bean.getIconUrl();
         }
      }

      initRecyclerView(view);
   }

   @Override public void onChildClick(View view, PayBusinesses businesses) {
      showPopup(view, businesses);
   }
}
