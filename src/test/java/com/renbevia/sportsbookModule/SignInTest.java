/*
 * Tests sign-in and sign-out through the navigation drawer of a launched MainActivity. Two modes
 * are covered: over the websocket, and through the operator's endpoint once the app config's
 * operator-integration flag is set. Both run through signInAndOut, which checks the guest drawer,
 * signs in, checks the user's drawer, then signs out. It then checks that DataController no longer
 * reports a session or a saved token. expectDrawer is static so that other tests, such as the
 * session-restore test, can reuse the same waits.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.LoginActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.DataController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Sign-in and sign-out in both modes, and a refused sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Launched anew before each test.
     */
    private MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        main = AppRun.launch();
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }

    /** Waits until the drawer shows the name, the balance (null: none) and the menu items. */
    static void expectDrawer(final MainActivity main, final String name, final String balance, String... menu)
            throws Exception {
        // The first wait passes once every expected item is present; order is ignored and extra
        // items are allowed.
        final List<String> items = Arrays.asList(menu);
        AppRun.idleUntil("the menu with " + items, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.rows((ViewGroup) main.findViewById(R.id.drawer_menu), android.R.id.text1).containsAll(items);
            }
        });
        // The name and balance are checked in a second wait, after the menu has settled. A null
        // balance means the balance view must be GONE rather than empty.
        AppRun.idleUntil("the drawer showing " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView balanceView = (TextView) main.findViewById(R.id.drawer_balance);
                return name.equals(((TextView) main.findViewById(R.id.drawer_user_name)).getText().toString())
                        && (balance == null ? balanceView.getVisibility() == View.GONE
                        : balance.equals(balanceView.getText().toString()));
            }
        });
    }

    /** Signs in, sees the user's name and balance, signs out and sees the guest's drawer again. */
    private void signInAndOut(String userName, String password, String name, String balance) throws Exception {
        expectDrawer(main, "Guest", null, "Sportsbook", "Sign in");
        AppRun.signIn(main, userName, password);
        expectDrawer(main, name, balance, "Sportsbook", "Sign out");

        AppRun.clickMenu(main, "Sign out");
        expectDrawer(main, "Guest", null, "Sportsbook", "Sign in");
        // A sign-out must also clear the saved token, so a later start does not restore the
        // session.
        assertFalse(DataController.getInstance().isSignIn());
        assertNull(DataController.getInstance().getSavedAuthToken());
    }

    @Test
    public void signInAndOutOverTheWebsocket() throws Exception {
        signInAndOut("alice", "Alice2024", "Alice Moreau", "150.00 EUR");
    }

    @Test
    public void signInAndOutThroughTheOperatorsEndpoint() throws Exception {
        // Setting this flag on the loaded config switches the sign-in below to the operator's
        // endpoint.
        DataController.getInstance().getAppConfig().getMain().setOperatorIntegrationEnabled(true);
        signInAndOut("bruno", "Bruno2024", "Bruno Keller", "42.50 USD");
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        // The password is left empty on purpose.
        final LoginActivity login = AppRun.openSignIn(main, "alice", "");
        final TextView error = (TextView) login.findViewById(R.id.login_error);
        login.findViewById(R.id.login_sign_in).performClick();
        // The empty field is refused at once, with no wait, so no request is needed for this case.
        assertEquals("Please fill in all fields", error.getText().toString());

        ((TextView) login.findViewById(R.id.login_password)).setText("alice2024");
        login.findViewById(R.id.login_sign_in).performClick();
        AppRun.idleUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Wrong login or password".equals(error.getText().toString());
            }
        });
        // After a refusal the sign-in screen stays open and no session exists.
        assertFalse(login.isFinishing());
        assertFalse(DataController.getInstance().isSignIn());
    }
}
