package holder;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the Application so code without a context of its own (e.g. EmojiManager) can reach one.
 */
public final class ApplicationHolder {
    private static Application application;

    private ApplicationHolder() {
    }

    public static void init(Application application) {
        ApplicationHolder.application = application;
    }

    public static Context getContext() {
        return application;
    }
}
