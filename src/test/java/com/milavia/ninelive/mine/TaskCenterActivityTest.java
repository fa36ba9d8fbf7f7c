package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.mine.activity.TaskCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Task centre: a finished daily task is received once; an unfinished one stays as it is; bars show progress of the target. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {

    @Test
    public void receivesAFinishedTask() throws Exception {
        MineLogin.login("demo02", "abc123");
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        waitFor(() -> row(tasks, 0, 1) != null);
        RecyclerView list = page(tasks, 0);
        assertEquals(tasks.getString(R.string.receive), button(list, 0).getText().toString());

        button(list, 1).performClick();
        button(list, 0).performClick();
        waitFor(() -> tasks.getString(R.string.already_received).contentEquals(button(list, 0).getText()));
        assertEquals(tasks.getString(R.string.already_received), button(list, 0).getText().toString());
        assertEquals(tasks.getString(R.string.undone), button(list, 1).getText().toString());

        // The weekly page: a task done in full (1000 of 1000) fills its bar.
        waitFor(() -> row(tasks, 1, 1) != null);
        ProgressBar done = row(tasks, 1, 1).itemView.findViewById(R.id.progressBar);
        assertEquals(1000, done.getMax());
        assertEquals(1000, done.getProgress());
    }

    /** The list of the pager's page (0 daily, 1 weekly), null until the page is there. */
    private static RecyclerView page(TaskCenterActivity tasks, int index) {
        ViewGroup pager = tasks.findViewById(R.id.viewPager);
        return pager.getChildCount() > index ? pager.getChildAt(index).findViewById(R.id.recyclerView) : null;
    }

    private static RecyclerView.ViewHolder row(TaskCenterActivity tasks, int index, int row) {
        RecyclerView list = page(tasks, index);
        return list == null ? null : list.findViewHolderForAdapterPosition(row);
    }

    private static TextView button(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvComplete);
    }
}
