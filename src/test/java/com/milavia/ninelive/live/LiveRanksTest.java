/*
 * Tests the contributor ranking (ProfitDialogFragment) and the star and rich lists
 * (RichStartDialogFragment). Each is shown as a dialog on a bare AppCompatActivity host, and every
 * request goes to whatever ConstantsUtil.wsHost holds. setUp points wsHost at the Backend before
 * each test. The contributor test first creates its data by posting gifts over HTTP. The answers
 * arrive off the main thread, so each test waits on a view's text before asserting. The last test
 * points wsHost at a port where requests fail and sets it back before its assertions.
 */
package com.milavia.ninelive.live;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.live.ui.ProfitDialogFragment;
import com.milavia.ninelive.live.ui.RichStartDialogFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The live room's rankings: an anchor's contributors (from the gifts given) and the star and rich lists. */
@RunWith(RobolectricTestRunner.class)
public class LiveRanksTest {
    private final Backend backend = Backend.shared();
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // This must be set before any dialog is created, because the dialogs' requests are sent to
        // this host.
        ConstantsUtil.wsHost = backend.url();
        MyApplication.setWxAppId("127.0.0.1");
        // The host activity only supplies the FragmentManager that the dialogs are shown with.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Another logged-in viewer gives an anchor gifts, straight through the stand-in. */
    private void give(String userId, int aid, String gift, int num) throws Exception {
        // The session entry keyed by the user id is put in before the gift call, so the call is
        // accepted for that viewer.
        backend.state.put("session:" + userId, "s-" + userId);
        // The body is joined by hand, so userId and gift must not contain quotes. For ("10002",
        // 104, "rose", 5) it reads
        // {"tk":"live-10002","lid":0,"id":104,"code":"rose","num":5,"user_id":"10002"}.
        String body = "{\"tk\":\"live-" + userId + "\",\"lid\":0,\"id\":" + aid + ",\"code\":\"" + gift + "\",\"num\":" + num
                + ",\"user_id\":\"" + userId + "\"}";
        Request request = new Request.Builder().url(backend.url() + "/" + MyApplication.getLanguageCode() + "/streamerapi/Values/callGiveGift")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build();
        // try-with-resources closes the response, and any status other than 200 fails the test at
        // once.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    @Test
    public void contributionRankingListsTheGiversOfThisAnchorHighestFirst() throws Exception {
        give("10002", 104, "rose", 5);
        give("20001", 104, "heart", 3);
        // This gift goes to anchor 103, so it must not appear in anchor 104's ranking.
        give("10002", 103, "rocket", 1);

        ProfitDialogFragment ranking = ProfitDialogFragment.newInstance(104);
        ranking.show(host.getSupportFragmentManager(), "profitDialog");
        // firstNick stays null until the dialog's view exists, hence the null check before reading
        // its text.
        waitFor(() -> ranking.firstNick != null && "Nguyen Van A".contentEquals(ranking.firstNick.getText()));

        assertEquals("Nguyen Van A", ranking.firstNick.getText().toString());
        assertEquals("150", ranking.firstContribute.getText().toString());
        assertEquals("Li Ming", ranking.secondNick.getText().toString());
        assertEquals("50", ranking.secondContribute.getText().toString());
        // Only two users gave to anchor 104, so the third place stays blank.
        assertEquals("", ranking.thirdNick.getText().toString());
        // The dialog also loads the balance into MyApplication, and it is compared with no
        // tolerance.
        assertEquals(200.0, MyApplication.getBalance(), 0.0);
    }

    @Test
    public void starListThenRichListFillPodiumAndRows() throws Exception {
        RichStartDialogFragment ranks = RichStartDialogFragment.newInstance(0);
        ranks.show(host.getSupportFragmentManager(), "richStart");
        waitFor(() -> ranks.firstNick != null && "Lina".contentEquals(ranks.firstNick.getText()));

        assertEquals("Star Ann", ranks.secondNick.getText().toString());
        assertEquals("Mai", ranks.thirdNick.getText().toString());
        RecyclerView rows = ranks.getView().findViewById(com.dc6.a444.R.id.act_profit_rv);
        // The same RecyclerView is reused after the tab switch, so its count is read again below.
        assertEquals(2, rows.getAdapter().getItemCount());

        ranks.tabLayout.getTabAt(1).select();
        // Selecting tab 1 starts the rich-list request, and the podium is rewritten when it
        // arrives.
        waitFor(() -> "Tiger".contentEquals(ranks.firstNick.getText()));
        assertEquals("Kite", ranks.thirdNick.getText().toString());
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aTabChangedBeforeTheStarListCameShowsNoError() throws Exception {
        RichStartDialogFragment ranks = RichStartDialogFragment.newInstance(0);
        ranks.show(host.getSupportFragmentManager(), "richStart");
        // This commits the show() at once, so tabLayout exists before tab 1 is selected with no
        // wait.
        host.getSupportFragmentManager().executePendingTransactions();
        // This is the toast count before the test. A late star-list answer that ended in an error
        // toast would raise it.
        int toasts = ShadowToast.shownToastCount();
        // The rich list is chosen while the star list is still on its way.
        ranks.tabLayout.getTabAt(1).select();
        waitFor(() -> "Tiger".contentEquals(ranks.firstNick.getText()));
        assertEquals("Kite", ranks.thirdNick.getText().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void rankingsClosedBeforeTheirRequestsFailShowTheErrorWithoutCrash() throws Exception {
        // Connections to port 1 on the local host fail, so each request a dialog makes ends in an
        // error toast.
        ConstantsUtil.wsHost = "http://127.0.0.1:1";
        int toasts = ShadowToast.shownToastCount();
        ProfitDialogFragment ranking = ProfitDialogFragment.newInstance(104);
        ranking.show(host.getSupportFragmentManager(), "profitDialog");
        host.getSupportFragmentManager().executePendingTransactions();
        // The back button closes the dialog before its requests fail, so their errors are handled
        // after the dialog is gone.
        ranking.getView().findViewById(com.dc6.a444.R.id.act_profit_img_back).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        // Balance, then the anchor's ranking.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);

        // Each dialog makes two requests, so after both dialogs the count must be exactly four
        // higher.
        RichStartDialogFragment ranks = RichStartDialogFragment.newInstance(104);
        ranks.show(host.getSupportFragmentManager(), "richStart");
        host.getSupportFragmentManager().executePendingTransactions();
        ranks.getView().findViewById(com.dc6.a444.R.id.act_profit_img_back).performClick();
        host.getSupportFragmentManager().executePendingTransactions();
        // Balance, then the star list.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 4);
        // The host is restored before the assertions, so a failed assertion cannot leave later
        // tests pointed at the failing port.
        ConstantsUtil.wsHost = backend.url();
        assertEquals(toasts + 4, ShadowToast.shownToastCount());
        assertEquals(host.getString(com.dc6.a444.R.string.toast_request_error), ShadowToast.getTextOfLatestToast());
    }
}
