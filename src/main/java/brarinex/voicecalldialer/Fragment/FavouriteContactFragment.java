/*
 * Lists the repository's favourite contacts in a vertical list with dividers, reusing the
 * all-contacts layout, and passes row and SMS taps to the host activity. The host must implement
 * the contact selection listener, or attaching throws. filterContacts narrows the shown rows by
 * name against the favourites kept in the contacts field. refreshContacts fetches the favourites
 * again, but only if a list was loaded when the view was created.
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

public class FavouriteContactFragment extends BaseFragmentWithContactList implements ContactAdapter.ContactActionListener
{
    private static final String TAG = TagFactory.tagFor(FavouriteContactFragment.class);
    private BaseFragment.ContactSelectionListener listener;
    private RecyclerView recyclerView;
    /**
     * True only when favourites were loaded and an adapter exists; it guards refreshContacts
     * against a null adapter.
     */
    private boolean hasFavourites = false;
    private ContactAdapter adapter;
    /**
     * Unfiltered favourites used as the source for every filter pass.
     */
    private List<Contact> contacts;

    public static FavouriteContactFragment newInstance()
    {
        Bundle args = new Bundle();
        FavouriteContactFragment fragment = new FavouriteContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.fragment_all, container, false);
        this.recyclerView = view.findViewById(R.id.rv_all);
        // A null result leaves the list view without an adapter, so nothing is shown.
        this.contacts = ContactRepository.getInstance().getFavourites();
        if (this.contacts != null)
        {
            this.adapter = new ContactAdapter(this.contacts, getActivity(), this);
            this.hasFavourites = true;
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
            // The host activity must implement the selection listener; otherwise the cast fails
            // and a new ClassCastException is thrown.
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
        // Each pass starts again from the stored favourites, so a shorter query can widen the
        // result again. Contacts without a name are skipped, and nothing changes when no list was
        // loaded.
        ArrayList<Contact> filteredContacts = new ArrayList<Contact>();
        if (this.contacts != null)
        {
            Iterator<Contact> iterator = this.contacts.iterator();
            while (iterator.hasNext())
            {
                Contact contact = iterator.next();
                if ((contact.getName() != null) && (TextMatcher.matches(contact.getName(), query))) {
                    filteredContacts.add(contact);
                }
            }
            this.adapter.setContacts(filteredContacts);
        }
    }

    @Override
    public void refreshContacts()
    {
        if (this.hasFavourites)
        {
            // The adapter receives the fresh full list, which clears any filter currently shown.
            this.contacts = ContactRepository.getInstance().getFavourites();
            this.adapter.setContacts(this.contacts);
        }
    }

    @Override
    public void onContactClick(int position)
    {
        // The position is resolved by the adapter because it may be showing a filtered list.
        this.listener.onContactSelected(this.adapter.getContact(position));
    }

    @Override
    public void onSmsClick(int position)
    {
        // The row's SMS button asks the host to message the contact.
        this.listener.onSendSms(this.adapter.getContact(position));
    }
}
