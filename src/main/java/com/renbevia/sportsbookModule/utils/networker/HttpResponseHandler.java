package com.renbevia.sportsbookModule.utils.networker;

import android.content.Context;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of the operator's HTTP endpoint come in the websocket's envelope; each is handed to the
 * socket response handler under the rid it was asked with.
 */
public class HttpResponseHandler {

    public HttpResponseHandler(Context context) {
    }

    public void parseOnMessage(JSONObject response, int rId) {
        try {
            response.put("rid", rId);
            NetworkController.getNetworkController().getSocketResponseHandler().parseOnMessage(response.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request without a readable reply is shown as a lost connection.
     */
    public void parseOnError(String response, int rId) {
        try {
            parseOnMessage(new JSONObject(response), rId);
        } catch (Exception e) {
            ViewController.getViewController().showToast(
                    DataController.getInstance().getNetworkConstants().getNoConnectionMsg());
        }
    }
}
