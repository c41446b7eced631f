/*
 * Maps sport id strings from the server to SportType constants under two id schemes: the ids
 * stored in each constant, which getTypeSpring looks up, and a separate fixed set that
 * getTypeBasalt matches. isAnimationExist reads the app config's server flag to pick which scheme
 * to test, so the same id string can mean different sports depending on that flag.
 */
package com.renbevia.sportsbookModule.controllers.containers;

import com.renbevia.sportsbookModule.controllers.DataController;

public enum SportType {

    TENNIS("4"),
    BASKETBALL("3"),
    FOOTBALL("1"),
    HORSE_RACING("79937770"),
    DEFAULT("-1");

    private final String id;

    SportType(String id) {
        this.id = id;
    }

    /**
     * Scans all constants in declaration order; any id that matches none, including null, yields
     * DEFAULT.
     */
    public static SportType getTypeSpring(String id) {
        SportType[] types = values();
        int length = types.length;

        for (int i = 0; i < length; ++i) {
            SportType type = types[i];
            if (type.id.equals(id)) {
                return type;
            }
        }

        return DEFAULT;
    }

    // Basalt servers use their own sport ids
    public static SportType getTypeBasalt(String id) {
        System.out.println("Basalt_id: "+id);
        // Only horse racing shares its id across both schemes; for example "844" gives FOOTBALL
        // here, while getTypeSpring("844") gives DEFAULT.
        switch (id) {
            case "844":
                return FOOTBALL;
            case "848":
                return TENNIS;
            case "850":
                return BASKETBALL;
            case "79937770":
                return HORSE_RACING;
            default:
                return DEFAULT;
        }
    }

    public static boolean isAnimationExist(String sportId){
        if (!DataController.getInstance().getAppConfig().getMain().isServerSpring()){
            switch (sportId){
                case "844":
                case "848":
                case "850":
                    return true;
            }
            return false;
        }else {
            // Horse racing is in neither set, so it never reports an animation.
            if (sportId.equals(TENNIS.id) || sportId.equals(BASKETBALL.id) || sportId.equals(FOOTBALL.id)){
                return true;
            }
            return false;
        }


    }
}
