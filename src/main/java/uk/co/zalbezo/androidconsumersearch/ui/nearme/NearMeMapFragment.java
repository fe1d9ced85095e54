/*
 * Shows the map half of the near-me dealer view. It embeds a child map fragment, shows the top
 * controls and the "add more" button from the shared view model, and swaps the bottom panel
 * between a single-dealer call-to-action panel and a multiple-dealers panel in response to
 * event-bus messages. The view model is handed in through setNearMeViewModel and is read by the
 * view setup, the click handlers and the event handling. The child map exists only between
 * doResume and doPause, so dealer updates reach the map only while it is attached. Loading more
 * dealers fires a search request for the next page, and updateView applies a returned dealer list.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetailsList;
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ViewOrigin;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.activity.MultipleDealersActivity;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;

public class NearMeMapFragment extends BaseFragment {
    /**
     * These references are shared by the event handling and the click listeners. All three are
     * cleared in onDestroyView, and the map reference is also cleared on pause.
     */
    public NearMeViewModel nearMeViewModel;
    public NearMeMapViewFragment mapViewFragment;
    public CTAPanelView ctaPanel;

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // onEvent handles exactly these three events and ignores any others.
        return Arrays.asList(SystemEvent.UPDATE_CTA_PANEL, SystemEvent.REMOVE_BOTTOM_PANEL,
                SystemEvent.VIEW_DEALERS);
    }

    @Override
    public void doPause() {
        // Removing the child map and nulling the reference means addMapFragment attaches a freshly
        // wired map on the next resume.
        FragmentHelper.removeFragments(getFragmentManager(), NearMeMapViewFragment.class);
        mapViewFragment = null;
    }

    @Override
    public void doResume() {
        // The map is attached before the controls are refreshed. Control visibility depends only
        // on the view model, so it is correct even before any dealers are drawn.
        addMapFragment();
        refreshMapControls();
    }

    public void setNearMeViewModel(NearMeViewModel nearMeViewModel) {
        this.nearMeViewModel = nearMeViewModel;
    }

    public void updateView(DealerContactDetailsList dealerContactDetailsList,
                           boolean isAppending) {
        // While paused there is no map fragment, so a list that arrives then is dropped here
        // rather than stored for later.
        if (mapViewFragment != null && dealerContactDetailsList != null) {
            // Appending adds pins to those already drawn, which is how a further page of results
            // is shown. Otherwise the existing pins are replaced.
            if (isAppending) {
                mapViewFragment.appendDealers(dealerContactDetailsList);
            } else {
                mapViewFragment.setDealers(dealerContactDetailsList);
            }

            refreshMapControls();
        }
    }

    public final void updateAddMoreButton() {
        View view = getView();
        if (view != null) {
            // The button and its divider share one visibility value. When there are no more pages,
            // the button is disabled and hidden. This also re-enables the button after
            // loadMoreDealers disabled it, provided more pages remain.
            boolean hasMore = nearMeViewModel.getDealerContactDetailsList().hasMore();
            int visibility = hasMore ? View.VISIBLE : View.GONE;
            View addMoreButton = view.findViewById(R.id.addMore);
            addMoreButton.setEnabled(hasMore);
            addMoreButton.setVisibility(visibility);
            view.findViewById(R.id.addMoreListDivider).setVisibility(visibility);
        }
    }

    public final void refreshMapControls() {
        // With no dealers the whole top control bar is hidden and the add-more button is left as
        // it was.
        if (hasDealers()) {
            setTopMapControlsVisible(true);
            updateAddMoreButton();
        } else {
            setTopMapControlsVisible(false);
        }
    }

    public final void setTopMapControlsVisible(boolean visible) {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.topMapControls).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void addMapFragment() {
        if (mapViewFragment == null) {
            // The map fragment is wired with the view model and event bus before it is placed in
            // the map container.
            mapViewFragment = FragmentHelper.findFragment(getFragmentManager(),
                    NearMeMapViewFragment.class);
            mapViewFragment.setNearMeViewModel(nearMeViewModel);
            mapViewFragment.setEventBus(getEventBus());
            FragmentHelper.addFragmentToContainer(getFragmentManager(), mapViewFragment, R.id.map);
        }
    }

    public final void showBottomPanel() {
        setVisibility(R.id.nearMeMapBottomPanel, View.VISIBLE);
    }

    private void hideBottomPanel() {
        setVisibility(R.id.nearMeMapBottomPanel, View.GONE);
    }

    public final void showCtaPanel() {
        // The two panels are mutually exclusive, so showing one always hides the other.
        setVisibility(R.id.multipleDealersPanel, View.GONE);
        setVisibility(R.id.ctaPanel, View.VISIBLE);
    }

    public final void showMultipleDealersPanel() {
        setVisibility(R.id.multipleDealersPanel, View.VISIBLE);
        setVisibility(R.id.ctaPanel, View.GONE);
    }

    public final void startMultipleDealersActivity(Map anEventsMap) {
        final Intent intent = new Intent(getActivity(), MultipleDealersActivity.class);
        // The dealer list is taken from the event map as a raw list. Its size becomes the total,
        // so a pin holding 3 dealers yields a list reporting exactly 3 results with no further
        // pages. The current search criteria are carried over into the new view model.
        ArrayList multipleDealersList = (ArrayList) EventBus.getParameter(EventKey.DEALERS_LIST,
                anEventsMap);

        DealerContactDetailsList dealerContactDetailsList = new DealerContactDetailsList(
                multipleDealersList);
        dealerContactDetailsList.setTotalNumberOfMatchingResults(multipleDealersList.size());

        NearMeViewModel viewModel = new NearMeViewModel();
        viewModel.setDealerContactDetailsList(dealerContactDetailsList,
                nearMeViewModel.getSearchCriteria());

        // The new view model travels to the activity as an intent extra under the key
        // nearMeViewModel.
        intent.putExtra("nearMeViewModel", viewModel);
        startActivity(intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup,
                             @Nullable Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_nearme_map, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These references point at view-bound or externally supplied objects and are dropped
        // together with the view.
        nearMeViewModel = null;
        ctaPanel = null;
        mapViewFragment = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> anEventsMap) {
        switch (systemEvent) {
            case UPDATE_CTA_PANEL:
                showBottomPanel();
                // The flag is cast and unboxed directly, so an UPDATE_CTA_PANEL event is expected
                // to carry a MULTIPLE_DEALER_PIN entry.
                if ((Boolean) anEventsMap.get(EventKey.MULTIPLE_DEALER_PIN)) {
                    showMultipleDealersPanel();
                    // The button is rebound on each event so that a click opens the dealer list
                    // from the latest event, not an earlier one.
                    bindMultipleDealersButton(anEventsMap);
                } else {
                    showCtaPanel();
                    ctaPanel.updatePanel();
                }
                break;
            case REMOVE_BOTTOM_PANEL:
                hideBottomPanel();
                break;
            case VIEW_DEALERS:
                startMultipleDealersActivity(anEventsMap);
                break;
            default:
                break;
        }
    }

    public final void bindMultipleDealersButton(final Map anEventsMap) {
        Button multipleDealersButton = (Button) findViewById(R.id.view_multiple_dealers_button);

        if (multipleDealersButton != null) {
            multipleDealersButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click records the tracking link for the current channel first, then opens
                    // the same activity as a VIEW_DEALERS event.
                    LinkTracker.trackViewMultipleDealers(nearMeViewModel.getSearchCriteria()
                            .getChannel(), getEventBus());
                    startMultipleDealersActivity(anEventsMap);
                }
            });
        }
    }

    public final void loadMoreDealers(View button, View clickedView) {
        // The shared search criteria are changed in place. For example, if the paginator reports
        // page 2 as next, the page number becomes 2 before the request event is fired.
        Paginator paginator = nearMeViewModel.getDealerContactDetailsList().getPaginator();
        if (paginator.hasNext()) {
            SearchCriteria searchCriteria = nearMeViewModel.getSearchCriteria();
            searchCriteria.setPageNumber(paginator.getNextPage());

            // The button stays disabled while the request is pending, which prevents duplicate
            // page requests. updateAddMoreButton enables it again.
            button.setEnabled(false);
            Map<EventKey, Object> parameterMap = new HashMap<>();
            parameterMap.put(EventKey.SEARCH_CRITERIA, searchCriteria);
            parameterMap.put(EventKey.LINK_TRACK_DATA, LinkTracker.addPins(searchCriteria.getChannel()));
            fireEvent(SystemEvent.REQUEST_MORE_DEALERS_SEARCH, parameterMap);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null) {
            ctaPanel = (CTAPanelView) view.findViewById(R.id.ctaPanel);
            ctaPanel.setEventBus(getEventBus(), ViewOrigin.NEAR_ME,
                    KnownJourneyContexts.USED_DEALER_DIRECTORY_JOURNEY);
            ctaPanel.updatePanelData(nearMeViewModel, null);
            ctaPanel.setActivity(getActivity());

            final View button = view.findViewById(R.id.addMore);
            // The listener receives the button itself as the clicked view, so both arguments refer
            // to the same view.
            button.setOnClickListener(view1 -> this.loadMoreDealers(button, view1));

            view.findViewById(R.id.toggleToList).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireEvent(SystemEvent.TOGGLE_NEAR_ME_VIEW);
                }
            });
        }
    }

    public final boolean hasDealers() {
        // This is true only when a view model is set and its dealer list is present and non-empty.
        return nearMeViewModel != null && nearMeViewModel.getDealerContactDetailsList() != null
                && !nearMeViewModel.getDealerContactDetailsList().isEmpty();
    }
}
