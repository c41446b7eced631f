/*
 * Holds one payment method entry as Jackson binds it from a server response. Each setter's
 * @JsonProperty names the exact JSON key it reads, and the keys mix snake_case ("has_amount") with
 * capitalised forms ("PaymentSystem_id", "PaymentSystemIconUrl"). The class-level annotation makes
 * Jackson skip keys with no matching setter. The getters hand back whatever was bound, and any
 * field left unbound stays at its Java default.
 */
package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentMethod {
    private String activeRequestMethod;
    String amountFieldTitle;
    /**
     * Explicitly false, so a response that omits has_active_request reads as having no active
     * request.
     */
    boolean hasActiveRequest = false;
    String name;
    int paymentSystemId;
    List<PaymentField> fields;
    String paymentSystemIconUrl;
    boolean hasAmount;
    /**
     * The amount limits stay as the raw strings from min_amount and max_amount. Nothing here
     * parses them or checks that min is below max.
     */
    String minAmount;
    String maxAmount;
    String verifyRequestUrl;
    String infoText;
    String message;


    public String getAmountFieldTitle() {
        return amountFieldTitle;
    }

    @JsonProperty("has_active_request")
    public void setHasActiveRequest(boolean hasActiveRequest) {
        this.hasActiveRequest = hasActiveRequest;
    }

    @JsonProperty("active_request_method")
    public void setActiveRequestMethod(String activeRequestMethod) {
        this.activeRequestMethod = activeRequestMethod;
    }

    @JsonProperty("verify_request_url")
    public void setVerifyRequestUrl(String verifyRequestUrl) {
        this.verifyRequestUrl = verifyRequestUrl;
    }

    @JsonProperty("amount_field_title")
    public void setAmountFieldTitle(String amountFieldTitle) {
        this.amountFieldTitle = amountFieldTitle;
    }

    public String getActiveRequestMethod() {

        return activeRequestMethod;
    }

    public String getInfoText() {
        return infoText;
    }

    public int getPaymentSystemId() {
        return paymentSystemId;
    }

    public boolean isHasActiveRequest() {
        return hasActiveRequest;
    }

    public String getVerifyRequestUrl() {
        return verifyRequestUrl;
    }

    @JsonProperty("infotext")
    public void setInfoText(String infotext) {
        this.infoText = infotext;
    }

    public String getPaymentSystemIconUrl() {
        return paymentSystemIconUrl;
    }

    /**
     * The key here is capitalised, unlike most keys in this class, and must match the JSON exactly
     * or the icon URL stays null.
     */
    @JsonProperty("PaymentSystemIconUrl")
    public void setPaymentSystemIconUrl(String paymentSystemIconUrl) {
        this.paymentSystemIconUrl = paymentSystemIconUrl;
    }

    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * A second getter for the same value as getPaymentSystemId. Both return paymentSystemId.
     */
    public int getPaymentSystem_id() {
        return paymentSystemId;
    }

    public boolean isHasAmount() {
        return hasAmount;
    }

    public List<PaymentField> getFields() {
        return fields;
    }

    @JsonProperty("fields")
    public void setFields(List<PaymentField> fields) {
        this.fields = fields;
    }

    /**
     * The JSON key is "PaymentSystem_id". The parameter takes that spelling, while the value is
     * stored in paymentSystemId.
     */
    @JsonProperty("PaymentSystem_id")
    public void setPaymentSystemId(int PaymentSystem_id) {
        this.paymentSystemId = PaymentSystem_id;
    }

    @JsonProperty("has_amount")
    public void setHasAmount(boolean hasAmount) {
        this.hasAmount = hasAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    @JsonProperty("max_amount")
    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    @JsonProperty("min_amount")
    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
