/*
 * Builds a list of country names in the requested language from the JVM's available locales, keyed
 * by each locale's region code, and pairs each name with a dialing code from a string-array
 * resource. The constructor reads the restricted countries from the app config, fills the maps and
 * the name list, and then numbers every code in allCodeMap in ascending key order.
 * getDialingCodeByCountry goes from name to ISO code through nameCodeMap, from code to index
 * through originISOCodeMap, and from index to an element of countryCodes. Lookups scan nameCodeMap
 * and return an empty string on no match, so a country dropped for the current site has no name,
 * code or dialing code.
 */
package com.renbevia.sportsbookModule.thirdviews;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class Country {

    private ArrayList<String> restrictedISOCodeList = new ArrayList<>();
    /**
     * Holds each ISO code's index in the sorted allCodeMap; that index is used directly as an
     * offset into countryCodes.
     */
    private Map<String, Integer> originISOCodeMap = new TreeMap<>();
    /**
     * Every country's ISO code, the ones a site leaves out too, as countryCodes follows them all.
     */
    private Map<String, String> allCodeMap = new TreeMap<>();
    /**
     * Keyed by ISO code, less the countries a site leaves out.
     */
    private Map<String, String> nameCodeMap = new TreeMap<>();
    private ArrayList<String> countryNames;
    private String[] countryCodes;
    /**
     * Compared with the config's site id: the first id drops only GB, the second drops every code
     * in restrictedISOCodeList.
     */
    private int BETBORO_ID = 138;
    private int MARSBET_ID = 43;
    private AppConfig.MainConfig.RegistrationConfig.RestrictedCountries[] restrictedCountryList;

    /**
     * Order matters: restricted codes must be loaded before the list is filtered, and the maps
     * must exist before indices are assigned.
     */
    public Country(String lang) {
        countryCodes = DataController.getResources().getStringArray(R.array.dialing_codes_new);
        initRestrictedCountryCodeList();
        initCountriesListByLanguage(lang);
        initOriginISOCodes();
    }

    /**
     * Copies each restricted entry's name in config order; the names are later compared with
     * locale region codes, so only entries equal to such a code ever remove a country.
     */
    private void initRestrictedCountryCodeList() {
        restrictedCountryList = DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getRestrictedCountries();
        for (int i = 0; i < restrictedCountryList.length; i++) {
            restrictedISOCodeList.add(i, restrictedCountryList[i].getName());
        }
    }

    private void initCountriesListByLanguage(String lang) {
        final Locale[] locales = Locale.getAvailableLocales();
        this.countryNames = new ArrayList<>();
        boolean isBetboro;
        boolean isMarsbet;
        for (Locale locale : locales) {
            final String countryName = locale.getDisplayCountry(new Locale(lang));
            final String ISOCode = locale.getCountry();
            // Several locales share one region, for example en_GB and cy_GB both give the same
            // display name, so the contains check keeps only the first; locales without a region
            // give an empty name and are skipped.
            if (countryName.trim().length() > 0 && !countryNames.contains(countryName)) {
                System.out.println("countryName: " + countryName + "  ISOCode: " + ISOCode);
                // Names equal to their code, and the three listed numeric region codes, are left
                // out of every map.
                if (!countryName.equals(ISOCode) && !ISOCode.equals("150") && !ISOCode.equals("001") && !ISOCode.equals("419")) {
                    nameCodeMap.put(ISOCode, countryName);
                    allCodeMap.put(ISOCode, countryName);
                    countryNames.add(countryName);
                    // Removal only touches nameCodeMap and countryNames; allCodeMap keeps the code
                    // so later indices still line up with countryCodes.
                    isBetboro = DataController.getInstance().getAppConfig().getMain().getSiteId() == BETBORO_ID && ISOCode.equals("GB");
                    isMarsbet = DataController.getInstance().getAppConfig().getMain().getSiteId() == MARSBET_ID;
                    if (isMarsbet) {
                        for (int i = 0; i < restrictedISOCodeList.size(); i++) {
                            if (ISOCode.equals(restrictedISOCodeList.get(i))) {
                                nameCodeMap.remove(ISOCode);
                                countryNames.remove(countryName);
                            }
                        }
                    }
                    if (isBetboro) {
                        nameCodeMap.remove(ISOCode);
                        countryNames.remove(countryName);
                    }
                }
            }
        }
        // Natural String order, which is case-sensitive and not locale-aware, so list positions
        // can differ from the key order of the maps.
        Collections.sort(countryNames);
    }

    private boolean isISOCodesEquals(String ISOCode, String[] restrictedISOCodeList) {
        for (int i = 0; i < restrictedISOCodeList.length; i++) {
            return ISOCode.equals(restrictedISOCodeList[i]);
        }
        return false;
    }

    /**
     * With keys AD, AE, AF, the code AF gets 2 and its dialing code is countryCodes[2].
     */
    public void initOriginISOCodes() {
        int count = 0;
        for (Map.Entry<String, String> element : allCodeMap.entrySet()) {
            originISOCodeMap.put(element.getKey(), count);
            count++;
        }
    }

    public ArrayList<String> getCountryNames() {
        return countryNames;
    }

    /**
     * Returns 0 both for the first name and for an unknown or removed code, because the lookup
     * then gives an empty string and empty names never enter the list.
     */
    public int getCountryPositionByCountryCode(String countryCode) {
        for (int i = 0; i < countryNames.size(); i++) {
            if (countryNames.get(i).equals(getCountryByISOCode(countryCode))) {
                return i;
            }
        }
        return 0;
    }

    public String[] getCountryCodes() {
        return countryCodes;
    }

    public String getCountryByISOCode(String ISOCode) {
        for (Map.Entry<String, String> element : nameCodeMap.entrySet()) {
            if (ISOCode.equals(element.getKey())) {
                return element.getValue();
            }
        }
        return "";
    }

    /**
     * Names are unique through the contains check in initCountriesListByLanguage, so the first
     * match is the only one.
     */
    public String getISOCodeByName(String country) {
        for (Map.Entry<String, String> element : nameCodeMap.entrySet()) {
            if (country.equals(element.getValue())) {
                return element.getKey();
            }
        }
        return "";
    }

    /**
     * An unknown or removed name gives an empty ISO code, which matches no key, so the result is
     * an empty string.
     */
    public String getDialingCodeByCountry(String country) {
        String isoCode = getISOCodeByName(country);
        for (Map.Entry<String, Integer> element : originISOCodeMap.entrySet()) {
            if (element.getKey().equals(isoCode)) {
                return countryCodes[element.getValue()];
            }
        }
        return "";
    }
}
