/*
 * Defers work for a TextureViewImplementation until CallbackToFutureAdapter supplies a completer.
 * The captured owner and surface are then passed with that completer to a static method, whose
 * return value becomes the future's debug tag.
 */
package app.camera;

import android.view.Surface;

import androidx.camera.view.TextureViewImplementation;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class TextureViewSurfaceResolver implements CallbackToFutureAdapter.Resolver {
    public final TextureViewImplementation owner;
    public final Surface surface;

    public TextureViewSurfaceResolver(TextureViewImplementation owner, Surface surface) {
        this.owner = owner;
        this.surface = surface;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return TextureViewImplementation.d(owner, surface, completer);
    }
}
