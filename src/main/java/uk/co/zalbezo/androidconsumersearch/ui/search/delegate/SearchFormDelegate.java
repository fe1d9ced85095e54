/*
 * Manages the search form's search button and its options panel on behalf of a screen. initView
 * must run first: it stores the event bus and results page manager that the button's click
 * listener uses later, wires that listener, and adds an options fragment on a fresh start. While a
 * result count loads, startLoading disables the search and reset buttons. stopLoading enables them
 * again and, when given a count, rewrites the button label through updateResultCount.
 * onSaveInstanceState passes state saving on to the options fragment found by its class-name tag.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search.delegate;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.text.NumberFormat;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannel;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.search.HomeScreenSearchOptionsFragment;
import uk.co.zalbezo.androidconsumersearch.ui.search.MainSearchOptionsFragment;
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager;
import uk.co.zalbezo.androidconsumersearch.ui.search.options.SearchOptionsFragment;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class SearchFormDelegate {

    protected EventBus eventBus;
    public SearchResultsPageManager resultsPageManager;

    /**
     * Builds the button label from the channel for the route. Exactly 1 uses the singular name; 0
     * or 1500 use the plural name. The count is formatted with the default locale's grouping, so
     * 1500 may read "1,500". It then fills the searchFormCount format string, count first and name
     * second. Nothing changes when the view has no search button or the route is null.
     */
    public final void updateResultCount(final View searchFormView, int resultCount, final NavigationRoute route, final Resources resources) {
        TextView searchButton = (Button) searchFormView.findViewById(R.id.search);
        if (searchButton != null && route != null) {
            SearchChannel searchChannel = SearchChannelFactory.INSTANCE.forNavigationRoute(route);
            String name = (resultCount == 1) ? searchChannel.getSingularName() : searchChannel.getPluralisedName();
            String resultCountFormatted = String.format(resources.getString(R.string.searchFormCount), NumberFormat.getInstance().format(resultCount), name);
            searchButton.setText(resultCountFormatted);
        }
    }

    public final void setupSearchButton(View searchFormView) {
        View searchButton = searchFormView.findViewById(R.id.search);
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page manager is reset before the click event is published, so anything
                    // reacting to SEARCH_BTN_CLICK sees it already reset. This listener relies on
                    // initView having stored the manager.
                    resultsPageManager.reset();
                    if (eventBus != null) {
                        eventBus.activateSystemEvent(SystemEvent.SEARCH_BTN_CLICK);
                    }
                }
            });
        }
    }

    public void handleNoResultsFound(FragmentActivity activity) {
        AndroidUtils.displayPopUpMessage(activity, "No results found - please reconfigure your search parameters and try again", true);
    }

    /**
     * The saved state is passed through so an options fragment is added only on a fresh start. On
     * recreation the FragmentManager brings the existing fragment back itself.
     */
    public void initView(View searchFormView, Bundle savedInstanceState, FragmentManager fragmentManager, EventBus eventBus, SearchResultsPageManager resultsPageManager) {
        this.eventBus = eventBus;
        this.resultsPageManager = resultsPageManager;
        setupSearchButton(searchFormView);
        addOptionsFragment(fragmentManager, savedInstanceState, false);
    }

    /**
     * Passes a null bundle, so the fragment is always added.
     */
    public void addSearchOptionsFragment(FragmentManager fragmentManager, boolean restoringState) {
        addOptionsFragment(fragmentManager, null, restoringState);
    }

    /**
     * Does nothing when saved state is present. Otherwise a true restoringState puts a
     * HomeScreenSearchOptionsFragment into search_options_homescreen, and false puts a
     * MainSearchOptionsFragment into search_options_fragment.
     */
    public final void addOptionsFragment(FragmentManager fragmentManager, Bundle savedInstanceState, boolean restoringState) {
        if (savedInstanceState == null) {
            FragmentHelper.addFragmentToContainer(
                fragmentManager,
                restoringState ? new HomeScreenSearchOptionsFragment() : new MainSearchOptionsFragment(),
                restoringState ? R.id.search_options_homescreen : R.id.search_options_fragment
            );
        }
    }

    public void onSaveInstanceState(Bundle outState, FragmentManager fragmentManager) {
        // IMPORTANT - need to forward the call to any fragment hierachy required for saving state
        Fragment searchOptionsFragment = fragmentManager.findFragmentByTag(SearchOptionsFragment.class.getName());
        // Only a fragment registered under the SearchOptionsFragment class name is found;
        // otherwise nothing is forwarded.
        if (searchOptionsFragment != null) {
            searchOptionsFragment.onSaveInstanceState(outState);
        }
    }

    public void startLoading(View searchFormView, String loadingText) {
        // A null form view is ignored. Otherwise the search button shows loadingText and both
        // buttons stay disabled until stopLoading.
        if (searchFormView != null) {
            Button searchButton = searchFormView.findViewById(R.id.search);
            searchButton.setText(loadingText);
            searchButton.setEnabled(false);
            searchFormView.findViewById(R.id.resetBtn).setEnabled(false);
        }
    }

    public void stopLoading(View searchFormView, String resultCount, NavigationRoute route, Resources resources) {
        if (searchFormView != null) {
            // resultCount must be a plain decimal integer such as "42", or Integer.parseInt throws
            // NumberFormatException. With a null count the search button stays disabled and only
            // the reset button is enabled again.
            if (resultCount != null) {
                updateResultCount(searchFormView, Integer.parseInt(resultCount), route, resources);
                ((Button) searchFormView.findViewById(R.id.search)).setEnabled(true);
            }
            searchFormView.findViewById(R.id.resetBtn).setEnabled(true);
        }
    }

}
