package com.renbevia.sportsbookModule.thirdviews.Model;

import java.util.List;

/**
 * A parent row of an ExpandableRecyclerAdapter: its children are shown under it while it is
 * expanded.
 */
public interface ParentListItem {

    /**
     * The rows shown under this one while it is expanded; they can be of any type.
     */
    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
