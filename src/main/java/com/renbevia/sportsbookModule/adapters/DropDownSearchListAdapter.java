/*
 * Feeds a drop-down search list from a fixed JSON array parsed once in the constructor into mList,
 * a master list kept apart from the ArrayAdapter's own displayed items. The displayed items start
 * empty and are filled only by VenueFilter: performFiltering picks master objects whose firstName
 * or lastName contains the typed text, ignoring case, and publishResults replaces the displayed
 * items with those matches. getView then binds the two fields of each displayed object into a
 * search_item row.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DropDownSearchListAdapter extends ArrayAdapter<JSONObject> {
    private LayoutInflater mInflater;

    private Filter mFilter;
    /**
     * Master list of every parsed object; filtering reads it but never changes it.
     */
    private List<JSONObject> mList;

    public DropDownSearchListAdapter(Context context, int layoutResourceId) {
        // No objects are passed to the superclass, so getCount is 0 until the first filter result
        // is published.
        super(context, layoutResourceId);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFilter = new VenueFilter();
        mList = new ArrayList<JSONObject>();


        // Each element is an object with string keys firstName and lastName, the two keys getView
        // and the filter read; repeated objects stay repeated in results.
        String jsonStr = "[ {\"firstName\":\"John\", \"lastName\":\"Doe\"}, {\"firstName\":\"Anna\", \"lastName\":\"Smith\"}, {\"firstName\":\"Alex\", \"lastName\":\"Morgan\"}, {\"firstName\":\"Peter\", \"lastName\":\"Jones\"}, { \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{ \"firstName\":\"Alex\", \"lastName\":\"Morgan\" },{\"firstName\":\"Poxos\", \"lastName\":\"Petros\"} ]";


        // If the text fails to parse, the trace is printed and mList stays empty, so every query
        // yields no rows; a failure on a later element keeps the elements added before it.
        try {
            JSONArray arr = new JSONArray(jsonStr);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                mList.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Uses the parent for layout params but does not attach, since the list adds the row
            // itself.
            convertView = mInflater.inflate(R.layout.search_item, parent, false);
        }

        TextView venueName = (TextView) convertView.findViewById(R.id.search_item_venue_name);
        TextView venueAddress = (TextView) convertView.findViewById(R.id.search_item_venue_address);


        // getItem reads the displayed, filtered items, not mList, so position indexes the current
        // matches.
        JSONObject venue = getItem(position);
        convertView.setTag(venue);

        // A missing key logs the message; the name field may already be set when the second lookup
        // fails.
        try {
            venueName.setText(venue.getString("firstName"));
            venueAddress.setText(venue.getString("lastName"));
        } catch (JSONException e) {
            LogUtils.e("DropDownSearchList", e.getMessage());
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {

        // The constructor already builds the filter, so this branch runs only if mFilter was set
        // to null; one instance serves every query.
        if (mFilter == null) {
            mFilter = new VenueFilter();
        }

        return mFilter;
    }

    private class VenueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            // Works on a copy of mList because Filter runs performFiltering on a background
            // thread.
            List<JSONObject> list = new ArrayList<JSONObject>(mList);

            FilterResults result = new FilterResults();

            // A null prefix leaves values null and count 0, which publishResults treats as no
            // matches and shows an empty list.
            if (prefix != null) {

                // The test is a substring match in either field, not a prefix match: typed "RG"
                // becomes "rg" and matches any object whose lastName contains "rg" anywhere; an
                // empty prefix matches every object.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<JSONObject> newValues = new ArrayList<JSONObject>();
                for (JSONObject c : list) {
                    try {
                        if (c.getString("firstName").toLowerCase().contains(prefixString) || c.getString("lastName").toLowerCase().contains(prefixString)) {
                            newValues.add(c);
                        }
                    } catch (JSONException e) {
                        LogUtils.e("DropDownSearchList", e.getMessage());
                    }
                }

                // set the Filtered result to return
                result.values = newValues;
                result.count = newValues.size();
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // Runs on the UI thread; clearing first makes each query replace the previous matches
            // instead of appending to them.
            clear();
            // Skipped when count is 0, which also keeps the loop away from the null values a null
            // prefix leaves.
            if (results.count > 0) {

                ArrayList<JSONObject> values = (ArrayList<JSONObject>) results.values;

                for (JSONObject o : values) {
                    DropDownSearchListAdapter.this.add(o);
                }

            }
            // Called even when nothing matched, so the cleared list is redrawn empty.
            notifyDataSetChanged();
        }

    }

}
