/*
 * Caches the localized labels for the live/prematch selector and for market counts, two theme
 * colors, and the bet source from the app config. All of these are read once in the constructor,
 * from the given Resources and from DataController's AppConfig.
 */
package com.renbevia.sportsbookModule.entities.constants;

import android.content.res.Resources;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;

public class SportsbookConstants {

    private final String[] spinnerArray;
    private String aveilableMarkets;
    private String aveilableMarket;
    private String betSource;
    private final int accent1Color;
    private int bgColor;

    public SportsbookConstants(Resources res) {
        // Callers that index the array depend on this order: position 0 is the live label and
        // position 1 the prematch label.
        spinnerArray = new String[]{res.getString(R.string.live), res.getString(R.string.prematch)};
        aveilableMarkets = res.getString(R.string.available_markets_game_view);
        aveilableMarket = res.getString(R.string.available_market_game_view);
        betSource = DataController.getInstance().getAppConfig().getMain().getSource();
        accent1Color = res.getColor(R.color.accent);
        bgColor = res.getColor(R.color.section_child);
    }

    public int getAccent1Color() {
        return accent1Color;
    }

    /**
     * Returns the stored array itself, so a caller that changes an element changes it for every
     * later caller.
     */
    public String[] getSpinnerArray() {
        return spinnerArray;
    }

    public String getAveilableMarkets() {
        return aveilableMarkets;
    }

    public String getAveilableMarket() {
        return aveilableMarket;
    }

    public int getBgColor() {
        return bgColor;
    }

    public String getBetSource() {
        return betSource;
    }
}
