/*
 * An ArrayAdapter listing free-bet bonuses, one row per FreeBetItem with its name, date range,
 * days to wager, wagering factor and amount with the currency name. Count and items come from the
 * adapter's own bonusesList field, not ArrayAdapter's internal list, so setBonusesList changes
 * what is shown once the caller notifies the adapter. Tapping a row opens ShowBonusActivity with
 * the row position and a title string as extras.
 */
package com.renbevia.sportsbookModule.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.ShowBonusActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.FreeBetItem;
import com.rey.material.widget.TextView;

import java.util.List;

public class BonusesListAdapter extends ArrayAdapter<FreeBetItem> {


    private List<FreeBetItem> bonusesList;
    private Activity context;
    private DataController dataController = DataController.getInstance();
    private Resources resources;
    private LayoutInflater inflater;
    /**
     * One holder field reused by every getView call; it only refers to the row currently being
     * bound.
     */
    private ViewHolder vHolder;


    public BonusesListAdapter(List<FreeBetItem> bonusesList, Activity context) {

        // The layout id passed here is not used for rows, because getView inflates its own layout
        // and never calls super.
        super(context, R.layout.activity_bonuses, bonusesList);
        this.context = context;
        this.bonusesList = bonusesList;
        resources = DataController.getResources();
        inflater = context.getLayoutInflater();

    }

    /**
     * Replaces the list reference only; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setBonusesList(List<FreeBetItem> bonusesList) {
        this.bonusesList = bonusesList;
    }

    @Override
    public int getCount() {
        return bonusesList.size();
    }

    @Override
    public FreeBetItem getItem(int position) {
        return bonusesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final FreeBetItem currentItem = getItem(position);

        // Views are looked up once per inflated row and cached in its tag; recycled rows reuse
        // them.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bonuses_list_item_view, null);
            vHolder.mainLayout = (TextView) convertView.findViewById(R.id.bonus_item_layout);
            vHolder.bonusTitleView = (android.widget.TextView) convertView.findViewById(R.id.bonus_title_text);
            vHolder.bonusAvailableTime = (android.widget.TextView) convertView.findViewById(R.id.bonus_data_text);
            vHolder.bonusTimeToWager = (android.widget.TextView) convertView.findViewById(R.id.bonus_wager_value);
            vHolder.bonusWageringReq = (android.widget.TextView) convertView.findViewById(R.id.bonus_wagering_req_value);
            vHolder.bonusAmountView = (android.widget.TextView) convertView.findViewById(R.id.bonus_amount_value);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed and the row is returned as far as it got,
        // possibly without a click listener.
        try {

            vHolder.bonusTitleView.setText(currentItem.getName());
            vHolder.bonusAvailableTime.setText(resources.getString(R.string.from) + " " + currentItem.getStartDateFormatted() + " "
                    + resources.getString(R.string.to) + " " + currentItem.getEndDateFormatted());
            // Days and the suffix string are joined with no space, e.g. 7 followed by the
            // bonus_days text.
            vHolder.bonusTimeToWager.setText(currentItem.getExpirationDays() + resources.getString(R.string.bonus_days));

            // A factor of exactly "0" leaves the field blank; a null factor throws here and is
            // caught below.
            if (!currentItem.getWageringFactor().equals("0")) {
                // E.g. a factor of "35" is shown as "x35".
                vHolder.bonusWageringReq.setText("x" + currentItem.getWageringFactor());
            } else {
                vHolder.bonusWageringReq.setText("");
            }

            vHolder.bonusAmountView.setText(currentItem.getAmount() + " " + dataController.getCurrencyName());

            vHolder.mainLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowBonusActivity.class);
                    // Only the position travels in the intent, not the item itself.
                    intent.putExtra("ItemPosition", position);
                    intent.putExtra("FragmentTitle", resources.getString(R.string.bonus_details_title));
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    class ViewHolder {
        public TextView mainLayout;
        private android.widget.TextView bonusTitleView;
        private android.widget.TextView bonusTimeToWager;
        private android.widget.TextView bonusWageringReq;
        private android.widget.TextView bonusAmountView;
        private android.widget.TextView bonusAvailableTime;
    }
}
