/*
 * Shows the near-me dealers in a grid backed by a NearMeViewModel, which is handed in through
 * setNearMeViewModel or read back from the saved-state bundle in onCreateView. onCreateView builds
 * the adapter and calls refreshList, and updateView calls it again when dealer data changes.
 * refreshList either redraws the rows or restores the scroll position that doPause saved, then
 * updates the map toggle and the result count. A REQUEST_NEW_DEALERS_SEARCH event switches the
 * view to loading until the next refresh. onDestroyView drops the view model, so the methods that
 * can run after it check for null first.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetailsList;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.results.ListViewState;
import uk.co.zalbezo.androidconsumersearch.ui.results.LoadingState;
import uk.co.zalbezo.androidconsumersearch.ui.results.LoadingStateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

/**
 * Fragment containing the near me list view.
 *
 */

public class NearMeListFragment extends BaseFragment {

    /**
     * Shared with the adapter built in onCreateView. It is set by setNearMeViewModel or restored
     * from the bundle, and cleared in onDestroyView.
     */
    public NearMeViewModel viewModel;

    /**
     * When true, onCreateView shows the header and wires the map toggle, and updateResultsView
     * fills in the count. It is saved in the bundle with the view model.
     */
    public boolean showHeaderView;
    /**
     * When true, navigation shows only the dealers title and setHeaderAndListVisibility leaves the
     * header as it is. Unlike showHeaderView, it is not written in onSaveInstanceState.
     */
    public boolean titleOnly = false;

    /**
     * The framework recreates fragments through a public no-argument constructor, so state comes
     * from setNearMeViewModel or the bundle instead.
     */
    public NearMeListFragment() {
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // This is the only event that onEvent handles.
        return Collections.singletonList(SystemEvent.REQUEST_NEW_DEALERS_SEARCH);
    }

    /**
     * Static so the anonymous click listener in onCreateView can fire the event through this
     * fragment.
     */
    public static void fireSystemEvent(NearMeListFragment fragment, SystemEvent event) {
        fragment.fireEvent(event);
    }

    @Override
    public void doPause() {
        // Saves the grid's scroll state so that refreshList can restore it when it is called with
        // neither flag set, as onCreateView does after the view is rebuilt.
        View view = getView();
        if (view != null && viewModel != null) {
            GridView listView = view.findViewById(android.R.id.list);
            viewModel.setListViewState(AndroidUtils.getListViewState(listView));
        }
    }

    public final void updateToggleVisibility(final View parent) {
        // Needs a non-null viewModel and dealer list; refreshList's early return ensures the view
        // model. The toggle is shown only if Google Play is available and at least one dealer has
        // a displayable address.
        View map = parent.findViewById(R.id.toggleToMap);

        if (!viewModel.isGooglePlayAvailable()
                || !viewModel.getDealerContactDetailsList().hasAddressDisplayableDealer()) {
            map.setVisibility(View.GONE);
        } else {
            map.setVisibility(View.VISIBLE);
        }
    }

