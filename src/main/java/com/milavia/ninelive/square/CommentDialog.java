/*
 * Bottom sheet that lists the comments of one item, identified by the "id" argument. A signed-in
 * user can post comments, reply, like, and open nested replies. onCreate creates the CommentModel
 * and registers observers on its three LiveData streams; onCreateView then builds the views and
 * requests page 1. Results come back through the static dispatch methods into onCommentsLoaded,
 * onDetailsLoaded and showSendResult. The page counter, the comments list and expandPosition tie
 * each asynchronous result to the right page or row. Posting goes through an InputTextMsgDialog
 * whose send listener carries a parameter map for model.postComment.
 */
package com.milavia.ninelive.square;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.dc6.a444.R;
import com.milavia.baselibrary.bean.BaseCode;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.CommentBean;
import com.milavia.ninelive.beans.CommentDetails;
import com.milavia.ninelive.beans.CommentListRes;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.widget.StatusControlLayout;
import com.milavia.ninelive.widget.VerticalCommentLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.bet.convert.UserPrefs;
import app.bet.convert.ToastUtil;
import app.bet.convert.DeviceIdProvider;
import app.ui.listener.CommentDeleteObserver;
import app.ui.listener.CommentDialogClickListener;
import app.ui.listener.CommentReportObserver;
import app.ui.listener.CommentSendObserver;
import app.ui.listener.CommentTextInputListener;
import app.ui.listener.CommentTextSubmitListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDialog extends BottomSheetDialogFragment implements View.OnClickListener, OnLoadMoreListener, VerticalCommentLayout.TwoClickListener, OnItemClickListener {
    public CommentAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public CommentModel model;
    public String id;
    public int position;
    /**
     * Set only by expand clicks in onItemClick and read by onDetailsLoaded.
     */
    private int expandPosition;
    /**
     * 1-based page of the last request. onLoadMore increments it before asking, and a failed later
     * page steps it back.
     */
    public int page=1;
    /**
     * Holds the first page's returned list, with later pages appended to it. The whole list is
     * handed to the adapter after each page.
     */
    public List<CommentBean> comments;
    public Context context;
    public InputTextMsgDialog inputDialog;
    public StatusControlLayout statusLayout;

    /**
     * The arguments bundle starts empty. Callers are expected to put "id" and "total" into
     * getArguments() before the view is created, because initViews reads them from there.
     */
    public static CommentDialog newInstance() {

        Bundle args = new Bundle();

        CommentDialog fragment = new CommentDialog();
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CommentDialog);
        fragment.setArguments(args);
        return fragment;
    }
    @SuppressLint("SetTextI18n")
    public final void initViewModel() {
        comments = new ArrayList<>();
        model = new ViewModelProvider(this).get(CommentModel.class);
        model.getCommentList().observe(this, new CommentDeleteObserver(this));
        model.getKidList().observe(this, new CommentReportObserver(this));
        model.getPostResult().observe(this, new CommentSendObserver(this));
    }

    /**
     * Opens the input for a top-level comment when bean is null, or for a reply to bean.
     * dismissInputDialog clears the field first, so a fresh dialog and parameter map are built on
     * every call. In the map, a new comment has node 0 and a null commentId; a reply has node 1
     * with the bean's id and nick.
     */
    public final void showInputDialog( CommentBean bean,String id) {
        dismissInputDialog();
        if (inputDialog == null) {
            inputDialog = new InputTextMsgDialog(requireContext(), R.style.dialog_center);
            HashMap<String, Object> map = new HashMap<>();
            map.put("id",id);
            if (bean != null)
                inputDialog.setHint(context.getString(R.string.reply_txt_s)+"：" + bean.getNick());

            map.put("commentId",bean==null?null:bean.getId());
            map.put("node",bean==null?0:1);
            map.put("replyNick",bean != null? bean.getNick(): null);
            map.put("nick",MyApplication.getToken());
            map.put("headUrl",UserPrefs.getHeadUrl(context));
            inputDialog.setOnTextSendListener(new CommentTextSubmitListener(this, map));
        }
        inputDialog.show();
    }
    /**
     * Reply to a nested reply: node is always 1 and commentId is that reply's own id. The map and
     * hint are rebuilt on each call.
     */
    public final void showReplyDialog(CommentDetails item,String id) {
        dismissInputDialog();
        if (inputDialog == null) {
            inputDialog = new InputTextMsgDialog(context, R.style.dialog_center);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",id);
        map.put("commentId",item.getId());
        map.put("node",1);
        map.put("replyNick",item.getNick());
        map.put("nick",MyApplication.getToken());
        map.put("headUrl",UserPrefs.getHeadUrl(context));
        inputDialog.setHint(context.getString(R.string.reply_txt_s)+"：" + item.getNick());
        inputDialog.setOnTextSendListener(new CommentTextInputListener(this, map));
        inputDialog.show();
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View contentView) {
        statusLayout = contentView.findViewById(R.id.status_layout);
        statusLayout.setOnRetryListener(new CommentDialogClickListener(this));
        TextView statusText = contentView.findViewById(R.id.tv_total);
        View closeButton = contentView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(this);
        View commitLayout = contentView.findViewById(R.id.ll_comment);
        commitLayout.setOnClickListener(this);
        refreshLayout = contentView.findViewById(R.id.smart_refresh);
        refreshLayout.setOnLoadMoreListener(this);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CommentAdapter(context);
        adapter.setItemClickListener(this);
        adapter.setOnTwoClickListener(this);
        recyclerView.setAdapter(adapter);
        page = 1;
        if (getArguments() != null) {
            id = getArguments().getString("id");
            getArguments().getInt("position");
            // A missing total shows as 0 followed by the comments label.
            statusText.setText(DeviceIdProvider.formatCount(getArguments().getInt("total",0)) +context.getString(R.string.num_comment_text_s));
            statusLayout.showLoading();
            refreshLayout.setVisibility(View.GONE);
            model.loadComments(id,page);
        }
    }

    /**
     * Applies one page result. A failed first page shows the error view. A failed later page shows
     * a toast and steps page back, so the next load-more asks for the same page. A page with fewer
     * than 100 items ends paging; for example, a second page of 40 items is appended and load-more
     * is closed.
     */
    public final void onCommentsLoaded(BaseCode<CommentListRes> listBaseCode) {
        statusLayout.showContent();
        refreshLayout.setVisibility(View.VISIBLE);
        if (listBaseCode.getStatusCode() != 200){
            if (page==1){
                refreshLayout.finishLoadMoreWithNoMoreData();
                statusLayout.showError();
                refreshLayout.setVisibility(View.GONE);
            }else {
                ToastUtil.showCenteredGlobal(context.getString(R.string.toast_request_error));
                refreshLayout.finishLoadMore(false);
                page--;
            }
        }else {
            List<CommentBean> data = listBaseCode.getData().getList();
            if (page==1) {
                if (data == null || data.size() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    statusLayout.showEmpty();
                    refreshLayout.setVisibility(View.GONE);
                }else {
                    // The returned list becomes the backing list, so later pages are appended to
                    // it.
                    this.comments = data;
                    adapter.setComments(comments);
                    if (data.size()<100)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }else {
                if (data == null || data.size()==0){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else {
                    this.comments.addAll(data);
                    adapter.setComments(comments);
                    if (data.size()<100)
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    else
                        refreshLayout.finishLoadMore();
                }
            }
        }
    }

    /**
     * The result goes to the row stored in expandPosition by the most recent expand click, so that index must
     * still be valid. On failure the row is closed again so its expand button returns.
     */
    public final void onDetailsLoaded(BaseCode<List<CommentDetails>> detailsListBaseCode) {
        if (detailsListBaseCode.getStatusCode()==200){
            List<CommentDetails> data = detailsListBaseCode.getData();
            comments.get(expandPosition).setCommentDetails(data);
            // Replies are stored on the bean itself. The "expansion" payload makes the adapter
            // redraw only that row's reply block.
            adapter.notifyItemChanged(expandPosition,"expansion");
        }else {
            comments.get(expandPosition).setOpen(false);
            adapter.notifyItemChanged(expandPosition,"expansion");
        }
    }

    /**
     * Restarts from page 1 and clears the no-more-data flag set by an earlier error or short page,
     * so load-more works again after the retry.
     */
    private void onRetry(View v) {
        page = 1;
        refreshLayout.setNoMoreData(false);
        statusLayout.showLoading();
        refreshLayout.setVisibility(View.GONE);
        model.loadComments(id,page);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The close icon dismisses the sheet. The comment bar needs MyApplication.isReady();
        // otherwise the login screen opens instead of the input.
        switch (v.getId()) {
            case R.id.img_close:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_comment:
                if (!MyApplication.isReady()) {
                    startActivity(new Intent(getContext(), LoginAndRegisterActivity.class));
                    return;
                }
                showInputDialog(null,id);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getContext(), R.layout.dialog_comment, null);
        // context is assigned before initViews because the adapter and the string lookups there
        // use it.
        context=getContext();
        initViews(contentView);
        return contentView;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so onCommentsLoaded sees the page it is
        // handling.
        page = page+1;
        model.loadComments(id,page);
    }
    @Override
    public void dismiss() {
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss can throw
        // after the host's state has been saved.
        dismissAllowingStateLoss();
    }

    /**
     * These static bridges give the observer and listener classes access to the dialog's handlers,
     * including the private ones.
     */
    public static void dispatchCommentsLoaded(CommentDialog dialog, BaseCode code) {
        dialog.onCommentsLoaded(code);
    }

    public static void dispatchDetailsLoaded(CommentDialog dialog, BaseCode code) {
        dialog.onDetailsLoaded(code);
    }

    public static void dispatchSendResult(CommentDialog dialog, BaseCode code) {
        dialog.showSendResult(code);
    }

    public static void dispatchSendComment(CommentDialog dialog, HashMap params, String msg) {
        dialog.sendComment(params, msg);
    }

    public static void dispatchSendReply(CommentDialog dialog, HashMap params, String msg) {
        dialog.sendReply(params, msg);
    }

    public static void dispatchRetry(CommentDialog dialog, View v) {
        dialog.onRetry(v);
    }

    /**
     * Both send paths add the typed text under "content" to the map built when the input dialog
     * opened, then post it. A second send from the same dialog overwrites that key.
     */
    private void sendComment(HashMap<String, Object> map, String content) {
        map.put("content",content);
        model.postComment(map);
    }

    private void sendReply(HashMap<String, Object> map, String content) {
        map.put("content",content);
        model.postComment(map);
    }


    @Override
    public void onReplyClick(CommentDetails item) {
            if (!MyApplication.isReady()) {
                startActivity(new Intent(getContext(), LoginAndRegisterActivity.class));
                return;
            }
            showReplyDialog(item,id);
    }

    private void showSendResult(BaseCode sendBaseCode) {
        // A status code of 200 counts as sent. Any other code shows the failure toast.
        if (sendBaseCode.getStatusCode() == 200){
            ToastUtil.showCenteredGlobal(context.getString(R.string.successfully_sent_comment_s));
        }else{
            ToastUtil.showCenteredGlobal(context.getString(R.string.send_msg_fail));
        }
    }

    /**
     * Dismisses the dialog if it is visible, cancels it, and drops the reference, so the next show
     * builds a new dialog.
     */
    public final void dismissInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isShowing())
                inputDialog.dismiss();
            inputDialog.cancel();
            inputDialog = null;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // On API 23 and later, the content is laid out under the status bar and the status
                // bar icons are drawn dark.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    return;
                }
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
    try {
        // Removing this instance first keeps the add below from failing on an already-added
        // fragment. Every step commits with state loss allowed. Any exception, such as a missing
        // private field, is printed and the dialog is not shown.
        manager.beginTransaction().remove(this).commitAllowingStateLoss();
        // Reset DialogFragment's internal flags so the dialog can be added again with state loss allowed
        Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
        mDismissedField.setAccessible(true);
        mDismissedField.set(this,false);
        Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
        mShownByMeField.setAccessible(true);
        mShownByMeField.set(this,true);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this,tag);
        transaction.commitAllowingStateLoss();
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    @Override
    public void onItemClick(View v, int adapterPosition) {
        // position records every clicked row. Expand clicks load replies without a sign-in check;
        // all other clicks require MyApplication.isReady().
        position = adapterPosition;
        if (v.getId() == R.id.expansion_btn){
            expandPosition = adapterPosition;
            String id = comments.get(adapterPosition).getId();
            model.loadKidComments(id);
            return;
        }
        if (!MyApplication.isReady()) {
            startActivity(new Intent(getContext(), LoginAndRegisterActivity.class));
            return;
        }
        CommentBean commentBean = comments.get(adapterPosition);
        // Like toggles are applied locally first: the state, the count and the stored liked ids
        // change before the request is sent.
        if (v.getId() == R.id.bt_isLike){
            // second argument: 1 removes the like, 0 adds it
            if (commentBean.getState() == 1) {
                commentBean.setState(0);
                // The count never drops below 0. For example, a liked row showing 0 likes stays at
                // 0 when unliked.
                if (commentBean.getLike()>=1)
                    commentBean.setLike(commentBean.getLike()-1);
                DeviceIdProvider.saveLikeState(context,commentBean.getId(),false);
                model.likeComment(commentBean.getId(),1);
            }else {
                commentBean.setState(1);
                commentBean.setLike(commentBean.getLike()+1);
                DeviceIdProvider.saveLikeState(context,commentBean.getId(),true);
                model.likeComment(commentBean.getId(),0);
            }
            // The "like" payload redraws only the count and icon of this row.
            adapter.notifyItemChanged(adapterPosition,"like");
        }else {
            // Any other row tap opens a reply to this comment.
            showInputDialog(commentBean,id);
        }
    }
    @Override
    public void onKidLikeClick(String id, boolean isLike) {
        // Uses the same codes as top-level likes: true sends 0 and false sends 1.
        model.likeKidComment(id,isLike?0:1);
    }
}
