package com.milavia.ninelive.square;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;
import backend.Backend;

/** The campaigns tab lists the server's campaigns; a bonus is claimed once, a second claim is refused. */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    @Test
    public void campaignBonusIsClaimedOnce() throws Exception {
        AppConstants.sessionKey = Backend.shared().url();
        MyApplication.uuid = "en-US";
        MyApplication.setWxAppId("127.0.0.1");
        UserPrefs.saveUserId(RuntimeEnvironment.getApplication(), "20002");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SquareFragment square = SquareFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        PlazaCenterFragmentTest.waitFor(() -> square.adapter.getItemCount() == 3);

        RecyclerView list = square.getView().findViewById(R.id.recycler_view);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        DoingsActivity doings = Robolectric.buildActivity(DoingsActivity.class, open).setup().get();
        TextView claim = doings.findViewById(R.id.btn_commit);
        claim.performClick();
        PlazaCenterFragmentTest.waitFor(() -> "Already received".contentEquals(claim.getText()));
        assertEquals("Received successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("/api/campaigns/deposit/1/claim-bonus", Backend.shared().last("claim-bonus").path);

        // The same campaign opened again (as the list showed it, unclaimed): the server refuses.
        Robolectric.buildActivity(DoingsActivity.class, open).setup().get().findViewById(R.id.btn_commit).performClick();
        PlazaCenterFragmentTest.waitFor(() -> "Received fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Received fail", ShadowToast.getTextOfLatestToast());
    }
}
