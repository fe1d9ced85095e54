/*
 * Feeds the check rows to a list, creating row views through a BasicCheckRowBinder and rebinding
 * recycled ones with each row's current data.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vpc;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter that is used to populate the list of basic check items.
 */
public class BasicCheckAdapter extends BaseAdapter {

	private ArrayList<BasicCheckListItem> items;
	private Resources resources;
	private final BasicCheckRowBinder rowBinder;

	private LayoutInflater inflater;

	public BasicCheckAdapter(LayoutInflater inflater, ArrayList<BasicCheckListItem> items, Resources resources) {
		this.inflater = inflater;
		this.items = items;
		this.resources = resources;
		// Passing false makes each row's title show a plus or minus icon according to the row's
		// open flag.
		rowBinder = new BasicCheckRowBinder(false);
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BasicCheckListItem item = items.get(position);
		// Only views made by rowBinder.inflate carry the ViewHolder tag that bind reads, so new
		// rows must come from there.
		if (view == null) {
			view = rowBinder.inflate(inflater);
		}
		
		rowBinder.bind((BasicCheckRowBinder.ViewHolder) view.getTag(), item, resources);
		return view;
	}
	
}
