/*
 * Names video stream providers by their provider id strings and checks whether a video id is
 * enabled in the app configuration.
 */
package com.renbevia.sportsbookModule.entities;

import com.renbevia.sportsbookModule.controllers.DataController;

public enum VideoProviders {

    DEFAULT("-1"),
    RADAR("25"),
    IMG("5"),
    HORSE_RACING(""),
    PERFORM("1"),
    UNAS("3");
    private final String value;

    VideoProviders(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


    /**
     * Compares the id with each constant's value. Null or any unmatched id, including "-1", yields
     * DEFAULT: "25" gives RADAR, while "7" gives DEFAULT.
     */
    public static VideoProviders getProvider(String providerId){
        if(providerId == null){
            return DEFAULT;
        }
        if(providerId.equals(RADAR.getValue())){
            return RADAR;
        }
        if(providerId.equals(IMG.getValue())){
            return IMG;
        }
        if(providerId.equals(PERFORM.getValue())){
            return PERFORM;
        }
        if(providerId.equals(HORSE_RACING.getValue())){
            return HORSE_RACING;
        }
        if(providerId.equals(UNAS.getValue())){
            return UNAS;
        }
        return DEFAULT;
    }

    /**
     * Reads the main section of the app config from the DataController singleton and asks it
     * whether the id is listed.
     */
    public static boolean isVideoEnabled(String videoId){
        AppConfig.MainConfig mainConfig = DataController.getInstance().getAppConfig().getMain();
        return mainConfig.isVideoIdExist(videoId);
    }

    private int position;


}
