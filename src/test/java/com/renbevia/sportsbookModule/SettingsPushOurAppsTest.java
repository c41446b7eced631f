/*
 * Checks three features of a launched MainActivity: push notifications, the settings screen, and
 * the list of the operator's other apps. Before each test the 12-hour clock and decimal odds are
 * set on the AppSettings singleton, so every test starts from the same display choices. Push tests
 * hand an Intent to the Firebase messaging service and read the posted notification back through
 * Robolectric's notification manager shadow. The screen tests click a drawer item, then build the
 * activity from the intent MainActivity started. After each test the game screen is closed before
 * the app.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.SettingsActivity;
import com.renbevia.sportsbookModule.entities.FormatTypes;
import com.renbevia.sportsbookModule.entities.OddTypes;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;
import com.renbevia.sportsbookModule.fcm.MyFirebaseMessagingService;
import com.renbevia.sportsbookModule.ourApps.activities.OurAppsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** A push message, the settings screen and the list of our apps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SettingsPushOurAppsTest {

    /**
     * The clock test relaunches the app and replaces this field, so the helpers below always read
     * from the activity now on screen.
     */
    private MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        // This is set before launch so the first screen is built with a known clock; the 12-hour
        // "9:30 PM" expectation depends on it.
        AppSettings.getInstance().setCurrentFormatType(FormatTypes.HOURS12);
        AppSettings.getInstance().setCurrentOddType(OddTypes.DECIMAL);
        main = AppRun.launch();
    }

    @After
    public void closeTheApp() {
        AppRun.closeGame();
        AppRun.close();
    }

    /**
     * Builds the service with the message intent and runs one start command, then returns the
     * notification posted under id 0; each delivery is read at that same id.
     */
    private Notification deliver(Intent message) {
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void aPushMessageShowsItsTextAndOpensTheApp() {
        // The "message" extra becomes the notification's text, while the title comes out as
        // "Sportsbook" without being passed in.
        Notification notification = deliver(new Intent().putExtra("message", "Your bet won"));
        assertEquals("Your bet won", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Sportsbook", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // getSavedIntent recovers the intent wrapped in the PendingIntent, so this checks that a
        // tap on the notification opens MainActivity.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // A message with no "message" extra still posts a notification, but its text extra is
        // null.
        assertNull(deliver(new Intent()).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void theChosenClockShowsInTheGameListAndSurvivesARestart() throws Exception {
        // The game starts tomorrow at 21:30 local time, so it lies in the future and the two
        // clocks differ: 9:30 PM on the 12-hour clock and 21:30 on the 24-hour one.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 21);
        start.set(Calendar.MINUTE, 30);
        // start_ts is given in seconds, so the Calendar's milliseconds are divided by 1000.
        AppRun.server().addGame(101, "{\"id\":10199,\"type\":0,\"start_ts\":" + start.getTimeInMillis() / 1000
                + ",\"team1_name\":\"Late Kick\",\"team2_name\":\"Night Owls\",\"markets_count\":1,\"market\":[{\"id\":101991,"
                + "\"name\":\"Match Result\",\"type\":\"P1XP2\",\"event\":[{\"id\":1019911,\"name\":\"W1\",\"type\":\"P1\",\"price\":2.35}]}]}");
        // Argument 1 is reused three times, giving two-digit day, two-digit month and four-digit
        // year from the same Calendar the game was built from.
        String day = String.format("%1$td/%1$tm/%1$tY", start);
        openPremierDivisionGames();
        assertEquals(day + " 9:30 PM", timeOf("Late Kick"));

        // Settings is built from the intent MainActivity queued, and getNextStartedActivity
        // consumes that intent.
        AppRun.clickMenu(main, "Settings");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The enum ordinal is used as the spinner position, so the spinner entries must stay in
        // enum order.
        choose(settings, R.id.settings_time_format, FormatTypes.HOURS24.ordinal());
        choose(settings, R.id.settings_odd_type, OddTypes.FRACTIONAL.ordinal());

        // The singleton is reset to 12-hour and decimal before relaunch, so the checks that follow
        // pass only if launch reloads the choices made on the settings screen.
        AppRun.close();
        AppSettings.getInstance().setCurrentFormatType(FormatTypes.HOURS12);
        AppSettings.getInstance().setCurrentOddType(OddTypes.DECIMAL);
        main = AppRun.launch();
        assertEquals(OddTypes.FRACTIONAL, AppSettings.getInstance().getCurrentOddType());
        openPremierDivisionGames();
        assertEquals(day + " 21:30", timeOf("Late Kick"));
        // The fourth visible child is clicked at its flat position, which is the index plus the
        // first visible position; the check that follows expects this click to open the game added
        // above.
        ExpandableListView games = (ExpandableListView) main.findViewById(R.id.expan_lv);
        games.performItemClick(games.getChildAt(3), 3 + games.getFirstVisiblePosition(), 0);
        // In fractional odds, 2.35 becomes 1.35 to 1, which is 27/20, so this row shows that the
        // odd-type choice reached the game screen.
        AppRun.expectRows(AppRun.startedGame(main), R.id.listview, new int[]{R.id.event_name, R.id.event_price}, "W1 27/20");
    }

    @Test
    public void ourAppsListsTheConfiguredAppsAndOpensTheChosenOnesStorePage() {
        AppRun.clickMenu(main, "Our apps");
        OurAppsActivity apps = Robolectric.buildActivity(OurAppsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) apps.findViewById(R.id.our_apps_list);
        // The list holds exactly two configured apps.
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).findViewById(R.id.install_or_open).performClick();
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.renbevia.poker", store.getDataString());
    }

    /** An installed app with no screen to launch shows Open, and a tap on it opens nothing. */
    @Test
    public void anInstalledAppWithNothingToLaunchOpensNothing() {
        // The package is registered with the package manager shadow without any activity, so the
        // app counts as installed but has no screen to launch.
        PackageInfo poker = new PackageInfo();
        poker.packageName = "com.renbevia.poker";
        poker.applicationInfo = new ApplicationInfo();
        poker.applicationInfo.packageName = poker.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(poker);
        AppRun.clickMenu(main, "Our apps");
        OurAppsActivity apps = Robolectric.buildActivity(OurAppsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView open = (TextView) ((RecyclerView) apps.findViewById(R.id.our_apps_list)).getChildAt(1).findViewById(R.id.install_or_open);
        assertEquals("Open", open.getText().toString());
        open.performClick();
        assertNull(shadowOf(apps).getNextStartedActivity());
    }

    /** The start time shown in the game list's row of the game with this home team. */
    private String timeOf(String team) {
        // The row is found by its team1_name text; the text of its time_info view is then read.
        return AppRun.text(AppRun.row((ViewGroup) main.findViewById(R.id.expan_lv), team, R.id.team1_name), R.id.time_info);
    }

    /**
     * The settle after the selection lets the spinner's listener run before the next step or the
     * relaunch.
     */
    private static void choose(SettingsActivity settings, int spinnerId, int position) throws Exception {
        ((Spinner) settings.findViewById(spinnerId)).setSelection(position);
        AppRun.settle();
    }

    /**
     * Each click waits first, through expectRows, for the list it acts on to show its rows, so the
     * click finds its row. The added game appears as the third Premier Division row.
     */
    private void openPremierDivisionGames() throws Exception {
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "Soccer", "Basketball", "Tennis", "Ice Hockey", "Horse Racing");
        clickInRow(R.id.listview, "Soccer", R.id.title, R.id.ripple_tv);
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "England", "Spain", "Germany");
        clickInRow(R.id.listview, "England", R.id.title, R.id.ripple_tv);
        AppRun.expectRows(main, R.id.lv_exp_animated, new int[]{R.id.competition_child_title},
                "Premier Division", "National Cup");
        clickInRow(R.id.lv_exp_animated, "Premier Division", R.id.competition_child_title, R.id.ripple_tv_competition_list_item);
        AppRun.expectRows(main, R.id.expan_lv, new int[]{R.id.team1_name},
                "Kingsbridge United", "Northgate Athletic", "Late Kick");
    }

    /**
     * The click goes to a child view of the row, not the row itself.
     */
    private void clickInRow(int listId, String title, int titleId, int viewId) {
        AppRun.row((ViewGroup) main.findViewById(listId), title, titleId).findViewById(viewId).performClick();
    }
}
