/*
 * Abstract fragment base whose subclasses must reload their contact list and filter it by text.
 */
package brarinex.voicecalldialer.base;

public abstract class BaseFragmentWithContactList extends BaseFragment {
    public BaseFragmentWithContactList() {
    }

    public abstract void refreshContacts();

    public abstract void filterContacts(String value);
}
