/*
 * Renders task-center entries. Each row has a title, a description, a reward amount, a completion
 * button and a progress bar with a "done/target" counter. The bean supplies the button's text
 * (from a context) and its selected state. Clicks on the button go to a ChildClickListener from
 * the base adapter.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.TaskCenterBean;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class TaskCenterAdapter extends BaseRecycleAdapter<TaskCenterBean> {
    public TaskCenterAdapter(Context context, List<TaskCenterBean> list) {
        super(context, list);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, TaskCenterBean taskCenterBean, int position) {
        Context context = holder.itemView.getContext();
        holder.setText(R.id.tvTitle, taskCenterBean.getTitle());
        holder.setText(R.id.tvContent, taskCenterBean.getContent());
        // Prefixed with "+", so a completed amount of 50 becomes "+50".
        String completedAmount = "+" + taskCenterBean.getCompletedAmount();
        holder.setText(R.id.tvCompletedAmount, completedAmount);
        holder.setText(R.id.tvComplete, taskCenterBean.getCompleteText(mContext));
        holder.getTextView(R.id.tvComplete).setSelected(taskCenterBean.isSelect());
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressBar);
        // Max is set before progress so the progress is measured against this task's target; for
        // completed 3 and target 10 the bar is 30% full.
        progressBar.setMax(taskCenterBean.getMissionTarget());
        progressBar.setProgress(taskCenterBean.getCompeleted());

        // For completed 3 and target 10 this builds "3/10": setText first replaces whatever a
        // recycled holder showed and colors "3" with the complete color, the "/" keeps the view's
        // default color, and "10" gets base_666666.
        SpannableString completedSpannableString = new SpannableString(String.valueOf(taskCenterBean.getCompeleted()));
        completedSpannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.task_center_text_complete_color)),
                0,
                completedSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        TextView tvProgressValue = holder.getTextView(R.id.tvProgressValue);
        tvProgressValue.setText(completedSpannableString);

        SpannableString spannableString = new SpannableString(String.valueOf(taskCenterBean.getMissionTarget()));
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.base_666666)),
                0,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // TextUtils.concat keeps the span on the target number while joining it to the plain
        // slash, and append adds the result after the completed count.
        tvProgressValue.append(TextUtils.concat("/", spannableString));


        holder.setOnClickListener(R.id.tvComplete, new ChildClickListener());

    }

    @Override
    public int getItemLayoutId(int type, TaskCenterBean taskCenterBean) {
        return R.layout.item_task_center;
    }

}
