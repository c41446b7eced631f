/*
 * Builds a vertically stacked group of form controls from a list of ControlField descriptions.
 * init first creates an inner ControlLayout whose orientation, gravity, spacing and margins come
 * from the arguments. It then adds an optional label above it and configures each described
 * EditText, RadioButton, CheckBox or Spinner into that inner layout. The key, validate flag and
 * shown flag are kept for callers. shown is tracked apart from Android visibility, and isShown
 * reports it.
 */
package com.renbevia.loginregistration.components;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CompositeControl extends LinearLayout {
    /**
     * The views in the order they were added to controlLayout; getControlComponents returns this
     * same list, not a copy.
     */
    private List<View> controlComponents;
    private TextView label;
    private Context context;
    private boolean validate;
    private String key;
    /**
     * Mirrors the visibility chosen in init or setVisibility(boolean); isShown returns it instead
     * of Android's view-tree check, and a direct setVisibility(int) call leaves it unchanged.
     */
    private boolean shown;
    private ViewGroup controlLayout;
    private int controlSpaceSize;
    private int verticalMarginsSize;

    public CompositeControl(Context context, String key, String labelStr, List<ControlField> controls,
            boolean orientation, boolean validate, int gravity, boolean shown,
            int controlSpaceSize, int verticalMarginsSize) {
        // Passes horizontalOrderControls as true, so init creates no label, labelStr is not
        // displayed and getLabel returns null.
        this(context, key, labelStr, controls, orientation, true, validate, gravity, shown,
                controlSpaceSize, verticalMarginsSize);
    }

    public CompositeControl(Context context, String key, String label, List<ControlField> controls,
            boolean orientation, boolean horizontalOrderControls, boolean validate, int gravity,
            boolean shown, int controlSpaceSize, int verticalMarginsSize) {
        super(context);

        init(context, key, label, controls, orientation, horizontalOrderControls, validate, gravity,
                shown, controlSpaceSize, verticalMarginsSize);
    }

    private void init(Context context, String key, String labelStr, List<ControlField> controls,
            boolean orientation, boolean horizontalOrderControls, boolean validate, int gravity,
            boolean shown, int controlSpaceSize, int verticalMarginsSize) {
        this.context = context;
        this.key = key;
        this.validate = validate;

        // The outer stack is always vertical, so a label sits above the control row whatever
        // orientation the controls use.
        setOrientation(LinearLayout.VERTICAL);

        // These fields must be set before initLayout runs, because it reads context,
        // controlSpaceSize and verticalMarginsSize from them.
        this.controlSpaceSize = controlSpaceSize;
        this.verticalMarginsSize = verticalMarginsSize;

        // true stacks the controls vertically; false lays them side by side.
        int controlsOrientation = orientation ? VERTICAL : HORIZONTAL;
        controlLayout = initLayout(LinearLayout.class, controlsOrientation, gravity);

        // The label exists only when horizontalOrderControls is false and is added before
        // controlLayout, so it appears first.
        if (!horizontalOrderControls) {
            label = new TextView(context);
            label.setText(labelStr);
            addView(label);
        }

        View view;
        // initLayout has already assigned controlComponents, so this list, sized to the input,
        // replaces it and is the one filled below.
        controlComponents = new ArrayList<>(controls.size());
        // Each view goes into both the list and controlLayout, keeping the input order in both.
        for (ControlField control : controls) {
            view = initControl(control);
            // Add the views to the linear layout
            this.controlComponents.add(view);
            controlLayout.addView(view);
        }

        this.addView(controlLayout);

        this.shown = shown;
        // GONE rather than INVISIBLE, so a hidden group takes no space in its parent.
        if (shown) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Configures the already inflated view carried by the ControlField according to its control
     * type and returns it; a type other than the four handled leaves the result null.
     */
    private View initControl(ControlField control) {
        View view = null;
        // Init control by class
        if (control.getControlType().equals(EditText.class)) {
            EditText editText = (EditText) control.getInflatedView();
            view = editText;
            if (control.getHint() != null) {
                editText.setHint(control.getHint());
            }
            if (control.getValue() != null) {
                editText.setText(control.getValue());
            }

            // Init EditText
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            // The input type starts as plain text, and each later true flag replaces it, so the
            // last one wins: a field marked both number and email ends up as an email field, and
            // secret overrides all of them.
            if (control.isNumber()) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            if (control.isPhone()) {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            }

            if (control.isEmail()) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }

            if (control.isDate()) {
                editText.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
                // A date field cannot take keyboard focus, so it cannot be typed into.
                editText.setFocusable(false);
            }

            if (control.isSecret()) {
                // A text field of the password variation; the password transformation masks the
                // text.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // A non-editable field keeps its value visible but can neither gain focus nor react to
            // clicks.
            if (!control.isEditable()) {
                editText.setFocusable(false);
                editText.setClickable(false);
            }

        } else if (control.getControlType().equals(RadioButton.class)) {
            RadioButton radioButton = (RadioButton) control.getInflatedView();
            view = radioButton;
            radioButton.setChecked(control.isChecked());
            // For radio buttons and checkboxes the value is the visible caption, while isChecked
            // sets the initial state.
            radioButton.setText(control.getValue());
            if (!control.isEditable()) {
                radioButton.setFocusable(false);
                radioButton.setClickable(false);
            }
        } else if (control.getControlType().equals(CheckBox.class)) {
            CheckBox checkBox = (CheckBox) control.getInflatedView();
            view = checkBox;
            checkBox.setChecked(control.isChecked());
            checkBox.setText(control.getValue());
            if (!control.isEditable()) {
                checkBox.setFocusable(false);
                checkBox.setClickable(false);
            }
        } else if (control.getControlType().equals(Spinner.class)) {
            Spinner spinner = (Spinner) control.getInflatedView();
            view = spinner;
            spinner.setAdapter(control.getViewAdapter());
            // For a spinner the items come from the adapter and the value becomes its prompt.
            spinner.setPrompt(control.getValue());
            if (!control.isEditable()) {
                spinner.setFocusable(false);
                spinner.setClickable(false);
            }
        }

        return view;
    }

    /**
     * Only LinearLayout.class produces a layout: a ControlLayout with controlSpaceSize, full width
     * and wrapped height, with verticalMarginsSize above and below; any other class returns null.
     */
    private ViewGroup initLayout(Class layoutType, int controlOrientation, int gravity) {
        ViewGroup layout = null;
        // This reset is overwritten by init straight after the call returns.
        controlComponents = new ArrayList<>();
        // Init layout
        if (layoutType.equals(LinearLayout.class)) {
            layout = new ControlLayout(context, controlSpaceSize);
            ((LinearLayout) layout).setOrientation(controlOrientation);
            ((LinearLayout) layout).setGravity(gravity);
            ViewGroup.LayoutParams layoutParameters =
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LayoutParams) layoutParameters).setMargins(0, verticalMarginsSize, 0,
                    verticalMarginsSize);
            layout.setLayoutParams(layoutParameters);
        }
        return layout;
    }

    public TextView getLabel() {
        return label;
    }

    public List<View> getControlComponents() {
        return controlComponents;
    }


    public boolean isValidate() {
        return validate;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * true maps to VISIBLE and false to GONE, and the shown flag is updated to match so isShown
     * agrees.
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
        this.shown = visibility;
    }
}
