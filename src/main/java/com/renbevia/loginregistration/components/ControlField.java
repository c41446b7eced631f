/*
 * Holds the setup for one control. The type, view, hint and initial value are fixed at
 * construction; flags mark the input kind (number, phone, email, date, secret) and whether the
 * control is editable or checked; an optional spinner adapter can also be held.
 */
package com.renbevia.loginregistration.components;

import android.view.View;
import android.widget.SpinnerAdapter;

/**
 * Describes one control of a CompositeControl: its view, of the given type, and how it is set up.
 */
public class ControlField {

    private final Class<?> controlType;
    private final View inflatedView;
    private final String hint;
    private final String value;
    private SpinnerAdapter viewAdapter;
    private boolean number;
    private boolean phone;
    private boolean email;
    private boolean date;
    private boolean secret;
    /**
     * Starts true; every other flag starts false, and viewAdapter starts null.
     */
    private boolean editable = true;
    private boolean checked;

    public ControlField(Class<?> controlType, View inflatedView, String hint, String value) {
        this.controlType = controlType;
        this.inflatedView = inflatedView;
        this.hint = hint;
        this.value = value;
    }

    public Class<?> getControlType() {
        return controlType;
    }

    public View getInflatedView() {
        return inflatedView;
    }

    public String getHint() {
        return hint;
    }

    public String getValue() {
        return value;
    }

    public SpinnerAdapter getViewAdapter() {
        return viewAdapter;
    }

    public boolean isNumber() {
        return number;
    }

    public boolean isPhone() {
        return phone;
    }

    public boolean isEmail() {
        return email;
    }

    /**
     * Only email, date and secret can change after construction; number, phone, editable, checked
     * and the adapter have getters only.
     */
    public void setEmail(boolean email) {
        this.email = email;
    }

    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isChecked() {
        return checked;
    }
}
