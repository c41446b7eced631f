/*
 * Holds the configuration as a tree of plain beans that Jackson fills from JSON. Each setter's
 * name gives the key it reads, each getter hands the value back, and the nested static classes
 * mirror the JSON's nested objects. Every class carries ignoreUnknown, so extra keys in the file
 * are skipped rather than failing the read. Keys the file lacks leave objects and strings null,
 * numbers 0 and flags false. The one shared state is MainConfig's static list of video providers,
 * which is set only through its static setter and keeps its value across every MainConfig
 * instance.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's configuration, read from the app_config.json asset: the server addresses and the
 * site's settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfig {

    /**
     * Each section stays null when its key is absent. A caller such as
     * getMain().getDateFormat24Hour() then fails with a NullPointerException on a file without
     * main.
     */
    private MainConfig main;
    private EndPointConfig endPointConfig;
    private HorseUrls horseUrls;
    private ImageUrls imageUrls;
    /**
     * The list Jackson builds for the availableApps array, or null when the key is missing; an
     * empty array gives an empty list.
     */
    private List<AvailableAppsConfig> availableApps;
    private PaymentConfig payment;

    public MainConfig getMain() {
        return main;
    }

    public void setMain(MainConfig main) {
        this.main = main;
    }

    public EndPointConfig getEndPointConfig() {
        return endPointConfig;
    }

    public void setEndPointConfig(EndPointConfig endPointConfig) {
        this.endPointConfig = endPointConfig;
    }

    public HorseUrls getHorseUrls() {
        return horseUrls;
    }

    public void setHorseUrls(HorseUrls horseUrls) {
        this.horseUrls = horseUrls;
    }

    public ImageUrls getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ImageUrls imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<AvailableAppsConfig> getAvailableApps() {
        return availableApps;
    }

    public void setAvailableApps(List<AvailableAppsConfig> availableApps) {
        this.availableApps = availableApps;
    }

    public PaymentConfig getPayment() {
        return payment;
    }

    public void setPayment(PaymentConfig payment) {
        this.payment = payment;
    }

    /**
     * The site-wide settings under the main key. Its instance fields come from JSON, while
     * enabledVideoProviders is static and belongs to the class, not to the object Jackson builds.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MainConfig {
        private String cmsHost;
        private String hostName;
        private String notificationsBaseUrl;
        private String appType;
        private String notificationSecureKey;
        private String source;
        /**
         * BetEvents.getDateFull and Bets.getFormattedDateFull hand this pattern to
         * SimpleDateFormat, so it must be a valid SimpleDateFormat pattern. A bad pattern throws
         * IllegalArgumentException there, and a missing one throws NullPointerException.
         */
        private String dateFormat24Hour;
        private String dateFormat12Hour;
        /**
         * Read as a float, so an absent key gives 0, and a caller can't tell a missing limit from
         * a zero one.
         */
        private float maxOddValue;
        private boolean serverSpring;
        private boolean showCashout;
        private String operatorEndpoint;
        /**
         * Defaults to false when absent, so sign-in stays on the websocket unless the file turns
         * this on.
         */
        private boolean operatorIntegrationEnabled;
        private String defaultCurrencyName;
        private boolean quickBet;
        /**
         * Read as an int with no unset marker: a file without siteId gives 0.
         */
        private int siteId;
        private String siteName;
        private boolean haveTermsConditions;
        /**
         * The JSON key is availableCurrencies, taken by setAvailableCurrencies; its getter goes by
         * another name, getAvailableCurrenciesString.
         */
        private List<String> availableCurrencies;
        /**
         * Null when main has no registrationConfig key, so the empty restrictedCountries default
         * applies only when the object itself is present.
         */
        private RegistrationConfig registrationConfig;
        /**
         * Starts as an empty list, so isVideoIdExist answers false for every id until
         * setEnabledVideoProviders runs. Being static, one call changes the answer for every
         * MainConfig, including one read from a fresh file.
         */
        private static List<String> enabledVideoProviders = new ArrayList<>();

        public String getCmsHost() {
            return cmsHost;
        }

        public void setCmsHost(String cmsHost) {
            this.cmsHost = cmsHost;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getNotificationsBaseUrl() {
            return notificationsBaseUrl;
        }

        public void setNotificationsBaseUrl(String notificationsBaseUrl) {
            this.notificationsBaseUrl = notificationsBaseUrl;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getNotificationSecureKey() {
            return notificationSecureKey;
        }

        public void setNotificationSecureKey(String notificationSecureKey) {
            this.notificationSecureKey = notificationSecureKey;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDateFormat24Hour() {
            return dateFormat24Hour;
        }

        public void setDateFormat24Hour(String dateFormat24Hour) {
            this.dateFormat24Hour = dateFormat24Hour;
        }

        public String getDateFormat12Hour() {
            return dateFormat12Hour;
        }

        public void setDateFormat12Hour(String dateFormat12Hour) {
            this.dateFormat12Hour = dateFormat12Hour;
        }

        public float getMaxOddValue() {
            return maxOddValue;
        }

        public void setMaxOddValue(float maxOddValue) {
            this.maxOddValue = maxOddValue;
        }

        public boolean isServerSpring() {
            return serverSpring;
        }

        public void setServerSpring(boolean serverSpring) {
            this.serverSpring = serverSpring;
        }

        public boolean isShowCashout() {
            return showCashout;
        }

        public void setShowCashout(boolean showCashout) {
            this.showCashout = showCashout;
        }

        public String getOperatorEndpoint() {
            return operatorEndpoint;
        }

        public void setOperatorEndpoint(String operatorEndpoint) {
            this.operatorEndpoint = operatorEndpoint;
        }

        /**
         * Sign-in and sign-out go through the operator's endpoint rather than the websocket.
         */
        public boolean isOperatorIntegrationEnabled() {
            return operatorIntegrationEnabled;
        }

        public void setOperatorIntegrationEnabled(boolean operatorIntegrationEnabled) {
            this.operatorIntegrationEnabled = operatorIntegrationEnabled;
        }

        /**
         * The currency shown while no user is signed in.
         */
        public String getDefaultCurrencyName() {
            return defaultCurrencyName;
        }

        public void setDefaultCurrencyName(String defaultCurrencyName) {
            this.defaultCurrencyName = defaultCurrencyName;
        }

        /**
         * The game pages offer quick betting.
         */
        public boolean isQuickBet() {
            return quickBet;
        }

        public void setQuickBet(boolean quickBet) {
            this.quickBet = quickBet;
        }

        /**
         * Whether the server enables the video provider (rid 78).
         */
        public boolean isVideoIdExist(String videoId) {
            // Uses List.contains, which compares with equals, so the id must match the stored
            // string exactly, including case and spacing. A null list set through the setter makes
            // this throw.
            return enabledVideoProviders.contains(videoId);
        }

        /**
         * Kept across reloads of the config: the server tells them once a session.
         */
        public static void setEnabledVideoProviders(List<String> providers) {
            // Stores the caller's list itself, not a copy, so later changes to that list change
            // what isVideoIdExist sees.
            enabledVideoProviders = providers;
        }

        /**
         * The site's number, which picks the registration form's fields.
         */
        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        /**
         * Whether the registration form links to the terms and conditions page.
         */
        public boolean isHaveTermsConditions() {
            return haveTermsConditions;
        }

        public void setHaveTermsConditions(boolean haveTermsConditions) {
            this.haveTermsConditions = haveTermsConditions;
        }

        /**
         * The currencies a new user can choose, as the server names them.
         */
        public List<String> getAvailableCurrenciesString() {
            return availableCurrencies;
        }

        public void setAvailableCurrencies(List<String> availableCurrencies) {
            this.availableCurrencies = availableCurrencies;
        }

        /**
         * Looks the name up by position in the list read from JSON. An index outside 0..size-1
         * throws IndexOutOfBoundsException, and a file without availableCurrencies makes any call
         * throw NullPointerException.
         */
        public String getCurrencyName(int index) {
            return availableCurrencies.get(index);
        }

        public RegistrationConfig getRegistrationConfig() {
            return registrationConfig;
        }

        public void setRegistrationConfig(RegistrationConfig registrationConfig) {
            this.registrationConfig = registrationConfig;
        }

        /**
         * The registration form's rules: the patterns its fields must match, the youngest age
         * allowed and the countries not offered.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class RegistrationConfig {
            /**
             * The pattern strings are stored as read: nothing here compiles or checks them, and
             * each stays null when its key is absent.
             */
            private String phoneNumberPattern;
            private String docSeriesPattern;
            private String docNumberPattern;
            private String issuedCodePattern;
            private boolean promoCodeDisabled;
            /**
             * With no key this is 0, and no age in years is below 0.
             */
            private int minimumAllowedAge;
            /**
             * Starts as an empty array, so when the file has no restrictedCountries key a loop
             * over it does nothing instead of failing on null. An explicit JSON null goes through
             * the setter and replaces the empty array.
             */
            private RestrictedCountries[] restrictedCountries = new RestrictedCountries[0];

            public String getPhoneNumberPattern() {
                return phoneNumberPattern;
            }

            public void setPhoneNumberPattern(String phoneNumberPattern) {
                this.phoneNumberPattern = phoneNumberPattern;
            }

            public String getDocSeriesPattern() {
                return docSeriesPattern;
            }

            public void setDocSeriesPattern(String docSeriesPattern) {
                this.docSeriesPattern = docSeriesPattern;
            }

            public String getDocNumberPattern() {
                return docNumberPattern;
            }

            public void setDocNumberPattern(String docNumberPattern) {
                this.docNumberPattern = docNumberPattern;
            }

            public String getIssuedCodePattern() {
                return issuedCodePattern;
            }

            public void setIssuedCodePattern(String issuedCodePattern) {
                this.issuedCodePattern = issuedCodePattern;
            }

            public boolean isPromoCodeDisabled() {
                return promoCodeDisabled;
            }

            public void setPromoCodeDisabled(boolean promoCodeDisabled) {
                this.promoCodeDisabled = promoCodeDisabled;
            }

            public int getMinimumAllowedAge() {
                return minimumAllowedAge;
            }

            public void setMinimumAllowedAge(int minimumAllowedAge) {
                this.minimumAllowedAge = minimumAllowedAge;
            }

            public RestrictedCountries[] getRestrictedCountries() {
                return restrictedCountries;
            }

            public void setRestrictedCountries(RestrictedCountries[] restrictedCountries) {
                this.restrictedCountries = restrictedCountries;
            }

            /**
             * A country, by its ISO code, that some sites do not offer.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class RestrictedCountries {
                /**
                 * Read from each array element's name key, so the elements are objects, not bare
                 * strings.
                 */
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }

    /**
     * The site's wallets: whether it has a casino wallet beside the sport one.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PaymentConfig {
        /**
         * A missing key reads as false, the same as an explicit false.
         */
        private boolean haveCasino;
        private String paymentServiceUrl;

        public boolean isHaveCasino() {
            return haveCasino;
        }

        public void setHaveCasino(boolean haveCasino) {
            this.haveCasino = haveCasino;
        }

        /**
         * Where the fields of a deposit or withdrawal are sent.
         */
        public String getPaymentServiceUrl() {
            return paymentServiceUrl;
        }

        public void setPaymentServiceUrl(String paymentServiceUrl) {
            this.paymentServiceUrl = paymentServiceUrl;
        }
    }

    /**
     * Holds the websocket address under endPointConfig. The setter's name makes the key
     * swarmWebsocketWrl, so the JSON must use that spelling.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EndPointConfig {
        private String swarmWebsocketWrl;

        public String getSwarmWebsocketWrl() {
            return swarmWebsocketWrl;
        }

        public void setSwarmWebsocketWrl(String swarmWebsocketWrl) {
            this.swarmWebsocketWrl = swarmWebsocketWrl;
        }
    }

    /**
     * The horse-racing addresses under horseUrls. Each is a base URL stored as text, with no check
     * that it is one.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HorseUrls {
        /**
         * Base address for the horse-racing XML, null when the key is missing.
         */
        private String horseXmlBaseUrl;
        private String courseImageBaseUrl;
        private String jockeyColoursBaseUrl;

        public String getHorseXmlBaseUrl() {
            return horseXmlBaseUrl;
        }

        public void setHorseXmlBaseUrl(String horseXmlBaseUrl) {
            this.horseXmlBaseUrl = horseXmlBaseUrl;
        }

        /**
         * Where a course's picture is, by the course's name.
         */
        public String getCourseImageBaseUrl() {
            return courseImageBaseUrl;
        }

        public void setCourseImageBaseUrl(String courseImageBaseUrl) {
            this.courseImageBaseUrl = courseImageBaseUrl;
        }

        /**
         * Where the pictures of the jockeys' colours are, in a folder of each day.
         */
        public String getJockeyColoursBaseUrl() {
            return jockeyColoursBaseUrl;
        }

        public void setJockeyColoursBaseUrl(String jockeyColoursBaseUrl) {
            this.jockeyColoursBaseUrl = jockeyColoursBaseUrl;
        }
    }

    /**
     * Base addresses under imageUrls for sport pictures and region flags, each null when its key
     * is missing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ImageUrls {
        private String sportsBaseUrl;
        private String regionFlagsBaseUrl;

        public String getSportsBaseUrl() {
            return sportsBaseUrl;
        }

        public void setSportsBaseUrl(String sportsBaseUrl) {
            this.sportsBaseUrl = sportsBaseUrl;
        }

        public String getRegionFlagsBaseUrl() {
            return regionFlagsBaseUrl;
        }

        public void setRegionFlagsBaseUrl(String regionFlagsBaseUrl) {
            this.regionFlagsBaseUrl = regionFlagsBaseUrl;
        }
    }


    /**
     * One element of the availableApps array: a package name with the address of its picture, both
     * kept as read.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AvailableAppsConfig {
        private String packageName;
        private String imageUrl;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
