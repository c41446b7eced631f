/*
 * Click handler that keeps the button list and the form it is built with; its onClick runs no
 * code, so a click on a view using it has no effect.
 */
package com.renbevia.loginregistration.listeners;

import android.view.View;
import android.widget.Button;

import com.renbevia.loginregistration.components.FormLayout;

import java.util.List;

public class OnRegisterListener implements View.OnClickListener {

    private List<Button> buttons;
    private FormLayout form;

    public OnRegisterListener(List<Button> buttons, FormLayout form) {
        this.buttons = buttons;
        this.form = form;
    }

    @Override
    public void onClick(View v) {
    }
}
