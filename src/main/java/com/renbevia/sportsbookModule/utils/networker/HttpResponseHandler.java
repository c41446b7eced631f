package com.renbevia.sportsbookModule.utils.networker;

import android.content.Context;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.horses.Race;
import com.renbevia.sportsbookModule.fragments.type.GameHorseRaceTypeFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Replies of the operator's HTTP endpoint come in the websocket's envelope; each is handed to the
 * socket response handler under the rid it was asked with.
 */
public class HttpResponseHandler {

    /**
     * The context is not kept.
     */
    public HttpResponseHandler(Context context) {
    }

    public void parseOnMessage(JSONObject response, int rId) {
        try {
            // The rid asked with replaces any rid in the reply, so the socket handler routes it as
            // that request's answer.
            response.put("rid", rId);
            // Handled at once, on the calling thread.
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
            // An error body that is a JSON reply goes the same way, where a nonzero code reaches
            // the handler's onError. Anything else shows the no-connection toast.
            parseOnMessage(new JSONObject(response), rId);
        } catch (Exception e) {
            ViewController.getViewController().showToast(
                    DataController.getInstance().getNetworkConstants().getNoConnectionMsg());
        }
    }

    /**
     * A race XML holds the races of one meeting, each a Race element under the Meeting element
     * that names the course; the one of AppData's current race id is kept. A reply that is no
     * such XML, or has no such race, leaves no race.
     */
    public void parseHorseRace(String xml) {
        AppData appData = DataController.getInstance().getAppData();
        Race race = null;
        try {
            NodeList races = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getElementsByTagName("Race");
            for (int i = 0; i < races.getLength(); i++) {
                Element element = (Element) races.item(i);
                // getAttribute gives "" for a missing id. If several races match, the last one is
                // kept.
                if (element.getAttribute("id").equals(appData.getCurrentRaceId())) {
                    race = new Race();
                    race.init(element);
                    // The Race's parent is taken to be the Meeting element.
                    race.setCourse(((Element) element.getParentNode()).getAttribute("course"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when null, so a race from an earlier reply is dropped; the fragment is redrawn
        // either way.
        appData.setHorseRace(race);
        GameHorseRaceTypeFragment fragment = ViewController.getViewController().getGameHorseRaceTypeFragment();
        if (fragment != null) {
            fragment.updateHorseView();
        }
    }
}
