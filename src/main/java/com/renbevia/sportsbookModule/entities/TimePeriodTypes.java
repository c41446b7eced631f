/*
 * Lists selectable time windows, each carrying its length in seconds as a string, such as HOUR6
 * with 6 × 3600 = 21600, while ALL carries "-1".
 */
package com.renbevia.sportsbookModule.entities;

public enum TimePeriodTypes {
    ALL("-1"),
    HOUR1("3600"),
    HOUR2("7200"),
    HOUR3("10800"),
    HOUR6("21600"),
    HOUR12("43200"),
    HOUR24("86400"),
    HOUR48("172800"),
    HOUR72("259200");

    private final String value;

    TimePeriodTypes(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
    private int position;

    /**
     * Returns the declaration index, from ALL at 0 through HOUR72 at 8. Every constant has a case,
     * so the final -1 is not reached.
     */
    public int getPosition() {
        switch (this){
            case ALL:
                return 0;
            case HOUR1:
                return 1;


            case HOUR2:
                return 2;
            case HOUR3:
                return 3;
            case HOUR6:
                return 4;
            case HOUR12:
                return 5;
            case HOUR24:
                return 6;
            case HOUR48:
                return 7;
            case HOUR72:
                return 8;
        }
        return -1;
    }
}
