package com.renbevia.sportsbookModule.interfaces;

/**
 * A list screen that shows its empty view when its adapter has nothing to show.
 */
public interface IEmptyViewToggler {
    /**
     * True shows the empty view, false hides it.
     */
    void onShowEmptyView(boolean show);
}
