/*
 * Shows account details as label and value rows, one per AccountData in dataList. getView inflates
 * a fresh row on each call without reusing convertView, and setDataList swaps the list that
 * getCount and getView read.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.fragments.PersonalFragment;

import java.util.List;

public class PersonalDetailsListAdapter extends ArrayAdapter<String[]> {
    private LayoutInflater inflater;
    private Context context;
    private List<PersonalFragment.AccountData> dataList;

    public PersonalDetailsListAdapter(List<PersonalFragment.AccountData> dataList, Context context) {
        // No list is passed to ArrayAdapter, so its own storage stays empty; row count and items
        // come only from dataList.
        super(context, R.layout.fragment_account);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looks up a new inflater from the context, shadowing the field of the same name.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PersonalFragment.AccountData currentItem = dataList.get(position);
        View view = inflater.inflate(R.layout.personal_data_list_item_view, null);
        TextView dataLabelTextView = (TextView) view.findViewById(R.id.acc_label);
        dataLabelTextView.setText(currentItem.getLabel());
        TextView dataTextView = (TextView) view.findViewById(R.id.data_textView);
        dataTextView.setText(currentItem.getData());
        return view;
    }

    public void setDataList(List<PersonalFragment.AccountData> dataList) {
        // Only replaces the reference; nothing here notifies the list view.
        this.dataList = dataList;
    }
}
