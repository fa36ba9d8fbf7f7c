/*
 * Shows a row of game icons, one per GamesBean, and passes the tapped game object to an optional
 * OnBetGameClickListener. onBindViewHolder picks a drawable by the game's room id string and loads
 * it through ImageLoader into the item's image view. It then attaches a click listener object that
 * carries that game. A tap runs through the static onClick into onItemClick, which forwards the
 * bean itself, so the receiver gets the game rather than a position.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.bean.GamesBean;

import image.ImageLoader;

import ui.listener.BetGameClickListener;

import java.util.List;

public class BetGameAdapter extends RecyclerView.Adapter<BetGameAdapter.GameViewHolder> {

    public Context context;

    /**
     * Used as passed in; getItemCount treats null as an empty list.
     */
    public List<GamesBean> games;

    public OnBetGameClickListener listener;

    public BetGameAdapter(Context context, List<GamesBean> games) {
        this.games = games;
        this.context = context;
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bet_game_layout, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        GamesBean game = games.get(position);

        // Room ids are compared as strings; "123456" and "123461" share one icon, and any id not
        // listed gets the more-games icon. A null room id makes the string switch throw a
        // NullPointerException.
        switch (game.getRoomId()) {
            case "123456":
            case "123461":
                ImageLoader.with(context).load(R.mipmap.ic_bj_sc).into(holder.gameImage);
                break;

            case "123457":
                ImageLoader.with(context).load(R.mipmap.ic_xyft).into(holder.gameImage);
                break;

            case "123458":
                ImageLoader.with(context).load(R.mipmap.ic_js_sc).into(holder.gameImage);
                break;

            case "123459":
                ImageLoader.with(context).load(R.mipmap.ic_cq_ssc).into(holder.gameImage);
                break;

            case "123460":
                ImageLoader.with(context).load(R.mipmap.ic_js_ssc).into(holder.gameImage);
                break;

            case "70106":
                ImageLoader.with(context).load(R.mipmap.ic_bjl_06).into(holder.gameImage);
                break;

            case "70105":
                ImageLoader.with(context).load(R.mipmap.ic_bjl_05).into(holder.gameImage);
                break;

            case "70103":
                ImageLoader.with(context).load(R.mipmap.ic_bjl_03).into(holder.gameImage);
                break;

            case "130000":
                ImageLoader.with(context).load(R.mipmap.ic_game_yxx).into(holder.gameImage);
                break;

            case "130001":
                ImageLoader.with(context).load(R.mipmap.ic_yfks).into(holder.gameImage);
                break;

            case "140000":
                ImageLoader.with(context).load(R.mipmap.ic_sd).into(holder.gameImage);
                break;

            case "150000":
                ImageLoader.with(context).load(R.mipmap.ic_ft).into(holder.gameImage);
                break;

            case "160000":
                ImageLoader.with(context).load(R.mipmap.ic_lhs).into(holder.gameImage);
                break;

            default:
                ImageLoader.with(context).load(R.mipmap.ic_more_game).into(holder.gameImage);
                break;
        }

        // The listener captures the game bound right now, and the next bind replaces it, so a tap
        // reports the game last bound to this view.
        holder.gameImage.setOnClickListener(new BetGameClickListener(this, game));
    }

    @Override
    public int getItemCount() {
        return games==null?0:games.size();
    }

    public void setOnBetGameClickListener(OnBetGameClickListener listener){
        this.listener = listener;
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder{

        public ImageView gameImage;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            gameImage = itemView.findViewById(R.id.item_bet_game_img);
        }

    }

    /**
     * Static entry point that forwards to the private handler, for the separate click listener
     * object.
     */
    public static void onClick(BetGameAdapter adapter, GamesBean game, View view) {
        adapter.onItemClick(game, view);
    }

    private void onItemClick(GamesBean game, View view) {
        // Without a listener, taps do nothing.
        if (this.listener != null) {
            listener.onGameClick(game);
        }
    }

    public interface OnBetGameClickListener{
        void onGameClick(GamesBean game);
    }
}
