package rx_activity_result2;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Stand-in for RxActivityResult (rx_activity_result2, VictorAlbertos): starts an intent for a
 * result from an activity and emits the result once it comes back. A headless framework fragment
 * added to the activity does the start and receives the result.
 */
public final class RxActivityResult {
    private static Application application;

    private RxActivityResult() {
    }

    public static void register(Application application) {
        RxActivityResult.application = application;
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        /** Emits one Result when the started activity finishes, then completes. */
        public Observable<Result<T>> startIntent(Intent intent) {
            return Observable.create(emitter -> {
                FragmentManager manager = activity.getFragmentManager();
                manager.beginTransaction().add(new ResultFragment<>(activity, intent, emitter), null).commitNow();
            });
        }
    }

    /** Starts the intent when attached and hands the result to the emitter. */
    public static class ResultFragment<T extends Activity> extends Fragment {
        private static final int REQUEST_CODE = 0x5254;
        private T target;
        private Intent intent;
        private ObservableEmitter<Result<T>> emitter;

        public ResultFragment() {
        }

        ResultFragment(T target, Intent intent, ObservableEmitter<Result<T>> emitter) {
            this.target = target;
            this.intent = intent;
            this.emitter = emitter;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            emitter.onNext(new Result<>(target, resultCode, data));
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
