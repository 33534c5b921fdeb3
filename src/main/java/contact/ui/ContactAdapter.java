/*
 * Binds a list of contacts to RecyclerView rows showing photo, name and number. Each holder sends
 * taps on the row, and on its SMS button, to one listener as adapter positions. The caller turns a
 * position back into a contact through getContact.
 */
package contact.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import brarinex.voicecalldialer.R;
import contact.model.Contact;
import imageloader.ImageLoader;

import java.util.List;

/**
 * Rows of contacts with photo, name and number; a tap on the row or on its SMS button goes to the
 * listener with the row's position.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder>
{
    /**
     * Receives positions rather than contacts, so the receiver must look them up in the list this
     * adapter currently holds.
     */
    public interface ContactActionListener
    {
        void onContactClick(int position);

        void onSmsClick(int position);
    }

    private List<Contact> contacts;
    private final Context context;
    private final ContactActionListener listener;

    public ContactAdapter(List<Contact> contacts, Context context, ContactActionListener listener)
    {
        this.contacts = contacts;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the list reference and redraws every row, since no finer change notification is
     * given.
     */
    public void setContacts(List<Contact> contacts)
    {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    public Contact getContact(int position)
    {
        // The position must lie within the current list, or List.get throws.
        return contacts.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        Contact contact = contacts.get(position);
        holder.name.setText(contact.getName());
        holder.number.setText(contact.getNumber());
        // A contact without a photo URI gets the placeholder set explicitly, because a recycled
        // holder would otherwise keep the previous contact's picture.
        if (contact.getImageUrl() != null)
        {
            ImageLoader.with(context).load(contact.getImageUrl()).into(holder.photo);
        }
        else
        {
            holder.photo.setImageResource(R.drawable.ic_contact);
        }
    }

    @Override
    public int getItemCount()
    {
        // The adapter has no empty fallback, so it needs a non-null list.
        return contacts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        final ImageView photo;
        final TextView name;
        final TextView number;

        ViewHolder(View view)
        {
            super(view);
            photo = view.findViewById(R.id.iv_photo);
            name = view.findViewById(R.id.tv_name);
            number = view.findViewById(R.id.tv_number);
            // One listener serves both views. A tap on the SMS button is handled by the button and
            // does not also count as a row tap.
            view.setOnClickListener(this);
            view.findViewById(R.id.btn_sms).setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // The view's id tells the two taps apart.
            if (view.getId() == R.id.btn_sms)
            {
                // The position is read when the tap happens, so it follows rows added or removed
                // since the bind.
                listener.onSmsClick(getAdapterPosition());
            }
            else
            {
                listener.onContactClick(getAdapterPosition());
            }
        }
    }
}
