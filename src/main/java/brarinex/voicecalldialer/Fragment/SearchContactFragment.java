/*
 * Shows the contacts the repository holds as pending in a list with dividers, along with two hint
 * texts that are hidden when the pending list is non-empty at view creation. Taps on a row or its
 * SMS button go to the host activity, which must implement the contact selection listener.
 * filterContacts narrows the shown rows by name, and refreshContacts reloads the pending list from
 * the repository.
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
import android.widget.TextView;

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

public class SearchContactFragment extends BaseFragmentWithContactList implements ContactAdapter.ContactActionListener
{
    private static final String TAG = TagFactory.tagFor(SearchContactFragment.class);
    private BaseFragment.ContactSelectionListener listener;
    private RecyclerView recyclerView;
    /**
     * Set every time onCreateView runs, so refreshContacts works after any view creation.
     */
    private boolean hasResults = false;
    private TextView tapToText;
    private TextView startSearchText;
    private ContactAdapter adapter;
    private List<Contact> contacts;

    public static SearchContactFragment newInstance()
    {
        Bundle args = new Bundle();
        SearchContactFragment searchContactFragment = new SearchContactFragment();
        searchContactFragment.setArguments(args);
        return searchContactFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.fragment_search_result, container, false);
        this.tapToText = view.findViewById(R.id.tap_to);
        this.startSearchText = view.findViewById(R.id.start_search);

        this.recyclerView = view.findViewById(R.id.rv_all);

        // getPending must return a list here, since size() is called on it directly.
        List<Contact> pendingContact = ContactRepository.getInstance().getPending();
        // Hide the search hints once there are results to show.
        if (pendingContact.size() > 0)
        {
            // The hints still take up their space.
            this.tapToText.setVisibility(View.INVISIBLE);
            this.startSearchText.setVisibility(View.INVISIBLE);
        }
        // The same list reference goes to the adapter and is kept as the filter source.
        this.adapter = new ContactAdapter(pendingContact, getActivity(), this);
        this.contacts = pendingContact;
        this.hasResults = true;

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
            this.listener = ((BaseFragment.ContactSelectionListener) activity);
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
        // Filtering always starts from the pending list captured in onCreateView or the last refresh.
        ArrayList<Contact> filteredContacts = new ArrayList<Contact>();
        if (this.contacts != null)
        {
            Iterator<Contact> iterator = this.contacts.iterator();

            while (iterator.hasNext())
            {
                Contact contact = iterator.next();
                if ((contact.getName() != null) && (TextMatcher.matches(contact.getName(), query)))
                {
                    filteredContacts.add(contact);
                }
            }
            // Contacts without a name are always left out; with no list loaded the adapter stays
            // unchanged.
            this.adapter.setContacts(filteredContacts);
        }
    }

    @Override
    public void refreshContacts()
    {
        // Reloads the pending list from the repository once an adapter exists.
        if (this.hasResults)
        {
            this.contacts = ContactRepository.getInstance().getPending();
            // The adapter gets a fresh ArrayList copy instead of the repository's list. The hint
            // texts are not touched here, so they keep the visibility set in onCreateView.
            this.adapter.setContacts(new ArrayList<Contact>(this.contacts));
        }
    }

    @Override
    public void onContactClick(int position)
    {
        this.listener.onContactSelected(this.adapter.getContact(position));
    }

    @Override
    public void onSmsClick(int position)
    {
        // The adapter resolves the position against the list it currently shows.
        this.listener.onSendSms(this.adapter.getContact(position));
    }
}
