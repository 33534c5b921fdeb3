/*
 * Shows every contact from the shared repository in a vertical list with dividers and reports taps
 * back to the host activity. The host must implement the contact selection listener: onAttach
 * casts it and throws if it does not. Row taps and SMS taps are forwarded there with the contact
 * at the tapped adapter position. The host can narrow the list with filterContacts, which matches
 * names against the full list kept in the contacts field, and refreshContacts reloads that list
 * from the repository.
 */
package brarinex.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import contact.data.ContactRepository;
import contact.model.Contact;
import contact.ui.ContactAdapter;
import android.support.v7.widget.DividerItemDecoration;

import brarinex.voicecalldialer.R;
import brarinex.voicecalldialer.base.BaseFragment;
import brarinex.voicecalldialer.base.BaseFragmentWithContactList;

import search.TextMatcher;
import util.TagFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AllContactFragment extends BaseFragmentWithContactList implements ContactAdapter.ContactActionListener
{
    private static final String TAG = TagFactory.tagFor(AllContactFragment.class);
    private BaseFragment.ContactSelectionListener listener;
    private RecyclerView recyclerView;
    /**
     * True only when the repository returned a list and an adapter was built; refreshContacts
     * checks it because the adapter is null otherwise.
     */
    private boolean hasContacts = false;
    private ContactAdapter adapter;
    /**
     * Unfiltered source for filterContacts, while the adapter may be showing a filtered subset of
     * it.
     */
    private List<Contact> contacts;

    public static AllContactFragment newInstance()
    {
        Bundle args = new Bundle();
        AllContactFragment fragment = new AllContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.fragment_all, container, false);
        this.recyclerView = view.findViewById(R.id.rv_all);
        // A null result leaves the adapter null, so the list view gets no adapter and shows
        // nothing.
        this.contacts = ContactRepository.getInstance().getContacts();
        if (this.contacts != null)
        {
            this.adapter = new ContactAdapter(this.contacts, getActivity(), this);
            this.hasContacts = true;
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        try
        {
            // The cast ties this fragment to its host; attaching to an activity without the
            // listener interface throws.
            this.listener = ((BaseFragment.ContactSelectionListener)activity);
            return;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void filterContacts(String query)
    {
        // Example: with contacts Anna, Ben and one with no name, a query that TextMatcher accepts
        // only for Anna leaves just Anna. Contacts without a name are never kept. When no list was
        // loaded, the adapter is left as it is.
        ArrayList<Contact> filteredContacts = new ArrayList<Contact>();
        if (this.contacts != null)
        {
            Iterator <Contact> iterator = this.contacts.iterator();

            while (iterator.hasNext())
            {
                Contact contact = iterator.next();
                if ((contact.getName() != null) && (TextMatcher.matches(contact.getName(), query)))
                {
                    filteredContacts.add(contact);
                }
            }
            this.adapter.setContacts(filteredContacts);
        }
    }

    @Override
    public void refreshContacts()
    {
        if (this.hasContacts)
        {
            // Reloading replaces the filter source and hands the adapter the full list, so any
            // filter in effect is dropped.
            this.contacts = ContactRepository.getInstance().getContacts();
            this.adapter.setContacts(this.contacts);
        }
    }

    @Override
    public void onContactClick(int position)
    {
        // Positions refer to the adapter's current list, which may be filtered, so the adapter
        // resolves the contact rather than the contacts field.
        this.listener.onContactSelected(this.adapter.getContact(position));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onSmsClick(int position)
    {
        // The row's SMS button asks the host to message the contact.
        this.listener.onSendSms(this.adapter.getContact(position));
    }
}
