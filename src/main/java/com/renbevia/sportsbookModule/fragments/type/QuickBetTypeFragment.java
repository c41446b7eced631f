/*
 * Builds a list of games from the quick-bet data held by DataController and shows each game with
 * its main-market prices. initInfo flattens sports and competitions into gameList, then hands a
 * Runnable to the UI thread that toggles the empty view and redraws through the adapter. Each
 * row's holder stores every price's event in that view's tag. A tap on a price adds or removes
 * that bet on the bet slip and recolours the price, while a tap on a row sets the current game and
 * opens it.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.Market;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.interfaces.IEmptyViewToggler;
import com.renbevia.sportsbookModule.utils.networker.Update;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists games with the prices of their main market (P1XP2 or P1P2): the live games of a sport, or
 * the prematch games chosen in the game list. A tap on a game opens it.
 */
public class QuickBetTypeFragment extends Fragment implements IEmptyViewToggler {

    private Adapter mAdapter;
    private View mEmptyView;
    /**
     * initInfo replaces this list as a whole instead of editing it, and the adapter reads it; it
     * starts empty so the adapter can count rows before any data arrives.
     */
    private List<Game> gameList = new ArrayList<>();
    private DataController mDataController = DataController.getInstance();

    /**
     * initInfo passes this to runOnUiThread, so the views are touched on the UI thread whatever
     * thread initInfo runs on.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            onShowEmptyView(gameList.isEmpty());
            mAdapter.notifyDataSetChanged();
        }
    };

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The game page reads the current game, so it is set before the game is opened.
            Game game = mAdapter.getItem(position);
            mDataController.setCurrentGame(game);
            SportsbookController.getInstance().selectFromQuickBetView(game.getId());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_layout, container, false);
    }

    @Override
    public void onShowEmptyView(boolean show) {
        // mEmptyView exists only after onViewCreated, so this must not be called before that.
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView mListView = view.findViewById(R.id.listview);
        mEmptyView = view.findViewById(R.id.empty_view);
        ((TextView) mEmptyView.findViewById(R.id.empty_view_tv)).setText(getActivity().getResources().getString(R.string.no_events));
        // Hidden at the start. It stays hidden if initInfo finds no quick-bet list, because the
        // Runnable then never runs.
        mEmptyView.setVisibility(View.GONE);

        mAdapter = new Adapter();
        // The footer is added before setAdapter and marked not selectable, so taps on it do not
        // reach the item listener.
        mListView.addFooterView(View.inflate(getContext(), R.layout.type_footer_view, null), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);

        // initInfo runs last, after mAdapter exists, because it redraws only when the adapter is
        // set.
        initInfo();
    }

    /**
     * Takes the games of the stored quick-bet list, competition by competition, and redraws.
     */
    public void initInfo() {
        Sport games = mDataController.getAppData().getQuickBetList();
        // With no stored list nothing changes: gameList keeps its old games and no redraw happens.
        if (games == null) {
            return;
        }
        gameList = new ArrayList<>();
        for (SportsTypes sport : games.getSports()) {
            // Games are added in sport order, then competition order. For example, competitions
            // holding 2 and 3 games give 5 rows, with the 2 first.
            for (Competition competition : sport.getCompetitionListCustom()) {
                gameList.addAll(competition.getGame());
            }
        }
        // Without an adapter the view is not built yet, so only gameList is filled; onViewCreated
        // later calls initInfo again.
        if (mAdapter != null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(mRunnable);
            } else if (Update.QUICK_BET_SUID != null) {
                // With no activity the list cannot be shown, so when Update.QUICK_BET_SUID is set,
                // the stored quick-bet data is cleared through DataController.
                mDataController.clearQuickBet();
            }
        }
    }

    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gameList.size();
        }

        @Override
        public Game getItem(int position) {
            return gameList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a holder is built once for each new view and kept in its tag, so
            // every field below must be reset for each game.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_quickbet_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Game game = gameList.get(position);
            holder.team1Name.setText(game.getTeam1Name());
            holder.team2Name.setText(game.getTeam2Name());
            // Every game must have its competition set, because the tournament title reads it
            // here.
            holder.tournamentTitle.setText(game.getCompetition().getName());
            holder.score.setVisibility(game.isLive() ? View.VISIBLE : View.GONE);
            if (game.isLive()) {
                // Live rows show the live time and score from info; prematch rows show the
                // formatted start time and hide the score.
                holder.timeInfo.setText(game.getInfo().getLiveTimeString());
                holder.score.setText(game.getInfo().getLiveScoreString());
            } else {
                holder.timeInfo.setText(game.getFormattedDateFull());
            }
            // A P1P2 market has no draw, so its X stays empty.
            holder.setPrice(holder.priceP1, null);
            holder.setPrice(holder.priceX, null);
            holder.setPrice(holder.priceP2, null);
            // Every event of every market is scanned. A later P1, X or P2 overwrites an earlier
            // one, so when several such markets exist the last one listed wins.
            for (Market market : game.getMarket()) {
                for (Event event : market.getEvent()) {
                    if ("P1".equals(event.getType())) {
                        holder.setPrice(holder.priceP1, event);
                    } else if ("X".equals(event.getType())) {
                        holder.setPrice(holder.priceX, event);
                    } else if ("P2".equals(event.getType())) {
                        holder.setPrice(holder.priceP2, event);
                    }
                }
            }
            return convertView;
        }

        /**
         * A price view holds its event as its tag; a tap puts the event on the bet slip, or takes
         * it off.
         */
        class ViewHolder implements View.OnClickListener {
            TextView team1Name;
            TextView team2Name;
            TextView tournamentTitle;
            TextView timeInfo;
            TextView score;
            TextView priceP1;
            TextView priceX;
            TextView priceP2;

            ViewHolder(View view) {
                team1Name = (TextView) view.findViewById(R.id.team1_name);
                team2Name = (TextView) view.findViewById(R.id.team2_name);
                tournamentTitle = (TextView) view.findViewById(R.id.tournament_title);
                timeInfo = (TextView) view.findViewById(R.id.time_info);
                score = (TextView) view.findViewById(R.id.quickbet_score);
                priceP1 = (TextView) view.findViewById(R.id.price_p1);
                priceX = (TextView) view.findViewById(R.id.price_x);
                priceP2 = (TextView) view.findViewById(R.id.price_p2);
                // The holder itself handles taps on the three prices; taps elsewhere on the row go
                // to the list's item listener.
                priceP1.setOnClickListener(this);
                priceX.setOnClickListener(this);
                priceP2.setOnClickListener(this);
            }

            void setPrice(TextView price, Event event) {
                // A null event clears both the text and the tag, so a tap on that price does
                // nothing.
                price.setText(event != null ? event.getEventPriceString() : "");
                price.setTag(event);
                // The accent colour marks a price already on the bet slip; any other price, or an
                // empty one, gets the background colour.
                price.setBackgroundColor(event != null && BetSlipController.getBetSlip().isBetExist(event.getId())
                        ? mDataController.getSportsbookConstants().getAccent1Color()
                        : mDataController.getSportsbookConstants().getBgColor());
            }

            @Override
            public void onClick(View v) {
                Event event = (Event) v.getTag();
                if (event == null) {
                    return;
                }
                // A tap toggles the bet: an absent bet is added and a present one removed, then
                // setPrice recolours just this price.
                if (!BetSlipController.getBetSlip().isBetExist(event.getId())) {
                    BetSlipController.getBetSlip().addBet(event);
                } else {
                    BetSlipController.getBetSlip().removeBet(event);
                }
                setPrice((TextView) v, event);
            }
        }
    }
}
