/*
 * Dialog fragment that opens a date picker on today's date. When a date is chosen, it passes the
 * year, month and day as strings to the layout given through setFrameLayout, but only if that
 * layout is a ScrollLayout or a TwoScreenLayout.
 */
package com.renbevia.loginregistration.components;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.renbevia.loginregistration.layouts.ScrollLayout;
import com.renbevia.loginregistration.layouts.TwoScreenLayout;

import java.util.Calendar;

/**
 * Date picker that writes the chosen date, with a month counted from 1, into its form layout.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private FrameLayout frameLayout;

    /**
     * Must be called before the user picks a date; while the layout is null, or of any other type,
     * the chosen date is dropped.
     */
    public void setFrameLayout(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String y = String.valueOf(year);
        // DatePicker months run from 0, so March arrives as 2 and is sent as "3". No value is
        // zero-padded, so day 5 is sent as "5".
        String m = String.valueOf(month + 1);
        String d = String.valueOf(day);
        if (frameLayout instanceof ScrollLayout) {
            ((ScrollLayout) frameLayout).setRegUserBirthDate(y, m, d);
        } else if (frameLayout instanceof TwoScreenLayout) {
            ((TwoScreenLayout) frameLayout).setRegUserBirthDate(y, m, d);
        }
    }
}
