/*
 * Supplies a support-library activity base with a shared contact-query column list, four dialog
 * fragments and two small helpers for fragments and the options menu. The dialogs form a rating
 * flow. RatingBarDialog records the star value through its change listener, and its Rate button
 * then opens RateAppDialog for 4 stars or more, or SendEmailDialog for less. Its other button
 * turns off rating reminders in PrefsHelper and finishes the host activity, while ExitDialog
 * offers exit, dismiss or the store listing. Each dialog overrides show to commit its own add
 * transaction and drop IllegalStateException, so a show after state saving is silently skipped.
 */
package brarinex.voicecalldialer.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import brarinex.voicecalldialer.R;
import intents.IntentHelper;
import util.PrefsHelper;

public class BaseActivity extends AppCompatActivity {
    /**
     * Column order fixes cursor positions: 0 is the contact id, 1 the display name, 2 the phone
     * number and 3 the photo URI. From Honeycomb on, the name column is DISPLAY_NAME_PRIMARY,
     * which only exists from API 11; older releases get DISPLAY_NAME.
     */
    public final static String[] CONTACT_PROJECTION = {ContactsContract.Contacts._ID,
                                              Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? ContactsContract.Contacts.DISPLAY_NAME_PRIMARY : ContactsContract.Contacts.DISPLAY_NAME,
                                              ContactsContract.CommonDataKinds.Phone.NUMBER,
                                              ContactsContract.Contacts.PHOTO_URI};
    /**
     * Confirms leaving the app with three buttons. The negative button finishes the host activity,
     * the neutral No button cancels the dialog, and the positive button opens the app's store
     * listing.
     */
    public static class ExitDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getActivity().getString(R.string.exit_app_dialog_title)).setTitle(getActivity().getString(R.string.exit_app_title)).
                    setMessage(getActivity().getString(R.string.exit_app_description)).setIcon(R.mipmap.ic_launcher).
                    setNegativeButton(getActivity().getString(R.string.exit), new ExitClickListener())
                    .setNeutralButton(android.R.string.no, new CancelListener()).
                            setPositiveButton(getActivity().getString(R.string.like_rate), new RateClickListener());
            return builder.create();
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            // Adds the fragment through a plain add-and-commit transaction. Commit throws
            // IllegalStateException once the activity has saved its state, and the catch drops
            // that case, so the dialog just doesn't appear.
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commit();
            } catch (IllegalStateException e){
            }
        }

        class ExitClickListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing the host activity also takes this dialog down with it.
                getActivity().finish();
            }
        }

        class CancelListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }

        class RateClickListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Starts the intent that IntentHelper.urlIntent builds for the store listing;
                // unlike RateAppDialog, no reminder preference is changed here.
                startActivity(IntentHelper.urlIntent("https://play.google.com/store/apps/details?id=ir.hi.voice.dialer"));
            }
        }
    }

    public static class RateAppDialog extends DialogFragment {
        /**
         * Attaches an empty arguments bundle; nothing in this dialog reads getArguments.
         */
        public static RateAppDialog newInstance() {
            Bundle args = new Bundle();

            RateAppDialog fragment = new RateAppDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Asks the user to also rate on the store. No only cancels, while Rate clears the
            // reminder flag and opens the store listing.
            builder.setMessage(getActivity().getString(R.string.exit_app_dialog_title)).setMessage(R.string.rate_also_on_gp).
                    setIcon(R.mipmap.ic_launcher)
                    .setNegativeButton(android.R.string.no, new CancelListener()).
                            setPositiveButton(R.string.rate, new RateClickListener());
            return builder.create();
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commit();
            } catch (IllegalStateException e){
            }
        }

        class CancelListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }

        class RateClickListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The reminder flag is cleared before the intent starts, so it stays off even
                    // when no activity can open the listing and the ActivityNotFoundException is
                    // swallowed.
                    PrefsHelper.setRemindRating(getActivity(), false);
                    startActivity(IntentHelper.urlIntent("https://play.google.com/store/apps/details?id=ir.hi.voice.dialer"));
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }

    /**
     * Feedback dialog: the typed text goes into an email through the Send button.
     */
    public static class SendEmailDialog extends DialogFragment {
        public static SendEmailDialog newInstance() {
            Bundle args = new Bundle();

            SendEmailDialog fragment = new SendEmailDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState){
            // The final local lets the Send listener read the typed text when clicked; the padding
            // is 5 pixels on each side.
            final EditText inputEditText = new EditText(getActivity());
            inputEditText.setPadding(5, 5, 5, 5);
            return new AlertDialog.Builder(getActivity()).setTitle(R.string.feedback).setView(inputEditText).
                    setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // ACTION_SENDTO with a bare mailto: URI targets email apps and
                                // leaves the recipient empty, and the typed text goes in as
                                // EXTRA_TEXT. With no email app installed,
                                // ActivityNotFoundException is dropped and nothing happens.
                                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                                        .putExtra(Intent.EXTRA_TEXT, inputEditText.getText().toString()));
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }).create();
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commit();
            } catch (IllegalStateException e){
            }
        }
    }

    /**
     * Star rating prompt whose result decides which follow-up dialog appears.
     */
    public static class RatingBarDialog extends DialogFragment {
        /**
         * Updated by RatingChangeListener on every bar change. It starts at 5, so pressing Rate
         * without touching the bar counts as a top rating and leads to RateAppDialog.
         */
        float rating = 5;
        private LinearLayout ratingLayout;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Wrapping the bar in a centred LinearLayout with WRAP_CONTENT params keeps it at its
            // natural five-star width inside the dialog view.
            ratingLayout = new LinearLayout(getActivity());
            RatingBar ratingBar = new RatingBar(getActivity());
            ratingLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ratingBar.setLayoutParams(params);
            ratingBar.setNumStars(5);
            // Half-star steps allow ratings 0, 0.5, 1.0 and so on up to 5.0, which RateListener
            // compares with 4.
            ratingBar.setStepSize(0.5f);

            ratingLayout.addView(ratingBar);

            builder.setView(ratingLayout).setIcon(R.mipmap.ic_launcher).
                    setTitle(R.string.how_much_like_app).
                    setMessage(R.string.if_you_like_give_rate).
                            setPositiveButton(R.string.rate, new RateListener()).
                            setNegativeButton(R.string.dont_remind, new DontRemindListener());

            // The listener only copies each new value into the rating field.
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener());

            return builder.create();
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commit();
            } catch (IllegalStateException e){
            }
        }

        class RateListener implements DialogInterface.OnClickListener{
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Threshold at 4: for example, 4.0 or 4.5 opens RateAppDialog, while 3.5 opens
                // SendEmailDialog. Either way the next dialog is shown through the activity's
                // fragment manager with a null tag before this one is dismissed.
                if (rating >= 4) {
                    RateAppDialog rateAppDialog = RateAppDialog.newInstance();
                    rateAppDialog.show(getActivity().getSupportFragmentManager(), null);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                else {
                    SendEmailDialog sendEmailDialog = SendEmailDialog.newInstance();

                    sendEmailDialog.show(getActivity().getSupportFragmentManager(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }

        class DontRemindListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Turns off rating reminders, closes the dialog, then finishes the host activity,
                // so this choice also leaves the screen.
                PrefsHelper.setRemindRating(getActivity(), false);

                if (dialog != null) {
                    dialog.dismiss();
                }

                getActivity().finish();
            }
        }

        class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{
            @Override
            public void onRatingChanged(RatingBar ratingBar, float ratingVal, boolean fromUser) {
                rating = ratingVal;
            }
        }

    }

    public BaseActivity() {
    }

    /**
     * Adds the fragment into the given container view and pushes the transaction on the back stack
     * with no name, so Back removes it again.
     */
    protected void addFragment(int container, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(container, fragment, tag).
                addToBackStack(null).commit();
    }

    /**
     * Invalidating the options menu makes the framework rebuild it before it is next shown.
     */
    public void refresh(String value) {
        supportInvalidateOptionsMenu();
    }
}
