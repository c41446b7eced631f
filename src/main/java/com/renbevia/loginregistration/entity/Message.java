/*
 * Jackson fills a message from JSON through the annotated setters and ignores unknown keys. The
 * date setter turns epoch seconds into two display strings, which are stored in place of the raw
 * time.
 */
package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * An inbox or sent message; checked is "1" once read and null when it has no read state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {

    private String id;
    private String subject;
    private String body;
    private String checked;
    private boolean info;
    private String dateFull;
    private String formattedTime;

    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    @JsonProperty("subject")
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    @JsonProperty("body")
    public void setBody(String body) {
        this.body = body;
    }

    public String getChecked() {
        return checked;
    }

    @JsonProperty("checked")
    public void setChecked(String checked) {
        this.checked = checked;
    }

    /**
     * Only the exact text "1" counts as read; null, "0" and every other value give false.
     */
    public boolean isChecked() {
        return "1".equals(checked);
    }

    public boolean isInfo() {
        return info;
    }

    @JsonProperty("info")
    public void setInfo(boolean info) {
        this.info = info;
    }

    /**
     * Takes seconds since the epoch and keeps the date and the time of day in local time.
     */
    @JsonProperty("date")
    public void setDate(long time) {
        // The multiplication is done in long arithmetic, so 86400 seconds becomes 86,400,000
        // milliseconds, one day after the epoch, without overflow.
        Date date = new Date(time * 1000);
        // Both formats use the default zone as it is when the date arrives; a later zone change
        // leaves the stored strings as they were.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        df.setTimeZone(TimeZone.getDefault());
        this.dateFull = df.format(date);
        // formattedTime repeats only the HH:mm part of dateFull.
        SimpleDateFormat dfForTime = new SimpleDateFormat("HH:mm");
        dfForTime.setTimeZone(TimeZone.getDefault());
        this.formattedTime = dfForTime.format(date);
    }

    public String getDateFull() {
        return dateFull;
    }

    public String getFormattedTime() {
        return formattedTime;
    }
}
