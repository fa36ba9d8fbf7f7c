/*
 * Opens the player for video 503 against the shared backend and follows it from the details to
 * playback. setUp points the CDN and primary API hosts at the backend, registers session s-10002,
 * and names the user through setAppVersion. The first test waits for the recommendations, checks
 * the details and that the ad is showing, then idles the main looper past the 10 s ad so the
 * player gets the film's address and starts. The second test taps the skip button instead of
 * waiting.
 */
package com.milavia.ninelive.video;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/** A film opens in the player: details and recommendations shown, a 10 s ad (or its skip), then it plays. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Before
    public void setUp() {
        Backend backend = Backend.shared();
        ConstantsUtil.cdnHost = backend.url();
        ConstantsUtil.apiHostPrimary = backend.url();
        MyApplication.languageCode = "en-US";
        MyApplication.setWxAppId("127.0.0.1");
        // Logged in as demo02 (the app names the user by its login name).
        MyApplication.setAppVersion("demo02");
        // The backend accepts requests that carry this session for user 10002.
        backend.state.put("session:10002", "s-10002");
    }

    @Test
    public void filmPlaysAfterTheAd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("videoId", "503");
        VideoPlayerActivity screen = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Waits on the recommendation list, and the details below are read after it has filled.
        waitFor(() -> !screen.recommendList.isEmpty());

        assertTrue(screen.descText.getText().toString().endsWith("Old River Town"));
        assertEquals("Duration: 120", screen.durationText.getText().toString());
        assertEquals("Score: 9.1", screen.scoreText.getText().toString());
        assertEquals(4, screen.recommendList.size());
        assertEquals(View.VISIBLE, screen.adContainer.getVisibility());
        // The movie check sends the login name demo02 with the prefix wj0s as its username.
        assertEquals("wj0sdemo02", Backend.shared().last("CheckMovie").param("username"));

        // Idling 11 s runs past the 10 s ad countdown posted on the main looper.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.adContainer.getVisibility());
        assertTrue(screen.player.getUrl().endsWith("/video/503.mp4"));
        // One more second lets the player start after its address is set.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(screen.player.isPlaying());
    }

    @Test
    public void skippingTheAdStartsTheFilm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("videoId", "503");
        VideoPlayerActivity screen = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        waitFor(() -> screen.adContainer.getVisibility() == View.VISIBLE);

        // The skip button ends the ad without waiting for the countdown.
        screen.findViewById(R.id.video_ad_tv_jump).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.adContainer.getVisibility());
        assertTrue(screen.player.isPlaying());
    }
}
