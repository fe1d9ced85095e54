/*
 * Defines what a reviews screen needs from one source of reviews. That covers its layouts and
 * title, the request that fetches pages and the event that delivers them, how each delivered page
 * is stored and shown, the row binder for phone or tablet, sorting, and tracking. Implementations
 * hold the loaded reviews themselves. Because the interface extends Serializable, that held state
 * is serialized along with the delegate.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.Review;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.reviews.ReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener;

public interface ReviewsDelegate<T extends Review> extends Serializable {

    void clearReviews();

    void createReviewsRequest(Bundle argumentBundle);

    void displayHeader(View rootView, BaseActivity activity);

    void displayReviews(ReviewsListAdapter<T> adapter, View rootView);

    ReviewRowBinder getBinder(boolean isTwoPane);

    SystemEvent getEventToListenFor();

    int getHeaderLayoutId();

    int getLayoutId();

    ReviewsRequest getReviewsRequest();

    int getTitleId();

    /**
     * Returns true only when the event data held reviews that the delegate stored and passed to
     * the adapter.
     */
    boolean handleEvent(Map<EventKey, Object> eventData, BaseActivity activity, View fragmentView, ReviewsListAdapter<T> adapter);

    boolean hasReviews();

    void initialiseSortOptions(View fragmentView, SpinnerSyncListener spinnerSyncListener);

    boolean isFirstPage();

    void performSort(AdapterView<?> adapterView, View selectedItem, int position);

    void showReview(View view, T review);

    void trackLink(EventBus eventBus, boolean isOpening);

    void trackPage(EventBus eventBus);
}
