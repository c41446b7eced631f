/*
 * Gathers, once at construction, the endpoint hosts, CMS page slugs, notification settings, odds
 * limit and localized labels that the sportsbook uses for network calls and match display. The
 * values come from two places: the Android string resources passed in, and the AppConfig held by
 * the DataController singleton. That config must already be loaded before the constructor runs.
 * Every field except maxOddValue is final, and each is exposed by a plain getter, so the object
 * works as a read-only snapshot. Only getLanguage reads live settings, on each call.
 */
package com.renbevia.sportsbookModule.entities.constants;

import android.content.res.Resources;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;

public class NetworkConstants {
    private final String socketHost;
    private final String cmsHost;
    private final String siteId;
    private final String languageEng;
    private final String languageRus;
    private final String languageArm;
    private final String languageTur;
    private final String noConnectionMsg;
    private final String returnUrl;
    private final String horseDataUrl;
    private final String imageFolderPath;
    private final String imageFlagsFolderPath;
    private final String goalName;
    private final String yellowCard;
    private final String redCard;
    private final String corner;
    private final String CMS_BASE_HOST;
    private final String CMS_SSL;
    private final String CMS_JSON;
    private final String CMS_SLUG_RULES;
    private final String CMS_SLUG_COPYRIGHT;
    private final String CMS_SLUG_FAQ;
    private final String CMS_SLUG_TERMS_AND_CONDITIONS;
    private final String CMS_CHILDREN;
    private final String CMS_EXCLUDE_RULES;
    private final String NOTIFICATIONS_BASE_URL;
    private final String APP_TYPE;
    private final String NOTIFICATION_SECURE_KEY;
    private float maxOddValue;

    /**
     * The chained config getters are dereferenced without checks. A null AppConfig or a null
     * section here ends construction with a NullPointerException before the remaining fields are
     * set.
     */
    public NetworkConstants(Resources res) {
        AppConfig appConfig = DataController.getInstance().getAppConfig();
        AppConfig.EndPointConfig config = DataController.getInstance().getAppConfig().getEndPointConfig();
        socketHost = config.getSwarmWebsocketWrl();
        cmsHost = appConfig.getMain().getCmsHost();
        siteId = res.getString(R.string.site_id);
        languageEng = res.getString(R.string.site_language_eng);
        languageRus = res.getString(R.string.site_language_rus);
        languageArm = res.getString(R.string.site_language_arm);
        languageTur = res.getString(R.string.site_language_tur);
        noConnectionMsg = res.getString(R.string.no_connection);
        returnUrl = res.getString(R.string.return_url);
        horseDataUrl = appConfig.getHorseUrls().getHorseXmlBaseUrl();
        imageFolderPath = appConfig.getImageUrls().getSportsBaseUrl();
        imageFlagsFolderPath = appConfig.getImageUrls().getRegionFlagsBaseUrl();
        goalName = res.getString(R.string.goal);
        yellowCard = res.getString(R.string.yellow_card);
        redCard = res.getString(R.string.red_card);
        corner = res.getString(R.string.corner_kick);
        // CMS_BASE_HOST comes from getHostName, while cmsHost above comes from getCmsHost. The two
        // are read separately and may hold different values.
        CMS_BASE_HOST = appConfig.getMain().getHostName();
        CMS_SSL = res.getString(R.string.cms_ssl_string);
        CMS_JSON = res.getString(R.string.cms_json_get_page);
        // The language code is appended once, here, so these slugs keep the construction-time
        // language even if the current language changes later. concat puts the code directly after
        // the slug text with no separator.
        CMS_SLUG_RULES = res.getString(R.string.cms_slug_rules).concat(getLanguage());
        CMS_SLUG_COPYRIGHT = res.getString(R.string.cms_slug_copyright).concat(getLanguage());
        CMS_SLUG_FAQ = res.getString(R.string.cms_slug_faq).concat(getLanguage());
        CMS_SLUG_TERMS_AND_CONDITIONS = res.getString(R.string.cms_slug_terms_and_conditions);
        CMS_CHILDREN = res.getString(R.string.cms_children);
        CMS_EXCLUDE_RULES = res.getString(R.string.cms_exclude_rules);
        NOTIFICATIONS_BASE_URL = appConfig.getMain().getNotificationsBaseUrl();
        APP_TYPE = appConfig.getMain().getAppType();
        NOTIFICATION_SECURE_KEY = appConfig.getMain().getNotificationSecureKey();
        // maxOddValue is the only non-final field. It is copied here as a float from the main
        // config section.
        maxOddValue = appConfig.getMain().getMaxOddValue();
    }

    public String getImageFlagsFolderPath() {
        return imageFlagsFolderPath;
    }

    public String getSocketHost() {
        return socketHost;
    }

    public String getSiteId() {
        return siteId;
    }

    /**
     * Looks up the current language setting on every call and maps it to a code through
     * LanguageTypes.getSwarmByLanguageType. Its result can therefore differ from the suffix fixed
     * into the slugs at construction.
     */
    public String getLanguage() {
        return LanguageTypes.getSwarmByLanguageType(DataController.appSettings.getCurrentLanguageType());
    }

    /**
     * Returns the same field as getNoConnectionMsg below.
     */
    public String noConnectionMsg() {
        return noConnectionMsg;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getNoConnectionMsg() {
        return noConnectionMsg;
    }

    public String getImageFolderPath() {
        return imageFolderPath;
    }

    public String getHorseDataUrl() {
        return horseDataUrl;
    }

    public String getGoalName() {
        return goalName;
    }

    public String getYellowCard() {
        return yellowCard;
    }

    public String getRedCard() {
        return redCard;
    }

    public String getCorner() {
        return corner;
    }

    public String getCmsHost() {
        return cmsHost;
    }

    public String getCmsBaseHost() {
        return CMS_BASE_HOST;
    }

    public String getCmsSsl() {
        return CMS_SSL;
    }

    public String getCmsJson() {
        return CMS_JSON;
    }

    public String getCmsSlugRules() {
        return CMS_SLUG_RULES;
    }

    public String getCmsSlugCopyright() {
        return CMS_SLUG_COPYRIGHT;
    }

    public String getCmsChildren() {
        return CMS_CHILDREN;
    }

    public String getCmsExcludeRules() {
        return CMS_EXCLUDE_RULES;
    }

    public String getCmsSlugFaq() {
        return CMS_SLUG_FAQ;
    }

    public String getCmsSlugTermsAndConditions() {
        return CMS_SLUG_TERMS_AND_CONDITIONS;
    }

    /**
     * Passed through unchanged from the main config section. This class does no checking or
     * encoding of it.
     */
    public String getNotificationSecureKey() {
        return NOTIFICATION_SECURE_KEY;
    }

    public String getAppType() {
        return APP_TYPE;
    }

    public String getNotificationsBaseUrl() {
        return NOTIFICATIONS_BASE_URL;
    }

    public float getMaxOddValue() {
        return maxOddValue;
    }
}
