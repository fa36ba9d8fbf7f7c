/*
 * Shows a dialog with a list backed by a ChaseBetAdapter, closed through its close view. show is
 * replaced: it queues the removal of this instance, sets DialogFragment's private mDismissed and
 * mShownByMe flags by reflection, and then adds the fragment under the given tag. Both commits
 * allow state loss.
 */
package com.milavia.ninelive.games.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.adapter.ChaseBetAdapter;

import app.solritra.ChaseBetFragmentClickListener;

import java.lang.reflect.Field;

public class ChaseBetFragment extends DialogFragment {
    public Context context;
    public ChaseBetAdapter chaseBetAdapter;

    /**
     * A static entry point that dismisses the given fragment with a plain dismiss, which, unlike
     * dismissAllowingStateLoss, throws if the host has already saved its state.
     */
    public static void handleCloseClick(ChaseBetFragment fragment, View view) {
        fragment.dismissByCloseView(view);
    }

    private void dismissByCloseView(View view) {
        ChaseBetFragment.this.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chase_bet, container, false);
        // Captured before initView because the layout manager and the adapter are both built with
        // it.
        context = getContext();
        initView(view);
        return view;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // 使用 FragmentManager 直接管理 Fragment
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            // These are the two flags that the library's own show sets, so a later dismiss treats
            // the dialog as shown. Any reflection failure lands in the catch, which only prints
            // the trace.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");

            dismissed.setAccessible(true);

            dismissed.set(this, false);

            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");

            shownByMe.setAccessible(true);

            shownByMe.set(this, true);

            FragmentTransaction transaction = manager.beginTransaction();

            // Added without a container, so the fragment exists only as a dialog.
            transaction.add(this, tag);

            transaction.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void initView(View view) {
        view.findViewById(R.id.btn_close_view).setOnClickListener(new ChaseBetFragmentClickListener(this));//点击外面关闭dialog
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        chaseBetAdapter = new ChaseBetAdapter(context);
        recyclerView.setAdapter(chaseBetAdapter);
    }
}
