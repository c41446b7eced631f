package com.renbevia.sportsbookModule.entities;

/**
 * Whether game video plays.
 */
public enum StreamingTypes {
    /**
     * The only constant: video can be set off, with no separate value for on.
     */
    OFF
}
