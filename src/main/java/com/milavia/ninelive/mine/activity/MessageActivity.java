/*
 * Message center with two pages, notices and mail letters, in a ViewPager linked to a
 * SlidingTabLayout. The title bar's right text marks all mail as read and is visible only on the
 * mail page. Its left action finishes the screen with RESULT_OK. markAllRead calls the letter
 * endpoint with webId, company and a userName made from the stored user name plus codeA. On any
 * success callback it tells the mail fragment to mark its items read, and it clears the stored
 * unread flag only when the body's success is true.
 */
package com.milavia.ninelive.mine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.SlidingTabLayout;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.mine.fragments.MessageMailFragment;
import com.milavia.ninelive.mine.fragments.MessageNoticeFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import listener.TitleBarListener;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity<NoViewModel> implements View.OnClickListener {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public MessageFragmentAdapter pagerAdapter;
    /**
     * The adapter's instantiateItem updates this field, so it points at the mail fragment the
     * FragmentManager actually shows. After the activity is recreated, that can be a restored
     * instance rather than the one created in onInit.
     */
    public MessageMailFragment mailFragment;
    public TextView rightActionText;
    /**
     * Indexed by page position, so its order must match the fragments list: notices at 0, mail at
     * 1.
     */
    public final Integer[] titleResIds = new Integer[]{R.string.notice, R.string.station_letter};

    public ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onInit(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.message_center));
        titleBar.setRightText(getString(R.string.all_read));
        rightActionText = titleBar.getRightView();
        // Hidden at start because page 0, the notices page, is shown first.
        rightActionText.setVisibility(View.INVISIBLE);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        fragments.add(MessageNoticeFragment.newInstance());
        mailFragment = MessageMailFragment.newInstance();
        fragments.add(mailFragment);
        pagerAdapter = new MessageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        setupTitleBar();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // "Mark all read" only applies to the mail page
                rightActionText.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupTitleBar() {
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(new TitleBarListener() {
                @Override
                public void onTitleClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                    markAllRead();
                }

                @Override
                public void onLeftClick(View v) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }
    }

    public final void markAllRead() {
        showLoading();
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.setSiteLetterAllUrl)
                .build()
                .addParam("webId", AppConstants.codeA)
                .addParam("company", AppConstants.codeB)
                .addParam("userName", UserPrefs.getUserName(this) + AppConstants.codeA)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        hideLoading();
                        // Runs for any success callback, before the body is parsed, so the mail
                        // list is marked read even if success is false; only the stored unread
                        // flag depends on that flag.
                        mailFragment.markAllRead();
                        try {
                            String body = response.string();
                            JSONObject object = new JSONObject(body);
                            if (object.getBoolean("success")) {
                                UserPrefs.setHasUnreadMessage(activity,false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_message;
    }

    public class MessageFragmentAdapter extends FragmentPagerAdapter {

        public MessageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in onInit. FragmentPagerAdapter calls this only when no
            // fragment is already attached under the page's tag.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // The FragmentManager may return an existing mail fragment here instead of calling
            // getItem, so mailFragment is pointed at whatever is actually attached.
            if (item instanceof MessageMailFragment) {
                mailFragment = (MessageMailFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Title ids are looked up by position, so titleResIds needs at least as many entries
            // as the fragments list.
            return getString(titleResIds[position]);
        }
    }
}
