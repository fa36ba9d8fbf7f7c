package com.milavia.baselibrary.widgets.richTextView.model;

/**
 * A mentioned user in rich text. The app passes no users, so it carries no fields.
 */
public class UserModel {
}
