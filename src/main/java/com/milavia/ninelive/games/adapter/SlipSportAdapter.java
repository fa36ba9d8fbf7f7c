/*
 * Shows a list of bet-slip sports entries, each with a match name, a live score, team names with
 * optional handicaps, the chosen outcome and its odds. setSports replaces the whole list at once.
 * The showDelete flag decides once, for the whole adapter, whether each row's delete button is
 * shown. A delete tap goes from the button's SlipSportClickListener through the holder to the
 * adapter's OnSportDeleteListener. That listener receives only the row position, and the adapter
 * does not remove the entry itself.
 */
package com.milavia.ninelive.games.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.SlipSport;

import ui.listener.SlipSportClickListener;

import java.util.ArrayList;
import java.util.List;

public class SlipSportAdapter extends RecyclerView.Adapter {
    public OnSportDeleteListener listener;
    public final boolean showDelete;
    /**
     * Starts empty. setSports stores the caller's list reference, so later edits to that list
     * reach the screen only after a notify call.
     */
    public List<SlipSport> sports = new ArrayList<>();

    public SlipSportAdapter(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @NonNull
    @Override
    public SlipSportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slip_sport_list, parent, false);
        return new SlipSportViewHolder(view);
    }

    public void setSports(List<SlipSport> sports) {
        this.sports = sports;
        // Redraws every row, since no finer-grained change is reported.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setSports is treated as empty.
        return sports == null ? 0 : sports.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSport((SlipSportViewHolder) holder, position);
    }

    public void bindSport(@NonNull SlipSportViewHolder holder, int position) {
        holder.bind(sports.get(position));
    }

    public void setListener(OnSportDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnSportDeleteListener {
        void onSportDelete(int position);
    }

    public class SlipSportViewHolder extends RecyclerView.ViewHolder {
        public final TextView liveLabel;
        public final TextView nameText;
        public final TextView scoreText;
        public final TextView homeNameText;
        public final TextView homeHandicapText;
        public final TextView awayNameText;
        public final TextView awayHandicapText;
        public final TextView outcomeText;
        public final TextView oddsText;

        public SlipSportViewHolder(View itemView) {
            super(itemView);

            this.liveLabel = itemView.findViewById(R.id.tv_live);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.scoreText = itemView.findViewById(R.id.tv_score);
            this.homeNameText = itemView.findViewById(R.id.tv_home_name);
            this.homeHandicapText = itemView.findViewById(R.id.tv_home_handicap);
            this.awayNameText = itemView.findViewById(R.id.tv_away_name);
            this.awayHandicapText = itemView.findViewById(R.id.tv_away_handicap);
            this.outcomeText = itemView.findViewById(R.id.tv_out_come_name);
            this.oddsText = itemView.findViewById(R.id.tv_odds);
            ImageView deleteButton = itemView.findViewById(R.id.btn_delete);
            // Set when the holder is created; because showDelete is final, the button's visibility
            // never changes within one adapter.
            deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            // The click listener is built around this holder; forwardDeleteClick is the static
            // entry point that reaches the private handler from outside the holder.
            deleteButton.setOnClickListener(new SlipSportClickListener(this));
        }

        @SuppressLint("SetTextI18n")
        public void bind(SlipSport sport) {
            // The live flag controls both the live label and the score, so a score appears only
            // for live matches.
            liveLabel.setVisibility(sport.isLive() ? View.VISIBLE : View.GONE);
            nameText.setText(sport.getSportCategoryName() + "·" + sport.getMarketName());

            scoreText.setText(sport.getScore());
            scoreText.setVisibility(sport.isLive() ? View.VISIBLE : View.GONE);

            homeNameText.setText(sport.getHomeTeamName());
            homeHandicapText.setText(sport.getHomeTeamHandicap());
            // TextUtils.isEmpty treats null and "" alike, so a missing handicap hides its view.
            homeHandicapText.setVisibility(!TextUtils.isEmpty(sport.getHomeTeamHandicap()) ? View.VISIBLE : View.GONE);

            awayNameText.setText(sport.getAwayTeamName());
            awayHandicapText.setText(sport.getAwayTeamHandicap());
            awayHandicapText.setVisibility(!TextUtils.isEmpty(sport.getAwayTeamHandicap()) ? View.VISIBLE : View.GONE);

            // Together with oddsText, the row reads as the outcome name, " @ ", then the odds
            // value converted by String.valueOf.
            outcomeText.setText(sport.getOutcomeName() + " @ ");

            oddsText.setText(String.valueOf(sport.getOdds()));
        }

        public static void forwardDeleteClick(SlipSportViewHolder holder, View view) {
            holder.onDeleteClicked(view);
        }

        private void onDeleteClicked(View v) {
            if (listener != null) {
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                // is not bound to an item. That value is passed on unchanged, so the listener has
                // to check it before indexing the list.
                listener.onSportDelete(getBindingAdapterPosition());
            }
        }
    }
}
