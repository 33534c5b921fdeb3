package contact.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import brarinex.voicecalldialer.base.BaseActivity;
import contact.model.Contact;
import search.TextMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the phone's contacts, the starred ones and the results of the last voice search.
 */
public class ContactRepository
{
    /**
     * One eagerly created instance shared by every screen; its lists live as long as the process.
     */
    private static final ContactRepository INSTANCE = new ContactRepository();

    private List<Contact> contacts;
    private List<Contact> favourites;
    /**
     * Starts empty, never null, so the search screen has a list before the first voice search.
     */
    private List<Contact> pending = new ArrayList<Contact>();

    public static ContactRepository getInstance()
    {
        return INSTANCE;
    }

    /**
     * Reads all contacts and the starred ones; both stay null when the contacts cannot be read.
     */
    public void load(Context context)
    {
        // A null selection gives every phone row. A contact with several numbers appears once per
        // number.
        contacts = query(context, null, null);
        favourites = query(context, ContactsContract.CommonDataKinds.Phone.STARRED + " = ?", new String[]{"1"});
    }

    private List<Contact> query(Context context, String selection, String[] selectionArgs)
    {
        Cursor cursor;
        try
        {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    BaseActivity.CONTACT_PROJECTION, selection, selectionArgs, null);
        }
        catch (SecurityException e)
        {
            return null;
        }
        if (cursor == null)
        {
            return null;
        }
        List<Contact> result = new ArrayList<Contact>();
        try
        {
            while (cursor.moveToNext())
            {
                // Columns 1 to 3 of CONTACT_PROJECTION are read as name, number and photo URI. The
                // projection must keep that order.
                result.add(new Contact(cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        finally
        {
            // Closed even when reading a row throws.
            cursor.close();
        }
        return result;
    }

    /**
     * Replaces the pending list with the contacts whose name contains the spoken text or lies
     * within the tolerance of it.
     */
    public void search(String spoken, float tolerance)
    {
        List<Contact> found = new ArrayList<Contact>();
        if (contacts != null)
        {
            for (Contact contact : contacts)
            {
                String name = contact.getName();
                // A name matches by substring or by distance. With tolerance 0.4, "rob" finds
                // "Bob": 1 edit over 3 letters is 0.33.
                if (name != null && (TextMatcher.matches(name, spoken) || TextMatcher.distance(name, spoken) <= tolerance))
                {
                    found.add(contact);
                }
            }
        }
        // Replaced by a new list each time. A list handed out earlier keeps the old results.
        pending = found;
    }

    public List<Contact> getContacts()
    {
        return contacts;
    }

    public List<Contact> getFavourites()
    {
        return favourites;
    }

    public List<Contact> getPending()
    {
        return pending;
    }
}
