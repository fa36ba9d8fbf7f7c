/*
 * Robolectric test of anchor search. It builds two anchors from JSON with Gson, hands them to
 * SearchAnchorActivity in the anchor_list parcelable extra, types a query and taps search. It then
 * checks the filtered list and the LiveActivity intent that a result card starts. The list is laid
 * out by hand so its first card is bound before it is read or clicked.
 */
package com.milavia.ninelive.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.google.gson.Gson;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.AnchorHomeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/** Anchor search filters the home anchors by name; a result opens that anchor's live room. */
@RunWith(RobolectricTestRunner.class)
public class SearchAnchorActivityTest {

    @Test
    public void searchFiltersAnchorsByName() {
        MyApplication.setWxAppId("127.0.0.1");
        MyApplication.setReady(true);
        // Of the two names, only Mai contains Ma, so the query below must leave exactly one card.
        AnchorHomeBean[] anchors = new Gson().fromJson("[{\"id\":101,\"nickName\":\"Lina\",\"online\":3,"
                + "\"room\":{\"roomtype\":1,\"value\":\"{}\"}},{\"id\":102,\"nickName\":\"Mai\",\"online\":5,"
                + "\"room\":{\"roomtype\":1,\"value\":\"{}\"}}]", AnchorHomeBean[].class);
        // The anchors reach the screen only through this intent extra, not from a server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAnchorActivity.class)
                .putParcelableArrayListExtra("anchor_list", new ArrayList<>(Arrays.asList(anchors)));
        SearchAnchorActivity screen = Robolectric.buildActivity(SearchAnchorActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.search_edit)).setText("Ma");
        // After the query is typed, the search button is clicked, and the looper is drained so the
        // filtered list is in place.
        screen.findViewById(R.id.search_tv_search).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Measured and laid out at 1080 by 1920 so child 0 is a bound card.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        assertEquals("Mai", ((TextView) card.findViewById(R.id.item_home_live_tv_anchor)).getText().toString());

        // Entering a room asks for storage and audio, so these are granted before the click to let
        // it start the room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        card.performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records the started intent instead of launching it.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().endsWith(".LiveActivity"));
    }
}
