package common;

/** Text checks shared by the app. */
public final class TextHelper {

    private TextHelper() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
