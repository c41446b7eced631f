/*
 * Feeds a RecyclerView with score statistics, one row per ScoreStat, each showing a column label
 * and the two teams' values. setData replaces the whole list and redraws every row.
 */
package com.renbevia.sportsbookModule.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.ScoreStat;

import java.util.ArrayList;
import java.util.List;

public class GameScoreStatAdapter extends RecyclerView.Adapter<GameScoreStatAdapter.CustomViewHolder> {

    private List<ScoreStat> mData = new ArrayList<>();

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list are not
     * seen; a null argument makes addAll throw NullPointerException.
     */
    public void setData(List<ScoreStat> newData) {
        mData.clear();
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_game_score, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        holder.columnName.setText(mData.get(position).getPositionString());
        // If reading or formatting either value throws, both cells show "-", even when the first
        // cell had already been set.
        try {
            holder.team1Score.setText(Integer.toString(mData.get(position).getTeam1_value()));
            holder.team2Score.setText(Integer.toString(mData.get(position).getTeam2_value()));
        } catch (Exception e) {
            System.out.println(e.toString());
            holder.team1Score.setText("-");
            holder.team2Score.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView columnName;
        protected TextView team1Score;
        protected TextView team2Score;

        public CustomViewHolder(View view) {
            super(view);
            this.columnName = (TextView) view.findViewById(R.id.game_score_stat_item_column_name);
            this.team1Score = (TextView) view.findViewById(R.id.game_score_stat_item_team1_value);
            this.team2Score = (TextView) view.findViewById(R.id.game_score_stat_item_team2_value);
        }
    }
}
