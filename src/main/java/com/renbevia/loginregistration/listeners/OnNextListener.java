/*
 * Click handler that moves the form to its other page through switchVisibility and swaps which of
 * the first two buttons shows. A forward listener (back false) reveals button 1 and hides button
 * 0, and a back listener does the reverse.
 */
package com.renbevia.loginregistration.listeners;

import android.view.View;
import android.widget.Button;

import com.renbevia.loginregistration.components.FormLayout;

import java.util.List;

public class OnNextListener implements View.OnClickListener {

    private List<Button> buttons;
    private FormLayout form;
    private boolean back;

    public OnNextListener(List<Button> buttons, FormLayout form, boolean back) {
        this.buttons = buttons;
        this.form = form;
        this.back = back;
    }

    @Override
    public void onClick(View v) {

        form.switchVisibility();
        if (!back) {
            buttons.get(1).setVisibility(View.VISIBLE);
            buttons.get(0).setVisibility(View.GONE);
        } else {
            buttons.get(1).setVisibility(View.GONE);
            buttons.get(0).setVisibility(View.VISIBLE);
        }
    }
}
