/*
 * Feeds a growing list of reviews to a ListView. While fewer reviews are held than the total, a
 * loading footer is added as the last row. The supplied ReviewRowBinder makes and fills each row.
 * When the last review row is shown, requestPage fires the request's event on the event bus for
 * the next page, and loadedPage stops the same page from being requested twice. Callers append
 * pages through addReviews and must then call displayFooterPosition to decide whether the footer
 * stays.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.Review;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.reviews.ReviewsRequest;

public class ReviewsListAdapter<T extends Review> extends BaseAdapter {

    protected boolean displayFooter = false;
    protected EventBus eventBus;
    protected final LayoutInflater inflater;
    public final ReviewRowBinder rowBinder;
    /**
     * The highest page requested so far; it starts at the page the request was built with.
     */
    public int loadedPage;
    /**
     * Defaults to 0, so the first row counts as selected until a position is set.
     */
    public int selectedPosition;
    protected List<T> reviews;
    protected ReviewsRequest reviewsRequest;

    public ReviewsListAdapter(ReviewsRequest request, Context context, ConsumerSearchApplication application, ReviewRowBinder binder) {
        this.loadedPage = request.getPageNumber();
        this.rowBinder = binder;
        this.eventBus = application.getEventBus();
        reviewsRequest = request;
        inflater = LayoutInflater.from(context);
        reviews = new ArrayList<>();
    }

    /**
     * Pages at or below loadedPage are ignored, which stops repeated scroll events from sending
     * duplicate requests. The shared request object has its page number changed before it is sent.
     */
    public final void requestPage(int pageToRequest) {
        if (pageToRequest > loadedPage) {
            loadedPage = pageToRequest;
            Map<EventKey, Object> eventData = new HashMap<>();
            reviewsRequest.setPageNumber(pageToRequest);
            eventData.put(EventKey.REVIEWS_REQUEST, reviewsRequest);
            eventBus.activateSystemEvent(reviewsRequest.getRequestEvent(), eventData);
        }
    }

    public void addReviews(List<T> reviews) {
        this.reviews.addAll(reviews);
    }

    public void clearReviews() {
        reviews.clear();
        // Resetting to 0 lets page 1 and later pages be requested again.
        loadedPage = 0;
    }

    public void displayFooterPosition(int numberOfReviews) {
        // For example, 20 held of 45 shows the footer; 45 of 45 hides it.
        displayFooter = reviews.size() < numberOfReviews;
    }

    @Override
    public int getCount() {
        if (displayFooter) {
            return reviews.size() + 1;
        } else {
            return reviews.size();
        }
    }

    @Override
    public T getItem(int position) {
        if (isFooterPosition(position)) {
            return null;
        } else {
            // An empty list gives null. Otherwise the position must index a held review.
            if (reviews != null && !reviews.isEmpty()) {
                return reviews.get(position);
            } else {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer and type 0 is a review, matching the two types from
        // getViewTypeCount. This way the ListView only recycles footers into footer positions.
        return isFooterPosition(position) ? 1 : 0;
    }

    public List<T> getReviews() {
        return reviews;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;

        if (isFooterPosition(position)) {
            if (itemView == null) {
                itemView = inflater.inflate(R.layout.search_results_footer, parent, false);
                // A recycled view of type 1 is already a footer, so it is inflated and coloured
                // only when no view is given.
                itemView.setBackgroundColor(Color.WHITE);
            }
        } else {
            T row = getItem(position);
            if (row != null) {
                if (itemView == null) {
                    itemView = rowBinder.inflate(inflater, parent);
                }

                // The tag is the holder that the binder's inflate set on the row.
                rowBinder.bind(itemView.getTag(), row);

                if (isSelected(position)) {
                    rowBinder.setViewAsSelected(itemView);
                } else {
                    rowBinder.setViewAsUnselected(itemView);
                }

                if (displayFooter) {
                    // The footer is at getCount() - 1, so this fires on the last review row. The
                    // page formula gives the next page when each page holds ten reviews: position
                    // 9 asks for page 2, and position 19 asks for page 3.
                    if (position >= getCount() - 2) {
                        requestPage((position / 10) + 2);
                    }
                }
            }
        }

        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public boolean isFooterPosition(int position) {
        if (displayFooter) {
            // When the footer is on, it is always the last position.
            return position == getCount() - 1;
        }
        return false;
    }

    public boolean isSelected(int position) {
        return position == selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
