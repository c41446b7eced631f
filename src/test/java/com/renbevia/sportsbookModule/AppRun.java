package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.LoginActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;
import com.renbevia.sportsbookModule.fragments.dialog.WarningDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.BettingServer;

/**
 * Runs the app as Android would, against the stand-in server on the config's address.
 */
public class AppRun {

    public static final int PORT = 47301;
    private static BettingServer server;
    private static ActivityController<MainActivity> shown;
    private static ActivityController<GameActivity> game;

    /** The stand-in server of this JVM, started on first use. */
    public static synchronized BettingServer server() throws Exception {
        if (server == null) {
            server = BettingServer.start(PORT);
        }
        return server;
    }

    /** Launches the launcher activity in prematch, all periods, and follows it to MainActivity. */
    public static MainActivity launch() throws Exception {
        server();
        AppData.activeType = AppData.PREMATCH;
        AppSettings.getInstance().setCurrentTimePeriodTypes(TimePeriodTypes.ALL);
        WelcomeViewActivity welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        shown = Robolectric.buildActivity(MainActivity.class, next).setup();
        return shown.get();
    }

    /** Closes MainActivity as leaving the app would. */
    public static void close() {
        if (shown != null) {
            shown.pause().stop().destroy();
            shown = null;
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** Waits until the shown rows of the list show exactly the given texts (see rows). */
    public static void expectRows(final Activity activity, final int listId, final int[] textIds, String... rows)
            throws Exception {
        final List<String> expected = Arrays.asList(rows);
        idleUntil("rows " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View list = activity.findViewById(listId);
                return list != null && expected.equals(rows((ViewGroup) list, textIds));
            }
        });
    }

    /** Lets replies that may still come in arrive, then runs what they posted. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The texts of the shown rows of a list, each as the texts of the given views joined by spaces. */
    public static List<String> rows(ViewGroup list, int... textIds) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String text = text(list.getChildAt(i), textIds);
            if (text.length() > 0) {
                rows.add(text);
            }
        }
        return rows;
    }

    /** The texts of a row's shown text views with the given ids, joined by spaces. */
    public static String text(View row, int... textIds) {
        StringBuilder text = new StringBuilder();
        for (int id : textIds) {
            View view = row.findViewById(id);
            if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                text.append(text.length() == 0 ? "" : " ").append(((TextView) view).getText());
            }
        }
        return text.toString();
    }

    /** Stops the stand-in server, so that the app finds it unreachable; the next launch starts it again. */
    public static synchronized void stopServer() throws Exception {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts the game page that the given activity asked for, as Android would. */
    public static GameActivity startedGame(Activity from) {
        game = Robolectric.buildActivity(GameActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        return game.get();
    }

    /** Closes the game page, if one was started. */
    public static void closeGame() {
        if (game != null) {
            game.pause().stop().destroy();
            game = null;
        }
    }

    /** Taps the drawer's menu item with the given text. */
    public static void clickMenu(MainActivity main, String item) {
        ListView menu = (ListView) main.findViewById(R.id.drawer_menu);
        // by the adapter's items, as the drawer may show only some of them on a small screen
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItemAtPosition(i).equals(item)) {
                menu.performItemClick(menu.getChildAt(i - menu.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Opens the sign-in screen from the guest's drawer and types the user name and password. */
    public static LoginActivity openSignIn(MainActivity main, String userName, String password) {
        clickMenu(main, "Sign in");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        return login;
    }

    /** Signs in through the sign-in screen and waits until the profile has arrived. */
    public static void signIn(MainActivity main, String userName, String password) throws Exception {
        openSignIn(main, userName, password).findViewById(R.id.login_sign_in).performClick();
        idleUntil("the profile of " + userName, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataController.getInstance().getProfileData().getUserProfileGlobal() != null;
            }
        });
    }

    /** A sideways swipe or a tap on a list, as a finger would make it. */
    public static void touch(ViewGroup list, float fromX, float toX, float y) throws Exception {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 5; step++) {
            float x = fromX + (toX - fromX) * step / 5;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    /** Browses in prematch from a sport and region to the game of the region's first competition, and starts its page. */
    public static GameActivity openPrematchGame(final MainActivity main, String sport, String region, String game) throws Exception {
        shownRow(main, R.id.listview, R.id.title, sport).findViewById(R.id.ripple_tv).performClick();
        shownRow(main, R.id.listview, R.id.title, region).findViewById(R.id.ripple_tv).performClick();
        idleUntil("the competitions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.ripple_tv_competition_list_item) != null;
            }
        });
        main.findViewById(R.id.ripple_tv_competition_list_item).performClick();
        View row = shownRow(main, R.id.expan_lv, R.id.team1_name, game);
        ExpandableListView games = (ExpandableListView) main.findViewById(R.id.expan_lv);
        games.performItemClick(row, games.getPositionForView(row), 0);
        return startedGame(main);
    }

    /** Waits until the list shows a row whose view textId shows the text, and returns that row. */
    private static View shownRow(final Activity activity, final int listId, final int textId, final String text) throws Exception {
        final View[] row = new View[1];
        idleUntil("a row " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup list = (ViewGroup) activity.findViewById(listId);
                for (int i = 0; list != null && i < list.getChildCount(); i++) {
                    if (text(list.getChildAt(i), textId).equals(text)) {
                        row[0] = list.getChildAt(i);
                    }
                }
                return row[0] != null;
            }
        });
        return row[0];
    }

    /** Runs the activity that the given one has just started, which must be of the given class. */
    public static <T extends AppCompatActivity> T next(AppCompatActivity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity shows the warning dialog, and gives its message. */
    public static String warning(final FragmentActivity activity) throws Exception {
        final String tag = WarningDialogFragment.class.getSimpleName();
        idleUntil("the warning", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
            }
        });
        DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return ((TextView) warning.getDialog().findViewById(R.id.error_msg)).getText().toString();
    }

    /** Draws the activity's screen frame after frame, as Android does while a view animates, until the condition holds. */
    public static void drawUntil(Activity activity, String what, final Callable<Boolean> condition) throws Exception {
        final View screen = activity.getWindow().getDecorView();
        final Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        idleUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                screen.draw(canvas);
                return condition.call();
            }
        });
    }
}
