/*
 * Turns registered text codes into inline image spans inside Spannable text. On class load, the
 * static block parses the bundled emoji XML asset, and EmojiXmlHandler fills two registries. Each
 * registry is a list of code strings plus a map from a literal Pattern to a mipmap resource id.
 * "Emoticon" elements go to the emoji registry and "ImageSpan" elements go to the emoticon
 * registry. applyEmojis and applyEmoticons then scan a Spannable for every registered pattern and
 * attach a CenteredImageSpan over each match. toEmojiSpannable and convertText wrap this for plain
 * CharSequence input.
 */
package com.milavia.baselibrary.widgets.richTextView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.Xml;

import app.richtext2.CenteredImageSpan;
import holder.ApplicationHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * emoji表情管理器
 */
public class EmojiManager {

    /**
     * Shared factory, so toEmojiSpannable builds a new Spannable rather than editing the caller's
     * text.
     */
    public static final Spannable.Factory spannableFactory = Spannable.Factory
            .getInstance();
    /**
     * Each key is a Pattern.quote'd literal, so codes match exactly even if they contain regex
     * characters. HashMap order is unspecified, so which pattern is applied first is not fixed.
     */
    public static final Map<Pattern, Integer> emojiPatterns = new HashMap<>();
    public static final Map<Pattern, Integer> emoticonPatterns = new HashMap<>();
    public static final List<String> emojiStrings = new ArrayList<>();
    public static final List<String> emoticonStrings = new ArrayList<>();

    static {
        // Asset paths are relative to the app's assets folder. Only the first load fills the
        // registries, because loadEmojis skips parsing once emojiStrings is non-empty.
        String[] xmlNames = {"emoji/emoji.xml"};
            for (String par :
                    xmlNames) {
                // Needs ApplicationHolder to already hold a context when EmojiManager is first
                // touched, otherwise the asset cannot be opened.
                loadEmojis(ApplicationHolder.getContext(), par);
            }
    }

    /**
     * 增加emoji.
     *
     * @param patternsmapper the patternsmapper
     * @param emojiString    the emoji string
     * @param resource       the resource
     */
    public static void addEmoji(Map<Pattern, Integer> patternsmapper, String emojiString, int resource) {
        registerEmoji(patternsmapper, emojiString, resource);
    }

    public static void addEmoticon(Map<Pattern, Integer> patternsmapper, String emoticonString, int resource) {
        registerEmoticon(patternsmapper, emoticonString, resource);
    }

    /**
     * Registering the same string twice adds it twice to the list. Pattern does not override
     * equals, so each call also adds a separate map entry.
     */
    public static void registerEmoticon(
            Map<Pattern, Integer> patternsmapper, String character, int resource) {
        emoticonStrings.add(character);
        patternsmapper.put(Pattern.compile(Pattern.quote(character)), resource);
    }

