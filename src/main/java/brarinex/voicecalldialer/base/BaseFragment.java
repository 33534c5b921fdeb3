package brarinex.voicecalldialer.base;

import android.support.v4.app.Fragment;

import contact.model.Contact;

public class BaseFragment extends Fragment {
    public BaseFragment() {
    }

    /**
     * Callbacks for the calling screen's Cancel and OK buttons.
     */
    public interface ContactListener {
        void onCallCancelled();

        void onCallConfirmed(Contact contact);
    }

    /**
     * Callbacks for a tap on a contact row and on the row's SMS button.
     */
    public interface ContactSelectionListener {
        void onContactSelected(Contact contact);

        void onSendSms(Contact contact);
    }
}
