/*
 * Shows a paged list of reviews and hands request building, sorting, header display and list
 * filling to a serializable ReviewsDelegate. The delegate arrives in the fragment arguments under
 * KEY_DELEGATE and is later restored from saved state. onCreate reads it, onCreateView inflates
 * the layout, and onActivityCreated builds the request and adapter. It then either shows reviews
 * the delegate already holds or marks a reload for doResume. Requests go out as events on the bus.
 * onEvent passes matching responses to the delegate, then shows the list or reports the network
 * error and removes the fragment.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.Review;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.reviews.ReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSortListener;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

/**
 * Fragment to view consumer reviews.
 * @param <T> a {@link Review}
 */
@SuppressWarnings("PMD.SingularField")
public abstract class AbstractReviewsFragment<T extends Review> extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The same key is used for the fragment arguments and for the saved instance state.
     */
    private static final String KEY_DELEGATE = "keyReviewsDelegate";
    public ReviewsDelegate delegate;

    public boolean reloadOnResume = false;

    public ListView listView;

    public ReviewsListAdapter adapter;

    public SpinnerSyncListener sortListener = new SpinnerSortListener() {
        @Override
        public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
            // The sort is applied before the caches are cleared and the request is rebuilt. Both
            // the adapter and the delegate are emptied, so the new response does not add to
            // reviews in the old order. The spinner shows until onEvent reports the result.
            delegate.performSort(adapterView, getView(), position);
            setLoadingState(false);
            adapter.clearReviews();
            delegate.clearReviews();
            fireReviewsRequest();
        }
    };

    public final ReviewsListAdapter createAdapter() {
        // Reads the delegate's current request, so it must run after createReviewsRequest.
        return new ReviewsListAdapter(delegate.getReviewsRequest(), getActivity(),
                getApplication(), getBinder());

    }

    @Override
    public void doResume() {
        // Set only when onActivityCreated found no reviews. The first request fires here once, and
        // the flag is then cleared so later resumes do not request again.
        if (reloadOnResume) {
            fireReviewsRequest();
            reloadOnResume = false;
        }
    }

    @Override @Nullable
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle(getString(this.delegate.getTitleId()));
    }

    @Override
    public List<SystemEvent> getEventsToListenFor(){
        return Collections.singletonList(this.delegate.getEventToListenFor());
    }

    public abstract ReviewRowBinder getBinder();

    public abstract Class<? extends Fragment> getFragmentClass();

    /**
     * Hook for subclasses. Runs after inflation, before the fragment's view is returned.
     */
    public void setupHeaderView(LayoutInflater inflater) { /* Stub */ }

    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(delegate.getLayoutId(), container, false);
        // The layout must have a view with android.R.id.list, because onActivityCreated uses
        // listView without a null check.
        listView = view.findViewById(android.R.id.list);
        return view;
    }

    public void setupFirstReview() { /* Stub */ }

    public final void fireReviewsRequest() {
        ReviewsRequest request = delegate.getReviewsRequest();
        this.fireEvent(request.getRequestEvent(), EventBus.createEventParam(EventKey.REVIEWS_REQUEST, request));
    }

    /**
     * true shows the reviews and hides the spinner. false does the reverse. Nothing happens if the
     * fragment has no view yet or has lost it, and either child view may be missing.
     */
    public final void setLoadingState(boolean dataLoaded){
        View view = getView();
        int visibility = dataLoaded ? View.VISIBLE : View.GONE;

        if (view != null) {
            View spinner = view.findViewById(R.id.searchPerformSpinner);
            View reviews = view.findViewById(R.id.reviews_view);

            if (spinner != null) {
                spinner.setVisibility(dataLoaded ? View.GONE : View.VISIBLE);
            }

            if (reviews != null) {
                reviews.setVisibility(visibility);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved delegate replaces the one from the arguments, so reviews and sort state loaded
        // before recreation are kept.
        if (savedInstanceState != null) {
            delegate = (ReviewsDelegate) savedInstanceState.getSerializable(KEY_DELEGATE);
        }

        this.delegate.createReviewsRequest(getArguments());

        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        View view = getView();

        delegate.initialiseSortOptions(view, sortListener);

        // With nothing loaded, the spinner stays up and the first request waits for doResume.
        if (!this.delegate.hasReviews()) {
            setLoadingState(false);
            reloadOnResume = true;
        } else {
            this.delegate.displayHeader(view, (BaseActivity) getActivity());
            this.delegate.displayReviews(adapter, view);
            setLoadingState(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            delegate = (ReviewsDelegate) args.getSerializable(KEY_DELEGATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container);
        setupHeaderView(inflater);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops these references when the fragment is destroyed.
        delegate = null;
        listView = null;
        adapter = null;
        sortListener = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent events, Map<EventKey, Object> data) {
    	// Any other event is ignored.
    	if(events == this.delegate.getEventToListenFor()){
            final BaseActivity activity = (BaseActivity) getActivity();
            View view = AbstractReviewsFragment.this.getView();

            if(view != null){
                // When the delegate accepts the data, the list is updated. Otherwise only a
                // non-blank NETWORK_ERROR message changes the screen.
                if(this.delegate.handleEvent(data, activity, view, adapter)){
                    if(this.delegate.isFirstPage()){
                        // Set up first review
                        setupFirstReview();
                    }

                    // Jumps back to the top on the first page, or when reviews exist but the
                    // adapter holds fewer than two rows.
                    if((this.delegate.hasReviews() && adapter.getCount() < 2) || this.delegate.isFirstPage()){
                        listView.setSelectionFromTop(0, 0);
                    }

                    setLoadingState(true);
                    this.delegate.trackPage(getEventBus());
                } else {
                    String errorMessage = (String) EventBus.getParameter(EventKey.NETWORK_ERROR, data);
                    // A missing or blank message leaves the spinner showing and the fragment in
                    // place.
                    if(StringUtils.isNotBlank(errorMessage)){
                        // Hide the spinner so user can see error
                        View spinner = view.findViewById(R.id.searchPerformSpinner);
                        if(spinner != null){
                            spinner.setVisibility(View.GONE);
                        }

                        AndroidUtils.displayPopUpMessage(activity, errorMessage, true);
                        // The error pop-up is shown first, then this fragment's class is removed
                        // and the back stack popped.
                        FragmentHelper.removeFragmentAndPopStack(getFragmentManager(), getFragmentClass());
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the delegate so onActivityCreated can bring it back.
        outState.putSerializable(KEY_DELEGATE, delegate);
    }
}
