/*
 * Shows the bet slip panel and passes the user's choices to the BetSlipController singleton, which
 * holds the slip's state. addView looks up the views, wires their listeners and draws the panel
 * once; every later redraw goes through updateList, which reads the controller's selections, bet
 * type, system count, maximum stake and free bets. The views stay null until addView has run, so
 * updateList and getOpenStateView must not be called before it. The place button reads the stake
 * and the free bet box and hands them to the controller's placeBet.
 */
package com.renbevia.sportsbookModule.betSlip;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.entities.BetTypes;
import com.renbevia.sportsbookModule.entities.FreeBetItem;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of the bet slip panel: the selections with their prices, the bet type, the
 * maximum stake and a free bet, the stake and the place button. BetSlipController keeps what it
 * shows.
 */
public class BetSlipView {

    /**
     * Replaced by reInitBetSlipView and used only for the system-count spinner's adapter; list
     * rows inflate from their parent's context.
     */
    private Context context;
    private final Resources resources;
    private final BetSlipController betSlipController = BetSlipController.getBetSlip();
    /**
     * Reads the controller's list on every call, so notifyDataSetChanged is all a redraw needs.
     */
    private final Adapter adapter = new Adapter();
    private TextView emptyView;
    private RadioGroup typesGroup;
    private RadioButton multipleButton;
    private RadioButton systemButton;
    private Spinner systemCountSpinner;
    private View openStateView;
    private TextView maxBetView;
    private CheckBox freeBetBox;
    private EditText stakeView;

    public BetSlipView(Context context, Resources resources) {
        this.context = context;
        this.resources = resources;
    }

    /**
     * The slip moves to the panel of another activity.
     */
    public void reInitBetSlipView(Context context) {
        this.context = context;
    }

