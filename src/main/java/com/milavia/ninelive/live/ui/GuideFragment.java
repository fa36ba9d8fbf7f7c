package com.milavia.ninelive.live.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dc6.a444.R;

/**
 * The guide shown over the live room on the first visit: swipe up or down to switch anchors. A tap
 * anywhere closes it.
 */
public class GuideFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fgm_guide_layout, container, false);
        root.setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }
}
