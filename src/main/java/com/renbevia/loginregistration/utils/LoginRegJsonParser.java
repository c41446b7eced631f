/*
 * Turns server JSON replies into entity objects with one static Jackson ObjectMapper, reached
 * through a lazily created single instance. Profile replies are read from the array at
 * data.profile, history and messages from top-level arrays, and deposit limits and settings from
 * the whole reply. Some methods throw IOException on bad input, while convertSettingsProfile and
 * parseUserProfile print the error and return null.
 */
package com.renbevia.loginregistration.utils;

import android.util.Log;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRegJsonParser {



    private final static Logger logger = Logger.getLogger(LoginRegJsonParser.class.getName());

    private static LoginRegJsonParser jsonParser = null;
    private static ObjectMapper objectMapper = new ObjectMapper();

    private LoginRegJsonParser() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static LoginRegJsonParser getJsonParser() {
        if (jsonParser == null) {
            jsonParser = new LoginRegJsonParser();
        }
        return jsonParser;
    }

    /**
     * JsonNode.get returns null for a missing key, so a reply without data or data.profile ends in
     * a NullPointerException rather than an IOException.
     */
    public List<RegistrationUserProfile> convertUserProfile(String data) throws IOException {
        JsonNode rootNode = objectMapper.readTree(data);
        JsonNode dataNode = rootNode.get("data");
        JsonNode profileNode = dataNode.get("profile");
        return objectMapper.readValue(profileNode.toString(), new TypeReference<List<RegistrationUserProfile>>() {
        });
    }

    /**
     * Returns null when the whole reply cannot be mapped to a RegistrationUserProfile.
     */
    public RegistrationUserProfile convertSettingsProfile (String data) {
        RegistrationUserProfile profile = null;
        try {
            profile = objectMapper.readValue(data, RegistrationUserProfile.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return profile;
    }

    public UserCasinoBalance convertUserBalance(String data) throws IOException {
        // Logs the full reply at error level under the tag "Barev".
        Log.e("Barev", data);
        JSONObject profile = null;
        try {
            // The profile list holds the signed-in user alone. If any nested key is absent, the
            // reply is refused with an IOException, as one that does not map is.
            profile = new JSONObject(data).getJSONObject("data").getJSONArray("profile").getJSONObject(0);

        } catch (JSONException e) {
            e.printStackTrace();
            throw new IOException(e);
        }
        // Only that first profile entry is mapped; any other content of the reply is ignored.
        return objectMapper.readValue(profile.toString(), UserCasinoBalance.class);
    }

    public List<History> convertTransactionHistory(String data) throws IOException {
        JsonNode rootNode = objectMapper.readTree(data);
        // Reads the top-level "history" array. A reply without it fails on the null node.
        JsonNode historyNode = rootNode.get("history");
        return objectMapper.readValue(historyNode.toString(), new TypeReference<List<History>>() {
        });
    }

    public DepositLimits convertDepositLimits(String data) throws IOException {
        return objectMapper.readValue(data, DepositLimits.class);
    }

    public List<Message> convertMessages(String data) throws IOException {
        JsonNode rootNode = objectMapper.readTree(data);
        JsonNode messagesNode = rootNode.get("messages");
        // A reply with no "messages" key yields null rather than an empty list, so callers must
        // check for null.
        if(messagesNode == null){
            return  null;
        }
        return objectMapper.readValue(messagesNode.toString(), new TypeReference<List<Message>>() {
        });
    }

    public ArrayList<UserProfileGlobal> parseUserProfile(String data) {
        ArrayList<UserProfileGlobal> userProfile = null;
        try {
            JsonNode rootNode = objectMapper.readTree(data);
            JsonNode dataNode = rootNode.get("data");
            JsonNode profileNode = dataNode.get("profile");

            // The cast holds because Jackson builds an ArrayList for a List target type. Any
            // failure, including a missing data or profile key, is printed and leaves null as the
            // result.
            userProfile = (ArrayList<UserProfileGlobal>) objectMapper.readValue(profileNode.toString(), new TypeReference<List<UserProfileGlobal>>() {
            });

        } catch (Exception e) {
           e.printStackTrace();
        }

        return userProfile;
    }

}
