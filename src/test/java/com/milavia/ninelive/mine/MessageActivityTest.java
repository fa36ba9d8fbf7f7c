/*
 * Checks the message centre's two pages: site notices on the view pager's first child and the
 * user's letters on its second, each a RecyclerView. After login the test waits for both adapters
 * to load, lays the lists out by hand so their view holders exist, and opens a letter through the
 * intent its row starts. Finally it taps the all-read action and checks both the request the
 * server got and the letter's unread dot.
 */
package com.milavia.ninelive.mine;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.mine.activity.MessageActivity;
import com.milavia.ninelive.mine.activity.MessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The message centre: the site notices, then the user's letters; a letter opens; all are marked read. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void noticesAndLettersListAndALetterIsRead() throws Exception {
        Backend backend = MineLogin.login();
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView notices = centre.viewPager.getChildAt(0).findViewById(R.id.recycleview);
        RecyclerView letters = centre.viewPager.getChildAt(1).findViewById(R.id.recycleview);
        // Three notice items means the two notices plus the footer row; the letters page has two
        // letters.
        waitFor(() -> notices.getAdapter().getItemCount() == 3 && letters.getAdapter().getItemCount() == 2);
        // Without this measure and layout no view holders are created, and
        // findViewHolderForAdapterPosition returns null.
        notices.measure(1080, 1920);
        notices.layout(0, 0, 1080, 1920);
        // Both notices, and the list says it has no more.
        TextView footer = (TextView) ((ViewGroup) notices.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_home_fl)).getChildAt(1);
        // Position 2 is the footer; the second child of its item_home_fl container holds its text.
        assertEquals(centre.getString(R.string.srl_footer_nothing), footer.getText().toString());

        // The letters page is selected before its list is laid out and clicked.
        centre.viewPager.setCurrentItem(1);
        letters.measure(1080, 1920);
        letters.layout(0, 0, 1080, 1920);
        View row = letters.findViewHolderForAdapterPosition(0).itemView;
        // A letter not yet opened shows its unread tip.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_tip).getVisibility());
        row.performClick();
        // The row click only records an intent; the detail screen is built from it.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        assertEquals("Welcome", detail.titleView.getText().toString());

        // "All read" tells the server, for the user's letters.
        centre.rightActionText.performClick();
        waitFor(() -> backend.last("SetSiteLetterAll") != null);
        // The request names the user in its userName parameter.
        assertEquals("1234567800001", backend.last("SetSiteLetterAll").param("userName"));
        // Laying the list out again lets it apply the adapter's change before the row's tip is
        // read.
        letters.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, letters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_unread_tip).getVisibility());
    }
}
