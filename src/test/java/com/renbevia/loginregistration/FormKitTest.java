/*
 * Robolectric tests for a five-control registration form (e-mail, password, repeated password,
 * birth date and an age checkbox) that TwoScreenLayout spreads over two screens. The setup builds
 * the form and wires button 0 to move forward only after partial validation passes, and button 1
 * to run full validation and store the outcome in registered. Each test fills fields with fill,
 * clicks buttons and checks which controls are shown, button visibility, input types and the text
 * of the latest toast. The age test builds its own form in which the birth date is split over
 * three text fields.
 */
package com.renbevia.loginregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renbevia.loginregistration.components.CompositeControl;
import com.renbevia.loginregistration.components.ControlField;
import com.renbevia.loginregistration.layouts.TwoScreenLayout;
import com.renbevia.loginregistration.listeners.OnNextListener;
import com.renbevia.loginregistration.validator.FormValidator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The README's example: a two-screen form moved with Next and Back and validated. */
@RunWith(RobolectricTestRunner.class)
public class FormKitTest {

    private Activity activity;
    /**
     * The tests index into this list, so the order set up in buildTheExampleForm must stay: 0
     * e-mail, 1 password, 2 repeated password, 3 birth date, 4 age checkbox.
     */
    private final List<CompositeControl> controls = new ArrayList<>();
    private List<Button> buttons;
    private TwoScreenLayout layout;
    private boolean registered;

    /**
     * Uses the key as both the key and the label of the wrapping CompositeControl. The setup
     * ignores the returned EditText.
     */
    private EditText field(String key, ControlField control) {
        controls.add(new CompositeControl(activity, key, key, Collections.singletonList(control),
                true, false, true, Gravity.START, true, 8, 8));
        return (EditText) control.getInflatedView();
    }

