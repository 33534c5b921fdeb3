/*
 * Builds the settings screen from an XML preference resource and keeps the summaries of two list
 * preferences, the delay before a call and the search tolerance, showing their current values.
 * Both summaries are filled in at creation and again on each shared-preference change. The change
 * listener is registered only between onResume and onPause. Stored tolerance values are shown as
 * low, normal or high labels instead of raw numbers.
 */
package brarinex.voicecalldialer.Fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import brarinex.voicecalldialer.R;

import util.PrefsHelper;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private ListPreference timeBeforeCallPref;
    private String timeBeforeCallValue;
    private ListPreference tolerancePref;
    private String toleranceValue;

    // Maps a stored tolerance value to its display label.
    private String toleranceLabel(String value)
    {
        // Each case constant is the Java String hash of the text it then compares with equals.
        // Example: "0.5" gives 48*31*31 + 46*31 + 53 = 47607. The equals check rules out a
        // different string with the same hash.
        switch (value.hashCode())
        {
            case 47607:
                if (value.equals("0.5"))
                {
                    return getActivity().getString(R.string.low_tolerance);
                }
                // For the first two cases a hash match with different text falls back to the raw
                // value, while the third falls through to an empty label.
                return value;
            case 47608:
                if (value.equals("0.6"))
                {
                    return getActivity().getString(R.string.normal_tolerance);
                }
                return value;
            case 47609:
                if (value.equals("0.7"))
                {
                    return getActivity().getString(R.string.high_tolerance);
                }
                break;
        }

        // Any value other than 0.5, 0.6 or 0.7 gets an empty label.
        return "";
    }

    private void updateTimeSummary()
    {
        timeBeforeCallValue = String.valueOf(PrefsHelper.getTimeBeforeCall(getActivity()));
        setSummaryValue(timeBeforeCallPref, timeBeforeCallValue, getString(R.string.delay));
    }

    private void setSummaryValue(Preference preference, String value, String name)
    {
        // In the current-value template, "$" is replaced with the value, and the text of the value
        // string resource is replaced with the preference name.
        preference.setSummary(getString(R.string.current_value).replace("$", value).replace(getString(R.string.value), name));
    }

    private void updateToleranceSummary()
    {
        toleranceValue = String.valueOf(PrefsHelper.getSearchTolerance(getActivity()));
        setSummaryValue(this.tolerancePref, toleranceLabel(toleranceValue), getString(R.string.tolerance));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        timeBeforeCallPref = ((ListPreference) findPreference(getString(R.string.key_time_before_call)));
        this.tolerancePref = ((ListPreference) findPreference(getString(R.string.key_search_tolerance)));
        updateTimeSummary();
        updateToleranceSummary();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so summaries are not rebuilt
        // while the screen is paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Both summaries are rebuilt whichever key changed, and the values are read back through
        // PrefsHelper rather than from the preferences passed in.
        updateTimeSummary();
        updateToleranceSummary();
    }
}
