/*
 * Feeds a list of sports into a list view. setSportsList refills the adapter's own backing list
 * and tells the host fragment whether it is empty, and getCount, getItem and getView read only
 * that list, not ArrayAdapter's internal storage. Each row is inflated once and reused through a
 * ViewHolder. Tapping a row's ripple view sends the SportsTypes held in that view's tag to
 * SportsbookController.selectFromSportList.
 */
package com.renbevia.sportsbookModule.adapters.types;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.fragments.type.SportsTypeFragment;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;
import com.renbevia.sportsbookModule.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SportsTypeAdapter extends ArrayAdapter<SportsTypes> {

    /**
     * Backing data for every count and item lookup; the list object is never replaced, only
     * cleared and refilled by setSportsList.
     */
    private List<SportsTypes> sportsList = new ArrayList<>();
    /**
     * One listener is shared by all rows; it works only because getView stores the row's
     * SportsTypes in the ripple view's tag before attaching it.
     */
    private View.OnClickListener mOnRippleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SportsbookController.getInstance().selectFromSportList(((SportsTypes) v.getTag()));
        }
    };

    private LayoutInflater mInflater;
    private SportsTypeFragment mHostFragment;

    public SportsTypeAdapter(Fragment fragment) {
        super(fragment.getContext(), R.layout.type_layout);
        // The host comes from ViewController, not from the fragment argument, which only supplies
        // the context; it may be null, which setSportsList checks.
        mHostFragment = ViewController.getViewController().getSportTypeFragment();
        mInflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sportsList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public SportsTypes getItem(int position) {
        return sportsList.get(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is given; otherwise the holder made for that row is
        // read back from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.types_sports_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        SportsTypes mCurrentSport = getItem(position);

        holder.title.setText(mCurrentSport.getName());
        holder.counter.setText(mCurrentSport.getCount());
        // Retagged on every bind, so a recycled row sends the sport it now shows, not the one it
        // was first built for.
        holder.rippleTextView.setTag(mCurrentSport);
        holder.rippleTextView.setOnClickListener(mOnRippleClickListener);

        // Loads the row icon from the sport's alias, with empty_flag given for both drawable
        // arguments.
        ImageCacher.loadImage(getContext(), mCurrentSport.getAlias(), R.drawable.empty_flag,R.drawable.empty_flag, holder.icon, DataController.getInstance().getNetworkConstants(), "PICASSO_SPORTS");
        LogUtils.i("HK_LOG", "" );
        return convertView;
    }

    public void setSportsList(List<SportsTypes> sportsTypesList) {
        this.sportsList.clear();
        sportsList.addAll(sportsTypesList);
        // The host gets true only when the refilled list has no items, and false otherwise.
        if(mHostFragment != null) {
            mHostFragment.onShowEmptyView(sportsList.size() == 0);
        }
    }

    /**
     * Caches a row's child views so getView does not look them up on each bind.
     */
    public class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView counter;
        public TextView arrow;
        public TextView rippleTextView;

        public ViewHolder(View convertView) {
            icon = (ImageView) convertView.findViewById(R.id.icon);
            title = (TextView) convertView.findViewById(R.id.title);
            counter = (TextView) convertView.findViewById(R.id.counter);
            arrow = (TextView) convertView.findViewById(R.id.arrow_right);
            rippleTextView = (TextView) convertView.findViewById(R.id.ripple_tv);
            // The arrow is chosen once, when the row is inflated: next-page for every language
            // except LanguageTypes.FAS, which gets prev-page, so recycled rows keep the arrow
            // picked at inflation.
            if (DataController.appSettings.getCurrentLanguageType()!= LanguageTypes.FAS) {
                IconsUtils.setIcon(arrow, DataController.iconsConteyner.icon_iconset_next_page,
                        IconsTypeEnum.icon_iconset_next_page);
            } else {
                IconsUtils.setIcon(arrow, DataController.iconsConteyner.icon_iconset_prev_page,
                        IconsTypeEnum.icon_iconset_prev_page);
            }
            convertView.setTag(this);
        }
    }
}
