/*
 * List adapter over the dealers held in NearMeViewModel, adding a footer row while more dealers
 * are available. Dealer rows are bound by NearMeListRowBinder through a view holder kept in the
 * row's tag, and binding a row near the end can trigger a request for the next page.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class NearMeListAdapter extends BaseAdapter {
	
	public final NearMeViewModel viewModel;
	public final LayoutInflater inflater;
	public final ConsumerSearchApplication application;

	public NearMeListAdapter(ConsumerSearchApplication application, NearMeViewModel viewModel) {
		this.inflater = LayoutInflater.from(application);
		this.viewModel = viewModel;
		this.application = application;
	}

	/**
	 * The footer sits just past the last dealer, and only while more exist; e.g. 20 dealers with
	 * more gives positions 0–19 as dealers and 20 as the footer.
	 */
	public final boolean isFooterPosition(int i) {
		return viewModel.hasMoreDealers() && i == viewModel.getDealerCount();
	}

	@Override
	public int getCount() {
		// A null view model shows an empty list; otherwise the count includes the footer row when
		// one is shown.
		if (viewModel == null) {
			return 0;
		}
	    return viewModel.hasMoreDealers() ? viewModel.getDealerCount() + 1 :
		    								viewModel.getDealerCount();
	}

	@Override
	public Object getItem(int i) {
		// The footer row has no item, so null is returned for it.
		if (isFooterPosition(i)) {
            return null;
        }
        return viewModel.getDealerAt(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isFooterPosition(position)) {
            // The footer is inflated anew each time and never reuses convertView.
            convertView = inflater.inflate(R.layout.search_results_footer, null);
        } else {
			NearMeListViewHolder listViewHolder;
	        NearMeListRowBinder binder = new NearMeListRowBinder();
            // Views without a holder tag are inflated again, so the tag read below always holds a
            // row holder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = binder.inflate(inflater);
            }
            listViewHolder = (NearMeListViewHolder)convertView.getTag();
            binder.bind(listViewHolder, viewModel, position, application);

	        //request the next page of dealers when more results are needed
            if (viewModel.shouldRequestMoreResults(position) && !viewModel.isRequestingDealers()) {
	            viewModel.setRequestingDealers(true);
                Paginator paginator = viewModel.getDealerContactDetailsList().getPaginator();
                SearchCriteria searchCriteria = viewModel.getSearchCriteria();
                // The next page number from the paginator is written onto the view model's
                // criteria, and that object is sent with the request.
                searchCriteria.setPageNumber(paginator.getNextPage());
                application.getEventBus().activateSystemEvent(SystemEvent.REQUEST_MORE_DEALERS_SEARCH, EventBus.createEventParam(EventKey.SEARCH_CRITERIA, searchCriteria));
            }
        }
        return convertView;
	}

}
