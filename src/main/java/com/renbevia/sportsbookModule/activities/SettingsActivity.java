/*
 * Each of five spinners lists the names of one settings enum and starts at the current value from
 * DataController.appSettings. All spinners share this activity as their listener. onItemSelected
 * tells them apart by view id, maps the position back to an enum constant and writes it into the
 * shared settings object. It then saves the settings through DataController.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.betSlip.BetPriceType;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.FormatTypes;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.OddTypes;
import com.renbevia.sportsbookModule.entities.StreamingTypes;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;

/**
 * The settings the screens read: odds format, clock, language, odds-change policy and streaming.
 * Each choice is applied and saved at once.
 */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AppSettings settings = DataController.appSettings;
        initSpinner(R.id.settings_odd_type, OddTypes.values(), settings.getCurrentOddType());
        initSpinner(R.id.settings_time_format, FormatTypes.values(), settings.getCurrentFormatType());
        initSpinner(R.id.settings_language, LanguageTypes.values(), settings.getCurrentLanguageType());
        initSpinner(R.id.settings_price_type, BetPriceType.values(), settings.getCurrentPriceType());
        initSpinner(R.id.settings_streaming, StreamingTypes.values(), settings.getCurrentStreamingTypes());
    }

    /**
     * Names are built in values() order, so a spinner position equals the constant's ordinal. For
     * example, position 2 is values()[2], which is what onItemSelected relies on when it maps
     * back.
     */
    private void initSpinner(int id, Enum[] values, Enum current) {
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].name();
        }
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(this, R.layout.settings_spinner_custom_item, names));
        // Selecting the current value by its ordinal, without animation, before the listener is
        // attached.
        spinner.setSelection(current.ordinal(), false);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppSettings settings = DataController.appSettings;
        if (parent.getId() == R.id.settings_odd_type) {
            settings.setCurrentOddType(OddTypes.values()[position]);
        } else if (parent.getId() == R.id.settings_time_format) {
            settings.setCurrentFormatType(FormatTypes.values()[position]);
        } else if (parent.getId() == R.id.settings_language) {
            settings.setCurrentLanguageType(LanguageTypes.values()[position]);
        } else if (parent.getId() == R.id.settings_price_type) {
            settings.setCurrentPriceType(BetPriceType.values()[position]);
        } else {
            // Any spinner id not matched above is treated as the streaming spinner; this holds
            // only while exactly these five spinners use this listener.
            settings.setCurrentStreamingTypes(StreamingTypes.values()[position]);
        }
        // Saves after every change, so each choice is saved even if the screen is left without
        // confirming.
        DataController.getInstance().saveSettings();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
