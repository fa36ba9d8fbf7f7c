package textutil;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat text helpers: the soft keyboard of the send box, and masking of sensitive words in chat
 * messages. The word list and its pattern stay null until a list is loaded, and callers mask
 * only when it is there.
 */
public final class EventStore {
    public static List<String> sensitiveWords;
    public static Pattern wordPattern;

    private EventStore() {
    }

    /**
     * Replaces each character of each match of the pattern with the replacement, e.g. "*".
     */
    public static String mask(String text, Pattern pattern, String replacement) {
        Matcher matcher = pattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            StringBuilder stars = new StringBuilder();
            for (int i = matcher.start(); i < matcher.end(); i++) {
                stars.append(replacement);
            }
            matcher.appendReplacement(sb, Matcher.quoteReplacement(stars.toString()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Shows the keyboard for the focused input inside the view (or the view itself).
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = view.findFocus();
        imm.showSoftInput(focused != null ? focused : view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
