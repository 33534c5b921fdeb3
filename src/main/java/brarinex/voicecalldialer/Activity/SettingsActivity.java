/*
 * Shows the settings screen as a platform SettingsFragment filling the window's content area,
 * added only on first creation because the fragment manager restores it afterwards.
 */
package brarinex.voicecalldialer.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import brarinex.voicecalldialer.Fragment.SettingsFragment;

public class SettingsActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
        {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
