package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The app's configuration, read from the app_config.json asset: the server addresses and the
 * site's settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfig {

    private MainConfig main;
    private EndPointConfig endPointConfig;
    private HorseUrls horseUrls;
    private ImageUrls imageUrls;
    private List<AvailableAppsConfig> availableApps;
    private Payment payment;

    public MainConfig getMain() {
        return main;
    }

    public void setMain(MainConfig main) {
        this.main = main;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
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

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MainConfig {
        private String cmsHost;
        private String hostName;
        private String notificationsBaseUrl;
        private String appType;
        private String notificationSecureKey;
        private String source;
        private String dateFormat24Hour;
        private String dateFormat12Hour;
        private float maxOddValue;
        private boolean serverSpring;
        private String operatorEndpoint;
        private boolean operatorIntegrationEnabled;
        private String defaultCurrencyName;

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
    }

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

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HorseUrls {
        private String horseXmlBaseUrl;

        public String getHorseXmlBaseUrl() {
            return horseXmlBaseUrl;
        }

        public void setHorseXmlBaseUrl(String horseXmlBaseUrl) {
            this.horseXmlBaseUrl = horseXmlBaseUrl;
        }
    }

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

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Payment {
        private String paymentServiceUrl;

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
