/*
 * Shows a dialog that lists anchors in a vertical RecyclerView through SwitchAnchorAdapter. Item
 * taps go to the listener given to newInstance, and a tap on the container closes the dialog. The
 * list comes from the "anchorList" parcelable array in the arguments; newInstance sets no
 * arguments, and without them the list stays empty. onStart removes the background dim once the
 * dialog window exists.
 */
package com.milavia.ninelive.live.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.live.SwitchAnchorAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SwitchAnchorFragment extends DialogFragment {

    public Context context;
    public List<AnchorHomeBean> anchors = new ArrayList<>();
    /**
     * Held only in this field, not in the arguments; initViews passes it on to the adapter.
     */
    public SwitchAnchorAdapter.OnSwitchItemClickListener switchListener;

    public SwitchAnchorFragment() {
    }

    public static SwitchAnchorFragment newInstance(SwitchAnchorAdapter.OnSwitchItemClickListener listener) {
        SwitchAnchorFragment fragment = new SwitchAnchorFragment();
        fragment.setOnSwitchItemClickListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_SwitchAnchor);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_switch_anchor, container, false);
        context = getContext();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog. A dimAmount of 0 leaves the content
        // behind fully undimmed.
        Dialog dialog = Objects.requireNonNull(getDialog());
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0;
            window.setAttributes(lp);
        }
    }

    public void setOnSwitchItemClickListener(SwitchAnchorAdapter.OnSwitchItemClickListener listener) {
        this.switchListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            // Removing first clears any earlier add of this instance. This plain commit can throw
            // once state is saved, and any exception is printed with the dialog left unshown.
            transaction.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void initViews(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist but hold no "anchorList", requireNonNull throws a
            // NullPointerException.
            List<AnchorHomeBean> list = bundle.getParcelableArrayList("anchorList");
            anchors = Objects.requireNonNull(list);
        }
        // 点击容器关闭
        rootView.findViewById(R.id.dialog_switch_anchor_container).setOnClickListener(v -> SwitchAnchorFragment.this.onCloseClicked(v));

        // RecyclerView
        RecyclerView recyclerView = rootView.findViewById(R.id.dialog_switch_anchor_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same list reference, and the switch listener is attached after
        // the adapter is created.
        SwitchAnchorAdapter adapter = new SwitchAnchorAdapter(context, anchors);
        recyclerView.setAdapter(adapter);
        adapter.setOnSwitchItemClickListener(switchListener);
    }

    private void onCloseClicked(View v) {
        SwitchAnchorFragment.this.dismiss();
    }
}
