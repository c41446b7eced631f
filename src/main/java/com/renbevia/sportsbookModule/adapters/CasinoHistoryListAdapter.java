/*
 * An ArrayAdapter showing casino account history rows (date, operation label, amount coloured by
 * sign, balance, currency) that opens a details dialog on tap. The operation label is the item's
 * operation name when present; otherwise it is taken from historyId at the index where the item's
 * id sits in historyIndex, so the two arrays are parallel. getView also formats each item's date
 * through DateUtils and stores the text on the item, which the dialog later reads. The isShowing
 * flag stops a second dialog from opening until the current one is dismissed or closed.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.HistoryActivityTabs;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.constants.NetworkConstants;
import com.renbevia.sportsbookModule.utils.DateUtils;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.Arrays;
import java.util.List;

public class CasinoHistoryListAdapter extends ArrayAdapter<History> {

    List<History> historyList;
    Resources resource;
    LayoutInflater inflater;
    NetworkConstants constants;
    private ViewHolder vHolder;
    /**
     * Labels by position, read in parallel with historyIndex below.
     */
    private String[] history_array;
    /**
     * Set false just before a dialog is shown and back to true on dismiss or Close; taps while it
     * is false do nothing.
     */
    private boolean isShowing;
    private int redColor;
    private int greenColor;
    private String[] historyIndex;
    private String currencyName;


    public CasinoHistoryListAdapter(List<History> historyList, Context context) {

        super(context, R.layout.history_item, historyList);

        redColor = ContextCompat.getColor(context, R.color.history_item_loser_color);
        greenColor = ContextCompat.getColor(context, R.color.history_item_win_color);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.historyList = historyList;
        resource = context.getResources();
        constants = DataController.getInstance().getNetworkConstants();
        history_array = resource.getStringArray(R.array.historyId);
        historyIndex = resource.getStringArray(R.array.historyIndex);
        isShowing = true;
        // Read once here, so rows keep the currency the profile had when the adapter was built.
        currencyName = DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName();

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final History currentHistory = historyList.get(position);
        // DateUtils formats from the value set by setDataTime, so these two calls must stay in
        // this order; the result is cached on the item for the row and the dialog.
        DateUtils.setDataTime(Long.valueOf(currentHistory.getDateTime()));
        currentHistory.setDateFormatter(DateUtils.getFormattedDateFull());

        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.history_item, null);
            vHolder.transactionDate = (TextView) convertView.findViewById(R.id.tranasaction_date);
            vHolder.transactionId = (TextView) convertView.findViewById(R.id.game_id);
            vHolder.transactionAmount = (TextView) convertView.findViewById(R.id.amount);
            vHolder.transactionBalance = (TextView) convertView.findViewById(R.id.balance);
            vHolder.itemView = (com.rey.material.widget.TextView) convertView.findViewById(R.id.history_item_click_view);
            vHolder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            vHolder.transactionCurrency = (TextView) convertView.findViewById(R.id.currency);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // The item is tagged on the clickable view so the dialog reads the row's current item, not
        // a captured one.
        vHolder.itemView.setTag(currentHistory);
        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isShowing) {
                    Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                        @Override
                        protected Dialog onBuild(Context context, int styleId) {
                            // Runs when the dialog fragment builds its dialog, filling a fresh
                            // popup layout from the tagged item.
                            final Dialog dialog = super.onBuild(context, styleId);
                            dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            dialog.setContentView(R.layout.casino_history_popup);
                            History currentHistory = (History) v.getTag();
                            TextView transactionId = (TextView) dialog.findViewById(R.id.id_value);

                            // Missing bet id and game (below) are shown as "---".
                            if (currentHistory.getBet_id() != null) {
                                transactionId.setText(currentHistory.getBet_id());
                            } else {
                                transactionId.setText("---");
                            }

                            TextView transactionDate = (TextView) dialog.findViewById(R.id.date_value);
                            transactionDate.setText(currentHistory.getDateFormatter());

                            String round = currentHistory.getRound();
                            TextView transactionRound = (TextView) dialog.findViewById(R.id.round_value);
                            transactionRound.setText(round);

                            TextView info = (TextView) dialog.findViewById(R.id.info_value);
                            // E.g. an id found at position 2 of historyIndex is labelled with
                            // historyId[2]. If the id is not found, indexOf gives -1, the array
                            // access throws and the catch sets the operation name, which is null
                            // in that branch.
                            int index = Arrays.asList(historyIndex).indexOf(currentHistory.getId());

                            if (currentHistory.getOperationName() != null) {
                                info.setText(currentHistory.getOperationName());
                            } else {
                                try {
                                    info.setText(history_array[index]);
                                } catch (Exception e) {
                                    info.setText(currentHistory.getOperationName());
                                    e.printStackTrace();
                                }
                            }

                            TextView transactionGame = (TextView) dialog.findViewById(R.id.game_value);
                            if (currentHistory.getGame() != null) {
                                transactionGame.setText(currentHistory.getGame());
                            } else {
                                transactionGame.setText("---");
                            }

                            TextView transactionAmount = (TextView) dialog.findViewById(R.id.amount_value);
                            // Amount and balance are joined to the currency with one space, e.g.
                            // "-5.00 " plus the currency name.
                            transactionAmount.setText(currentHistory.getAmount() + " " + currencyName);

                            TextView transactionBalance = (TextView) dialog.findViewById(R.id.balance_value);
                            transactionBalance.setText(currentHistory.getBalance() + " " + currencyName);

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Dismissing the dialog in any way re-enables taps.
                                    isShowing = true;
                                }
                            });
                            return dialog;
                        }

                        @Override
                        public void onNegativeActionClicked(DialogFragment fragment) {
                            isShowing = true;
                            super.onNegativeActionClicked(fragment);
                        }
                    };

                    // Cleared before the fragment is shown, so further taps are ignored while the
                    // dialog is open.
                    isShowing = false;
                    builder.negativeAction(getContext().getResources().getString(R.string.close));
                    DialogFragment fragment = DialogFragment.newInstance(builder);
                    // The fragment is shown through the manager returned by
                    // HistoryActivityTabs.getManager, with no tag.
                    fragment.show(HistoryActivityTabs.getManager(), null);
                }
            }

        });

        // The index is computed again for the row text; an unknown id (-1) leaves the label blank,
        // as in the details dialog.
        int index = Arrays.asList(historyIndex).indexOf(currentHistory.getId());

        vHolder.transactionDate.setText(currentHistory.getDateFormatter());


        if (currentHistory.getOperationName() != null) {
            vHolder.transactionId.setText(currentHistory.getOperationName());
        } else {
            try {
                vHolder.transactionId.setText(history_array[index]);
            } catch (Exception e) {
                vHolder.transactionId.setText(currentHistory.getOperationName());
                e.printStackTrace();
            }
        }

        // The balance goes in without the currency here, because the currency has its own view in
        // the row.
        vHolder.transactionBalance.setText(currentHistory.getBalance());
        vHolder.transactionCurrency.setText(currencyName);


        // The colour depends only on the first character: "-12.50" is red, "12.50" green. An empty
        // amount string makes charAt throw.
        if (currentHistory.getAmount().charAt(0) == '-') {
            vHolder.transactionAmount.setTextColor(redColor);
        } else {
            vHolder.transactionAmount.setTextColor(greenColor);
        }
        vHolder.transactionAmount.setText(currentHistory.getAmount());
        // Only the last row hides its divider; INVISIBLE keeps the row height the same as the
        // others.
        if (historyList.size() - 1 == position)
            vHolder.bottomDivider.setVisibility(View.INVISIBLE);
        else
            vHolder.bottomDivider.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public int getCount() {
        // Count and items follow the historyList field rather than ArrayAdapter's internal list.
        return historyList.size();
    }

    @Override
    public History getItem(int position) {
        return historyList.get(position);
    }

    /**
     * Swaps only the list reference; the caller must call notifyDataSetChanged. ArrayAdapter's own
     * item list is left as it was, but count and items follow the new list.
     */
    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }

    class ViewHolder {
        TextView transactionDate;
        TextView transactionId;
        TextView transactionCurrency;
        TextView transactionAmount;
        TextView transactionBalance;
        com.rey.material.widget.TextView itemView;
        View bottomDivider;

    }
}
