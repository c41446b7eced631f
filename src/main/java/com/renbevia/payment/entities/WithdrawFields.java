/*
 * Describes one withdraw form field as bound by Jackson: its label, input type, key and an array
 * of selectable options. Two helpers let a UI show option titles and turn a chosen title back into
 * that option's key.
 */
package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawFields {

    String label;
    String type;
    String setValue;
    Opts []opts;
    String key;


    public String getLabel() {
        return label;
    }

    /**
     * label is filled from the JSON key "title", and setValue below is filled from "setKey".
     */
    @JsonProperty("title")
    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    public String getSetValue() {
        return setValue;
    }

    @JsonProperty("setKey")
    public void setSetValue(String setValue) {
        this.setValue = setValue;
    }

    public Opts[] getOpts() {
        return opts;
    }

    @JsonProperty("opts")
    public void setOpts(Opts[] opts) {
        this.opts = opts;
    }

    public String getKey() {
        return key;
    }

    @JsonProperty("key")
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns the titles in the same order as opts. opts must already be set, because its length
     * sizes the result.
     */
    public String[] getOptsTitles(){
        String[] titles = new String[this.opts.length];
        for(int i = 0; i < this.opts.length ; i++)
            titles[i] = this.opts[i].getTitle();
        return titles;
    }

    /**
     * Scans the options in order and returns the key of the first one whose title equals the
     * argument. For example, the title "Card" matches the option {title "Card", key "card"} and
     * returns "card". An unmatched title returns "".
     */
    public String getOptsValue(String title){
        for(int i = 0; i < this.opts.length ; i++)
            if(this.opts[i].getTitle().equals(title))
                return this.opts[i].getKey();
        return "";
    }
}
