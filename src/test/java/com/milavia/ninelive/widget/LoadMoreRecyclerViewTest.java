/*
 * Puts a LoadMoreRecyclerView in a Robolectric activity with 30 rows of 100 px in an 800 px
 * window, scrolls it by fixed amounts and counts how often its load-more listener fires. Between
 * rounds the test sets the page number and page count and clears the loading flag, and after each
 * scroll it checks the count.
 */
package com.milavia.ninelive.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A paged list asks for the next page once per scroll to its end, and never past the last page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadMoreRecyclerViewTest {

    /**
     * Times the listener has fired. JUnit makes a fresh instance for each test method, so the
     * count starts at 0.
     */
    private int asked;

    @Test
    public void asksForMoreAtTheEndUntilTheLastPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                // 30 rows of 100 px make 3000 px of content in an 800 px viewport, so the list can
                // scroll 2200 px in all.
                return 30;
            }
        });
        list.setOnLoadMoreListener(() -> asked++);
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        // Measures and lays the list out at once, so scrollBy has laid-out rows to move.
        layout(list);

        // After 500 px, 1700 px of content is still below the viewport, so the end is not reached.
        list.scrollBy(0, 500);
        assertEquals("not at the end yet", 0, asked);
        // 5000 px runs into the end at 2200 px, which fires the listener once.
        list.scrollBy(0, 5000);
        assertEquals(1, asked);

        // Backing off 300 px and coming back reaches the end again while the first request still
        // counts as loading.
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        assertEquals("still loading the asked page", 1, asked);

        // Page 2 of 3 with loading cleared: the next return to the end asks once more.
        list.setPageInfo(2, 3);
        list.setLoading(false);
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        assertEquals(2, asked);

        // Page 3 of 3: the same back-and-forth scroll must not ask again.
        list.setPageInfo(3, 3);
        list.setLoading(false);
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        assertEquals("last page shown", 2, asked);
    }

    /**
     * Gives the view exactly the 480x800 size of its layout params, without waiting for the
     * activity's own layout pass.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
