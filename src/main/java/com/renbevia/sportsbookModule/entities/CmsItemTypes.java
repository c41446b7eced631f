package com.renbevia.sportsbookModule.entities;

/**
 * The help pages of the CMS.
 */
public enum CmsItemTypes {
    /**
     * One constant per help page; adding a page means adding one here.
     */
    FAQ,
    RULES,
    COPYRIGHT
}
