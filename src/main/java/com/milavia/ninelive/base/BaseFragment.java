/*
 * Shared base for this app's fragments. onCreateView inflates the layout given by getLayoutId, has
 * the subclass bind views and then load data, and onActivityCreated later obtains the ViewModel. A
 * loading dialog is created on first use and is shown only while the fragment's view exists and
 * its activity is not finishing.
 */
package com.milavia.ninelive.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

import common.GenericUtils;
import app.bet.convert.LoadingDialog;

public abstract class BaseFragment<VM extends AndroidViewModel> extends Fragment {
    public abstract int getLayoutId();

    public View rootView;
    public Activity activity;
    public Context context;
    public LoadingDialog loadingDialog;
    /**
     * Set true in onDestroyView and reset in onCreateView, so showLoading stays silent between the
     * two.
     */
    public boolean isViewDestroyed = false;

    public abstract void bindViews(Object target, View view);

    public abstract void initData(Bundle savedInstanceState);

    private void initViewModel() {
        // Resolves the VM type argument and, when one is found, obtains the ViewModel scoped to
        // this fragment.
        Class<VM> clazz = GenericUtils.getViewModelClass(BaseFragment.this);
        if (clazz != null) {
            VM viewModel = new ViewModelProvider(this).get(clazz);
        }
    }

    /**
     * The activity this fragment is attached to (getActivity()), as the screens call it.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // activity and context are captured here, so showLoading must not run before the first
        // onCreateView.
        isViewDestroyed = false;
        activity = getLifecycleActivity();
        context = getContext();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before initData so the data code can use them.
        bindViews(this, rootView);
        initData(savedInstanceState);
        return rootView;
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    public void showLoading() {
        // The dialog is built with the context captured in onCreateView and reused on later calls.
        if (loadingDialog == null) {
            (loadingDialog = new LoadingDialog()).setupDialog(context);
        }
        if (!isViewDestroyed && !activity.isFinishing()) {
            loadingDialog.showDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed when the fragment is destroyed, so it never outlives the screen.
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }
}
