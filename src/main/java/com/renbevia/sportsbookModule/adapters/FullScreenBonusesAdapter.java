/*
 * Pages through a list of free-bet bonuses, one full-screen page per FreeBetItem. instantiateItem
 * inflates bonus_details_layout for the requested position, writes the item's name, date range,
 * status, days to wager, wagering factor, amount with currency and description, adds the page to
 * the ViewPager and returns the page view itself as the key object. destroyItem removes that view
 * again, and isViewFromObject matches pages by identity.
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
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.FreeBetItem;

import java.util.List;

public class FullScreenBonusesAdapter extends PagerAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * These view fields are overwritten by each instantiateItem call, so they refer to the page
     * built most recently, not necessarily to the visible one.
     */
    private TextView bonusTitleView;
    private TextView bonusAvailableTime;
    private TextView bonusStatus;
    private TextView bonusDescription;
    private TextView bonusWagered;
    private TextView bonusRemaining;
    private TextView bonusTimeToWager;
    private TextView bonusWageringReq;
    private TextView bonusAmountView;
    private List<FreeBetItem> freeBetItemList;
    private Resources resources;

    public FullScreenBonusesAdapter(Activity activity, List<FreeBetItem> items) {
        this.activity = activity;
        freeBetItemList = items;
        // Strings come from the resources returned by DataController's static accessor, not from
        // the activity.
        resources = DataController.getResources();
    }

    @Override
    public int getCount() {
        return freeBetItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so identity is enough; the cast needs the
        // layout's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.bonus_details_layout, container, false);
        bonusTitleView = (TextView) viewLayout.findViewById(R.id.bonus_title_text);
        bonusAvailableTime = (TextView) viewLayout
                .findViewById(R.id.bonus_data_text);
        bonusStatus = (TextView) viewLayout
                .findViewById(R.id.bonus_status_value);
        bonusWagered = (TextView) viewLayout
                .findViewById(R.id.bonus_wagered_value);
        bonusRemaining = (TextView) viewLayout
                .findViewById(R.id.bonus_remaining_value);
        bonusTimeToWager = (TextView) viewLayout
                .findViewById(R.id.bonus_time_to_wager_value);
        bonusWageringReq = (TextView) viewLayout
                .findViewById(R.id.bonus_wagering_req_value);
        bonusAmountView = (TextView) viewLayout
                .findViewById(R.id.bonus_amount_value);
        bonusDescription = (TextView) viewLayout.findViewById(R.id.bonus_description_value);
        FreeBetItem currentItem = freeBetItemList.get(position);

        bonusTitleView.setText(freeBetItemList.get(position).getName());
        // Builds "from start to end" from two localized words and the item's formatted dates,
        // joined by single spaces.
        bonusAvailableTime.setText(resources
                .getString(R.string.from)
                + " "
                + currentItem
                .getStartDateFormatted()
                + " "
                + resources.getString(R.string.to)
                + " "
                + currentItem
                .getEndDateFormatted());
        bonusStatus.setText(currentItem.getStatus());
        // Days and the unit string are joined with no space, so 7 days shows "7" directly followed
        // by the bonus_days text.
        bonusTimeToWager.setText(currentItem.getExpirationDays()
                + resources.getString(R.string.bonus_days));
        // A factor of "0" leaves the layout's default text; a factor of "3" shows as "x3".
        if (!currentItem.getWageringFactor().equals("0")) {
            bonusWageringReq.setText("x"
                    + currentItem.getWageringFactor());
        }
        // Amount and the currency name from DataController are joined with one space.
        bonusAmountView.setText(currentItem.getAmount()
                + " " + DataController.getInstance().getCurrencyName());
        bonusDescription.setText(currentItem.getDescription());
        ((ViewPager) container).addView(viewLayout);
        // Returning the view lets isViewFromObject and destroyItem treat the key object as this
        // same view.
        return viewLayout;

    }

    /**
     * Removes the page added by instantiateItem; object is the view returned there.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

}
