package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The CMS's answer to a page request: its status and the page with its children.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CMSItem {
    /**
     * Both stay null when the answer lacks the key, so callers check before use.
     */
    private String status;
    private PageChildren page;

    public String getStatus() {
        return status;
    }

    public PageChildren getPage() {
        return page;
    }
}
