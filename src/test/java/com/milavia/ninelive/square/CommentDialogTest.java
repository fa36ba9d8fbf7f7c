/*
 * Opens a post's comment dialog on a bare AppCompatActivity against the shared backend, and checks
 * replies, replying and likes. open shows a new CommentDialog with the post id in its arguments,
 * waits for the expected number of comments, and lays the list out so its view holders exist.
 * expandFirst taps the first comment's expand button and keeps laying the list out until the reply
 * layout holds the expected count. Tests that reopen a post first dismiss the dialog found by tag
 * comments, so each open builds a fresh dialog that loads again from the backend.
 */
package com.milavia.ninelive.square;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** A post's comments: a comment's replies open under it; a comment like is kept after reopening. */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {
    AppCompatActivity host;

    @Before
    public void setUp() {
        ConstantsUtil.shareHost = Backend.shared().url();
        MyApplication.setReady(true);
        // One host activity serves every open in a test. The dialog only needs its support
        // fragment manager.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Opens the comments of post p1 and waits for its two comments. */
    RecyclerView open() throws Exception {
        return open("p1", 2);
    }

    RecyclerView open(String post, int count) throws Exception {
        CommentDialog dialog = CommentDialog.newInstance();
        Bundle args = new Bundle();
        // The dialog reads the post id from the argument key id.
        args.putString("id", post);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "comments");
        // adapter stays null until the first response arrives, so it is checked before its count.
        waitFor(() -> dialog.adapter != null && dialog.adapter.getItemCount() == count);
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view);
        // An explicit measure and layout bind the rows; without them
        // findViewHolderForAdapterPosition would find no holder.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void repliesOpenUnderTheirComment() throws Exception {
        ViewGroup replies = expandFirst(open(), 2);
        // Expanding comment c1 fetches its replies by its id.
        assertEquals("c1", Backend.shared().last("/api/life/cmt/kid").param("cid"));
        TextView text = (TextView) ((ViewGroup) replies.getChildAt(1)).getChildAt(0);
        assertEquals("Lina Reply fan01: Thank you!", text.getText().toString());
    }

    @Test
    public void replyToAReplyGoesUnderItsComment() throws Exception {
        ViewGroup replies = expandFirst(open("p3", 1), 1);
        // Tapping a reply opens the input dialog for answering that reply.
        replies.getChildAt(0).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.ed_content)).setText("See you there");
        input.findViewById(R.id.img_send).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.getString(R.string.successfully_sent_comment_s), ShadowToast.getTextOfLatestToast());
        // The request names the tapped reply, r3, as its commentId.
        assertEquals("r3", Backend.shared().last("/api/life/cmt").param("commentId"));
        ((CommentDialog) host.getSupportFragmentManager().findFragmentByTag("comments")).dismiss();

        // Reopened: the answer is the comment's second reply, naming whom it answers.
        ViewGroup shown = expandFirst(open("p3", 1), 2);
        TextView text = (TextView) ((ViewGroup) shown.getChildAt(1)).getChildAt(0);
        assertTrue(text.getText().toString().endsWith("Reply Lina: See you there"));
    }

    /** Opens the first comment's replies and waits for them. */
    ViewGroup expandFirst(RecyclerView list, int count) throws Exception {
        // open has already laid the list out, so this holder exists.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.expansion_btn).performClick();
        ViewGroup replies = first.findViewById(R.id.layout_comment_two);
        waitFor(() -> {
            // The list is laid out again on every poll, so replies that arrive after the request
            // reach the first item's views before they are counted.
            list.layout(0, 0, 1080, 1920);
            return replies.getChildCount() == count;
        });
        return replies;
    }

    @Test
    public void commentLikeIsKeptAfterReopening() throws Exception {
        // The like is the user's: the one the app's channel stands for, the user who logged in last.
        Backend.shared().state.put("session:20002", "s-20002");
        Backend.shared().state.put("lastLogin", "20002");
        open().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_isLike).performClick();
        // The like of comment c2 goes to this path. Waiting for it ensures the like is stored
        // before the dialog is closed.
        waitFor(() -> Backend.shared().last("/api/life/cmt/like/c2/0") != null);
        ((CommentDialog) host.getSupportFragmentManager().findFragmentByTag("comments")).dismiss();

        View second = open().findViewHolderForAdapterPosition(1).itemView;
        // When reopened, the dialog loads the second comment from the backend, and it shows one
        // like.
        assertEquals("1", ((TextView) second.findViewById(R.id.tv_like_num)).getText().toString());
    }
}
