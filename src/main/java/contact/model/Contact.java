/*
 * Holds an unmodifiable name, number and optional photo URI for one contact, and writes and reads
 * them through a Parcel.
 */
package contact.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One phone contact: its name, phone number and photo URI (null when it has no photo).
 */
public class Contact implements Parcelable
{
    private final String name;
    private final String number;
    private final String imageUrl;

    public Contact(String name, String number, String imageUrl)
    {
        this.name = name;
        this.number = number;
        this.imageUrl = imageUrl;
    }

    public String getName()
    {
        return name;
    }

    public String getNumber()
    {
        return number;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The write order must match the reads in createFromParcel: name, number, then image.
        // writeString also accepts the null image URI.
        parcel.writeString(name);
        parcel.writeString(number);
        parcel.writeString(imageUrl);
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>()
    {
        @Override
        public Contact createFromParcel(Parcel parcel)
        {
            // Java evaluates arguments left to right, so the three reads return name, number and
            // image URI in the order they were written.
            return new Contact(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public Contact[] newArray(int size)
        {
            return new Contact[size];
        }
    };
}
