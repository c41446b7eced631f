/*
 * Shows one row per PageChildren title and turns a tap into navigation. A row is hidden when its
 * item has no children and empty content. On tap, an item with several children has them stored in
 * the DataController slot for itemType and opens FaqAndRulesActivity; an item with one child opens
 * CmsItemDetailsActivity on that child; an item with none opens the details screen at the row's
 * own position in the whole list. The currentItem field is shared by binding and clicks, and both
 * reassign it.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.CmsItemDetailsActivity;
import com.renbevia.sportsbookModule.activities.FaqAndRulesActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.CmsItemTypes;
import com.renbevia.sportsbookModule.entities.PageChildren;
import com.rey.material.widget.TextView;

import java.util.List;

public class CmsItemListAdapter extends BaseAdapter {
    private List<PageChildren> childrenList;
    private Context context;
    /**
     * Last item bound or clicked; getView and the click listener both overwrite it, so between
     * calls it holds no row-specific meaning.
     */
    private PageChildren currentItem;
    private LayoutInflater mInflater;
    /**
     * Picks which DataController slots receive lists, and is passed to both launched activities as
     * ITEM_TYPE.
     */
    private CmsItemTypes itemType;


    public CmsItemListAdapter(List<PageChildren> childrenArrayList, Context context, CmsItemTypes itemType) {

        this.context = context;
        this.childrenList = childrenArrayList;
        this.itemType = itemType;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return childrenList.size();
    }

    @Override
    public Object getItem(int i) {
        return childrenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the list.
            view = mInflater.inflate(R.layout.help_info_list_item_view, null);
            holder.childName = (TextView) view.findViewById(R.id.info_child_name);
            // The holder rides on the view tag so a recycled row skips the findViewById lookup.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry skips this block, so the tag, title and visibility are not updated for that
        // row.
        if ((currentItem = childrenList.get(position)) != null) {
            // The row's item is kept on the TextView tag; onClick reads it back from there instead
            // of trusting the shared currentItem field.
            holder.childName.setTag(currentItem);
            holder.childName.setText(currentItem.getTitle());
            // Example: an item with 0 children and content "" is hidden; 0 children with any text,
            // or 1 or more children, stays visible.
            if (currentItem.getChildren().size() == 0 && currentItem.getContent().equals("")) {
                holder.childName.setVisibility(View.GONE);
            } else {
                holder.childName.setVisibility(View.VISIBLE);
            }
        }
        // Listener is replaced on every bind so a recycled view never keeps a previous row's
        // position.
        holder.childName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem = (PageChildren) v.getTag();
                if (currentItem.getChildren().size() > 0) {
                    // A single child skips the intermediate list screen: a one-element list is
                    // handed over and the details screen opens at index 0.
                    if (currentItem.getChildren().size() == 1) {
                        initContentView(currentItem.getChildren(), 0);
                    } else {
                        switch (itemType) {
                            case FAQ:
                                // With several children, the child list is stored in the
                                // DataController slot for itemType before FaqAndRulesActivity
                                // starts.
                                DataController.getInstance().setFAQChildOfChildList(currentItem.getChildren());
                                break;
                            case RULES:
                                DataController.getInstance().setRulseChildList(currentItem.getChildren());
                                break;
                            case COPYRIGHT:
                                DataController.getInstance().setCopyrightChildList(currentItem.getChildren());
                                break;
                        }
                        Intent intent = new Intent(context, FaqAndRulesActivity.class);
                        // Extras carry the nested level's title and type, with IS_FIRST_TIME set
                        // to false.
                        intent.putExtra("IS_FIRST_TIME", false);
                        intent.putExtra("ITEM_TITLE", currentItem.getTitle());
                        intent.putExtra("ITEM_TYPE", itemType);
                        context.startActivity(intent);
                    }


                } else {
                    // A leaf item hands over the adapter's whole list with the tapped row's index;
                    // e.g. tapping row 3 opens details at index 3 of childrenList.
                    initContentView(childrenList, position);
                }

            }
        });
        return view;
    }

    /**
     * Stores list in the DataController slot matching itemType, then opens details at position; an
     * itemType outside the three cases stores nothing.
     */
    private void initContentView(List<PageChildren> list, int position) {
        switch (itemType) {
            case FAQ:
                DataController.getInstance().setFAQList(list);
                break;
            case RULES:
                DataController.getInstance().setRulesList(list);
                break;
            case COPYRIGHT:
                DataController.getInstance().setCopyrightList(list);
                break;
        }
        Intent intent = new Intent(context, CmsItemDetailsActivity.class);
        intent.putExtra("ITEM_POSITION", position);
        intent.putExtra("ITEM_TYPE", itemType);
        context.startActivity(intent);
    }

    /**
     * Replaces the list reference without notifying observers, so the list redraws only after
     * notifyDataSetChanged.
     */
    public void setInfoList(List<PageChildren> infoList) {
        this.childrenList = infoList;
    }

    static class ViewHolder {
        TextView childName;
    }
}
