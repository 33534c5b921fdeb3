package brarinex.voicecalldialer.Fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import brarinex.voicecalldialer.R;

import util.PrefsHelper;

/**
 * Settings screen that shows the current delay and search tolerance in each preference summary.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private ListPreference timeBeforeCallPref;
    private String timeBeforeCallValue;
    private ListPreference tolerancePref;
    private String toleranceValue;

    // Maps a stored tolerance value to its display label.
    private String toleranceLabel(String paraString)
    {
        // localInteger is assigned but never read; only the returned label matters.
        Integer localInteger = Integer.valueOf(-1);
        // Switches on the string hash and then checks equals, since different strings can share a
        // hash.
        switch (paraString.hashCode())
        {
            case 47607:
                if (paraString.equals("0.5"))
                {
                    localInteger = Integer.valueOf(2);
                    return getActivity().getString(R.string.low_tolerance);
                }
                // A value with the same hash but different text is shown as stored.
                return paraString;
            case 47608:
                if (paraString.equals("0.6"))
                {
                    localInteger = Integer.valueOf(1);
                    return getActivity().getString(R.string.normal_tolerance);
                }
                return paraString;
            case 47609:
                if (paraString.equals("0.7"))
                {
                    return getActivity().getString(R.string.high_tolerance);
                }
                break;
        }

        // Any value other than the three known ones gets an empty label.
        return "";
    }

    private void updateTimeSummary()
    {
        SettingsFragment.this.timeBeforeCallValue = String.valueOf(PrefsHelper.getTimeBeforeCall(getActivity()));
        setSummaryValue(SettingsFragment.this.timeBeforeCallPref, SettingsFragment.this.timeBeforeCallValue, SettingsFragment.this.getString(R.string.delay));
    }

    private void setSummaryValue(Preference paramPreference, String paramString1, String paramString2)
    {
        // The "$" in the summary template becomes the value, then the placeholder word becomes the
        // setting's name.
        paramPreference.setSummary(getString(R.string.current_value).replace("$", paramString1).replace(getString(R.string.value), paramString2));
    }

    private void updateToleranceSummary()
    {
        // The stored number is turned to text, so the labels appear only when it prints exactly as
        // "0.5", "0.6" or "0.7".
        SettingsFragment.this.toleranceValue = String.valueOf(PrefsHelper.getSearchTolerance(getActivity()));
        setSummaryValue(this.tolerancePref, SettingsFragment.this.toleranceLabel(SettingsFragment.this.toleranceValue), getString(R.string.tolerance));
    }

    @Override
    public void onCreate(Bundle saveInstanceState)
    {
        super.onCreate(saveInstanceState);
        addPreferencesFromResource(R.xml.settings);
        SettingsFragment.this.timeBeforeCallPref = ((ListPreference) findPreference(getString(R.string.key_time_before_call)));
        this.tolerancePref = ((ListPreference) findPreference(getString(R.string.key_search_tolerance)));
        updateTimeSummary();
        updateToleranceSummary();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The listener is removed on pause and added again on resume, so summaries update only
        // while the screen is visible.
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
        // Both summaries are rebuilt whatever key changed.
        updateTimeSummary();
        updateToleranceSummary();
    }
}
