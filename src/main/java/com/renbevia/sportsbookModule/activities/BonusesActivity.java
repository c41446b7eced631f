/*
 * Asks the network layer for the bonuses when it is created. When the reply arrives through
 * performAction, it parses the reply's "bonuses" array into FreeBetItem objects, stores them in
 * DataController and shows them in the list.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.BonusesListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.entities.FreeBetItem;

import org.json.JSONObject;

import java.util.List;

/**
 * The user's bonuses and free bets; a row opens its details.
 */
public class BonusesActivity extends CashierActivity {

    private ListView bonusesListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come first, as it inflates the layout and registers the screen for the reply.
        setContentView(R.layout.activity_bonuses, R.string.bonuses);
        bonusesListView = (ListView) findViewById(R.id.bonuses_list);
        NetworkController.getNetworkController().getBonuses();
    }

    /**
     * The bonuses (68) have arrived.
     */
    @Override
    public void performAction(int what, String json) {
        try {
            // The array is serialised again by org.json and handed to Jackson as a List of
            // FreeBetItem; "what" is not read. A reply without "bonuses" throws before anything is
            // stored or shown.
            List<FreeBetItem> bonuses = new ObjectMapper().readValue(new JSONObject(json).getJSONArray("bonuses").toString(),
                    TypeFactory.defaultInstance().constructCollectionType(List.class, FreeBetItem.class));
            DataController.getInstance().setBonusesList(bonuses);
            bonusesListView.setAdapter(new BonusesListAdapter(bonuses, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
