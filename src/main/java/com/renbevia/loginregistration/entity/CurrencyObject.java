/*
 * Holds one currency entry read from JSON, mapping the snake_case keys to fields and ignoring
 * unknown properties. The rounding is normalised to its magnitude, and the four rates are stored
 * as strings without parsing.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrencyObject {
    private String id;

    private String name;

    private int rounding;

    /**
     * The rates stay as the received strings; nothing here converts or checks them.
     */
    private String rate;

    private String amdRate;

    private String coinRate;

    private String totoRate;

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("rounding")
    public void setRounding(int rounding) {
        // Only the magnitude is kept, so a rounding of -2 is stored as 2.
        this.rounding = Math.abs(rounding);
    }

    @JsonProperty("rate")
    public void setRate(String rate) {
        this.rate = rate;
    }

    @JsonProperty("amd_rate")
    public void setAmdRate(String amdRate) {
        this.amdRate = amdRate;
    }

    @JsonProperty("coin_rate")
    public void setCoinRate(String coinRate) {
        this.coinRate = coinRate;
    }

    @JsonProperty("toto_rate")
    public void setTotoRate(String totoRate) {
        this.totoRate = totoRate;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRounding() {
        return rounding;
    }

    public String getAmdRate() {
        return amdRate;
    }

    public String getCoinRate() {
        return coinRate;
    }

    public String getTotoRate() {
        return totoRate;
    }

    public String getRate() {
        return rate;
    }
}
