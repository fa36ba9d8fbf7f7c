/*
 * Checks the film screens against the local backend: FilmFragment2's label pages and their film
 * cards, keyword search in FilmSecondActivity, and a label's paged list in FilmSecondActivity2.
 * Each test waits for data through waitFor, finds rows by text with rowWithText, and clicks them
 * to check the intent that opens VideoPlayerActivity with the film's videoId.
 */
package com.milavia.ninelive.film;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import film.search.data.FilmDetail;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The film tab lists the server's films by label and opens one; search finds films by keyword. */
@RunWith(RobolectricTestRunner.class)
public class FilmFragment2Test {

    /**
     * Points the CDN and primary API hosts at the local server and sets language and ready state
     * before each test, since these are static and other tests change them.
     */
    @Before
    public void setUp() {
        Backend backend = Backend.shared();
        ConstantsUtil.cdnHost = backend.url();
        ConstantsUtil.apiHostPrimary = backend.url();
        MyApplication.languageCode = "en-US";
        MyApplication.setWxAppId("127.0.0.1");
        MyApplication.setReady(true);
    }

    /**
     * Measures and lays out the list at 1080 by 6000 pixels so many rows exist as children, then
     * returns the first child whose view with textId shows exactly text, or null; rows beyond that
     * height are not found.
     */
    static View rowWithText(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            if (tv != null && text.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void filmTabListsFilmsByLabelAndOpensOne() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FilmFragment2 film = new FilmFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, film).commitNow();
        // Ready once both label pages exist and the first has its adapter and more than one row.
        waitFor(() -> film.fragments.size() == 2 && ((FilmChildFragment) film.fragments.get(0)).adapter != null
                && ((FilmChildFragment) film.fragments.get(0)).movieItems.size() > 1);

        assertEquals("Asia", film.pagerAdapter.getPageTitle(1).toString());
        FilmChildFragment first = (FilmChildFragment) film.fragments.get(0);
        // Per label: an ad, its name, its films, then the change/more footer.
        int films = 0;
        for (FilmDetail row : first.movieItems) {
            // Status 6 marks a film card; only those are counted.
            films += row.getStatus() == 6 ? 1 : 0;
        }
        assertEquals(8, films);
        assertTrue(rowWithText(first.recyclerView, R.id.tv_text, "Classics") != null);

        View card = rowWithText(first.recyclerView, R.id.item_film_film_tv_dec, "Night Market");
        // The card shows the film's minutes.
        assertEquals("88 min", ((TextView) card.findViewById(R.id.item_film_time)).getText().toString());
        // Clicking the card starts VideoPlayerActivity with the film's id as a string extra.
        card.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.milavia.ninelive.video.VideoPlayerActivity", opened.getComponent().getClassName());
        assertEquals("502", opened.getStringExtra("videoId"));
    }

    @Test
    public void searchFindsFilmsByKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmSecondActivity.class).putExtra("FilmType", 0);
        FilmSecondActivity screen = Robolectric.buildActivity(FilmSecondActivity.class, intent).setup().get();
        SearchFragment search = screen.searchFragment;
        ((EditText) screen.findViewById(R.id.fgm_search_et)).setText("sea");
        // Pressing the search text sends the typed keyword.
        screen.findViewById(R.id.fgm_search_tv_search).performClick();
        // Waits until at least one film row, status 6, has arrived.
        waitFor(() -> search.items.stream().anyMatch(row -> row != null && row.getStatus() == 6));

        View first = rowWithText(search.recyclerView, R.id.item_film_film_tv_dec, "Sea Wind");
        assertTrue(first != null);
        assertTrue(rowWithText(search.recyclerView, R.id.item_film_film_tv_dec, "Sea Lanterns") != null);
        // The request sent the typed text unchanged as keyStr.
        assertEquals("sea", Backend.shared().last("GetMoviePageByKeyStr").param("keyStr"));
        // In search results the click target is the card's background image, not the row itself.
        first.findViewById(R.id.item_film_film_img_bg).performClick();
        assertEquals("501", shadowOf(screen).getNextStartedActivity().getStringExtra("videoId"));
    }

    @Test
    public void moreOpensTheLabelsFilmsPageByPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmSecondActivity2.class)
                .putExtra("FilmType", 1).putExtra("FilmCategory", 11).putExtra("FilmTypeName", "New this week");
        FilmSecondActivity2 screen = Robolectric.buildActivity(FilmSecondActivity2.class, intent).setup().get();
        FilmCategoryFragment2 category = screen.categoryFragment;
        // Done when the footer row has been added and the first film is bound.
        waitFor(() -> category.items.contains(category.footerItem)
                && rowWithText(category.recyclerView, R.id.item_film_film_tv_dec, "Night Market") != null);

        assertEquals("New this week", category.titleView.getText().toString());
        assertTrue(rowWithText(category.recyclerView, R.id.item_film_film_tv_dec, "Sea Wind") != null);
        // The label id comes from the FilmCategory extra, 11.
        assertEquals("11", Backend.shared().last("GetMoviePageByLabel").param("labelId"));
        // Both pages shown (12 films), the footer says there are no more.
        TextView footer = (TextView) ((ViewGroup) category.recyclerView.findViewById(R.id.item_home_fl)).getChildAt(1);
        assertEquals(screen.getString(R.string.srl_footer_nothing), footer.getText().toString());
    }
}
