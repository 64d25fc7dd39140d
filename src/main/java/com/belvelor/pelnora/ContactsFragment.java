/*
 * Lists device contacts that are in a visible group and have a phone number, sorted by display
 * name, through a ContactsAdapter over a ContentResolver cursor. onCreate keeps the host activity
 * in a static context and restores a saved query. onCreateView runs the unfiltered query.
 * filterContacts re-queries through the filter URI when the query is non-empty and swaps in a new
 * adapter. showPhoneNumbers loads one contact's numbers into phoneNumbers and opens a popup. The
 * list view and context are static, so every instance shares whatever the latest onCreate and
 * onCreateView stored.
 */
package com.belvelor.pelnora;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnora.models.StringPair;

import java.util.ArrayList;

/**
 * Displays a list of contacts.
 * 
 */
@SuppressWarnings("rawtypes")
public final class ContactsFragment extends android.support.v4.app.Fragment {

    /**
     * Shared static list, cleared before each query in onCreateView and filterContacts; nothing
     * here adds to it.
     */
    public static ArrayList searchResults = new ArrayList();

    /**
     * Create a new Fragment
     * 
     * @return
     */
	
	ArrayList phoneNumbers = new ArrayList();
	public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    public ContactsFragment() {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        sortColumn = "_id";
    }

    // Adapter for the contacts ListView
    private ContactsAdapter adapter;

    // The query string that is used when a search is performed
    String searchQuery;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the returned view is attached to the container by the fragment
        // machinery.
        final View view = inflater.inflate(R.layout.fragment_contacts, container,
                false);


        contactsList = (ListView) view.findViewById(R.id.listView);
        
        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "pelnora-Regular.ttf");
        // The query runs on the calling thread while the view is created, and the resulting cursor
        // goes straight to the adapter.
        final ContentResolver resolver = getActivity().getContentResolver();
        Cursor cursor = resolver.query(ContactQuery.contentUri,
                ContactQuery.projection,
                "(in_visible_group = '1' AND (has_phone_number != 0 ))", null, "display_name");

        // Reset before the new adapter is built, so entries left from an earlier view do not carry
        // over.
        searchResults.clear();

        // Relies on hostContext from onCreate, which the fragment lifecycle runs before
        // onCreateView.
        adapter = new ContactsAdapter(this, hostContext, cursor);

        contactsList.setAdapter(adapter);

        return view;

    }

    private static Context hostContext;

    private static ListView contactsList;

    String sortColumn;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // filterContacts gets its ContentResolver from this static field.
        hostContext = getActivity();
        // In the case of an orientation change, restores the last query
        if (savedInstanceState != null) {
            // The restored query is only kept in searchQuery; onCreateView still builds the list
            // unfiltered.
            searchQuery = savedInstanceState.getString("query");
            savedInstanceState.getInt("com.example.android.contactslist.ui.SELECTED_ITEM", 0);
        }

    }

    Typeface typeface;

    /**
     * Filter contacts list with the given query
     * 
     * @param query
     *            to filter with
     */
    public final void filterContacts(final String query) {
            // Expects a non-null query, hostContext set by onCreate and contactsList set by
            // onCreateView. An empty query lists every matching contact. Otherwise the query is
            // URL-encoded and appended to the filter URI; for example, "ann lee" becomes
            // "ann%20lee".
            searchQuery = query;
            ContentResolver resolver = hostContext.getContentResolver();

            Cursor cursor;
            searchResults.clear();
            if (query.length() != 0) {
				cursor = resolver.query(Uri.withAppendedPath(ContactQuery.filterUri, Uri.encode(searchQuery)),
				        ContactQuery.projection, "(in_visible_group = '1' AND (has_phone_number != 0 ))",
				            null, "display_name");

            } 
            	else {
                cursor = resolver.query(ContactQuery.contentUri, ContactQuery.projection, "(in_visible_group = '1' AND (has_phone_number != 0 ))", null,"display_name");
            
            }

            // The shared list's previous cursor is closed before the new adapter takes its place.
            if (contactsList.getAdapter() != null) ((ContactsAdapter) contactsList.getAdapter()).changeCursor(null);
            // searchResults was cleared above, so the new adapter starts from an empty shared
            // list.
            adapter = new ContactsAdapter(this, hostContext, cursor);

            contactsList.setAdapter(adapter);
        
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Puts the adapter made in onCreateView back on the shared list view.
        contactsList.setAdapter(adapter);
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Saves the search query, if there is one
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("query", searchQuery);
        }
    }

    public final void showPhoneNumbers(String contactId, String contactName,
            Context context) {
        // Clears and refills phoneNumbers with one contact's numbers, then shows them in a popup
        // whose adapter and click listener both receive this fragment.
        phoneNumbers.clear();
        ContentResolver cr = context.getContentResolver();
        // All columns are fetched for the rows whose contact id matches, with the id bound as a
        // selection argument.
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[] { contactId }, null);

        while (phones.moveToNext()) {
            String phoneNumber;

            int type = phones.getInt(phones
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

            // Only home, mobile, work and other numbers are kept, each labelled with a trailing
            // space. Any other type, such as a fax number, is skipped.
            switch (type) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                phoneNumber = phones.getString(phones
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				phoneNumbers.add(new StringPair("HOME ", phoneNumber));
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                phoneNumber = phones.getString(phones
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				phoneNumbers.add(new StringPair("MOBILE ", phoneNumber));
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                phoneNumber = phones.getString(phones
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				phoneNumbers.add(new StringPair("WORK ", phoneNumber));
                break;

            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                phoneNumber = phones.getString(phones
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				phoneNumbers.add(new StringPair("OTHER ", phoneNumber));
                break;
            }

        }
        // The cursor is closed before the dialog is built, once every kept number has been copied
        // into a StringPair.
        phones.close();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.phone_number_popup2);

        TextView title = (TextView) dialog.findViewById(R.id.popup_title);
        title.setTypeface(typeface);
        ListView popList = (ListView) dialog.findViewById(R.id.popup_list_view);
        ImageView closeImage = (ImageView) dialog
                .findViewById(R.id.popup_close_image);

        title.setText(contactName);
        // The close image dismisses the popup through DismissDialogListener.
        closeImage.setOnClickListener(new DismissDialogListener(this, dialog));
		popList.setAdapter(new PhoneNumberListAdapter(ContactsFragment.this, context));
        popList.setOnItemClickListener(new PhoneNumberClickListener(this, context));

        dialog.show();
    }
}
