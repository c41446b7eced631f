/*
 * Turns server error codes into readable messages using string arrays from the app's resources.
 * getInstance keeps one instance but reloads every array from the given context on each call, so
 * the static lists always match the last context passed. The lookups rely on parallel arrays: a
 * code's position in an index list picks the message at the same position in its message array,
 * and codes not found fall back to the first basalt message. validateBasaltResponseCode also
 * stores the last code it matched for getErrorCode.
 */
package com.renbevia.networker.validators;

import android.content.Context;

import com.renbevia.networker.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Validates Basalt errors and SWARM failures
 */
public class ResponseCodeValidator {


    private static ResponseCodeValidator validator;
    private static List<String> swarmCodes;
    private static List<String> swarmExceptionIndexes;
    private static List<String> basaltExceptionIndexes;
    private static String[] swarmCodeInfo;
    private static String[] swarmExceptions;
    private static String[] basaltExceptions;
    /**
     * Only written when validateBasaltResponseCode finds a non-zero integer result, so it keeps
     * the earlier code after calls that find none.
     */
    private String errorCode = "";
    private static String serviceUnreachable;


    private ResponseCodeValidator() {

    }

    private void init(Context context) {
        swarmCodes = Arrays.asList(context.getResources().getStringArray(R.array.swarm_codes));
        swarmExceptionIndexes = Arrays.asList(context.getResources().getStringArray(R.array.swarm_exception_indexes));
        basaltExceptionIndexes = Arrays.asList(context.getResources().getStringArray(R.array.basalt_exception_indexes));
        swarmCodeInfo = context.getResources().getStringArray(R.array.swarm_code_info);
        swarmExceptions = context.getResources().getStringArray(R.array.swarm_exceptions);
        basaltExceptions = context.getResources().getStringArray(R.array.basalt_exceptions);
        // First entry of basalt_exceptions, used as the prefix of the fallback messages.
        serviceUnreachable = context.getResources().getStringArray(R.array.basalt_exceptions)[0];
    }


    public static ResponseCodeValidator getInstance(Context context) {
        if (validator == null) {
            validator = new ResponseCodeValidator();
        }
        validator.init(context);
        return validator;
    }

    /**
     * if could't find code in swarm code array return service unreachable
     */
    public String getSwarmCodeinfo(String key) {
        int index = swarmCodes.indexOf(key);

        System.out.println(":index: " + index);
        String index_value = "";
        if (index >= 0) {
            index_value = swarmCodeInfo[index];

            System.out.println(":index_value: " + index_value);
            // A blank entry, either a single space or a dash, also falls back; for example, key
            // "7" at a dash entry gives the prefix followed by ": code 7".
            if (index_value.equals(" ") || index_value.equals("-")) {
                index_value = serviceUnreachable + ": code " + key;
            }
        } else {
            index_value = serviceUnreachable + ": code " + key;
        }

        return index_value;
    }

    /**
     * Same lookup as getSwarmCodeinfo, but against the swarm exception indexes and messages.
     */
    public String getExceptionInfo(String key) {

        int index = swarmExceptionIndexes.indexOf(key);

        System.out.println(":index: " + index);
        String index_value = "";
        if (index >= 0) {
            index_value = swarmExceptions[index];

            System.out.println(":index_value: " + index_value);
            if (index_value.equals(" ") || index_value.equals("-")) {
                index_value = serviceUnreachable + ": code " + key;
            }
        } else {
            index_value = serviceUnreachable + ": code " + key;
        }

        return index_value;
    }

    public String validateSwarmResponseCode(JSONObject jobj) {
        String status = null;

        try {

            // The data field is itself a JSON string; when it is absent, "null" cannot be parsed
            // as an object, which throws and sends control to the msg fallback.
            String data = jobj.optString("data", "null");
            JSONObject json = new JSONObject(data);

            status = json.optString("status", null);

            if (status != null && !status.isEmpty()) {
                int index = swarmExceptionIndexes.indexOf(status);
                if (index >= 0) {
                    return swarmExceptions[index];
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

            String message = jobj.optString("msg", null);

            if(message != null && !message.isEmpty()){
                return message;
            }
        }

        // Reached when the status is absent or unknown or msg is empty; for example, a parse
        // failure leaves status null and gives the prefix plus ": swm null".
        status = serviceUnreachable + ": swm " + status;
        return status;
    }

    /**
     * basalt errors
     */
    public String validateBasaltResponseCode(String responseData) {
        String errorMessage = null;
        try {
            try {
                if (responseData != null && !responseData.isEmpty() && !responseData.equalsIgnoreCase("null")) {
                    JSONObject jsonData = new JSONObject(responseData);
                    Object result = jsonData.opt("result");
                    if (result != null && !result.toString().isEmpty()) {
                        String resultCode = result.toString();

                        // Zero in either sign means no error, and a non-integer result is ignored;
                        // both leave the message null.
                        if (isValidInteger(resultCode) && !resultCode.equals("0") && !resultCode.equals("-0")) {
                            if (resultCode != null && !resultCode.isEmpty()) {
                                resultCode = result.toString();
                                // The sign is dropped before lookup, so result -12 is matched as
                                // "12" and also stored as the error code "12".
                                if (resultCode.startsWith("-")) {
                                    resultCode = resultCode.substring(1);
                                }

                                int checkindex = basaltExceptionIndexes.indexOf(resultCode);
                                if (checkindex >= 0) {
                                    errorMessage = basaltExceptions[checkindex];
                                } else {
                                    errorMessage = serviceUnreachable + ": " + resultCode;
                                }
                                this.errorCode = resultCode;
                            }
                        }
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Accepts only values that fit in an int, so a code past the int range counts as invalid and
     * yields no message.
     */
    private boolean isValidInteger(String number) {

        try {
            Integer.parseInt(number);
            return true;
        } catch (Exception e) {
            return false;
        }

    }
}
