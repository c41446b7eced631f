/*
 * Wraps the list of withdrawal status requests that Jackson reads from the JSON key request,
 * ignoring other keys.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawalRequests {
    /**
     * Stays null when the key is absent from the JSON.
     */
    @JsonProperty("request")
    private List<WithdrawStatusRequest> withdrawStatusRequest = null;

    public List<WithdrawStatusRequest> getWithdrawStatusRequest() {
        return withdrawStatusRequest;
    }

    public void setWithdrawStatusRequest(List<WithdrawStatusRequest> withdrawStatusRequest) {
        this.withdrawStatusRequest = withdrawStatusRequest;
    }
}
