/*
 * Drives the signed-in account screens and calls through Robolectric against the test server,
 * checking both the views and the server's stored record of the account. Each test signs in before
 * it runs and signs out after. Screens opened by a click are built from the intent the previous
 * screen started. Dialogs and server writes are awaited by polling, because the app's network
 * answers arrive later on the looper.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.MessagesActivity;
import com.renbevia.sportsbookModule.activities.ProfileActivity;
import com.renbevia.sportsbookModule.activities.ReadMessageActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.fragments.dialog.WarningDialogFragment;
import com.rey.material.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.Profiles;

/** The profile with its details to change, the messages with one to read, and the account calls. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMessagesTest {

    /**
     * Main screen built in signIn; the tests open the other screens from its drawer menu.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // Every test runs signed in, so the drawer entries and the account calls act on one
        // account.
        main = AppRun.launch();
        AppRun.signIn(main, "alice", "Alice2024");
    }

    @After
    public void closeTheApp() throws Exception {
        // Signs out before closing, since DataController is a singleton and would otherwise keep
        // this session into the next test.
        DataController.getInstance().signOut();
        AppRun.close();
        // the next test finds the stand-in's accounts as users.json has them
        AppRun.stopServer();
    }

    /** Runs the activity that the given one has just started, which must be of the given class. */
    private static <T extends AppCompatActivity> T next(AppCompatActivity from, Class<T> type) {
        // Takes the next activity start recorded for the given activity; each call uses one up, so
        // two menu clicks need two calls.
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the click opened another screen than the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the same intent hands the new activity its extras, and setup() carries it
        // through create, start and resume so its views exist.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the one-button dialog over the activity says the text, then closes it. */
    private static void expectDialog(final AppCompatActivity activity, final String text) throws Exception {
        // The dialog is looked up by the simple class name of WarningDialogFragment, the tag this
        // check expects it to be shown under.
        final String tag = WarningDialogFragment.class.getSimpleName();
        // Polls because the message comes from a server answer; the text must match exactly, so a
        // dialog with other text keeps the wait going.
        AppRun.idleUntil("the dialog " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
                return dialog != null && dialog.getDialog() != null && text.equals(
                        ((TextView) dialog.getDialog().findViewById(R.id.error_msg)).getText().toString());
            }
        });
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(R.id.dialog_btn).performClick();
        // Runs the work queued by the button press, so the dialog is gone before the test goes on.
        AppRun.settle();
    }

    /**
     * Polls the server's stored record of the account until the value at the slash-separated path,
     * read as text, equals the expected one; for example /details/city must read Grenoble after a
     * good save.
     */
    private static void expectStored(String what, final String path, final String value) throws Exception {
        AppRun.idleUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value.equals(Profiles.user("alice").at(path).asText());
            }
        });
    }

    private static EditText field(AppCompatActivity profile, int id) {
        // The cast to the material library's EditText fails at once if the id names another kind
        // of view.
        return (EditText) profile.findViewById(id);
    }

    @Test
    public void theCityIsSavedOnlyWithTheRightPassword() throws Exception {
        AppRun.clickMenu(main, "Profile");
        ProfileActivity profile = next(main, ProfileActivity.class);
        // Each personal row is read as its label and value joined, for example ID 5001.
        AppRun.expectRows(profile, R.id.personal_list_view, new int[]{R.id.acc_label, R.id.data_textView},
                "ID 5001", "Username alice", "First name Alice", "Last name Moreau");
        assertEquals("Lyon", field(profile, R.id.data_editText_city).getText().toString());

        field(profile, R.id.data_editText_city).setText("Grenoble");
        // This password differs from the right one only in the case of its first letter, so the
        // save must be refused on case alone.
        field(profile, R.id.passwd_editText).setText("alice2024");
        profile.findViewById(R.id.acc_btn_save).performClick();
        expectDialog(profile, "Wrong password");
        // A refused save must leave the city on the server unchanged.
        assertEquals("Lyon", Profiles.user("alice").at("/details/city").asText());

        field(profile, R.id.passwd_editText).setText("Alice2024");
        profile.findViewById(R.id.acc_btn_save).performClick();
        expectDialog(profile, "Your details have been saved");
        assertEquals("Grenoble", Profiles.user("alice").at("/details/city").asText());
        // Saving the city must not touch other stored details, such as the country code.
        assertEquals("FR", Profiles.user("alice").at("/details/country_code").asText());

        // Reopening builds a fresh profile screen, so the city shown there cannot come from the
        // field edited on the finished one.
        profile.finish();
        AppRun.clickMenu(main, "Profile");
        assertEquals("Grenoble", field(next(main, ProfileActivity.class), R.id.data_editText_city).getText().toString());
    }

    @Test
    public void readingTheUnreadMessageMarksItRead() throws Exception {
        // The drawer counts one unread message before anything is opened.
        final TextView unread = (TextView) main.findViewById(R.id.drawer_unread_count);
        assertEquals("Unread messages: 1", unread.getText().toString());

        AppRun.clickMenu(main, "Messages");
        MessagesActivity messages = next(main, MessagesActivity.class);
        AppRun.expectRows(messages, R.id.messages_list, new int[]{R.id.message_subject}, "Welcome", "Your free bet");
        // Clicks the row's inner main_view rather than performing an item click on the list.
        AppRun.row((ViewGroup) messages.findViewById(R.id.messages_list), "Your free bet", R.id.message_subject)
                .findViewById(R.id.main_view).performClick();

        ReadMessageActivity read = next(messages, ReadMessageActivity.class);
        // Lets the reading screen set its pager and title before they are checked.
        AppRun.settle();
        ViewPager pager = (ViewPager) read.findViewById(R.id.message_pager);
        assertEquals("Inbox", read.getSupportActionBar().getTitle());
        // The pager opens on the tapped message's place in the list: Your free bet is the second
        // row, so item 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(true, AppRun.rows(pager, R.id.msg_subject).contains("Your free bet"));
        // Opening the message must set its checked flag on the server, at index 1 of the stored
        // messages.
        expectStored("the message read", "/messages/1/checked", "1");
        // Once nothing is unread the counter is hidden rather than showing zero; it changes later,
        // hence the wait.
        AppRun.idleUntil("no unread messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unread.getVisibility() == View.GONE;
            }
        });
    }

    /** The color of a message's status dot. */
    private static int dot(View row) {
        // Reads the last color set on the dot's GradientDrawable through its Robolectric shadow,
        // so it sees setColor calls made while binding.
        return shadowOf((GradientDrawable) row.findViewById(R.id.status_image_view).getBackground()).getLastSetColor();
    }

    @Test
    public void aTapOnTheUnreadMessageLeavesTheOtherRowsDot() throws Exception {
        AppRun.clickMenu(main, "Messages");
        MessagesActivity messages = next(main, MessagesActivity.class);
        AppRun.expectRows(messages, R.id.messages_list, new int[]{R.id.message_subject}, "Welcome", "Your free bet");
        ListView list = (ListView) messages.findViewById(R.id.messages_list);
        // Adapter positions count header views, so the first message sits at the header count, not
        // at zero.
        int first = list.getHeaderViewsCount();
        // Both row views are kept so they can be rebound to other positions below.
        View welcome = AppRun.row(list, "Welcome", R.id.message_subject);
        View unread = AppRun.row(list, "Your free bet", R.id.message_subject);
        // the first row bound last, as when the list draws it again, then a tap on the unread one
        list.getAdapter().getView(first, welcome, list);
        unread.findViewById(R.id.main_view).performClick();
        // the two rows swap messages, as when the list recycles them while scrolling
        list.getAdapter().getView(first + 1, welcome, list);
        list.getAdapter().getView(first, unread, list);
        // The dot must follow the message bound to a view, not the view: the view that first
        // showed Welcome now shows the tapped message and takes the accent color, and the tapped
        // row's view, now showing Welcome, takes the passive color.
        assertEquals(Arrays.asList(ContextCompat.getColor(messages, R.color.accent), ContextCompat.getColor(messages, R.color.message_passive_color)),
                Arrays.asList(dot(welcome), dot(unread)));
    }

    @Test
    public void theAccountCallsReachTheServer() throws Exception {
        // Calls the network layer directly, with no screens; each effect is awaited before the
        // next call, so the writes reach the server in order.
        IntegrationNetworkController calls = IntegrationNetworkController.getNetworkController();
        calls.changePassword("Alice2024", "Alice2025");
        // The old password comes first and the new one second; the stored record must end with the
        // new one.
        expectStored("the new password", "/password", "Alice2025");

        calls.sendNewMessage("Withdrawal", "When does it arrive?");
        // The two messages already stored sit at indexes 0 and 1, so the one sent here lands at
        // index 2.
        expectStored("the message sent", "/messages/2/subject", "Withdrawal");
        // The fetched list reaches the app data later; the wait checks that its first entry has
        // the body just sent.
        calls.getSentMessages();
        AppRun.idleUntil("the sent messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataController.getInstance().getAppData().getSentMessages() != null
                        && DataController.getInstance().getAppData().getSentMessages().get(0).getBody()
                        .equals("When does it arrive?");
            }
        });
        // Reading this message id sets checked on the stored message at index 1.
        calls.readUserMessage("9102");
        expectStored("the message read", "/messages/1/checked", "1");

        DepositLimits limits = new DepositLimits();
        limits.setMaxDayDeposit("100");
        limits.setMaxWeekDeposit("300");
        limits.setMaxMonthDeposit("900");
        limits.setMaxSingleDeposit("50");
        // Only the weekly limit is checked on the server here; the single limit of 50 is checked
        // after the fetch below.
        calls.setDepositLimits(limits);
        expectStored("the deposit limits", "/deposit_limits/max_week_deposit", "300");
        // Not awaited on its own; its result is checked in the last wait.
        calls.getDepositLimits();
        // Both self-exclusion calls write the same stored field, and waiting between them keeps
        // the order, so month must replace week.
        calls.setSelfExclusion("week");
        expectStored("the self-exclusion", "/self_exclusion", "week");
        calls.setClientSelfExclusion("month");
        expectStored("the client self-exclusion", "/self_exclusion", "month");

        calls.getUserProfileSettings();
        // The currency is fetched through the other network controller, NetworkController.
        NetworkController.getNetworkController().getUserCurrency("EUR");
        // One wait covers the three fetches, since their answers may come in any order; the city
        // is still Lyon because this test never saves the profile.
        AppRun.idleUntil("the settings, limits and currency", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DataController data = DataController.getInstance();
                return data.getProfileData().getUserProfileSettings() != null
                        && data.getProfileData().getUserProfileSettings().getCity().equals("Lyon")
                        && data.getDepositLimits() != null && data.getDepositLimits().getMaxSingleDeposit().equals("50")
                        && data.getUserCurrency() != null && data.getUserCurrency().getName().equals("EUR");
            }
        });
    }
}