    @Before
    public void buildTheExampleForm() {
        // setup() takes the activity through its start-up, so views can be created with it as
        // their context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ControlField email = new ControlField(EditText.class, new EditText(activity), "E-mail", null);
        email.setEmail(true);
        field("email", email);
        ControlField password = new ControlField(EditText.class, new EditText(activity), "Password", null);
        password.setSecret(true);
        field("password", password);
        ControlField confPassword = new ControlField(EditText.class, new EditText(activity), "Repeat password", null);
        confPassword.setSecret(true);
        field("confPassword", confPassword);
        ControlField birthDate = new ControlField(EditText.class, new EditText(activity), "Birth date", null);
        birthDate.setDate(true);
        field("birthDate", birthDate);
        ControlField checkAge = new ControlField(CheckBox.class, new CheckBox(activity), null, "I am over 18");
        // The label is empty because the checkbox carries its own text; this control is added
        // directly because field casts to EditText.
        controls.add(new CompositeControl(activity, "checkAge", "", Collections.singletonList(checkAge),
                true, false, true, Gravity.START, false, 8, 8));

        // Button 0 is Next and button 1 registers. The tests show that button 1 is visible only on
        // the second screen.
        buttons = Arrays.asList(new Button(activity), new Button(activity));
        layout = new TwoScreenLayout(activity, controls, 480, 800, buttons);
        // Built with false, the listener moves the form forward; the test builds one with true to
        // move back.
        final OnNextListener next = new OnNextListener(buttons, layout.getForm(), false);
        buttons.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When partial validation fails, it shows a toast (the mistakes test reads it) and
                // next is not called, so the form stays on the first screen.
                if (FormValidator.validatePartially(activity, "1", controls, true)) {
                    next.onClick(v);
                }
            }
        });
        buttons.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registered = FormValidator.validate(activity, "1", controls);
            }
        });
    }

    /**
     * Each field's text is set on component 0 of its control. The birth date is always set through
     * the layout to the same fixed day, which passes the age check, so only the e-mail and
     * passwords vary between calls.
     */
    private void fill(String email, String password, String confPassword) {
        ((EditText) controls.get(0).getControlComponents().get(0)).setText(email);
        ((EditText) controls.get(1).getControlComponents().get(0)).setText(password);
        ((EditText) controls.get(2).getControlComponents().get(0)).setText(confPassword);
        layout.setRegUserBirthDate("1990", "5", "20");
    }

    @Test
    public void goodFormMovesNextAndBackAndRegisters() {
        fill("anna@example.com", "Secret123", "Secret123");
        // The valid form moves to the second screen: the e-mail is hidden, the checkbox is shown
        // and the register button appears.
        buttons.get(0).performClick();
        assertFalse(controls.get(0).isShown());
        assertTrue(controls.get(4).isShown());
        assertEquals(View.VISIBLE, buttons.get(1).getVisibility());

        new OnNextListener(buttons, layout.getForm(), true).onClick(buttons.get(1));
        assertTrue(controls.get(0).isShown());
        assertEquals(View.VISIBLE, buttons.get(0).getVisibility());
        assertEquals(View.GONE, buttons.get(1).getVisibility());

        // The form must be moved forward again before ticking the checkbox, because the checkbox
        // is on the second screen and validation then sees every field filled.
        buttons.get(0).performClick();
        ((CheckBox) controls.get(4).getControlComponents().get(0)).setChecked(true);
        buttons.get(1).performClick();
        assertTrue(registered);
    }

    @Test
    public void thePasswordFieldsAreTextFieldsOfThePasswordVariation() {
        for (int i = 1; i <= 2; i++) {
            // Both secret fields, at indices 1 and 2, must have exactly the text class combined by
            // bitwise OR with the password variation.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    ((EditText) controls.get(i).getControlComponents().get(0)).getInputType());
        }
    }

    @Test
    public void mistakenFormsStayOnTheFirstScreen() {
        // Each fill contains exactly one mistake: empty passwords, then mismatched passwords, then
        // an e-mail with no domain ending. The latest toast therefore names that one mistake.
        fill("anna@example.com", "", "");
        buttons.get(0).performClick();
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());

        fill("anna@example.com", "Secret123", "Secret124");
        buttons.get(0).performClick();
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());

        fill("anna@example", "Secret123", "Secret123");
        buttons.get(0).performClick();
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        assertTrue(controls.get(0).isShown());
        assertFalse(controls.get(4).isShown());
    }

    @Test
    public void ageIsCountedFromTheFullBirthDateInThreeFields() {
        // A copy of the first three controls keeps the shared controls list unchanged while the
        // three-part birth date control is added.
        List<CompositeControl> form = new ArrayList<>(controls.subList(0, 3));
        fill("anna@example.com", "Secret123", "Secret123");
        List<ControlField> parts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            parts.add(new ControlField(EditText.class, new EditText(activity), null, null));
        }
        CompositeControl birthDate = new CompositeControl(activity, "birthDate", "Birth date", parts,
                false, false, true, Gravity.START, true, 8, 8);
        form.add(birthDate);

        // A date 18 years and 14 days back is a birthday that has already passed, so the age is
        // 18. A date 18 years back and then 14 days forward gives an age of 17. The two-week
        // margin keeps both cases clear of the exact birthday.
        Calendar turned18 = Calendar.getInstance();
        turned18.add(Calendar.YEAR, -18);
        turned18.add(Calendar.DAY_OF_MONTH, -14);
        setDate(birthDate, turned18);
        assertTrue(FormValidator.validatePartially(activity, "1", form, true));

        Calendar turns18 = Calendar.getInstance();
        turns18.add(Calendar.YEAR, -18);
        turns18.add(Calendar.DAY_OF_MONTH, 14);
        setDate(birthDate, turns18);
        assertFalse(FormValidator.validatePartially(activity, "1", form, true));
        assertEquals("You must be at least 18 years old", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The fields are filled day, month, year. Calendar.MONTH counts from zero, hence the +1: May
     * is 4 and is written as "5".
     */
    private static void setDate(CompositeControl birthDate, Calendar date) {
        ((EditText) birthDate.getControlComponents().get(0)).setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        ((EditText) birthDate.getControlComponents().get(1)).setText(String.valueOf(date.get(Calendar.MONTH) + 1));
        ((EditText) birthDate.getControlComponents().get(2)).setText(String.valueOf(date.get(Calendar.YEAR)));
    }
}
