/*
 * Drives MainActivity with three known contacts: Alice starred, Bob with a photo URI, Carol
 * without one. Helpers find the fragment in the container, lay out its list so rows get bound, and
 * answer the speech request with a chosen phrase. Each test then checks search results, list
 * contents, the call countdown or the SMS intent against those fixed names and numbers.
 */
package brarinex.voicecalldialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import brarinex.voicecalldialer.Activity.MainActivity;
import brarinex.voicecalldialer.Fragment.CallingFragment;
import brarinex.voicecalldialer.Fragment.SearchContactFragment;
import contact.data.ContactRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen with contacts in the stand-in: voice search, the lists, calling and SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsFlowTest
{
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp()
    {
        TestContacts.register();
        TestContacts.add("Alice Smith", "111", null, true);
        TestContacts.add("Bob Jones", "222", "android.resource://brarinex.voicecalldialer/drawable/ic_contact", false);
        TestContacts.add("Carol White", "333", null, false);
        // setup runs create, start and resume, so the repository has loaded the three contacts
        // before any test step.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private Fragment onScreen()
    {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView list()
    {
        // Each list fragment is expected to hold its list under the id rv_all.
        RecyclerView list = (RecyclerView) onScreen().getView().findViewById(R.id.rv_all);
        // RecyclerView binds rows only after a measure and layout pass. Without it,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private View row(int position)
    {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private void say(String text)
    {
        activity.findViewById(R.id.btn_speak).performClick();
        // Also checks that the speak button started a speech-recognition request.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, intent.getAction());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList(text, "other"))));
        // Runs the pending fragment transaction, so the new search fragment is on screen before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceSearchShowsMatchingContactsAndHidesHints()
    {
        say("bob");
        assertTrue(onScreen() instanceof SearchContactFragment);
        // Only Bob matches "bob".
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Bob Jones", ((TextView) row(0).findViewById(R.id.tv_name)).getText().toString());
        // The tap_to hint is hidden while there are results.
        assertEquals(View.INVISIBLE, onScreen().getView().findViewById(R.id.tap_to).getVisibility());
        // Searches the repository directly; pause and resume then make onResume refresh the
        // visible list from the new pending results.
        ContactRepository.getInstance().search("carol", 0.6f);
        controller.pause().resume();
        assertEquals("Carol White", ((TextView) row(0).findViewById(R.id.tv_name)).getText().toString());

        // A phrase that matches no one empties the list and brings the hint back.
        say("nobody here");
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, onScreen().getView().findViewById(R.id.tap_to).getVisibility());
    }

    @Test
    public void listsFromMenuAreFilteredAndRefreshed()
    {
        shadowOf(activity).clickMenuItem(R.id.action_all_contacts);
        shadowOf(Looper.getMainLooper()).idle();
        // All three contacts appear, in the order they were added, so Bob's number is in row 1.
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("222", ((TextView) row(1).findViewById(R.id.tv_number)).getText().toString());
        // An upper-case query still narrows the list to Carol alone, so the filter ignores case.
        activity.refresh("CAR");
        assertEquals(1, list().getAdapter().getItemCount());

        // Dan is added after the activity started and is starred.
        TestContacts.add("Dan Brown", "444", null, true);
        // onResume reloads and refreshes the list, giving four rows; the earlier "CAR" filter no
        // longer applies.
        controller.pause().resume();
        assertEquals(4, list().getAdapter().getItemCount());

        shadowOf(activity).clickMenuItem(R.id.action_favourites);
        shadowOf(Looper.getMainLooper()).idle();
        // The favourites list holds the two starred contacts, Alice and Dan.
        assertEquals(2, list().getAdapter().getItemCount());
        activity.refresh("dan");
        assertEquals("Dan Brown", ((TextView) row(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void tappingRowCountsDownAndCalls()
    {
        // The setting is stored as text, the way PrefsHelper reads it, so the countdown starts at
        // 3.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("time_before_call", "3").commit();
        shadowOf(activity).clickMenuItem(R.id.action_all_contacts);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is Alice, whose number is 111.
        row(0).performClick();
        TextView countdown = (TextView) onScreen().getView().findViewById(R.id.tv_calling_to);
        assertTrue(onScreen() instanceof CallingFragment);
        assertEquals("Alice Smith", ((TextView) onScreen().getView().findViewById(R.id.tv_contact_name)).getText().toString());
        // The first tick runs at once and shows 3 without advancing the clock.
        assertEquals("Calling in 3 seconds", countdown.getText().toString());
        // idleFor moves the clock forward, so each one-second postDelayed tick runs in turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Calling in 2 seconds", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Calling in 1 second", countdown.getText().toString());
        // After two seconds the countdown is at 1 and no call has started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The third second brings the count to 0, which places the call to Alice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:111", call.getDataString());
        // Once the count reaches 0 the label changes from a count to the calling text.
        assertEquals(activity.getString(R.string.calling), countdown.getText().toString());
    }

    @Test
    public void withAutoCallOffOkCallsAndCancelGoesBack()
    {
        // Turning auto-call off leaves the calling screen waiting for a button.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("auto_call", false).commit();
        shadowOf(activity).clickMenuItem(R.id.action_all_contacts);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is Bob, whose number is 222.
        row(1).performClick();
        assertEquals(activity.getString(R.string.auto_call_disabled_tv_text),
                ((TextView) onScreen().getView().findViewById(R.id.tv_calling_to)).getText().toString());
        assertEquals(View.INVISIBLE, onScreen().getView().findViewById(R.id.call_avatar).getVisibility());
        // Ten seconds pass with no call, so no countdown is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // OK calls at once with Bob's number.
        onScreen().getView().findViewById(R.id.btn_ok).performClick();
        assertEquals("tel:222", shadowOf(activity).getNextStartedActivity().getDataString());
        // Cancel pops the calling screen, and the all-contacts list returns with its three rows.
        onScreen().getView().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void smsButtonOpensMessagingForNumber()
    {
        shadowOf(activity).clickMenuItem(R.id.action_all_contacts);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2 is Carol; her SMS button must open messaging for 333 without counting as a row
        // tap.
        row(2).findViewById(R.id.btn_sms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:333", sms.getDataString());
    }
}
