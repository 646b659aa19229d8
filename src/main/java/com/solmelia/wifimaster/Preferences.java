/*
 * Static helpers that read and write one private SharedPreferences file named by
 * KEY_DEFAULT_PREFERENCE. The file holds a scheduling flag, one string per weekday, and start and
 * end time strings. Each setter writes a single key and commits it synchronously. Getters return
 * "0" for the flag and the weekdays and "00:00" for the times when a key is unset.
 */
package com.solmelia.wifimaster;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

	public static final String BFC_PREF = "wifimaster";

	public static final String KEY_DEFAULT_PREFERENCE = "com.pss.wifimaster";
	/**
	 * Loaded on the first getDefaultPref call and reused afterwards, so later calls ignore the
	 * context they pass.
	 */
	static SharedPreferences wifi_preference;

	public static final String SCHEDULING_Flag = "SCHEDULINGWIFI";

	public static final String Monday = "Monday";
	public static final String Tuesday = "Tuesday";
	public static final String Wednesday = "Wednesday";
	public static final String Thursday = "Thursday";
	public static final String Friday = "Friday";
	public static final String Saturday = "Saturday";
	public static final String Sunday = "Sunday";
	public static final String START_TIME = "startTime";
	public static final String END_TIME = "endTime";

	/**
	 * Gets the app's {@link SharedPreferences}, loading them on the first call
	 * and returning the cached instance afterwards.
	 */
	public static SharedPreferences getDefaultPref(Context context) {
		if (wifi_preference == null)
			return wifi_preference = context.getSharedPreferences(
					KEY_DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
		else
			return wifi_preference;
	}

	public static void clearpreferences(Context con) {
		SharedPreferences.Editor editor = getDefaultPref(con).edit();
		// Removes every key, including the flag, the weekdays and the times, so all getters then
		// return their defaults.
		editor.clear();
		// commit writes to storage before returning, so the change is saved when the method ends;
		// its boolean result is not checked.
		editor.commit();
	}

	public static void setScheduling(Context context, String True_false) {
		SharedPreferences.Editor editor = getDefaultPref(context).edit();
		// The value is stored as the given string, so readers must compare against the same text
		// the caller wrote; an unset flag reads as "0".
		editor.putString(SCHEDULING_Flag, True_false);
		editor.commit();
	}

	public static String getScheduling(Context con) {
		return getDefaultPref(con).getString(SCHEDULING_Flag, "0");
	}

	/**
	 * Each weekday has its own key named after the day, so Monday's value is stored under "Monday"
	 * and read back by getMonday.
	 */
	public static void setMonday(Context context, String True_false) {
		SharedPreferences.Editor editor = getDefaultPref(context).edit();
		editor.putString(Monday, True_false);
		editor.commit();
	}

	public static void setTuesday(Context context, String True_false) {
		SharedPreferences.Editor editor = getDefaultPref(context).edit();
		editor.putString(Tuesday, True_false);
		editor.commit();
	}

	public static void setWednesday(Context context, String True_false) {
		SharedPreferences.Editor editor = getDefaultPref(context).edit();
		editor.putString(Wednesday, True_false);
		editor.commit();
	}

	public static void setThursday(Context context, String True_false) {
		SharedPreferences.Editor editor = getDefaultPref(context).edit();
		editor.putString(Thursday, True_false);
		editor.commit();
	}

	public static void setFriday(Context context, String True_false) {
		SharedPreferences.Editor editor = getDefaultPref(context).edit();
		editor.putString(Friday, True_false);
		editor.commit();
	}

	public static void setSaturday(Context context, String True_false) {
		SharedPreferences.Editor editor = getDefaultPref(context).edit();
		editor.putString(Saturday, True_false);
		editor.commit();
	}

	public static void setSunday(Context context, String True_false) {
		SharedPreferences.Editor editor = getDefaultPref(context).edit();
		editor.putString(Sunday, True_false);
		editor.commit();
	}

	/**
	 * Stored exactly as given with no format check; an unset start time reads as "00:00".
	 */
	public static void setStartTime(Context context, String startTime) {
		SharedPreferences.Editor editor = getDefaultPref(context).edit();
		editor.putString(START_TIME, startTime);
		editor.commit();
	}

	/**
	 * Same as setStartTime but under the endTime key; the start and end values are stored
	 * separately and not checked against each other.
	 */
	public static void setEndTime(Context context, String EndTime) {
		SharedPreferences.Editor editor = getDefaultPref(context).edit();
		editor.putString(END_TIME, EndTime);
		editor.commit();
	}

	/**
	 * Returns "0" when Monday was never set or after clearpreferences.
	 */
	public static String getMonday(Context con) {
		return getDefaultPref(con).getString(Monday, "0");
	}

	public static String getTuesday(Context con) {
		return getDefaultPref(con).getString(Tuesday, "0");
	}

	public static String getWednesday(Context con) {
		return getDefaultPref(con).getString(Wednesday, "0");
	}

	public static String getThursday(Context con) {
		return getDefaultPref(con).getString(Thursday, "0");
	}

	public static String getFriday(Context con) {
		return getDefaultPref(con).getString(Friday, "0");
	}

	public static String getSaturday(Context con) {
		return getDefaultPref(con).getString(Saturday, "0");
	}

	public static String getSunday(Context con) {
		return getDefaultPref(con).getString(Sunday, "0");
	}

	/**
	 * Returns the stored string unchanged, or "00:00" when no start time was saved.
	 */
	public static String getStartTime(Context con) {
		return getDefaultPref(con).getString(START_TIME, "00:00");
	}

	/**
	 * Returns the stored string unchanged, or "00:00" when no end time was saved.
	 */
	public static String getEndTime(Context con) {
		return getDefaultPref(con).getString(END_TIME, "00:00");
	}


}
