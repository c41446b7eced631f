/*
 * Declares two clock formats, HOURS12 and HOURS24, with no behaviour.
 */
package com.renbevia.sportsbookModule.entities;

public enum FormatTypes {
    HOURS12,HOURS24;
}
