/*
 * Runs the main screen. A speech-recognition result fills the repository's pending list from the
 * first phrase and shows the search fragment. Menu items put the all-contacts or favourites list
 * in the container, and the search box narrows whichever list fragment is shown. Picking a contact
 * shows the calling fragment. When auto-call is on, a Handler-driven countdown reposts itself each
 * second and places the call at zero. The countdown Runnable is the shared state: back, OK, cancel
 * and a new selection each stop it first, so a stale call cannot fire.
 */
package brarinex.voicecalldialer.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import brarinex.voicecalldialer.Fragment.AllContactFragment;
import brarinex.voicecalldialer.Fragment.CallingFragment;
import brarinex.voicecalldialer.Fragment.FavouriteContactFragment;
import brarinex.voicecalldialer.Fragment.SearchContactFragment;
import brarinex.voicecalldialer.R;
import brarinex.voicecalldialer.base.BaseActivity;
import brarinex.voicecalldialer.base.BaseFragment;
import brarinex.voicecalldialer.base.BaseFragmentWithContactList;
import contact.data.ContactRepository;
import contact.model.Contact;
import util.PrefsHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Main screen: voice search, the contact lists from the menu, and the calling screen with its
 * countdown.
 */
public class MainActivity extends BaseActivity implements BaseFragment.ContactSelectionListener, BaseFragment.ContactListener
{
    /**
     * Request code that lets onActivityResult tell the recognizer's answer apart from other
     * results.
     */
    private static final int REQUEST_SPEECH = 1;
    /**
     * Bound to the looper of the thread that builds the activity, so the countdown ticks and their
     * fragment updates run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * The countdown that is running, or null when none is pending; stopCountdown and the final
     * tick both reset it.
     */
    private Runnable countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Contacts are loaded before any fragment reads them, and onResume loads them again.
        ContactRepository.getInstance().load(this);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second search fragment in the container.
        if (savedInstanceState == null)
        {
            // Added with a plain transaction rather than addFragment, so no back-stack entry
            // exists and back from this screen reaches the rating or exit dialog.
            getSupportFragmentManager().beginTransaction().add(R.id.container, SearchContactFragment.newInstance(), "search").commit();
        }
        findViewById(R.id.btn_speak).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Asks for free-form dictation in the device's default language, with a prompt
                // shown by the recognizer.
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_something));
                // Without an app that handles the speech action, startActivityForResult throws
                // ActivityNotFoundException; it becomes a toast instead of a crash.
                try
                {
                    startActivityForResult(intent, REQUEST_SPEECH);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(MainActivity.this, R.string.no_recognizer, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recognizer, a missing result intent or another request code leaves the
        // screen as it is.
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null)
        {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty())
            {
                // Only the top phrase is searched. For example, the results ("bob", "other")
                // search for "bob" alone, with the tolerance taken from the settings.
                ContactRepository.getInstance().search(results.get(0), PrefsHelper.getSearchTolerance(this));
                // A new search fragment is shown even when one is already on screen, so it reads
                // the freshly replaced pending list.
                addFragment(R.id.container, SearchContactFragment.newInstance(), "search");
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading here picks up contacts added while the app was in the background. The list
        // fragment on screen is then refreshed from the new data.
        ContactRepository.getInstance().load(this);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Fragments without a contact list, such as the calling screen, are left alone.
        if (fragment instanceof BaseFragmentWithContactList)
        {
            ((BaseFragmentWithContactList) fragment).refreshContacts();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The menu item's action view must be the support SearchView, or this cast fails.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happened on each keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                // Filters on every change, so the list follows the text as it is typed or cleared.
                refresh(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_all_contacts:
                addFragment(R.id.container, AllContactFragment.newInstance(), "all");
                return true;
            case R.id.action_favourites:
                addFragment(R.id.container, FavouriteContactFragment.newInstance(), "favourites");
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_test:
                startActivity(new Intent(this, TestTTSActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Narrows the list on screen to the contacts whose name contains the value.
     */
    @Override
    public void refresh(String value)
    {
        // Works only when a list fragment is in the container; on the calling screen the text is
        // ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BaseFragmentWithContactList)
        {
            ((BaseFragmentWithContactList) fragment).filterContacts(value);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Stopped before anything else, so leaving the calling screen by back cannot still place
        // the call.
        stopCountdown();
        // Pops the back stack while it has entries. Only at the root does it show the rating
        // reminder or, once that is turned off, the exit dialog.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
        {
            super.onBackPressed();
        }
        else if (PrefsHelper.isRemindRating(this))
        {
            new RatingBarDialog().show(getSupportFragmentManager(), "rating");
        }
        else
        {
            new ExitDialog().show(getSupportFragmentManager(), "exit");
        }
    }

    @Override
    public void onContactSelected(final Contact contact)
    {
        final CallingFragment fragment = CallingFragment.newInstance(contact);
        addFragment(R.id.container, fragment, "calling");
        // Runs the commit now so the calling fragment's view exists before the first tick below,
        // which runs synchronously and updates it.
        getSupportFragmentManager().executePendingTransactions();
        // With auto-call off, the calling screen waits for OK or Cancel and no countdown starts.
        if (!PrefsHelper.isAutoCallEnabled(this))
        {
            return;
        }
        // Cancels the countdown of an earlier selection, so two countdowns cannot both end in a
        // call.
        stopCountdown();
        countdown = new Runnable()
        {
            // Read once when the countdown is built; a change in the settings applies from the
            // next selection.
            private int secondsLeft = PrefsHelper.getTimeBeforeCall(MainActivity.this);

            @Override
            public void run()
            {
                // With 3, the first tick shows 3 at once, then 2 and 1 a second apart. The tick at
                // three seconds shows 0 and calls, and a setting of 0 calls on the first tick.
                fragment.updateCountdown(String.valueOf(secondsLeft));
                if (secondsLeft == 0)
                {
                    // Cleared before calling, so a later stopCountdown does not try to remove a
                    // finished runnable.
                    countdown = null;
                    call(contact);
                }
                else
                {
                    secondsLeft--;
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick runs directly instead of being posted, so the starting number appears
        // without a one-second delay.
        countdown.run();
    }

    /**
     * Opens the messaging app for the contact's number.
     */
    @Override
    public void onSendSms(Contact contact)
    {
        // The smsto: URI carries the number, so the messaging app opens with that recipient filled
        // in.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.getNumber())));
    }

    /**
     * OK on the calling screen: calls at once.
     */
    @Override
    public void onCallConfirmed(Contact contact)
    {
        // Stopping first keeps the pending tick from placing a second call after this one.
        stopCountdown();
        call(contact);
    }

    /**
     * Cancel on the calling screen: stops the countdown and goes back to the list.
     */
    @Override
    public void onCallCancelled()
    {
        stopCountdown();
        // Pops the calling fragment to show the list underneath it again.
        getSupportFragmentManager().popBackStack();
    }

    private void stopCountdown()
    {
        if (countdown != null)
        {
            // Removes every queued post of this runnable from the handler, so no further tick
            // runs.
            handler.removeCallbacks(countdown);
            countdown = null;
        }
    }

    private void call(Contact contact)
    {
        try
        {
            // ACTION_CALL dials directly and needs the phone-call permission; without it a
            // SecurityException is thrown. That exception and a missing dialer both end in a
            // toast.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.getNumber())));
        }
        catch (ActivityNotFoundException | SecurityException e)
        {
            Toast.makeText(this, R.string.cannot_call, Toast.LENGTH_SHORT).show();
        }
    }
}
