package com.renbevia.loginregistration.components;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Vertical form: the controls, then the buttons if any.
 */
public class FormLayout extends LinearLayout {

    private final List<CompositeControl> controls;

    public FormLayout(Context context, List<CompositeControl> controls, List<Button> buttons) {
        super(context);
        setOrientation(VERTICAL);
        // The list is kept by reference, so switchVisibility acts on whatever controls it holds at
        // the time of the call.
        this.controls = controls;
        for (CompositeControl control : controls) {
            addView(control);
        }
        // buttons may be null, but controls must not be, because the loop above reads it.
        if (buttons != null) {
            for (Button button : buttons) {
                addView(button);
            }
        }
    }

    /**
     * Shows the hidden controls and hides the shown ones, so the form moves to its other half.
     */
    public void switchVisibility() {
        for (CompositeControl control : controls) {
            control.setVisibility(!control.isShown());
        }
    }
}
