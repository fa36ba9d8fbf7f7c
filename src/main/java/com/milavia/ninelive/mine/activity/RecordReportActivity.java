/*
 * Shows one record list, chosen by the "toBettingOrAccount" int extra, inside fl_content. Value 1
 * (also the default) shows betting records, 2 shows account details, 3 shows withdrawals, and 4
 * reuses the account fragment under another title. Other values show nothing. After the activity
 * is recreated, the fragment already in fl_content is reused instead of being added a second time.
 */
package com.milavia.ninelive.mine.activity;

import android.os.Bundle;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.mine.fragments.AccountRecordFragment;
import com.milavia.ninelive.mine.fragments.BettingRecordFragment;
import com.milavia.ninelive.mine.fragments.WithdrawRecordFragment;

public class RecordReportActivity extends BaseActivity<NoViewModel> {

    @Override
    public int getLayoutId( ) {
        return R.layout.act_recordreport;
    }
    public AccountRecordFragment accountRecordFragment;
    public BettingRecordFragment bettingRecordFragment;
    public WithdrawRecordFragment withdrawRecordFragment;
    @Override
    public void onInit(Bundle savedInstanceState) {
        //是资金明细还是投注记录

        int toBettingOrAccount = getIntent().getIntExtra("toBettingOrAccount", 1);
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the earlier fragment.
            // Picking it up here stops a second copy from being stacked in the same container.
            Object restored = getSupportFragmentManager().findFragmentById(R.id.fl_content);
            if (restored instanceof BettingRecordFragment) {
                bettingRecordFragment = (BettingRecordFragment) restored;
            } else if (restored instanceof AccountRecordFragment) {
                accountRecordFragment = (AccountRecordFragment) restored;
            } else if (restored instanceof WithdrawRecordFragment) {
                withdrawRecordFragment = (WithdrawRecordFragment) restored;
            }
        }
        if (toBettingOrAccount == 1) {
            titleBar.setTitle(R.string.betting_record);
            if (bettingRecordFragment == null) {
                bettingRecordFragment = new BettingRecordFragment();
            }
            showFragment(bettingRecordFragment);
        } else if (toBettingOrAccount == 2) {
            titleBar.setTitle(R.string.account_details);
            if (accountRecordFragment == null) {
                accountRecordFragment = new AccountRecordFragment();
            }
            showFragment(accountRecordFragment);
        } else if (toBettingOrAccount == 3) {
            titleBar.setTitle(R.string.withdrawal_records);
            if (withdrawRecordFragment == null) {
                withdrawRecordFragment = new WithdrawRecordFragment();
            }
            showFragment(withdrawRecordFragment);
        } else if (toBettingOrAccount == 4) {
            // Only the title differs from case 2 here; the same fragment class is created with no
            // arguments.
            titleBar.setTitle(R.string.huabi_details);
            if (accountRecordFragment == null) {
                accountRecordFragment = new AccountRecordFragment();
            }
            showFragment(accountRecordFragment);
        }

    }
    /**
     * Adding a fragment that is already added makes the fragment manager throw, so an added
     * fragment is only shown again.
     */
    public final void showFragment(BaseFragment fragment) {
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    }
}
