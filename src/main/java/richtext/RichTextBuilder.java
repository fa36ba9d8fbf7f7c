/*
 * Collects text, topics, colors, emoji sizes, listeners and a target TextView through chained
 * setters, and build then renders them. build wraps this builder and the TextView in a
 * RichTextHost and has RichTextHelper process the head text into topic, emoticon and link spans.
 * The tail text only goes through EmojiManager.convertText. Head and tail are then shown together.
 * The host reads the fields at call time, so the setters must run before build. build changes the
 * TextView's text and movement method, and sometimes its auto-link mask.
 */
package richtext;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.widget.TextView;

import app.richtext.LinkClickListener;
import app.richtext.RichTextHost;
import app.richtext.TopicClickListener;
import app.richtext.UserClickListener;

import app.richtext2.LinkClickableSpan;
import app.richtext2.SpanFactory;
import app.richtext2.TopicClickableSpan;

import com.milavia.baselibrary.widgets.richTextView.model.TopicModel;
import com.milavia.baselibrary.widgets.richTextView.model.UserModel;

import java.util.List;

public class RichTextBuilder {

    /**
     * Topics to highlight. Null or empty means no topic spans. They are matched through the text
     * in list order.
     */
    public List<TopicModel> topics;

    /**
     * The empty defaults let build() run without setText. Null or empty head text becomes a
     * single space, and empty tail text becomes an empty span.
     */
    public String headText = "";
    public String tailText = "";


    /**
     * Optional. When it is null, or when it returns null, RichTextHelper builds its default topic
     * or link span instead.
     */
    public SpanFactory spanFactory;

    public List<UserModel> users;
    public UserClickListener userListener;
    public TopicClickListener topicListener;
    public LinkClickListener urlListener;

    public TextView textView;

    /**
     * Colors passed to the topic and link spans. They are blue unless set.
     */
    public int topicColor = Color.BLUE;
    public int userColor = Color.YELLOW;
    public int linkColor = Color.BLUE;

    /**
     * Zero until set. emojiSize is used for emojis in both head and tail text. emojiGravity
     * applies only in the head text, because the tail always uses gravity 0.
     */
    public int emojiSize = 0;
    public int emoticonWidth = 0;
    public int emoticonHeight = 0;
    public int emojiGravity = 0;

    public Context context;

    /**
     * Both are off by default. In that case build never sets an auto-link mask and skips link
     * processing.
     */
    public boolean urlEnabled = false;
    public boolean userEnabled = false;

    public RichTextBuilder(Context context) {
        this.context = context;
    }

    /**
     * A null tail is handled like an empty one.
     */
    public RichTextBuilder setText(String headText, String tailText) {
        this.headText = headText;
        this.tailText = tailText;
        return this;
    }

    public RichTextBuilder setTopics(List<TopicModel> topics) {
        this.topics = topics;
        return this;
    }

    public RichTextBuilder setUsers(List<UserModel> users) {
        this.users = users;
        return this;
    }

    public RichTextBuilder setTopicColor(int topicColor) {
        this.topicColor = topicColor;
        return this;
    }

    public RichTextBuilder setUserColor(int userColor) {
        this.userColor = userColor;
        return this;
    }

    public RichTextBuilder setLinkColor(int linkColor) {
        this.linkColor = linkColor;
        return this;
    }

    /**
     * Sets only the emoticon width and height. The emoji size has its own setter.
     */
    public RichTextBuilder setEmoticonSize(int width, int height) {
        this.emoticonWidth = width;
        this.emoticonHeight = height;
        return this;
    }


    public RichTextBuilder setEmojiSize(int size) {
        this.emojiSize = size;
        return this;
    }

    public RichTextBuilder setEmojiGravity(int emojiGravity) {
        this.emojiGravity = emojiGravity;
        return this;
    }

    /**
     * 启用链接识别
     */
    public RichTextBuilder setUrlEnabled(boolean urlEnabled) {
        // Also switches on the auto-link mask in build. Links made only of digits, once any tel:
        // prefix is removed, then stay clickable even when they don't look like phone numbers.
        this.urlEnabled = urlEnabled;
        return this;
    }

    /**
     * 将ip地址格式的文本作为链接展示
     */
    public RichTextBuilder setUserEnabled(boolean userEnabled) {
        // Passed to the helper as enableMention. It also switches on the auto-link mask.
        // Non-numeric links become clickable only when this is on and they have at least three
        // dot-separated parts.
        this.userEnabled = userEnabled;
        return this;
    }

