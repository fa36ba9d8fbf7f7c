/*
 * Renders live-room chat messages in a RecyclerView that uses two row layouts. getItemViewType
 * sends room state 11 to a bet-game row and every other state to a chat row, and
 * onCreateViewHolder inflates the matching layout. For chat rows, onBindViewHolder builds a sender
 * tag from the VIP level, then picks one of the bind helpers from the room state, and each helper
 * styles the shared RichTextView. Bet-game rows bind themselves. A click on a bet-game row goes to
 * the adapter's listener, which can be set at any time because the inner holder reads it when the
 * click happens.
 */
package com.milavia.ninelive.live;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.richTextView.RichTextView;
import com.milavia.baselibrary.widgets.richTextView.model.TopicModel;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.live.bean.ChatMessage;

import display.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天室消息
 */
public class RecyclerViewChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<ChatMessage> messages;
    /**
     * Read only by BetGameViewHolder when its text is clicked. While it is null, clicks do
     * nothing.
     */
    public OnMessageClickListener listener;

    public void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    public RecyclerViewChatAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Renders "prefix name content" in the chat message color. The other user's name appears
     * inside the text and is also passed as the only topic, with the topic color set to
     * base_ffe37d. The last argument is null because the content is already part of the string.
     */
    public final void bindTopicMessage(ChatViewHolder holder, String prefix, ChatMessage message, String content) {
        List<TopicModel> topicList = new ArrayList<>();
        TopicModel topic = new TopicModel();
        topic.setTopicName(message.getOtherName());
        topicList.add(topic);
        holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.chat_msg_color));
        holder.contentText.setTopicColor(ContextCompat.getColor(context, R.color.base_ffe37d));
        holder.contentText.setEmojiSize(ScreenUtils.dp2px(context, 20.0F));
        holder.contentText.setRichText(prefix + " " + message.getOtherName() + " " + content, null, topicList, null);
    }

    /**
     * Puts only the sender tag and a space into the text, hands the message over as the last
     * argument, and colors the text base_ffe37d. No topic list is built here.
     */
    public final void bindPlainMessage(ChatViewHolder holder, String prefix, String message) {
        holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.base_ffe37d));
        holder.contentText.setEmojiSize(ScreenUtils.dp2px(context, 20.0F));
        holder.contentText.setRichText(prefix + " ", null, null, message);
    }

    /**
     * Renders "prefix name : " in white, with the name given as a topic in base_ffe37d. Unlike
     * bindTopicMessage, the content is not joined into the string but passed as the last argument.
     */
    public final void bindColonTopicMessage(ChatMessage message, ChatViewHolder holder, String prefix, String content) {
        List<TopicModel> topicList = new ArrayList<>();
        TopicModel topic = new TopicModel();
        topic.setTopicName(message.getOtherName());
        topicList.add(topic);
        holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.contentText.setTopicColor(ContextCompat.getColor(context, R.color.base_ffe37d));
        holder.contentText.setEmojiSize(ScreenUtils.dp2px(context, 20.0F));
        holder.contentText.setRichText(prefix + " " + message.getOtherName() + " : ", null, topicList, content);
    }

    /**
     * Builds the same text, colors and topic as bindTopicMessage. It is reached for room state 6,
     * while bindTopicMessage serves states -3 and 2.
     */
    public final void bindTopicNoticeMessage(ChatMessage message, ChatViewHolder holder, String prefix, String content) {
        List<TopicModel> topicList = new ArrayList<>();
        TopicModel topic = new TopicModel();
        topic.setTopicName(message.getOtherName());
        topicList.add(topic);
        holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.chat_msg_color));
        holder.contentText.setTopicColor(ContextCompat.getColor(context, R.color.base_ffe37d));
        holder.contentText.setEmojiSize(ScreenUtils.dp2px(context, 20.0F));
        holder.contentText.setRichText(prefix + " " + message.getOtherName() + " " + content, null, topicList, null);
    }

    /**
     * Shows a win badge, chosen by language, followed by the message in the win color. It does not
     * use the sender tag.
     */
    public final void bindWinMessage(ChatViewHolder holder, String message) {
        String languageCode = MyApplication.getLanguageCode();
        String image;
        // The win badge language follows the same language rule as the sender tags: zh first, then vi,
        // then en.
        if (languageCode.contains("zh")) {
            image = "[ic_bet_win]";
        } else if (languageCode.contains("vi")) {
            image = "[ic_bet_win_vi]";
        } else {
            image = "[ic_bet_win_en]";
        }
        holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.win_color));
        holder.contentText.setEmojiSize(ScreenUtils.dp2px(context, 20.0F));
        holder.contentText.setRichText(image + " ", null, null, message);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so getItemViewType and onBindViewHolder are never asked
        // for a position.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only state 11 uses the bet-game layout. onCreateViewHolder relies on these two type
        // values, 0 and 1.
        if (messages.get(position).getRoomState() == 11) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        if (holder instanceof BetGameViewHolder) {
            ((BetGameViewHolder) holder).bindFollowBet(context, message);
        } else if (holder instanceof ChatViewHolder) {
            // The instanceof checks follow the view type chosen in getItemViewType, so a state 11
            // message never reaches the switch below.
            ChatViewHolder viewHolder = (ChatViewHolder) holder;
            String sender;
            // A VIP level of -1 gives the system tag and 1000 gives the anchor tag. Any other
            // level is put into the tag as a number, so level 3 becomes "[vip_3]".
            if (message.getVipLevel() == -1) {
                String languageCode = MyApplication.getLanguageCode();
                // "zh" is tested before "vi", so a language code containing both picks the zh tag. Anything
                // else falls back to the en tag.
                if (languageCode.contains("zh")) {
                    sender = "[vip_sys]";
                } else if (languageCode.contains("vi")) {
                    sender = "[vip_sys_vi]";
                } else {
                    sender = "[vip_sys_en]";
                }
            } else if (message.getVipLevel() == 1000) {
                String languageCode = MyApplication.getLanguageCode();
                if (languageCode.contains("zh")) {
                    sender = "[anchor]";
                } else if (languageCode.contains("vi")) {
                    sender = "[anchor_vi]";
                } else {
                    sender = "[anchor_en]";
                }
            } else {
                sender = "[vip_" + message.getVipLevel() + "]";
            }

            // Rows are recycled, so text size and compound drawables are reset on every bind.
            // Without this, a row last bound to state -1 would keep its 14sp size.
            viewHolder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            viewHolder.contentText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            switch (message.getRoomState()) {
                case -3:
                    bindTopicMessage(viewHolder, sender, message, context.getString(R.string.tv_vip_ban_talk));
                    break;
                case -2:
                    // The room-full notice ignores the sender tag and sets its own red color, so
                    // the earlier color does not carry over.
                    viewHolder.contentText.setText(R.string.tv_room_full);
                    viewHolder.contentText.setTextColor(ContextCompat.getColor(context, R.color.base_FF6262));
                    break;
                case -1:
                    // Raises the size only for ordinary chat text. The reset above puts it back to
                    // 12sp the next time this row is bound.
                    viewHolder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    bindColonTopicMessage(message, viewHolder, sender, message.getMessage());
                    break;
                case 0:
                case 1:
                    String string;
                    // States 0 and 1 share the colon layout and differ only in the join or leave
                    // string.
                    if (message.getRoomState() == 0) {
                        string = context.getString(R.string.tv_vip_join_room);
                    } else {
                        string = context.getString(R.string.tv_vip_leve_room);
                    }
                    bindColonTopicMessage(message, viewHolder, sender, string);
                    break;
                case 2:
                    bindTopicMessage(viewHolder, sender, message, context.getString(R.string.tv_focus_anchor_));
                    break;
                case 4:
                    bindPlainMessage(viewHolder, sender, message.getMessage());
                    break;
                case 6:
                    bindTopicNoticeMessage(message, viewHolder, sender, message.getMessage());
                    break;
                case 12:
                    bindWinMessage(viewHolder, message.getMessage());
                    break;
                // Other room states, such as 3 or 5, clear the text so a recycled row shows nothing.
                default:
                    viewHolder.contentText.setText("");
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat_bet_game, parent, false);
            holder = new BetGameViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false);
            holder = new ChatViewHolder(view);
        }
        return holder;
    }

    /**
     * Static because it needs no adapter state. Only chat rows use it.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        public RichTextView contentText;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            contentText.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true marks the long press as handled, so lifting the finger afterwards
            // does not also fire a click.
            return true;
        }
    }

    /**
     * Non-static so that notifyLongClick can read the adapter's current listener.
     */
    public class BetGameViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public RichTextView contentText;

        public BetGameViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            contentText.setOnLongClickListener(this);
        }

        public void bindFollowBet(Context context, ChatMessage message) {
            String content;
            String senderIcon;
            String button;
            String languageCode = MyApplication.getLanguageCode();
            // The sender icon and the follow button come from the same language branch, so they
            // always match each other.
            if (languageCode.contains("zh")) {
                senderIcon = "[vip_sys]";
                button = "[ic_follow_bet]";
            } else if (languageCode.contains("vi")) {
                senderIcon = "[vip_sys_vi]";
                button = "[ic_follow_bet_vi]";
            } else {
                senderIcon = "[vip_sys_en]";
                button = "[ic_follow_bet_en]";
            }
            content = message.getMessage();

            contentText.setTextColor(ContextCompat.getColor(context, R.color.base_ffe37d));
            contentText.setEmojiSize(ScreenUtils.dp2px(context, 20.0F));
            // Replaced on every bind, so a recycled row always reports the message it currently
            // shows.
            contentText.setOnClickListener(v -> notifyLongClick(message, v));
            contentText.setRichText(senderIcon + " " + content + " " + button, null, null, null);
        }

        /**
         * Despite its name, this is called from the plain click listener. It forwards the bound
         * message only when a listener is set.
         */
        private void notifyLongClick(ChatMessage message, View v) {
            if (listener != null) {
                listener.onMessageClick(message);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    /**
     * Implemented by the screen that owns this adapter. It receives the bet-game message whose row
     * was clicked.
     */
    public interface OnMessageClickListener {

        void onMessageClick(ChatMessage follow);
    }
}
