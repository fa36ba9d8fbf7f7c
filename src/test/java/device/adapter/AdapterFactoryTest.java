/*
 * Checks on a Robolectric device that AdapterFactory hands out a DefaultAdapter. It then checks
 * that the adapter's token fetch reports the ANDROID_ID written into the secure settings. The
 * result comes through a Recorder callback that Waits.waitFor polls until a call arrives.
 */
package device.adapter;

import static com.milavia.ninelive.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import app.deviceid.DefaultAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdapterFactoryTest {

    /** Records every callback; the adapters must call back exactly once. */
    private static class Recorder implements TokenCallback {
        final List<String> tokens = new ArrayList<>();
        final List<Exception> errors = new ArrayList<>();

        @Override
        public void onSuccess(@NonNull String token) {
            tokens.add(token);
        }

        @Override
        public void onError(@NonNull Exception exception) {
            errors.add(exception);
        }

        /**
         * Counts successes and errors together, so a token followed by an error would count as two
         * calls.
         */
        int calls() {
            return tokens.size() + errors.size();
        }
    }

    /** Runs the main looper until the callback is reached (results may come from a worker thread). */
    private static void awaitCallback(Recorder recorder) throws InterruptedException {
        waitFor(() -> recorder.calls() > 0);
    }

    @Test
    public void robolectricDeviceGetsDefaultAdapterWhichReportsAndroidId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds ANDROID_ID first, so the token the adapter reports can be compared with a known
        // value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");

        TokenFetcher fetcher = AdapterFactory.createAdapter(context);
        assertTrue(fetcher instanceof DefaultAdapter);

        Recorder recorder = new Recorder();
        fetcher.fetchToken(recorder);
        awaitCallback(recorder);

        // Once the wait has ended, exactly one callback must have arrived. A second success or an
        // extra error would make this fail.
        assertEquals(1, recorder.calls());
        assertEquals("a1b2c3d4e5f6", recorder.tokens.get(0));
    }
}
