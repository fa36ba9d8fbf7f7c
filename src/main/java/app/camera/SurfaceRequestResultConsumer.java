/*
 * A shared, stateless consumer that hands each surface request result to a static callback on
 * SurfaceViewImplementation.SurfaceRequestCallback, so one instance serves every caller.
 */
package app.camera;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.view.SurfaceViewImplementation;
import androidx.core.util.Consumer;

public final class SurfaceRequestResultConsumer implements Consumer {
    public static final SurfaceRequestResultConsumer instance =
            new SurfaceRequestResultConsumer();
    @Override
    public void accept(Object obj) {
        SurfaceViewImplementation.SurfaceRequestCallback.a((SurfaceRequest.Result)obj);
    }
}
