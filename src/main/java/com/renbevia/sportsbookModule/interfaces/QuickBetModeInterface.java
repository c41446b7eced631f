package com.renbevia.sportsbookModule.interfaces;

/**
 * A game screen told that quick-bet mode was switched on or off.
 */
public interface QuickBetModeInterface {
    /**
     * True means a tap on a price places a bet at once with the stored stake.
     */
    void onQuickBetModeChange(boolean isSwitchChecked);
}
