package brarinex.voicecalldialer.base;

import android.support.v4.app.Fragment;

import contact.model.Contact;

public class BaseFragment extends Fragment {
    public BaseFragment() {
    }

    /**
     * Callbacks for changes to the whole contact list or to one contact.
     */
    public interface ContactListener {
        void onListUpdated();

        void onContactChanged(Contact contact);
    }

    /**
     * Callbacks fired as contacts are added to or removed from a selection.
     */
    public interface ContactSelectionListener {
        void onContactAdded(Contact contact);

        void onContactRemoved(Contact contact);
    }
}
