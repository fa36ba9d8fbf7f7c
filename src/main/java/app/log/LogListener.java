package app.log;

/**
 * Receives a pair of strings reported by the analytics SDK (see analytics.Analytics.init).
 */
public interface LogListener {
    void onLog(String first, String second);
}
