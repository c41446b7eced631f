/*
 * Holds a footer row's view for a RecyclerView; its bind() takes no data and leaves the view as
 * inflated.
 */
package com.renbevia.sportsbookModule.thirdviews.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolderParent extends RecyclerView.ViewHolder {
    public FooterViewHolderParent(View itemView) {
        super(itemView);
    }

    public void bind() {
    }
}
