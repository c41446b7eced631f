package com.renbevia.sportsbookModule;

import android.preference.PreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * A start after an earlier run that signed in: the saved session is restored. The test has a
 * JVM of its own, so the app opens its first websocket session here, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRestoreTest {

    @After
    public void closeTheApp() {
        AppRun.close();
    }

    @Test
    public void aSavedSessionIsRestoredOnStart() throws Exception {
        // The server has to be up before the sign-in request below, because this run starts with
        // no session of its own.
        AppRun.server();
        // the earlier run signed in at the operator's endpoint and saved the token it got
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:47302/api/mobile/auth").openConnection();
        http.setDoOutput(true);
        OutputStream out = http.getOutputStream();
        out.write("{\"command\":\"login\",\"params\":{\"username\":\"bruno\",\"password\":\"Bruno2024\"},\"rid\":\"1\"}"
                .getBytes("UTF-8"));
        out.close();
        // With the "\A" delimiter the scanner returns the whole response body as one token, which
        // is then parsed as one JSON object.
        JSONObject signedIn = new JSONObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next())
                .getJSONObject("data");
        // commit() writes before it returns, so the token and user id are saved before launch()
        // starts the app.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("auth_token", signedIn.getString("auth_token"))
                .putString("user_id", signedIn.getString("user_id")).commit();

        // This run never signs in, so Bruno's name and balance can only come from the saved
        // session.
        SignInTest.expectDrawer(AppRun.launch(), "Bruno Keller", "42.50 USD", "Sportsbook", "Sign out");
    }
}
