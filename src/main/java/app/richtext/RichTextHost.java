/*
 * Describes what a rich text view must offer to the code that formats its content. That covers
 * emoticon and emoji sizing, link detection and movement settings, and reading and writing the
 * text. It also covers factories for clickable link and topic spans, which report clicks to the
 * listeners supplied with them.
 */
package app.richtext;

import android.content.Context;
import android.text.method.MovementMethod;

import app.richtext2.LinkClickableSpan;
import app.richtext2.TopicClickableSpan;

import com.milavia.baselibrary.widgets.richTextView.model.TopicModel;

public interface RichTextHost {
    int getEmoticonHeight();
    int getEmoticonWidth();
    void setAutoLinkMask(int mask);

    void setMovementMethod(MovementMethod method);

    int getEmojiGravity();
    int getEmojiSize();
    CharSequence getText();
    void setText(CharSequence text);

    LinkClickableSpan createLinkSpan(Context context, String url, int color, LinkClickListener listener);
    TopicClickableSpan createTopicSpan(Context context, TopicModel model, int color, TopicClickListener listener);
}
