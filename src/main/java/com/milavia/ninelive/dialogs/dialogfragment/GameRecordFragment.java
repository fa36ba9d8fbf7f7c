/*
 * Centered dialog listing the user's game history. onCreateView sets up a vertical RecyclerView,
 * sends the history request, and then builds the adapter over the shared records list. A
 * successful response replaces that list's contents and refreshes the adapter. onStart fixes the
 * dialog width and leaves the height to the content.
 */
package com.milavia.ninelive.dialogs.dialogfragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.GameRecordBean;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;

import app.bet.convert.DateUtil;

import display.DensityUtil;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GameRecordFragment extends DialogFragment {

    public RecyclerView recyclerView;
    /**
     * Shared with the adapter, which renders this same list; it is refilled in place rather than
     * replaced so the adapter keeps seeing it.
     */
    public List<GameRecordBean> records;
    public GameRecordAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_record, container);
        recyclerView = view.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The request is only enqueued here; its callback uses records and adapter, which
        // setupRecycler assigns on the next line.
        loadRecords();

        setupRecycler();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = DensityUtil.getDialogWidth();
            params.dimAmount = 0.2f;
            window.setAttributes(params);
        }
    }

    public final void addEmptyView() {
        // Inflates the row layout against the RecyclerView's parent without attaching it, then
        // adds it as the adapter's header row.
        View emptyView = getLayoutInflater().inflate(R.layout.dialog_game_record, (ViewGroup) recyclerView.getParent(), false);
        adapter.addHeaderView(emptyView);
    }

    public final void loadRecords() {
        // The query carries the device id as tk and the current timestamp.
        HttpManager.getInstance().getRequest(ConstantsUtil.gameHistoryUrl)
                .addParam("tk", MyApplication.getAppDeviceId())
                .addParam("timestamp", DateUtil.getTimestamp())
                .build().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody body) {
                try {
                    String json = body.string();
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("code");
                    // Any other code leaves the current list untouched.
                    if (status == 20000) {
                        //成功
                        if (records.size() > 0) {
                            records.clear();
                        }
                        // The et field holds a JSON array string that GameJsonParser turns into
                        // GameRecordBean objects.
                        String statement = jsonObject.optString("et");
                        records.addAll(GameJsonParser.parseJsonArray(statement, GameRecordBean[].class));
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // On failure the dialog keeps whatever records it already shows.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public final void setupRecycler() {
        // The list is only created when missing, so a list filled before this point is kept.
        if (records == null) {
            records = new ArrayList<>();
        }
        adapter = new GameRecordAdapter(getContext(), records);
        recyclerView.setAdapter(adapter);
        addEmptyView();
    }
}
