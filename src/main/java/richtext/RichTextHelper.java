/*
 * Turns strings into styled Spannables for a RichTextHost. buildRichText is the main path. It
 * switches on the host's auto-link mask when URLs or mentions are enabled and has applyRichText
 * add topic spans and run EmojiManager.applyEmoticons. It then puts the result on the host so the
 * TextView attaches URL spans, and lets applyUrlSpans read that text back and turn each URL span
 * into a clickable link or plain style. The three string tests decide which links stay clickable.
 */
package richtext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import app.richtext.LinkClickListener;
import app.richtext.RichTextHost;
import app.richtext.TopicClickListener;
import app.richtext.UserClickListener;

import app.richtext2.LinkClickableSpan;
import app.richtext2.TopicClickableSpan;
import app.richtext2.UserClickableSpan;

import com.milavia.baselibrary.widgets.richTextView.EmojiManager;
import com.milavia.baselibrary.widgets.richTextView.model.TopicModel;
import com.milavia.baselibrary.widgets.richTextView.model.UserModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextHelper {

    public static Spannable createSpannable(Context context, String content, int emojiSize) {
        return createRichSpannable(context, content, emojiSize, 0);
    }

    public static Spannable createRichSpannable(Context context, String content, int emojiSize, int emojiGravity) {

        Spannable spannable;
        // Null or empty content gives an empty SpannableString and never reaches EmojiManager.
        if (TextUtils.isEmpty(content))
            spannable = new SpannableString("");
        else {

            spannable = EmojiManager.convertText(context, content, emojiSize, emojiGravity);

        }

        return spannable;
    }

    /**
     * build rich text
     */
    public static Spannable buildRichText(Context context, String text, List<UserModel> users, List<TopicModel> topics, RichTextHost richTextHost,
                                          int topicColor, int linkColor, int userColor,
                                          boolean enableUrl, boolean enableMention,
                                          UserClickListener simpleUserClickListener, LinkClickListener linkClickListener, TopicClickListener topicClickListener
    ) {

        Spannable spannable;

        // The mask must be set before the host's setText below, because the TextView applies it
        // when text is set.
        if (enableMention || enableUrl) {
            richTextHost.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        }

        // Null or empty text skips all processing and gives a single space. The host's text is
        // left as it was.
        if (!TextUtils.isEmpty(text)) {

            // Every \r is replaced by \r\n, so "a\rb" becomes "a\r\nb".
            spannable = applyRichText(context, users, topics, text.replaceAll("\r", "\r\n"), richTextHost, true, topicColor, userColor
                    , simpleUserClickListener, topicClickListener);

            // Setting the text here makes the TextView auto-link it. That produces the URL spans
            // applyUrlSpans reads back from the host.
            richTextHost.setText(spannable);

            // With neither flag set, buildRichText set no mask, so there are no detected links to
            // rewrite.
            if ( !enableMention && !enableUrl ) return spannable;

            spannable = applyUrlSpans(context, richTextHost, spannable,
                    linkColor, enableUrl, enableMention, linkClickListener
            );

        } else
            spannable = new SpannableString(" ");

        return spannable;
    }

    /**
     * 设置话题和表情的Span
     *
     * @param content           文本内容
     * @param node              文本宿主
     * @param isMovementEnabled 是否启用点击事件
     */
    public static Spannable applyRichText(Context context, List<UserModel> users, List<TopicModel> topics, String content, RichTextHost node,
                                          boolean isMovementEnabled, int topicColor, int userColor, UserClickListener simpleUserClickListener, TopicClickListener topicClickListener) {
        // Stays null when there are no topics, and the raw content is then wrapped instead.
        CharSequence charSequence = null;

        if (topics != null && topics.size() > 0) {
            charSequence = applyTopicSpans(context, topics, content, node, isMovementEnabled, topicColor, topicClickListener);
        }

        // The new SpannableString is a mutable copy for the emoticon pass. It carries over any
        // topic spans.
        SpannableString spannableStrung = new SpannableString((charSequence == null) ? content : charSequence);

        EmojiManager.applyEmoticons(context, node.getEmoticonWidth(), node.getEmoticonHeight(), node.getEmojiGravity(), spannableStrung);

        // Set whether or not any clickable span was added. isMovementEnabled only affects
        // applyTopicSpans.
        node.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableStrung;
    }

    /**
     * 话题标签
     */
    public static Spannable applyTopicSpans(Context context, List<TopicModel> topics, String text, final RichTextHost host, boolean isSpan, int topicColor, TopicClickListener topicClickListener) {
        if (topics != null && topics.size() > 0) {
            Spannable spannable = new SpannableString(text);
            boolean spanFlag = false;
            int textSize = text.length();
            Map<String, String> positionMap = new HashMap<>();
            // Each search starts where the previous match's name ended. Topics must therefore
            // appear in the text in list order: a topic that occurs before the previous one is not
            // found.
            int startPosition = 0;
            topic:
            for (int i = 0; i < topics.size(); i++) {
                final TopicModel topic = topics.get(i);
                // Only an occurrence with a space on each side matches. position is the index of
                // the name itself, and 0 on no match because indexOf gives -1. In "hi #a b", " #a
                // " is found at 2, so position is 3.
                int position = text.indexOf(" " + topic.getTopicName() + " ", startPosition) + 1;
                int endIndex;
                if (position < 0 && startPosition > 0) {
                    position = text.indexOf(topic.getTopicName());
                    if (positionMap.containsKey(position + "")) {
                        if (startPosition < textSize) {
                            endIndex = Integer.parseInt(positionMap.get(position + ""));
                        } else {
                            endIndex = textSize - 1;
                        }
                        if (endIndex != startPosition) {
                            i--;
                            startPosition = endIndex;
                            continue;
                        }
                    }

                }
                if (position > 0) {
                    // 记录下标位置
                    positionMap.put(position + "", position + "");
                    int endPosition = 0;
                    if (!TextUtils.isEmpty(topic.getTopicName())) {
                        endPosition = position + topic.getTopicName().length();
                    } else {
                        endPosition = position;
                    }
                    boolean usable = (" ".equals(text.substring(position - 1, position)) && " ".equals(text.substring(endPosition, endPosition + 1)));
                    // The span runs from the leading space to just past the trailing one. In the
                    // example endPosition is 5 and endIndex 6, so the span covers " #a " from 2 to
                    // 6.
                    endIndex = endPosition + 1;
                    if (!usable) {
                        continue topic;
                    }
                    if (endIndex > textSize && endPosition != textSize) {
                        continue;
                    }
                    // Moving startPosition to the name's end lets the next search reuse this
                    // trailing space as its leading one.
                    if (endPosition > startPosition) {
                        startPosition = endPosition;
                    }
                    spanFlag = true;
                    TopicClickableSpan span = null;
                    // A null host, or a null from the host, falls back to a default
                    // TopicClickableSpan.
                    if (host != null) {
                        span = host.createTopicSpan(context, topic, topicColor, topicClickListener);
                    }
                    if (span == null) {
                        span = new TopicClickableSpan(topic, topicColor, topicClickListener);
                    }
                    if (endPosition == textSize) {
                        endIndex = textSize;
                    }
                    // Inclusive at both ends, so text inserted at either edge joins the topic
                    // span.
                    spannable.setSpan(span, (position - 1), endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            // The clickable movement method is set only when requested and after at least one span
            // was placed.
            if (isSpan && spanFlag) {
                host.setMovementMethod(LinkMovementMethod.getInstance());
            }
            return spannable;
        } else {
            return new SpannableString(text);
        }
    }

    /**
     * 判断是否是手机号码
     */
    public static boolean isPhoneNumber(String mobileNumber) {
        // Matches exactly eleven digits, the first being 1. Null or empty input returns false.
        String regex = "^[1]\\d{10}$";
        return !TextUtils.isEmpty(mobileNumber) && Pattern.matches(regex, mobileNumber);
    }


    /**
     * 判断是否是数字
     */
    public static boolean isNumeric(String cardNum) {
        // The star allows zero digits, so an empty string counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(cardNum);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


    /**
     * 按点分隔后至少三段时视为ip地址格式
     */
    public static boolean isIpAddress(String address) {
        // split drops trailing empty parts. "a.b.c" has three parts and passes, while "a.b." has
        // two and fails.
        String[] address_arr = address.split("\\.");
        return address_arr.length >= 3;

    }

    /**
     * 处理url和@的高亮
     */
    public static Spannable applyUrlSpans(Context context, RichTextHost host, Spannable spannable, int linkColor,
                                          boolean enableUrl, boolean enableMention,
                                          LinkClickListener linkClickListener) {
        // Reads the host's current text rather than the argument, because only the host's copy
        // carries the URL spans added by auto-linking. The argument is returned when nothing gets
        // rewritten.
        CharSequence content = host.getText();
        if (content instanceof Spannable) {
            int end = content.length();
            Spannable sp = (Spannable) host.getText();


            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            // User spans are collected from the same text so they can be restored over any link
            // they overlap.
            UserClickableSpan[] spans = sp.getSpans(0, end, UserClickableSpan.class);

            if (urlSpans.length > 0) {
                // Offsets are read from sp and reused on style. This works because both hold the
                // same characters.
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.clearSpans();//should clear old spans

                for (URLSpan urlSpan : urlSpans) {
                    LinkClickableSpan myURLSpan;
                    String url = urlSpan.getURL();

                    // After removing tel:, an all-digit link stays clickable only if URLs are
                    // enabled or it looks like a phone number. For example, tel:12345 with URLs
                    // disabled becomes plain text.
                    if (RichTextHelper.isNumeric(url.replace("tel:", ""))) { // 纯数字
                        if (!enableUrl && !RichTextHelper.isPhoneNumber(url.replace("tel:", ""))) {
                            style.setSpan(new StyleSpan(Typeface.NORMAL),
                                    sp.getSpanStart(urlSpan),
                                    sp.getSpanEnd(urlSpan),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 作为普通的text处理
                        } else {
                            myURLSpan = host.createLinkSpan(context, urlSpan.getURL(), linkColor, linkClickListener);
                            if (myURLSpan == null) {
                                myURLSpan = new LinkClickableSpan(urlSpan.getURL(), linkColor, linkClickListener);
                            }
                            style.setSpan(myURLSpan, sp.getSpanStart(urlSpan),
                                    sp.getSpanEnd(urlSpan),
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 作为链接处理
                        }
                    } else if (enableMention && isIpAddress(url.toLowerCase())) {
                        // A non-numeric link becomes clickable only with mentions enabled and at
                        // least three dot-separated parts. Enabling URLs alone leaves it plain.
                        myURLSpan = host.createLinkSpan(context, urlSpan.getURL(), linkColor, linkClickListener);
                        if (myURLSpan == null) {
                            myURLSpan = new LinkClickableSpan(urlSpan.getURL(), linkColor, linkClickListener);
                        }

                        style.setSpan(myURLSpan,
                                sp.getSpanStart(urlSpan),
                                sp.getSpanEnd(urlSpan),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else { // 非网址和非电话
                        // Any other link gets a normal-style span and shows as ordinary text.
                        style.setSpan(new StyleSpan(Typeface.NORMAL),
                                sp.getSpanStart(urlSpan),
                                sp.getSpanEnd(urlSpan),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 作为普通的text处理
                    }

                }


                // User spans win over links: every link span overlapping a user span's range is
                // removed before the user span is put back.
                for (UserClickableSpan span : spans) {
                    LinkClickableSpan[] links = style.getSpans(sp.getSpanStart(span), sp.getSpanEnd(span), LinkClickableSpan.class);
                    if (links != null && links.length > 0) {
                        for (LinkClickableSpan link : links) {
                            style.removeSpan(link);
                        }
                    }
                    style.setSpan(span,
                            sp.getSpanStart(span),
                            sp.getSpanEnd(span),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                // Emojis are applied to the rebuilt text with the host's emoji size and gravity.
                EmojiManager.applyEmojis(context, host.getEmojiSize(), host.getEmojiGravity(), style);
                // Clearing the mask keeps the TextView from adding URL spans again when this text
                // is later set on it. When no URL spans were found, this is never reached and the
                // mask stays on.
                host.setAutoLinkMask(0);
                return style;

            }
        }
        return spannable;
    }
}
