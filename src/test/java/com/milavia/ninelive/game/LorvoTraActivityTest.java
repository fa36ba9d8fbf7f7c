package com.milavia.ninelive.game;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

/** The slot hall: games load from the server; a heart tap marks a favourite there. */
@RunWith(RobolectricTestRunner.class)
public class LorvoTraActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.shared();
        ConstantsUtil.uploadHost = backend.url();
        // As the start leaves it: the games' pictures come from the CDN.
        ConstantsUtil.staticBaseUrl = backend.url() + "/static/elecgame/";
        MyApplication.languageCode = "en-US";
        MyApplication.setWxAppId("127.0.0.1");
        // Logged in as 10001: the hall names the user by the bearer token the login leaves.
        backend.state.put("session:10001", "s-10001");
        backend.state.put("lastLogin", "10001");
        MyApplication.setChannel("channel");
    }

    @Test
    public void hallLoadsAndAFavouriteReachesTheServer() throws Exception {
        LorvoTraActivity hall = Robolectric.buildActivity(LorvoTraActivity.class).setup().get();
        RecyclerView grid = hall.findViewById(R.id.recycleview);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());

        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        ImageView icon = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon);
        waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
        // Fortune Tree (id 501) is not a favourite yet: the tap marks it.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv_like).performClick();
        waitFor(() -> backend.last("/api/vip/MarkFavorite") != null);
        Backend.Request sent = backend.last("/api/vip/MarkFavorite");
        assertEquals("501", sent.param("gameId"));
        assertEquals("0", sent.param("isFavorite"));

        // The collection tab now lists both favourites.
        hall.findViewById(R.id.tv_collection).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("2 games", ((TextView) hall.findViewById(R.id.tv_game_count)).getText().toString());
    }
}
