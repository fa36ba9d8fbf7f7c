/*
 * Adds the square fragment to a bare activity, with hosts pointed at the shared backend and the
 * language set to en-US. It then waits for one tab per tag from the tag request. The second tab's
 * detail fragment loads its posts, which are checked through the adapter count, the request path
 * and the first row's text. Idling the main looper for 30 s then drives the periodic refresh,
 * whose result is read back as UserPrefs' domain list.
 */
package com.milavia.ninelive.square;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.bet.convert.UserPrefs;

import backend.Backend;

/** The square tab: one tab per server tag, each listing that tag's posts from the server. */
@RunWith(RobolectricTestRunner.class)
public class PlazaCenterFragmentTest {

    @Before
    public void setUp() {
        ConstantsUtil.shareHost = Backend.shared().url();
        ConstantsUtil.cdnHost = Backend.shared().url();
        // The tag request sends this value as its culture parameter.
        MyApplication.languageCode = "en-US";
        MyApplication.setReady(true);
    }

    @Test
    public void tagTabsListTheirPosts() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlazaCenterFragment fragment = PlazaCenterFragment.newInstance();
        // commitNow attaches the fragment at once, so its fields exist for the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The backend returns two tags, so two tabs appear.
        waitFor(() -> fragment.tabLayout.getTabCount() == 2);

        TextView title = fragment.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_title);
        assertEquals("Photos", title.getText().toString());
        assertEquals("en-US", Backend.shared().last("/api/life/tag").param("culture"));
        // The pager opens on the second tag ("Photos", code 2), which lists only its post.
        PlazaDetailFragment photos = fragment.detailFragments.get(1);
        waitFor(() -> photos.adapter != null && photos.adapter.getItemCount() > 0);
        assertEquals(1, photos.adapter.getItemCount());
        // The posts request path carries tag code 2 and AppConstants.codeB, followed by 1.
        assertEquals("/api/life/2/" + app.bet.convert.AppConstants.codeB + "/1", Backend.shared().last("/api/life/2/").path);

        RecyclerView list = photos.getView().findViewById(R.id.recycler_view);
        // Layout binds the rows, so the first holder can be read.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView content = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        assertEquals("Good evening from the studio", content.getText().toString());

        // Every 30 s the anchors that a post's live line opens are fetched again and kept.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        waitFor(() -> UserPrefs.getDomainList(host) != null);
        // The refresh stores eight entries.
        assertEquals(8, UserPrefs.getDomainList(host).size());
    }
}
