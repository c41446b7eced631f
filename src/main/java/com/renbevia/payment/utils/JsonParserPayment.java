/*
 * Parses payment server responses into entity objects. org.json reads the envelope "status", picks
 * out a nested payload, and the shared Jackson mapper binds that payload to PaymentMethod,
 * DepositPaymentFields or WithdrawSecondStepFields. Exceptions are printed and swallowed, and each
 * method returns a default or partly filled object instead. getPaymentData alone uses the Context,
 * for the localized retry text when parsing fails.
 */
package com.renbevia.payment.utils;

import android.content.Context;

import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositPaymentFields;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.entities.PaymentResponse;
import com.renbevia.payment.entities.ResponseStatus;
import com.renbevia.payment.entities.WithdrawSecondStepFields;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import payment.betconstruct.com.payment.R;

public class JsonParserPayment {

    JSONObject jsObj;
    ObjectMapper mapper;
    Context context;

    /**
     * The field mapper skips unknown properties.
     */
    public JsonParserPayment(Context context) {
        jsObj = new JSONObject();
        mapper = new ObjectMapper();
        this.context = context;
        // This setting lets payloads carry keys that the entity classes do not declare without
        // failing the parse.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public List<PaymentMethod> getPaymentMethodList(String jsonResponse){

        List<PaymentMethod> paymentMethodsLists = new ArrayList<>();
        try {
            // A collection type is built because List<PaymentMethod> cannot be expressed as a
            // class literal. If parsing fails, the empty list created above is returned.
            paymentMethodsLists = mapper.readValue(jsonResponse,
                    TypeFactory.defaultInstance().constructCollectionType(List.class, PaymentMethod.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return paymentMethodsLists;
    }

    public DepositPaymentFields getDepositPaymentFields(String jsonResponse){

        DepositPaymentFields depositPaymentFields = new DepositPaymentFields();

        try {
            JSONObject jsObj = new JSONObject(jsonResponse);
            String status = jsObj.getString("status");
            // "ok" binds the send_payment_fields payload with Jackson. "finish_status" copies
            // status and message. Any other status leaves a fresh default object.
            if(status.equals("ok")) {
                String str = jsObj.getString("send_payment_fields");
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                depositPaymentFields = mapper.readValue(str, DepositPaymentFields.class);
            }else if(status.equals("finish_status")) {
                depositPaymentFields.setStatus("finish_status");
                depositPaymentFields.setMessage(jsObj.getString("message"));
            }else if(status.equals("error")){
                // An error response is recorded only when it also carries send_payment_fields.
                // Otherwise the default object comes back with no status or message set.
                if(jsObj.has("send_payment_fields")){
                    depositPaymentFields.setStatus("error");
                    depositPaymentFields.setMessage(jsObj.getString("message"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return depositPaymentFields;
    }

    public WithdrawSecondStepFields getWithdrawPaymentFields(String jsonResponse){

        WithdrawSecondStepFields withdrawSecondStepFields = new WithdrawSecondStepFields();

        try {
            JSONObject jsObj = new JSONObject(jsonResponse);
            String status = jsObj.getString("status");
            // Follows the same status branching as getDepositPaymentFields, but binds into
            // WithdrawSecondStepFields.
            if(status.equals("ok")) {
                String str = jsObj.getString("send_payment_fields");
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                withdrawSecondStepFields = mapper.readValue(str, WithdrawSecondStepFields.class);
            }else if(status.equals("finish_status")) {
                withdrawSecondStepFields.setStatus("finish_status");
                withdrawSecondStepFields.setMessage(jsObj.getString("message"));
            }else if(status.equals("error")){
                if(jsObj.has("send_payment_fields")){
                    withdrawSecondStepFields.setStatus("error");
                    withdrawSecondStepFields.setMessage(jsObj.getString("message"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return withdrawSecondStepFields;
    }

    public PaymentResponse getPaymentData(String jsonResponse) {
        PaymentResponse paymentResponse = new PaymentResponse();
        try {
            JSONObject jsObj = new JSONObject(jsonResponse);
            // An unknown status string maps to ERROR and does not throw. A missing "status" key
            // does throw, which lands in the catch block.
            ResponseStatus responseCode = ResponseStatus.getResponseStatus(jsObj.getString("status"));
            paymentResponse.setResponseStatus(responseCode);
            // get_payment_list is checked first, whatever the status. send_payment_fields is used
            // only with OK. In every other case the message becomes the data string and no action
            // type is set.
            if (jsObj.has("get_payment_list")) {
                paymentResponse.setDataString(jsObj.getString("get_payment_list"));
                paymentResponse.setActionType(ActionType.GET_PAYMENT_FIELDS);
            } else if (responseCode == ResponseStatus.OK && jsObj.has("send_payment_fields")) {
                paymentResponse.setDataString(jsObj.getString("send_payment_fields"));
                paymentResponse.setActionType(ActionType.SEND_PAYMENT_FIELDS);
            } else {
                paymentResponse.setDataString(jsObj.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as bad JSON or a missing status or message, replaces the data with
            // the localized try-again text and forces the ERROR status.
            paymentResponse.setDataString(context.getResources().getString(R.string.try_again));
            paymentResponse.setResponseStatus(ResponseStatus.ERROR);
        }

        return paymentResponse;
    }


    /**
     * Builds a built-in transfer method from a fixed JSON literal: it has one text field keyed
     * "to_user" and has_amount set to true. PaymentSystem_id is written as a JSON string, and
     * Jackson's default scalar coercion turns it into the int. Returns null if parsing fails.
     */
    public PaymentMethod getBuddyToBuddyData() {
        String buddyToBuddyJson = "{\"name\":\"BuddyToBuddy\",\"PaymentSystem_id\":\"9999\",\"PaymentSystemIconUrl\":\"\",\"infotext\":\"\",\"fields\":[{\"type\":\"text\",\"title\":\"Username:\",\"key\":\"to_user\"}],\"has_amount\":true,\"amount_field_title\":\"Amount:\"}";
        PaymentMethod buddyToBuddy = null;
        try {
            buddyToBuddy = mapper.readValue(buddyToBuddyJson, PaymentMethod.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buddyToBuddy;
    }

}
