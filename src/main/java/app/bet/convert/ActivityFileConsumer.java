package app.bet.convert;

import android.app.Activity;

import com.milavia.ninelive.utils.ApplicationUtils;

import java.io.File;

import events.Emission;
import reactive.ValueConsumer;

/**
 * The emitted value must be an Emission; any other type fails the cast in accept.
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
        ApplicationUtils.handleFileResult(activity, file, (Emission) obj);
    }
}
