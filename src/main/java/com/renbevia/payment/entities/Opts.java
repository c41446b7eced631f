package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One choice of a withdraw field: the title shown and the key sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Opts {

    private String title;
    /**
     * Send the key back, not the title. Missing JSON fields leave either null, and unknown ones
     * are ignored.
     */
    private String key;

    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    @JsonProperty("key")
    public void setKey(String key) {
        this.key = key;
    }
}
