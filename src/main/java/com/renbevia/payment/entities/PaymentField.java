/*
 * Jackson-bound description of one payment input; type, title and key are set from the JSON keys
 * of the same names, and any other key is ignored.
 */
package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One input of a payment method, such as {"type":"text","title":"Username:","key":"to_user"}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentField {

    private String type;
    private String title;
    /**
     * Identifies the input, as "to_user" does in the example above; stays null when the JSON lacks
     * it.
     */
    private String key;

    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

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
