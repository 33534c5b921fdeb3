/*
 * Drives the settings screen and the dialogs MainActivity shows on Back. The helpers back and
 * press trigger an action, run the main looper so posted work such as showing the next dialog
 * takes place, and return the latest dialog, so a test can walk a chain of dialogs by nesting
 * calls. The settings test also opens the main screen to check that the chosen tolerance governs
 * what a spoken name finds. With default preferences Back shows a dialog holding a rating bar;
 * with the rating reminder off it shows the exit dialog.
 */
package brarinex.voicecalldialer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.speech.RecognizerIntent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import brarinex.voicecalldialer.Activity.MainActivity;
import brarinex.voicecalldialer.Activity.SettingsActivity;
import util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, and the exit, rating, rate-app and feedback dialogs on Back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndDialogsTest
{
    /**
     * Data string expected on the intent that opens the app's store listing, from both the exit
     * and the rate-app dialog.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=ir.hi.voice.dialer";

    /**
     * Depth-first search of a view tree, the root included, returning the first view of the given
     * type in child order, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
        {
            return type.cast(view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    private static AlertDialog back(MainActivity activity)
    {
        activity.onBackPressed();
        // Idling lets work that the Back handler posted to the main looper run before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static AlertDialog press(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the click opens no new dialog, this returns the same dialog again, which is why one
        // test uses assertNotSame to check that a new one appeared.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsShowTheirValuesAndTakeEffect()
    {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference time = (ListPreference) fragment.findPreference("time_before_call");
        ListPreference tolerance = (ListPreference) fragment.findPreference("search_tolerance");
        // Summaries show the stored values; defaults read 5 seconds and Normal tolerance, with
        // automatic calling on.
        assertEquals("Current time before call (seconds): 5", time.getSummary().toString());
        assertEquals("Current search tolerance: Normal", tolerance.getSummary().toString());
        assertTrue(((CheckBoxPreference) fragment.findPreference("auto_call")).isChecked());

        time.setValue("10");
        tolerance.setValue("0.7");
        assertEquals("Current time before call (seconds): 10", time.getSummary().toString());
        // 0.7 is labelled High and 0.5 Low, and each summary follows setValue at once.
        assertEquals("Current search tolerance: High", tolerance.getSummary().toString());
        tolerance.setValue("0.5");
        assertEquals("Current search tolerance: Low", tolerance.getSummary().toString());
        // Tolerance goes back to High so the main screen's search below runs at 0.7, the value at
        // which carl finds Carol White in RulesTest.
        tolerance.setValue("0.7");

        TestContacts.register();
        TestContacts.add("Carol White", "333", null, false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_speak).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // The recogniser result is fed back as if spoken; idling then lets the results fragment
        // fill its list.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("carl"))));
        shadowOf(Looper.getMainLooper()).idle();
        View results = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(1, ((RecyclerView) results.findViewById(R.id.rv_all)).getAdapter().getItemCount());
    }

    @Test
    public void exitDialogExitsStaysOrOpensStore()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With the reminder off, Back shows the exit dialog: positive opens the store listing,
        // neutral keeps the activity open and negative finishes it.
        PrefsHelper.setRemindRating(activity, false);
        press(back(activity), DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        press(back(activity), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(activity.isFinishing());
        press(back(activity), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void highRatingLeadsToStoreAndTurnsReminderOff()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Positive with the rating bar left at its initial value leads to the rate-app dialog,
        // whose positive button shows the rate string.
        AlertDialog rateApp = press(back(activity), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.rate), rateApp.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(rateApp, DialogInterface.BUTTON_POSITIVE);
        assertFalse(PrefsHelper.isRemindRating(activity));
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fourStarsGoToStoreAndLessToFeedbackEmail()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog rating = back(activity);
        find(rating.getWindow().getDecorView(), RatingBar.class).setRating(4);
        AlertDialog rateApp = press(rating, DialogInterface.BUTTON_POSITIVE);
        // Four stars lead to a new dialog with no text field, the rate-app one; the 3.5 below
        // leads instead to the feedback dialog with a text field.
        assertNotSame(rating, rateApp);
        assertNull(find(rateApp.getWindow().getDecorView(), EditText.class));

        rating = back(activity);
        find(rating.getWindow().getDecorView(), RatingBar.class).setRating(3.5f);
        AlertDialog feedback = press(rating, DialogInterface.BUTTON_POSITIVE);
        find(feedback.getWindow().getDecorView(), EditText.class).setText("Add more languages");
        // Sending the feedback starts a SENDTO intent with a bare mailto: URI and the typed text
        // as EXTRA_TEXT.
        press(feedback, DialogInterface.BUTTON_POSITIVE);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("Add more languages", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dontRemindTurnsReminderOffAndCloses()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Negative on the rating dialog turns the reminder off and finishes the activity at once.
        press(back(activity), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(PrefsHelper.isRemindRating(activity));
        assertTrue(activity.isFinishing());
    }
}
