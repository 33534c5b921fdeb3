/*
 * Shows a confirmation screen for calling one contact, which arrives as a parcelable argument and
 * supplies the name and photo. The host activity must implement the contact listener. The cancel
 * button reports to it, and the OK button reports to it while passing the contact. The host
 * updates the status line through updateCountdown. When auto-call is off at view creation, and
 * again whenever the fragment pauses, the line shows the disabled-auto-call text.
 */
package brarinex.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import imageloader.ImageLoader;

import contact.model.Contact;

import brarinex.voicecalldialer.R;
import brarinex.voicecalldialer.base.BaseFragment;

import util.PrefsHelper;
import util.TagFactory;

public class CallingFragment extends BaseFragment implements View.OnClickListener
{

    private String TAG = TagFactory.tagFor(CallingFragment.class);

    private TextView callingToText;

    private ImageView avatar;

    private ImageView callAvatar;

    private TextView contactNameText;

    private ImageView okButton;

    private ImageView cancelButton;

    private Contact contact;

    private BaseFragment.ContactListener callListener;

    /**
     * Read from preferences on each view creation and used here only to pick the initial status
     * text.
     */
    private boolean autoCallEnabled;

    public static CallingFragment newInstance(Contact contact)
    {
        CallingFragment fragment = new CallingFragment();
        Bundle args = new Bundle();
        // onCreateView reads the contact back under this same key, so the two must change
        // together.
        args.putParcelable("KEY_CONTACT", contact);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.fragment_call, container, false);
        this.callAvatar = view.findViewById(R.id.call_avatar);
        this.avatar = view.findViewById(R.id.iv_avatar);
        this.okButton = view.findViewById(R.id.btn_ok);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.callingToText = view.findViewById(R.id.tv_calling_to);
        this.contactNameText = view.findViewById(R.id.tv_contact_name);
        this.cancelButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        // With no arguments or no contact, the views keep their layout defaults and OK reports a
        // null contact.
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            this.contact = arguments.getParcelable("KEY_CONTACT");
            if (this.contact != null)
            {
                if (this.contact.getName() != null) {
                    this.contactNameText.setText(this.contact.getName());
                }
                // Show the contact's picture when there is one, otherwise keep the placeholder avatar.
                if (this.contact.getImageUrl() != null)
                {
                    ImageLoader.with(getContext()).load(this.contact.getImageUrl()).into(this.avatar);
                    this.callAvatar.setVisibility(View.INVISIBLE);
                }
                else
                {
                    this.callAvatar.setVisibility(View.VISIBLE);
                }
            }
        }
        this.autoCallEnabled = PrefsHelper.isAutoCallEnabled(getActivity());
        if (!this.autoCallEnabled) {
            this.callingToText.setText(R.string.auto_call_disabled_tv_text);
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            callListener = (BaseFragment.ContactListener) activity;
            return;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Expects a whole number of seconds as text, and Integer.valueOf throws NumberFormatException
     * on anything else. Example: "3" gives the calling-in text, 3 and the plural unit; "1" takes
     * the singular unit; "0" shows only the calling text.
     */
    public void updateCountdown(String time)
    {
        StringBuilder builder = new StringBuilder();
        int seconds = Integer.valueOf(time);
        if (seconds != 0)
        {
            builder.append(getActivity().getString(R.string.calling_in_text));
            builder.append(time);
            builder.append(seconds > 1 ? getActivity().getString(R.string.seconds) : getActivity().getString(R.string.second));
        }
        else
        {
            builder.setLength(0);
            builder.append(getActivity().getString(R.string.calling));
        }
        callingToText.setText(builder.toString());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pausing overwrites any countdown text with the disabled notice.
        callingToText.setText(R.string.auto_call_disabled_tv_text);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        // Only the two buttons registered in onCreateView send clicks here; any other id is
        // ignored.
        switch (view.getId())
        {
            case R.id.btn_cancel:
                callListener.onCallCancelled();
                return;
            case R.id.btn_ok:
                callListener.onCallConfirmed(contact);
                return;
            default:
        }
    }


}