    public final void setHeaderAndListVisibility(View parent, boolean hasResults) {
        // A null parent, such as getView() once the view is gone, does nothing.
        if (parent != null) {
            View header = parent.findViewById(R.id.near_me_header);
            View list = parent.findViewById(android.R.id.list);

            if (!titleOnly) {
                header.setVisibility(hasResults ? View.VISIBLE : View.GONE);
            }
            list.setVisibility(hasResults ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateResultsView(View parent) {
        // Does nothing until the view model has a dealer list.
        DealerContactDetailsList dealers = viewModel.getDealerContactDetailsList();
        if (dealers != null) {
            // This is the total number of matching results, not just the number of rows loaded so
            // far.
            int totalNumberMatching = dealers.getTotalNumberOfMatchingResults();
            boolean hasResults = totalNumberMatching > 0;

            if (hasResults) {
                LoadingStateUtilsKt.setLoadingState(LoadingState.HAS_RESULTS, parent);
                setHeaderAndListVisibility(parent, true);

                if (showHeaderView) {
                    TextView count = parent.findViewById(R.id.count);
                    TextView countText = parent.findViewById(R.id.countText);
                    // For example, a total of 1 gives "1 dealer found" and a total of 12 gives "12
                    // dealers found".
                    String text = totalNumberMatching == 1 ? "dealer found" : "dealers found";

                    count.setText(AdvertUtil.formatNumber(totalNumberMatching));
                    countText.setText(text);
                }
            } else {
                LoadingStateUtilsKt.setLoadingState(LoadingState.NO_RESULTS, parent);
                setHeaderAndListVisibility(parent, false);
            }
        }
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        // In title-only mode the bar shows just the dealers string, without the base fragment's
        // usual configuration.
        if (titleOnly) {
            return NavigationConfigurationKt.withOnlyTitle(getString(R.string.dealers));
        } else {
            return super.getNavigationConfiguration();
        }
    }

    /**
     * newData marks fresh results. Despite its name, scrollToTop is set when a further page of
     * dealers is appended, so the grid keeps its position. With neither set, the scroll position
     * saved in doPause is restored instead of redrawing.
     */
    public final void refreshList(View view, boolean newData, boolean scrollToTop) {

        // Returns early once onDestroyView has cleared the view model or before the view exists.
        if (view == null || viewModel == null) {
            return;
        }

        GridView grid = view.findViewById(android.R.id.list);

        if (newData || scrollToTop) {
            // Data changed: let the adapter redraw the rows
            ((NearMeListAdapter) grid.getAdapter()).notifyDataSetChanged();
        } else {
            ListViewState listViewState = viewModel.getListViewState();
            if (listViewState != null) {
                listViewState.restore(grid);
            }
        }

        // A new first page resets the grid to the first row. An appended page (scrollToTop set)
        // only notifies the adapter, so the user stays where the next page was requested.
        if (newData && !scrollToTop) {
            grid.setSelection(0);
        }

        if (viewModel.shouldScrollToSelectedDealer()) {
            int selectedDealerIndex = viewModel.getSelectedDealerIndex();

            // Force the grid to jump to the selected dealer:
            grid.setSelection(selectedDealerIndex);

            // Ensure that the scroll only occurs once:
            if (selectedDealerIndex < viewModel.getDealerCount() - 7) {
                viewModel.setScrollToSelectedDealer(false);
            }
        }

        // Both calls need a non-null viewModel, which the early return guarantees.
        updateToggleVisibility(view);
        updateResultsView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        // Without this key, the view model must already have been set through setNearMeViewModel.
        if (bundle != null && bundle.containsKey("nearMeViewModel")) {
            viewModel = (NearMeViewModel) bundle.getSerializable("nearMeViewModel");
            showHeaderView = bundle.getBoolean("keyShowHeaderView", false);
        }

        // attachToRoot is false because the framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_nearme_list, container, false);
        GridView grid = view.findViewById(android.R.id.list);
        NearMeListAdapter adapter = new NearMeListAdapter(getApplication(), viewModel);
        grid.setAdapter(adapter);

        if (showHeaderView) {
            setVisibility(R.id.near_me_header, View.VISIBLE);
            View map = view.findViewById(R.id.toggleToMap);
            map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fireSystemEvent(NearMeListFragment.this, SystemEvent.TOGGLE_NEAR_ME_VIEW);
                }
            });
        }

        // Neither flag is set, so this restores the scroll state saved in doPause rather than
        // redrawing.
        refreshList(view, false, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later doPause and refreshList calls see null and do nothing.
        viewModel = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> eventData) {
        if (systemEvent == SystemEvent.REQUEST_NEW_DEALERS_SEARCH) {
            // Shows loading and hides the header and list until updateView reports the new
            // results.
            LoadingStateUtilsKt.setLoadingState(LoadingState.LOADING, getView());
            setHeaderAndListVisibility(getView(), false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // The view model is stored as a Serializable under the key that onCreateView checks.
            outState.putSerializable("nearMeViewModel", viewModel);
            outState.putBoolean("keyShowHeaderView", showHeaderView);
        }
    }

    /**
     * Call this before the view is created, unless the fragment is being restored from its bundle.
     */
    public void setNearMeViewModel(NearMeViewModel viewModel,
                                   boolean showHeaderView,
                                   boolean titleOnly) {
        this.viewModel = viewModel;
        this.showHeaderView = showHeaderView;
        this.titleOnly = titleOnly;
    }

    /**
     * Always treats the data as new. The argument is true for an appended page of dealers
     * (NearMeFragment passes moreDealers) and is passed on as scrollToTop, which skips the reset
     * to the first row; false, for a new search or an error, resets it.
     */
    public void updateView(boolean newData) {
        refreshList(getView(), true, newData);
    }
}
