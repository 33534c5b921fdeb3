/*
 * Fills the contacts provider for tests: register attaches ContactsStoreProvider under the
 * contacts authority so the app's content resolver reaches it, and add inserts one phone row per
 * call, so register runs first in the same test.
 */
package brarinex.voicecalldialer;

import android.content.ContentValues;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import contactsstore.ContactsStoreProvider;

/**
 * Puts contacts into the contacts-store stand-in.
 */
public class TestContacts
{
    public static void register()
    {
        Robolectric.setupContentProvider(ContactsStoreProvider.class, ContactsContract.AUTHORITY);
    }

    public static void add(String name, String number, String photoUri, boolean starred)
    {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME_PRIMARY, name);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        // The photo URI is put even when null, as all calls here pass it; starred is stored as 1
        // or 0.
        values.put(ContactsContract.Contacts.PHOTO_URI, photoUri);
        values.put(ContactsContract.Contacts.STARRED, starred ? 1 : 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
    }
}
