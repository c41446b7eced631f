/*
 * Translates between the app's language enum and two string codes: a two-letter locale code and a
 * separate code returned by getSwarmByLanguageType. Each of the three static lookups starts from
 * an English value, so any input its switch does not list falls back to English.
 */
package com.renbevia.sportsbookModule.entities;

/**
 * NON has no case in any switch. getLanguageTypeByLocale never returns it, and the two reverse
 * lookups give "en" and "eng" for it through their defaults.
 */
public enum LanguageTypes {
    ENG,
    RUS,
    ARM,
    TUR,
    GRE,
    POR2,
    ESP,
    GER,
    SLK,
    FAS,
    ITA,
    HEB,
    NON;

    /**
     * An unlisted code such as "fr", or a full tag like "en_US", returns ENG, because the switch
     * has no default branch and the initial value stands.
     */
    public static LanguageTypes getLanguageTypeByLocale(String locale) {
        LanguageTypes languageType = LanguageTypes.ENG;

        switch (locale) {
            case "en":
                languageType = LanguageTypes.ENG;
                break;
            case "ru":
                languageType = LanguageTypes.RUS;
                break;
            case "hy":
                languageType = LanguageTypes.ARM;
                break;
            case "tr":
                languageType = LanguageTypes.TUR;
                break;
            case "el":
                languageType = LanguageTypes.GRE;
                break;
            case "pt":
                languageType = LanguageTypes.POR2;
                break;
            case "es":
                languageType = LanguageTypes.ESP;
                break;
            case "de":
                languageType = LanguageTypes.GER;
                break;
            case "sk":
                languageType = LanguageTypes.SLK;
                break;
            case "fa":
                languageType = LanguageTypes.FAS;
                break;
            case "it":
                languageType = LanguageTypes.ITA;
                break;
            // Hebrew is matched by "iw", and getLocaleByLanguageType gives "iw" back. The two
            // methods therefore round-trip for every listed language.
            case "iw":
                languageType = LanguageTypes.HEB;
                break;
        }

        return languageType;
    }

    public static String getLocaleByLanguageType(LanguageTypes languageType) {
        String locale = "en";

        switch (languageType) {
            case ENG:
                locale = "en";
                break;
            case RUS:
                locale = "ru";
                break;
            case ARM:
                locale = "hy";
                break;
            case TUR:
                locale = "tr";
                break;
            case GRE:
                locale = "el";
                break;
            case POR2:
                locale = "pt";
                break;
            case ESP:
                locale = "es";
                break;
            case GER:
                locale = "de";
                break;
            case SLK:
                locale = "sk";
                break;
            case FAS:
                locale = "fa";
                break;
            case ITA:
                locale = "it";
                break;
            case HEB:
                locale = "iw";
                break;
        }

        return locale;
    }

    /**
     * These codes differ from the locale codes. Most have three letters, but ESP gives "spa", POR2
     * gives "por_2", and HEB gives "iw", the same string as its locale.
     */
    public static String getSwarmByLanguageType(LanguageTypes currentLanguageType) {
        String languageToSwarm = "eng";
        switch (currentLanguageType) {
            case ENG:
                languageToSwarm = "eng";
                break;
            case RUS:
                languageToSwarm = "rus";
                break;
            case ARM:
                languageToSwarm = "arm";
                break;
            case TUR:
                languageToSwarm = "tur";
                break;
            case GRE:
                languageToSwarm = "gre";
                break;
            case POR2:
                languageToSwarm = "por_2";
                break;
            case ESP:
                languageToSwarm = "spa";
                break;
            case GER:
                languageToSwarm = "ger";
                break;
            case SLK:
                languageToSwarm = "slk";
                break;
            case FAS:
                languageToSwarm = "fas";
                break;
            case ITA:
                languageToSwarm = "ita";
                break;
            case HEB:
                languageToSwarm = "iw";
                break;
        }

        return languageToSwarm;
    }

}
