package video;

/**
 * How the video player scales the picture (0 = the default fit); set once at start.
 */
public final class VideoType {
    private static int type;

    private VideoType() {
    }

    public static void setType(int type) {
        VideoType.type = type;
    }

    public static int getType() {
        return type;
    }
}
