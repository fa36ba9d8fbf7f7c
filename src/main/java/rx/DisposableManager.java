package rx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;

/**
 * Keeps the subscription of the latest request under each tag (its url or its screen).
 */
public class DisposableManager {
    private static final DisposableManager INSTANCE = new DisposableManager();

    private final Map<String, Disposable> disposables = new ConcurrentHashMap<>();

    public static DisposableManager getInstance() {
        return INSTANCE;
    }

    public void add(String tag, Disposable disposable) {
        disposables.put(tag, disposable);
    }
}
