/*
 * Holds the app's user preferences (odds display, time format, language, streaming, time period,
 * bet price type, stake text and four on/off toggles) in one lazily created shared object. Callers
 * get it through getInstance and read or change single values through plain accessors, while
 * setSavedInfo applies a restored group of values in one call. The class is Serializable, so its
 * instance fields travel with a serialized copy, and toString dumps those fields by reflection.
 */
package com.renbevia.sportsbookModule.entities.settings;

import com.renbevia.sportsbookModule.betSlip.BetPriceType;
import com.renbevia.sportsbookModule.entities.FormatTypes;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.OddTypes;
import com.renbevia.sportsbookModule.entities.StreamingTypes;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * This is used for keeping our app settings and accept changes when necessary
 */
public class AppSettings implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized settings fail to deserialize
     * with an InvalidClassException.
     */
    static final long serialVersionUID = 1998816957628852480L;

    /**
     * Static, so it is not part of the serialized form; a deserialized object is a separate copy
     * and does not become this shared instance.
     */
    private static AppSettings instance = null;

    /**
     * Creates the object on the first call with the defaults below, then returns that same object
     * on every later call.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    // default state
    private OddTypes currentOddType = OddTypes.DECIMAL;
    private FormatTypes currentFormatType = FormatTypes.HOURS12;
    private LanguageTypes currentLanguageType = LanguageTypes.NON;
    private StreamingTypes currentStreamingTypes = StreamingTypes.OFF;
    private TimePeriodTypes currentTimePeriodTypes = TimePeriodTypes.ALL;
    private BetPriceType currentPriceType = BetPriceType.NONE;

    /**
     * Null until setStakeAmount is called; the getter hides that null from callers.
     */
    private String stakeAmount;
    /**
     * The four toggles start as false, because boolean fields default to false.
     */
    private boolean quickBetMode;
    private boolean isPrematchMultiSelection;
    private boolean isLiveMultiSelection;
    private boolean isGroupByRegions;

    public OddTypes getCurrentOddType() {
        return currentOddType;
    }

    public FormatTypes getCurrentFormatType() {
        return currentFormatType;
    }

    public String getStakeAmount() {
        // Null and "" both come back as "", so callers never receive null; a string of only spaces
        // is not empty and is returned unchanged.
        if (stakeAmount == null || stakeAmount.length() == 0) {
            return "";
        }
        return stakeAmount;
    }

    public void setQuickBetMode(boolean quickBetMode) {
        this.quickBetMode = quickBetMode;
    }

    public boolean isQuickBetMode() {
        return quickBetMode;
    }

    public LanguageTypes getCurrentLanguageType() {
        return currentLanguageType;
    }

    public boolean isLiveMultiSelection() {
        return isLiveMultiSelection;
    }

    public boolean isPrematchMultiSelection() {
        return isPrematchMultiSelection;
    }

    public boolean isGroupByRegions() {
        return isGroupByRegions;
    }

    public StreamingTypes getCurrentStreamingTypes() {
        return currentStreamingTypes;
    }

    public TimePeriodTypes getCurrentTimePeriodTypes() {
        return currentTimePeriodTypes;
    }

    public void setCurrentOddType(OddTypes currentOddType) {
        this.currentOddType = currentOddType;
    }

    public void setCurrentFormatType(FormatTypes currentFormatType) {
        this.currentFormatType = currentFormatType;
    }

    public void setStakeAmount(String stakeAmount) {
        this.stakeAmount = stakeAmount;
    }

    public void setCurrentLanguageType(LanguageTypes currentLanguageType) {
        this.currentLanguageType = currentLanguageType;
    }

    public void setIsLiveMultiSelection(boolean isLiveMultiSelection) {
        this.isLiveMultiSelection = isLiveMultiSelection;
    }

    public void setIsPrematchMultiSelection(boolean isPrematchMultiSelection) {
        this.isPrematchMultiSelection = isPrematchMultiSelection;
    }

    public void setIsGroupByRegions(boolean isGroupByRegions) {
        this.isGroupByRegions = isGroupByRegions;
    }

    public void setCurrentStreamingTypes(StreamingTypes currentStreamingTypes) {
        this.currentStreamingTypes = currentStreamingTypes;
    }

    public void setCurrentTimePeriodTypes(TimePeriodTypes currentTimePeriodTypes) {
        this.currentTimePeriodTypes = currentTimePeriodTypes;
    }

    @Override
    public String toString() {
        // Lists every declared instance field as " name:value"; the static ones, the shared
        // instance among them, are left out. Null values print as "null".
        String toReturn = "";
        // getDeclaredFields covers only fields declared in this class, not inherited ones, and the
        // Java spec does not fix their order.
        for (Field f : this.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            // Needed because every instance field is private; without it f.get would throw
            // IllegalAccessException.
            f.setAccessible(true);
            String fieldName = f.getName();
            Object fieldValue = null;
            try {
                fieldValue = f.get(this);
                // Each field adds a leading space, so a false quickBetMode contributes "
                // quickBetMode:false" and the whole result starts with a space; enum values print
                // through their own toString.
                toReturn += " " + fieldName + ":" + ((fieldValue != null) ? fieldValue.toString() : "null");
            } catch (IllegalArgumentException e) {
                // A field that cannot be read is left out of the result, and the loop goes on with
                // the remaining fields.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return toReturn;
    }

    public void setCurrentPriceType(BetPriceType currentPriceType) {
        this.currentPriceType = currentPriceType;
    }

    public BetPriceType getCurrentPriceType() {
        return currentPriceType;
    }

    /**
     * The single multi-selection flag goes only to the prematch toggle; live multi-selection,
     * streaming, stake, quick bet and group-by-regions keep their current values.
     */
    public void setSavedInfo(BetPriceType priceType, OddTypes oddType, FormatTypes formatType, LanguageTypes languageType, boolean isMultiSelected, TimePeriodTypes timePeriodType) {
        this.currentOddType = oddType;
        this.currentFormatType = formatType;
        this.currentLanguageType = languageType;
        this.isPrematchMultiSelection = isMultiSelected;
        this.currentTimePeriodTypes = timePeriodType;
        // Sets the price type through its setter, which has the same effect as the direct
        // assignments above.
        setCurrentPriceType(priceType);
    }
}
