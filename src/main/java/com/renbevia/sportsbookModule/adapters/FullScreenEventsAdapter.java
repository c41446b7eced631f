/*
 * Pages through a list of bets in a ViewPager, building one page per bet: a header with the bet's
 * id, date, stake, odds, result and an optional cash-out button, above a list of the bet's events.
 * instantiateItem inflates the page and its header, initView looks up their child views into
 * fields, and initInfo fills them from the bet at that position, so those fields point at the page
 * built most recently. makeItemCashouted stores a payout and raises a flag, then forces every page
 * to be rebuilt; the next initInfo call applies the payout to its bet and clears the flag.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.BetEvents;
import com.renbevia.sportsbookModule.entities.BetOutcome;
import com.renbevia.sportsbookModule.entities.BetTypes;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.LanguageTypes;

import java.util.List;

public class FullScreenEventsAdapter extends PagerAdapter {
    /**
     * Resources come from the DataController singleton, so it must hold its resources before this
     * adapter is created.
     */
    private DataController dataController = DataController.getInstance();
    private Resources resources = dataController.getResources();
    private Activity activity;
    private List<Bets> betList;
    private LayoutInflater inflater;
    private Bets currentItem;
    private RelativeLayout betWonLayout;
    private TextView betIdText;
    private TextView betDataText;
    private TextView eventStack;
    private TextView eventOdd;
    private TextView eventWonValue;
    private TextView eventWonTitle;
    private TextView eventWonCurrency;
    private ListView eventsListView;
    private TextView cashoutValueText;
    private RelativeLayout cashoutLayout;
    private View underLineView;
    private View headerView;
    private View shadowView;
    private View viewLayout;
    /**
     * Shown in place of the odds for SYSTEM and CHAIN bets, whose coefficient is not displayed.
     */
    private String defaultOddValue = "---";
    private List<BetEvents> betEvents;
    private BetEventsListAdapter betEventsListAdapter;
    /**
     * Set by makeItemCashouted and cleared by the first initInfo that follows it; payoutPrice
     * holds the amount to apply.
     */
    private boolean isNeedUpdate = false;
    private String payoutPrice;
    private String defaultBetStatus;

    public FullScreenEventsAdapter(Activity activity, List<Bets> betList) {
        this.activity = activity;
        this.betList = betList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return betList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the inflated layout roots, which must be LinearLayouts or this cast throws
        // ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Both views are inflated without a parent: the page is added to the pager below, and the
        // header is later attached to the events list as a header row.
        viewLayout = inflater.inflate(R.layout.layout_fullscreen_events, null, false);
        headerView = inflater.inflate(R.layout.event_list_header_view, null, false);
        headerView.setTag(position);
        // initView must run first so initInfo writes into this page's views rather than into those
        // of the previous page.
        initView();
        initInfo(position);
        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    private void initView() {
        shadowView = viewLayout.findViewById(R.id.shadow);
        shadowView.setVisibility(dataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? View.GONE : View.VISIBLE);
        betIdText = (TextView) headerView.findViewById(R.id.bet_id_text_view);
        betDataText = (TextView) headerView.findViewById(R.id.bet_data_text_view);
        eventStack = (TextView) headerView.findViewById(R.id.ev_bet_amount_value);
        eventOdd = (TextView) headerView.findViewById(R.id.ev_bet_odd_value);
        eventWonValue = (TextView) headerView.findViewById(R.id.ev_bet_won_value);
        eventWonTitle = (TextView) headerView.findViewById(R.id.ev_bet_won_title);
        eventWonCurrency = (TextView) headerView.findViewById(R.id.won_currency);
        underLineView = headerView.findViewById(R.id.odd_under_line);
        betWonLayout = (RelativeLayout) headerView.findViewById(R.id.bet_won_layout);
        cashoutLayout = (RelativeLayout) headerView.findViewById(R.id.cashout_view);
        cashoutValueText = (TextView) headerView.findViewById(R.id.cashout_value_text);
        eventsListView = (ListView) viewLayout.findViewById(R.id.events_list_view);
    }

    public void initInfo(int position) {
        defaultBetStatus = resources.getString(R.string.potential_win_my_bets_view);
        currentItem = betList.get(position);
        // A pending cash-out is applied to whichever bet is bound first after the rebuild, and the
        // flag is cleared so the pages built after it are untouched.
        if (isNeedUpdate) {
            currentItem.setIsCashOut(true);
            currentItem.setOutcome("5");
            currentItem.setPayout(payoutPrice);
            isNeedUpdate = false;
        }
        // The bet is stored on the cash-out view so its click handler can read it back, since the
        // currentItem field is overwritten each time a page is built.
        cashoutLayout.setTag(currentItem);
        betIdText.setText(currentItem.getId());
        betDataText.setText(currentItem.getFormattedDateFull());
        eventStack.setText(currentItem.getAmount());
        // For example, a single bet shows its coefficient, while a SYSTEM or CHAIN bet shows
        // "---".
        eventOdd.setText(!currentItem.getBetTypes().equals(BetTypes.SYSTEM) && !currentItem.getBetTypes().equals(BetTypes.CHAIN) ? currentItem.getCoefficient() : defaultOddValue);
        // WON shows the payout, UNSETTLED the possible win, and LOST and RETURNED the stake; other
        // outcomes keep the layout's default text, and CASHED_OUT is filled further down.
        if (currentItem.getBetOutcome().equals(BetOutcome.WON)) {
            eventWonValue.setText(currentItem.getPayout());
        } else if (currentItem.getBetOutcome().equals(BetOutcome.UNSETTLED)) {
            eventWonValue.setText(currentItem.getPossibleWin());
        } else if (currentItem.getBetOutcome().equals(BetOutcome.LOST) || currentItem.getBetOutcome().equals(BetOutcome.RETURNED)) {
            eventWonValue.setText(currentItem.getAmount());
        }
        // Unsettled bets get the localized potential-win label; every other outcome shows the
        // outcome's toString().
        eventWonTitle.setText(currentItem.getBetOutcome().equals(BetOutcome.UNSETTLED) ? defaultBetStatus : currentItem.getBetOutcome().toString());
        eventWonCurrency.setText(currentItem.getCurrency());
        BetOutcome outcome = currentItem.getBetOutcome();
        // Only WON gets the green background and a hidden underline; every other outcome uses the
        // list-item background with the underline shown.
        if (!outcome.equals(BetOutcome.WON)) {
            underLineView.setVisibility(View.VISIBLE);
            if (outcome.equals(BetOutcome.CASHED_OUT)) {
                cashoutLayout.setVisibility(View.GONE);
                betWonLayout.setBackgroundColor(resources.getColor(R.color.setting_list_item_back_color));
                eventWonValue.setText(currentItem.getPayout());
            } else {
                betWonLayout.setBackgroundColor(resources.getColor(R.color.setting_list_item_back_color));
                // The cash-out button appears only when all three conditions hold: the bet is
                // unsettled, the bet allows cash-out, and the app config enables showing cash-out.
                if (outcome.equals(BetOutcome.UNSETTLED) && currentItem.isCashOut() && DataController.getInstance().getAppConfig().getMain().isShowCashout()) {
                    cashoutLayout.setVisibility(View.VISIBLE);
                    cashoutValueText.setText(currentItem.getCashOut());
                } else {
                    cashoutLayout.setVisibility(View.GONE);
                }
            }
        } else {
            underLineView.setVisibility(View.INVISIBLE);
            cashoutLayout.setVisibility(View.GONE);
            betWonLayout.setBackgroundColor(resources.getColor(R.color.bet_status_green));
        }
        // drawBetsListItems is the only place the header is attached, so with null or empty events
        // the page shows neither the header nor a list.
        betEvents = currentItem.getEvents();
        if (betEvents != null && betEvents.size() > 0) {
            drawBetsListItems();
        }

        cashoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the bet from the tag picks the bet of the page that was tapped, not the
                // last page built.
                currentItem = (Bets) view.getTag();
                ViewController.getViewController().showCashoutDialog(currentItem.getId(), currentItem.getFormattedDateFull(), currentItem.getCashOut(), true);
            }
        });
    }

    private void drawBetsListItems() {
        betEventsListAdapter = new BetEventsListAdapter(betEvents, activity);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        eventsListView.addHeaderView(headerView);
        eventsListView.setAdapter(betEventsListAdapter);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                betEventsListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes each notifyDataSetChanged destroy and rebuild all live
        // pages, which is how makeItemCashouted refreshes the page that was cashed out.
        return POSITION_NONE;
    }

    /**
     * Called with the cash-out payout. On the UI thread the pages are then rebuilt, so the first
     * rebuilt bet gets isCashOut set, outcome "5" and this payout, and stopLoad is called on the
     * bet-events activity held by ViewController.
     */
    public void makeItemCashouted(String price) {
        payoutPrice = price;
        isNeedUpdate = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                ((BetEventsActivity) ViewController.getViewController().getBetEventsActvity().get()).stopLoad();
            }
        });
    }
}
