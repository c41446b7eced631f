/*
 * Registers through the two-page form, reached from the drawer and from the sign-in screen. It
 * also checks the form's refusals, the dialing codes for a site that leaves a country out, and
 * phone verification for a signed-in account. Each test starts signed out with the static
 * registration and verification flags set, and ends by signing out and stopping the server. Server
 * answers are read from the warning dialog or from the latest toast.
 */
package com.renbevia.sportsbookModule;

import static com.renbevia.sportsbookModule.AppRun.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.LoginActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.VerifyAccountActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.fragments.dialog.WarningDialogFragment;
import com.renbevia.sportsbookModule.thirdviews.Country;
import com.rey.material.app.Dialog;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.BettingServer;

/** Registration from the drawer and the sign-in screen, the form's checks, and phone verification. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        // Statics outlive a test, so both flags are set again each time; the taken-name test
        // checks that the registration flag is still true after a refusal.
        RegistrationActivity.sCanRegister = true;
        VerifyAccountActivity.sCanVerify = true;
        // Every test starts signed out; only the verification test signs in, and it does so
        // itself.
        if (DataController.getInstance().isSignIn()) {
            DataController.getInstance().signOut();
        }
        main = AppRun.launch();
    }

    @After
    public void closeTheApp() throws Exception {
        DataController.getInstance().signOut();
        AppRun.close();
        AppRun.stopServer();
    }

    private static void type(AppCompatActivity activity, int id, String text) {
        ((com.rey.material.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for the warning dialog, presses its button and returns its message. */
    private static String warning(final AppCompatActivity activity) throws Exception {
        final String tag = WarningDialogFragment.class.getSimpleName();
        // Waits only for the dialog to exist and returns whatever it says, so each test compares
        // the text itself.
        AppRun.idleUntil("a warning", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
            }
        });
        DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The message is read before the button is pressed, because the press dismisses the
        // dialog.
        String message = ((TextView) warning.getDialog().findViewById(R.id.error_msg)).getText().toString();
        warning.getDialog().findViewById(R.id.dialog_btn).performClick();
        // Lets the dismissal finish, so the same form can be filled and submitted again.
        AppRun.settle();
        return message;
    }

    /** Fills the first page, the birth date through its picker, and presses Next. */
    private static void firstPage(RegistrationActivity form, String firstName, String userName, String confirm) {
        type(form, R.id.reg_edit_first_name, firstName);
        type(form, R.id.reg_edit_last_name, "Quist");
        // The calendar icon opens a date picker; idling the main looper adds its fragment, so the
        // loop below can find it.
        form.findViewById(R.id.calendar_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Presses the positive action of each open material dialog fragment, accepting the
        // picker's preset date.
        for (Fragment fragment : form.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.rey.material.app.DialogFragment) {
                ((DialogFragment) fragment).getDialog().findViewById(Dialog.ACTION_POSITIVE).performClick();
            }
        }
        type(form, R.id.reg_edit_user_name, userName);
        type(form, R.id.reg_edit_email, userName + "@example.test");
        type(form, R.id.reg_edit_password, "Nora2024x");
        // The password is fixed, so a different confirm value produces the mismatch case.
        type(form, R.id.reg_edit_conf_password, confirm);
        // Next runs the first page's checks; when they fail the form stays on this page, so
        // firstPage can be called again.
        form.findViewById(R.id.reg_btn_next).performClick();
    }

    /** Fills the second page, accepts the terms and presses Register. */
    private static void secondPage(RegistrationActivity form) {
        type(form, R.id.reg_edit_city, "Oslo");
        type(form, R.id.reg_edit_address, "7 Storgata");
        type(form, R.id.reg_edit_contact_number, "4791234567");
        type(form, R.id.reg_edit_doc_number_single, "AB123456");
        ((com.rey.material.widget.CheckBox) form.findViewById(R.id.reg_edit_check_terms)).setChecked(true);
        form.findViewById(R.id.reg_btn_register).performClick();
    }

    @Test
    public void aNewUserRegistersFromTheSignInScreenThenSignsIn() throws Exception {
        AppRun.clickMenu(main, "Sign in");
        LoginActivity signIn = next(main, LoginActivity.class);
        signIn.findViewById(R.id.login_register).performClick();
        RegistrationActivity form = next(signIn, RegistrationActivity.class);
        firstPage(form, "Nora", "nora", "Nora2024x");
        ((Spinner) form.findViewById(R.id.reg_edit_country))
                .setSelection(DataController.getInstance().getCountry().getCountryNames().indexOf("South Africa"));
        // Picking South Africa fills the code field with a plus sign, +27, while Country returns
        // the bare digits, 27.
        assertEquals("+27", ((com.rey.material.widget.EditText) form.findViewById(R.id.reg_edit_country_code))
                .getText().toString());
        secondPage(form);
        // A successful registration closes the form.
        assertEquals("You are registered. Please sign in.", warning(form));
        assertTrue(form.isFinishing());

        // The sign-in screen opened after registration comes next; signing in with the new account
        // shows the form's first name with the fixed last name, and a zero balance.
        LoginActivity login = next(main, LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_user_name)).setText("nora");
        ((TextView) login.findViewById(R.id.login_password)).setText("Nora2024x");
        login.findViewById(R.id.login_sign_in).performClick();
        SignInTest.expectDrawer(main, "Nora Quist", "0.00 EUR", "Sportsbook", "Sign out");
    }

    @Test
    public void aSiteThatLeavesOutGreatBritainGivesTheCountriesAfterItTheirOwnDialingCodes() throws Exception {
        int siteId = DataController.getInstance().getAppConfig().getMain().getSiteId();
        // The site id lives in the shared app config, so it is set back in finally for the other
        // tests.
        DataController.getInstance().getAppConfig().getMain().setSiteId(138);
        try {
            // Built after the site id changes, so its country list is made for that site.
            Country country = new Country("en");
            // An index of -1 means the name is not in the list.
            assertEquals(-1, country.getCountryNames().indexOf("United Kingdom"));
            // Codes come without a plus sign, and with one entry left out each checked country
            // must still get its own code.
            assertEquals("27", country.getDialingCodeByCountry("South Africa"));
            assertEquals("1", country.getDialingCodeByCountry("United States"));
            assertEquals("49", country.getDialingCodeByCountry("Germany"));
        } finally {
            DataController.getInstance().getAppConfig().getMain().setSiteId(siteId);
        }
    }

    @Test
    public void theFormsChecksAndATakenUserName() throws Exception {
        AppRun.clickMenu(main, "Register");
        RegistrationActivity form = next(main, RegistrationActivity.class);
        // An empty first name fails the form's own check.
        firstPage(form, "", "alice", "Nora2024x");
        assertEquals("Please check all fields", warning(form));
        // The confirm value differs from the password only in its last character.
        firstPage(form, "Nora", "alice", "Nora2024y");
        assertEquals("Passwords do not match", warning(form));
        // This user name belongs to an existing account, and the form's checks pass, so only the
        // server's answer refuses it.
        firstPage(form, "Nora", "alice", "Nora2024x");
        secondPage(form);
        assertEquals("User already exists", warning(form));
        // A refused registration leaves the flag set.
        assertTrue(RegistrationActivity.sCanRegister);
    }

    @Test
    public void aSignedInUserVerifiesTheirPhoneWithTheCodeSent() throws Exception {
        final BettingServer server = AppRun.server();
        // Verification needs a signed-in account.
        AppRun.signIn(main, "alice", "Alice2024");
        AppRun.clickMenu(main, "Verify account");
        VerifyAccountActivity verify = next(main, VerifyAccountActivity.class);
        // The info line shows the account's phone number without a plus sign.
        assertEquals("A code will be sent to 33612345678", ((TextView) verify.findViewById(R.id.info1)).getText().toString());

        verify.findViewById(R.id.send_verification_code_button).performClick();
        // The code is sent later, and the toast confirms that the server answered.
        AppRun.idleUntil("the code sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "The code has been sent".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The server gives the test the code it made for that account.
        String code = server.smsCode("alice");
        // Appending a digit makes a code that cannot equal the one sent.
        type(verify, R.id.verification_code, code + "0");
        verify.findViewById(R.id.verify_account_button).performClick();
        assertEquals("Wrong verification code", warning(verify));

        type(verify, R.id.verification_code, code);
        verify.findViewById(R.id.verify_account_button).performClick();
        AppRun.idleUntil("the phone verified", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Your phone number is verified".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A successful verification clears the pending code on the server, so smsCode gives null.
        assertNull(server.smsCode("alice"));
    }
}
