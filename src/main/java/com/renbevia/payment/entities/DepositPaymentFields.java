/*
 * Jackson target for the reply to sent deposit fields; only "status" and "message" are bound and
 * other keys are skipped. WithdrawSecondStepFields extends it unchanged.
 */
package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to sent deposit fields: its status and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DepositPaymentFields {

    /**
     * Stays null when the reply has no "status" key.
     */
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    @JsonProperty("message")
    public void setMessage(String message) {
        this.message = message;
    }
}
