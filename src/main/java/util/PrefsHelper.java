/*
 * Reads the dialer's settings from the app's default SharedPreferences, with keys and defaults
 * from string resources, and stores the rating-reminder flag under a fixed key.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import brarinex.voicecalldialer.R;

/**
 * Reads the settings from the default preferences and keeps the rating reminder flag.
 */
public class PrefsHelper
{
    private static final String KEY_REMIND_RATING = "remind_rating";

    private static SharedPreferences prefs(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getTimeBeforeCall(Context context)
    {
        // The value is stored as text, for example "3", and parsed on each call. A non-numeric
        // stored string makes parseInt throw NumberFormatException.
        return Integer.parseInt(prefs(context).getString(context.getString(R.string.key_time_before_call),
                context.getString(R.string.default_time_before_call)));
    }

    public static float getSearchTolerance(Context context)
    {
        // Also stored as text, for example "0.6", and parsed to the tolerance that voice search
        // compares edit distances against.
        return Float.parseFloat(prefs(context).getString(context.getString(R.string.key_search_tolerance),
                context.getString(R.string.default_search_tolerance)));
    }

    public static boolean isAutoCallEnabled(Context context)
    {
        // Auto-call is on until the user turns it off.
        return prefs(context).getBoolean(context.getString(R.string.key_auto_call), true);
    }

    public static boolean isRemindRating(Context context)
    {
        // This key is a literal, not a resource, and the reminder stays on until
        // setRemindRating(false) is saved.
        return prefs(context).getBoolean(KEY_REMIND_RATING, true);
    }

    public static void setRemindRating(Context context, boolean remind)
    {
        // apply writes in the background, and reads in this process see the new value at once.
        prefs(context).edit().putBoolean(KEY_REMIND_RATING, remind).apply();
    }
}
