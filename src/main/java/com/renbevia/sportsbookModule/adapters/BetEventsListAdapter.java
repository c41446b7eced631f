/*
 * Binds a list of BetEvents to list rows, one row per event. getView inflates a row only when no
 * recycled view is offered, and keeps its child views in a ViewHolder stored as the row's tag. On
 * each bind it fills the texts from the event, loads the sport image through ImageCacher, sets the
 * outcome glyph through getEventOutcome and recolors the live badge. The four colors it uses are
 * resolved once in the constructor. The same list object goes to ArrayAdapter and is read directly
 * by getCount and getItem.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.BetEvents;
import com.renbevia.sportsbookModule.entities.BetOutcome;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.List;

public class BetEventsListAdapter extends ArrayAdapter<BetEvents> {
    private Context context;
    private LayoutInflater mInflater;
    private List<BetEvents> eventsList;
    /**
     * Overwritten on every getView call, so it only holds the event of the row bound last.
     */
    private BetEvents currentEvent;
    /**
     * Also reused as the glyph color for a WON outcome in getEventOutcome.
     */
    private int isLiveIconTrue;
    private int isLiveIconFalse;
    private int typeLive = 1, typePrematch = 0;
    private String alias = "";
    private int betStatusRed;
    private int plainTextColor;
    /**
     * Reassigned on each bind to the background of the row being bound.
     */
    private GradientDrawable bgShape;

    /**
     * Resolves the colors once here so that binding a row does no resource lookups for them.
     */
    public BetEventsListAdapter(List<BetEvents> eventsList, Context context) {
        super(context, R.layout.fragment_bet_events, eventsList);
        this.context = context;
        this.eventsList = eventsList;
        mInflater = LayoutInflater.from(context);
        isLiveIconTrue = ContextCompat.getColor(context, R.color.is_bet_live_true);
        betStatusRed = ContextCompat.getColor(context, R.color.bet_status_red);
        isLiveIconFalse = ContextCompat.getColor(context, R.color.is_bet_live_false);
        plainTextColor = ContextCompat.getColor(context, R.color.text_light);
    }

    public int getCount() {
        return eventsList.size();
    }

    /**
     * The position doubles as the id, so an event's id changes whenever the list order changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public BetEvents getItem(int position) {
        return eventsList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.bet_events_list_item_view, null);
            holder.team1Name = (TextView) convertView.findViewById(R.id.ev_team1_name);
            holder.team2Name = (TextView) convertView.findViewById(R.id.ev_team2_name);
            holder.gameTypeLogoImage = (ImageView) convertView.findViewById(R.id.ev_game_type_logo_image);
            holder.compFlagImage = (ImageView) convertView.findViewById(R.id.ev_comp_flag_image);
            holder.evOutcomeImage = (TextView) convertView.findViewById(R.id.ev_outcome_icon);
            holder.evIsLiveImage = (TextView) convertView.findViewById(R.id.ev_is_live_icon);
            holder.evCompetitionName = (TextView) convertView.findViewById(R.id.ev_competition_name);
            holder.marketCount = (TextView) convertView.findViewById(R.id.ev_market_count);
            holder.evDateAndTime = (TextView) convertView.findViewById(R.id.ev_date_and_time);
            holder.evMarketName = (TextView) convertView.findViewById(R.id.ev_market_name);
            holder.evNameValue = (TextView) convertView.findViewById(R.id.ev_name_value);
            holder.evCoeficientValue = (TextView) convertView.findViewById(R.id.ev_coeficient_value);
            // Each row's live-icon background gets a state of its own, so recoloring it leaves
            // the other rows' icons as they are.
            holder.evIsLiveImage.getBackground().mutate();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all the binding below.
        currentEvent = eventsList.get(position);
        if (currentEvent != null) {
            getEventOutcome(currentEvent.getEventOutcome(), holder);
            holder.team1Name.setText(currentEvent.getTeam1());
            holder.team2Name.setText(currentEvent.getTeam2());
            holder.evCompetitionName.setText(currentEvent.getCompetitionName());
            holder.evDateAndTime.setText(currentEvent.getDateFull());
            holder.evMarketName.setText(currentEvent.getMarketName());
            // Read again for every row bound, so a config change shows on the next bind without
            // recreating the adapter.
            AppConfig.MainConfig config = DataController.getInstance().getAppConfig().getMain();
            // The basis is appended only when it is non-null, not empty, not "0" and the server is
            // not Spring; for example, name "Total" with basis "2.5" shows "Total (2.5) ", with a
            // trailing space, while basis "0" shows just "Total".
            if (currentEvent.getBasis() != null && !currentEvent.getBasis().equals("") && !currentEvent.getBasis().equals("0") && !config.isServerSpring()) {
                holder.evNameValue.setText(currentEvent.getEventName() + " (" + currentEvent.getBasis() + ") ");
            } else {
                holder.evNameValue.setText(currentEvent.getEventName());
            }

            holder.evCoeficientValue.setText(currentEvent.getCoefficient());
            // The sport name is the image key, and the same empty_flag drawable fills both
            // drawable arguments.
            ImageCacher.loadImage(context, currentEvent.getSportName(), R.drawable.empty_flag, R.drawable.empty_flag, holder.gameTypeLogoImage,
                    DataController.getInstance().getNetworkConstants());
            // region is_live icon
            bgShape = (GradientDrawable) holder.evIsLiveImage.getBackground();
            if (currentEvent.isLiveBool()) {
                bgShape.setColor(isLiveIconTrue);
            } else {
                bgShape.setColor(isLiveIconFalse);
            }
            // endregion

        }
        return convertView;
    }

    /**
     * Sets the outcome glyph. WON and LOST show it green and red; other outcomes in the plain
     * text color, also in a recycled view.
     */
    public void getEventOutcome(BetOutcome betOutcome, ViewHolder holder) {
        holder.evOutcomeImage.setTextColor(plainTextColor);
        switch (betOutcome) {
            case UNSETTLED:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_time_new, IconsTypeEnum.icon_time_new);
                break;
            case WON:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_good, IconsTypeEnum.icon_iconset_good);
                // A WON outcome reuses the live-badge color, so both greens change together if
                // that color resource changes.
                holder.evOutcomeImage.setTextColor(isLiveIconTrue);
                break;
            case RETURNED:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_round_back, IconsTypeEnum.icon_iconset_round_back);
                break;
            case LOST:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_bad, IconsTypeEnum.icon_iconset_bad);
                holder.evOutcomeImage.setTextColor(betStatusRed);
                break;
            case CASHED_OUT:
                IconsUtils.setIcon(holder.evOutcomeImage, DataController.iconsConteyner.icon_iconset_cashout, IconsTypeEnum.icon_iconset_cashout);
                break;
        }
    }

    /**
     * Holds child views found once per inflated row, so rebinding a recycled row needs no
     * findViewById calls.
     */
    static class ViewHolder {
        ImageView gameTypeLogoImage, compFlagImage;
        TextView evOutcomeImage, evIsLiveImage, team1Name, team2Name, evCompetitionName, marketCount, evDateAndTime, evMarketName, evNameValue, evCoeficientValue;
    }

}
