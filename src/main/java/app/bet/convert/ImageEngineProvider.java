package app.bet.convert;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Holds the one image engine the picture picker is given.
 */
public final class ImageEngineProvider implements ImageEngine {
    private static final ImageEngineProvider INSTANCE = new ImageEngineProvider();

    private ImageEngineProvider() {
    }

    public static ImageEngineProvider getInstance() {
        return INSTANCE;
    }
}
