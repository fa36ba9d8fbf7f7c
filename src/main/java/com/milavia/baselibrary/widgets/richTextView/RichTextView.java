package com.milavia.baselibrary.widgets.richTextView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.milavia.baselibrary.widgets.richTextView.model.TopicModel;
import com.milavia.baselibrary.widgets.richTextView.model.UserModel;

import java.util.List;

import richtext.RichTextBuilder;

/**
 * A TextView of rich text: topics in the topic colour and emoji codes as images of the emoji
 * size, built with RichTextBuilder. The tail text is appended after the head with its emojis only.
 */
public class RichTextView extends AppCompatTextView {
    private int topicColor;
    private int emojiSize;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopicColor(int topicColor) {
        this.topicColor = topicColor;
    }

    public void setEmojiSize(int emojiSize) {
        this.emojiSize = emojiSize;
    }

    public void setRichText(String text, List<UserModel> users, List<TopicModel> topics, String tail) {
        RichTextBuilder builder = new RichTextBuilder(getContext())
                .setText(text, tail)
                .setUsers(users)
                .setTopics(topics)
                .setEmojiSize(emojiSize)
                .setTextView(this);
        if (topicColor != 0) {
            builder.setTopicColor(topicColor);
        }
        builder.build();
    }
}
