package app.bet.convert;

import android.app.Activity;

import com.milavia.ninelive.utils.ApplicationUtils;

import java.io.File;

import result.ActivityResultCallback;
import app.functions.ValueConsumer;

/**
 * The emitted value must be an ActivityResultCallback; any other type fails the cast in accept.
 */
public final class ActivityFileConsumer implements ValueConsumer {
    public final Activity activity;
    public final File file;

    public ActivityFileConsumer(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void accept(Object obj) {
        ApplicationUtils.handleInstallPermissionResult(activity, file, (ActivityResultCallback) obj);
    }
}
