/*
 * Future body for a Preview: attachCompleter hands the preview and the new completer to Preview.b
 * and returns its result as the future's tag.
 */
package app.camera.adapter;

import androidx.camera.core.Preview;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class PreviewResolver implements CallbackToFutureAdapter.Resolver {
    public final Preview preview;

    public PreviewResolver(Preview preview) {
        this.preview = preview;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Preview.b(preview, completer);
    }
}
