/*
 * Renders a user's transaction history as list rows and opens a details dialog when a row is
 * tapped. The constructor captures the row colors, the currency name from the user profile and a
 * shared map from operation codes to names. getView formats each row's date, stores it on the
 * History record and fills a cached ViewHolder. The click handler builds a SimpleDialog from the
 * same record, and the isShowing flag, cleared while a dialog is open and set again on close or
 * dismiss, blocks a second dialog.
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

import java.util.HashMap;
import java.util.List;

public class HistoryListAdapter extends ArrayAdapter<History> {
    List<History> historyList;
    private ViewHolder vHolder;
    Resources resource;
    LayoutInflater inflater;
    Context context;
    NetworkConstants constants;
    /**
     * Static, so each new adapter replaces the map for every instance; lookups use boxed Integer
     * keys, so entries keyed by any other type never match.
     */
    private static HashMap transTypeMap;
    private boolean isShowing;
    private int redColor;
    private int greenColor;
    /**
     * Taken once from the profile at construction and shown beside every amount, in the rows and
     * in the dialog.
     */
    private String currencyName;

    public HistoryListAdapter(List<History> historyList, Context context) {
        super(context, R.layout.history_item, historyList);
        transTypeMap = DataController.getInstance().getTransTypeMap();
        redColor = ContextCompat.getColor(context, R.color.history_item_loser_color);
        greenColor = ContextCompat.getColor(context, R.color.history_item_win_color);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.historyList = historyList;
        resource = context.getResources();
        constants = DataController.getInstance().getNetworkConstants();
        isShowing = true;
        currencyName = DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final History currentHistory = historyList.get(position);
        // DateUtils keeps the time in static state, so setDataTime must run before
        // getFormattedDateFull. The date string must be numeric, or Long.valueOf throws
        // NumberFormatException, and the formatted result is stored on the record for the dialog
        // to reuse.
        DateUtils.setDataTime((Long.valueOf(currentHistory.getDateTime())));
        currentHistory.setDateFormatter(DateUtils.getFormattedDateFull());
        // Recycled rows reuse the ViewHolder kept in their tag, so the findViewById lookups run
        // only when a row is first inflated.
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
        // Tag and listener are both reset on every bind, so after recycling they refer to this
        // row's record.
        vHolder.itemView.setTag(currentHistory);
        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // only one details dialog may be open at a time
                if (isShowing) {
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                        @Override
                        protected Dialog onBuild(Context context, int styleId) {
                            Dialog dialog = super.onBuild(context, styleId);
                            dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.setContentView(R.layout.history_popup);
                            // Touches outside the dialog do not close it, which leaves the close
                            // button and the other dismiss paths to reset isShowing.
                            dialog.setCanceledOnTouchOutside(false);

                            History currentHistoryItem = (History) v.getTag();
                            TextView transactionId = (TextView) dialog.findViewById(R.id.id_value);
                            transactionId.setText(currentHistory.getBet_id());
                            TextView transactionDate = (TextView) dialog.findViewById(R.id.date_value);
                            transactionDate.setText(currentHistoryItem.getDateFormatter());
                            TextView transactionOperation = (TextView) dialog.findViewById(R.id.operation_value);
                            // The name takes priority, else the numeric code is looked up in the
                            // map, else "-"; a non-numeric code also gives "-". For example, code
                            // "7" with no map entry gives an empty string.
                            try {
                                if (currentHistoryItem.getOperationName() != null) {
                                    transactionOperation.setText(currentHistoryItem.getOperationName());
                                } else if (currentHistoryItem.getOperation() != null) {
                                    transactionOperation.setText(getTransactionsType(Integer.parseInt(currentHistoryItem.getOperation())));
                                } else {
                                    transactionOperation.setText("-");
                                }
                            } catch (NumberFormatException ex) {
                                transactionOperation.setText("-");
                            }
                            TextView transactionAmount = (TextView) dialog.findViewById(R.id.amount_value);
                            transactionAmount.setText(currentHistoryItem.getAmount() + " " + currencyName);
                            TextView transactionBalance = (TextView) dialog.findViewById(R.id.balance_value);
                            transactionBalance.setText(currentHistoryItem.getBalance() + " " + currencyName);
                            return dialog;
                        }

                        @Override
                        public void onNegativeActionClicked(DialogFragment fragment) {
                            isShowing = true;
                            super.onNegativeActionClicked(fragment);
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isShowing = true;
                            super.onDismiss(dialog);
                        }
                    };
                    // Cleared before the dialog is shown, so any tap before it closes does
                    // nothing.
                    isShowing = false;
                    builder.negativeAction(context.getResources().getString(R.string.close));
                    DialogFragment fragment = DialogFragment.newInstance(builder);
                    fragment.show(HistoryActivityTabs.getManager(), null);
                }

            }
        });
        float amount = currentHistory.getFloatAmount();
        vHolder.transactionDate.setText(currentHistory.getDateFormatter());
        try {
            // Same order as the dialog's label, with the game name as one more fallback before
            // "-".
            if (currentHistory.getOperationName() != null) {
                vHolder.transactionId.setText(currentHistory.getOperationName());
            } else if (currentHistory.getOperation() != null) {
                vHolder.transactionId.setText(getTransactionsType(Integer.parseInt(currentHistory.getOperation())));
            } else if (currentHistory.getGame() != null) {
                vHolder.transactionId.setText(currentHistory.getGame());
            } else {
                vHolder.transactionId.setText("-");
            }
        } catch (NumberFormatException ex) {
            vHolder.transactionId.setText("-");
        }
        vHolder.transactionBalance.setText(currentHistory.getBalance());
        vHolder.transactionCurrency.setText(currencyName);
        // Positive amounts are green; zero and negative amounts are red, so an amount of 0 shows
        // red.
        if (amount > 0) {
            vHolder.transactionAmount.setTextColor(greenColor);
            vHolder.transactionAmount.setText(currentHistory.getAmount());
        } else {
            vHolder.transactionAmount.setTextColor(redColor);
            vHolder.transactionAmount.setText(currentHistory.getAmount());
        }
        // The last row hides its bottom divider; for example, position 4 in a five-item list.
        if (historyList.size() - 1 == position) {
            vHolder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            vHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    public String getTransactionsType(int index) {
        // Returns the map's value as text, or an empty string when the code is not in the map.
        return transTypeMap.get(index) != null ? transTypeMap.get(index).toString() : "";
    }

    /**
     * Replaces only the list that getView reads. It does not notify the list view, and the row
     * count that ArrayAdapter reports still comes from the list given to the constructor.
     */
    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }

    class ViewHolder {
        TextView transactionDate;
        TextView transactionId;
        TextView transactionAmount;
        TextView transactionBalance;
        TextView transactionCurrency;
        com.rey.material.widget.TextView itemView;
        View bottomDivider;
    }

}
