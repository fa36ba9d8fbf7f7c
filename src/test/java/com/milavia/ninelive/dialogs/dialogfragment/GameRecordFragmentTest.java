/*
 * Opens GameRecordFragment from TestActivty's record button and checks that the history request
 * carries the device id as tk and that the rows show the server's rounds, with wager and profit
 * text.
 */
package com.milavia.ninelive.dialogs.dialogfragment;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.TestActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** The game history dialog of the test screen: this key's rounds, amounts in cents shown as money. */
@RunWith(RobolectricTestRunner.class)
public class GameRecordFragmentTest {

    @Test
    public void showsTheRoundsOfThisKey() throws Exception {
        Backend backend = Backend.shared();
        MyApplication.setWxAppId("127.0.0.1");
        // The device id set here is the tk parameter the history call sends, checked below.
        MyApplication.setDeviceId("live-20001");

        TestActivty screen = Robolectric.buildActivity(TestActivty.class).setup().get();
        screen.findViewById(R.id.tv_game_record).performClick();
        ShadowLooper.idleMainLooper();
        GameRecordFragment dialog = (GameRecordFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("gameRecordFragment");
        // At least two rounds must load before the list is laid out.
        waitFor(() -> dialog.records.size() >= 2);
        assertEquals("live-20001", backend.last("GameHistory/callHistory").param("tk"));

        // Row 0 is the column header; the rounds follow.
        RecyclerView list = dialog.recyclerView;
        // The RecyclerView is measured and laid out by hand so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1200);
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder lost = list.findViewHolderForAdapterPosition(2);
        assertEquals("R20240501-0013", ((TextView) lost.itemView.findViewById(R.id.tv_game_number)).getText().toString());
        assertEquals("20", ((TextView) lost.itemView.findViewById(R.id.tv_wager)).getText().toString());
        // A lost round shows the stake negated as a decimal: wager 20, profit -20.0.
        assertEquals("-20.0", ((TextView) lost.itemView.findViewById(R.id.tv_profit)).getText().toString());
        RecyclerView.ViewHolder won = list.findViewHolderForAdapterPosition(1);
        assertEquals("47.5", ((TextView) won.itemView.findViewById(R.id.tv_profit)).getText().toString());
    }
}
