/*
 * Phone layout of the basic check. A single ListView holds the message cards as a header, the
 * check rows through BasicCheckAdapter, and a footer. Tapping a row toggles its content and
 * records the open flag on the item. The scroll state is captured in doPause, saved with the
 * instance state, and reapplied after the adapter is set when the view is recreated.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vpc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.results.ListViewState;

/**
 * Fragment responsible for showing the basic check results.
 */
public class PhoneBasicVehicleCheckFragment extends AbstractBasicVehicleCheckFragment implements AdapterView.OnItemClickListener {
	
	private ListViewState listState;

	@Override
	public void createView(View view, final LayoutInflater inflater, final Bundle savedState) {

		if (savedState != null) {
			// Scroll state saved by onSaveInstanceState, applied below once the list has its
			// adapter.
			listState = (ListViewState) savedState.getSerializable("ListState");
		}

		ListView listContainer = (ListView) view.findViewById(android.R.id.list);
		
		View headerView = inflater.inflate(R.layout.partial_basic_check_header, null);
		// The message cards go into the header layout's message container.
		populateMessageViews(headerView, inflater);
		// Header and footer are added with null data and are not selectable, so they are never
		// treated as check rows.
		listContainer.addHeaderView(headerView, null, false);
		
		View footerView = inflater.inflate(R.layout.partial_basic_check_footer, null);
		listContainer.addFooterView(footerView, null, false);
		
		listContainer.setAdapter(new BasicCheckAdapter(inflater, listItems, getResources()));
		
		listContainer.setOnItemClickListener(this);
		
		// Restore only after setAdapter, so the saved position applies to the populated list.
		if (listState != null) {
			listState.restore(listContainer);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		BasicCheckListItem item = (BasicCheckListItem) parent.getAdapter().getItem(position);
		
		// The header and footer carry null data, so taps on them are ignored here.
		if (item == null) {
			return;
		}
		
		View contentView = itemView.findViewById(R.id.basic_check_item_content);
		TextView titleView = (TextView) itemView.findViewById(R.id.basic_check_item_title);

		// A hidden content view means this tap opens the row, and tracking fires only on opening.
		boolean open = contentView.getVisibility() == View.GONE;
		if (open) {
			LinkTracker.trackOpenBasicCheckSection(getEventBus(), channel, getString(item.getHeadingText()));
		}
		
		contentView.setVisibility(open ? View.VISIBLE : View.GONE);

		setHeadingIcon(titleView, open);
		
		// Stored on the item so the binder shows the same state when the row is recycled or the
		// list is rebuilt.
		item.setOpen(open);
		
	}
	
	
	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		if (listState != null) {
			savedInstanceState.putSerializable("ListState", listState);
		}

	}
	
	@Override
	public void doPause() {
		
		View rootView = getView();
		if (rootView != null) {
			AbsListView listContainer = (AbsListView) rootView.findViewById(android.R.id.list);
			if (listContainer != null) {
				// Captures the current scroll position so onSaveInstanceState has something to
				// save.
				listState = new ListViewState(listContainer);
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so a new view starts without an old scroll position unless one comes from saved
		// state.
		listState = null;
	}



	private void setHeadingIcon(TextView titleView, boolean open) {
		if (open) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_minus_blue, 0, 0, 0);
		}
		else {
			titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_blue, 0, 0, 0);
		}
	}
}
