/*
 * Lists the messages that InboxDao returns, in reverse of the order it returns them, under a
 * toolbar with Up navigation. When the inbox is empty a placeholder text is shown, and the list
 * still gets an adapter over the empty collection.
 */
package com.belvelor.pelnora;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pelnora.database.InboxDao;
import com.pelnora.views.PelnoraText;

import java.util.Collections;
import java.util.List;

public class MessagesActivity extends ActionBarActivity {

	Context baseContext;
	private InboxDao inbox;
	private ListView listView;
	private PelnoraText emptyText;
	Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messages);
		
		// The DAO is created in onCreate and read once there; the list is not refreshed later
		// while the activity stays open.
		inbox = new InboxDao(MessagesActivity.this);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		listView = (ListView) findViewById(R.id.messages_List);
	   emptyText = (PelnoraText) findViewById(R.id.empty_text);
		setSupportActionBar(toolbar);
		typeface = Typeface.createFromAsset(getAssets(), "pelnora-Regular.ttf");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		baseContext = getBaseContext();
		
		List messages = inbox.getMessages();
		// Only shows the placeholder; the layout decides its initial visibility, and nothing here
		// hides it again.
		if(messages.size() == 0){
			emptyText.setVisibility(View.VISIBLE);
		}
        // Reverses the returned list in place, so MessageListAdapter receives that same list
        // object, now reordered.
        Collections.reverse(messages);
		listView.setAdapter(new MessageListAdapter(MessagesActivity.this, messages));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal;

		// Up finishes the activity; every other item falls through to the default handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			retVal = true;
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

}