    public RichTextBuilder setUserListener(UserClickListener userListener) {
        this.userListener = userListener;
        return this;
    }

    public RichTextBuilder setSpanFactory(SpanFactory spanFactory) {
        this.spanFactory = spanFactory;
        return this;
    }

    public RichTextBuilder setTopicListener(TopicClickListener topicListener) {
        this.topicListener = topicListener;
        return this;
    }

    public RichTextBuilder setUrlListener(LinkClickListener urlListener) {
        this.urlListener = urlListener;
        return this;
    }

    public RichTextBuilder setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public void build() {
        // Both checks run before the view is touched. context is only set by the constructor, so a
        // null passed there fails here.
        if (context == null) {
            throw new IllegalStateException("context could not be null.");
        }

        if (textView == null) {
            throw new IllegalStateException("textView could not be null.");
        }

        // Adapter that lets RichTextHelper reach this builder's settings and the TextView without
        // knowing either type.
        RichTextHost host = new RichTextHost() {


            @Override
            public int getEmoticonWidth() {
                return RichTextBuilder.getEmoticonWidth(RichTextBuilder.this);

            }

            @Override
            public int getEmoticonHeight() {
                return RichTextBuilder.getEmoticonHeight(RichTextBuilder.this);
            }

            // RichTextHelper passes Linkify flags to turn auto-linking on and 0 to turn it off.
            @Override
            public void setAutoLinkMask(int mask) {
                textView.setAutoLinkMask(mask);
            }

            @Override
            public int getEmojiSize() {
                return RichTextBuilder.getEmojiSize(RichTextBuilder.this);
            }

            @Override
            public CharSequence getText() {
                return textView.getText();
            }

            @Override
            public void setText(CharSequence charSequence) {
                textView.setText(charSequence);
            }

            @Override
            public void setMovementMethod(MovementMethod movementMethod) {
                textView.setMovementMethod(movementMethod);
            }

            @Override
            public int getEmojiGravity() {
                return RichTextBuilder.getEmojiGravity(RichTextBuilder.this);
            }

            @Override
            public TopicClickableSpan createTopicSpan(Context context, TopicModel topicModel, int color, TopicClickListener listener) {
                // Returning null makes the helper fall back to a default TopicClickableSpan; links
                // below work the same way.
                if (getSpanFactory(RichTextBuilder.this) != null) {
                    return getSpanFactory(RichTextBuilder.this).createTopicSpan(context, topicModel, color, listener);
                } else {
                    return null;
                }
            }

            @Override
            public LinkClickableSpan createLinkSpan(Context context, String url, int color, LinkClickListener listener) {
                if (getSpanFactory(RichTextBuilder.this) != null) {
                    return getSpanFactory(RichTextBuilder.this).createLinkSpan(context, url, color, listener);
                } else {
                    return null;
                }
            }
        };


        // This call already sets the text on the view through the host, so the TextView can
        // auto-link it before the link spans are rewritten.
        Spannable headSpannable = RichTextHelper.buildRichText(context, headText, users, topics,
                host,
                topicColor, linkColor, userColor,
                urlEnabled, userEnabled,
                userListener, urlListener, topicListener);

        // The tail is converted at emojiSize with gravity 0 and gets no topic or link handling.
        Spannable tailSpannable = RichTextHelper.createSpannable(context, tailText, host.getEmojiSize());

        // Replaces the text set during buildRichText with the finished head. If link processing
        // rebuilt that text, the mask is already 0, so no new URL spans are added here.
        textView.setText(headSpannable);
        textView.append(tailSpannable);
    }

    public static TextView getTextView(RichTextBuilder richTextBuilder){
        return richTextBuilder.textView;
    }

    /**
     * Static accessors through which the anonymous host reads the builder's fields.
     */
    public static int getEmoticonWidth(RichTextBuilder richTextBuilder){
        return richTextBuilder.emoticonWidth;
    }

    public static int getEmoticonHeight(RichTextBuilder richTextBuilder){
        return richTextBuilder.emoticonHeight;
    }

    public static int getEmojiSize(RichTextBuilder richTextBuilder){
        return richTextBuilder.emojiSize;
    }

    public static int getEmojiGravity(RichTextBuilder richTextBuilder){
        return richTextBuilder.emojiGravity;
    }

    public static SpanFactory getSpanFactory(RichTextBuilder richTextBuilder){
        return richTextBuilder.spanFactory;
    }
}