    /**
     * Takes the panel's views: the selections and options in the root, the stake and the place
     * button in the bottom bar.
     */
    public void addView(View betSlipRoot, View betSlipBot) {
        ListView list = (ListView) betSlipRoot.findViewById(R.id.bet_slip_list);
        list.setAdapter(adapter);
        emptyView = (TextView) betSlipRoot.findViewById(R.id.bet_slip_empty);
        typesGroup = (RadioGroup) betSlipRoot.findViewById(R.id.bet_slip_types);
        ((RadioButton) typesGroup.findViewById(R.id.bet_slip_single)).setText(BetTypes.SINGLE.toString());
        multipleButton = (RadioButton) typesGroup.findViewById(R.id.bet_slip_multiple);
        multipleButton.setText(BetTypes.MULTIPLE.toString());
        systemButton = (RadioButton) typesGroup.findViewById(R.id.bet_slip_system);
        systemButton.setText(BetTypes.SYSTEM.toString());
        typesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than system or multiple gives SINGLE. updateList's check() call
                // also lands here, but setBetType ignores an unchanged type, so the redraw does
                // not call back into the controller.
                betSlipController.setBetType(checkedId == R.id.bet_slip_system ? BetTypes.SYSTEM
                        : checkedId == R.id.bet_slip_multiple ? BetTypes.MULTIPLE : BetTypes.SINGLE);
            }
        });
        systemCountSpinner = (Spinner) betSlipRoot.findViewById(R.id.bet_slip_system_count);
        systemCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // setSystemCount only stores the value, so a new count sends no request to the server.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first choice is 2 of the selections
                betSlipController.setSystemCount(position + 2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        openStateView = betSlipRoot.findViewById(R.id.bet_slip_open_state);
        maxBetView = (TextView) openStateView.findViewById(R.id.bet_slip_max_bet);
        freeBetBox = (CheckBox) openStateView.findViewById(R.id.bet_slip_free_bet);
        stakeView = (EditText) betSlipBot.findViewById(R.id.bet_slip_stake);
        // The filter limits what can be typed, but placeBet still has to treat a lone "." as
        // empty.
        stakeView.setFilters(new android.text.InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        betSlipBot.findViewById(R.id.bet_slip_place).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeBet();
            }
        });
        // Draws the panel at once; this needs every view looked up above.
        updateList();
    }

    /**
     * The view with what only a signed-in user has: the maximum stake and the free bets.
     */
    public View getOpenStateView() {
        return openStateView;
    }

    public void updateList() {
        List<BetItem> items = betSlipController.getBetItems();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // A multiple needs 2 selections and a system needs 3, the same limits at which the
        // controller falls back to SINGLE.
        multipleButton.setEnabled(items.size() > 1);
        systemButton.setEnabled(items.size() > 2);
        BetTypes type = betSlipController.getBetType();
        typesGroup.check(type == BetTypes.SYSTEM ? R.id.bet_slip_system
                : type == BetTypes.MULTIPLE ? R.id.bet_slip_multiple : R.id.bet_slip_single);

        // a system bet of k of the n selections, k from 2 to n - 1
        List<String> counts = new ArrayList<>();
        // With 4 selections this gives "2/4" and "3/4"; with 2 or fewer the list is empty.
        for (int k = 2; k < items.size(); k++) {
            counts.add(k + "/" + items.size());
        }
        // The adapter is rebuilt on each redraw because the choices depend on the number of
        // selections.
        systemCountSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.row_spn_dropdown, counts));
        // The position is the count minus 2, so a count of 3 selects "3/4". max keeps the position
        // at 0 or above, and false sets it without animation.
        systemCountSpinner.setSelection(Math.max(0, betSlipController.getSystemCount() - 2), false);
        systemCountSpinner.setVisibility(type == BetTypes.SYSTEM ? View.VISIBLE : View.GONE);

        // The maximum stake and the free bet are shown only to a signed-in user.
        openStateView.setVisibility(DataController.getInstance().isSignIn() ? View.VISIBLE : View.GONE);
        String maxBet = betSlipController.getMaxBet();
        // maxBet is null until the server answers, and the text stays blank until then. The amount
        // arrives as a string and is parsed to be formatted.
        maxBetView.setText(maxBet == null ? "" : resources.getString(R.string.bet_slip_max_bet,
                UtilsDevice.balanceWithFormat(Float.parseFloat(maxBet))));
        List<FreeBetItem> freeBets = betSlipController.getFreeBets();
        // A free bet is offered only for a multiple or a single selection. Only the first free bet
        // in the list is shown and used.
        boolean hasFreeBet = !freeBets.isEmpty() && (type == BetTypes.MULTIPLE || items.size() == 1);
        freeBetBox.setVisibility(hasFreeBet ? View.VISIBLE : View.GONE);
        if (hasFreeBet) {
            freeBetBox.setText(resources.getString(R.string.bet_slip_free_bet, freeBets.get(0).getName(), freeBets.get(0).getAmount()));
        } else {
            // Unticking the hidden box stops placeBet from sending a free bet the user can no
            // longer see.
            freeBetBox.setChecked(false);
        }
    }

    /**
     * A guest is sent to sign in first; a bet needs a stake unless it is a free bet.
     */
    private void placeBet() {
        // A guest is sent to the login screen and nothing is placed.
        if (DataController.loginForPlaceBet) {
            ViewController.getViewController().goToLogin();
            return;
        }
        // a lone "." is no stake, as an empty field is
        String stake = stakeView.getText().toString().replaceAll("^\\.$", "");
        // && binds tighter than ||, so nothing is placed when the slip is empty, or when there is
        // no stake and the free bet is not ticked.
        if (betSlipController.getBetItems().isEmpty() || stake.isEmpty() && !freeBetBox.isChecked()) {
            return;
        }
        // With a free bet and no stake the amount is 0. The controller then stakes the free bet's
        // amount instead.
        betSlipController.placeBet(stake.isEmpty() ? 0 : Float.parseFloat(stake),
                freeBetBox.isChecked() ? betSlipController.getFreeBets().get(0) : null);
    }

    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return betSlipController.getBetItems().size();
        }

        @Override
        public BetItem getItem(int position) {
            return betSlipController.getBetItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it changes when a selection is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row keeps its views; every field below is set again so that no value
                // from its last selection is left.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bet_slip_item, parent, false);
            }
            final BetItem item = getItem(position);
            ((TextView) convertView.findViewById(R.id.bet_slip_item_game)).setText(item.getGameName());
            ((TextView) convertView.findViewById(R.id.bet_slip_item_event)).setText(item.getMarketName() + ": " + item.getEventName());
            ((TextView) convertView.findViewById(R.id.bet_slip_item_price)).setText(item.isBlocked()
                    ? resources.getString(R.string.bet_slip_blocked) : item.getCurrentPriceString());
            TextView remove = (TextView) convertView.findViewById(R.id.bet_slip_item_remove);
            IconsUtils.setIcon(remove, DataController.iconsConteyner.icon_iconset_delete, IconsTypeEnum.icon_iconset_delete);
            // The listener is reset on each bind because rows are reused, and it holds this
            // position's item. removeBet leads to the controller's onSlipChanged, which refreshes
            // the list through the swipe panel.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    betSlipController.removeBet(item);
                }
            });
            return convertView;
        }
    }
}
