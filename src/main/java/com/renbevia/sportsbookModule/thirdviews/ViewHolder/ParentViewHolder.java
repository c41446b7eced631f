package com.renbevia.sportsbookModule.thirdviews.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a parent row; a click on the row expands or collapses it.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Told when the user expands or collapses the row at an adapter position.
     */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ParentListItemExpandCollapseListener listener;
    /**
     * Starts false and changes only through setExpanded or a click, so a rebound holder keeps the
     * last row's state until setExpanded is called.
     */
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Called after a click changed the state, with the state the row had before it.
     */
    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        // The state before the click picks both the listener callback and the argument of
        // onExpansionToggled.
        boolean wasExpanded = expanded;
        // Flipped first, so isExpanded already gives the new state inside onExpansionToggled and
        // the listener.
        setExpanded(!wasExpanded);
        onExpansionToggled(wasExpanded);
        if (listener != null) {
            if (wasExpanded) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter's data
                // is changing; it is passed on unchecked.
                listener.onParentListItemCollapsed(getAdapterPosition());
            } else {
                listener.onParentListItemExpanded(getAdapterPosition());
            }
        }
    }
}
