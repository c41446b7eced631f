package com.renbevia.sportsbookModule.thirdviews.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Simple view holder for a child item.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds only the item view and adds no fields, so binding is left to the adapter.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }

}
