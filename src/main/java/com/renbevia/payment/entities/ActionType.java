package com.renbevia.payment.entities;

/**
 * What a payment reply carries: the list of payment fields, or the answer to sent fields.
 */
public enum ActionType {
    /**
     * Tells how PaymentResponse's dataString is to be read.
     */
    GET_PAYMENT_FIELDS,
    SEND_PAYMENT_FIELDS
}
