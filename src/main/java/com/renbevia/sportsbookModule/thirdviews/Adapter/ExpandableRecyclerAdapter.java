/*
 * Keeps one flat list of parents and visible children. Adapter position p maps to rows index p -
 * 1, because the header sits at position 0 and the footer comes after the last row. Parent view
 * holders report taps through the listener this adapter registers on them; the adapter then
 * splices the parent's children into or out of rows right after the parent and notifies that exact
 * range. expandedParents records which parents are open, so binding can restore each holder's
 * state.
 */
package com.renbevia.sportsbookModule.thirdviews.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renbevia.sportsbookModule.thirdviews.Model.ParentListItem;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.ChildViewHolder;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.FooterViewHolderParent;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.HeaderViewHolderParent;
import com.renbevia.sportsbookModule.thirdviews.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of parent rows, each followed by its children while it is expanded, between one header
 * row and one footer row.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder,
        HVH extends HeaderViewHolderParent, FVH extends FooterViewHolderParent>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    /**
     * The header is always position 0 and the footer always the last position; the rows between
     * are typed by whether they hold a ParentListItem.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PARENT = 1;
    private static final int TYPE_CHILD = 2;
    private static final int TYPE_FOOTER = 3;

    /**
     * The rows between the header and the footer: parents and the children of expanded parents.
     */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Parents whose children are currently in rows; as a HashSet it depends on the items' equals
     * and hashCode.
     */
    private final Set<ParentListItem> expandedParents = new HashSet<>();

    /**
     * Builds rows in list order: each parent, followed by its children if it starts expanded.
     * Example: parent A, expanded with two children, and parent B give rows A, a1, a2, B.
     */
    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        for (ParentListItem parent : parentItemList) {
            rows.add(parent);
            if (parent.isInitiallyExpanded()) {
                expandedParents.add(parent);
                rows.addAll(parent.getChildItemList());
            }
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateHeaderView(ViewGroup viewGroup);

    protected abstract RecyclerView.ViewHolder onCreateFooterView(ViewGroup viewGroup);

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    public abstract void onBindHeaderViewHolder(HVH headerViewHolder, int position);

    public abstract void onBindFooterViewHolder(FVH footerViewHolder, int position);

    @Override
    public int getItemCount() {
        // Two more than rows, for the header and the footer; an empty list still has two items.
        return rows.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // With rows A, a1, a2, B, position 2 is a1 (a child) and position 5 is the footer.
        return rows.get(position - 1) instanceof ParentListItem ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderView(viewGroup);
            case TYPE_FOOTER:
                return onCreateFooterView(viewGroup);
            case TYPE_PARENT:
                PVH parentViewHolder = onCreateParentViewHolder(viewGroup);
                // Only parent holders get the listener, so only they can expand or collapse.
                parentViewHolder.setParentListItemExpandCollapseListener(this);
                return parentViewHolder;
            default:
                return onCreateChildViewHolder(viewGroup);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HVH) holder, position);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FVH) holder, position);
                break;
            case TYPE_PARENT:
                ParentListItem parent = (ParentListItem) rows.get(position - 1);
                ((PVH) holder).setExpanded(expandedParents.contains(parent));
                onBindParentViewHolder((PVH) holder, position, parent);
                break;
            default:
                onBindChildViewHolder((CVH) holder, position, rows.get(position - 1));
        }
    }

    @Override
    public void onParentListItemExpanded(int position) {
        // The parent sits at rows index position - 1, so its children go in starting at rows index
        // position.
        ParentListItem parent = (ParentListItem) rows.get(position - 1);
        // add returns false for a parent already expanded, so its children are never inserted
        // twice.
        if (expandedParents.add(parent)) {
            rows.addAll(position, parent.getChildItemList());
            // Example: expanding B at position 4 with two children puts them at rows 4 and 5,
            // which are adapter positions 5 and 6.
            notifyItemRangeInserted(position + 1, parent.getChildItemList().size());
        }
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        ParentListItem parent = (ParentListItem) rows.get(position - 1);
        // remove returns false for a parent that is not expanded. The number of rows removed is
        // the child list's current size, so that list must not change size while the parent is
        // expanded.
        if (expandedParents.remove(parent)) {
            rows.subList(position, position + parent.getChildItemList().size()).clear();
            notifyItemRangeRemoved(position + 1, parent.getChildItemList().size());
        }
    }
}
