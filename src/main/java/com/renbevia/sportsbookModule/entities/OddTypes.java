package com.renbevia.sportsbookModule.entities;

/**
 * How prices are shown.
 */
public enum OddTypes {
    /**
     * Stored ordinals would shift if these constants were reordered.
     */
    DECIMAL,
    FRACTIONAL,
    AMERICAN,
    HONG_KONG,
    MALAY,
    INDO
}
