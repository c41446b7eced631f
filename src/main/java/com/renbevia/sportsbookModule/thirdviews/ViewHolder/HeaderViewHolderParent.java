/*
 * Holds a header row's view for a RecyclerView; bind(String) receives the header text but leaves
 * the view unchanged, so this class never displays it.
 */
package com.renbevia.sportsbookModule.thirdviews.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Header ViewHolder
 */
public class HeaderViewHolderParent extends RecyclerView.ViewHolder {
    public HeaderViewHolderParent(View itemView) {
        super(itemView);
    }

    public void bind(String text) {
    }
}
