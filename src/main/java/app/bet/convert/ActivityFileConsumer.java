package app.bet.convert;

import android.app.Activity;

import com.milavia.ninelive.utils.ApplicationUtils;

import java.io.File;

import rx_activity_result2.Result;
import app.functions.ValueConsumer;

/**
 * The emitted value must be an RxActivityResult Result; any other type fails the cast in accept.
 */
public final class ActivityFileConsumer implements ValueConsumer {
    public final Activity activity;
    public final File file;

    public ActivityFileConsumer(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void accept(Object result) throws Exception {
        ApplicationUtils.handleInstallPermissionResult(activity, file, (Result<Activity>) result);
    }
}
