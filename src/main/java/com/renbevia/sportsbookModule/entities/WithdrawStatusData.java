/*
 * Maps a withdrawal status response through Jackson into a status string, a result text and a
 * wrapper of withdrawal requests, ignoring any other JSON keys.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * JsonPropertyOrder fixes the order of the three keys when the object is written back to JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "result_status",
        "result_text",
        "withdrawal_requests"
})
public class WithdrawStatusData {

    @JsonProperty("result_status")
    private String resultStatus;
    // Typed as Object, so Jackson accepts any JSON value here, binding a string to String, an
    // object to a Map and an array to a List.
    @JsonProperty("result_text")
    private Object resultText;
    @JsonProperty("withdrawal_requests")
    private WithdrawalRequests withdrawalRequests;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public Object getResultText() {
        return resultText;
    }

    public void setResultText(Object resultText) {
        this.resultText = resultText;
    }

    public WithdrawalRequests getWithdrawalRequests() {
        return withdrawalRequests;
    }

    public void setWithdrawalRequests(WithdrawalRequests withdrawalRequests) {
        this.withdrawalRequests = withdrawalRequests;
    }

}
