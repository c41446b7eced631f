package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to sent withdraw fields: the same status and message as a deposit's answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawSecondStepFields extends DepositPaymentFields {
}
