/*
 * Inflates the company deposit layout and looks up its root LinearLayout and hint TextView; no
 * data is loaded or bound here.
 */
package com.milavia.ninelive.mine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dc6.a444.R;

public class TopUpCompanyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getContext();
        // Inflated with attachToRoot false, so the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fgm_top_up_company_layout,container,false);
        initViews(view);
        return view;
    }

    public final void initViews(View view){
        LinearLayout llRootLayout = (LinearLayout) view.findViewById(R.id.fgm_top_up_com_ll);
        TextView tvTips = (TextView) view.findViewById(R.id.fgm_top_up_com_tv_hint);
    }
}