    /**
     * Returns true once any match was accepted for replacement. The text is changed in place.
     */
    public static boolean applyEmoticons(Context context, int fontWidth, int fontHeight, int gravity, Spannable text) {
        boolean hasChanges = false;
        for (Map.Entry<Pattern, Integer> entry : emoticonPatterns
                .entrySet()) {
            Matcher matcher = entry.getKey().matcher(text);
            while (matcher.find()) {
                // A match is accepted only if every CenteredImageSpan it touches lies fully inside
                // it. Those spans are removed first. For example, with a match at 5..9, a span at
                // 6..8 is removed, but a span at 3..9 blocks the replacement.
                boolean set = true;
                for (CenteredImageSpan span : text.getSpans(matcher.start(),
                        matcher.end(), CenteredImageSpan.class))
                    if (text.getSpanStart(span) >= matcher.start()
                            && text.getSpanEnd(span) <= matcher.end())
                        text.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    hasChanges = true;
                    // With no width, the span loads the resource at its own size. Otherwise the
                    // drawable is scaled to fontWidth by fontHeight, such as 48 by 36 pixels.
                    if (fontWidth <= 0)
                        text.setSpan(new CenteredImageSpan(context, entry
                                        .getValue(), gravity), matcher.start(),
                                matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    else {
                        Drawable drawable = context.getResources().getDrawable(entry.getValue());
                        if (drawable != null) {
                            drawable.setBounds(0, 0, fontWidth, fontHeight);
                            text.setSpan(new CenteredImageSpan(drawable, gravity), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        return hasChanges;
    }

    /**
     * Same registration as registerEmoticon, but it records the string in emojiStrings.
     */
    public static void registerEmoji(Map<Pattern, Integer> patternsmapper, String character, int resource) {
        emojiStrings.add(character);
        patternsmapper.put(Pattern.compile(Pattern.quote(character)), resource);
    }


    /**
     * Same scan as applyEmoticons, over emojiPatterns only. Icons are sized as squares: fontWidth
     * 48 gives bounds 0,0,48,48.
     */
    public static boolean applyEmojis(Context context, int fontWidth, int gravity, Spannable text) {
        boolean hasChanges = false;
        for (Map.Entry<Pattern, Integer> entry : emojiPatterns
                .entrySet()) {
            Matcher matcher = entry.getKey().matcher(text);
            while (matcher.find()) {
                boolean set = true;
                for (CenteredImageSpan span : text.getSpans(matcher.start(),
                        matcher.end(), CenteredImageSpan.class))
                    if (text.getSpanStart(span) >= matcher.start()
                            && text.getSpanEnd(span) <= matcher.end())
                        text.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    hasChanges = true;
                    if (fontWidth <= 0)
                        text.setSpan(new CenteredImageSpan(context, entry
                                        .getValue(), gravity), matcher.start(),
                                matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    else {
                        Drawable drawable = context.getResources().getDrawable(entry.getValue());
                        if (drawable != null) {
                            drawable.setBounds(0, 0, fontWidth, fontWidth);
                            text.setSpan(new CenteredImageSpan(drawable, gravity), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        return hasChanges;
    }

    public static Map<Pattern, Integer> getEmojiMap() {
        return emojiPatterns;
    }

    public static Map<Pattern, Integer> getEmoticonMap() {
        return emoticonPatterns;
    }

    /**
     * Find the resource id of an emoji given its string representation.
     * Returns -1 if the string is not a recognized Emoji.
     */
    public static int findEmojiResource(String emojiChar) {
        // Uses find rather than matches, so any input that merely contains a registered code
        // returns that code's id. With several candidates, HashMap order decides which one wins.
        for (Map.Entry<Pattern, Integer> entry : emojiPatterns.entrySet()) {
            Matcher matcher = entry.getKey().matcher(emojiChar);
            if (matcher.find()) {
                return entry.getValue();
            }
        }
        return -1;
    }

    /**
     * Replaces emoji descriptions in the text with icons.
     *
     * @param context
     * @param text      Text where to apply replacements (it won't be modified).
     * @param fontWidth desired width (and height) of emoji icons in pixels. Use 0 to use
     *                  the original size of the icons (not recommended).
     * @param gravity   vertical alignment for the icons.
     * @return a copy of the original text, with the applicable replacements in place (if any).
     */

    public static Spannable toEmojiSpannable(Context context, CharSequence text, int fontWidth, int gravity) {
        // Only emoji patterns are applied here. Emoticon patterns need a separate call to
        // applyEmoticons.
        Spannable spannableText = spannableFactory.newSpannable(text);
        applyEmojis(context, fontWidth, gravity, spannableText);
        return spannableText;
    }

    /**
     * Returns a list of Emojis supported by this class.
     *
     * @return list of emoji strings
     */
    public static List<String> getEmojiStrings() {
        // Returns the live list, so caller changes affect later loadEmojis checks.
        return emojiStrings;
    }
    /**
     * Loads the Emojis XML file.
     */
    public static final void loadEmojis(Context context, String emojisXML) {
        // Parsing is skipped once any emoji is registered. An XML file that only holds ImageSpan
        // elements leaves this list empty, so loading can repeat.
        if (emojiStrings == null) return;
        if (emojiStrings.size() < 1) {
            new EmojiXmlHandler().parseAsset(context, emojisXML);
        }
    }
    /*接口*/
    public static Spannable convertText(Context context, String text, int fontWidth, int gravity) {
        return toEmojiSpannable(context, text, fontWidth, gravity);
    }
    /**
     * SAX callback handler that turns each matching element into one registry entry while the
     * parse streams through the file.
     */
    public static class EmojiXmlHandler extends DefaultHandler {
        public EmojiXmlHandler() {
        }

        /**
         * Read and parse errors are only printed. Entries registered before a failure stay in
         * place, and the stream is closed in every case.
         */
        public void parseAsset(Context context, String emojisXML) {
            InputStream assetsXML = null;
            try {


                assetsXML = context.getAssets().open(emojisXML);
                Xml.parse(assetsXML, Xml.Encoding.UTF_8, this);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (assetsXML != null) {
                        assetsXML.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // The File attribute holds the text code and ID holds the mipmap resource name.
            // getIdentifier returns 0 when no mipmap has that name, and 0 is still registered as
            // the resource.
            if (localName.equals("Emoticon")) {
                final String emojiName = attributes.getValue(uri, "File");
                final String emojiID = attributes.getValue(uri, "ID");
                int resourceId = ApplicationHolder.getContext().getResources().getIdentifier(emojiID, "mipmap", ApplicationHolder.getContext().getPackageName());
                addEmoji(getEmojiMap(), emojiName, resourceId);
            } else if (localName.equals("ImageSpan")) {
                final String emojiName = attributes.getValue(uri, "File");
                final String emojiID = attributes.getValue(uri, "ID");
                int resourceId = ApplicationHolder.getContext().getResources().getIdentifier(emojiID, "mipmap", ApplicationHolder.getContext().getPackageName());
                addEmoticon(getEmoticonMap(), emojiName, resourceId);
            }

        }

    }


}
