/*
 * Feeds an ExpandableListView from two parallel raw lists: groups holds one title per group, and
 * childLists holds, at the same index, an ArrayList of that group's child titles. The group and
 * child counts come straight from those lists, so both lists must have the same length and every
 * title must be a CharSequence or the casts fail. A row view is inflated only when no recycled
 * convertView is passed in, and every row uses the typeface loaded once in the constructor. Child
 * rows get a listener that does nothing and report themselves as not selectable.
 */
package com.pelnora.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.belvelor.pelnora.R;

import java.util.ArrayList;

// Custom list adapter for expandable list view
public final class GroupedListAdapter extends BaseExpandableListAdapter
{

	// The list containing the titles of the groups
	private ArrayList groups;

	// The lists containing the child titles of each group
	private ArrayList childLists = new ArrayList ( );

	// The child titles of the group being drawn
	private ArrayList currentChildren;

	private Typeface typeface;
	private Context context;
	
	// Constructor 
	public GroupedListAdapter(Context context, ArrayList groups,ArrayList childLists) {

		this.groups = groups;

		this.childLists = childLists;

		this.context = context;
		
		// The asset is loaded once here, so each drawn row reuses the same Typeface instead of
		// reading the font file again.
		typeface = Typeface.createFromAsset(context.getAssets(), "pelnora-Regular.ttf");
		
	}

	@Override
	public Object getGroup ( int groupPosition ) {

		return null;
	}

	@Override
	public int getGroupCount ( ) {

		return this.groups.size ( );
	}

	@Override
	public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_group_parent, null);
		}

		TextView text = ( TextView ) convertView.findViewById ( R.id.txtHeader );
		
		text.setTypeface(typeface);
		text.setText((CharSequence) groups.get(groupPosition));
		
		return convertView;
	}

	@Override
	public long getChildId ( int groupPosition, int childPosition ) {
		return 0;
	}

	@Override
	public View getChildView ( int groupPosition, int childPosition,
		boolean isLastChild, View convertView, ViewGroup parent )	{

		// currentChildren is overwritten on every call and only describes the group being drawn
		// during this call.
		this.currentChildren = ( ArrayList ) this.childLists.get ( groupPosition );

		if ( convertView == null )
		{
			LayoutInflater inflater = ( LayoutInflater ) this.context.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
			convertView = inflater.inflate ( R.layout.view_group_child, null );
		}

		TextView   textViewTitle = ( TextView ) convertView.findViewById ( R.id.txtHeader );
		textViewTitle.setTypeface(typeface);	
		textViewTitle.setText ( ( CharSequence ) this.currentChildren.get ( childPosition ) );

		// Setting any click listener makes the row clickable, so taps are consumed by this
		// listener rather than passed on to the list's own child-click handling.
		convertView.setOnClickListener ( new NoOpClickListener ( this ) );

		return convertView;
	}
	@Override
	public int getChildrenCount ( int groupPosition )
	{

		return ( ( ArrayList ) this.childLists.get ( groupPosition ) ).size ( );
	}
	@Override
	public Object getChild ( int groupPosition, int childPosition )
	{
		return null;
	}

	@Override
	public long getGroupId ( int groupPosition )
	{
		return 0;
	}

	@Override
	public boolean	hasStableIds ( )
	{
		return false;
	}

	@Override
	public boolean	isChildSelectable ( int groupPosition, int childPosition )
	{
		return false;
	}
	@Override
	public void onGroupCollapsed ( int groupPosition )
	{

		super.onGroupCollapsed ( groupPosition );

	}
	@Override
	public void onGroupExpanded ( int groupPosition ) {

		super.onGroupExpanded ( groupPosition );
	}
}
