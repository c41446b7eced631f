package com.renbevia.sportsbookModule.entities.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefsUtils {

	/**
	 * Save boolean value to Shared Pref with given key 
	 * @param context
	 * @param key
	 * @param toSave
	 */
	public static void saveToPrefs(final Context context, final String key,
			final boolean toSave) {
		// Every method reads the app's default preferences file, so keys from all callers share
		// one namespace.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, toSave);
		// commit writes synchronously and blocks the calling thread until the value is on disk.
		editor.commit();
		System.out.println("SharedPrefsUtils: save " + toSave);
	}

	/**
	 * Save string value to Shared Pref with given key 
	 * @param context
	 * @param key
	 * @param toSave
	 */
	public static void saveToPrefs(final Context context, final String key,
			final String toSave) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, toSave);
		editor.commit();
		System.out.println("SharedPrefsUtils: save " + toSave);
	}

	/**
	 * Get saved boolean value from Shared Pref with given key
	 * @param context
	 * @param key
	 * @return saved boolean or false if cant find value in prefs
	 */
	public static boolean getFromPrefs(final Context context, final String key) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean toReturn = false;
		try {
			// getBoolean throws ClassCastException if the key holds a non-boolean. That is caught
			// and false is returned.
			toReturn = preferences.getBoolean(key, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return toReturn;
	}

	/**
	 * Get saved string value from Shared Pref with given key
	 * @param context
	 * @param key
	 * @return saved string or "N/A" if cant find value in prefs
	 */
	public static String getStringFromPrefs(final Context context,
			final String key) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key yields "N/A", so a stored "N/A" cannot be told apart from an absent value.
		String toReturn = "N/A";
		try {
			toReturn = preferences.getString(key, "N/A");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return toReturn;
	}
}
