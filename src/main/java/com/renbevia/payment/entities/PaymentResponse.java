/*
 * Plain holder for one payment reply, filled through its setters since it has no Jackson
 * annotations; the action type tells which kind of payload dataString holds.
 */
package com.renbevia.payment.entities;

public class PaymentResponse {

    private ResponseStatus responseStatus;
    private ActionType actionType;
    /**
     * The reply body kept as unparsed text.
     */
    private String dataString;

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }
}
