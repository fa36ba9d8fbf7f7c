package com.milavia.ninelive.games;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.games.ui.SportsMainFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** The sports sheet opens on the in-play competitions, the first one open with its matches. */
@RunWith(RobolectricTestRunner.class)
public class SportsMainFragmentTest {

    @Test
    public void competitionsLoadWithTheFirstOneOpen() throws Exception {
        Backend backend = Backend.shared();
        ConstantsUtil.apiHostSecondary = backend.url();
        ConstantsUtil.wsHost = backend.url();
        MyApplication.languageCode = "en-US";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        SportsMainFragment sports = new SportsMainFragment();
        sports.show(host.getSupportFragmentManager(), "sports");
        ShadowLooper.idleMainLooper();
        RecyclerView groups = sports.getDialog().findViewById(R.id.recycler_view);
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 4000);
        View first = groups.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Serie A", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView matches = first.findViewById(R.id.item_recycler_view);
        assertEquals(2, matches.getAdapter().getItemCount());
    }
}
