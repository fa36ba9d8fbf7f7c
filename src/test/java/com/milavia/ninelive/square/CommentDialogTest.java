package com.milavia.ninelive.square;

import static host.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** A post's comments: a comment's replies open under it; a comment like is kept after reopening. */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {
    AppCompatActivity host;

    @Before
    public void setUp() {
        ConstantsUtil.shareHost = Backend.shared().url();
        MyApplication.setReady(true);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Opens the comments of post p1 and waits for its two comments. */
    RecyclerView open() throws Exception {
        CommentDialog dialog = CommentDialog.newInstance();
        Bundle args = new Bundle();
        args.putString("id", "p1");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "comments");
        waitFor(() -> dialog.adapter != null && dialog.adapter.getItemCount() == 2);
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void repliesOpenUnderTheirComment() throws Exception {
        RecyclerView list = open();
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.expansion_btn).performClick();
        ViewGroup replies = first.findViewById(R.id.layout_comment_two);
        waitFor(() -> {
            list.layout(0, 0, 1080, 1920);
            return replies.getChildCount() == 2;
        });
        assertEquals("c1", Backend.shared().last("/api/life/cmt/kid").param("cid"));
        TextView text = (TextView) ((ViewGroup) replies.getChildAt(1)).getChildAt(0);
        assertEquals("Lina Reply fan01: Thank you!", text.getText().toString());
    }

    @Test
    public void commentLikeIsKeptAfterReopening() throws Exception {
        open().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_isLike).performClick();
        waitFor(() -> Backend.shared().last("/api/life/cmt/like/c2/0") != null);
        ((CommentDialog) host.getSupportFragmentManager().findFragmentByTag("comments")).dismiss();

        View second = open().findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1", ((TextView) second.findViewById(R.id.tv_like_num)).getText().toString());
    }
}
