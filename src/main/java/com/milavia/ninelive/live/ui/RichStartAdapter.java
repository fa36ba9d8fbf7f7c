/*
 * Lays out a contributor ranking as a RecyclerView list in which, under mode 0, row 0 holds the
 * top three entries together and each later row holds one entry from fourth place on. getItemCount
 * folds the first three entries into that one row. getItemViewType gives every position its own
 * type, so onCreateViewHolder can pick the header layout for position 0. onBindViewHolder maps row
 * positions back to list indices. Every follow button gets a FocusClickListener that marks the
 * button as followed and posts a subscribe request for that entry's user id.
 */
package com.milavia.ninelive.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.live.models.ProfitModel;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.CircleImageView;

import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

public class RichStartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * context and inflater must be set before the first layout pass; they supply the strings, the
     * image loading and the row inflation.
     */
    public Context context;
    /**
     * Ordered by rank, with index 0 as first place; it must be non-null whenever the list asks for
     * its count.
     */
    public List<ProfitModel> items;
    public LayoutInflater inflater;
    //0：首行显示前三名，其后各行从第四名开始
    public int mode = 0;


    @Override
    public int getItemCount() {
        // Under mode 0 the first three entries share one row, so with three or more entries the
        // row count is the entry count minus 2. Example: 5 entries give 3 rows (header, NO.4,
        // NO.5) and 2 entries give 1 row; 1 entry falls through and also gives 1, and 0 entries
        // give 0.
        if (mode == 0) {
            if (items.size() > 2) {
                return items.size() - 2;
            } else if (items.size() == 2) {
                return items.size() - 1;
            }
        }
        // Any other mode shows one row per entry.
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // In the header, first place is always filled; the branches below decide how many of the
        // other two slots show.
        if (holder instanceof TopThreeViewHolder) {
            TopThreeViewHolder topThreeViewHolder = (TopThreeViewHolder) holder;
            //第一名
            ImageLoader.with(context).loadUrl(items.get(0).getHeadUrl()).into(topThreeViewHolder.firstAvatar);
            topThreeViewHolder.firstName.setText(items.get(0).getUserNick());
            topThreeViewHolder.firstCoin.setText(String.format(context.getString(R.string.get_huabi),
                    items.get(0).getTotalAmount()));
            topThreeViewHolder.firstFollow.setOnClickListener(new FocusClickListener(items.get(0).getUserId()));
            // Both slots are made visible again first, because a recycled holder may have hidden
            // them for a shorter list.
            topThreeViewHolder.secondContent.setVisibility(View.VISIBLE);
            topThreeViewHolder.thirdContent.setVisibility(View.VISIBLE);
            if (items.size() == 1) {
                topThreeViewHolder.thirdContent.setVisibility(View.GONE);
                topThreeViewHolder.secondContent.setVisibility(View.GONE);
            }
            //第二名
            else if (items.size() == 2) {
                ImageLoader.with(context).loadUrl(items.get(1).getHeadUrl()).into(topThreeViewHolder.secondAvatar);
                topThreeViewHolder.secondName.setText(items.get(1).getUserNick());
                topThreeViewHolder.secondCoin.setText(String.format(context.getString(R.string.get_huabi),
                        items.get(1).getTotalAmount()));
                topThreeViewHolder.thirdContent.setVisibility(View.GONE);
                topThreeViewHolder.secondFollow.setOnClickListener(new FocusClickListener(items.get(1).getUserId()));
            }
            //第三名
            else if (items.size() > 2) {
                ImageLoader.with(context).loadUrl(items.get(1).getHeadUrl()).into(topThreeViewHolder.secondAvatar);
                ImageLoader.with(context).loadUrl(items.get(2).getHeadUrl()).into(topThreeViewHolder.thirdAvatar);
                topThreeViewHolder.secondName.setText(items.get(1).getUserNick());
                topThreeViewHolder.secondCoin.setText(String.format(context.getString(R.string.get_huabi),
                        items.get(1).getTotalAmount()));
                topThreeViewHolder.thirdName.setText(items.get(2).getUserNick());
                topThreeViewHolder.thirdCoin.setText(String.format(context.getString(R.string.get_huabi),
                        items.get(2).getTotalAmount()));
                topThreeViewHolder.secondFollow.setOnClickListener(new FocusClickListener(items.get(1).getUserId()));
                topThreeViewHolder.thirdFollow.setOnClickListener(new FocusClickListener(items.get(2).getUserId()));
            }

        } else if (holder instanceof RankViewHolder) {
            RankViewHolder rankViewHolder = (RankViewHolder) holder;
            // Rows after the header start at position 1, so position + 2 reaches index 3 and the
            // rank shown is position + 3. Example: position 1 shows the entry at index 3 as NO.4,
            // and position 2 shows index 4 as NO.5. Position 1 gets the top-rounded background and
            // every later row the plain one.
            if (mode == 0) {
                if (position == 1) {
                    rankViewHolder.container.setBackgroundResource(R.drawable.shape_write_top_radius10);
                } else {
                    rankViewHolder.container.setBackgroundResource(R.drawable.shape_white);
                }
                ImageLoader.with(context).loadUrl(items.get(position + 2).getHeadUrl()).into(rankViewHolder.avatar);
                rankViewHolder.nameText.setText(items.get(position + 2).getUserNick());
                rankViewHolder.coinText.setText(String.format(context.getString(R.string.get_huabi),
                        items.get(position + 2).getTotalAmount()));
                rankViewHolder.rankText.setText("NO." + (position + 3));
                rankViewHolder.followButton.setOnClickListener(new FocusClickListener(items.get(position + 2).getUserId()));
            }


        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // In mode 0, view type 0 (position 0) gets the header layout and every other type a
        // single-entry layout; in any other mode every row uses the index layout.
        if (mode == 0) {
            if (viewType == 0) {
                View topThree = inflater.inflate(R.layout.item_richstart_top_layout, parent, false);
                return new TopThreeViewHolder(topThree);
            } else {
                View topThreeContent = inflater.inflate(R.layout.item_live_start_layout, parent, false);
                return new RankViewHolder(topThreeContent);
            }
        }
        View rank = inflater.inflate(R.layout.item_profit_index_layout, parent, false);
        return new RankViewHolder(rank);

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so holders are only reused at
        // the same position and position 0 always gets the header.
        return position;
    }

    public class TopThreeViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView firstAvatar, secondAvatar, thirdAvatar;
        public TextView firstName, secondName, thirdName, firstCoin, secondCoin, thirdCoin, firstFollow, secondFollow, thirdFollow;
        public LinearLayout secondContent, thirdContent;

        /**
         * Binds the avatar, name, coin and follow views for all three places, plus the second and
         * third containers that onBindViewHolder hides for short lists.
         */
        public TopThreeViewHolder(View itemView) {
            super(itemView);
            firstAvatar = itemView.findViewById(R.id.iv_first);
            secondAvatar = itemView.findViewById(R.id.iv_second);
            thirdAvatar = itemView.findViewById(R.id.iv_third);
            firstName = itemView.findViewById(R.id.tv_name_first);
            secondName = itemView.findViewById(R.id.tv_name_second);
            thirdName = itemView.findViewById(R.id.tv_name_third);
            firstCoin = itemView.findViewById(R.id.tv_huabi_first);
            secondCoin = itemView.findViewById(R.id.tv_huabi_second);
            thirdCoin = itemView.findViewById(R.id.tv_huabi_third);
            firstFollow = itemView.findViewById(R.id.iv_guanzhu_first);
            secondFollow = itemView.findViewById(R.id.iv_guanzhu_second);
            thirdFollow = itemView.findViewById(R.id.iv_guanzhu_third);
            LinearLayout firstContent = itemView.findViewById(R.id.ll_first_content);
            secondContent = itemView.findViewById(R.id.ll_second_content);
            thirdContent = itemView.findViewById(R.id.ll_third_content);
        }
    }

    public class RankViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameText, coinText, rankText, followButton;
        public ConstraintLayout container;

        /**
         * Single-entry row; container carries the background that onBindViewHolder picks by
         * position.
         */
        public RankViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.layout);
            avatar = itemView.findViewById(R.id.item_profit_img_rank);
            nameText = itemView.findViewById(R.id.item_profit_tv_name);
            coinText = itemView.findViewById(R.id.item_profit_tv_coin);
            rankText = itemView.findViewById(R.id.item_profit_tv_no);
            followButton = itemView.findViewById(R.id.iv_guanzhu);
        }
    }

    public class FocusClickListener implements View.OnClickListener {

        /**
         * The user id of the entry whose follow button this listener is attached to; it is sent as
         * "aid".
         */
        public int accountId;

        public FocusClickListener(int accountId) {
            this.accountId = accountId;
        }

        @Override
        public void onClick(View v) {
            // The cast assumes the listener sits on a TextView, which holds for every follow view
            // in both holders. The button switches to the followed text, colour and background
            // before the request is sent.
            TextView textView = (TextView) v;
            textView.setTextColor(context.getResources().getColor(R.color.tv_gray_black));
            textView.setText(context.getString(R.string.tv_has_focus));
            textView.setBackgroundResource(R.drawable.bg_text_yello_line);
            // content stays empty if building the JSON fails, and the check below then ends the
            // click without sending a request.
            String content = "";
            JSONObject json = new JSONObject();
            try {
                // The body carries the device token, the entry's user id as aid, and the action
                // "sub".
                json.put("tk", MyApplication.getAppDeviceId());
                json.put("aid", accountId);
                json.put("action", "sub");
                content = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new StringBuilder("username2 >>>").append(json.toString());
            if (TextUtils.isEmpty(content)) {
                return;
            }
            HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.wsHost, "/" + MyApplication.getLanguageCode()
                    + "/" + ConstantsUtil.subscribeUrl)
                    .jsonBody(content)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody response) {
                            try {
                                String result = response.string();
                                JSONObject json = new JSONObject(result);
                                int code = json.getInt("code");
                                // Code 20000 shows the success toast; any other code shows the
                                // server's "ms" text, which is empty when that key is absent.
                                if (code == 20000) {
                                    new StringBuilder("focus >>").append(result);
                                    ToastUtil.showCenteredGlobal(context.getString(R.string.request_success));
                                } else {
                                    ToastUtil.showCenteredApp(json.optString("ms"));
                                }
                            } catch (Exception e) {
                                // A body that can't be read or parsed shows the exception's
                                // message in a long toast, as does a failed request.
                                e.printStackTrace();
                                ToastUtil.showLong(context, e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showLong(context, e.getMessage());
                        }
                    });
        }
    }
}
