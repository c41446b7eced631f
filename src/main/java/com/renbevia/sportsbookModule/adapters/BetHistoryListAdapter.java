/*
 * Shows a bet history, one row per Bets entry, reusing rows through a ViewHolder kept in each
 * row's tag. For each row, getView calls getBetType, which sets the type icon and then
 * getBetOutcomeValue. That method first sizes the row and shows or hides the cashout strip through
 * showDrawOrCashOut, then stores the outcome's title, amount and status color in the shared fields
 * winTitle, wonValue and statusColor. getView reads those fields right after, so getBetType has to
 * run before those texts are set. Tapping a row puts the whole list in DataController and opens
 * BetEventsActivity with the row position, and tapping the cashout strip opens the cashout dialog
 * through ViewController.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.BetOutcome;
import com.renbevia.sportsbookModule.entities.BetTypes;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.IconsUtils;

import java.util.List;

public class BetHistoryListAdapter extends ArrayAdapter<Bets> {
    private Activity context;
    private LayoutInflater mInflater;
    private List<Bets> betHistoryList;
    private Bets currentBet;
    /**
     * Despite the names, these hold resolved color values from ContextCompat.getColor, not
     * resource ids.
     */
    private int DARK_COLOR_ID,
            YELLOW_COLOR_ID,
            RED_COLOR_ID,
            GREEN_COLOR_ID,
            GOLD_COLOR_ID,
            DRAW_NO_RED_COLOR_ID;
    /**
     * Shown in place of the coefficient for SYSTEM and CHAIN bets.
     */
    private String defaultOddValue = "---";
    /**
     * Written by getBetOutcomeValue and read by getView during the same bind; they carry values
     * from row to row, not per bet.
     */
    private String winTitle, wonValue;
    private Resources resources;
    /**
     * Set per outcome by getBetOutcomeValue, then applied to the status text in getView.
     */
    private int statusColor;
    /**
     * Both are loaded from string resources and used as the keys of the intent extras passed to
     * BetEventsActivity.
     */
    private String itemPosString;
    private String titleString;
    /**
     * Layout params of the row being bound; showDrawOrCashOut and setViewVisible change its height
     * and assign it back.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Pixel heights of a row without and with the cashout strip, read once from dimension
     * resources.
     */
    private int heightNoChashout, heightWithChashout;


    /**
     * Resolves colors, strings and heights once so binding a row does not look them up again.
     */
    public BetHistoryListAdapter(List<Bets> hisBetsList, Activity context) {
        super(context, R.layout.fragment_recent_bets_history, hisBetsList);
        this.context = context;
        this.betHistoryList = hisBetsList;
        mInflater = LayoutInflater.from(context);
        resources = context.getResources();
        DARK_COLOR_ID = ContextCompat.getColor(context, R.color.text_dark);
        YELLOW_COLOR_ID = ContextCompat.getColor(context, R.color.bet_status_yellow);
        RED_COLOR_ID = ContextCompat.getColor(context, R.color.bet_status_red);
        GREEN_COLOR_ID = ContextCompat.getColor(context, R.color.bet_status_green);
        GOLD_COLOR_ID = ContextCompat.getColor(context, R.color.list_item_cold_text_color);
        DRAW_NO_RED_COLOR_ID = ContextCompat.getColor(context, R.color.lose_negative);
        itemPosString = resources.getString(R.string.bet_item_position_str);
        titleString = resources.getString(R.string.title);
        heightNoChashout = resources.getDimensionPixelSize(R.dimen.bet_item_height);
        heightWithChashout = resources.getDimensionPixelSize(R.dimen.bet_item_height_chashout);
    }

    public int getCount() {
        return betHistoryList.size();
    }

    public long getItemId(int position) {
        // ArrayAdapter returns the position here, so ids follow list order.
        return super.getItemId(position);
    }

    public Bets getItem(int position) {
        return betHistoryList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.bet_history_list_item_view, null);
            holder.betType = (TextView) convertView.findViewById(R.id.bet_type_text);
            holder.betStatus = (TextView) convertView.findViewById(R.id.bet_status_text);
            holder.dataTime = (TextView) convertView.findViewById(R.id.bet_data_text);
            holder.betId = (TextView) convertView.findViewById(R.id.bet_id_text);
            holder.betAmount = (TextView) convertView.findViewById(R.id.bet_amount_value);
            holder.betAmountCurrency = (TextView) convertView.findViewById(R.id.bet_currency);
            holder.betWonCurrency = (TextView) convertView.findViewById(R.id.won_currency);
            holder.odd = (TextView) convertView.findViewById(R.id.bet_odd_value);
            holder.betWonValue = (TextView) convertView.findViewById(R.id.bet_won_value);
            holder.betWonTitle = (TextView) convertView.findViewById(R.id.bet_won_title);
            holder.winLayout = (RelativeLayout) convertView.findViewById(R.id.bet_won_layout);
            holder.betItemHeight = (RelativeLayout) convertView.findViewById(R.id.bet_item_height);
            holder.cashoutLayout = (RelativeLayout) convertView.findViewById(R.id.cashout_view);
            holder.drawNoLayout = (LinearLayout) convertView.findViewById(R.id.draw_no_layout);
            holder.drawNoTitle = (TextView) convertView.findViewById(R.id.draw_no_title);
            holder.drawNo = (TextView) convertView.findViewById(R.id.draw_no_value);
            holder.betOddLayout = (RelativeLayout) convertView.findViewById(R.id.bet_odd_layout);
            holder.oddBottomView = convertView.findViewById(R.id.odd_bottom_view);
            holder.typeIconView = (TextView) convertView.findViewById(R.id.type_icon_view);
            holder.superBetLayout = (RelativeLayout) convertView.findViewById(R.id.is_super_bet_layout);
            holder.cashoutValueText = (TextView) convertView.findViewById(R.id.cashout_value_text);
            holder.mainLayout = (com.rey.material.widget.TextView) convertView.findViewById(R.id.bet_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // params is taken from the row being bound, so setting its height resizes this row alone.
        params = (LinearLayout.LayoutParams) holder.betItemHeight.getLayoutParams();

        // getCount is 0 for an empty list, so this guard only matters if a row is requested
        // anyway, and it then leaves currentBet from the previous bind.
        if (!betHistoryList.isEmpty()) {
            currentBet = betHistoryList.get(position);
        }

        if (currentBet != null) {
            // Both clickable views carry their own bet, so a click handles the tapped row's bet
            // rather than whatever currentBet holds after later binds.
            holder.mainLayout.setTag(currentBet);
            holder.cashoutLayout.setTag(currentBet);

            // Must run before the status and win texts below, because it fills statusColor,
            // winTitle and wonValue for this bet.
            getBetType(currentBet.getBetTypes(), currentBet, holder);
            holder.betType.setText(currentBet.getBetTypes().toString());
            holder.betStatus.setText(currentBet.getBetOutcome().toString());
            holder.betStatus.setTextColor(statusColor);
            holder.dataTime.setText(currentBet.getFormattedDateFull());
            holder.betId.setText(currentBet.getId());
            holder.betAmount.setText(currentBet.getAmount());
            holder.betAmountCurrency.setText(currentBet.getCurrency());
            holder.betWonCurrency.setText(currentBet.getCurrency());
            // A null coefficient hides the odd block and its divider; otherwise SYSTEM and CHAIN
            // bets show "---" and the other types show the coefficient.
            if (currentBet.getCoefficient() == null) {
                holder.oddBottomView.setVisibility(View.GONE);
                holder.betOddLayout.setVisibility(View.GONE);
            } else {
                holder.oddBottomView.setVisibility(View.VISIBLE);
                holder.betOddLayout.setVisibility(View.VISIBLE);
                if (!currentBet.getBetTypes().equals(BetTypes.SYSTEM) && !currentBet.getBetTypes().equals(BetTypes.CHAIN)) {
                    holder.odd.setText(currentBet.getCoefficient());
                } else {
                    holder.odd.setText(defaultOddValue);
                }
            }
            holder.betWonValue.setText(wonValue);
            holder.betWonTitle.setText(winTitle);
            if (currentBet.isSuperBet()) {
                holder.superBetLayout.setVisibility(View.VISIBLE);
            } else {
                holder.superBetLayout.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, so the captured position always matches the bet
            // tagged on this row.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentBet = (Bets) v.getTag();
                    // The full list goes to DataController, and the intent carries only an index
                    // into it plus the bet-type text as title.
                    DataController.getInstance().setBetsList(betHistoryList);
                    Intent intent = new Intent(context, BetEventsActivity.class);
                    intent.putExtra(itemPosString, position);
                    intent.putExtra(titleString, currentBet.getBetTypes().toString());
                    context.startActivity(intent);
                }
            });

            holder.cashoutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentBet = (Bets) v.getTag();
                    // The static flag on ViewController is cleared before the dialog opens from
                    // this list.
                    ViewController.isCashOutFromDetails = false;
                    ViewController.getViewController().showCashoutDialog(currentBet.getId(),
                            currentBet.getFormattedDateFull(),
                            currentBet.getCashOut(), false);
                }
            });
        }
        return convertView;
    }

    /**
     * Reads the currentBet field, not a parameter, so getView must set that field first.
     * showDrawOrCashOut runs first; LOST, RETURNED, DECLINED and WON then call setViewVisible,
     * which hides the cashout strip again and restores the short height. Only UNSETTLED and
     * CASHED_OUT keep the layout showDrawOrCashOut chose. For example, an UNSETTLED bet with
     * cashout available and enabled gets the tall row, the cashout strip, the potential-win title,
     * its possible win as value and yellow status.
     */
    public void getBetOutcomeValue(BetOutcome betOutcome, ViewHolder holder) {
        showDrawOrCashOut(currentBet, holder);
        switch (betOutcome) {
            case UNSETTLED:
                winTitle = resources.getString(R.string.potential_win_my_bets_view);
                wonValue = currentBet.getPossibleWin();
                statusColor = YELLOW_COLOR_ID;
                holder.betWonValue.setTextColor(DARK_COLOR_ID);

                break;
            case LOST:
                setViewVisible(holder, true);
                winTitle = resources.getString(R.string.outcome_lost);
                wonValue = currentBet.getAmount();
                statusColor = RED_COLOR_ID;
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                break;

            // Both outcomes share the returned title and show the staked amount in dark text.
            case RETURNED:
            case DECLINED:
                winTitle = resources.getString(R.string.outcome_returned);
                wonValue = currentBet.getAmount();
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                statusColor = DARK_COLOR_ID;
                setViewVisible(holder, true);

                break;
            // Only WON colors the won value itself, in the same green as the status; the other
            // outcomes keep it dark.
            case WON:
                setViewVisible(holder, true);
                winTitle = resources.getString(R.string.outcome_won);
                wonValue = currentBet.getPayout();
                statusColor = GREEN_COLOR_ID;
                holder.betWonValue.setTextColor(statusColor);

                break;
            // No setViewVisible call here, so a cashed-out bet that still reports cashout keeps
            // the tall row and the strip.
            case CASHED_OUT:
                winTitle = resources.getString(R.string.chash_title_text);
                wonValue = currentBet.getPayout();
                holder.betWonValue.setTextColor(DARK_COLOR_ID);
                statusColor = GREEN_COLOR_ID;
                break;
        }
    }

    /**
     * Each case sets the type icon and then fills the outcome fields, so the icon and texts of a
     * row always come from the same bet.
     */
    public void getBetType(BetTypes betType, Bets currentBet, ViewHolder holder) {
        switch (betType) {
            case SINGLE:
                IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_single_bet, IconsTypeEnum.icon_iconset_single_bet);
                getBetOutcomeValue(currentBet.getBetOutcome(), holder);
                break;

            case MULTIPLE:
                IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_multiple, IconsTypeEnum.icon_iconset_multiple);
                getBetOutcomeValue(currentBet.getBetOutcome(), holder);
                break;

            case SYSTEM:
                IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_system, IconsTypeEnum.icon_system);
                getBetOutcomeValue(currentBet.getBetOutcome(), holder);
                break;

            case CHAIN:
                // In the FAS language a CHAIN bet gets the forward icon instead of the chain icon.
                if (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) {
                    IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_chain, IconsTypeEnum.icon_iconset_chain);
                } else {
                    IconsUtils.setIcon(holder.typeIconView, DataController.iconsConteyner.icon_iconset_forward, IconsTypeEnum.icon_iconset_forward);
                }
                getBetOutcomeValue(currentBet.getBetOutcome(), holder);
                break;
        }
    }

    /**
     * The strip shows only when the bet has cashout and the app config enables it. The height goes
     * into params and is assigned back to the row, and the win block is always made visible. The
     * draw-number block is left as it was.
     */
    private void showDrawOrCashOut(Bets currentBet, ViewHolder holder) {
        if (currentBet.isCashOut() && DataController.getInstance().getAppConfig().getMain().isShowCashout()) {
            params.height = heightWithChashout;
            holder.cashoutLayout.setVisibility(View.VISIBLE);
            holder.cashoutValueText.setText(currentBet.getCashOut());
        } else {
            params.height = heightNoChashout;
            holder.cashoutLayout.setVisibility(View.GONE);
        }

        holder.betItemHeight.setLayoutParams(params);
        holder.winLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the draw-number block instead of the win block, with a dark title, gold number and
     * yellow status.
     */
    private void showDrawPollAndUnsettled(Bets currentBet, ViewHolder holder) {
        holder.drawNoLayout.setVisibility(View.VISIBLE);
        holder.winLayout.setVisibility(View.GONE);
        holder.drawNoTitle.setTextColor(DARK_COLOR_ID);
        holder.drawNo.setTextColor(GOLD_COLOR_ID);
        holder.drawNo.setText(currentBet.getDrawNumber());
        statusColor = YELLOW_COLOR_ID;
    }

    /**
     * Same swap as the unsettled variant, but the title and status use the negative red color.
     */
    public void showDrawPollAndLost(Bets currentBet, ViewHolder holder) {
        holder.drawNoLayout.setVisibility(View.VISIBLE);
        holder.winLayout.setVisibility(View.GONE);
        holder.drawNoTitle.setTextColor(DRAW_NO_RED_COLOR_ID);
        holder.drawNo.setTextColor(GOLD_COLOR_ID);
        holder.drawNo.setText(currentBet.getDrawNumber());
        statusColor = DRAW_NO_RED_COLOR_ID;
    }

    /**
     * Same swap with a dark title, and with the number and status in green.
     */
    public void showDrawPollAndWon(Bets currentBet, ViewHolder holder) {
        holder.drawNoLayout.setVisibility(View.VISIBLE);
        holder.winLayout.setVisibility(View.GONE);
        holder.drawNoTitle.setTextColor(DARK_COLOR_ID);
        holder.drawNo.setTextColor(GREEN_COLOR_ID);
        holder.drawNo.setText(currentBet.getDrawNumber());
        statusColor = GREEN_COLOR_ID;
    }

    /**
     * Only the win block depends on isVisible. The draw block and the cashout strip are always
     * hidden, and the row always returns to the short height.
     */
    public void setViewVisible(ViewHolder holder, boolean isVisible) {
        if (isVisible) {
            holder.winLayout.setVisibility(View.VISIBLE);
        } else {
            holder.winLayout.setVisibility(View.GONE);
        }
        holder.drawNoLayout.setVisibility(View.GONE);
        params.height = heightNoChashout;
        holder.betItemHeight.setLayoutParams(params);
        holder.cashoutLayout.setVisibility(View.GONE);
    }

    public List<Bets> getBetHistoryList() {
        return betHistoryList;
    }

    /**
     * Replaces the list that getCount, getItem and getView read; no change notification is sent
     * here.
     */
    public void setBetHistoryList(List<Bets> betHistoryList) {
        this.betHistoryList = betHistoryList;
    }

    /**
     * Caches the child views of one inflated row; getView stores it as the row's tag and reads it
     * back on reuse.
     */
    static class ViewHolder {
        TextView betType;
        TextView betStatus;
        TextView dataTime;
        TextView betId;
        TextView drawNoTitle;
        TextView drawNo;
        TextView betAmount;
        TextView betAmountCurrency;
        TextView cashoutValueText;
        public TextView betWonCurrency;
        TextView odd;
        TextView betWonValue, betWonTitle;
        TextView typeIconView;
        RelativeLayout winLayout;
        RelativeLayout cashoutLayout;
        LinearLayout drawNoLayout;
        RelativeLayout betOddLayout;
        RelativeLayout betItemHeight;
        RelativeLayout superBetLayout;
        TextView mainLayout;
        View oddBottomView;

    }
}
