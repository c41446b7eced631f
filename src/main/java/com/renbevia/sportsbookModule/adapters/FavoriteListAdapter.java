/*
 * Binds the favorite games held by DataController into rows of a swipe-menu list. The constructor
 * takes the game list, the accent and background colors and the bet slip controller up front;
 * getViewAndReusable inflates or reuses a favorite_game row, fills team names, competition title,
 * market count, live or prematch icon and date, and loads sport and region images through
 * ImageCacher. The nested holder caches the row's views and also implements a click handler that
 * adds or removes the Event tagged on the clicked view in the bet slip, marking the view with one
 * of the two colors.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipeListAdapter;
import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListAdapter extends BaseSwipeListAdapter {
    /**
     * The empty list is replaced in the constructor; getFavoriteGamesList returns this same list
     * object, so changes made through it change what the adapter shows.
     */
    private List<Game> favoriteGamesList = new ArrayList<>();

    private int accent1Color;
    private int bgColor;
    private BetSlipController betSlipController;

    private final Context context;

    @Override
    public int getCount() {
        return favoriteGamesList.size();
    }

    @Override
    public Game getItem(int position) {
        return favoriteGamesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<Game> getFavoriteGamesList() {
        return favoriteGamesList;
    }

    /**
     * Swaps the reference without notifying observers; rows redraw only after
     * notifyDataSetChanged.
     */
    public void setFavoriteGamesList(List<Game> favoriteGamesList) {
        this.favoriteGamesList = favoriteGamesList;
    }

    public FavoriteListAdapter(Context context) {
        favoriteGamesList = DataController.getInstance().getFavoriteGamesList();
        accent1Color = DataController.getInstance().getSportsbookConstants().getAccent1Color();
        bgColor = DataController.getInstance().getSportsbookConstants().getBgColor();
        betSlipController = BetSlipController.getBetSlip();
        this.context = context;
    }

    @Override
    public ContentViewWrapper getViewAndReusable(int position, View convertView, ViewGroup parent) {
        // Tells ContentViewWrapper whether convertView was handed in for reuse (true) or freshly
        // inflated here (false).
        boolean isReusable = true;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.favorite_game, null);
            convertView.setTag(new FavoriteGameViewHolder(convertView));
            isReusable = false;
        }
        FavoriteGameViewHolder holder = (FavoriteGameViewHolder) convertView.getTag();
        //anyway update
        Game item = favoriteGamesList.get(position);
        // The competition and its region are dereferenced below, so every game must carry both.
        Competition currentCompetition = (item.getCompetition());

        holder.team1Name.setText(item.getTeam1Name());
        holder.team2Name.setText(item.getTeam2Name());
        holder.tournamentTitle.setText(currentCompetition.getName());
        // Zero markets leaves the counter empty; e.g. 12 markets shows "+12".
        holder.marketCounter.setText(item.getMarketsCount() == 0 ? "" : String.format("+%d", item.getMarketsCount()));
        // Live and prematch games differ only in the icon background; both show the full formatted
        // date.
        if (item.isLive()) {
            holder.iconLiveOrPrematch.setBackgroundResource(R.drawable.shape_icon_live);
           holder.timeInfo.setText(item.getFormattedDateFull());
        } else {
            holder.iconLiveOrPrematch.setBackgroundResource(R.drawable.shape_icon_prematch);
            holder.timeInfo.setText(item.getFormattedDateFull());
        }

        // The sport icon is looked up by the competition's sport alias and the tournament icon by
        // its region alias, each using empty_flag as placeholder and error image.
        ImageCacher.loadImage(context, currentCompetition.getSportsTypesAlias(),
                R.drawable.empty_flag, R.drawable.empty_flag, holder.iconSport, DataController.getInstance().getNetworkConstants());
        ImageCacher.loadFlagImage(context, currentCompetition.getRegion().getAlias(),
                R.drawable.empty_flag, R.drawable.empty_flag, holder.iconTournament, DataController.getInstance().getNetworkConstants());
        return new ContentViewWrapper(convertView, isReusable);
    }

    class FavoriteGameViewHolder implements View.OnClickListener {
        View iconLiveOrPrematch;
        TextView team1Name;
        TextView team2Name;
        TextView marketCounter;
        ImageView iconSport;
        ImageView iconTournament;
        TextView tournamentTitle;
        TextView timeInfo;

        public FavoriteGameViewHolder(View view) {
            team1Name = (TextView) view.findViewById(R.id.team1_name);
            team2Name = (TextView) view.findViewById(R.id.team2_name);
            marketCounter = (TextView) view.findViewById(R.id.market_counter);
            iconSport = (ImageView) view.findViewById(R.id.icon_sport_type);
            iconTournament = (ImageView) view.findViewById(R.id.icon_tournament_type);
            tournamentTitle = (TextView) view.findViewById(R.id.tournament_title);
            timeInfo = (TextView) view.findViewById(R.id.time_info);
            iconLiveOrPrematch = view.findViewById(R.id.icon_live_or_prematch);
        }

        /**
         * Toggle keyed on the event id: if the slip lacks it, the view turns accent1Color and the
         * event is added; otherwise the view turns bgColor and the event is removed. The clicked
         * view's tag must be an Event.
         */
        @Override
        public void onClick(View v) {
            Event event = (Event) v.getTag();
            if (!betSlipController.isBetExist(event.getId())) {
                v.setBackgroundColor(accent1Color);
                betSlipController.addBet(event);
            } else {
                v.setBackgroundColor(bgColor);
                betSlipController.removeBet(event);
            }

        }
    }
}
