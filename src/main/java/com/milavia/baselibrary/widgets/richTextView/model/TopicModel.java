package com.milavia.baselibrary.widgets.richTextView.model;

/**
 * A topic in rich text: the name RichTextHelper finds in the text and colours.
 */
public class TopicModel {
    private String topicName;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
